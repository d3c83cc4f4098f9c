/*
 * Records analytics events. track() builds a TrackBean stamped with NTP time on one of two
 * single-thread executors, doTrack passes it through the blacklist, and saveTrackEvent encrypts it
 * with the app's key and inserts it into one of five tables chosen by upload type and net type.
 * Results flow back through nested callbacks whose argument orders differ at each level.
 * Whitelisted events get their own executor, so they never wait behind the ordinary queue, and
 * each executor runs its tasks in submission order. Saved non-tech events also feed the balance
 * manager when remote config enables it.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.AesCipherHelper
import com.oplus.nearx.track.internal.utils.EventCodec
import com.oplus.nearx.track.internal.utils.LogContext
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * @desc:埋点记录
 */
class TrackRecordManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {

    // 线程：处理低优先级的埋点
    private val singleThreadExecutor = Executors.newSingleThreadExecutor()

    // 线程：用于处理高优先级的埋点
    private val priorityExecutor = Executors.newSingleThreadExecutor()

    // 生成需要保存的埋点对象
    private fun createTrackEntity(eventBean: TrackBean): TrackEvent? {
        // Only NET_TYPE_ALL_NET selects the all-net tables; any other net type falls through to
        // the Wifi variants below.
        val isAllNet =
            eventBean.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = eventBean.upload_type
        val dataType = eventBean.data_type
        // 转换成json对象
        val eventJson = TrackParseUtil.buildTrackEventJson(eventBean, appId)
        // 加密埋点数据，若失败则不保存
        LogContext.logger.debug(
            "TrackRecord", "appId=[$appId] uploadType[$uploadType]," +
                " track event unencrypted data=[${EventCodec.toLogString(eventJson)}]"
        )
        // A null result is the only failure signal checked; the key comes from the per-appId API
        // in ContextManager.
        val encryptEvent =
                AesCipherHelper.encrypt(
                    eventJson.toString(),
                    ContextManager.getApi(appId).getEncryptKey()
                )
        if (encryptEvent == null) {
            LogContext.logger.e(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event encrypt failed\"], data=[${eventJson.toString()}]"
            )
            // Returning null makes saveTrackEvent skip the insert and report id -1 with code -200.
            return null
        }
        // 生成包含所有信息的埋点实体类
        return if (uploadType == UploadType.REALTIME.value()) {
            // REALTIME ignores net type. Otherwise HASH with ALL_NET gives TrackEventHashAllNet,
            // HASH without it gives TrackEventHashWifi, and any other upload type gives
            // TrackEventAllNet or TrackEventWifi. Every entity is passed 0L as its first argument
            // and encrypt_type 1.
            TrackEventRealTime(0L, data = encryptEvent, event_time = eventBean.event_time, encrypt_type = 1, data_type = dataType)
        } else {
            if (uploadType == UploadType.HASH.value()) {
                if (isAllNet) TrackEventHashAllNet(0L, data = encryptEvent, event_time = eventBean.event_time, encrypt_type = 1, data_type = dataType) else TrackEventHashWifi(0L, data = encryptEvent, event_time = eventBean.event_time, encrypt_type = 1, data_type = dataType)
            } else {
                if (isAllNet) TrackEventAllNet(0L, data = encryptEvent, event_time = eventBean.event_time, encrypt_type = 1, data_type = dataType) else TrackEventWifi(0L, data = encryptEvent, event_time = eventBean.event_time, encrypt_type = 1, data_type = dataType)
            }
        }
    }

    // 过滤埋点实体类
    private fun applyBlacklistFilter(eventBean: TrackBean): TrackBean? {
        // A null from BlacklistManager.filter means the event is dropped; otherwise
        // BlackListProcessor.process receives the original eventBean.
        val blacklistBean = BlacklistManager.filter(eventBean, appId)
        val filterBean =
            if (blacklistBean != null) BlackListProcessor.process(eventBean, appId)
            else {
                LogContext.logger.e(
                    "TrackRecord", "appId=[$appId], result=[success:false," +
                        " msg:\"event is filtered by the blacklist\"], data=[$eventBean]"
                )
                null
            }
        return filterBean
    }

