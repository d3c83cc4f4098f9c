/*
 * A stateless Single source shared through INSTANCE. Each subscription reads the saved request
 * afresh, on the subscribing thread, and ends in exactly one success or one error.
 */
package com.role.wallpaper.scene;

import com.wx.desktop.common.bean.PendingSetWallpaper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.app.exception.DataNotFoundException;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Reads the pending set-wallpaper request the SDK provider saved; none saved is an error.
 */
public final class LoadWallpaperSource implements SingleOnSubscribe<PendingSetWallpaper> {
    public static final LoadWallpaperSource INSTANCE = new LoadWallpaperSource();

    private LoadWallpaperSource() {
    }

    @Override
    public void subscribe(SingleEmitter<PendingSetWallpaper> emitter) {
        PendingSetWallpaper request = SpUtils.getPendingWallpaperSetRequest();
        if (request == null) {
            // An RxJava Single cannot emit null, so a missing request is signalled as an error
            // instead.
            emitter.onError(new DataNotFoundException("pending set wallpaper request not found"));
        } else {
            emitter.onSuccess(request);
        }
    }
}
