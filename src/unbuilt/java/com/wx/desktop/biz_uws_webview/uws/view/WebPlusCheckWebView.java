package com.wx.desktop.biz_uws_webview.uws.view;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.webpro.core.CheckWebView;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.m;

/**
 * The three constructors mirror the standard View ones, so the view can also be inflated from
 * layout XML.
 */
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

    /**
     * UrlLoader calls onLoadError with a code from NetworkUtils.getNetworkStatus when the URL is
     * not loaded for lack of network.
     */
    public static abstract class LoadErrorCallback extends m {
        public LoadErrorCallback(WebProFragment fragment) {
            super(fragment);
        }

        public abstract void onLoadError(int errorCode, String url);
    }
}
