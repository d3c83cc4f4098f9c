/*
 * Handles the "goBack" JS API call in the "vip" namespace. intercept runs the static goBack,
 * reports success to the callback and returns true to mark the call as handled.
 */
package com.heytap.webpro.interceptor;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProActivity;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

public class GoBackJsApiInterceptor extends BaseJsApiInterceptor {

    public GoBackJsApiInterceptor() {
        super("vip", "goBack");
    }

    @Override
    public boolean intercept(IJsApiFragment jsApiFragment, JsApiObject currentObject, IJsApiCallback callback)
            throws Throwable {
        // jsApiFragment is dereferenced here, so goBack always receives a non-null fragment on
        // this path and takes its activity branch.
        GoBackJsApiInterceptor.goBack(jsApiFragment.getWebView(WebView.class), jsApiFragment, currentObject.asObject());
        onSuccess(callback);
        return true;
    }

    /**
     * With a fragment, going back is left to the host activity: popBack on a WebProActivity,
     * onBackPressed on any other activity, nothing when the activity is null. Only without a
     * fragment does it step back through the WebView history, and only when there is history.
     */
    public static void goBack(WebView webView, IJsApiFragment jsApiFragment, JSONObject jsApiObject) {
        if (jsApiFragment != null) {
            FragmentActivity activity = jsApiFragment.getActivity();
            if (activity instanceof WebProActivity) {
                ((WebProActivity) activity).popBack();
            } else if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }
}
