package com.role.wallpaper.scene;

import android.widget.Toast;

import com.oplus.ipspace.R;
import com.oplus.ipspace.ui.SdkWallpaperActivity;
import com.wx.desktop.common.track.TrackHelper;

import io.reactivex.functions.Consumer;

/**
 * No pending request (or reading it failed): tracked, told to the user, and the scene ends.
 */
public final class LoadErrorAction implements Consumer<Throwable> {
    private final SdkWallpaperActivity activity;

    public LoadErrorAction(SdkWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        TrackHelper.getInstance().track("EVENT_SET_WALLPAPER_ERR", "error=" + error.getMessage());
        Toast.makeText(activity.getApplicationContext(), R.string.sdk_set_wallpaper_err_no_data, Toast.LENGTH_LONG).show();
        activity.finishScene();
    }
}
