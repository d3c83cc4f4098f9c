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
import org.json.JSONObject;

@a_2(
        product = VipCommonApiMethod.PRODUCT,
        method = "getVisitSessionInfo"
)
@b_2(score = 60)
@Keep
public class GetVisitSessionExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(e fragment, h jsApiObject, c_2 callback) throws JSONException, IllegalArgumentException {
        // Needs an attached fragment. The activity's hashCode is the id handed to the agent, the
        // same id the operate executors use.
        JSONObject result = UcVisitAgent.getInstance()
                .getVisitSession(fragment.getActivity().hashCode(), jsApiObject.a());
        invokeSuccess(callback, result);
    }
}
