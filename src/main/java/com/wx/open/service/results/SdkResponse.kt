/*
 * Builds the code-and-message results returned to SDK callers and packs them into an Android
 * Bundle. Each response built here passes its code through ErrorCodeMapper.mapCode in the
 * constructor. The companion turns the object, including any subclass fields, into JSON with Gson
 * and stores that string under the responseResult key.
 */
package com.wx.open.service.results

import android.os.Bundle
import com.google.gson.Gson
import com.wx.open.service.ErrorCodeMapper
import common.core.log.util.LogUtil2

private const val TAG = "SdkApi:SdkResponse"
private const val RESULT_KEY = "responseResult"

open class SdkResponse(code: Int, msg: String) {
    var code: Int = ErrorCodeMapper.mapCode(code)
    var msg: String = msg

    companion object {

        @JvmStatic
        fun ok(): SdkResponse {
            return SdkResponse(0, "")
        }

        /**
         * The toast variants add a data object, so the JSON holds the text as data.toast next to
         * code and msg.
         */
        fun errorWithToast(code: Int, toast: String): SdkResponse {
            return ToastSdkResponse(code, ToastMsg(toast))
        }

        fun okWithToast(toast: String): SdkResponse {
            return ToastSdkResponse(0, ToastMsg(toast))
        }

        @JvmStatic
        fun createErrResponse(code: Int, msg: String): Bundle {
            val bundle = Bundle()
            val sdkResponse = SdkResponse(code, msg)
            val json = Gson().toJson(sdkResponse)
            LogUtil2.log(TAG, "createErrResponse: $json")
            bundle.putString(RESULT_KEY, json)
            return bundle
        }

        @JvmStatic
        fun create(result: Pair<Int, String>): Bundle {
            // The code is mapped here, then mapped again by the SdkResponse constructor inside
            // createErrResponse.
            val code = ErrorCodeMapper.mapCode(result.first)
            return createErrResponse(code, result.second)
        }

        @JvmStatic
        fun toBundle(sdkResponse: SdkResponse): Bundle {
            val bundle = Bundle()
            val json = Gson().toJson(sdkResponse)
            LogUtil2.log(TAG, "toBundle: $json")
            bundle.putString(RESULT_KEY, json)
            return bundle
        }
    }

    override fun toString(): String {
        return ("SdkApi Result{code=$code, msg=$msg}")
    }
}
