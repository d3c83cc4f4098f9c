/*
 * Response that carries an AppState as data, with msg set empty, next to the mapped code.
 */
package com.wx.open.service.results

import com.wx.desktop.core.app.data.model.AppState

class AppStateResponse(code: Int, val data: AppState) : SdkResponse(code, "") {

    override fun toString(): String {
        return "SdkApi AppStatusResponse: state=$data, ${super.toString()}"
    }
}
