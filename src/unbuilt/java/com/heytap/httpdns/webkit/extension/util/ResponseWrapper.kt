/*
 * Builds one IResponse at construction from status, headers, configs and body and content-length
 * supplier functions, passing the content type through StringUtil.toNonNull first; getResponse
 * returns that same instance every time.
 */
package com.heytap.httpdns.webkit.extension.util

import com.heytap.common.util.StringUtil
import com.heytap.nearx.net.IResponse

class ResponseWrapper(
    statusCode: Int, 
    contentType: String?, 
    header: Map<String, String?>, 
    bodyFunction: @JvmSuppressWildcards (() -> ByteArray), 
    contentLengthFunction: @JvmSuppressWildcards (() -> Long?), 
    configs: Map<String, Any?>
) {

    private val response: IResponse = IResponse(
        statusCode, StringUtil.toNonNull(contentType), header, bodyFunction, contentLengthFunction, configs
    )

    fun getResponse(): IResponse {
        return response
    }
}
