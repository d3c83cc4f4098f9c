/*
 * Routes tracking requests that arrive through the IPC actor interface to TrackHelper or Analyzer,
 * and answers each with a small JSON status string. Synchronous calls go through handleAction,
 * which picks a handler by action code. Each handler returns {"code":0} on success,
 * encodeException with 10004 for a null payload, or 30007 when a guarded step throws. The one
 * asynchronous path, handleAsyncBundleRequest, forwards a Bundle to Analyzer and reports success
 * without waiting for any outcome.
 */
package com.wx.support.actor

import android.os.Bundle
import com.arover.app.logger.Alog
import com.google.gson.Gson
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.track.Analyzer
import com.wx.desktop.common.track.TrackHelper
import com.wx.desktop.core.ipc.api.BaseActor
import com.wx.desktop.core.ipc.api.TrackApiActor
import io.reactivex.Single

private const val TAG = "TrackApiActor"

class TrackApiActorImpl : BaseActor(), TrackApiActor {
    override fun handleAction(action: Int, jsonData: String?): String {
        return when (action) {
            TrackApiActor.ACTION_TRACK_RECORD -> trackRecord(jsonData)
            TrackApiActor.ACTION_TRACK_BATH_ERROR -> trackRecordBathmosError(jsonData)
            TrackApiActor.ACTION_EVENT -> track(jsonData)
            TrackApiActor.ACTION_EVENT_WITH_CONTENT -> trackEventWithContent(jsonData)
            TrackApiActor.ACTION_ERROR_REPORT -> reportError(jsonData)
            // ACTION_DEV_EVENT shares its handler with ACTION_EVENT_WITH_CONTENT, so both expect
            // the same TrackParam JSON shape.
            TrackApiActor.ACTION_DEV_EVENT -> trackEventWithContent(jsonData)
            else -> throw UnsupportedOperationException("unknown action:$action")
        }

    }

    override fun handleAsyncBundleRequest(
        requestId: String,
        action: Int,
        data: Bundle
    ): Single<ApiResult> {
        return when (action) {
            // Only action code 7 is recognised here; any other code throws directly instead of
            // returning a failed Single.
            7 -> analyzerLogEvent(requestId, data)
            else -> throw UnsupportedOperationException("unknown action:$action")
        }

    }

    private fun analyzerLogEvent(requestId: String, data: Bundle): Single<ApiResult> {
        // When Analyzer.get() yields null, the event is dropped and success is still returned.
        Analyzer.get()?.logEvent(requestId,data)
        // just ignore result
        return Single.just(ApiResult(requestId, "{\"code\":0}"))
    }

    private fun reportError(jsonData: String?): String {
        if (jsonData == null) {
            return encodeException(10004, "request json is null")
        }
        // Any Throwable from parsing or from TrackHelper is logged and mapped to 30007, carrying
        // the exception message.
        return try {
            val param = Gson().fromJson(jsonData, ErrorParam::class.java)
            TrackHelper.getInstance().error(param.msg,param.content)
            "{\"code\":0}"
        } catch (e: Throwable) {
            Alog.e(TAG, "reportError: ", e)
            encodeException(30007, e.message)
        }
    }

    private fun trackEventWithContent(jsonData: String?): String {
        if (jsonData == null) {
            return encodeException(10004, "request json is null")
        }
        return try {
            val param = Gson().fromJson(jsonData, TrackParam::class.java)
            TrackHelper.getInstance().trackDevEvent(param.id,param.content)
            "{\"code\":0}"
        } catch (e: Throwable) {
            Alog.e(TAG, "reportError: ", e)
            encodeException(30007, e.message)
        }
    }

    private fun track(eventId:String?):String{
        // The payload is the event id itself, not JSON; a double quote marks it as unsuitable, so
        // "launch" passes while {"id":"launch"} is rejected with 10004.
        if (eventId==null || eventId.contains("\"")){
            return encodeException(10004, "request eventId is null or not event id.")
        }
        return try {
            TrackHelper.getInstance().track(eventId)
            "{\"code\":0}"
        } catch (e: Throwable) {
            Alog.e(TAG, "reportError: ", e)
            encodeException(30007, e.message)
        }
    }

    private fun trackRecordBathmosError(jsonData: String?): String {
        if (jsonData == null) {
            return encodeException(10004, "request json is null")
        }
        // Unlike the Gson-based handlers, this passes the raw JSON through unparsed and has no
        // try/catch, so an exception from TrackHelper reaches the caller.
        TrackHelper.getInstance().trackRecordBathmosError(jsonData)
        return "{\"code\":0}"
    }

    private fun trackRecord(jsonData: String?): String {
        if (jsonData == null) {
            return encodeException(10004, "request json is null")
        }
        TrackHelper.getInstance().trackRecord(jsonData)
        return "{\"code\":0}"
    }
}
