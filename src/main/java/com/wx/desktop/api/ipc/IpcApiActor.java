/*
 * Contract for handling API calls identified by an integer apiId, either synchronously by blocking
 * the caller or asynchronously through RxJava Single or Maybe. Only the two string-payload methods
 * must be implemented. The Maybe and Bundle variants have defaults that return empty results.
 */
package com.wx.desktop.api.ipc;

import android.os.Bundle;
import android.os.RemoteException;

import io.reactivex.Maybe;
import io.reactivex.Single;

public interface IpcApiActor {
    /**
     * 同步调用获取数据，调用方会阻塞到这里
     */
    String handle(int apiId, String payloadData) throws RemoteException;

    /**
     * 异步调用获取数据
     */
    Single<ApiResult> handleAsync(String requestId, int apiId, String payloadData);

    /**
     * 默认返回空结果
     */
    default Maybe<ApiResult> handleAsyncMaybe(String requestId, int apiId, String payloadData) {
        return Maybe.empty();
    }

    default Bundle handleBundleRequest(int apiId, Bundle bundle) throws RemoteException {
        return new Bundle();
    }

    /**
     * The default echoes the requestId with an empty Bundle, so callers that match results by id
     * still get a reply.
     */
    default Single<ApiResult> handleAsyncBundleRequest(String requestId, int apiId, Bundle bundle) {
        return Single.just(ApiResult.create(requestId, new Bundle()));
    }

}
