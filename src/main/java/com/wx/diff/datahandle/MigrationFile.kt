/*
 * Holds one handed-over zip's URI, byte size and MD5; parse turns it into Gson JSON.
 */
package com.wx.diff.datahandle

import androidx.annotation.Keep
import com.wx.desktop.core.utils.GsonUtil2

@Keep
data class MigrationFile(val uri: String, val size: Long, val md5: String) {
    fun parse(): String {
        return GsonUtil2.toJson(this)
    }
}
