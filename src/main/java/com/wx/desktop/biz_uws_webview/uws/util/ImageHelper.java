/*
 * Produces a saturation-adjusted copy of a bitmap through a lazily created, process-wide instance
 * that reuses its output bitmaps. Output bitmaps and their canvases are cached by source height. A
 * single Paint is kept and rebuilt only when the requested saturation changes. The returned bitmap
 * belongs to the cache, and the next call with the same size overwrites it, so callers must copy
 * it if they need it longer. releaseResource recycles the cached bitmaps and drops the instance,
 * so the next getInstance builds a fresh one.
 */
package com.wx.desktop.biz_uws_webview.uws.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.SparseArray;

public class ImageHelper {

    /**
     * Keyed by bitmap height, with at most one output bitmap per height. Two sources of equal
     * height but different widths therefore replace each other.
     */
    private SparseArray<Bitmap> mBitmapMapMemoryCache = new SparseArray<>();
    private SparseArray<Canvas> mCanvasMapMemoryCache = new SparseArray<>();
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private Paint mPaint;
    private float mSaturation;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ImageHelper mSingleton;

    private ImageHelper() {

    }

    /**
     * Returns the singleton instance of this {@link ImageHelper}.
     *
     * @return ImageHelper instance.
     */
    public static ImageHelper getInstance() {
        if (mSingleton == null) {
            synchronized (ImageHelper.class) {
                if (mSingleton == null) {
                    mSingleton = new ImageHelper();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 通过图片饱和度来修改图片
     */
    public Bitmap handleImageEffect(Bitmap bitmap, float saturation) {
        if (mBitmapMapMemoryCache == null) {
            mBitmapMapMemoryCache = new SparseArray<>();
        }
        if (mCanvasMapMemoryCache == null) {
            mCanvasMapMemoryCache = new SparseArray<>();
        }
        // The paint is rebuilt only when the saturation differs from the one it was built with.
        if (mPaint == null || mSaturation != saturation) {
            mPaint = getPaint(saturation);
            mSaturation = saturation;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, a 100x200 source after a 50x200 one finds the 50-wide entry and fails the
        // width check, so a new 100x200 bitmap replaces it.
        Bitmap cachedBitmap = mBitmapMapMemoryCache.get(height);
        /* If the height is the same, but the width is different, create a new one */
        if (cachedBitmap == null || (cachedBitmap.getWidth() != width || cachedBitmap.getHeight() != height)) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapMapMemoryCache.put(height, mBitmap);
            Canvas canvas = new Canvas(mBitmap);
            mCanvasMapMemoryCache.put(height, canvas);
            mCanvas = canvas;
        } else {
            mBitmap = cachedBitmap;
            mCanvas = mCanvasMapMemoryCache.get(height);
        }
        // Covers a cached bitmap that has no matching canvas entry by drawing into a fresh canvas
        // wrapped around it.
        if (mCanvas == null && mBitmap != null) {
            mCanvas = new Canvas(mBitmap);
        }
        // Clears the reused bitmap first, so pixels from the previous source can't show through
        // transparent areas of the new one.
        mBitmap.eraseColor(Color.TRANSPARENT);
        mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
        return mBitmap;
    }

    /**
     * Builds a paint whose colour filter applies ColorMatrix saturation: 0 gives greyscale, 1
     * leaves colours unchanged, and values above 1 intensify them.
     */
    private Paint getPaint(float saturation) {
        Paint paint = new Paint();
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);
        // Post-concatenating onto this identity matrix yields the saturation matrix itself.
        ColorMatrix finalMatrix = new ColorMatrix();
        /* Calculate the final matrix */
        finalMatrix.postConcat(saturationMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(finalMatrix));
        return paint;
    }

    /**
     * Recycles the last output bitmap and every cached one, then drops the bitmap cache. A later
     * handleImageEffect on this same instance recreates the map through the null checks at its
     * start.
     */
    public void releaseResource() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mBitmapMapMemoryCache != null) {
            int count = mBitmapMapMemoryCache.size();
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = mBitmapMapMemoryCache.valueAt(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        if (mBitmapMapMemoryCache != null) {
            mBitmapMapMemoryCache.clear();
            mBitmapMapMemoryCache = null;
        }
        // Clearing the singleton makes the next getInstance construct a new helper with empty
        // caches.
        if (mSingleton != null) {
            mSingleton = null;
        }
    }
}
