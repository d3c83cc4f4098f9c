package com.wx.desktop.webplus.webview.js.Executor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.score.b_2;
import com.platform.usercenter.tools.algorithm.Base64Helper;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.wx.desktop.webplus.webview.WebExtFragment;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import common.core.log.util.LogUtil2;

/**
 * Forwards a web call to a content provider's call() method, only for the authority of
 * DEFAULT_URI, and returns the provider's response as JSON.
 */
@b_2(score = 1)
@a_2(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.ASSISTANT_SCREEN_APP
)
@Keep
public class AssistantScreenAppExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AssistantScreenExecutor";

    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";

    /**
     * Action used when the request gives none.
     */
    private static final String DEFAULT_SUBSCRIBE = "0";


    private JSONObject callAssistantScreen(h jsApiObject) {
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

    private JSONObject parseRequest(h jsApiObject) {
        if (jsApiObject == null) {
            LogUtil2.warn(TAG, "callAssistantScreen jsApiObject is null");
            return null;
        }

        // A missing action falls back to "0" and a missing uri to DEFAULT_URI. Data has no
        // default, and an empty value fails the call below.
        String action = jsApiObject.e("action", DEFAULT_SUBSCRIBE);
        String uri = jsApiObject.e("uri", DEFAULT_URI);
        return callAssistantScreen(uri, action, jsApiObject.d("data"));
    }

    private JSONObject parseResponse(String resultData) {
        // An empty or non-JSON response gives null, which handleJsApi turns into a failed reply.
        if (TextUtils.isEmpty(resultData)) {
            return null;
        }

        try {
            return new JSONObject(resultData);
        } catch (JSONException e) {
            c.c.a.a.a_2.h(TAG, e);
        }
        return null;
    }

    @Override
    public void handleJsApi(e webExtFragment, h jsApiObject, c_2 callback) {
        // A null at any step means failure; a parsed object is sent back unchanged.
        JSONObject jsonObject = callAssistantScreen(jsApiObject);
        if (jsonObject == null) {
            JsApiResponse.invokeFailed(callback);
            return;
        }
        JsApiResponse.invokeSuccess(callback, jsonObject);
    }

    private JSONObject callAssistantScreen(String uri, String action, String data) {
        // Returns without calling the provider when data is empty or the context reference has
        // been cleared.
        if (TextUtils.isEmpty(data) || WebExtFragment.mReference == null || WebExtFragment.mReference.get() == null) {
            return null;
        }

        Context context = WebExtFragment.mReference.get();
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
            // Any exception from the provider call becomes null, and so a failed reply rather than
            // a crash.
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
        // The response is logged only after Base64 and XOR encoding, never in plain form.
        LogUtil2.warn(TAG, "callAssistantScreen response = " + XORUtils.encrypt(Base64Helper.base64EncodeSafe(response), 8));
        return parseResponse(response);
    }
}
