// Stand-in (stubs/) for the LeChange open SDK (not served): Wi-Fi provisioning of a camera. No
// camera listens here, so nothing ever reports back (the SDK would send message 1000 to the handler).
package com.lechange.opensdk.configwifi;

import android.os.Handler;

public class LCOpenSDK_ConfigWifi {

    private static Handler running;

    public static int configWifiStart(String sn, String ssid, String pwd, String capabilities, Handler handler) {
        running = handler;
        return 0;
    }

    public static int configWifiStop() {
        running = null;
        return 0;
    }

    /** Whether a provisioning is under way. */
    public static boolean isRunning() {
        return running != null;
    }
}
