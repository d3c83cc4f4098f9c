package com.heytap.upgrade.callback;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * Stand-in for the vendor self-update SDK's check listener.
 */
public interface ICheckUpgradeListener {
    void onResult(UpgradeInfo upgradeInfo);

    void onCheckError(UpgradeException e);

    void onStartCheck();
}
