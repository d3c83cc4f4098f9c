/*
 * Chrome client for WebFragment that opens new windows as new pages, drops page titles while
 * offline, and routes file chooser requests through a pictorial provider looked up with ARouter.
 * New pages reuse the current fragment class and the activity named by its Style annotation, or
 * WebExtCompatActivity by default. File choosing first shows the provider's UI and falls back to
 * the base class when the provider reports no support.
 */
package com.wx.desktop.webplus.webview;

import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Keep;

import common.core.log.util.LogUtil2;

import com.heytap.webpro.core.WebProLauncher;
import com.heytap.webpro.annotation.Style;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.wx.desktop.api.pictorial.IPictorialProvider;
import com.wx.desktop.api.pictorial.PictorialCallback;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebChromeClient;
import com.heytap.basic.util.NetworkUtils;

import java.lang.ref.WeakReference;
import com.alibaba.android.arouter.launcher.ARouter;

@Keep
public class WebViewChromeClient extends UwsWebChromeClient {

    private static final String TAG = "VipWebViewChromeClient";

    /**
     * 所属的fragment
     */
    private final WeakReference<WebFragment> mFragmentReference;

    /**
     * WebViewChromeClient
     *
     * @param webFragment WebFragment
     */
    public WebViewChromeClient(WebFragment webFragment) {
        super(webFragment);
        mFragmentReference = new WeakReference<>(webFragment);
    }

    @Override
    protected void onOpenNewWebView(WebView webView, String url) {
        // The new page uses the same fragment class as the current one; the activity comes from
        // that class's Style annotation when present.
        Class fragmentName = mFragmentReference.get().getClass();
        Style annotation = (Style) fragmentName.getAnnotation(Style.class);
        Class activityClass;
        if (annotation != null && annotation.activity() != null) {
            // 使用宿主activity
            activityClass = annotation.activity();
        } else {
            //默认
            activityClass = WebExtCompatActivity.class;
        }
        new WebProLauncher().setUrl(url).setFragment(fragmentName, activityClass).start(webView.getContext());
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // While offline, received titles are logged and never passed to the base class.
        if (!NetworkUtils.isConnectNet(webView.getContext())) {
            LogUtil2.warn(TAG, "isConnectNet==false");
        } else {
            super.onReceivedTitle(webView, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The provider is looked up by its route path on every file chooser request.
        IPictorialProvider provider = (IPictorialProvider) ARouter.getInstance().build("/third/pictorial").navigation();
        if (provider.isSupported(webView.getContext())) {
            LogUtil2.debug(TAG, "not isKeyguardLocked");
            // The UI is posted to the UI thread after a 500 ms delay on Android 9 and below, and
            // at once on newer versions.
            BackgroundExecutor.runOnUiThread(() -> {
                provider.showPictorial(webView.getContext(), new PictorialCallback() {
                    @Override
                    public void onOpen() {
                        // When the provider's UI opens, this method runs again with the same
                        // WebView, callback and parameters.
                        WebViewChromeClient.this.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                        LogUtil2.warn(TAG, "requestDismissKeyguard DismissSucceeded");
                    }

                    @Override
                    public void onClose() {
                        // Closing answers the WebView with null, which cancels the pending file
                        // request.
                        filePathCallback.onReceiveValue(null);
                        LogUtil2.warn(TAG, "requestDismissKeyguard DismissCancelled");
                    }
                });
            }, Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? 500L : 0L);
            // Returning true tells the WebView that filePathCallback will be answered later.
            return true;
        } else {
            LogUtil2.warn(TAG, "isKeyguardLocked");
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
