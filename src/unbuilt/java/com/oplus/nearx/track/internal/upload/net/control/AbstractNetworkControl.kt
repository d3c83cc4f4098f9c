/*
 * Builds a track request's final URL by appending the request's URL parameters as a query string
 * to its base URL, then logs the result.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.upload.http.model.TrackRequest
import com.oplus.nearx.track.internal.utils.LogContext
import java.net.MalformedURLException
import java.net.URL

/**
 * describe：网络请求适配器
 */
internal abstract class AbstractNetworkControl(private val appId: Long, protected val trackRequest: TrackRequest) : NetworkControl {

    @Throws(MalformedURLException::class)
    protected fun buildUrl(): URL {
        var url = trackRequest.getUrl()
        // The first pair gets '?' unless the URL already has a query, and later pairs always get
        // '&'; for example, base "h/p?a=1" with params {b=2, c=3} gives "h/p?a=1&b=2&c=3".
        var separator = "?"
        //如果请求时带有参数
        if (url.contains("?")) {
            separator = "&"
        }
        for ((key, value) in trackRequest.getUrlParams()) {
            url += "$separator$key=$value"
            separator = "&"
        }
        val newUrl = URL(url)
        LogContext.getLogger().debug("TrackUpload",
                "sendRequest url=[$newUrl]")
        return newUrl
    }

}
