package com.heytap.webpro.core;

import android.webkit.JavascriptInterface;

import com.heytap.webpro.jsapi.JsApiManager;

import java.lang.ref.WeakReference;

/**
 * The object a WebProFragment adds to its WebView as {@code window.WebProBridge}. A page calls
 * {@code WebProBridge.invoke("vip.makeToast", '{"content":"hi"}', "onToastDone")}; the executor
 * registered for the name runs and its answer {"code", "msg", "data"} is passed to
 * {@code window.onToastDone} in the page.
 */
public class WebProJsInterface {
    public static final String NAME = "WebProBridge";

    private final WeakReference<WebProFragment> mFragment;
    private final JsApiManager mJsApiManager;

    public WebProJsInterface(WebProFragment fragment, JsApiManager jsApiManager) {
        mFragment = new WeakReference<>(fragment);
        mJsApiManager = jsApiManager;
    }

    @JavascriptInterface
    public void invoke(String method, String arguments, String callbackFunction) {
        WebProFragment fragment = mFragment.get();
        if (fragment == null) {
            return;
        }
        mJsApiManager.execute(method, arguments, response -> {
            WebProFragment target = mFragment.get();
            if (target != null) {
                target.callJsFunction(callbackFunction, response);
            }
        });
    }
}
