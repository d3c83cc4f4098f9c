/*
 * Passes upgrade download progress to a JavaScript callback as a plain number string, such as
 * "57", unless callbackName is blank; onProgress is the only method overridden here.
 */
package com.wx.desktop.bathmos.js

import com.heytap.widget.desktop.diff.api.upgrade.UpgradeCallback
import com.wx.desktop.core.utils.DateTimeUtils

/**
 * 更新包下载
 */
class StringProgressCallback internal constructor(
    private val callbackName: String,
    private val bathWebInterface: BathMosWebInterface
) : UpgradeCallback {

    override fun onProgress(id: String, progress: Int) {
        if (!DateTimeUtils.isBlank(callbackName)) {
            bathWebInterface.jsApi.callJS(callbackName, "" + progress)
        }
    }
}
