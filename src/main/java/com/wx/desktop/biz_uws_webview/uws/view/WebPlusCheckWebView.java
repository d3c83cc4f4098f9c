/*
 * CheckWebView subclass that forwards each scroll change to one optional listener after the base
 * class has handled it. It also supplies an error-callback type that turns the client's
 * network-error event into onLoadError. UrlLoader calls that same onLoadError directly when it
 * finds no connection, so both failure paths reach one method.
 */
package com.wx.desktop.biz_uws_webview.uws.view;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.webpro.core.CheckWebView;
import com.heytap.webpro.core.WebProFragment;

public class WebPlusCheckWebView extends CheckWebView {
    public WebPlusCheckWebView(Context context) {
        super(context);
    }

    public WebPlusCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebPlusCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told of each scroll of the page (WebPlusClientTitleObserver fades the app bar with it). */
    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is kept: a later set replaces the earlier one, and null turns forwarding
     * off.
     */
    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Subclasses implement only onLoadError; the fragment passed in goes straight to
     * NetCheckWebViewClient.
     */
    public static abstract class LoadErrorCallback extends CheckWebView.NetCheckWebViewClient {
        public LoadErrorCallback(WebProFragment fragment) {
            super(fragment);
        }

        @Override
        public void onReceiveNetError(int errorCode, String failingUrl) {
            onLoadError(errorCode, failingUrl);
        }

        public abstract void onLoadError(int errorCode, String url);
    }
}
