// Stand-in (stubs/) for Xiaomi MiPush (vendor push service, not to be had here): registration does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
