/*
 * Receives numbered tracking actions over IPC and forwards each one's payload to the shared
 * TrackHelper instance. invokeAction is the only entry point: it picks a private handler by action
 * number, and each handler returns a JSON string. A null payload gets code 10004. Handlers that
 * parse JSON with Gson or call TrackHelper inside try also turn any Throwable into code 30007
 * after logging it. Success is always the fixed SUCCESS_RESPONSE body.
 */
package com.wx.support.appapi

import com.google.gson.Gson
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.core.ipc.api.BaseActor
import com.wx.desktop.core.ipc.api.TrackApiActor
import common.core.log.util.LogUtil2

class TrackApiActorImpl : BaseActor(), TrackApiActor {
    /**
     * Actions 4 and 6 both go to setTrackInfo. Any number outside 1..6 throws rather than
     * returning an error string.
     */
    override fun invokeAction(action: Int, json: String?): String {
        return when (action) {
            1 -> startTrack(json)
            2 -> stopTrack(json)
            3 -> trackEventById(json)
            4 -> setTrackInfo(json)
            5 -> trackEvent(json)
            6 -> setTrackInfo(json)
            else -> throw UnsupportedOperationException("unknown action:$action")
        }
    }

    private fun trackEvent(json: String?): String {
        if (json == null) {
            return encodeException(10004, "request json is null")
        }
        return try {
            val trackEvent = Gson().fromJson(json, TrackApiActor.TrackEvent::class.java)
            TrackHelper.getInstance().trackUnexpectedError(trackEvent.key, trackEvent.value)
            SUCCESS_RESPONSE
        } catch (e: Throwable) {
            LogUtil2.e("TrackApiActor", "reportError: ", e)
            encodeException(
                30007,
                e.message
            )
        }
    }

    private fun trackEventById(eventId: String?): String {
        // The payload must be a bare event id and not JSON. Any double quote rejects it, so the
        // input "\"abc\"" returns 10004 while abc is tracked.
        return if (eventId == null || eventId.contains("\"")) {
            encodeException(
                10004,
                "request eventId is null or not event id."
            )
        } else try {
            TrackHelper.getInstance().trackEventParam(eventId)
            SUCCESS_RESPONSE
        } catch (e: Throwable) {
            LogUtil2.e("TrackApiActor", "reportError: ", e)
            encodeException(
                30007,
                e.message
            )
        }
    }

    private fun setTrackInfo(json: String?): String {
        if (json == null) {
            return encodeException(10004, "request json is null")
        }
        return try {
            val pair = Gson().fromJson(json, TrackApiActor.TrackRecord::class.java)
            TrackHelper.getInstance().trackDevEvent(pair.key, pair.value)
            SUCCESS_RESPONSE
        } catch (e: Throwable) {
            LogUtil2.e("TrackApiActor", "reportError: ", e)
            encodeException(30007, e.message)
        }
    }

    private fun startTrack(json: String?): String {
        if (json == null) {
            return encodeException(10004, "request json is null")
        }
        // There is no try here or in stopTrack, so an exception from TrackHelper reaches the IPC
        // caller instead of becoming 30007.
        TrackHelper.getInstance().trackRecord(json)
        return SUCCESS_RESPONSE
    }

    private fun stopTrack(json: String?): String {
        if (json == null) {
            return encodeException(10004, "request json is null")
        }
        TrackHelper.getInstance().trackBathmosError(json)
        return SUCCESS_RESPONSE
    }

    companion object {
        private const val SUCCESS_RESPONSE = "{\"code\":0}"
    }
}
