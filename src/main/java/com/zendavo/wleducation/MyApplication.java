/*
 * Starts up the app process. It keeps a static reference to itself for getContext, plants a Timber
 * debug tree when none is planted, and initialises GeTui push with GeTuiIntentService as the
 * receiving service.
 */
package com.zendavo.wleducation;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.zendavo.wleducation.service.GeTuiIntentService;

import timber.log.Timber;

/**
 * 应用入口：继承智能家居模块的 Application，使各模块对 Application 的强转都成立；
 * 启动时初始化日志与个推（客户端 id 由 GeTuiIntentService 保存为 cid）
 */
public class MyApplication extends com.zendavo.nulleLibrary.MyApplication {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        //个推
        PushManager.getInstance().initialize(this, null);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
    }

    public static Context getContext() {
        // This works only after onCreate has run; before that, instance is null.
        return instance.getApplicationContext();
    }
}
