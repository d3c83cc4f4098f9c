/*
 * Routes upload requests for one appId. Work is done locally by two workers, or, when
 * ContentManager disallows uploading in this process, forwarded through content provider calls
 * keyed by appId. flush and flushAll first require upload to be enabled and the network connected,
 * then pass the process check, then start TrackUploadTask instances per upload type and network
 * type. flushChecked and flushTrackBean only choose between the realtime uploader and the batch
 * worker. uploadWithTrackBean skips both workers and uploads a single bean directly through
 * TrackUploadWithTrackBeanTask, using hosts from UploadHostResolver.
 */
package com.oplus.nearx.track.internal.upload

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.provider.ProviderUris
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.upload.worker.RealtimeUploader
import com.oplus.nearx.track.internal.upload.worker.TrackWorker
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil

internal class TrackUploadManager2(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) : TrackUploadManager {
    /**
     * Receives HASH and TIMING flushChecked requests, non-realtime beans and flushPending; it is
     * built with this manager as its second argument.
     */
    private val batchUploader = TrackWorker(appId, this)

    private val realtimeUploader = RealtimeUploader(appId, this)

    /**
     * Captured once at construction from ContentManager and used only for the content resolver
     * calls that forward work to another process.
     */
    private val context: Context = ContentManager.context


    /**
     * Has a side effect: when it returns false, a remote flush for appId has already been
     * requested, so callers only need to stop.
     */
    private fun canUploadInProcess(): Boolean {
        if (!ContentManager.isEnableUploadProcess()) {
            //只能在主进程上传, 通知主进程上传
            LogContext.getLogger().debug(
                TAG,
                "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )
            flushRemote(appId)
            return false
        }
        return true
    }

    /**
     * Order is realtime queue first, then all-network timing and hash tasks, and the Wi-Fi-only
     * tasks last. For example, one call on cellular starts the realtime send plus two tasks; on
     * Wi-Fi it starts four.
     */
    private fun flushDataType(dataType: Int) {
        realtimeUploader.sendUpload(dataType)
        uploadTimingAllNet(dataType)
        uploadHashAllNet(dataType)
        if (NetworkUtil.isWifiNetwork(ContentManager.context)) {
            uploadTimingWifi(dataType)
            uploadHashWifi(dataType)
        }
    }

    /**
     * Used only by flush for REALTIME; flushAll reaches realtime data through
     * realtimeUploader.sendUpload instead of this task.
     */
    private fun uploadRealtime(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.REALTIME.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).initUploadHost()
    }

