// Stand-in (stubs/) for the LeChange open SDK (not served): JSON of request and answer beans.
package com.lechange.opensdk.api.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class c {

    private static final Gson GSON = new Gson();

    public static String a(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T a(JSONObject json, Class<T> type) {
        return GSON.fromJson(json.toString(), type);
    }
}
