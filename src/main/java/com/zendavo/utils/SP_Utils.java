package com.zendavo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's preferences file "wleducation" (the store the other modules use too).
 * init must run before getString.
 */
public class SP_Utils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("wleducation", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
