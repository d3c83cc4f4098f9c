/*
 * Sends a track request over HttpsURLConnection and wraps the outcome in a TrackResponse. execute
 * first installs the process-wide default TLS socket factory, builds the URL and opens the
 * connection. It then applies headers and, for a POST with a body, a sign header, connects, writes
 * the body and reads the status, body and headers. Any exception becomes a 400 response with the
 * exception message, an empty body and the request's extra data.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.upload.http.SslConfigProvider
import com.oplus.nearx.track.internal.upload.http.model.TrackRequest
import com.oplus.nearx.track.internal.upload.http.model.TrackResponse
import com.oplus.nearx.track.internal.utils.LogContext
import java.io.DataOutputStream
import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

internal class HttpsURLConnectionNetworkControl(appId: Long, trackRequest: TrackRequest) : AbstractNetworkControl(appId, trackRequest) {

    /**
     * Assigned in execute before applyRequestHeaders reads it; calling applyRequestHeaders first
     * would throw because the lateinit field is unset.
     */
    private lateinit var connection: HttpsURLConnection

    /**
     * Keeps the session cache in the app's private track_sslcache directory, or returns null if
     * creating it throws, so TLS setup goes on without session caching.
     */
    private fun createSessionCache(): SSLSessionCache? {
        return try {
            SSLSessionCache(ContentManager.instance.getContext().getDir("track_sslcache", Context.MODE_PRIVATE))
        } catch (ignore: Throwable) {

            null
        }
    }

    /**
     * Affects every HttpsURLConnection in the process. It uses the provider's factory only when
     * both the trust manager and the factory are non-null, and otherwise the factory of a TLS
     * context initialised with default managers.
     */
    private fun configureTls() {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, null, null)

        SslConfigProvider.createTrustManager()?.let { trustManager ->
            SslConfigProvider.createSocketFactory(trustManager, createSessionCache())?.let {
                HttpsURLConnection.setDefaultSSLSocketFactory(it)
                return
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
    }

    override fun execute(): TrackResponse {
        return try {
            configureTls()
            val url = buildUrl()

            val post = trackRequest.getMethod() == "POST"
            connection = url.openConnection() as HttpsURLConnection
            connection.requestMethod = trackRequest.getMethod()


            if (post) {
                connection.doOutput = true
                connection.doInput = true
            }

            applyRequestHeaders()

            LogContext.getLogger().debug("RequestNet_HttpConnection",
                    "requestUrl=[$url]")

            // Set before connect, since request properties can no longer be changed once the
            // connection is open.
            if (post) {
                trackRequest.getBody()?.run {
                    connection.setRequestProperty("sign", trackRequest.getSign())
                }
            }
            connection.connect()

            if (post) {
                trackRequest.getBody()?.run {
                    val outputStream = connection.outputStream
                    val os = DataOutputStream(outputStream)
                    os.write(this)
                    os.flush()
                    os.close()
                }
            }

            // When errorStream is null, the read below fails inside runCatching and the body falls
            // back to an empty array.
            val inputStream = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            // a failed read leaves the body empty but keeps the response
            var body: ByteArray? = null
            runCatching {
                inputStream.use { body = it.readBytes() }
            }


            val headerFields = connection.headerFields
            // Drops the status-line entry, whose key is null, and keys with no values; several
            // values for one key are joined with ", ", e.g. two Set-Cookie values become one
            // string.
            val filter = headerFields.filter { it.key != null && !it.value.isNullOrEmpty() }

            val headers: Map<String, String> = mutableMapOf<String, String>().apply {
                filter.forEach {
                    this[it.key] = it.value.joinToString ( )
                }
            }
            // contentLength is -1 when the server sends no length.
            TrackResponse(connection.responseCode, connection.responseMessage,
                    headers, body
                    ?: ByteArray(0), connection.contentLength.toLong(),
                    trackRequest.getExtraData())
        } catch (e: Exception) {
            LogContext.getLogger().error("TAPHTTP_DEFAULT_NetworkAdapter",
                    "Request error $e, url = ${trackRequest.getUrl()}")
            TrackResponse(HttpURLConnection.HTTP_BAD_REQUEST, e.message ?: "", linkedMapOf(),
                    ByteArray(0), 0, trackRequest.getExtraData())
        }
    }

    protected fun applyRequestHeaders() {
        for ((key, value) in trackRequest.getHeader()) {
            connection.setRequestProperty(key, value)
        }
    }
}
