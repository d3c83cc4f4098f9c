/*
 * Reports whether every permission in a static list is granted, and launches the system image
 * picker for a result. useSystemAlbum wraps goPhotoAlbum so that a launch failure is logged rather
 * than thrown. The chosen image comes back to the activity's onActivityResult with the given
 * request code.
 */
package com.misadex.androidutils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    static String[] needPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static void useSystemAlbum(Activity activity, int requestCode) {
        try {
            goPhotoAlbum(activity, requestCode);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "useSystemAlbum", e);
        }
    }

    /**
     * Stops at the first permission that is not granted and returns false; an empty list gives
     * true. If a check throws, the error is logged and the value reached so far is returned.
     */
    public static boolean getNeedPermissions(Activity activity) {
        boolean allGranted = true;
        try {

            for (String permission : needPermissions) {
                int check = ContextCompat.checkSelfPermission(activity, permission);
                if (PackageManager.PERMISSION_GRANTED != check) {
                    allGranted = false;
                    ModuleSharedComponents.logger.e("pickImage", "checkSelfPermission---------------- permission " + permission);
                    break;
                }
            }
            ModuleSharedComponents.logger.e(TAG, "getNeedPermissions---------------- psStr: " + allGranted);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e(TAG, "getNeedPermissions", e);
        }

        return allGranted;
    }

    public static void goPhotoAlbum(Activity activity, int requestCode) {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
        //可以在onActivityResult中的data中获取image的Uri
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Nothing is returned here; the result arrives later at the calling activity.
        activity.startActivityForResult(innerIntent, requestCode);
    }
}
