/*
 * Answers the page's getVisitSessionInfo call with the visit session JSON that UcVisitAgent
 * returns for the hosting activity.
 */
package com.wx.desktop.webplus.webview.js.Executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.JsApiScore;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.wx.desktop.webplus.webview.js.VipCommonApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(
        product = VipCommonApiMethod.PRODUCT,
        method = "getVisitSessionInfo"
)
@JsApiScore(score = 60)
@Keep
public class GetVisitSessionExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The hosting activity's hashCode identifies the page, the same value the
        // operateVisitChain and operateVisitNode executors pass, and the whole request object is
        // handed over as parameters; the fragment must be attached to an activity at this point.
        JSONObject result = UcVisitAgent.getInstance()
                .getVisitSession(fragment.getActivity().hashCode(), jsApiObject.asObject());
        invokeSuccess(callback, result);
    }
}
