package com.role.wallpaper.scene;

import android.content.DialogInterface;

import com.oplus.ipspace.ui.SdkWallpaperActivity;
import com.wx.desktop.common.util2.SpUtils;

/**
 * Privacy dialog "agree" of the SDK wallpaper scene: stores the consent and runs the scene's check
 * again, which now goes on to load the pending wallpaper request.
 */
public final class AgreeListener implements DialogInterface.OnClickListener {
    private final SdkWallpaperActivity activity;

    public AgreeListener(SdkWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SpUtils.setCheckPolicy(true);
        activity.checkPrivacyAndStart();
    }
}
