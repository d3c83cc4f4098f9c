/*
 * Waits for an SMS verification code and passes it back to the page. handleJsApi registers a
 * listener, keyed by the JsApiContext hash code, on the SmsCodeHelper obtained for the activity.
 * It replies once with success or failure and then cancels that key. It also adds a lifecycle
 * observer that releases the helper when the activity is destroyed.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;
import com.heytap.webpro.utils.BaseLifecycleObserver;
import com.heytap.webpro.utils.SmsCodeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     短信读取结果回传
 * </pre>
 */
@JsApiInfo(method = "onStartSmsCode", product = "vip")
@JsApiScore(score = 80, permissionType = 4)
@Keep
public final class ReadSmsExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        if (context == null) {
            invokeFailed(callback);
            return;
        }

        // Defaults to 6 digits when the page sends no codeLength.
        int codeLength = request.getInt("codeLength", 6);

        int hash = context.hashCode();
        SmsCodeHelper smsHelper = SmsCodeHelper.getInstance(context.getActivity());
        // Cancels any earlier registration under this key before registering the new listener.
        smsHelper.cancel(hash);
        smsHelper.registerListener(hash, codeLength, (hashCode, smsCode) -> {
            // An empty code, or a callback for a different key, is reported as failure, and the
            // registration is then cancelled.
            if (TextUtils.isEmpty(smsCode) || hash != hashCode) {
                invokeFailed(callback);
                smsHelper.cancel(hash);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("smsCode", smsCode);
                invokeSuccess(callback, jsonObject);
            } catch (JSONException e) {
                Logger.error(ReadSmsExecutor.class.getSimpleName(), e);
                invokeFailed(callback);
            } finally {
                smsHelper.cancel(hash);
            }

        });
        // Each call adds a new observer holding the helper, and each observer releases the helper
        // when the activity is destroyed.
        context.getActivity().getLifecycle().addObserver(new SmsHelperLifecycleObserver(smsHelper));
    }

    /**
     * Holds the helper until onDestroy, then releases it and clears the field, so the null check
     * keeps a second onDestroy from releasing it again.
     */
    private static class SmsHelperLifecycleObserver extends BaseLifecycleObserver {

        private SmsCodeHelper smsCodeHelper;

        public SmsHelperLifecycleObserver(final SmsCodeHelper smsCodeHelper) {
            this.smsCodeHelper = smsCodeHelper;
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            Logger.info("SmsHelperLifecycleObserver", "onDestroy smsCodeHelper is %s", smsCodeHelper);
            if (smsCodeHelper != null) {
                smsCodeHelper.release();
                smsCodeHelper = null;
            }
        }
    }

}
