/*
 * A factory bundles package, user extra and listener into fields that UpgradeSDK.checkUpgrade
 * reads directly.
 */
package com.heytap.upgrade;

import com.heytap.upgrade.callback.ICheckUpgradeListener;

/**
 * Stand-in for the vendor self-update SDK's check request: package, user and listener.
 */
public class CheckUpgradeParams {
    final String packageName;
    final Extra extra;
    final ICheckUpgradeListener listener;

    private CheckUpgradeParams(String packageName, Extra extra, ICheckUpgradeListener listener) {
        this.packageName = packageName;
        this.extra = extra;
        this.listener = listener;
    }

    public static CheckUpgradeParams create(String packageName, Extra extra, ICheckUpgradeListener listener) {
        return new CheckUpgradeParams(packageName, extra, listener);
    }

    public static class Extra {
        String openId;

        public Extra setOpenId(String openId) {
            this.openId = openId;
            return this;
        }
    }
}
