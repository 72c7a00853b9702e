// Stand-in (stubs/) for Huawei HMS's API client (vendor push service, not to be had here).
package com.huawei.hms.api;

public class HuaweiApiClient {
    public boolean isConnected() {
        return false;
    }
}
