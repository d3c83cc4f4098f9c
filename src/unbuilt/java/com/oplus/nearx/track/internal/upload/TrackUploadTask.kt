/*
 * Uploads stored track events for one appId, event type and data type in batches of up to 100
 * rows. initUploadHost reads the global domain from remote config and then calls uploadEvents,
 * which loops: it queries a batch from uploadCursor, then sendUploadRequest decrypts and rewrites
 * each event, packs them into a JSON array and posts it, falling back to a backup domain. On
 * success the cursor moves past the batch, the rows are deleted and the callbacks fire. Three
 * failures in a row end the loop. uploadCursor and retryCount are state kept on the task across
 * batches.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock

import androidx.annotation.VisibleForTesting

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.SafeJsonObject
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEvent
import com.oplus.nearx.track.internal.upload.request.TrackUploadRequest
import com.oplus.nearx.track.internal.utils.AesCipherHelper
import com.oplus.nearx.track.internal.utils.EventCodec
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.TrackParseUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * 上传任务
 */
class TrackUploadTask(
        private val appId: Long,
        private val eventType: Int,
        private val dataType: Int,
        eventNetType: EventNetType,
        private val trackEventDao: TrackEventDao,
        private val remoteConfigManager: RemoteConfigManager
) {

    /**
     * Used by postBalanceEvent to submit each uploaded batch's timestamps.
     */
    private val balanceManager = TrackApi.getInstance(appId).getBalanceManager()

    /**
     * Start position for the next query: after a successful batch whose last _id is 240, it
     * becomes 241. uploadEvents does not reset it, so it carries over to later calls on the same
     * task.
     */
    private var uploadCursor = 0L

    /**
     * Consecutive failed uploads: reset at the start of uploadEvents and after each success, and
     * the loop stops when it reaches 3.
     */
    private var retryCount = 0

    private val trackUploadRequest: TrackUploadRequest by lazy {
        TrackUploadRequest(appId)
    }

    /**
     * Entity class picked by EventCodec from the net type value and event type; it is passed to
     * the DAO query and named in the logs.
     */
    private val entityClass: Class<out TrackEvent> = EventCodec.Building.getEntityClass(eventNetType.value(), eventType)

    /**
     * Filled by initUploadHost; a blank value makes sendUploadRequest go straight to the backup
     * domain.
     */
    private var uploadHost: String = ""

    /**
     * BIZ data uses the biz backup domain, and any other dataType uses the tech backup domain.
     */
    private fun getGlobalDomain(): String {
        return if (dataType == DataType.BIZ.value())
            RemoteGlobalConfigManager.getBizBackupDomain()
        else
            RemoteGlobalConfigManager.getTechBackupDomain()
    }
    /**
     * 从数据库查找数据
     *
     */
    private fun queryEvents(): List<TrackEvent>? {
        // The batch size of 100 must match the size < 100 end check in uploadEvents.
        return trackEventDao.queryTrackEvents(uploadCursor, 100, dataType, entityClass)
    }

    /**
     * 删除数据
     *
     * @param list 事件list
     */
    private fun removeEvents(list: List<TrackEvent>) : Boolean {
        // Counts as success only when the DAO reports at least one deleted row.
        val removeSuccess: Boolean = trackEventDao.removeTrackEvents(list) > 0
        LogContext.getLogger().debug("TrackUpload","appId[${appId}] removeTrackEventList removeSuccess=${removeSuccess}")
        return removeSuccess
    }

    /**
     * 打包事件并发送上传请求，服务端返回 code 200 时为成功
     *
     * @param list
     */
    private fun sendUploadRequest(list: List<TrackEvent>): Boolean {
        // packEvents gets whatever postTime holds once requestNtpTime returns, which is 0 if the
        // callback has not set it by then.
        var postTime = 0L
        NtpHelper.requestNtpTime { time: Long, _: Int ->
            postTime = time
        }
        val array = packEvents(postTime, list)
        var host = uploadHost
        //未配置全局域名时用备用域名上传
        val httpResponse = if (host.isBlank()) {
            if (dataType == DataType.BIZ.value()) {
                LogContext.getLogger().debug("TrackUpload",
                        "appId=[$appId] bizGlobalDomain is not configured, " +
                                "use bizBackupDomain uploadHost=${getGlobalDomain()}")
            } else {
                LogContext.getLogger().debug("TrackUpload",
                        "appId=[$appId] techGlobalDomain is not configured, " +
                                "use techBackupDomain uploadHost=${getGlobalDomain()}"
                )
            }
            host = getGlobalDomain()
            trackUploadRequest.upload(host, array.toString())

        } else {
            var response = trackUploadRequest.upload(host, array.toString())
            //失败用备用地址尝试上传一次
            if (!response.isSuccess()) {
                if (dataType == DataType.BIZ.value()) {
                    LogContext.getLogger().debug("TrackUpload",
                            "appId=[$appId] bizGlobalDomain uploadHost=$uploadHost " +
                                    "request error ${response.getMessage()}, " +
                                    "use bizBackupDomain uploadHost=${getGlobalDomain()}"
                    )
                } else {
                    LogContext.getLogger().debug("TrackUpload",
                            "appId=[$appId] techGlobalDomain uploadHost=$uploadHost " +
                                    "request error =${response.getMessage()}, " +
                                    "use techBackupDomain uploadHost=${getGlobalDomain()}"
                    )
                }
                // When the backup domain is blank there is no second try, and the failed first
                // response is kept.
                if (getGlobalDomain().isNotBlank()) {
                    host = getGlobalDomain()
                    response = trackUploadRequest.upload(host, array.toString())
                }
            }
            response
        }
        val responseBody = String(httpResponse.getBody())
        // Success needs both HTTP success and a JSON "code" of 200, so an HTTP success with
        // {"code":500} gives false. An unparseable body or a missing "code" throws, which is
        // caught and gives false.
        val result = try {
            httpResponse.isSuccess() && SafeJsonObject.PARSER.parse(responseBody).getInt(
                    "code"
            ) == 200
        } catch (e: Exception) {
            LogContext.getLogger().error("UploadTask", LogContext.getStackTraceString(e))
            false
        }
        // The logged host is the last one tried.
        LogContext.getLogger().info("TrackUpload",
                "appId=[$appId] dataType[${dataType}], classType=[${entityClass.simpleName}], size=[${list.size}], result=[code:${httpResponse.getCode()}, msg:\"${httpResponse.getMessage()}\"] uploadHost=[${host}]"
        )
        return result
    }

    /**
     * 均衡开关打开时，把本批事件的时间戳提交给均衡管理器
     *
     */
    private fun postBalanceEvent(list: List<TrackEvent>, uploadType: Int) {
        // Collects each event's eventTime in list order, but only while remote config enables
        // balancing.
        if (remoteConfigManager.isBalanceEnabled()) {
            val balanceEvent = BalanceEvent.obtain()
            balanceEvent.setUploadType(uploadType)
            var listTimeStamp : ArrayList<Long> = arrayListOf()
            list.forEach {
                listTimeStamp.add(it.eventTime)
            }
            balanceEvent.setTimingStamps(listTimeStamp)
            balanceManager.submit(balanceEvent)
        }
    }

    /**
     * 确保上下文信息初始化
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun ensureContentInitialized() {
        // Loads the content store only when it holds no content yet.
        if(ContentManager.getStore().getContent() == null) {
            ContentManager.getStore().load()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseTrackData(trackData: String, postTime: Long):JSONObject? {
        // Any exception while parsing gives null, and packEvents then leaves that event out.
        return runCatching {
            val jsonObject = JSONObject(trackData)
            val headObject: JSONObject? = jsonObject.optJSONObject("head")
            val bodyObject: JSONObject? = jsonObject.optJSONObject("body")
            // If head or body is missing, the parsed object is returned unchanged.
            if (headObject != null && bodyObject != null) {

                // 把 body 中的 $event_access 移入 head
                val eventAccess: String = bodyObject.optString("\$event_access")

                // The body's $event_access is removed whenever it is non-empty, and copied to head
                // only when head lacks one. For example, body "x" with no head value ends with
                // head "x"; if head already has "y", head keeps "y" and body loses "x".
                if (eventAccess.isNotEmpty()) {
                    bodyObject.remove("\$event_access")
                }
                if (headObject.has("\$event_access").not() && eventAccess.isNotEmpty()) {
                    headObject.put("\$event_access", eventAccess)
                }
                // 动态配置head_switch
                if (bodyObject.has("head_switch")) {
                    // optLong yields 0 for a non-numeric value. The switch and postTime decide
                    // which head fields appendHeadFields adds. Then head_switch is stripped so it
                    // is not uploaded in the body.
                    val headSwitch = bodyObject.optLong("head_switch")
                    TrackParseUtil.instance.appendHeadFields(
                        appId,
                        headObject,
                        postTime,
                        headSwitch
                    )
                    bodyObject.remove("head_switch")
                }
            }

            LogContext.getLogger().debug("TrackUpload", "appId=[$appId] dataType[${dataType}], classType=["
                    + "${entityClass.simpleName}] dataJson=${EventCodec.Building.toLogString(jsonObject)}")
            jsonObject
        }.getOrElse {
            LogContext.getLogger().error("UploadTask", LogContext.getStackTraceString(it))
            null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun decryptData(item : TrackEvent) : String? {
        val start = SystemClock.elapsedRealtime()
        // Decrypts with the app's secret key and the encryptType stored on the event, and logs the
        // elapsed time.
        val decryptData = AesCipherHelper.decrypt(item.data, TrackApi.getInstance(appId).getSecretKey(), item.encryptType)
        LogContext.getLogger().debug("TrackUpload", "appId=[$appId] dataType[${dataType}]," +
                " classType=[${ entityClass.simpleName }]" +
                " event data do AES Decode spends time=${SystemClock.elapsedRealtime() - start}"
        )
        if (decryptData.isNullOrEmpty()) {
            LogContext.getLogger().debug(
                "TrackUpload",
                "appId=[$appId] dataType[${dataType}], classType=[${entityClass.simpleName}] decryptData is null}"
            )
        }
        return decryptData
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun packEvents(postTime: Long, listData: List<TrackEvent>) : JSONArray {
        // Events that fail decryption or parsing are dropped, so the array can be shorter than the
        // list or even empty.
        val array = JSONArray()
        for (item in listData) {
            val decryptData = decryptData(item)
            if (decryptData.isNullOrEmpty()) {
                continue
            }
            try {
                parseTrackData(decryptData, postTime)?.let { array.put(it) }
            } catch (e: Exception) {
                LogContext.getLogger().error("UploadTask", LogContext.getStackTraceString(e))
            }
        }
        return array
    }

    fun initUploadHost() {
        // BIZ takes the biz global domain, and every other dataType takes the tech one.
        uploadHost = when (dataType) {
            DataType.BIZ.value() -> {
                remoteConfigManager.getBizGlobalDomain()
            }
            else -> {
                remoteConfigManager.getTechGlobalDomain()
            }
        }
        // Uploading goes ahead if either the global or the backup domain is set. Otherwise nothing
        // is sent, and remote config is asked to check for an update.
        if (uploadHost.isNotBlank() || getGlobalDomain().isNotBlank()) {
            ensureContentInitialized()
            uploadEvents()
        } else {
            LogContext.getLogger().error("TrackUpload", "appId[${appId}] dataType[${dataType}] uploadHost is null or blank")
            remoteConfigManager.checkUpdate()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun uploadEvents() {
        // The loop ends on an empty query, a batch under 100 rows, or three straight failures. A
        // failure leaves the cursor in place, so the same batch is queried and retried.
        retryCount = 0
        while (retryCount < 3) {
            val list = queryEvents()
            if (list.isNullOrEmpty()) {
                LogContext.getLogger().debug("UploadTask", "埋点数据库为空")
                break
            }

            val requestSuccess = sendUploadRequest(list)
            if (requestSuccess) {
                retryCount = 0
                uploadCursor = list.last()._id + 1
                // The whole queried list is deleted, including events that packEvents dropped. A
                // balance event is posted only for non-TECH data and only when the deletion
                // reported rows.
                if (removeEvents(list) && dataType != DataType.TECH.value())
                    postBalanceEvent(list, eventType)
                // Runs after every successful request, whether or not the deletion removed rows.
                TrackApi.getInstance(appId).getStorageManager().getUploadCallback().onUploaded(appId, dataType, eventType)
                //本次上传少于100条，说明数据已上传完
                if (list.size < 100) {
                    LogContext.getLogger().debug("TrackUpload", "appId[${appId}] upload success, but size less than 100, upload end!")
                    break
                }
            } else {
                retryCount++
                LogContext.getLogger().debug("TrackUpload", "appId[${appId}] dataIndex[${uploadCursor}] uploadTryCount[${retryCount}] upload fail, and go on to upload")
            }
        }
    }

    companion object

}
