/*
 * Carries the outcome of an asynchronous call, matched by request id, as either a JSON string or a
 * Bundle.
 */
package com.wx.desktop.api.ipc;

import android.os.Bundle;

/**
 * 异步调用的结果
 */
public class ApiResult {
    /**
     * 同[ApiRequest] 传回的requestId
     */
    public final String requestId;
    /**
     * json格式结果
     */
    public final String resultJson;

    /**
     * Starts as an empty Bundle, so results built through the constructor always hold one.
     */
    public Bundle resultBundle = new Bundle();

    public ApiResult(String requestId, String resultJson) {
        this.requestId = requestId;
        this.resultJson = resultJson;
    }

    /**
     * Bundle-based factory: the JSON field becomes an empty string and the given bundle replaces
     * the default one.
     */
    public static ApiResult create(String requestId, Bundle bundle) {
        ApiResult apiResult = new ApiResult(requestId, "");
        apiResult.resultBundle = bundle;
        return apiResult;
    }
}
