package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendavo.nulleLibrary.MyApplication;

/**
 * Static access to the app's shared preferences file "wleducation" (the one the other modules read
 * too), opened through the application context.
 */
public class SP_Utils {

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("wleducation", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String val) {
        sp().edit().putString(key, val).apply();
    }

    public static String getString(String key, String defVal) {
        return sp().getString(key, defVal);
    }

    public static void saveBoolean(String key, boolean val) {
        sp().edit().putBoolean(key, val).apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return sp().getBoolean(key, defVal);
    }
}
