package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Stand-in for the platform's WallpaperDescription (SDK 36), which SDK 35's android-all lacks: Robolectric's
 * ShadowWallpaperManager names it, so WallpaperManager can't load without it. Only what that shadow calls.
 */
public final class WallpaperDescription {
    private final SparseArray<Rect> cropHints = new SparseArray<>();

    public SparseArray<Rect> getCropHints() {
        return cropHints;
    }
}
