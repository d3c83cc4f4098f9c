/*
 * Extends WebProChromeClient to copy page console output into the app log, supply a fallback video
 * poster and set the fragment's toolbar title from the page title. onReceivedTitle filters out
 * blank pages and URL-like titles, then setToolBarTitle drops titles that echo the page address
 * and defers to an htTitle query parameter.
 */
package com.wx.desktop.biz_uws_webview.uws.view.webclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.heytap.webpro.core.WebProChromeClient;
import com.heytap.webpro.utils.WebProUrlWrapper;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusToolbar;
import com.wx.desktop.web.R;
import common.core.log.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class UwsWebChromeClient extends WebProChromeClient {
    public static final String H5_TAG = "H5ConsoleMessage";
    private static final String TAG = "UwsWebViewChromeClient";
    /**
     * Held weakly, so the fragment can still be collected; each get() can return null.
     */
    private final WeakReference<WebPlusWebExtFragment> mFragmentReference;

    public UwsWebChromeClient(WebPlusWebExtFragment fragment) {
        super(fragment);
        this.mFragmentReference = new WeakReference(fragment);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
        return defaultVideoPoster == null ? BitmapFactory.decodeResource(getFragment().getContext().getResources(), R.drawable.icon_webplus_empty) : defaultVideoPoster;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        switch (consoleMessage.messageLevel()) {
            case WARNING:
                LogUtil2.warn(H5_TAG, consoleMessage.message());
                break;
            case ERROR:
                LogUtil2.error(H5_TAG, consoleMessage.message());
                break;
            case DEBUG:
                LogUtil2.debug(H5_TAG, consoleMessage.message());
                break;
            default:
                LogUtil2.info(H5_TAG, consoleMessage.message());
                break;
        }
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (this.mFragmentReference == null) {
            return;
        }
        if (this.mFragmentReference.get() == null || this.mFragmentReference.get().mToolbar == null) {
            return;
        }
        WebPlusToolbar webPlusToolbar = this.mFragmentReference.get().mToolbar;
        if (webPlusToolbar == null) {
            return;
        }
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && !url.contains("about:blank") && !TextUtils.isEmpty(title)) {
            if (!"null".equals(title)) {
                if (URLUtil.isNetworkUrl(title)) {
                    return;
                }
                setToolBarTitle(webPlusToolbar, url, title);
            }
        }
    }

    protected void setToolBarTitle(@NonNull Toolbar toolbar, @NonNull String pageUrl, @NonNull String title) {
        try {
            URL url = new URL(pageUrl);
            // Skip titles that merely repeat the page address
            if (title.contains(url.getHost()) && title.contains(url.getPath())) {
                return;
            }
        } catch (MalformedURLException e) {
            LogUtil2.error(TAG, "onReceivedTitle url parse failed! " + e.getMessage());
        }
        // A title given via the "htTitle" parameter takes precedence over the page title
        if (TextUtils.isEmpty(WebProUrlWrapper.parse(pageUrl).getQueryParameter("htTitle"))) {
            // The title is parsed as HTML, so entities such as &amp; show as characters.
            toolbar.setTitle(Html.fromHtml(title));
        }
    }
}
