/*
 * Handles system_setting by choosing a settings Intent from the type argument, starting it from
 * the fragment's activity and then reporting success.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject

/**
 * Opens the system settings: "wifi" the Wi-Fi page, "app" this app's details, anything else the
 * main settings page.
 */
@JsApi(method = "system_setting")
class CommonSystemSettingExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val activity = fragment.activity
        // A missing type reads as "" and takes the else branch. For "app", Uri.fromParts builds
        // package:<this app's package>, the data the details screen expects.
        val intent = when (apiArguments.getString("type", "")) {
            "wifi" -> Intent(Settings.ACTION_WIFI_SETTINGS)
            "app" -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            else -> Intent(Settings.ACTION_SETTINGS)
        }
        // If no activity handles the intent, startActivity throws ActivityNotFoundException and
        // success is never sent.
        activity.startActivity(intent)
        callback.success()
    }
}
