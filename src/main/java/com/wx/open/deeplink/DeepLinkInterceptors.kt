/*
 * Maps a deep-link uri path to its interceptor, or null for no interception.
 */
package com.wx.open.deeplink

import android.net.Uri

object DeepLinkInterceptors {
    fun interceptorFor(uri: Uri): DeepLinkInterceptor? =
        when (uri.path) {
            "/web" -> WebPathInterceptor()
            else -> null
        }
}
