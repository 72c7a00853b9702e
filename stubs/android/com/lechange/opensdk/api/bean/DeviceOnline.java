// Stand-in (stubs/) for the LeChange open SDK (not served): the answer of the online check.
package com.lechange.opensdk.api.bean;

public class DeviceOnline {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        /** "1" online, anything else offline. */
        public String onLine;
    }
}
