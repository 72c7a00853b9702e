package com.zendavo.nulleLibrary;

import android.content.Context;

import com.ht.vedio.Appdate;

/**
 * The smart-home module's Application (the app's own Application extends it): keeps the
 * application context for the static helpers (SP_Utils, ApiService).
 */
public class MyApplication extends Appdate {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
