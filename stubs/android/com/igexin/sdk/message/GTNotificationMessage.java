// Stand-in (stubs/) for GeTui's notification message (push SDK, not to be had here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
