/*
 * Keeps the fragment's error view and content layout in step with the WebView's page lifecycle and
 * load failures. A page start begins the error view's loading state when mIsLoadingDefault is set.
 * A page finish reveals the content and hides a finished error view. The error paths pass a state
 * code to updateState: onLoadError passes the raw error code and hides the content, while WebView
 * and SSL errors map to small fixed codes. Navigation also refreshes dark mode and hands APK links
 * to the system.
 */
package com.wx.desktop.biz_uws_webview.uws.view.webclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusNetStatusErrorView;
import common.core.log.util.LogUtil2;

import java.lang.ref.SoftReference;
import java.util.Date;

public class UwsWebViewClient extends WebPlusCheckWebView.LoadErrorCallback {
    /**
     * A soft reference can be cleared under memory pressure; after that, every fragment-dependent
     * step below is skipped.
     */
    private final SoftReference<WebPlusWebExtFragment> mSoftFragmentRef;

    public UwsWebViewClient(@NonNull WebPlusWebExtFragment fragment) {
        super(fragment);
        this.mSoftFragmentRef = new SoftReference(fragment);
    }

    @Override
    public void onLoadError(int errorCode, String failingUrl) {
        if (this.mSoftFragmentRef != null && this.mSoftFragmentRef.get() != null) {
            LogUtil2.error("UwsWebViewClient", "onReceiveNetError failingUrl=" + failingUrl + ", errorCode=" + errorCode);
            WebView webView = this.mSoftFragmentRef.get().mWebView;
            WebPlusNetStatusErrorView errorView = this.mSoftFragmentRef.get().mErrorView;
            ViewGroup content = this.mSoftFragmentRef.get().mContentLayout;
            if (webView != null) {
                webView.stopLoading();
            }
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.updateState(false, errorCode);
            }
        }
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        if (this.mSoftFragmentRef != null) {
            if (this.mSoftFragmentRef.get() != null) {
                WebPlusNetStatusErrorView errorView = this.mSoftFragmentRef.get().mErrorView;
                if (errorView != null && errorView.isFinished()) {
                    errorView.hide();
                }
                ViewGroup content = this.mSoftFragmentRef.get().mContentLayout;
                if (content != null) {
                    content.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil2.debug("UwsWebViewClient", "onPageStarted url=" + url);
        if (this.mSoftFragmentRef != null) {
            if (this.mSoftFragmentRef.get() != null) {
                WebPlusNetStatusErrorView errorView = this.mSoftFragmentRef.get().mErrorView;
                if (errorView != null && this.mSoftFragmentRef.get().mIsLoadingDefault) {
                    errorView.startLoading();
                }
            }
        }
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, @NonNull String description, @NonNull String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil2.error("UwsWebViewClient", "onReceivedError failingUrl=" + failingUrl + ", description=" + description + ", errorCode=" + errorCode);
        // Only ERROR_TIMEOUT and ERROR_HOST_LOOKUP stop the load. A timeout
        // maps to state 2. Every other code, including host lookup, maps to 3.
        if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            if (view != null) {
                view.stopLoading();
            }
        }
        if (this.mSoftFragmentRef != null) {
            if (this.mSoftFragmentRef.get() != null) {
                WebPlusNetStatusErrorView errorView = this.mSoftFragmentRef.get().mErrorView;
                if (errorView != null) {
                    if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                        errorView.updateState(false, 2);
                    } else {
                        errorView.updateState(false, 3);
                    }
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, @NonNull SslError error) {
        final int status;
        super.onReceivedSslError(view, handler, error);
        LogUtil2.debug("UwsWebViewClient", "onReceivedSslError error = " + error);
        int primaryError = error.getPrimaryError();
        // The device time and the certificate validity window are
        // logged together so the two can be compared.
        if (SslError.SSL_DATE_INVALID == primaryError) {
            // The certificate and each of its dates can be null, so each is checked before
            // logging.
            if (error.getCertificate() != null) {
                LogUtil2.debug("UwsWebViewClient", "onReceivedSslError now = " + new Date());
                if (error.getCertificate().getValidNotBeforeDate() != null) {
                    LogUtil2.debug("UwsWebViewClient", "onReceivedSslError getValidNotBeforeDate = " + error.getCertificate().getValidNotBeforeDate().toString());
                }
                if (error.getCertificate().getValidNotAfterDate() != null) {
                    LogUtil2.debug("UwsWebViewClient", "onReceivedSslError getValidNotAfterDate = " + error.getCertificate().getValidNotAfterDate().toString());
                }
            }
            status = 4;
        } else {
            // All other primary errors map to state 3.
            if (primaryError == SslError.SSL_UNTRUSTED) {
                LogUtil2.debug("UwsWebViewClient", "onReceivedSslError The certificate authority is not trusted");
                status = 2;
            } else {
                status = 3;
            }
        }
        view.stopLoading();
        if (this.mSoftFragmentRef != null) {
            if (this.mSoftFragmentRef.get() != null) {
                WebPlusNetStatusErrorView errorView = this.mSoftFragmentRef.get().mErrorView;
                if (errorView != null) {
                    errorView.updateState(false, status);
                }
            }
        }
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(@NonNull WebView view, @NonNull WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @Nullable String url) {
        if (this.mSoftFragmentRef == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (this.mSoftFragmentRef.get() == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WebPlusWebExtFragment fragment = this.mSoftFragmentRef.get();
            if (fragment != null) {
                fragment.initDarkMode(url);
            }
        }
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.endsWith(".apk") || url.contains(".apk?")) {
            // Hand APK downloads over to the system
            view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            // Returning true keeps the WebView from loading the APK URL itself.
            return true;
        } else return super.shouldOverrideUrlLoading(view, url);
    }
}
