// Stand-in (stubs/) for OPPO push's callback adapter (vendor push service, not to be had here).
package com.coloros.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int responseCode, String registerID) {
    }
}
