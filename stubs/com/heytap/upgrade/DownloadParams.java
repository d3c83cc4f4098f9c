/*
 * Factory-built bundle; UpgradeSDK.startDownload reads only its listener.
 */
package com.heytap.upgrade;

import com.heytap.upgrade.callback.IDownloadListener;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * Stand-in for the vendor self-update SDK's download request.
 */
public class DownloadParams {
    final String packageName;
    final UpgradeInfo upgradeInfo;
    final IDownloadListener listener;

    private DownloadParams(String packageName, UpgradeInfo upgradeInfo, IDownloadListener listener) {
        this.packageName = packageName;
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
    }

    public static DownloadParams create(String packageName, UpgradeInfo upgradeInfo, IDownloadListener listener) {
        return new DownloadParams(packageName, upgradeInfo, listener);
    }
}
