/*
 * Lets subclasses serve IPC requests asynchronously: the synchronous handle refuses every call,
 * and handleAsync passes each call straight to the subclass's dispatch. parseRequest gives
 * dispatch implementations a Single holding the JSON request decoded into a typed object.
 */
package com.wx.desktop.common.http

import com.google.gson.Gson
import com.wx.desktop.api.ipc.IpcPair
import com.wx.desktop.api.ipc.IpcService
import com.wx.desktop.core.ipc.IpcApiException

import io.reactivex.Single

import java.security.InvalidParameterException

abstract class BaseHttpApi : IpcService {
    protected abstract fun dispatch(requestId: String, action: Int, jsonData: String?): Single<IpcPair>

    @Throws(IpcApiException::class)
    override fun handle(action: Int, jsonData: String?): String {
        throw UnsupportedOperationException("BaseHttpApi：如果有ipc同步调用方法的话，子类需重载此方法 no sync api call supported.")
    }

    override fun handleAsync(requestId: String, action: Int, jsonData: String?): Single<IpcPair> {
        return dispatch(requestId, action, jsonData)
    }

    /**
     * Null jsonData, or JSON that Gson decodes to null such as the literal null, becomes an
     * InvalidParameterException error Single; malformed JSON makes Gson throw here instead of
     * emitting an error.
     */
    protected fun <T> parseRequest(jsonData: String?, javaClass: Class<T>): Single<T> {
        jsonData ?: return Single.error(InvalidParameterException("jsonData is null"))
        val req = Gson().fromJson(jsonData, javaClass)
        return req?.let { Single.just(it) } ?: Single.error(InvalidParameterException("invalid jsonData $jsonData"))
    }
}
