/*
 * Holds a blurred bitmap together with an integer scale in a plain mutable holder. Nothing here
 * checks or recycles the bitmap.
 */
package com.wx.desktop.biz_uws_webview.uws.data;

import android.graphics.Bitmap;

public class BlurInfo {
    private Bitmap mBlurBitmap;
    private int mScale;

    public Bitmap getBlurBitmap() {
        return mBlurBitmap;
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.mBlurBitmap = blurBitmap;
    }

    public int getScale() {
        return mScale;
    }

    public void setScale(int scale) {
        this.mScale = scale;
    }
}
