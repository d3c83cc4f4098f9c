/*
 * Reports an image save to a JavaScript callback through the interface's jsApi: "0" when loading
 * starts and "1" when it finishes, after which the download task for fileName is removed off the
 * calling thread.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.common.downloadUtil.DownloadManager
import com.wx.desktop.core.callback.LoadListener
import io.reactivex.schedulers.Schedulers
import common.core.log.util.LogUtil2

/**
 * 图片保存到相册
 */
class ImageSaveCallback internal constructor(
    private val bathWebInterface: BathMosWebInterface,
    private val callbackName: String,
    private val fileName: String
) : LoadListener {

    override fun onStart() {
        LogUtil2.info("bath_mos", "getImgAndSaveTopDCIM-onFailed")
        bathWebInterface.jsApi.callJS(callbackName, "0")
    }

    override fun onFinish() {
        LogUtil2.info("bath_mos", "getImgAndSaveTopDCIM-onFinish")
        bathWebInterface.jsApi.callJS(callbackName, "1")
        // Removal runs on the RxJava io scheduler, so onFinish returns right after the JS call.
        Schedulers.io().scheduleDirect {
            deleteDownload(fileName)
        }
    }

    companion object {

        private fun deleteDownload(fileName: String) {
            DownloadManager.getInstance().removeDownloadTask(fileName, true)
        }
    }
}
