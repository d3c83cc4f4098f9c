/*
 * Handles openApp by rejecting an empty packageName, handing the launch to JumpHelper.openAppByPkg
 * and turning that call's boolean into a success or a failure reply.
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
 * Opens the app "packageName" at its launcher screen; fails when it is not installed.
 */
@JsApiInfo(method = "openApp", product = "vip")
@JsApiScore(score = 1)
@Keep
public class OpenAppExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        String packageName = request.getString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            throw new ParamException("param packageName is empty");
        }
        // A false result becomes a failure whose message names the package, e.g. "open
        // com.example.app failed", so the page can tell which launch did not happen.
        if (JumpHelper.openAppByPkg(context.getActivity(), packageName)) {
            invokeSuccess(callback);
        } else {
            invokeFailed(callback, "open " + packageName + " failed");
        }
    }
}
