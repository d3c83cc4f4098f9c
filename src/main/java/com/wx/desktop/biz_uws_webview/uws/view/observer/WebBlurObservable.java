/*
 * Interface for registering and removing WebBlurObserver listeners.
 */
package com.wx.desktop.biz_uws_webview.uws.view.observer;

public interface WebBlurObservable {

    public void registerObserver(WebBlurObserver observer);

    public void removeObserver(WebBlurObserver observer);
}
