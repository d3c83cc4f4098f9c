/*
 * Acts as a function that returns the response header stored under exactly the given name, or null
 * when absent.
 */
package com.heytap.httpdns.webkit.extension.api

private class HeaderInterceptorImplResponseHeaderLookup(
    private val url: String,
    private val rspHeader: Map<String, String>
) : (String) -> String? {
    override fun invoke(headerName: String): String? {
        return rspHeader[headerName]
    }

}
