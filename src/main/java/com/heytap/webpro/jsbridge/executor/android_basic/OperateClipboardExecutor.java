/*
 * Handles clipboard requests according to the "type" field. "set" copies the "content" string and
 * echoes it back, "get" throws NotImplementException, and any other value throws ParamException.
 * Exceptions leave through handleJsApi, which is declared to throw Throwable.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import androidx.annotation.Keep;

import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.ClipboardUtils;

import org.json.JSONObject;

@JsApiInfo(method = "operateClipboard", product = "vip")
@JsApiScore(score = 30)
@Keep
public class OperateClipboardExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        JSONObject jsonObject = request.getJson();

        // JSONObject.getString throws JSONException when "type" is missing, so a request without a
        // type fails here before any branch runs.
        String type = jsonObject.getString("type");
        if ("set".equals(type)) {
            String code = jsonObject.getString("content");
            ClipboardUtils.copy(context.getActivity(), code);
            JSONObject result = new JSONObject();
            result.put("content", code);
            invokeSuccess(callback, result);
        } else if ("get".equals(type)) {
            // Reading is rejected with its own exception rather than the generic parameter error,
            // so an unsupported operation can be told apart from a bad type.
            throw new NotImplementException("get not implement");
        } else {
            throw new ParamException("param type is error");
        }
    }
}
