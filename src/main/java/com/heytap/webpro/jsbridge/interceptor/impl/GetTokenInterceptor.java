/*
 * Serves getToken asynchronously. A subclass supplies a LiveData of the account result, which is
 * observed with the activity as lifecycle owner, and each delivered value becomes a reply.
 * intercept returns true at once, whether or not a reply has been sent yet.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

/**
 * vip.getToken: the signed-in user's token, from the app's account service.
 */
public abstract class GetTokenInterceptor extends BaseJsApiInterceptor {

    public GetTokenInterceptor() {
        super("vip", "getToken");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        LiveData<CommonResponse<JSONObject>> data = getUserEntity(fragment.getActivity());
        // A null LiveData means there is nothing to observe, so the default failure is sent
        // straight away.
        if (data == null) {
            onFailed(callback);
            return true;
        }
        // Observation ends when the activity is destroyed, so a value arriving later never
        // produces a reply. Each further emission before then replies again.
        data.observe(fragment.getActivity(), response -> {
            if (response != null && response.success) {
                onSuccess(callback, response.data);
            } else {
                onFailed(callback, JsApiResponse.CODE_FAILED, response == null ? "failed" : response.msg);
            }
        });
        return true;
    }

    public abstract LiveData<CommonResponse<JSONObject>> getUserEntity(Context context);
}
