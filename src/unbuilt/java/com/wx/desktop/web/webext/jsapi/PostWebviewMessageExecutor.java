/*
 * Handles "postWebviewMessage" by passing the whole argument object, serialised with toString, to
 * DesktopWebExtFragment.postWebviewMessage. It replies success straight away. The host must be a
 * DesktopWebExtFragment, or the cast throws ClassCastException.
 */
package com.wx.desktop.web.webext.jsapi;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.web.webext.DesktopWebExtFragment;

import common.core.log.util.LogUtil2;

import org.json.JSONException;

@JsApi(method = "postWebviewMessage", product = "vip")
public class PostWebviewMessageExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws JSONException {
        LogUtil2.debug("CallAppWebviewExecutor", "handleJsApi apiArguments = " + apiArguments.toString());
        DesktopWebExtFragment fragment = (DesktopWebExtFragment) host;
        fragment.postWebviewMessage(apiArguments.toString());
        JsApiResults.INSTANCE.succeed(callback);
    }
}
