/*
 * Hands the page's operateVisitChain request to UcVisitAgent, keyed by the hosting activity's
 * hashCode, and reports a plain success.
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
        method = "operateVisitChain"
)
@JsApiScore(score = 100)
@Keep
public class OperateVisitChainExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        UcVisitAgent.getInstance().operateVisitChain(fragment.getActivity().hashCode(), jsApiObject.asObject());
        // The success carries no data and is sent only after operateVisitChain returns, so an
        // exception thrown before this line means no success reply.
        invokeSuccess(callback);
    }
}
