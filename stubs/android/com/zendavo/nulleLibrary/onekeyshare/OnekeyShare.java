// Stand-in (stubs/) for ShareSDK's one-key share panel (onekeyshare module, not served): a plain panel that shows what would be shared.
package com.zendavo.nulleLibrary.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Collects the share content; show() opens a panel with the title, text and link and the share
 * targets. No share service is reachable here, so a chosen target only closes the panel.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String titleUrl;

    /** Sign-in through the platform apps is not used here (no platform app is reachable). */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text + "\n" + (url != null ? url : titleUrl))
                .setPositiveButton("QQ", null)
                .setNeutralButton("微信", null)
                .setNegativeButton("取消", null)
                .show();
    }
}
