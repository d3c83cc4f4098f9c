/*
 * Callback that an observable calls with a BlurInfo to update a view.
 */
package com.wx.desktop.biz_uws_webview.uws.view.observer;

import com.wx.desktop.biz_uws_webview.uws.data.BlurInfo;

public interface WebBlurObserver {

    public void updateView(BlurInfo info);
}
