/*
 * Sends one track request through a single OkHttpClient that all instances share and that is built
 * once, when the companion object is first used. The client gets a custom TLS socket factory when
 * a trust manager is available, an HTTP DNS resolver when its library loads, 10 s timeouts and a
 * remote-config interceptor. execute2 copies the request into this instance's builder, runs the
 * call synchronously and turns the response, or any exception, into a TrackResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.net.SSLSessionCache
import com.heytap.httpdns.core.HttpDnsCore
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.remoteconfig.interceptor.RemoteConfigInterceptor
import com.oplus.nearx.track.internal.upload.http.HttpDnsResolver
import com.oplus.nearx.track.internal.upload.http.SslConfigProvider
import com.oplus.nearx.track.internal.upload.http.model.TrackRequest
import com.oplus.nearx.track.internal.upload.http.model.TrackResponse
import com.oplus.nearx.track.internal.utils.getLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

internal class OkHttpNetwork(appID: Long, trackRequest: TrackRequest) : AbstractNetworkControl(appID, trackRequest) {
    companion object {

        private var httpDnsEnabled = true
        private var httpDnsSupported = true
        private val client: OkHttpClient

        // init client
        init {
            // HTTP DNS is only used when its library can be loaded
            try {
                HttpDnsCore.ensureLoaded()
            } catch (e: Throwable) {
                // Any Throwable turns HTTP DNS off for the rest of the process, because this block
                // runs only once.
                httpDnsSupported = false
            }

            val builder = OkHttpClient.Builder()
            val trustManager: X509TrustManager? = SslConfigProvider.getTrustManager()
            var sslSocketFactory: SSLSocketFactory? = null

            if (trustManager != null) {
                sslSocketFactory = SslConfigProvider.getSocketFactory(trustManager, getSessionCache())
            }

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)

            if (trustManager != null) {
                // If the provider returns no factory, the default TLS context's factory is paired
                // with the trust manager; with no trust manager OkHttp keeps its own TLS defaults.
                val socketFactory = sslSocketFactory ?: sslContext.socketFactory
                builder.sslSocketFactory(socketFactory, trustManager)
            }

            val enableHttpDns = httpDnsEnabled && httpDnsSupported
            if (enableHttpDns) {
                builder.dns(HttpDnsResolver())
            }

            client = builder
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(RemoteConfigInterceptor())
                .build()
        }

        /**
         * Returns null on any failure, such as no context being available, and the socket factory
         * is then built without a session cache.
         */
        private fun getSessionCache(): SSLSessionCache? {
            return try {
                SSLSessionCache(
                    ContentManager.getContext().getDir("track_sslcache", 0)
                )
            } catch (e: Throwable) {
                null
            }
        }
    }

    private val requestBuilder = Request.Builder()

    override fun execute2(): TrackResponse = try {
        val requestUrl = buildUrl()
        getLogger().info("RequestNet_OKHttp", "requestUrl=[$requestUrl]")
        addHeaders()
        // Only the exact string "POST" sends a body; with a null body post() is never called, so
        // the request keeps the builder's default GET.
        val request: Request = if (trackRequest.method == "POST") {
            val builder = requestBuilder.url(requestUrl)
            trackRequest.body?.let {
                builder.post(RequestBody.create(null, it))
            }
            builder.build()
        } else {
            requestBuilder.url(requestUrl).get().build()
        }
        val response: Response = client.newCall(request).execute()
        val body: ByteArray? = response.body()?.bytes()
        // OkHttp reports -1 for an unknown length, which is passed through here, because only a
        // null body maps to 0.
        val bodyLength: Long? = response.body()?.contentLength()
        val map = response.headers().toMultimap()
        TrackResponse(
            code = response.code(),
            message = response.message(),
            headers = map.filter { it.value.isNullOrEmpty().not() }.mapValues { it.value.joinToString() }.toMap(),
            body = body ?: ByteArray(0),
            contentLength = bodyLength ?: 0,
            profileTrace = trackRequest.profileTrace
        )
    } catch (e: Exception) {
        getLogger().error("OkHttpClientNetwork", "Request error ${e}, url = ${trackRequest.url}")
        // Any Exception, such as a timeout or an I/O error, becomes code 400 with empty headers
        // and body and the exception message, or "" if it has none.
        TrackResponse(400, e.message ?: "", LinkedHashMap<String, String>(), ByteArray(0), 0, trackRequest.profileTrace)
    }

    protected fun addHeaders() {
        trackRequest.headers.forEach {
            // addHeader appends, so a name already on the builder gets a second value instead of
            // being replaced.
            requestBuilder.addHeader(it.key, it.value)
        }
        // The sign header is always sent, and it is empty when the request has no signature.
        val signature = trackRequest.sign ?: ""
        requestBuilder.addHeader("sign", signature)
    }
}
