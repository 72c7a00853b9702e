package com.zendavo.wleducation.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps one Toast, built from the application context, and reuses it for every message, so new
 * text replaces what is showing instead of waiting behind it. The instance is created lazily under
 * a lock and cleared by destory.
 */
public class ToastUtils {
    private static ToastUtils mToastUtils;

    private Toast mToast;

    private ToastUtils(Context context) {
        this.mToast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
    }

    public synchronized static ToastUtils getInstanc(Context context) {
        if (mToastUtils == null) {
            mToastUtils = new ToastUtils(context);
        }
        return mToastUtils;
    }

    public void showToast(int resId) {
        this.mToast.setText(resId);
        this.mToast.show();
    }

    public void showToast(String text) {
        this.mToast.setText(text);
        this.mToast.show();
    }

    /**
     * Clears the singleton, so the next getInstanc builds a new Toast. Any reference kept from
     * before has a null mToast and must not be used to show a message.
     */
    public void destory() {
        if (mToast != null) {
            this.mToast.cancel();
            this.mToast = null;
        }
        mToastUtils = null;
    }
}
