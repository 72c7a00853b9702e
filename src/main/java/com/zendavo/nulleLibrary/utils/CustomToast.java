package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例Toast: one Toast reused, so a new message replaces the one still showing instead of queueing.
 */
public enum CustomToast {
    INSTANCE;

    private Toast mToast;

    public void showToast(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
