/*
 * Handles startActivity by requiring a non-empty action, then passing the action, the optional
 * packageName and the params object to JumpHelper, which performs the launch. Success is reported
 * once that call returns without throwing.
 */
package com.heytap.webpro.jsbridge.executor.jump;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.JumpHelper;

/**
 * Starts the activity of the page's "action", in "packageName" when given, with the "params"
 * object's entries as string extras.
 */
@JsApiInfo(method = "startActivity", product = "vip")
@JsApiScore(score = 1)
@Keep
public class OpenActivityExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        String action = request.getString("action");
        if (TextUtils.isEmpty(action)) {
            throw new ParamException("param action is empty");
        }
        // optJSONObject gives null when params is absent or not a JSON object, so JumpHelper then
        // receives null instead of an error.
        JumpHelper.startActivityByAction(context.getActivity(), action, request.getString("packageName"),
                request.getJson().optJSONObject("params"));
        invokeSuccess(callback);
    }
}
