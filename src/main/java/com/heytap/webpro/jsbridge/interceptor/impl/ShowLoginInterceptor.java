/*
 * Handles the "vip"/"showLogin" JS call by first fetching the user entity through the product's
 * registered "getToken" interceptor, then opening the login page that a subclass supplies. Success
 * is reported only when that lookup returns data and the activity still exists; any other outcome
 * reports failure. A missing or different getToken interceptor, or a null LiveData, makes the call
 * throw.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.JsInterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;

public abstract class ShowLoginInterceptor extends BaseJsApiInterceptor {
    public ShowLoginInterceptor() {
        super("vip", "showLogin");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment,
                             JsApiObject jsApiObject,
                             IJsApiCallback callback) throws Throwable {
        IJsApiInterceptor iJsApiInterceptor =
                JsInterceptorManager.getInstance().getJsApiInterceptor(fragment.getProductId(),
                        "vip", "getToken");
        // instanceof is false for null, so an unregistered getToken falls through to the
        // exception.
        if (iJsApiInterceptor instanceof GetTokenInterceptor) {
            LiveData data =
                    ((GetTokenInterceptor) iJsApiInterceptor).getUserEntity(fragment.getActivity());
            if (data != null) {
                data.observe(fragment.getActivity(), (Observer<CommonResponse>) commonResponse -> {
                    // getActivity is read again because the observer runs later, and
                    // jump2LoginPage needs a non-null context.
                    if (commonResponse.success && commonResponse.data != null && fragment.getActivity() != null) {
                        jump2LoginPage(fragment.getActivity());
                        onSuccess(callback);
                    } else {
                        onFailed(callback);
                    }
                });
                return true;
            }
        }
        // Reached both when no GetTokenInterceptor is registered and when getUserEntity returns
        // null.
        throw new NotImplementException("GetTokenInterceptor not impl");
    }

    /**
     * Called with the fragment's activity, just before the callback is told of success.
     */
    public abstract void jump2LoginPage(Context context);
}
