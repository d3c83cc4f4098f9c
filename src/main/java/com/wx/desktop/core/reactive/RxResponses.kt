/*
 * Rx Single extensions that unwrap HTTP response wrappers into plain results and throw coded
 * exceptions when a request is rejected. They also wrap any result as an IpcPair with a JSON
 * payload. The boolean and item helpers subscribe on the io scheduler, while toApiResult sets no
 * scheduler.
 */
package com.wx.desktop.core.reactive

import com.wx.desktop.api.ipc.IpcPair
import com.wx.desktop.core.app.exception.ServerInternalException
import com.wx.desktop.core.app.exception.ServiceRejectException
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.Response
import com.wx.desktop.core.httpapi.response.SimpleResultResponse
import com.wx.desktop.core.utils.GsonUtil2
import common.core.log.util.LogUtil2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * [SimpleResultResponse] 解析扩展
 */

fun Single<SimpleResultResponse>.toBooleanResult(): Single<Boolean> {
    return this.map {
        it.checkBoolResult()
    }.subscribeOn(Schedulers.io())
}

/**
 * A non-OK code throws ServiceRejectException with the code encoded. An OK response with null
 * content yields false rather than an error.
 */
private fun SimpleResultResponse.checkBoolResult(): Boolean =
    if (code != Response.OK) {
        throw ServiceRejectException(code, msg ?: "")
    } else {
        if (content != null) {
            val success = content.isSuccess
            LogUtil2.debug("Single_extension", "getBooleanResult: content is $success")
            success
        } else {
            LogUtil2.debug("Single_extension", "getBooleanResult: content is null")
            false
        }
    }


/**
 * [ItemResponse] 解析扩展
 */

fun <T> Single<ItemResponse<T>>.toItemData(): Single<T> {
    return this.map {
        it.extractData()
    }.subscribeOn(Schedulers.io())
}

/**
 * Only code 1 counts as success. Code 1 with null data throws ServerInternalException, and any
 * other code throws ServiceRejectException; for example, code 5 is rejected even when data is
 * present.
 */
private fun <T> ItemResponse<T>.extractData() =
    if (code == 1 && data != null) {
        // 业务逻辑处理 成功
        data!!
    } else if (code == 1 && data == null) {
        // 无效响应数据，当做内部错误处理
        throw ServerInternalException("无效响应数据， code=0 and  数据为null")
    } else {
        // 拒绝请求
        throw ServiceRejectException(code, msg ?: "")
    }


/**
 * 通用接口扩展
 */

fun <T> Single<T>.toApiResult(requestId: String): Single<IpcPair> = this.map {
    // Resolves to the private two-argument overload below.
    toApiResult(requestId, it)
}

private fun toApiResult(requestId: String, data: Any?): IpcPair = IpcPair(requestId, GsonUtil2.toJson(data))
