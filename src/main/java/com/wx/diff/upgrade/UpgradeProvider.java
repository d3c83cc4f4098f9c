/*
 * Exposes UpgradeHelper at the ARouter path "/diff/upgrade". notifyUpgrade runs a check,
 * setCallback starts a download that reports to that callback, and checkUpgrade restarts the
 * download with the saved callback.
 */
package com.wx.diff.upgrade;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.widget.desktop.diff.api.upgrade.IUpgradeProvider;
import com.heytap.widget.desktop.diff.api.upgrade.UpgradeCallback;

@Route(path = "/diff/upgrade")
public class UpgradeProvider implements IUpgradeProvider {

  @Override
  public void init(Context context) {

  }

  @Override
  public void checkUpgrade() {
    UpgradeHelper.restartDownload();
  }

  @Override
  public void setCallback(@NonNull UpgradeCallback callback) {
    UpgradeHelper.startDownload(callback);
  }

  @Override
  public void notifyUpgrade(boolean isBeta, @NonNull String tag) {
    UpgradeHelper.checkUpgrade(isBeta, tag);
  }
}
