/*
 * Opens the system package installer for the APK at desktop.apk in the app's external files
 * directory, handing it over as a FileProvider content URI with temporary read permission.
 */
package com.wx.desktop.common.resupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import common.core.log.util.LogUtil2;

import java.io.File;

public class ApkInstaller {
    public static void installApk(Context context) {
        try {
            String path = context.getExternalFilesDir("").getAbsolutePath() + "/desktop.apk";
            LogUtil2.debug("UpdateHelper", "installApk : " + path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.oplus.ipspace.fileprovider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures are only logged and nothing is reported to the caller.
            LogUtil2.warn("ApkUpdate", "installApk 解析错误");
        }
    }
}
