package com.heytap.webpro.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.basic.util.NetworkUtils;

/**
 * A WebView that checks the network before loading a page: offline, a
 * {@link NetCheckWebViewClient} is told of the error instead of the page loading.
 */
public class CheckWebView extends WebView {
    /** The error code {@link NetCheckWebViewClient#onReceiveNetError} gets when offline. */
    public static final int ERROR_NO_NETWORK = 3;

    private WebViewClient mClient;

    public CheckWebView(Context context) {
        super(context);
    }

    public CheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public void loadUrl(String url) {
        if (mClient instanceof NetCheckWebViewClient && !NetworkUtils.isConnected(getContext())) {
            ((NetCheckWebViewClient) mClient).onReceiveNetError(ERROR_NO_NETWORK, url);
            return;
        }
        super.loadUrl(url);
    }

    /**
     * A client told when CheckWebView does not load a page for want of network.
     */
    public abstract static class NetCheckWebViewClient extends WebProWebViewClient {
        public NetCheckWebViewClient(WebProFragment fragment) {
            super(fragment);
        }

        public abstract void onReceiveNetError(int errorCode, String failingUrl);
    }
}
