/*
 * Fetches a result from HTTP DNS servers by trying server hosts in random order until a parsed
 * result passes the request's check. call copies the host list from DnsServerHostGet and asks it
 * for each URL and Host header. requestServer adds params and headers, sends through sendRequest
 * and wraps the outcome in a DnsServerResponse. If no host gives an accepted result, the retry
 * domain gets one last unchecked attempt. The GSLB provider supplies an outgoing header, and the
 * listener receives the same header from every response.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.iinterface.IAppInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.url.UrlBuilder
import com.heytap.common.util.RandomUtil
import com.heytap.httpdns.env.EnvVar
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.Tracer
import java.io.IOException

class DnsServerClient(
    private val env: EnvVar,
    private val logger: Logger?,
    private val tracer: Tracer?,
    private val hostContainer: DnsServerHostGet,
) {
    private var gslbKeyProvider: (() -> String)? = null
    private var gslbKeyListener: ((String?) -> Unit)? = null
    fun setGslbKeyProvider(tapGlsb: () -> String) {
        gslbKeyProvider = tapGlsb
    }

    fun setGslbKeyListener(tapGlsb: (String?) -> Unit) {
        gslbKeyListener = tapGlsb
    }

    fun <RESULT> call(request: DnsServerRequest<RESULT>): RESULT? {
        var ipInfo: DnsServerResponse? = null
        // The copy lets hosts be removed here without changing the container's list.
        val hosts = hostContainer.getServerHostList().toMutableList()
        if (!hosts.isNullOrEmpty()) {
            while (hosts.size > 0) {
                val serverHostInfo = RandomUtil.randomList(hosts)!!
                // Removing the pick means each list entry is tried at most once, so the loop ends
                // after hosts.size attempts.
                hosts.remove(serverHostInfo)
                val url = hostContainer.buildUrlAndHost(serverHostInfo)
                // A host whose URL cannot be built is skipped without a request.
                if (url != null) {
                    ipInfo = requestServer(url.first, url.second, request)
                    val result = request.resultParser?.invoke(ipInfo)
                    // resultCheck must be set on every request that reaches a host, or this
                    // throws.
                    val resultCheck = request.resultCheck!!
                    if (resultCheck(result)) {
                        return result
                    }
                }
            }
        }
        // If every host fails and the retry domain is empty, the last host's response is parsed
        // again below. With no hosts at all, null is parsed.
        val domain = hostContainer.getRetryDomain()
        if (domain.isNotEmpty()) {
            logger?.log(
                "DnsServerHost.Client",
                "get $domain ip info is null and retry use domain ",
            )
            // A null host means no Host header is sent for the retry domain.
            ipInfo = requestServer(domain, null, request)
        }
        return (request.resultParser)?.invoke(ipInfo)
    }

    private fun <RESULT> requestServer(
        domain: String,
        host: String?,
        request: DnsServerRequest<RESULT>,
    ): DnsServerResponse {
        // The path is appended directly to the domain, so the domain must not end with a slash the
        // path repeats.
        val url = domain + request.path
        val urlBuilder = UrlBuilder.from(url)
        // 兼容param Map参数
        request.params.forEach {
            urlBuilder.addParam(it.key, it.value)
        }
        val requestUrl = urlBuilder.build()

        val requestBuilder = IRequest.Builder().url(requestUrl)
        if (host != null) {
            requestBuilder.addHeader("Host", host)
        }
        requestBuilder.addHeader("Connection", "Close")

        requestBuilder.addHeader(
            ServerHostConfig.GslbHeader.keyGslbLevel,
            ServerHostConfig.GslbHeader.valueGslbLevelFast,
        )

        // IAppInfo must be registered with HeyCenter, because this line throws outside the try
        // below.
        HeyCenter.getService(IAppInfo::class.java)!!.let {
            requestBuilder.addHeader("Package-Name", it.packageName())
        }
        val provider = gslbKeyProvider
        if (provider != null) {
            requestBuilder.addHeader("TAP-GSLB-KEY", provider())
        }

        // Request headers are added after the defaults, so they can add to or override them.
        request.headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        val INIT_TIME_OUT = 2000
        val WRITE_TIME_OUT = 2000
        val READ_TIMEOUT = 2000
        requestBuilder.setTimeOut(INIT_TIME_OUT, WRITE_TIME_OUT, READ_TIMEOUT)
        logger?.log(
            "DnsServerHost.Client",
            "request dns server: ${urlBuilder.build()} ,header:${requestBuilder.getHeader()}, hostInHeader:$host, fast:${true}",
        )
        val iResponse: IResponse?
        var ipInfo: DnsServerResponse

        try {
            iResponse = requestBuilder.build().sendRequest()

            // The listener is called even when the response carries no TAP-GSLB-KEY, and then
            // receives null.
            gslbKeyListener?.invoke(iResponse?.getHeader()?.get("TAP-GSLB-KEY"))

            ipInfo =
                DnsServerResponse.create(
                    "DnsServerHost.Client",
                    requestUrl,
                    iResponse,
                    request.parseOption,
                    env,
                    logger,
                )
        } catch (e: Exception) {
            logger?.log(
                "DnsServerHost.Client",
                "dns server failed $e",
            )
            // A failed send becomes a failed response instead of an exception, so call keeps
            // trying the other hosts.
            ipInfo =
                DnsServerResponse(
                    null,
                    false,
                    null,
                    e.toString(),
                )
        }
        return ipInfo
    }

    // Goes through the tracer when one is set, and falls back to the plain handler otherwise
    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse? {
        val mRealHttClient = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        if (tracer != null) {
            val response = tracer.trace(this, "GET") {
                mRealHttClient.doRequest(this)
            }
            // If the tracer returns null, the request goes directly to the handler.
            if (response != null) {
                return response
            }
        }
        return mRealHttClient.doRequest(this)
    }
}
