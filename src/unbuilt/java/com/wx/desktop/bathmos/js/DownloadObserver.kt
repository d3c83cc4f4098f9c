/*
 * Forwards download progress to JavaScript. Each OapsDownloadInfo change is logged. When a JS
 * method name is set, the change is then passed to that method through IBathJsApi as one string
 * argument.
 */
package com.wx.desktop.bathmos.js

import androidx.lifecycle.Observer

import com.arover.app.logger.Alog
import com.misadex.androidutils.StringUtils
import com.wx.desktop.api.oaps.OapsDownloadInfo
import com.wx.desktop.bathmos.observer.IBathJsApi

private class DownloadObserver(
    private val jsApi: IBathJsApi,
    private val jsMethod: String
) : Observer<OapsDownloadInfo> {
    override fun onChanged(downloadInfo: OapsDownloadInfo) {
        Alog.i(
            "webinterface",
            "onChanged downloadInfo = $downloadInfo"
        )
        // With an empty method name the update is only logged.
        if (StringUtils.isEmpty(jsMethod)) {
            return
        }
        // Status 8 sends the error code and status 5 sends "-5". Any other status sends the
        // percent, so a percent of 42 goes out as "42".
        when (downloadInfo.status) {
            8 -> jsApi.callJS(
                jsMethod,
                "" + downloadInfo.errorCode
            )
            5 -> jsApi.callJS(
                jsMethod,
                "-5"
            )
            else -> jsApi.callJS(
                jsMethod,
                "" + downloadInfo.percent
            )
        }
    }
}
