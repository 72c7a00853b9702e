/*
 * Keeps one process-wide stack of opened activities behind a lazily created singleton. Each push
 * first drops activities that are already finishing.
 */
package com.zendavo.prorepair.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * @Description Activity管理类: 保存打开的Activity栈
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈; 已经结束的Activity先移出栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Walking from the top down keeps the remaining indices valid after each removal;
        // remove(int) removes by index, not by activity.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.add(activity);
    }
}
