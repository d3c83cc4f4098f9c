/*
 * Copies the request's "code" string to the clipboard through the page's activity and echoes it
 * back to the caller as the "content" field of a success result.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.ClipboardUtils;

import org.json.JSONObject;

@JsApiInfo(method = "copyCode", product = "vip")
@JsApiScore(score = 30)
@Keep
public class CopyCodeExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        // The same value is copied and then returned, so the page can confirm what was put on the
        // clipboard.
        String code = request.getString("code");
        ClipboardUtils.copy(context.getActivity(), code);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", code);
        invokeSuccess(callback, jsonObject);
    }
}
