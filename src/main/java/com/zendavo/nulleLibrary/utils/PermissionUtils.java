/*
 * The caller passes an index into the table below as the request code. requestPermission calls
 * back at once if the permission is held or runtime permissions don't apply; otherwise it asks the
 * system. The activity must forward onRequestPermissionsResult to requestPermissionsResult, which
 * calls back only on a grant. A denial gives no callback at all.
 */
package com.zendavo.nulleLibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限: a request code names one permission of the table below; the grant is reported
 * through PermissionGrant with that code.
 */
public class PermissionUtils {

    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,            // 0
            Manifest.permission.GET_ACCOUNTS,            // 1
            Manifest.permission.READ_PHONE_STATE,        // 2
            Manifest.permission.CALL_PHONE,              // 3
            Manifest.permission.CAMERA,                  // 4
            Manifest.permission.ACCESS_FINE_LOCATION,    // 5
            Manifest.permission.ACCESS_COARSE_LOCATION,  // 6
            Manifest.permission.READ_EXTERNAL_STORAGE,   // 7
            Manifest.permission.WRITE_EXTERNAL_STORAGE   // 8
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        // Codes outside 0..8 return silently, with no request and no callback.
        if (activity == null || requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        String permission = PERMISSIONS[requestCode];
        // Below API 23, permissions are granted at install, so the callback fires immediately.
        // From API 23 on, checkSelfPermission decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            // The request code comes back in the activity's result callback, which is how
            // requestPermissionsResult knows which permission was asked.
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null || requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        // Exactly one result is expected because one permission was requested. An empty array, as
        // for a cancelled request, or a denial gives no callback.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }
}
