/*
 * Hands the whole operateVisitNode request object to UcVisitAgent, keyed by the hosting activity's
 * hashCode.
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

@JsApi(
        product = VipCommonApiMethod.PRODUCT,
        method = "operateVisitNode"
)
@JsApiScore(score = 100)
@Keep
public class OperateVisitNodeExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        UcVisitAgent.getInstance().operateVisitNode(fragment.getActivity().hashCode(), jsApiObject.asObject());
        // The reply is an empty success sent right after operateVisitNode returns; an exception
        // thrown before it means this method sends no success.
        invokeSuccess(callback);
    }
}
