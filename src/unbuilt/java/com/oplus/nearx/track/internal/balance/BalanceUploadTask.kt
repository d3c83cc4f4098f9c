/*
 * Sends the stored balance counts for one appId to the server and deletes them once the server
 * accepts them. run first loads the primary and backup hosts into fields, calling for a config
 * update and stopping when both are blank. checkAndUpload then requires CTA consent and the upload
 * process, reads three completeness lists from the DAO, and builds one JSON body for uploadData.
 * uploadData wraps that body with a head, tries the primary host and then the backup, and reports
 * success only when the server's body carries code 200.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.SafeJsonObject
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.upload.request.BalanceUploadRequest
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder
import com.oplus.nearx.track.internal.utils.EventCodec
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject

internal class BalanceUploadTask(
    private val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: RemoteConfigManager,
    private val balanceUploadRequest: BalanceUploadRequest
) : Runnable {

    /**
     * run assigns both hosts before checkAndUpload, and uploadData reads them, so they are only
     * meaningful after run has started.
     */
    private var uploadHost = ""
    private var backUploadHost = ""

    companion object {
        private const val TAG = "TrackBalance"
    }

    /**
     * Returns true only when the HTTP call succeeds and the response body parses with code 200. A
     * parse error or a missing code is logged and counts as failure.
     */
    private fun uploadData(appId: Long, bodyJsonObject: JSONObject): Boolean {
        val headJson = TrackParseUtil.packBalanceHead(appId, remoteConfigManager.getHeadInfo())
        val data = JSONObject().apply {
            put("head", headJson)
            put("body", bodyJsonObject)
        }
        var requestHost = uploadHost
        // A blank primary host means the backup is used directly; run has already returned if both
        // are blank, so the backup is non-blank here.
        val response = if (uploadHost.isBlank()) {
            LogContext.context().i(
                TAG,
                "appId=[$appId] globalDomain is not configured, use backUploadHost=$backUploadHost"
            )
            requestHost = backUploadHost
            balanceUploadRequest.upload(
                requestHost,
                data.toString()
            )

        } else {
            var response = balanceUploadRequest.upload(
                requestHost,
                data.toString()
            )

            // There is a single retry, on the backup host, and only if one is configured;
            // otherwise the failed primary response is kept.
            if (response.isSuccess().not()) {
                LogContext.context().i(
                    TAG,
                    "appId[$appId] balance uploadHost=$uploadHost request error ${response.message}, use backUploadHost=$backUploadHost"
                )
                if (!backUploadHost.isBlank()) {
                    requestHost = backUploadHost
                    response = balanceUploadRequest.upload(requestHost, data.toString())
                }
            }
            response
        }

        LogContext.context().i(
            TAG,
            "appId[$appId] balance upload success\t $bodyJsonObject"
        )
        LogContext.context().i(
            TAG,
            "appId[$appId] balance upload data:\n ${EventCodec.encode(data)}"
        )
        // requestHost now names whichever host produced the final response, so the log shows where
        // the result came from.
        val content = response.body
        val contentStr = String(content)
        var responseContent =
            "code=[" + response.code.toString() + "], msg=[" + response.message +
                    "], body=[" + contentStr + "], uploadHost = [" + requestHost + "]"
        var success = false

        try {
            if (response.isSuccess()) {
                // Transport success alone is not enough. For example, an HTTP success whose body
                // holds code 500 leaves success false.
                val bodyJson = SafeJsonObject.PARSER.parse(contentStr)
                val code = bodyJson.getInt("code")
                success = code == 200
            }
        } catch (ex: Exception) {
            LogContext.context().d(TAG, LogContext.stackTraceOf(ex))
        }
        LogContext.context().i(
            TAG,
            "appId[$appId] balance data upload success:$success    responseContent:$responseContent"
        )
        return success
    }


    /**
     * Both early returns leave the stored rows untouched, so the counts remain for a later task.
     */
    private fun checkAndUpload() {
        if (ContentManager.isCtaOpen().not()) {
            LogContext.context().i(TAG, "appId[$appId] isCtaOpen(): false")
            return
        }
        if (ContentManager.isUploadProcess().not()) {
            // 仅在上传进程执行数据上传
            LogContext.context().i(
                TAG,
                "upload: appId[$appId] current process isn't upload process"
            )
            return
        }
        // The three row kinds are sent together in one body; any single non-empty list is enough
        // to trigger an upload.
        val balanceCompletenessList = balanceEventDao.queryBalanceCompleteness()
        val realtimeCompletenessList = balanceEventDao.queryBalanceRealtimeCompleteness()
        val hashCompletenessList = balanceEventDao.queryBalanceHashCompleteness()
        if (!balanceCompletenessList.isNullOrEmpty() ||
            !realtimeCompletenessList.isNullOrEmpty() ||
            !hashCompletenessList.isNullOrEmpty()
        ) {
            val dataAsJson = BalanceJsonBuilder.build(
                balanceCompletenessList,
                realtimeCompletenessList,
                hashCompletenessList
            )
            // Rows are deleted only after the server confirms, and exactly the lists that were
            // sent are deleted, so a failed upload keeps everything for the next attempt.
            if (this.uploadData(appId, dataAsJson)) {
                balanceEventDao.delete(balanceCompletenessList)
                balanceEventDao.delete(realtimeCompletenessList)
                balanceEventDao.delete(hashCompletenessList)
                LogContext.context().i(
                    TAG,
                    "appId[$appId] balance upload&&clear success\t $dataAsJson"
                )
            }
        } else {
            LogContext.context().d(
                TAG,
                "appId[$appId] balance data is null, don't upload"
            )
        }

    }


    /**
     * Hosts are read again on every run, so config changes apply to the next task. When both are
     * blank, remoteConfigManager.checkUpdate is called and nothing is uploaded.
     */
    override fun run() {
        uploadHost = remoteConfigManager.getUploadHost()
        backUploadHost = RemoteGlobalConfigManager.getBackUploadHost()
        if (uploadHost.isBlank() && backUploadHost.isBlank()) {
            remoteConfigManager.checkUpdate()
            LogContext.context().d(
                TAG,
                "appId[$appId] uploadHost and backUploadHost is blank"
            )
            return
        }
        checkAndUpload()
    }


}
