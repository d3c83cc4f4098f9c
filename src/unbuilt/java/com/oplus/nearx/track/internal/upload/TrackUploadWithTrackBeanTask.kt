/*
 * Uploads a single TrackBean synchronously. upload() needs at least one non-blank host, loads info
 * if it is missing, then makes up to three attempts. Each attempt reads an NTP-based post time,
 * packs the bean into a JSON array with head fields appended, and posts it to the upload host,
 * falling back to the backup host. An attempt succeeds only if the request succeeds and the
 * response JSON has code 200. After a success, a balance event carrying the bean's event time is
 * submitted when balance is enabled.
 */
package com.oplus.nearx.track.internal.upload

import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.SafeJsonObject
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import com.oplus.nearx.track.internal.utils.EventCodec
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONArray
import org.json.JSONObject

internal class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val uploadHost: String,
    private val backupHost: String,
    private val trackBean: TrackBean,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Counts failed attempts in uploadWithRetry; it is reset to 0 at the start and after success.
     */
    private var retryCount = 0
    /**
     * Resolved from TrackApi for this appId when the task is constructed, even if balance turns
     * out to be disabled.
     */
    private val balanceManager: TrackBalanceManager = TrackApi.getInstance(appId).getTrackBalanceManager()

    /**
     * Created on first send, so a task whose hosts are both blank never builds a request.
     */
    private val trackUploadRequest: TrackUploadRequest by lazy {
        TrackUploadRequest(appId)
    }

    private fun sendUploadRequest(trackBean: TrackBean): Boolean {
        // Stays 0 unless NtpHelper invokes the callback before getTime returns; packData then
        // receives 0.
        var postTime: Long = 0
        NtpHelper.getTime { serverTime: Long, _: Int ->
            postTime = serverTime
        }

        val sendData = packData(postTime, trackBean)

        // Holds whichever host was actually used, so that the log below names it.
        var UPLOAD_HOST = uploadHost

        // Fall back to the backup host when the upload host is blank or the first request fails
        var retrofitBean = if (UPLOAD_HOST.isBlank()) {
            UPLOAD_HOST = backupHost
            trackUploadRequest.sendRequest(UPLOAD_HOST, sendData.toString())
        } else {
            // For example, if the primary host fails and a backup exists, the backup's result
            // replaces the first result, whether or not the backup succeeds.
            val result = trackUploadRequest.sendRequest(UPLOAD_HOST, sendData.toString())
            if (result.isSuccess() || backupHost.isBlank()) {
                result
            } else {
                UPLOAD_HOST = backupHost
                trackUploadRequest.sendRequest(UPLOAD_HOST, sendData.toString())
            }
        }

        // Kotlin's String(ByteArray) decodes as UTF-8.
        val responseFromServer = String(retrofitBean.getBody())

        // Any exception while parsing the body or reading "code" counts as a failed attempt, which
        // leads to another try.
        val uploadSuccess = try {
            retrofitBean.isSuccess() &&
                    (SafeJsonObject.parse(responseFromServer).getInt("code") == 200)
        } catch (e: Exception) {
            LogContext.getLogger().error(TAG, LogContext.getStackTrace(e))
            false
        }

        LogContext.getLogger().info(
            "TrackUpload",
            "appId=[" + appId + "], " +
                    "trackBean=[" + trackBean + "], " +
                    "result=[code:" + retrofitBean.getCode() + ", msg:\"" + retrofitBean.getMessage() + "\"]" +
                    " uploadHost=[" + UPLOAD_HOST + "]"
        )

        return uploadSuccess
    }

    /**
     * The upload type comes from the task's own bean and the event time from the parameter; upload
     * passes the same bean for both.
     */
    private fun recordBalanceEvent(trackBean: TrackBean) {

        if (remoteConfigManager.isBalanceEnabled()) {
            val balanceEvent = BalanceEvent.create().apply {
                setUploadType(this@TrackUploadWithTrackBeanTask.trackBean.upload_type)
                val timeList = ArrayList<Long>()
                timeList.add(trackBean.event_time)
                setEventTimes(timeList)
            }
            balanceManager.submit(balanceEvent)
        }

    }

    /**
     * Loads info only when getInfo returns null, so repeated uploads do not reload it.
     */
    @VisibleForTesting
    fun ensureInitialized() {
        ContentManager.let {
            if (it.getInfoProvider().getInfo() == null) {
                it.getInfoProvider().loadInfo()
            }
        }
    }


    /**
     * Head fields are appended only when both "head" and "body" objects exist; head_switch
     * defaults to 0 when absent. Any parse error is logged and yields null.
     */
    @VisibleForTesting
    fun parseTrackData(trackData: String, postTime: Long): JSONObject? {
        return runCatching {
            val dataFromDB = JSONObject(trackData)
            val head = dataFromDB.optJSONObject("head") ?: null
            val body = dataFromDB.optJSONObject("body") ?: null
            if (head != null && body != null) {
                val headSwitch = body.optLong("head_switch")
                TrackParseUtil.appendHeadFields(appId, head, postTime, headSwitch)
            }

            LogContext.getLogger().debug(
                "TrackUpload",
                "appId=[" + appId + "], dataType=[${trackBean.data_type}] dataJson=${EventCodec.format(dataFromDB)}"
            )
            dataFromDB
        }.onFailure {
            LogContext.getLogger().error(TAG, LogContext.getStackTrace(it))
        }.getOrNull()
    }

    /**
     * The array holds at most one object. If parsing fails it stays empty and is still sent.
     */
    @VisibleForTesting
    fun packData(postTime: Long, trackBean: TrackBean): JSONArray {

        val sendData = JSONArray()

        val trackDataFromDB: String = TrackParseUtil.buildTrackEventJson(trackBean, appId).toString()
        try {
            parseTrackData(trackDataFromDB, postTime)?.let {
                sendData.put(it)
            }
        } catch (e: Exception) {
            LogContext.getLogger().error(TAG, LogContext.getStackTrace(e))
        }
        return sendData
    }

    /**
     * With both hosts blank, no request is made; asking remote config to update is the only
     * recovery.
     */
    fun upload() {
        if (!uploadHost.isBlank() || !backupHost.isBlank()) {
            ensureInitialized()
            uploadWithRetry()
        } else {
            LogContext.getLogger().error(
                "TrackUpload",
                "appId[" + appId + "] dataType[" + trackBean.data_type + "] uploadHost&&backupHost is null or blank"
            )
            remoteConfigManager.checkUpdate()
        }
    }

    /**
     * For example, fail, fail, success gives three attempts and then a balance event. Three
     * failures exit with retryCount 3 and no balance event.
     */
    @VisibleForTesting
    fun uploadWithRetry() {
        retryCount = 0
        // At most three attempts
        while (true) {
            if (retryCount >= 3) {
                break
            } else if (sendUploadRequest(trackBean)) {
                recordBalanceEvent(trackBean)
                retryCount = 0
                break
            } else {
                retryCount++
                LogContext.getLogger().debug(
                    "TrackUpload",
                    "appId[" + appId + "] uploadTryCount[" + retryCount + "]" + " upload fail, and go on to upload"
                )
            }
        }
    }

    companion object {
        private const val TAG = "TrackUploadWithTrackBeanTask"
    }
}
