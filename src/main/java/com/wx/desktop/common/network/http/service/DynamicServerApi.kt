/*
 * Declares Retrofit POST endpoints whose full address is passed on each call through @Url rather
 * than fixed in an annotation, so the host can change at runtime. Callers build that address with
 * getFinalUrl, which puts a host in front of one of the path constants below. The host is the one
 * stored through SpUtils when it is set, otherwise the CDN URL from IEnvConfigProvider. Every
 * endpoint sends a string-to-string map as the request body and returns an RxJava Single that
 * emits one parsed response.
 */
package com.wx.desktop.common.network.http.service

import android.text.TextUtils
import com.arover.app.logger.Alog
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.SimpleResultResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Relative paths with no leading slash, appended directly to the chosen host by getFinalUrl, so
 * the host value must end with a slash for the two parts to join correctly.
 */
const val PING_URL_PATH = "transform/ping"

const val CREATE_ORDER_PATH = "transform/charge"

const val DATA_UPLOAD_PATH = "user/dataUpload"

const val UPLOAD_PHONE_DATA_PATH = "transform/phoneData"

const val LOG_DATA_PATH = "transform/logData"

const val APP_CONFIG_PATH = "user/config"

const val ROLE_TRIAL_USE_MONTH_CARD_ROLE_PATH = "transform/roleTryChoice"

const val CHANGE_ROLE_URL_PATH = "user/changeRole"

const val USER_MONTH_CARD_INFO_PATH = "transform/roleTryPop"

const val GET_WALLPAPER_SEC_KEY = "user/querySecKey"

const val VERIFY_GOOGLE_ACCOUNT_TOKEN = "user/verifyGoogleToken"

private const val TAG = "http:DynamicSvcApi"

/**
 *方法一般和base接口一致
 * 动态链接域名接口，请单独开放用于请求用于：  切换角色和 ping请求、虚拟币充值等非base ip接口的请求
 */
interface DynamicServerApi {
    companion object {
        /**
         * 支持域名动态切换  例如 会切换ping接口
         */
        fun getFinalUrl(apiUrl: String): String {
            // A stored replacement host takes priority over the configured CDN host.
            val changUrl = SpUtils.getPingUrlChange()
            Alog.i("http:DynamicSvcApi", "getFinalUrl changUrl: $changUrl")
            // TextUtils.isEmpty treats both null and an empty string as unset, so either falls
            // back to the CDN host, while any non-empty stored value is used as is.
            val url = if (!TextUtils.isEmpty(changUrl)) {
                changUrl + apiUrl
            } else {
                IEnvConfigProvider.get().getCdnUrl() + apiUrl
            }
            Alog.i("http:DynamicSvcApi", "getFinalUrl url: $url")
            return url
        }
    }

    @POST
    fun changeRole(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun postPing(@Url url: String, @Body params: HashMap<String, String>): Single<ItemResponse<PingResponse>>

    @POST
    fun charge(@Url url: String, @Body params: HashMap<String, String>): Single<ItemResponse<PayParam>>

    @POST
    fun uploadData(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun uploadPhoneData(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun logData(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun useMothCardRole(@Url url: String, @Body params: HashMap<String, String>): Single<SimpleResultResponse>

    @POST
    fun getUserMonthCardInfo(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Single<ItemResponse<UserMonthCardInfoRsp>>

    @POST
    fun getWallpaperSecKey(
        @Url url: String,
        @Body params: HashMap<String, String>
    ):Single<ItemResponse<SecKeyResponse>>
}
