/*
 * Serves vip.isLogin by asking the product's vip.getToken interceptor for the current user. This
 * runs only when no vip.isLogin interceptor took the call first in BaseJsApiExecutor. If that
 * interceptor is a GetTokenInterceptor and gives a LiveData, its values are observed on the
 * activity and each one is answered with isLogin. Otherwise NotImplementException makes the base
 * class answer 4004.
 */
package com.heytap.webpro.jsbridge.executor.account;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.JsInterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor;
import com.heytap.webpro.score.JsApiScore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers {"isLogin": true} when the product's getToken interceptor gets a user with a token.
 */
@JsApiInfo(method = "isLogin", product = "vip")
@JsApiScore(score = 20, permissionType = 3)
@Keep
public class IsLoginExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) throws Throwable {
        // Looked up with the page's product id, the same way the base class finds interceptors.
        IJsApiInterceptor interceptor = JsInterceptorManager.getInstance()
                .getJsApiInterceptor(fragment.getProductId(), "vip", "getToken");
        LiveData<CommonResponse<JSONObject>> user = interceptor instanceof GetTokenInterceptor
                ? ((GetTokenInterceptor) interceptor).getUserEntity(fragment.getActivity()) : null;
        // Also covers a GetTokenInterceptor that returns no LiveData.
        if (user == null) {
            throw new NotImplementException("GetTokenInterceptor not impl");
        }
        // Bound to the activity's lifecycle; the observer runs for each value emitted while the
        // activity is at least started.
        user.observe(fragment.getActivity(), response -> {
            // False when there is no response, it failed, it has no data, or authToken is missing
            // or "".
            boolean isLogin = response != null && response.success && response.data != null
                    && !response.data.optString("authToken").isEmpty();
            try {
                invokeSuccess(callback, new JSONObject().put("isLogin", isLogin));
            } catch (JSONException e) {
                invokeFailed(callback, e.getMessage());
            }
        });
    }
}
