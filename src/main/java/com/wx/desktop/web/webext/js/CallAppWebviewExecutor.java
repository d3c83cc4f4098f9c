/*
 * Forwards the whole argument object of vip.postWebviewMessage, as a JSON string, to the hosting
 * DesktopWebExtFragment. It then reports success without waiting for any reply.
 */
package com.wx.desktop.web.webext.js;

import com.arover.app.logger.Alog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.web.webext.constant.WebConstants;

import org.json.JSONException;

@JsApi(method = WebConstants.JSApiMethod.CALL_APP_WEBVIEW, product = "vip")
public class CallAppWebviewExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CallAppWebviewExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment webFragment, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        Alog.d(TAG, "handleJsApi apiArguments = " + apiArguments.toString());
        ((DesktopWebExtFragment) webFragment).postWebviewMessage(apiArguments.toString());
        CommonJsResponse.INSTANCE.callSuccessResponse(callback);
    }
}
