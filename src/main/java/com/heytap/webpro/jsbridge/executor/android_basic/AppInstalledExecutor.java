/*
 * Handles the isPackageInstalled bridge call by checking the activity's PackageManager for the
 * requested package and replying with a boolean. An empty name stops the call before any lookup.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;

import org.json.JSONObject;

/**
 * Answers {"isInstalled": ...} for the "packageName" the page asks about.
 */
@JsApiInfo(method = "isPackageInstalled", product = "vip")
@JsApiScore(score = 30)
@Keep
public class AppInstalledExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        String packageName = request.getString("packageName");
        // isEmpty treats null and "" alike, so a missing or blank packageName ends here with a
        // ParamException.
        if (TextUtils.isEmpty(packageName)) {
            throw new ParamException("param packageName is empty");
        }
        boolean installed;
        try {
            context.getActivity().getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        invokeSuccess(callback, new JSONObject().put("isInstalled", installed));
    }
}
