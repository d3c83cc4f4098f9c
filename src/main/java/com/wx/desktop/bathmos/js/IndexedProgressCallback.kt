/*
 * Forwards download progress and failures to a JavaScript callback, appending the constructor's
 * index so one callback can tell several downloads apart; success is only logged and sends nothing
 * to JS.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.common.download.DownloadFailType
import com.wx.desktop.common.download.DownloadListener
import com.wx.desktop.core.utils.DateTimeUtils
import common.core.log.util.LogUtil2

/**
 * 带下标返回进度
 */
class IndexedProgressCallback internal constructor(
    private val callbackName: String,
    private val bathWebInterface: BathMosWebInterface,
    private val index: Int
) : DownloadListener {

    override fun onProgress(id: String, progress: Int) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, progress.toString() + "," + index)
        }
    }

    override fun onSuccess(id: String) {
        LogUtil2.info("bath_mos", "success id=$id")
    }

    override fun onFailure(id: String, downloadFailType: DownloadFailType) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            // A failure is sent as a minus sign, the fail type's value and the index, so a value
            // of 3 at index 2 yields "-3,2".
            bathWebInterface.jsApi.callJS(callbackName, "-" + downloadFailType.value + "," + index)
        }
    }
}
