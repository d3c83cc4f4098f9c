/*
 * Lets the page ask for the pictorial screen over the keyguard and learn whether it opened. The
 * IPictorialProvider found through ARouter decides whether the device supports it. If it does,
 * showPictorial runs on the UI thread and its onOpen or onClose callback sends success or failure;
 * otherwise the page gets an immediate empty success.
 */
package com.wx.desktop.webplus.webview.js.Executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.JsApiScore;
import androidx.annotation.Keep;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.wx.desktop.api.pictorial.IPictorialProvider;
import com.wx.desktop.api.pictorial.PictorialCallback;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

@Keep
@JsApi(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.KEYGUARD_LOCKED
)
@JsApiScore(score = 0)
public class UnlockKeyguardExecutor extends BaseJsApiExecutor {
    public static final String TAG = "UnlockKeyguardExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment webExtFragment, JsApiObject jsApiObject, final IJsApiCallback callback) throws
            JSONException, IllegalArgumentException {
        LogUtil2.debug(TAG, "vip.unlockKeyguard()   object = " + jsApiObject.toString());
        // Without a fragment or an activity, the method returns without replying to the page.
        if (webExtFragment == null || webExtFragment.getActivity() == null) {
            LogUtil2.warn(TAG, "handleJsApi fragment or fragment.getActivity() is null");
            return;
        }
        // The provider is looked up by the ARouter path /third/pictorial and cast to
        // IPictorialProvider.
        IPictorialProvider pictorialProvider =
                (IPictorialProvider) ARouter.getInstance().build("/third/pictorial").navigation();
        if (pictorialProvider.isSupported(webExtFragment.getActivity())) {
            LogUtil2.info(TAG, "handleJsApi  isKeyguardLocked is true");
            // the keyguard dismiss request has to run on the main thread
            BackgroundExecutor.runOnUiThread(() -> pictorialProvider.showPictorial(webExtFragment.getActivity(),
                    new PictorialCallback() {
                        @Override
                        public void onOpen() {
                            // The page receives only success or failure here, with no further
                            // detail.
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
            // An unsupported device gets the same empty success as an opened pictorial screen, so
            // the page cannot tell the two apart.
            JsApiResponse.invokeSuccess(callback, new JSONObject());
            LogUtil2.info(TAG, "handleJsApi  isKeyguardLocked is false");
        }
    }

}
