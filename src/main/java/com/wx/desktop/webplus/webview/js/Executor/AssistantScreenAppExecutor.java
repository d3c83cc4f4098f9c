/*
 * Forwards a page's request to a content provider through ContentResolver.call and returns the
 * provider's reply to the page as JSON. handleJsApi goes through parseRequest, which fills in the
 * default action and uri, then through the three-argument callAssistantScreen. That method needs a
 * context from DesktopWebExtFragment.mReference and accepts only content URIs whose authority
 * equals that of DEFAULT_URI. A missing piece, a rejected URI, a thrown exception, a null Bundle
 * or an unparsable response each yield null, which handleJsApi turns into a failed reply.
 */
package com.wx.desktop.webplus.webview.js.Executor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.JsApiScore;
import com.platform.usercenter.tools.algorithm.Base64Helper;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.wx.desktop.web.webext.DesktopWebExtFragment;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import common.core.log.util.LogUtil2;

@JsApiScore(score = 1)
@JsApi(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.ASSISTANT_SCREEN_APP
)
@Keep
public class AssistantScreenAppExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AssistantScreenExecutor";

    /**
     * Used both as the default uri and as the reference authority in isAssistantScreenUri.
     */
    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";

    /**
     * Default action name passed to ContentResolver.call when the request has no action.
     */
    private static final String DEFAULT_SUBSCRIBE = "0";


    private JSONObject callAssistantScreen(JsApiObject jsApiObject) {
        return parseRequest(jsApiObject);
    }

    private boolean isAssistantScreenUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        Uri defaultUri = Uri.parse(DEFAULT_URI);
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && defaultUri.getAuthority() != null
                && defaultUri.getAuthority().equals(uri.getAuthority());
    }

    private JSONObject parseRequest(JsApiObject jsApiObject) {
        if (jsApiObject == null) {
            LogUtil2.warn(TAG, "callAssistantScreen jsApiObject is null");
            return null;
        }

        String action = jsApiObject.getString("action", DEFAULT_SUBSCRIBE);
        String uri = jsApiObject.getString("uri", DEFAULT_URI);
        return callAssistantScreen(uri, action, jsApiObject.getString("data"));
    }

    /**
     * Empty or malformed response text yields null rather than an empty object, so handleJsApi
     * reports failure.
     */
    private JSONObject parseResponse(String resultData) {
        if (TextUtils.isEmpty(resultData)) {
            return null;
        }

        try {
            return new JSONObject(resultData);
        } catch (JSONException e) {
            LogUtil2.error(TAG, e);
        }
        return null;
    }

    @Override
    public void handleJsApi(IJsApiFragment webExtFragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        JSONObject jsonObject = callAssistantScreen(jsApiObject);
        if (jsonObject == null) {
            JsApiResponse.invokeFailed(callback);
            return;
        }
        JsApiResponse.invokeSuccess(callback, jsonObject);
    }

    private JSONObject callAssistantScreen(String uri, String action, String data) {
        if (TextUtils.isEmpty(data) || DesktopWebExtFragment.mReference == null || DesktopWebExtFragment.mReference.get() == null) {
            return null;
        }

        // get() is read again here and rechecked below, because the referent can be cleared after
        // the check above.
        Context context = DesktopWebExtFragment.mReference.get();
        if (context == null || context.getContentResolver() == null) {
            LogUtil2.warn(TAG, "context not null or ContentResolver not null");
            return null;
        }

        Uri targetUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        if (!isAssistantScreenUri(targetUri)) {
            LogUtil2.warn(TAG, "callAssistantScreen uri is not supported");
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Bundle extras = new Bundle();
        extras.putString("data", data);
        Bundle result;
        try {
            // The provider call runs synchronously on the calling thread, and any exception it
            // throws is logged and turned into a null result.
            result = contentResolver.call(targetUri, action, null, extras);
        } catch (Exception exception) {
            LogUtil2.warn(TAG, "callAssistantScreen :" + exception.getMessage());
            return null;
        }

        if (result == null) {
            LogUtil2.warn(TAG, "callAssistantScreen result is null");
            return null;
        }
        String response = result.getString("response");
        // The response reaches the log only after Base64Helper and XORUtils.encrypt have
        // transformed it.
        LogUtil2.warn(TAG, "callAssistantScreen response = " + XORUtils.encrypt(Base64Helper.base64EncodeSafe(response), 8));
        return parseResponse(response);
    }
}
