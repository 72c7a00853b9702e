/*
 * Shows a DialogSystem dialog with the given text as its hint and a callback that does nothing.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;

public class TongDialog {

    /**
     * 通用的弹出框
     * @param content 提示内容
     */
    public static void showDialog(String content, Context context) {
        new DialogSystem.Builder(context).setCallBack(() -> {
        }).setHintText(content).show();
    }
}
