/*
 * Response that carries toast text as data, with an empty msg.
 */
package com.wx.open.service.results

class ToastSdkResponse(code: Int, val data: ToastMsg) : SdkResponse(code, "") {

    override fun toString(): String {
        return "SdkApi AppStatusResponse: data=$data, ${super.toString()}"
    }
}