    /**
     * This helper and the three below differ only in the UploadType and EventNetType passed to
     * TrackUploadTask; each builds a new task and calls initUploadHost on it.
     */
    private fun uploadHashAllNet(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).initUploadHost()
    }

    private fun uploadHashWifi(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.HASH.value(),
            dataType,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).initUploadHost()
    }

    private fun uploadTimingAllNet(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            dataType,
            EventNetType.NET_TYPE_ALL_NET,
            trackEventDao,
            remoteConfigManager
        ).initUploadHost()
    }

    private fun uploadTimingWifi(dataType: Int) {
        TrackUploadTask(
            appId,
            UploadType.TIMING.value(),
            dataType,
            EventNetType.NET_TYPE_WIFI,
            trackEventDao,
            remoteConfigManager
        ).initUploadHost()
    }


    /**
     * Serializes the bean with TrackBean.toJson so it can travel in a Bundle as a string next to
     * appId, under provider method "flushWithTrackBean".
     */
    private fun flushTrackBeanRemote(appId: Long, trackBean: TrackBean) {
        LogContext.getLogger().debug(
            TAG,
            "appId=[$appId] flushWithTrackBeanRemote trackBean=$trackBean enableUploadProcess=${ContentManager.isEnableUploadProcess()}"
        )
        // A failed provider call is logged and dropped; nothing here retries or keeps the bean.
        runCatching {
            context.contentResolver.call(ProviderUris.getUri(), "flushWithTrackBean", null, Bundle().apply {
                putLong("appId", appId)
                putString("trackBean", TrackBean.toJson(trackBean).toString())
            })
        }.onFailure {
            LogContext.getLogger().error(TAG, "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it")
        }
    }

    /**
     * Both conditions are needed: upload enabled in ContentManager and a connected network. Only a
     * negative result is logged.
     */
    private fun isUploadAvailable(): Boolean {
        val isCanUpload =
            ContentManager.let { it.isUploadEnabled() && NetworkUtil.isNetworkConnected(it.context) }
        if (!isCanUpload) {
            LogContext.getLogger().debug(
                "UploadTaskStart",
                "appId=[${appId}], flush isCanUpload:$isCanUpload"
            )
        }
        return isCanUpload
    }


    /**
     * Does not call canUploadInProcess, so it uploads from whatever process calls it. The whole
     * upload, including up to three attempts, runs synchronously on the caller's thread.
     */
    override fun uploadWithTrackBean(trackBean: TrackBean) {
        LogContext.getLogger().debug(
            TAG,
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.isMainProcess}" +
                    ", enableUploadProcess =${ContentManager.isEnableUploadProcess()}"
        )

        if (!isUploadAvailable()) {
            return
        }

        val dataType = trackBean.data_type

        // The configured host is tried first and the global default acts as backup. For a dataType
        // other than BIZ or TECH, both are empty, so the task sends nothing and asks remote config
        // to update.
        TrackUploadWithTrackBeanTask(
            appId, UploadHostResolver.configuredHost(dataType, remoteConfigManager),
            UploadHostResolver.defaultHost(dataType), trackBean, remoteConfigManager
        ).upload()
    }

    /**
     * count is compared against remote thresholds. For example, with a hash threshold of 50, count
     * 50 triggers an immediate hash upload, while count 49 schedules a delayed one after the hash
     * interval. Any uploadType that is neither REALTIME nor HASH falls into the timing branch.
     */
    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        LogContext.getLogger().debug(
            TAG,
            "appId=[" + appId + "] flushChecked count=" + count + ", uploadType=" + uploadType + ", dataType=" + dataType + ", enableUploadProcess=" + ContentManager.isEnableUploadProcess()
        )
        if (ContentManager.isEnableUploadProcess()) {
            when (uploadType) {

                UploadType.REALTIME.value() -> {
                    //实时直接发送
                    realtimeUploader.sendUpload(dataType)
                }
                UploadType.HASH.value() -> {
                    if (count >= remoteConfigManager.getHashUploadCount()) {
                        batchUploader.sendHashUpload(dataType)
                    } else {
                        batchUploader.sendDelayedHashUpload(remoteConfigManager.getHashUploadInterval(), dataType)
                    }
                }
                else -> {
                    //TIMING
                    if (count >= remoteConfigManager.getTimingUploadCount()) {
                        batchUploader.sendTimingUpload(dataType)
                    } else {
                        batchUploader.sendDelayedTimingUpload(remoteConfigManager.getTimingUploadInterval(), dataType)
                    }
                }
            }
        } else {
            // The raw count and types are forwarded unchanged, so the threshold decision is made
            // on the receiving side.
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }

    /**
     * No availability check is made here. REALTIME beans go to the realtime uploader; every other
     * upload type goes to the batch worker.
     */
    override fun flushTrackBean(trackBean: TrackBean) {
        if (ContentManager.isEnableUploadProcess()) {
            if (trackBean.upload_type == UploadType.REALTIME.value()) {
                realtimeUploader.sendTrackBean(trackBean)
            } else {
                batchUploader.sendTrackBean(trackBean)
            }
        } else {
            flushTrackBeanRemote(appId, trackBean)
        }
    }

    /**
     * Unlike the other flush entry points, this one checks neither availability nor the upload
     * process.
     */
    override fun flushPending() {
        batchUploader.sendFlush()
    }

    override fun flushAll() {
        LogContext.getLogger().debug(
            TAG,
            "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess}" +
                    ", enableUploadProcess =${ContentManager.isEnableUploadProcess()}"
        )

        // The availability check comes before canUploadInProcess so that no remote flush is
        // requested while uploads are disabled or offline.
        if (!isUploadAvailable()) {
            return
        }

        if (!canUploadInProcess()) {
            return
        }

        // BIZ is flushed before TECH, each through the same sequence in flushDataType.
        flushDataType(DataType.BIZ.value())
        flushDataType(DataType.TECH.value())
    }

    override fun flush(uploadType: Int, dataType: Int) {
        LogContext.getLogger().debug(
            TAG,
            "appId=[$appId] dataType=[$dataType] flush isMainProcess=${ProcessUtil.isMainProcess}" +
                    ", enableUploadProcess =${ContentManager.isEnableUploadProcess()}, uploadType=$uploadType"
        )

        if (!isUploadAvailable()) {
            return
        }

        if (!canUploadInProcess()) {
            return
        }

        // The REALTIME branch only starts a task. The HASH and TIMING branches also nudge the
        // realtime uploader and add the Wi-Fi task when on Wi-Fi.
        if (uploadType == UploadType.REALTIME.value()) {
            uploadRealtime(dataType)
        } else if (uploadType == UploadType.HASH.value()) {
            realtimeUploader.sendUpload(dataType)
            uploadHashAllNet(dataType)
            if (NetworkUtil.isWifiNetwork(ContentManager.context)) {
                uploadHashWifi(dataType)
            }
        } else if (uploadType == UploadType.TIMING.value()) {
            realtimeUploader.sendUpload(dataType)
            uploadTimingAllNet(dataType)
            if (NetworkUtil.isWifiNetwork(ContentManager.context)) {
                uploadTimingWifi(dataType)
            }
        } else {
            // An unknown uploadType is only logged, and nothing is uploaded.
            LogContext.getLogger().warn(TAG, "uploadType=[$uploadType] is error")
        }
    }

    /**
     * Provider method "flushCheck" receives count under the key "num"; the other keys match the
     * parameter names.
     */
    @VisibleForTesting
    fun flushCheckRemote(appId: Long, count: Int, uploadType: Int, dataType: Int) {
        LogContext.getLogger().debug(
            TAG,
            "appId=[$appId] flushCheckRemote count=$count, uploadType=$uploadType, dataType=$dataType" +
                    " enableUploadProcess=${ContentManager.isEnableUploadProcess()}"
        )

        runCatching {
            context.contentResolver.call(ProviderUris.getUri(), "flushCheck", null, Bundle().apply {
                putLong("appId", appId)
                putInt("num", count)
                putInt("uploadType", uploadType)
                putInt("dataType", dataType)
            })
        }.onFailure {
            LogContext.getLogger().debug(
                TAG,
                "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$it"
            )
        }
    }

    /**
     * Sends only appId, so the receiving side decides which data types and upload types to flush.
     */
    @VisibleForTesting
    fun flushRemote(appId: Long) {
        LogContext.getLogger().debug(TAG, "appId=[$appId] flushRemote")
        runCatching {
            context.contentResolver.call(ProviderUris.getUri(), "flush", null, Bundle().apply {
                putLong("appId", appId)
            })
        }.onFailure {
            LogContext.getLogger().debug(TAG, "appId=[$appId] flushRemote: error=$it")
        }
    }

    companion object {
        private const val TAG = "TrackUploadManager"
    }
}
