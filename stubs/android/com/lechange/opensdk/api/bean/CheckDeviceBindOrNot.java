// Stand-in (stubs/) for the LeChange open SDK (not served): the answer of the bound check.
package com.lechange.opensdk.api.bean;

public class CheckDeviceBindOrNot {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public boolean isBind;
        public boolean isMine;
    }
}
