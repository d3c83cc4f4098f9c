package com.wx.desktop.webplus.webview.js.Executor;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.score.b_2;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.wx.desktop.api.pictorial.IPictorialProvider;
import com.wx.desktop.api.pictorial.PictorialCallback;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

@Keep
@a_2(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.KEYGUARD_LOCKED
)
@b_2(score = 0)
public class UnlockKeyguardExecutor extends BaseJsApiExecutor {
    public static final String TAG = "UnlockKeyguardExecutor";

    @Override
    protected void handleJsApi(e webExtFragment, h jsApiObject, final c_2 callback) throws
            JSONException, IllegalArgumentException {
        LogUtil2.debug(TAG, "vip.unlockKeyguard()   object = " + jsApiObject.toString());
        // Without an activity the call just returns, and callback is never invoked.
        if (webExtFragment == null || webExtFragment.getActivity() == null) {
            c.c.a.a.a_2.B(TAG, "handleJsApi fragment or fragment.getActivity() is null");
            return;
        }
        // The provider is looked up by its route path on every call.
        IPictorialProvider pictorialProvider =
                (IPictorialProvider) ARouter.getInstance().build("/third/pictorial").navigation();
        // When unsupported, the call succeeds at once with an empty object and no UI is shown.
        if (pictorialProvider.isSupported(webExtFragment.getActivity())) {
            LogUtil2.info(TAG, "handleJsApi  isKeyguardLocked is true");
            // the keyguard dismiss request has to run on the main thread
            BackgroundExecutor.runOnUiThread(() -> pictorialProvider.showPictorial(webExtFragment.getActivity(),
                    new PictorialCallback() {
                        @Override
                        public void onOpen() {
                            // onOpen answers success with an empty object and onClose answers
                            // failure, both through the same callback.
                            JsApiResponse.invokeSuccess(callback, new JSONObject());
                            LogUtil2.info(TAG, "requestDismissKeyguard onDismissSucceeded");
                        }

                        @Override
                        public void onClose() {
                            JsApiResponse.invokeFailed(callback);
                            LogUtil2.info(TAG, "requestDismissKeyguard DismissCancelled");
                        }
                    }));
        } else {
            JsApiResponse.invokeSuccess(callback, new JSONObject());
            LogUtil2.info(TAG, "handleJsApi  isKeyguardLocked is false");
        }
    }

}
