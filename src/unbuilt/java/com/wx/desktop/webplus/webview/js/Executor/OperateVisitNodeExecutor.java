package com.wx.desktop.webplus.webview.js.Executor;

import androidx.annotation.Keep;

import com.heytap.webpro.i.a_2;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.c_2;
import com.heytap.webpro.jsapi.e;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.score.b_2;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;

@a_2(
        product = VipCommonApiMethod.PRODUCT,
        method = "operateVisitNode"
)
@b_2(score = 100)
@Keep
public class OperateVisitNodeExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(e fragment, h jsApiObject, c_2 callback) throws JSONException, IllegalArgumentException {
        // Same activity-hashCode id as the chain and session executors. The reply carries no data.
        UcVisitAgent.getInstance().operateVisitNode(fragment.getActivity().hashCode(), jsApiObject.a());
        invokeSuccess(callback);
    }
}
