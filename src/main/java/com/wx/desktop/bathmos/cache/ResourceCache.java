/*
 * Declares the operations for a cache of static web resources: turning it on or off, answering
 * WebView resource requests from it, and clearing it.
 */
package com.wx.desktop.bathmos.cache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 *
 * <p>
 * 静态资源的拦截接口
 */

public interface ResourceCache {

    void setEnabled(boolean enabled);

    /***
     * 通过新版webview 拦截资源
     */
    WebResourceResponse interceptRequest(WebResourceRequest request);

    /***
     * 清除缓存
     */
    void clearCache();

}
