/*
 * OkHttp interceptor that records each call passing through it as a MonitorTrack.HttpMonitorInfo
 * and hands it to MonitorTrack.trackHttp, which may drop it by sampling. After the chain returns,
 * timing, size, status and header data are copied from the response, and the response itself is
 * returned unchanged. The body is buffered and read from a copy, decrypted with AesCipher and
 * parsed to extract the API's own code and message.
 */
package com.wx.desktop.common.statistic.monitor;

import com.wx.desktop.common.statistic.monitor.MonitorTrack.HttpMonitorInfo;
import com.wx.desktop.core.security.crypto.AesCipher;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.GsonUtil2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import common.core.log.util.LogUtil2;

/**
 * http网络监听拦截器，统计所有http网络请求<br>
 * tags: http_monitor<br>
 * url: http_url<br>
 * protocol: protocol->HTTP/1.1、h2 等<br>
 * 网络层耗时: http_time<br>
 * 发起请求的时间: request_timestamp<br>
 * 请求头大小: request_header_size byte<br>
 * 请求体大小: request_body_size byte<br>
 * 收到响应的时间: response_timestamp<br>
 * 响应头大小: response_header_size byte<br>
 * 响应体大小: response_body_size byte<br>
 *
 * http响应码: http_code<br>
 * 响应消息: http_msg<br>
 * 接口返回信息: result<br>
 * 接口返回码: api_code<br>
 */
public class HttpMonitorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Tracking runs only after proceed returns, so an IOException from the chain propagates
        // and no record is made.
        Response response = chain.proceed(request);
        trackResponse(response);
        return response;
    }

    private void trackResponse(Response response) {
        MonitorTrack.HttpMonitorInfo httpMonitorInfo = new HttpMonitorInfo();
        try {
            httpMonitorInfo.httpUrl = response.request().url().toString();
            httpMonitorInfo.protocol = response.protocol().toString();
            // Example: a request sent at 1000 ms whose response arrives at 1250 ms gives httpTime
            // 250.
            httpMonitorInfo.httpTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            httpMonitorInfo.requestTimestamp = response.sentRequestAtMillis();
            // contentLength returns -1 when the length is unknown, so a report can carry -1 as
            // well as 0 for a missing body.
            httpMonitorInfo.requestBodySize = response.request().body() != null ? response.request().body().contentLength() : 0;
            httpMonitorInfo.responseTimestamp = response.receivedResponseAtMillis();
            httpMonitorInfo.responseBodySize = response.body() != null ? response.body().contentLength() : 0;
            httpMonitorInfo.httpCode = response.code();
            httpMonitorInfo.message = response.message();
            readResponseBody(response, httpMonitorInfo);
            // Header byte counts are taken last, so a NoSuchMethodError thrown by them loses only
            // these two fields. Neither catch skips the trackHttp call below.
            httpMonitorInfo.requestHeaderSize = response.request().headers().byteCount();
            httpMonitorInfo.responseHeaderSize = response.headers().byteCount();
        } catch (NoSuchMethodError ignored) {
        } catch (Throwable e) {
            LogUtil2.error("HttpMonitorInterceptor", "trackFileDownload", e);
        }
        MonitorTrack.trackHttp(ContextUtil.getContext(), httpMonitorInfo);
    }

    private void readResponseBody(Response response,HttpMonitorInfo httpMonitorInfo) {
        ResponseBody responseBody = response.body();
        BufferedSource source = null;
        if (responseBody != null) {
            try {
                source = responseBody.source();
                // The whole body is buffered, and only a clone of the buffer is read, so the body
                // stays unread for the code that receives the response.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                LogUtil2.warn("HttpMonitorInterceptor","request err= " + e.getMessage());
            }
            try{
                String dataStr = source.getBuffer().clone().readString(StandardCharsets.UTF_8);
                // Any decrypt or parse failure is only logged, leaving apiCode at 0 and result
                // null.
                dataStr = AesCipher.decrypt(dataStr);
                com.wx.desktop.core.httpapi.response.Response wxResp = GsonUtil2.fromJson(dataStr,
                        com.wx.desktop.core.httpapi.response.Response.class);
                httpMonitorInfo.apiCode = wxResp.code;
                httpMonitorInfo.result = wxResp.msg;
            }catch (Throwable e){
                LogUtil2.warn("HttpMonitorInterceptor","readResponseBody err= " + e.getMessage());
            }

        }

    }
}
