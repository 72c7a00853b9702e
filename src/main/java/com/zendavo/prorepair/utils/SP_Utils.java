/*
 * Wraps one SharedPreferences file named wleducation behind a lazily created singleton with typed
 * getters and setters.
 */
package com.zendavo.prorepair.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SP_Utils {
    private static SP_Utils mInstance;
    private static SharedPreferences sp;

    public static SP_Utils getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SP_Utils();
        // init runs on every getInstance call, so the static sp is rebound to the latest context
        // each time; the accessors need getInstance to have run at least once.
        mInstance.init(context);
        return mInstance;
    }

    private void init(Context context) {
        sp = context.getSharedPreferences("wleducation", Context.MODE_PRIVATE);
    }

    public SharedPreferences instance() {
        return sp;
    }

    public void saveInt(String key, int val) {
        // apply() writes to disk in the background, while getters see the new value at once.
        sp.edit().putInt(key, val).apply();
    }

    public int getInt(String key, int defVal) {
        return sp.getInt(key, defVal);
    }

    public void saveString(String key, String val) {
        sp.edit().putString(key, val).apply();
    }

    public String getString(String key, String defVal) {
        return sp.getString(key, defVal);
    }

    public void saveBoolean(String key, boolean val) {
        sp.edit().putBoolean(key, val).apply();
    }

    public boolean getBoolean(String key, boolean defVal) {
        return sp.getBoolean(key, defVal);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
