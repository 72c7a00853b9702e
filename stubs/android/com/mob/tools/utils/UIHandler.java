// Stand-in (stubs/) for Mob's UI-thread handler: delivers the message to the callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        final Message copy = Message.obtain(msg);
        return new Handler(Looper.getMainLooper()).post(() -> callback.handleMessage(copy));
    }
}
