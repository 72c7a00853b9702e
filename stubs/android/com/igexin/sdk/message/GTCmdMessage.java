// Stand-in (stubs/) for GeTui's command receipt (push SDK, not to be had here).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
