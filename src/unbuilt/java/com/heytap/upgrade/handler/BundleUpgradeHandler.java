/*
 * Manages split-APK (bundle) upgrades. Each package has one DownloadTask in a map that init
 * creates, and installation goes through ApksUtil on Lollipop and later. startDownload checks free
 * space against the split files not yet on disk, then leaves a running task alone, restarts an
 * idle one, or creates and starts a new one. installBundlePackage turns the integer results that
 * ApksUtil posts to a main-looper Handler into InstallCallback calls. cancel keeps the stopped
 * task in the map, so a later startDownload calls startDownload again on that same task.
 */
package com.heytap.upgrade.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.heytap.upgrade.DownloadListener;
import com.heytap.upgrade.InitParams;
import com.heytap.upgrade.InstallParams;
import com.heytap.upgrade.UpgradeParams;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.api.InstallCallback;
import com.heytap.upgrade.download.DownloadTask;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.log.LogManager;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.ApksUtil;
import com.heytap.upgrade.util.Checker;
import com.common.log.api.LogUtil;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BundleUpgradeHandler extends BaseUpgradeHandler {

    private HashMap<String, DownloadTask> downloadTasks;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void installBundlePackage(String pkgName, UpgradeInfo upgradeInfo, final InstallCallback callback) {
        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "installBundlePackage(),upgradeInfo=" + upgradeInfo);
        // Returns without touching the callback, so with no split list the caller gets neither
        // success nor failure.
        if (upgradeInfo == null || upgradeInfo.getSplitFileList() == null || upgradeInfo.getSplitFileList().isEmpty()) {
            LogUtil.debugMsg("BaseSDKInner#installBundlePackage: apksPathList is null");
            return;
        }

        // The Handler is bound to the main looper, so every callback call below runs on the main
        // thread whichever thread ApksUtil posts from.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Only 0 means success. -2 is pending and carries an Intent for user action. The
                // other listed negatives map to failures with distinct UpgradeException codes, and
                // any unlisted value, such as -3, falls to code 30006.
                switch (msg.what) {
                    case 0:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install success");
                        callback.onSuccess();
                        break;
                    case -1:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install failed, reason: wrong md5");
                        callback.onFailure(new UpgradeException(30001, "the md5 of the apk is not expected"));
                        break;
                    case -2:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install pending, waiting user action");
                        // The cast relies on the sender putting an Intent in msg.obj for -2; any
                        // other type would throw ClassCastException on the main thread.
                        Intent intent = (Intent) msg.obj;
                        callback.onPending(intent);
                        break;
                    case -4:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install failed, reason: install session is null");
                        callback.onFailure(new UpgradeException(30002, "install session is null"));
                        break;
                    case -5:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install failed, reason: install session is out of id");
                        callback.onFailure(new UpgradeException(30003, "install session is out of id"));
                        break;
                    case -6:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install failed, reason: io exception occurred");
                        callback.onFailure(new UpgradeException(30004, "io exception occurred"));
                        break;
                    case -7:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install failed, reason: upgrade info missing");
                        callback.onFailure(new UpgradeException(30005, "upgrade info missing"));
                        break;
                    default:
                        LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "install failed, reason: unknown");
                        callback.onFailure(new UpgradeException(30006, "unknown exception"));
                        break;
                }
            }
        };
        // The result is not returned here; it arrives later as a message to the handler above.
        ApksUtil.installApks(pkgName, handler, upgradeInfo);
    }

    @Override
    public boolean isDownloading(@NonNull String pkgName) {
        DownloadTask task = downloadTasks.get(pkgName);
        return task != null && task.isActive();
    }

    @Override
    public boolean startDownload(@NonNull UpgradeParams downloadParams) {
        Checker.notNull(downloadParams, "downloadParam cannot be null");
        Checker.notNull(downloadParams.getUpgradeInfo(), "upgradeInfo cannot be null");
        // The checks run in this order, so each getter is reached only after the value before it
        // has been checked.
        Checker.notNull(downloadParams.getUpgradeInfo().getSplitFileList(), "splitFileList cannot be null");

        String dirPath = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        String pkgName = downloadParams.getPackageName();

        List<SplitFileInfoDto> infos = downloadParams.getUpgradeInfo().getSplitFileList();
        // The total adds each split's size and subtracts what already exists on disk. For example,
        // splits of 30 MB and 20 MB, with the first already fully saved, need 20 MB free.
        long notDownloadSizeTotal = 0;
        for (SplitFileInfoDto info : infos) {
            String md5 = info.getMd5();
            long fileSize = info.getSize();
            notDownloadSizeTotal += fileSize;
            // Each split has its own file, keyed by that split's MD5 under the package name.
            File apkFile = new File(PathUtil.getDownloadApkFilePath(dirPath, pkgName, md5));
            if (apkFile.exists()) {
                notDownloadSizeTotal = notDownloadSizeTotal - apkFile.length();
            }
        }
        if (!Util.hasEnoughSpace(notDownloadSizeTotal)) {
            DownloadListener callback = downloadParams.getDownloadListener();
            if (callback != null) {
                // Only the space failure is reported to the listener. Exceptions from the try
                // block below are just logged and make the call return false.
                callback.onFailure(20016);
            }
            return false;
        }
        try {
            DownloadTask task = downloadTasks.get(downloadParams.getPackageName());
            if (task != null) {
                // A running task is only logged, and the method still returns true as if the
                // download had started.
                if (task.isActive()) {
                    LogUtil.debugMsg("download task for " + pkgName + " is running");
                } else {
                    task.startDownload();
                }
            } else {
                task = DownloadTask.create(downloadParams, callbacks);
                task.startDownload();
                // The task is stored only after startDownload returns without throwing, so a
                // failed start leaves no entry and the next call creates a new task.
                downloadTasks.put(downloadParams.getPackageName(), task);
            }
            return true;
        } catch (Exception e) {
            LogManager.warn("upgrade_BundleUpgradeSDKInner", "startDownload failed : " + e.getMessage());
            return false;
        }
    }

    @Override
    public void cancelAll() {
        for (DownloadTask task : downloadTasks.values()) {
            if (task != null) {
                // Tasks are stopped and then all forgotten, unlike cancel, which keeps its task.
                task.stopDownload();
            }
        }
        downloadTasks.clear();
    }

    @Override
    public void install(InstallParams installParam) {
        // Below Lollipop nothing is installed and the InstallCallback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            installBundlePackage(installParam.getPackageName(), installParam.getUpgradeInfo(), installParam.getCallback());
        } else {
            LogUtil.keyMsg("upgrade_BundleUpgradeSDKInner", "there must be a mistake, not support bundle install");
        }
    }

    @Override
    public void cancel(@NonNull String pkgName) {
        // The task stays in the map, so isDownloading depends on isActive turning false after
        // stopDownload.
        DownloadTask task = downloadTasks.get(pkgName);
        if (task != null) {
            task.stopDownload();
        }
    }

    @Override
    public void init(Context context, InitParams initParams) {
        super.init(context, initParams);
        this.downloadTasks = new HashMap<>();
    }

}
