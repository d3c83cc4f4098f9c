/*
 * Relays each OapsDownloadInfo update to one JavaScript method as a single string argument; the
 * update is logged before the blank-name check, so every update is logged even when no JS call
 * follows.
 */
package com.wx.desktop.bathmos.js

import androidx.lifecycle.Observer
import com.wx.desktop.api.oaps.OapsDownloadInfo
import com.wx.desktop.bathmos.observer.JsCaller
import com.wx.desktop.core.utils.DateTimeUtils
import common.core.log.util.LogUtil2

/**
 * 下载监听
 */
internal class DownloadInfoObserver(
    private val jsApi: JsCaller,
    private val jsMethod: String
) : Observer<OapsDownloadInfo> {

    override fun onChanged(downloadInfo: OapsDownloadInfo) {
        LogUtil2.info("bath_mos", "onChanged downloadInfo = $downloadInfo")
        if (DateTimeUtils.isBlank(jsMethod)) {
            return
        }
        // The status picks the payload: 8 sends errorCode, 5 sends the fixed "-5", and any other
        // status sends percent, so a percent of 42 sends "42".
        when (downloadInfo.status) {
            8 -> {
                val errorProgress = "" + downloadInfo.errorCode
                jsApi.callJS(jsMethod, errorProgress)
            }
            5 -> jsApi.callJS(jsMethod, "-5")
            else -> {
                val downloadProgress = "" + downloadInfo.percent
                jsApi.callJS(jsMethod, downloadProgress)
            }
        }
    }
}
