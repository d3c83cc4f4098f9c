/*
 * Holds two flags that a loaded page can read from JavaScript through the @JavascriptInterface
 * methods; native code sets them beforehand with the setters.
 */
package com.heytap.webpro.preload;

import android.webkit.JavascriptInterface;

public class PreloadInterface {

    private boolean isParallel;

    public void setParallel(boolean parallel) {
        this.isParallel = parallel;
    }

    private boolean nativePreload;

    public void setNativePreload(boolean nativePreload) {
        this.nativePreload = nativePreload;
    }

    @JavascriptInterface
    public boolean hasNativeRequest() {
        return isParallel;
    }

    @JavascriptInterface
    public boolean isNativePreload() {
        return nativePreload;
    }
}
