/*
 * Answers app_info synchronously. It looks up the running app's own package through the
 * application context's PackageManager and returns the package name, version name and version code
 * in one JSON object.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import org.json.JSONObject

/**
 * The app's package name and version.
 */
@JsApi(method = "app_info")
class CommonAppInfoExecutor : IJsApiExecutor {
    override fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val context = fragment.activity.applicationContext
        // The running app's own package is always installed, so this lookup is not expected to
        // fail, and Kotlin needs no catch.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        callback.success(
            JSONObject()
                .put("package_name", context.packageName)
                .put("version_name", info.versionName)
                .put("version_code", info.versionCode)
        )
    }
}
