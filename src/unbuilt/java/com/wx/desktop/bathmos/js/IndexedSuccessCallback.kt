/*
 * Sends download progress and failures to a JavaScript callback with the constructor's index
 * appended, so progress 40 at index 1 arrives as "40,1"; success is only logged, and nothing
 * reaches JS when callbackName is blank.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.common.download.DownloadFailType
import com.wx.desktop.common.download.DownloadListener
import com.wx.desktop.core.utils.DateTimeUtils
import common.core.log.util.LogUtil2

/**
 * 带下标返回进度
 */
class IndexedSuccessCallback internal constructor(
    private val callbackName: String,
    private val bathWebInterface: BathMosWebInterface,
    private val index: Int
) : DownloadListener {

    override fun onProgress(id: String, progress: Int) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, progress.toString() + "," + index)
        }
    }

    /**
     * The success id is only written to the log, so JS gets no completion message from this
     * listener.
     */
    override fun onSuccess(id: String) {
        LogUtil2.info("bath_mos", "success id=$id")
    }

    override fun onFailure(id: String, downloadFailType: DownloadFailType) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, "-" + downloadFailType.value + "," + index)
        }
    }
}
