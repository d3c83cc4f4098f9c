/*
 * UpgradeSDK only calls onStartDownload, then onDownloadFail.
 */
package com.heytap.upgrade.callback;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

/**
 * Stand-in for the vendor self-update SDK's download listener.
 */
public interface IDownloadListener {
    void onDownloadSuccess(File file);

    void onUpdateDownloadProgress(int progress, long downloadedBytes);

    void onStartDownload();

    void onDownloadFail(int errorCode);

    void onDownloadCancel(UpgradeInfo upgradeInfo);

    void onPauseDownload();
}
