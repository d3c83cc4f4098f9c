/*
 * execute maps a source bitmap to a result bitmap given a flag and an int; destroy ends the
 * engine.
 */
package com.wx.desktop.biz_uws_webview.uws.util;

import android.graphics.Bitmap;

public interface NearBlurEngine {
    void destroy();
    Bitmap execute(Bitmap source, boolean needLowTaste, int nearValue);
}
