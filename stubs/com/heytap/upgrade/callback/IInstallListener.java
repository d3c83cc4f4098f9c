package com.heytap.upgrade.callback;

import android.content.Intent;

import com.heytap.upgrade.exception.UpgradeException;

/**
 * Stand-in for the vendor self-update SDK's install listener.
 */
public interface IInstallListener {
    void onNeedUserConfirm(Intent intent);

    void onInstallSuccess();

    void onInstallFail(UpgradeException e);
}
