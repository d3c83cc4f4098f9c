/*
 * Base web fragment that extends the web view's user agent, installs a client reporting page
 * finishes, and ties a monitor observer to the view lifecycle. The observer is created in
 * onViewCreated and torn down in onDestroyView before the superclass runs, so it exists only while
 * the view does. Subclasses load pages through checkAndLoadUrl, which hands the work to a helper
 * once a web view exists.
 */
package com.wx.desktop.biz_uws_webview.bizuws.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.wx.desktop.biz_uws_webview.bizuws.utils.BizUwsWebViewHelper;
import com.wx.desktop.biz_uws_webview.bizuws.utils.UwsMonitorObserver;
import com.wx.desktop.biz_uws_webview.uws.util.UwsUaBuilder;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.WebPlusClient;

public abstract class BizWebPlusWebExtFragment extends WebPlusWebExtFragment {

    /**
     * Public so BizWebPlusClient can read it; it is null outside the view lifecycle.
     */
    public UwsMonitorObserver mMonitorObserver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMonitorObserver = new UwsMonitorObserver(this);
    }

    @Override
    public void onDestroyView() {
        // Relies on onViewCreated having created the observer, and notifies it before the
        // superclass tears down the view.
        mMonitorObserver.onPreDestroy();
        mMonitorObserver = null;
        super.onDestroyView();
    }

    @Override
    protected void setWebViewSettings(WebSettings settings) {
        // UwsUaBuilder starts from the web view's current user agent string, and its result
        // replaces that string.
        settings.setUserAgentString(UwsUaBuilder.with(getContext(), settings.getUserAgentString())
                .appendCommon().buildString());
    }

    @Override
    protected WebPlusClient onCreateUcWebViewClient() {
        return new BizWebPlusClient(this);
    }

    protected void checkAndLoadUrl(String bizUrlBase, int paramFlags, WebPlusCheckWebView.NetCheckWebViewClient extWebViewClient) {
        // Returns silently when no web view exists yet, so nothing loads and no error is raised.
        if (null == mWebView) {
            return ;
        }
        BizUwsWebViewHelper.checkAndLoadUrl(mWebView, bizUrlBase, paramFlags, extWebViewClient);
    }
}
