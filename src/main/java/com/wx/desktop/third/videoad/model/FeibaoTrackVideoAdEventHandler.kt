/*
 * Turns video-ad callbacks into track-data requests. Each callback picks an event name, a fixed
 * description and a small metrics map. trackEvent adds account and open ids from UserApp, and
 * postTrackRequest sends the request on a coroutine so that callbacks return without waiting. Ad
 * clicks also send an EVENT_ON_AD_CLICK progress event first. Request failures are only logged.
 */
package com.wx.desktop.third.videoad.model

import android.annotation.SuppressLint

import com.wx.desktop.common.util2.UserApp
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.httpapi.request.TrackDataReq
import com.wx.desktop.core.reactive.ApiService
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.SendEventHelper

import common.core.log.util.LogUtil2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * 上报视频广告事件处理
 * */
class FeibaoTrackVideoAdEventHandler constructor(
    private val httpApi: ApiService,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AdEventHandler {
    /**
     * Every request launches in this one scope, on Dispatchers.IO unless another dispatcher is
     * injected.
     */
    private val scope = CoroutineScope(dispatcher)

    @SuppressLint("CheckResult")
    private fun postTrackRequest(req: TrackDataReq) {
        scope.launch {
            try {
                val data = httpApi.trackData(req)
                // blockingGet waits inside the coroutine and holds a dispatcher thread until the
                // response arrives; its errors land in the catch below.
                val success = data.blockingGet()
                LogUtil2.info("Mengbao:TrackVideoAd", "postTrackRequest: success=$success , req=$req")
            } catch (e: Exception) {
                LogUtil2.error("Mengbao:TrackVideoAd", "postTrackRequest $req", e)
            }
        }
    }

    /**
     * The ids are read per event, so events sent after a change of user carry the new ids.
     */
    private fun trackEvent(event: String, contents: String, map: Map<String, Any>) {
        val req = TrackDataReq(
            UserApp.getZmAccountId(),
            UserApp.getOpenId(),
            event,
            contents,
            map
        )
        postTrackRequest(req)
    }

    override fun onLoadError(code: Int, cost: Long) {
        // Same message_back event as onLoadCost plus error_code; for example, code 5 and cost 1200
        // give {time=1200, error_code=5}.
        trackEvent(
            "message_back", "请求回传", mapOf(
                "time" to cost,
                "error_code" to code
            )
        )
    }

    override fun onLoadCost(cost: Long) {
        trackEvent("message_back", "请求回传", mapOf("time" to cost))
    }

    override fun onAdShown(success: Boolean) {
        trackEvent("show", "广告展示", mapOf("result_id" to 1))
    }

    override fun onAdClicked(success: Boolean) {
        val bean = EventActionBaen()
        bean.eventFlag = "EVENT_ON_AD_CLICK"
        bean.jsonData = true.toString()
        SendEventHelper.sendProgressEvent(ContextUtil.getContext(), bean)
        trackEvent("click", "广告点击", mapOf("result_id" to 1))
    }

    override fun onVideoFinished(success: Boolean) {
        // result_id is 1 when success is true, else 0; onPlayFinished maps isCompleted the same
        // way.
        trackEvent("play", "素材播放", mapOf("result_id" to if (success) 1 else 0))
    }

    override fun onReward(success: Boolean, isSkip: Boolean) {
        trackEvent("bonus", "奖励验证", mapOf("result_id" to if (success) 1 else 0))
    }

    override fun onPlayFinished(success: Boolean, isCompleted: Boolean) {
        trackEvent(
            "is_complete",
            "广告完成",
            mapOf("result_id" to if (isCompleted) 1 else 0)
        )
    }
}
