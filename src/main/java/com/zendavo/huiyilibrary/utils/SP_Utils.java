package com.zendavo.huiyilibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared wrapper over the private preferences file "wleducation", the same file the app and
 * the other modules keep the user's data in.
 */
public class SP_Utils {
    private static SP_Utils mInstance;
    private static SharedPreferences sp;

    public static SP_Utils getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SP_Utils();
        mInstance.init(context);
        return mInstance;
    }

    private void init(Context context) {
        sp = context.getSharedPreferences("wleducation", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defVal) {
        return sp.getString(key, defVal);
    }
}
