/*
 * Relays WebView chrome events to the owning WebProFragment. Progress, title and icon go straight
 * to the fragment, and console messages go to the WebProManager console messager. Fullscreen video
 * is handed to a video controller that is created on first use and then kept. A new-window request
 * is served by a throwaway WebView that only catches the first navigation. Subclasses can replace
 * the controller factory, the external-activity launch and the way a caught network URL is opened.
 */
package com.heytap.webpro.core;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.WebProManager;

import java.util.List;

public class WebProChromeClient extends WebChromeClient {
    private static final String TAG = "WebProChromeClient";

    protected IWebVideoController mVideo;
    private final WebProFragment mFragment;

    public WebProChromeClient(WebProFragment fragment) {
        super(fragment);
        mFragment = fragment;
    }

    @Override
    public void onShowCustomView(final View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
        // Without a WebView the custom view is dropped and the callback is never passed on to a
        // controller.
        WebView webView = getFragment().getWebView(WebView.class);
        if (webView == null) {
            return;
        }

        // The controller is built once, on the first fullscreen request, and reused; until then
        // onHideCustomView does nothing.
        if (mVideo == null) {
            mVideo = createWebVideoController(getFragment(), webView);
        }
        mVideo.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (mVideo != null) {
            mVideo.onHideCustomView();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The messager sees every console message before the superclass decides the return value.
        WebProManager.getConsoleMessager().output(consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        mFragment.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        mFragment.onReceivedTitle(title);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
        mFragment.onReceivedIcon(icon);
    }

    // A new window is served by a throwaway WebView: network URLs are loaded in the
    // original WebView, other schemes are handed to an external activity.
    @Override
    public boolean onCreateWindow(final WebView rawWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The temporary WebView is never shown and has content and file access turned off; it
        // exists only so its client can catch the popup's URL.
        WebView webView = new WebView(rawWebView.getContext());
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL lets the temporary WebView load on its own (false), without
                // redirecting anywhere.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (URLUtil.isNetworkUrl(url)) {
                    onOpenNewWebView(rawWebView, url);
                    return true;
                } else {
                    return onBlankStartActivity(view, url, rawWebView);
                }
            }
        });
        // The transport in resultMsg.obj must receive the WebView before the message is sent, so
        // the engine attaches the popup to it; returning true reports that the window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webView);
        resultMsg.sendToTarget();
        return true;
    }

    protected IWebVideoController createWebVideoController(WebProFragment fragment, WebView webView) {
        return new WebVideoControllerImpl(fragment, webView);
    }

    protected boolean onBlankStartActivity(WebView view, String url, WebView rawWebView) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With component and selector cleared, the intent resolves only through its action, the
        // BROWSABLE category and the data URI.
        intent.setComponent(null);
        intent.setSelector(null);
        List<ResolveInfo> infoList = view.getContext().getPackageManager().queryIntentActivities(intent, 0);
        // The activity is started only when at least one activity matches and the original WebView
        // exists; in every other case false lets the temporary WebView handle the URL.
        if (!infoList.isEmpty() && rawWebView != null) {
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                rawWebView.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                Logger.e(TAG, "onBlankStartActivity failed! " + e.getMessage());
            }
        }
        return false;
    }

    protected void onOpenNewWebView(WebView webView, String url) {
        // By default the popup URL replaces the page in the original WebView instead of opening a
        // second view.
        webView.loadUrl(url);
    }
}
