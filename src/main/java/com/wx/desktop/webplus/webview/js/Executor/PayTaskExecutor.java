/*
 * Starts a native payment for the page by passing the request's payData string to the IPayProvider
 * that ARouter resolves.
 */
package com.wx.desktop.webplus.webview.js.Executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.JsApiScore;
import com.wx.desktop.api.paysdk.IPayProvider;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import java.util.Set;
import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

@JsApiScore(permissionType = 5, score = 95)
@JsApi(
        product = VipCommonApiMethod.PRODUCT,
        method = VipCommonApiMethod.PAY_TASK
)
@Keep
public class PayTaskExecutor extends BaseJsApiExecutor {
    private static final String TAG = "PayTaskExecutor";

    public static final String MSG_NO_LOGIN = "not login";
    public static final int CODE_NO_LOGIN = -2;

    private static Set responseSet;


    @Override
    public void handleJsApi(IJsApiFragment iWebExtFragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        LogUtil2.debug(TAG, "payData");
        // The provider is found by interface through ARouter and given the context from
        // ContextUtil rather than the fragment's activity; payData is passed on as read, and
        // callback is never invoked in this method, so the page gets no reply from it.
        ARouter.getInstance().navigation(IPayProvider.class).pay(ContextUtil.getContext(), jsApiObject.getString("payData"));
    }
}
