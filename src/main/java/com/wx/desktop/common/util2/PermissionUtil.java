/*
 * Checks that every runtime permission in the permissions array, here only external-storage read,
 * is granted to the given Activity, stopping at the first denial.
 */
package com.wx.desktop.common.util2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import common.core.log.util.LogUtil2;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * Package-private and not final, so other code in this package can change which permissions
     * get checked.
     */
    static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static boolean checkStoragePermission(Activity activity) {
        // Starts as true, so an empty array, or an exception raised before any denial, yields
        // true.
        boolean granted = true;
        try {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    granted = false;
                    LogUtil2.warn("pickImage", "checkSelfPermission---------------- permission " + permission);
                    break;
                }
            }

            LogUtil2.warn(TAG, "getNeedPermissions---------------- psStr: " + granted);
        } catch (Exception e) {
            LogUtil2.error(TAG, "getNeedPermissions", e);
        }
        return granted;
    }
}
