/*
 * Answers the web page's "network_state" bridge call with a string naming the active connection.
 * That string is the system network type name in upper case, or for mobile links the upper-cased
 * extra info when it is non-empty, or "NO" when there is no active network. The result goes back
 * through the callback as a JSON object keyed by the same name the call is registered under.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import org.json.JSONObject
import java.util.Locale

@JsApi(
    method = CommonNetworkStateExecutor.NS
)
class CommonNetworkStateExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val state: String = getActiveNetworkType(fragment.activity.applicationContext)
        callback.success(JSONObject().put(NS, state))
    }

    private fun getActiveNetworkType(context: Context): String {
        val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = systemService.activeNetworkInfo
        // With no active network this block is skipped and "NO" is returned. A mobile link with
        // extra info "apn" gives "APN", and a type name of "wifi" gives "WIFI".
        return activeNetworkInfo?.run {
            val nt = typeName.uppercase(Locale.getDefault())
            // For mobile networks, report the extra info (e.g. APN) when present
            if (NETWORK_MOBILE.equals(nt, ignoreCase = true) && !TextUtils.isEmpty(extraInfo)) {
                extraInfo.uppercase(Locale.getDefault())
            } else {
                nt
            }

        } ?: NETWORK_NO
    }


    companion object {
        private const val NS = "network_state"
        private const val NETWORK_NO = "NO"
        private const val NETWORK_MOBILE = "MOBILE"
    }
}
