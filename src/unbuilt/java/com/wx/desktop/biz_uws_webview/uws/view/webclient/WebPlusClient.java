/*
 * Web view client for the fragment. It drives the fragment's WebPlusNetStatusErrorView through
 * page start, finish and failure, and shows or hides its content layout. It stops loading on fatal
 * errors and hands .apk links to an external ACTION_VIEW intent. The usual flow is: onPageStarted
 * starts the loading state, onPageFinished ends it and shows content, and the error callbacks end
 * it with a failure code. The fragment is held through a SoftReference. Each callback that reads
 * fragment fields first checks that the reference still resolves, and each field may itself be
 * null.
 */
package com.wx.desktop.biz_uws_webview.uws.view.webclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.arover.app.logger.Alog;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.widget.WebPlusNetStatusErrorView;

import java.lang.ref.SoftReference;
import java.util.Date;

public class WebPlusClient extends WebPlusCheckWebView.NetCheckWebViewClient
{

    private static final String TAG = "UwsWebViewClient";

    /**
     * Soft reference: it may be cleared under memory pressure, and then the callbacks skip all UI
     * updates.
     */
    private final SoftReference<WebPlusWebExtFragment> mFragmentReference;

    public WebPlusClient(WebPlusWebExtFragment fragment)
    {
        super(fragment);
        //内存回收
        mFragmentReference = new SoftReference<>(fragment);
    }


    /**
     * 处理SSL认证错误
     *
     * @param webView
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error)
    {
        super.onReceivedSslError(webView, handler, error);
        Alog.d(TAG, "onReceivedSslError" + " error = " + error);
        // Code passed to endLoading. It starts at 3, becomes 4 for SSL_DATE_INVALID and 2 for
        // SSL_UNTRUSTED, and stays 3 for any other SSL error.
        int webErrorType = 3;
        // 证书日期无效
        if (error.getPrimaryError() == SslError.SSL_DATE_INVALID)
        {
            // This branch only logs the current time and the certificate's validity window for
            // diagnosis. The certificate and each date are null-checked before use.
            if (null != error.getCertificate())
            {
                Alog.d(TAG, "onReceivedSslError" + " now = " + new Date());
                if (null != error.getCertificate()
                        .getValidNotBeforeDate())
                {
                    Alog.d(TAG, "onReceivedSslError"
                            + " getValidNotBeforeDate = "
                            + error.getCertificate()
                            .getValidNotBeforeDate()
                            .toString());
                }
                if (null != error.getCertificate()
                        .getValidNotAfterDate())
                {
                    Alog.d(TAG, "onReceivedSslError"
                            + " getValidNotAfterDate = "
                            + error.getCertificate()
                            .getValidNotAfterDate()
                            .toString());
                }
            }

            webErrorType = 4;
        }
        else if (error.getPrimaryError() == SslError.SSL_UNTRUSTED)
        {
            Alog.d(TAG,
                    "onReceivedSslError"
                            + " The certificate authority is not trusted");
            webErrorType = 2;
        }

        // The load is halted before the error view shows the failure, so the page does not keep
        // loading behind it.
        webView.stopLoading();
        //内存回收
        if(mFragmentReference != null && mFragmentReference.get() != null) {
            final WebPlusNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            if(mErrorView != null) mErrorView.endLoading(false, webErrorType);
        }
    }

    /**
     * 加载页面出现错误时调用。
     *
     * @param view        web view
     * @param errorCode   error code
     * @param description error description
     * @param failingUrl  failing url
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Alog.e(TAG, "onReceivedError" + " failingUrl=" + (failingUrl == null ? "null" : failingUrl) + ", description=" + (description == null ? "null" : description)
                + ", errorCode=" + errorCode);

        // Only timeout and host-lookup failures stop the load here. Other error codes leave the
        // web view running.
        if ((errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) && view != null)
        {
            view.stopLoading();
        }
        //内存回收
        if(mFragmentReference != null && mFragmentReference.get() != null) {
            final WebPlusNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            if (mErrorView != null)
            {
                // A timeout reports 2 and every other code reports 3. These are the same values
                // the SSL path uses for an untrusted certificate and for its default.
                if (errorCode == WebViewClient.ERROR_TIMEOUT)
                {
                    mErrorView.endLoading(false, 2);
                }
                else
                {
                    mErrorView.endLoading(false, 3);
                }
            }
        }
    }

    /**
     * 页面开始加载
     *
     * @param webView  web view
     * @param url url
     * @param favicon favicon
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon)
    {
        super.onPageStarted(webView, url, favicon);
        Alog.d(TAG, "onPageStarted url=" + url);
        //内存回收
        if(mFragmentReference != null && mFragmentReference.get() != null) {
            final WebPlusNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            // The loading state starts only when the fragment's mIsLoadingDefault flag is set.
            // Otherwise a page start shows no loading view.
            if (mErrorView != null && mFragmentReference.get().mIsLoadingDefault)
            {
                mErrorView.startLoading();
            }
        }
    }

    /**
     * 拦截处理指定的URL
     *
     * @param webView web view
     * @param url url
     */

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
        //内存回收
        if(mFragmentReference == null || mFragmentReference.get() == null) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // initDarkMode runs with the target URL before the .apk check. It therefore runs even for
        // links that are handed off and never loaded here.
        final WebPlusWebExtFragment fragment = mFragmentReference.get();
        if(fragment != null){
            fragment.initDarkMode(url);
        }
        //解决APK无法下载的问题
        if(url != null && (url.endsWith(".apk") || url.contains(".apk?")))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            webView.getContext().startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * 页面加载完成
     *
     * @param webView  web view
     * @param url url
     */
    @Override
    public void onPageFinished(WebView webView, String url)
    {
        super.onPageFinished(webView, url);
        //内存回收
        if(mFragmentReference != null && mFragmentReference.get() != null) {
            final WebPlusNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
            // endLoading is called only while the error view still reports loading, so a finish
            // after an already-ended load does not call it again.
            if (mErrorView != null && mErrorView.isLoading())
            {
                mErrorView.endLoading();
            }
            // Content is made visible on every page finish, whether or not an error was reported
            // earlier.
            final ViewGroup mContentLayout = mFragmentReference.get().mContentLayout;
            if (mContentLayout != null)
            {
                mContentLayout.setVisibility(View.VISIBLE); //显示内容

            }
        }
    }


    /**
     * 收到网络请求错误
     *
     * @param errorCode 错误码
     */
    @Override
    public void onReceiveNetError(int errorCode, String failingUrl)
    {
        //内存回收
        if(mFragmentReference == null || mFragmentReference.get() == null) {
            return;
        }
        // Net-check failure reported by the superclass. It stops the web view, hides the content,
        // and passes errorCode straight to endLoading without the 2/3/4 mapping the other error
        // paths use.
        Alog.e(TAG, "onReceiveNetError" + " failingUrl=" + failingUrl + ", errorCode=" + errorCode);
        WebView mWebView = this.mFragmentReference.get().mWebView;
        final WebPlusNetStatusErrorView mErrorView = mFragmentReference.get().mErrorView;
        ViewGroup mContentLayout = mFragmentReference.get().mContentLayout;

        if (mWebView != null)
        {
            mWebView.stopLoading();
        }
        if (mContentLayout != null)
        {
            mContentLayout.setVisibility(View.GONE);
        }
        if (mErrorView != null)
        {
            mErrorView.endLoading(false, errorCode);
        }
    }



    /**
     * 资源请求交由父类处理
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // Pass-through: every resource request is left to the superclass.
        return super.shouldInterceptRequest(webView, request);
    }
}
