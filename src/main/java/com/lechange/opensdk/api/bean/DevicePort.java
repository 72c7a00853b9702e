/*
 * Builds a devicePort call. Callers fill RequestData with a token and deviceId, then call a(int),
 * which passes the call name, data and timeout on to BaseRequest's four-argument a.
 * Response.a(JSONObject) stores its result as ResponseData holding three port numbers.
 */
package com.lechange.opensdk.api.bean;

import com.lechange.opensdk.api.client.BaseRequest;
import com.lechange.opensdk.api.client.BaseResponse;
import com.lechange.opensdk.api.utils.c;

import org.json.JSONObject;

public class DevicePort extends BaseRequest {
    /**
     * Created with the request, so callers set its fields before calling a(int).
     */
    public RequestData data = new RequestData();

    public static class RequestData {

        /**
         * Both fields start as empty strings rather than null.
         */
        public String token = "";

        public String deviceId = "";
    }

    @Override
    public boolean a(int timeout) {
        return a("devicePort", c.a(data), timeout, "F");
    }

    @Override
    public BaseResponse a() {
        // Each call returns a new Response whose data is still null.
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * Stays null until a(JSONObject) assigns it from the response body.
         */
        public ResponseData data;

        @Override
        public void a(JSONObject param) {
            data = c.a(param, ResponseData.class);
        }
    }

    public static class ResponseData {
        public int httpPort;
        public int privatePort;
        public int rtspPort;
    }

}
