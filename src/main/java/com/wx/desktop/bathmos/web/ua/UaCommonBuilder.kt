package com.wx.desktop.bathmos.web.ua

import android.content.Context
import com.wx.desktop.core.utils.DeviceInfoUtil

/**
 * The main page's user agent: the WebView's own agent followed by space-separated "key/value"
 * tokens. A key added again replaces its earlier value, so the token list never grows on reuse.
 */
class UaCommonBuilder(private val context: Context, private val baseUa: String) {
    private val params = LinkedHashMap<String, String>()

    /** The tokens every page gets: this app's package and version code. */
    fun setup(): UaCommonBuilder {
        addParam("packageName", context.packageName)
        addParam("appVersion", DeviceInfoUtil.getVersionCode(context).toString())
        return this
    }

    fun addParam(key: String, value: String): UaCommonBuilder {
        params[key] = value
        return this
    }

    fun build(): String {
        val sb = StringBuilder(baseUa)
        params.forEach { (k, v) -> sb.append(' ').append(k).append('/').append(v) }
        return sb.toString()
    }
}
