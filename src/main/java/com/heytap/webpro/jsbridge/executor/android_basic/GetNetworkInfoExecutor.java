/*
 * Reports connectivity to the page. handleJsApi moves the work onto TaskExecutor, and
 * getNetworkInfo builds a two-field JSON object that goes to the success callback. Any throwable
 * raised along the way becomes a failure that carries its message.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.basic.util.AppContextProvider;
import com.heytap.basic.util.NetworkUtils;
import com.heytap.basic.util.TaskExecutor;
import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;

import org.json.JSONException;
import org.json.JSONObject;

@JsApiInfo(method = "getNetworkInfo", product = "vip")
@JsApiScore(score = 1)
@Keep
public class GetNetworkInfoExecutor extends BaseJsApiExecutor {

    /**
     * Protected so a subclass can add or replace fields; the result has the shape {"hasConnect":
     * true, "networkType": ...}, with the type stored as NetworkUtils returns it.
     */
    protected JSONObject getNetworkInfo(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hasConnect", NetworkUtils.isConnected(context));
        jsonObject.put("networkType", NetworkUtils.getNetworkType(context));
        return jsonObject;
    }

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        TaskExecutor.execute(() -> {
            try {
                // Uses the application context, not the activity from the JsApiContext, so the
                // query does not need the page's activity when the task runs.
                JSONObject jsonObject = getNetworkInfo(AppContextProvider.getAppContext());
                invokeSuccess(callback, jsonObject);
            } catch (Throwable e) {
                invokeFailed(callback, e.getMessage());
            }
        });
    }
}
