/*
 * Factory-built bundle; UpgradeSDK.install reads only its listener.
 */
package com.heytap.upgrade;

import com.heytap.upgrade.callback.IInstallListener;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * Stand-in for the vendor self-update SDK's install request.
 */
public class InstallParams {
    final String packageName;
    final UpgradeInfo upgradeInfo;
    final IInstallListener listener;

    private InstallParams(String packageName, UpgradeInfo upgradeInfo, IInstallListener listener) {
        this.packageName = packageName;
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
    }

    public static InstallParams create(String packageName, UpgradeInfo upgradeInfo, IInstallListener listener) {
        return new InstallParams(packageName, upgradeInfo, listener);
    }
}
