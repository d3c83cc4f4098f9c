/*
 * Adapts an IPC actor to HTTP calls. Synchronous calls are refused and asynchronous ones are
 * passed to a subclass hook. Two helpers turn IPC JSON into request objects and unwrap server
 * response envelopes.
 */
package com.wx.desktop.common.network.http

import com.google.gson.Gson
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.core.app.exception.ServiceRejectException
import com.wx.desktop.core.httpapi.response.ItemResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.security.InvalidParameterException

abstract class BaseHttpApi : IpcApiActor {
    /**
     * Only the asynchronous path is supported here, so a subclass that needs synchronous actions
     * must override this; otherwise every call throws.
     */
    override fun handle(action: Int, jsonData: String?): String {
        throw UnsupportedOperationException("BaseHttpApi：如果有ipc同步调用方法的话，子类需重载此方法 no sync api call supported.")
    }

    override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
        return handleIpcApiRequest(requestId, action, jsonData)
    }

    protected abstract fun handleIpcApiRequest(
        requestId: String,
        action: Int,
        jsonData: String?
    ): Single<ApiResult>

    /**
     * 把ipc的json 数据，解析为具体的对象
     */
    protected fun <T> parseRequest(jsonData: String?, javaClass: Class<T>): Single<T> {
        // A null input or a null result from Gson becomes an error Single. Malformed JSON makes
        // Gson throw from this call itself instead.
        return if (jsonData == null) {
            Single.error<T>(InvalidParameterException("jsonData is null"))
        } else {
            val gson = Gson()
            val t: T? = gson.fromJson(jsonData, javaClass)
            if (t == null) {
                Single.error<T>(InvalidParameterException("invalid jsonData $jsonData"))
            } else {
                Single.just(t)
            }
        }
    }

    /**
     * 把 http 返回的包装过的数据实体，转换为具体的 数据实体，这里只关心 ItemResponse.data
     * ItemResponse.data == null 或  code != 0 会抛出 ServiceRejectException
     * 线程环境转换 （http线程 ->主线程 ）
     */
    protected fun <T : Any> perform(single: Single<ItemResponse<T>>): Single<T> {
        // Success needs both code 0 and non-null data. For example, code 0 with null data still
        // fails with ServiceRejectException carrying code 0 and msg.
        return single.map { resp ->
            if (resp.code == 0 && resp.data != null) {
                resp.data!!
            } else {
                throw ServiceRejectException(resp.code, resp.msg)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
