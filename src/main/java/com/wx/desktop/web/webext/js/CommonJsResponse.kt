/*
 * Wraps JsApiResponse so JS API handlers answer in one shape. Success sends code 0 with an empty
 * message, failure sends -1 with the caller's message, and both put a "result" field in the
 * payload.
 */
package com.wx.desktop.web.webext.js

import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.JsApiResponse
import org.json.JSONObject

object CommonJsResponse {
    /**
     * 公用的成功返回
     */
    fun callSuccessResponse(callBack: IJsApiCallback) {
        // With no data given, the payload is just {"result": 0}.
        callSuccessResponse(callBack, JSONObject().apply {
            put("result", 0)
        })
    }

    /**
     * 公用的成功返回，携带数据
     */
    fun callSuccessResponse(callBack: IJsApiCallback, jsonObject: JSONObject) {
        JsApiResponse.invokeSuccess(callBack, 0, "", jsonObject)
    }

    /**
     * 公用失败返回
     */
    @JvmOverloads
    fun callFailResponse(callBack: IJsApiCallback, msg: String, failureCode: Int = -1) {
        // The response code is always -1, and failureCode only reaches the payload:
        // callFailResponse(cb, "x", 5) sends -1, "x" and {"result": 5}.
        JsApiResponse.invokeFailed(callBack, -1, msg, JSONObject().apply {
            put("result", failureCode)
        })
    }

}
