/*
 * WebView client that passes each finished page URL to its fragment's monitor observer, holding
 * the fragment only weakly.
 */
package app.jsapi.vip.webview;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.wx.desktop.biz_uws_webview.uws.view.webclient.UwsWebViewClient;

import java.lang.ref.WeakReference;

public class MonitorWebViewClient extends UwsWebViewClient {

    @NonNull
    protected final WeakReference<MonitorWebFragment> ownerRef;

    public MonitorWebViewClient(@NonNull MonitorWebFragment fragment) {
        super(fragment);
        ownerRef = new WeakReference<>(fragment);
    }

    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        super.onPageFinished(view, url);
        MonitorWebFragment fragment = ownerRef.get();
        // Skips recording once the fragment is gone or its view has been destroyed.
        if (fragment != null && fragment.mMonitorObserver != null) {
            fragment.mMonitorObserver.recordUrl(url);
        }
    }
}
