/*
 * Declares Retrofit POST endpoints whose full address is passed at call time through the @Url
 * argument, plus a companion that builds those addresses. Each endpoint sends a string map as the
 * request body and returns an RxJava Single that does nothing until the caller subscribes.
 * buildUrl picks the base for ordinary calls, and buildLogUrl always uses the server base.
 */
package com.wx.desktop.common.http.api

import android.text.TextUtils
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.SimpleResultResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import common.core.log.util.LogUtil2
import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 动态静态服务域名
 */
interface DynamicApi {

    companion object UrlResolver {
        /**
         * Uses the stored ping-change base when it is non-empty, otherwise the environment's CDN
         * base; TextUtils.isEmpty treats null and "" alike, so either falls back to the CDN. No
         * separator is inserted, so base "B/" with path "ping" gives "B/ping", while base "B"
         * gives "Bping".
         */
        fun buildUrl(apiUrl: String): String{
            val changeUrl = SpUtils.getPingUrlChange()
            LogUtil2.info(
                "http:DynamicSvcApi",
                "getFinalUrl changUrl: $changeUrl"
            )
            var url: String
            url = if (!TextUtils.isEmpty(changeUrl)) {
                changeUrl + apiUrl
            } else {
                IEnvConfigProvider.get().getCdnUrl() + apiUrl
            }
            LogUtil2.info(
                "http:DynamicSvcApi",
                "getFinalUrl url: $url"
            )
            return url
        }

        /**
         * Ignores the stored ping-change base entirely, so log and track addresses stay on the
         * server base even when ordinary calls have been switched.
         */
        fun buildLogUrl(path: String): String{
            val trackUrl = IEnvConfigProvider.get().getServerUrl() + path
            LogUtil2.info(
                "http:DynamicSvcApi",
                "getTrackUrl: $trackUrl"
            )
            return trackUrl
        }
    }

    /**
     * Ping接口
     * @return 返回Ping结果
     */
    @POST
    fun postPing(
        @Url url: String,
        @Body params: HashMap<String, String>
    ):Single<ItemResponse<PingResponse>>?

    /**
     * 获取秘钥
     * @return 返回秘钥
     */
    @POST
    fun getWallpaperSecKey(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Single<ItemResponse<SecKeyResponse>>

    /**
     * 通知Api
     * @param params 参数
     * @return 返回通过与否
     */
    @POST
    fun sendNotice(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Single<SimpleResultResponse>


    /**
     * 崩溃上报Api
     * @param params 参数
     * @return 返回通过与否
     */
    @POST
    fun sendCrashReport(
        @Url url: String,
        @Body params: HashMap<String, String>
    ):Single<SimpleResultResponse>

    /**
     * 统计信息上报(埋点数据)
     * @param params 参数
     * @return 返回通过与否
     */
    @POST
    fun track(
        @Url url: String,
        @Body params: HashMap<String, String>
    ):Single<SimpleResultResponse>

    /**
     * 设备状态上报(心跳)
     * @param params 参数
     * @return 返回通过与否
     */
    @POST
    fun sendDeviceStatus(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Single<SimpleResultResponse>

    /**
     * 调用支付sdk前获取参数
     */
    @POST
    fun charge(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Single<ItemResponse<PayParam>>

    /**
     * 查询月卡
     */
    @POST
    fun getUserMonthCardInfo(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Single<ItemResponse<UserMonthCardInfoRsp>>

    /**
     * Like the other endpoints, the absolute address comes only from the url argument; these three
     * return just the simple pass/fail result with no payload.
     */
    @POST
    fun changeRole(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun uploadPhoneData(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun useMothCardRole(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>
}
