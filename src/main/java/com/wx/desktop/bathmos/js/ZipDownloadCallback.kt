/*
 * Forwards progress and failures, tagged with the index, to one JavaScript callback. Success goes
 * to a second callback whose name is read from a shared Ref at that moment, so the caller can set
 * or change that name after construction.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.common.download.DownloadFailType
import com.wx.desktop.common.download.DownloadListener
import com.wx.desktop.core.utils.DateTimeUtils
import common.core.log.util.LogUtil2
import kotlin.jvm.internal.Ref

/**
 * 下载zip回调
 */
class ZipDownloadCallback internal constructor(
    private val callbackName: String,
    private val bathWebInterface: BathMosWebInterface,
    private val index: Int,
    private val resultName: Ref.ObjectRef<String>
) : DownloadListener {

    override fun onProgress(id: String, progress: Int) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, progress.toString() + "," + index)
        }
    }

    override fun onSuccess(id: String) {
        LogUtil2.info("bath_mos", "success id=$id")
        if (!DateTimeUtils.isBlank(resultName.element)) {
            // The expected ids are built by appending the index to each zip name, so with index 3
            // an id of "first.zip3" sends "1,3" and an id of "other.zip" sends "2,3".
            val zeroth = "zeroth.zip" + index
            val first = "first.zip" + index
            // 0: zeroth.zip, 1: first.zip, 2: 其他
            val info: String =
                (if (id == zeroth) 0 else if (id == first) 1 else 2).toString() + "," + index
            bathWebInterface.jsApi.callJS(resultName.element, info)
        }
    }

    override fun onFailure(id: String, downloadFailType: DownloadFailType) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, "-" + downloadFailType.value + "," + index)
        }
    }
}
