/*
 * Handles the "network_state" bridge call by returning the active connection type in a JSON field
 * named network_state. getNetworkType upper-cases the type name of the active network. For a
 * mobile network with extra info, it uses the extra info instead, and it returns NO when no
 * network is active.
 */
package com.heytap.webpro.jsbridge.executor.builtin

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.heytap.webpro.annotation.JsApiMethod
import com.heytap.webpro.jsapi.ApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiFragment
import org.json.JSONObject
import java.util.Locale

/**
 * javascript内置网络类型
 *
 */
@JsApiMethod(method = "network_state")
class NetworkStateExecutor : JsApiExecutor {
    override fun execute(
        fragment: JsApiFragment,
        apiArguments: ApiArguments,
        callback: JsApiCallback
    ) {
        val activity = fragment.activity
        val context = activity.getApplicationContext()
        val networkType = getNetworkType(context)
        val obj = JSONObject()
            .put("network_state", networkType)
        callback.success(obj)
    }

    private fun getNetworkType(context: Context): String {
        var type = ""
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni =
            cm.activeNetworkInfo
        if (ni != null) {
            type = ni.typeName.uppercase(Locale.getDefault())
            // For a mobile network whose extra info is "abc", the result becomes "ABC"; with empty
            // extra info the type stays MOBILE.
            if ("MOBILE".equals(type, ignoreCase = true)) {
                val subType = ni.extraInfo
                if (!TextUtils.isEmpty(subType)) {
                    type = subType.uppercase(Locale.getDefault())
                }
            }
        }else{
            // No active network is reported to the page as NO rather than as an empty string.
            type = "NO"
        }
        return type
    }

    companion object
}
