/*
 * Turns download events into one string for a JavaScript callback: progress as its number, success
 * as "100", and failure as a minus sign followed by the fail type's value; all three are skipped
 * when callbackName is blank.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.common.download.DownloadFailType
import com.wx.desktop.common.download.DownloadListener
import com.wx.desktop.core.utils.DateTimeUtils

/**
 * 下载回调-返回进度
 */
class ProgressDownloadCallback internal constructor(
    private val callbackName: String,
    private val bathWebInterface: BathMosWebInterface
) : DownloadListener {

    override fun onProgress(id: String, progress: Int) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, progress.toString() + "")
        }
    }

    override fun onSuccess(id: String) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            // The id is ignored, so every successful download reports the same "100".
            bathWebInterface.jsApi.callJS(callbackName, 100.toString() + "")
        }
    }

    override fun onFailure(id: String, downloadFailType: DownloadFailType) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, "-" + downloadFailType.value)
        }
    }
}
