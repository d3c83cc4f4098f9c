/*
 * Base type for path-specific handlers that may claim a deep-link intent.
 */
package com.wx.open.deeplink

import android.content.Context
import android.content.Intent

abstract class DeepLinkInterceptor {
    abstract fun intercept(context: Context, intent: Intent): Boolean
}
