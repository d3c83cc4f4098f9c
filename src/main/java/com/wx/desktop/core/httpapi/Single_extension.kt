/*
 * RxJava Single extensions that turn HTTP response wrappers into plain results. unwrapResult
 * yields the data payload, getBooleanResult yields the content's success flag, and both throw on a
 * rejected code. wrapAsApiResult serializes any value to JSON inside an ApiResult tagged with the
 * caller's request id.
 */
package com.wx.desktop.core.httpapi

import com.arover.app.logger.Alog
import com.misadex.androidutils.GsonUtil
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.core.app.exception.ServerInternalException
import com.wx.desktop.core.app.exception.ServiceRejectException
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.Response
import com.wx.desktop.core.httpapi.response.SimpleResultResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

private const val TAG = "Single_extension"

/**
 * 解析 ItemResponse<T> 网络数据到[T]对象中返回
 */
fun <T>  Single<ItemResponse<T>>.unwrapResult():Single<T> = map {
    // Code 1 with non-null data is the only path that emits a value.
    if(it.code==1 && it.data!=null) {
        it.data!!
    }else if(it.code==1 && it.data==null) {
        throw ServerInternalException("无效响应数据， code=0 and  数据为null")
    }else {
        // Any other code becomes a ServiceRejectException carrying the server code and msg, or an
        // empty string when msg is null.
        throw ServiceRejectException(it.code,it.msg?:"")
    }
}.subscribeOn(Schedulers.io())

/**
 * 解析对于无返回值的接口，只需要知道是否请求成功
 */
fun Single<SimpleResultResponse>.getBooleanResult():Single<Boolean> = map {
    if(it.code==Response.OK) {
        if (it.content!=null) {
            Alog.d(TAG,"getBooleanResult: content is ${it.content!!.isSuccess}")

            it.content!!.isSuccess
        } else {
            Alog.d(TAG,"getBooleanResult: content is null")
            // An OK code with no content emits false instead of an error.
            false
        }
    }else {
        throw ServiceRejectException(it.code,it.msg?:"")
    }
}.subscribeOn(Schedulers.io())

/**
 * Unlike the two mappers above, this one calls no subscribeOn, so it runs on the upstream
 * scheduler.
 */
fun <T>Single<T>.wrapAsApiResult(requestId: String): Single<ApiResult> =
    this.map{
        ApiResult(requestId, GsonUtil.ObjectToString(it))
    }
