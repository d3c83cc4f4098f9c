/*
 * Launches the system installer for an APK saved in the app's external files directory, and drops
 * the APK download task once the installed version code is newer than the version code saved in
 * preferences.
 */
package com.wx.desktop.common.resupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.wx.desktop.common.downloadUtil.DownloadManager;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.threadPool.ExecutorFactory;

import java.io.File;

public class ApkUpdate {
    private static final String TAG = "ApkUpdate";

    public final static String DOWNLOAD_KEY_ID = "downloadapp";
    public final static String APK_NAME = "desktop.apk";

    /**
     * Wraps the APK file in a content URI from FileProvider, using a fixed authority, and grants
     * read permission so the installer activity can open it; NEW_TASK lets a non-activity context
     * start it. Any exception, including a missing external files directory, is only logged.
     */
    public static void installApk(Context context) {
        //安装应用的流程

        try {
            Uri uri;
            String path = context.getExternalFilesDir("").getAbsolutePath() + "/" + APK_NAME;
            Alog.d("UpdateHelper", "installApk : " + path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            uri = FileProvider.getUriForFile(context, "com.oplus.ipspace.fileprovider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Alog.e(TAG,"installApk 解析错误");
        }
    }

    public static void deleteApk(Context context) {
        // Checks the calling thread through ExecutorFactory before comparing versions.
        ExecutorFactory.checkMainThread();
        int newCode = DeviceInfoUtil.getVersionCode(context);
        // If the installed version code equals or is lower than the saved one, the task and its
        // file are kept.
        if (newCode > SpUtils.getVersionCode()) {
            // 当前已安装版本比记录的版本新，移除apk下载任务及文件
            DownloadManager.getInstance().removeDownloadTask(DOWNLOAD_KEY_ID, true);
        }
    }
}
