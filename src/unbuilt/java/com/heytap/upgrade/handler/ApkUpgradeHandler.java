/*
 * Manages single-APK upgrade downloads with one DownloadAsyncTask per package name, and starts
 * installing the downloaded file. startDownload checks free space against the bytes still missing,
 * then reuses or replaces the task for that package and runs it on AsyncTask's shared pool. cancel
 * and cancelAll stop tasks and drop them from the map. The APK path is built from the download
 * directory, package name and upgrade MD5, so install looks at the path startDownload measures
 * only when both get the same package and MD5. init must run first because the map is null until
 * then.
 */
package com.heytap.upgrade.handler;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.heytap.upgrade.DownloadListener;
import com.heytap.upgrade.InitParams;
import com.heytap.upgrade.InstallParams;
import com.heytap.upgrade.UpgradeParams;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.download.DownloadAsyncTask;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Checker;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;

public class ApkUpgradeHandler extends BaseUpgradeHandler {

    private HashMap<String, DownloadAsyncTask> downloadTasks;

    @Override
    public boolean isDownloading(@NonNull String pkgName) {
        DownloadAsyncTask task = downloadTasks.get(pkgName);
        return task != null && task.isActive();
    }

    @Override
    public boolean startDownload(@NonNull UpgradeParams downloadParams) {
        String dirPath = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        String pkgName = downloadParams.getPackageName();
        String md5 = downloadParams.getUpgradeInfo().getMd5();
        File apkFile = new File(PathUtil.getDownloadApkFilePath(dirPath, pkgName, md5));
        // The space needed is the full APK size minus what is already on disk, and File.length()
        // is 0 for a missing file. For example, a 50 MB APK with 20 MB saved needs 30 MB free.
        if (!Util.hasEnoughSpace(downloadParams.getUpgradeInfo().getApkFileSize() - apkFile.length())) {
            DownloadListener callback = downloadParams.getDownloadListener();
            // The space failure goes only to this call's own listener, not to the shared callbacks
            // list.
            if (callback != null) {
                callback.onFailure(20016);
            }
            return false;
        }

        DownloadAsyncTask task = downloadTasks.get(pkgName);
        // A finished task is replaced with a new one because an AsyncTask instance can be executed
        // only once.
        if (task == null || task.isFinished()) {
            task = new DownloadAsyncTask(downloadParams, callbacks);
            downloadTasks.put(pkgName, task);
        }
        // Only a task that has not started is executed, so a running task is left alone and the
        // call still returns true.
        if (task.isPending()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return true;
    }

    @Override
    public void cancelAll() {
        for (DownloadAsyncTask task : downloadTasks.values()) {
            if (task != null) {
                // cancel(true) may interrupt the worker thread, and cleanup runs right after it.
                task.cancel(true);
                task.cleanup();
            }
        }
        downloadTasks.clear();
    }

    @Override
    public void install(InstallParams installParam) {
        Checker.notNull(installParam, "install param cannot be null");
        String dirPath = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        UpgradeInfo upgradeInfo = installParam.getUpgradeInfo();
        Checker.notNull(upgradeInfo, "upgradeInfo cannot be null");
        File apkFile = new File(PathUtil.getDownloadApkFilePath(dirPath, installParam.getPackageName(), upgradeInfo.getMd5()));
        Util.startAutoInstallApp(appContext, apkFile);
    }

    @Override
    public void cancel(@NonNull String pkgName) {
        DownloadAsyncTask task = downloadTasks.get(pkgName);
        if (task != null) {
            task.cancel(true);
            task.cleanup();
        }
        // The entry is removed even when no task existed, so a later startDownload always builds a
        // fresh task.
        downloadTasks.remove(pkgName);
    }

    @Override
    public void init(Context context, InitParams initParams) {
        super.init(context, initParams);
        this.downloadTasks = new HashMap<>();
    }
}
