/*
 * Exposes an IRequest's configs, headers, params and URL through getters, each reading the
 * matching request property on every call.
 */
package com.heytap.httpdns.webkit.extension.util

import com.heytap.nearx.net.IRequest

class RequestWrapper(private val request: IRequest) {

    fun getConfigs(): Map<String, Any> {
        return request.configs
    }

    fun getHeader(): Map<String, String> {
        return request.header
    }

    fun getParams(): Map<String, String> {
        return request.params
    }

    fun getUrl(): String {
        return request.url
    }
}
