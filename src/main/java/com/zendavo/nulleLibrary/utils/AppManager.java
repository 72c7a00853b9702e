/*
 * Keeps a static stack of activities that register and unregister themselves. finishAllActivity
 * finishes each one not already finishing, then empties the stack.
 */
package com.zendavo.nulleLibrary.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类: keeps the open activities so that all of them can be closed at once.
 */
public class AppManager {

    /**
     * Static, so it holds strong references to the activities until removeActivity or
     * finishAllActivity drops them.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop, rather than removing inside it, keeps the stack unchanged while
        // it is being iterated.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        // Exiting amounts to finishing every registered activity.
        finishAllActivity();
    }
}
