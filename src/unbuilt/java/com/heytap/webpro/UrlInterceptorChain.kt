/*
 * Decides whether loading from oldUri to newUri is overridden by asking interceptors in turn. The
 * first true wins and the rest are skipped, and an empty chain returns false.
 */
package com.heytap.webpro

import android.net.Uri
import com.heytap.webpro.handler.UrlInterceptor
import com.heytap.webpro.jsapi.JsFragment

/**
 * 责任链，处理[UrlInterceptor]，后添加的先处理
 */
class UrlInterceptorChain : UrlInterceptor {
    private val interceptors = arrayListOf<UrlInterceptor>()

    override fun shouldOverrideUrlLoading(fragment: JsFragment, oldUri: Uri, newUri: Uri): Boolean {
        interceptors?.forEach {
            if (it.shouldOverrideUrlLoading(fragment, oldUri, newUri)) return true
        }

        return false
    }

    fun addInterceptor(urlInterceptor: UrlInterceptor) {
        interceptors.add(0, urlInterceptor)
    }
}