    // 保存埋点到数据库
    private fun saveTrackEvent(eventBean: TrackBean, callBack: (Int, Boolean, Boolean, Int) -> Unit) {
        val isRealtime = eventBean.is_realtime
        val uploadType = eventBean.upload_type
        val dataType = eventBean.data_type
        // If encryption fails, nothing is inserted and callBack reports a failure with code -200.
        createTrackEntity(eventBean)?.apply {
            // The list holds one entity, so the single returned id stands for that row, and -1 is
            // treated as a failed insert.
            val id = trackEventDao.insert(listOf(this))
            if (id == -1) {
                LogContext.logger.e(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false," +
                        " msg:\"event save database failed\"]," +
                        " data=[$eventBean]"
                )
                callBack(id, isRealtime, false, -200)
            } else {
                // Only events whose data_type differs from TECH are reported to the balance
                // service.
                val isTech: Boolean = dataType == DataType.TECH.value()
                if (!isTech) {
                    recordBalance(eventBean)
                }
                // The caller receives whatever addCount returns for this id, not the raw database
                // id.
                callBack(
                    TrackApi.getInstance(appId).getUploadController().getCountManager().addCount(
                    appId, dataType, uploadType, id), isRealtime, true, 200
                )
            }
        } ?: callBack(-1, isRealtime, false, -200)
    }

    // 统计埋点
    private fun doTrack(
        eventBean: TrackBean, callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {
        // Logs every incoming event at error level before any filtering.
        LogContext.logger.e(
            "TrackEvent", "appId=[$appId],"
                + " data=[$eventBean]]"
        )
        val filterBean = applyBlacklistFilter(eventBean)
        if (filterBean == null) {
            // Blacklisted events report id 0, success false, realtime false and code -100, and
            // nothing is saved.
            callBack(eventBean, 0, false, false, -100)
        } else {
            // saveTrackEvent's callback order is (id, realtime, success, code); this lambda
            // reorders it to the caller's (bean, id, success, realtime, code).
            saveTrackEvent(filterBean) { id, is_realtime, isSucess, code ->
                callBack(filterBean, id, isSucess, is_realtime, code)
            }
        }
    }

    // 记录余额服务
    private fun recordBalance(eventBean: TrackBean) {
        // When the balance flag is off, nothing is recorded; each event produces a BalanceEvent
        // with a single timestamp.
        if (remoteConfigManager.isBalanceEnabled()) {
            val balanceEvent = BalanceEvent.create().apply {
                uploadType = eventBean.upload_type
                realtimeStamps = listOf(eventBean.event_time)
            }
            TrackApi.getInstance(appId).getBalanceManager().addEvent(balanceEvent)
        }
    }

    // 埋点主方法
    fun track(eventGroup: String, eventId: String, properties: JSONObject, callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit) {
        // timeStamp and eventTimeType keep 0 and 1 unless NtpHelper.getTime invokes its callback
        // before returning, since they are read right after the call.
        val threadBlock = {
            var timeStamp = 0L
            var eventTimeType = 1
            NtpHelper.getTime { ntpStamp, mEventTimeType ->
                timeStamp = ntpStamp
                eventTimeType = mEventTimeType
            }
            val eventBean = TrackBean(
                event_group = eventGroup,
                event_id = eventId,
                event_time = timeStamp,
                properties = LogContext.toJson(properties),
                event_time_type = eventTimeType
            )
            doTrack(eventBean, callBack)
        }
        // 若在白名单内则用高优先级线程，反之用低优先级线程
        if (BlackListProcessor.applyWhitelistFilter(appId, eventGroup, eventId))
            // The whitelist check runs on the caller's thread; only building, filtering and saving
            // happen on the executor.
            priorityExecutor.execute(threadBlock)
        else
            singleThreadExecutor.execute(threadBlock)
    }
}
