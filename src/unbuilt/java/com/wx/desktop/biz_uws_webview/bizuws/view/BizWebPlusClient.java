/*
 * Web view client that, after the base class handles a finished page, passes its URL to the owning
 * fragment's monitor observer.
 */
package com.wx.desktop.biz_uws_webview.bizuws.view;

import android.webkit.WebView;

import com.wx.desktop.biz_uws_webview.uws.view.webclient.WebPlusClient;

import java.lang.ref.WeakReference;

public class BizWebPlusClient extends WebPlusClient {
    /**
     * Weak so the client doesn't keep a destroyed fragment alive; get() may return null once the
     * fragment is collected.
     */
    protected final WeakReference<BizWebPlusWebExtFragment> mFragmentRef;

    public BizWebPlusClient(BizWebPlusWebExtFragment fragment) {
        super(fragment);
        mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BizWebPlusWebExtFragment fragment = mFragmentRef.get();
        // The observer is null before onViewCreated and after onDestroyView, so a page-finish
        // callback outside that window is dropped.
        if (fragment != null && fragment.mMonitorObserver != null) {
            fragment.mMonitorObserver.onPageFinish(url);
        }
    }
}
