/*
 * Base web fragment that sets a custom user agent and installs a client which reports finished
 * page URLs. It also owns a monitor observer tied to the view's lifetime: the observer is created
 * in onViewCreated and cleared in onDestroyView.
 */
package app.jsapi.vip.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsapi.webplus.ua.RewardListenerHolder;

import com.wx.desktop.biz_uws_webview.bizuws.utils.UwsMonitorObserver;
import com.wx.desktop.biz_uws_webview.bizuws.utils.UrlLoader;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusCheckWebView;
import com.wx.desktop.biz_uws_webview.uws.view.WebPlusWebExtFragment;
import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebViewClient;

public abstract class MonitorWebFragment extends WebPlusWebExtFragment {

    public UwsMonitorObserver mMonitorObserver;

    protected void checkAndLoadUrl(String url, int layoutStatus, WebPlusCheckWebView.LoadErrorCallback callback) {
        // Without a web view the call does nothing, and the callback is never invoked.
        if (mWebView == null) {
            return;
        }
        UrlLoader.loadUrlWithCheck(mWebView, url, layoutStatus, callback);
    }

    @Override
    protected void setWebViewSettings(WebSettings webSettings) {
        // The user agent built from the current string replaces that string completely.
        webSettings.setUserAgentString(
                RewardListenerHolder.create(getContext(), webSettings.getUserAgentString()).build().getUserAgent());
    }

    @Override
    protected UwsWebViewClient onCreateUcWebViewClient() {
        return new MonitorWebViewClient(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMonitorObserver = new UwsMonitorObserver(this);
    }

    @Override
    public void onDestroyView() {
        // Relies on onViewCreated having run; clearing the field afterwards tells the client that
        // monitoring has stopped.
        mMonitorObserver.detachFragment();
        mMonitorObserver = null;
        super.onDestroyView();
    }
}
