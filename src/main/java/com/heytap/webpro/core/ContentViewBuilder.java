package com.heytap.webpro.core;

import android.view.View;
import android.webkit.WebView;

/**
 * The views a WebProFragment subclass builds for its page: the root view, the WebView inside it
 * and a status view laid over them. Without a WebView the fragment builds a plain one.
 */
public class ContentViewBuilder {
    private View mRootView;
    private WebView mWebView;
    private View mStatusView;

    public ContentViewBuilder setRootView(View rootView) {
        mRootView = rootView;
        return this;
    }

    public ContentViewBuilder setWebView(WebView webView) {
        mWebView = webView;
        return this;
    }

    public ContentViewBuilder setStatusView(View statusView) {
        mStatusView = statusView;
        return this;
    }

    public View getRootView() {
        return mRootView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public View getStatusView() {
        return mStatusView;
    }
}
