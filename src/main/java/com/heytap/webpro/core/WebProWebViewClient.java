/*
 * Passes a page's load events from the WebView to its WebProFragment, serves requests from the
 * offline preload resources when they hold them, and hands navigations to the URL interceptor of
 * WebProManager. The fragment is reached only through a weak reference, so every callback first
 * checks that it is still there. Errors from both WebView error callbacks meet in one path that
 * reports only main-frame failures. Both URL-loading overloads likewise meet in the string form,
 * which compares the current page URI with the new one.
 */
package com.heytap.webpro.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.webpro.WebProManager;
import com.heytap.webpro.preload.api.IPreloadManager;
import com.heytap.webpro.preload.api.WebProPreloadManager;

import java.lang.ref.WeakReference;

/**
 * Reports a page's load to its WebProFragment and lets the URL interceptors take navigations.
 */
public class WebProWebViewClient extends WebViewClient {
    /**
     * Weak so that the WebView, which holds this client, does not keep a closed fragment from
     * being collected; once it is cleared, callbacks do nothing, and SSL errors are cancelled.
     */
    private final WeakReference<WebProFragment> mFragment;

    public WebProWebViewClient(WebProFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * Subclasses read the fragment through here and must handle null, as every callback below
     * does.
     */
    protected WebProFragment getFragment() {
        return mFragment.get();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebProFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebProFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onPageFinished();
        }
    }

    /**
     * The WebView calls this directly, and so does the request-based overload below for main-frame
     * errors; failingUrl is not passed on to the fragment.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebProFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onReceivedError(errorCode, description);
        }
    }

    /**
     * Only the page itself failing counts; a failing image or script of the page does not.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            // getDescription gives a CharSequence; String.valueOf turns a null description into
            // the text "null".
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebProFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onReceivedSslError(handler, error);
        } else {
            // With no fragment left to decide, the SSL error is cancelled, so the load does not go
            // on past the bad certificate.
            handler.cancel();
        }
    }

    /**
     * A request the offline packages hold is answered from them; the others go to the network.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Null when no preload module is set up; every request then goes to super.
        IPreloadManager.IPreloadResManager resManager = WebProPreloadManager.getInstance().getPreloadResManager();
        if (resManager != null) {
            try {
                // Looked up by the full URL string, query included.
                WebResourceResponse response = resManager.getWebResponse(request.getUrl().toString());
                if (response != null) {
                    return response;
                }
            } catch (Exception ignored) {
                // a broken cache entry falls back to the network
            }
        }
        // The default WebViewClient answer is null, which lets the WebView fetch the resource
        // itself.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebProFragment fragment = getFragment();
        // False lets the WebView load the URL itself, so no interceptor is asked when the fragment
        // is gone or the URL is empty.
        if (fragment == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Null before any page has loaded, e.g. on the first navigation; Uri.EMPTY then stands for
        // "no previous page".
        String current = view.getUrl();
        Uri oldUri = current == null ? Uri.EMPTY : Uri.parse(current);
        // True means the interceptor took the navigation and the WebView does not load it.
        return WebProManager.getUrlInterceptor().interceptUrl(fragment, oldUri, Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the URL reaches the interceptor; the request's method, headers and frame are
        // dropped.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
