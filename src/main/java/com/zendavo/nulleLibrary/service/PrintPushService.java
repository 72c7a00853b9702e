/*
 * A bare service for the push library to run in. It does no work of its own, returns no binder,
 * and asks to be restarted if killed.
 */
package com.zendavo.nulleLibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：作为自定义推送服务交给 PushManager.initialize，由推送 SDK 在其中运行，本身不做别的事。
 */
public class PrintPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
