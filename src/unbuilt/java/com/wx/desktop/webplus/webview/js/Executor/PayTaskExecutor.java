package com.wx.desktop.webplus.webview.js.Executor;

import androidx.annotation.Keep;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.score.b_2;
import com.wx.desktop.api.paysdk.IPayProvider;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import java.util.Set;
import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

@b_2(permissionType = 5, score = 95)
@a_2(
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
    public void handleJsApi(e iWebExtFragment, h jsApiObject, c_2 callback) {
        LogUtil2.debug(TAG, "payData");
        // The callback is never invoked here. The raw payData string goes straight to the pay
        // provider with ContextUtil's context, not the fragment's activity.
        ARouter.getInstance().navigation(IPayProvider.class).pay(ContextUtil.getContext(), jsApiObject.d("payData"));
    }
}
