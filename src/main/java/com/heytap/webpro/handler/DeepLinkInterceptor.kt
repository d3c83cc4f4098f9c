/*
 * Intercepts a URL change when the new URI is not HTTP and hands it to a DeepLinkRouter started
 * from the fragment's activity. A true result means the URL was consumed.
 */
package com.heytap.webpro.handler

import android.net.Uri
import com.heytap.basic.utils.UriUtil
import com.heytap.basic.utils.log.Logger
import com.heytap.webpro.core.DeepLinkRouter
import com.heytap.webpro.config.IUrlInterceptor
import com.heytap.webpro.core.WebProFragment

class DeepLinkInterceptor : IUrlInterceptor {

    override fun interceptUrl(
        fragment: WebProFragment,
        oldUri: Uri,
        newUri: Uri
    ): Boolean {
        // HTTP URIs are never intercepted, so only other schemes reach the router.
        return if (!UriUtil.isHttpUri(newUri)) {
            try {
                val router = DeepLinkRouter().setUri(newUri)
                router.start(fragment.activity)
                true
            } catch (e: java.lang.Exception) {
                // 拦截 startActivity 异常
                Logger.error(
                    DeepLinkInterceptor::class.java.simpleName,
                    "intercept startDeepLink failed! url=$newUri",
                    e
                )
                // A failed launch is only logged and is reported as not intercepted.
                false
            }
        } else {
            false
        }
    }
}
