// Stand-in (stubs/) for ShareSDK's entry point (QQ/WeChat sign-in service, not to be had here):
// hands out one Platform per name; no client app is installed unless an account is signed in on
// the stand-in (Platform.signIn).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
