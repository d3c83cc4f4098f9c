package com.wx.desktop.web.webext.jsapi

import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsapi.IJsApiCallback
import org.json.JSONObject

/**
 * ClassName : JsApiResults
 * Description : JsApi 处理结果构建工具。提供 jsApi 成功、失败结果的快速构建方法。
 */
object JsApiResults {

    /**
     * 构建处理成功结果
     * */
    fun succeed(callBack: IJsApiCallback) {
        // 内部默认携带一个 result 参数转递给 js 交互 api，无其他需要传递的参数
        val result = JSONObject().apply {
            put("result", 0)
        }
        succeedWithResult(callBack, result)
    }

    /**
     * 构建处理成功结果，并向 js 传递结果
     * */
    fun succeedWithResult(callBack: IJsApiCallback, jsonObject: JSONObject) {
        // Success always reports code 0 with an empty message, so any detail must travel in the
        // JSON payload.
        JsApiResponse.invokeSuccess(callBack, 0, "", jsonObject)
    }

    /**
     * 构建失败结果,并携带错误信息（默认错误码为 -1）
     * */
    fun fail(callBack: IJsApiCallback, msg: String) {
        failWithCode(callBack, msg, -1)
    }

    /**
     * 构建失败结果,并携带错误信息和错误码
     * */
    fun failWithCode(callBack: IJsApiCallback, msg: String, code: Int) {
        // 内部默认携带一个 result 参数转递给 js 交互 api，无其他需要传递的参数
        val result = JSONObject().apply {
            put("result", code)
        }
        // The top-level failure code is always -1. The caller's code appears only as "result"
        // inside the payload, which is where JS must read it to tell failures apart.
        JsApiResponse.invokeFailed(callBack, -1, msg, result)
    }
}
