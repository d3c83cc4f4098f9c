/*
 * Serves makeToast by rejecting empty content with ParamException. Otherwise the text goes to the
 * overridable makeToast with the application context, and success is replied right after.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

/**
 * vip.makeToast: shows the page's "content" as a short toast.
 */
public class ToastInterceptor extends BaseJsApiInterceptor {

    public ToastInterceptor() {
        super("vip", "makeToast");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        String content = apiObject.getString("content", "");
        if (TextUtils.isEmpty(content)) {
            throw new ParamException("param content is empty");
        }
        // The application context is used, so the toast does not hold on to the page's activity.
        makeToast(fragment.getActivity().getApplicationContext(), content);
        onSuccess(callback);
        return true;
    }

    /**
     * Overriding this changes how the text appears while keeping the empty-content check in
     * intercept.
     */
    public void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
