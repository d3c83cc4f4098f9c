package com.role.wallpaper.scene;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.oplus.ipspace.ui.SdkWallpaperActivity;
import com.wx.desktop.common.bean.PendingSetWallpaper;
import com.wx.desktop.common.util2.SpUtils;

import io.reactivex.functions.Consumer;

/**
 * Pending request loaded: keeps its role for the result toast, makes it the current role and opens
 * the system's live wallpaper preview of the app's wallpaper service; the scene's
 * onActivityResult handles the outcome.
 */
public final class LoadSuccessAction implements Consumer<PendingSetWallpaper> {
    private final SdkWallpaperActivity activity;

    public LoadSuccessAction(SdkWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(PendingSetWallpaper request) {
        activity.roleId = request.roleID;
        SpUtils.setRoleId(request.roleID);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, "com.wx.desktop.wallpaper.LiveWallpaperService"));
        activity.startActivityForResult(intent, 1);
    }
}
