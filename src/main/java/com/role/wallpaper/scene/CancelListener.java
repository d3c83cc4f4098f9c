package com.role.wallpaper.scene;

import android.content.DialogInterface;

import com.oplus.ipspace.ui.SdkWallpaperActivity;

/**
 * Privacy dialog cancel (disagree or back) of the SDK wallpaper scene: ends the scene.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    private final SdkWallpaperActivity activity;

    public CancelListener(SdkWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishScene();
    }
}
