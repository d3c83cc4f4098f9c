package com.heytap.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * Stand-in for the vendor self-update SDK. No update server or app market is reachable here, so
 * a check answers that the installed version is the newest, and there is never a package to
 * download or install.
 */
public class UpgradeSDK {
    public static final UpgradeSDK instance = new UpgradeSDK();
    /** Error code: nothing to download or install. */
    public static final int ERROR_NO_PACKAGE = -1;

    private Context context;
    private InitParams params;

    public void init(Context context, InitParams params) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.params = params;
    }

    public void checkUpgrade(CheckUpgradeParams request) {
        request.listener.onStartCheck();
        if (context == null) {
            request.listener.onCheckError(new UpgradeException(ERROR_NO_PACKAGE, "not initialised"));
            return;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.upgradeFlag = UpgradeInfo.FLAG_NO_UPGRADE;
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(request.packageName, 0);
            info.versionName = installed.versionName;
        } catch (Exception e) {
            info.versionName = "";
        }
        request.listener.onResult(info);
    }

    public void cancelAllDownload() {
        // no download is ever running
    }

    public void startDownload(DownloadParams request) {
        request.listener.onStartDownload();
        request.listener.onDownloadFail(ERROR_NO_PACKAGE);
    }

    public void install(InstallParams request) {
        request.listener.onInstallFail(new UpgradeException(ERROR_NO_PACKAGE, "no package to install"));
    }
}
