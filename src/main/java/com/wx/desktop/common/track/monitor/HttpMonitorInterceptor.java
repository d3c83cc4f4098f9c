/*
 * Records monitoring data for every HTTP exchange that passes through an OkHttp client this
 * interceptor is added to. After the request completes, it copies the URL, protocol, timings,
 * sizes and status into a MonitorTrack.TrackHttpValue. It also buffers and decrypts the response
 * body to pull out the API-level code and message. It hands the value to MonitorTrack.trackHttp,
 * which applies sampling before reporting. The response is returned unchanged, so callers
 * downstream still read the full body.
 */
package com.wx.desktop.common.track.monitor;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.AESUtil;
import com.misadex.androidutils.GsonUtil;
import com.wx.desktop.core.util.ContextUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class HttpMonitorInterceptor implements Interceptor {

    private static final String TAG = "HttpMonitorInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is run first because every tracked field comes from the finished response,
        // including its sent and received timestamps.
        Response response = chain.proceed(chain.request());
        collectionHttpData(response);
        return response;
    }

    private void collectionHttpData(Response response) {
        MonitorTrack.TrackHttpValue trackHttpValue = new MonitorTrack.TrackHttpValue();
        try {
            trackHttpValue.http_url = response.request().url().toString();
            trackHttpValue.protocol = response.protocol().toString();
            // Round-trip time in milliseconds, for example sent at 1000 and received at 1250 gives
            // 250.
            trackHttpValue.http_time = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            trackHttpValue.request_timestamp = response.sentRequestAtMillis();
            if (response.request().body()!=null){
                // OkHttp reports -1 here when the body length is unknown, so the recorded size can
                // be negative.
                trackHttpValue.request_body_size = response.request().body().contentLength();
            }else {
                trackHttpValue.request_body_size = 0;
            }
            trackHttpValue.response_timestamp = response.receivedResponseAtMillis();
            // Like the request size, this is -1 for a chunked or otherwise unsized body.
            trackHttpValue.response_body_size = response.body() != null ? response.body().contentLength() : 0;
            trackHttpValue.http_code = response.code();
            trackHttpValue.http_msg = response.message();
            readResponseBody(response, trackHttpValue);
            trackHttpValue.request_header_size = response.request().headers().byteCount();
            trackHttpValue.response_header_size = response.headers().byteCount();
        } catch (NoSuchMethodError e) {

        } catch (Throwable e) {
            Alog.e(TAG, "trackFileDownload", e);
        }
        // Reached after either catch as well, so a partly filled value is still passed on for
        // sampling.
        MonitorTrack.trackHttp(ContextUtil.getContext(), trackHttpValue);

    }

    private void readResponseBody(Response response, MonitorTrack.TrackHttpValue trackHttpValue) {
        final ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource bufferedSource = null;
            try {
                // Buffer the entire body.
                bufferedSource = responseBody.source();
                // Asking for Long.MAX_VALUE bytes pulls the whole body into the source's buffer
                // without consuming it, so the caller can still read the body afterwards.
                bufferedSource.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                Alog.e(TAG, "request err= " + e.getMessage());
            }

            try {
                // Reading from a clone of the buffer leaves the original bytes in place for the
                // caller. The text is decrypted with AESUtil.decrypt16 and parsed into the common
                // response type to get its code and msg.
                com.wx.desktop.core.httpapi.response.Response commonResponse = GsonUtil.StringToObject(AESUtil.decrypt16(bufferedSource.getBuffer().clone().readString(StandardCharsets.UTF_8)), com.wx.desktop.core.httpapi.response.Response.class);
                trackHttpValue.api_code = commonResponse.code;
                trackHttpValue.result = commonResponse.msg;
            } catch (Throwable throwable) {
                Alog.e(TAG, "readResponseBody err= " + throwable.getMessage());
            }
        }
    }
}
