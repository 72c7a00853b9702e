/*
 * Reads this app's own versionCode from the package manager.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class TDevice {

    /**
     * 当前应用的versionCode, 0 when the package is not found
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 instead of throwing lets callers compare versions without a try block.
            return 0;
        }
    }
}
