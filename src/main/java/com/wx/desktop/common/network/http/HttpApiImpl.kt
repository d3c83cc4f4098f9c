/*
 * Implements the HTTP API by turning each request object into a hash map and sending it through
 * one of two service interfaces looked up from ApiServiceManager. Each method fetches its service
 * lazily inside a Single, flatMaps to the endpoint call, then unwraps the response body or reduces
 * it to a Boolean. Calls to the dynamic server also take an explicit URL and put the endpoint path
 * into the map under "urlMethodName". IPC requests arrive as negative action codes; each is parsed
 * from JSON into a request type, sent through the matching public method, and wrapped as an
 * ApiResult under the caller's requestId.
 */
package com.wx.desktop.common.network.http

import android.os.Build
import com.arover.app.logger.Alog
import com.misadex.androidutils.DeviceInfoUtil
import com.misadex.androidutils.MemoryUtil
import com.google.gson.JsonObject
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.common.network.http.service.ServerApi
import com.wx.desktop.core.httpapi.ApiServiceManager
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.getBooleanResult
import com.wx.desktop.core.httpapi.unwrapResult
import com.wx.desktop.core.httpapi.wrapAsApiResult
import com.wx.desktop.core.httpapi.model.LoginRequest
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.request.CreateOrderReq
import com.wx.desktop.core.httpapi.request.GetNoticesReq
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.request.LogDataReq
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.request.UploadDataReq
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq
import com.wx.desktop.core.httpapi.request.UserInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.util.ContextUtil
import io.reactivex.Single

private const val TAG = "HttpApiImpl"
private const val URL_PATH_NAME_FOR_SIGN = "urlMethodName"

class HttpApiImpl(private val serviceManager: ApiServiceManager) : BaseHttpApi(), HttpApi {

    companion object {
        private const val TAG = "HttpApiImpl"
    }

    /**
     * Fills in the request from the device and account instead of the caller. The host package
     * name sets loginType: the two listed packages give 0 and 1, and any other host gives -1.
     * version1 and version2 are always sent as 0.
     */
    override fun getWallpaperResDownloadInfoByRole(roleId: Int): Single<GetResDownloadInfoRsp> {
        val sdkPackage = ContextUtil.getContext().packageName
        val sdkState = when (sdkPackage) {
            "com.oplus.ipspace" -> 0
            "com.heytap.themestore" -> 1
            else -> -1
        }
        val appVersion = DeviceInfoUtil.getVersionCode(ContextUtil.getContext())
        val modelVersion = Build.MODEL
        val phoneTotalMemoryGb = MemoryUtil.getPhoneTotalMemInGb(ContextUtil.getContext())
        val accountId = ISupportProvider.get().getCurrentAccountId()

        return getWallpaperResourceDownloadInfo(
            GetResDownloadInfoReq(
                accountId = accountId,
                roleId = roleId,
                appVersion = appVersion,
                version1 = 0,
                version2 = 0,
                phoneType = modelVersion,
                phoneMem = phoneTotalMemoryGb,
                loginType = sdkState
            )
        )

    }


    /**
     * Unlike the other ServerApi calls, the endpoint's response is returned as is, with no
     * unwrapResult or Boolean reduction.
     */
    override fun getWallpaperResourceDownloadInfo(req: GetResDownloadInfoReq): Single<GetResDownloadInfoRsp> {
        return getServerApi().flatMap { it.getWallpaperDownloadInfo(req.toHashMap()) }
    }

    override fun getUserConfig(req: GetUserConfigReq): Single<RespConfig> {
        Alog.d(TAG, "getUserConfig() called with: req = " + req)
        return getServerApi().flatMap { it.getUserConfig(req.toHashMap()) }.unwrapResult()
    }

    override fun getUserDisplayInfo(req: UserInfoReq): Single<UserInfoResponse> {
        return getServerApi().flatMap { it.requestUserDisplayInfo(req.toHashMap()) }.unwrapResult()
    }

    override fun postPing(url: String, req: PostPingReq): Single<PingResponse> {
        Alog.d(TAG, "postPing() called with: req = " + req)
        // The map is mutable, so the path key is added after conversion. The same path string is
        // used to build the URL in ipcPostPing.
        val map = req.toHashMap()
        map["urlMethodName"] = "transform/ping"
        return getDynamicServerApi().flatMap { it.postPing(url, map) }.unwrapResult()
    }

    /**
     * Each dynamic-server method takes a URL from its caller or from getFinalUrl, and also puts
     * the matching path under "urlMethodName". Keep both strings the same when editing one.
     */
    override fun uploadData(url: String, req: UploadDataReq): Single<Boolean> {
        val map = req.toHashMap()
        map["urlMethodName"] = "user/dataUpload"
        Alog.d(TAG, "uploadData() called with: req = " + req)
        return getDynamicServerApi().flatMap { it.uploadData(url, map) }.getBooleanResult()
    }

    override fun changeRole(url: String, req: ChangeRoleReq): Single<Boolean> {
        val map = req.toHashMap()
        map["urlMethodName"] = "user/changeRole"

        return getDynamicServerApi().flatMap { it.changeRole(url, map) }.getBooleanResult()
    }

    override fun getNotices(req: GetNoticesReq): Single<NoticeDetailList> {
        return getServerApi().flatMap { it.getNotices(req.toHashMap()) }.unwrapResult()
    }

    override fun userLogin(req: LoginRequest): Single<JsonObject> {
        return getServerApi().flatMap { it.userLogin(req.toHashMap()) }.unwrapResult()
    }


    override fun uploadPhoneData(url: String, req: UploadPhoneDataReq): Single<Boolean> {
        val map = req.toHashMap()
        // The map is logged before the path key is added, so the log line does not include
        // urlMethodName.
        Alog.d(TAG, "uploadPhoneData() called with: map = $map")
        map["urlMethodName"] = "transform/phoneData"
        return getDynamicServerApi()
            .flatMap { it.uploadPhoneData(url, map) }
            .getBooleanResult()
    }

    override fun logData(url: String, req: LogDataReq): Single<Boolean> {
        val map = req.toHashMap()
        map["urlMethodName"] = "transform/logData"
        Alog.d(TAG, "logData() called with: req = " + req)
        // Uses the same DynamicServerApi.uploadData endpoint method as uploadData. Only the URL
        // passed in and the urlMethodName value ("transform/logData" instead of "user/dataUpload")
        // set the two apart.
        return getDynamicServerApi().flatMap { it.uploadData(url, map) }.getBooleanResult()

    }

    override fun getUserMonthCardInfo(req: UserMonthCardInfoReq): Single<UserMonthCardInfoRsp> {
        val map = req.toHashMap()
        map["urlMethodName"] = "transform/roleTryPop"
        // Unlike postPing, uploadData and changeRole, the URL is built here from the same path put
        // into the map, so callers pass only the request.
        val url = DynamicServerApi.getFinalUrl("transform/roleTryPop")
        return getDynamicServerApi().flatMap { it.getUserMonthCardInfo(url, map) }.unwrapResult()
    }

    override fun useMothCardRole(req: UserMonthCardRoleReq): Single<Boolean> {
        val map = req.toHashMap()
        map["urlMethodName"] = "transform/roleTryChoice"
        val url = DynamicServerApi.getFinalUrl("transform/roleTryChoice")
        return getDynamicServerApi().flatMap { it.useMothCardRole(url, map) }.getBooleanResult()
    }

    override fun createOrder(req: CreateOrderReq): Single<PayParam> {
        val map = req.toHashMap()
        map["urlMethodName"] = "transform/charge"
        val url = DynamicServerApi.getFinalUrl("transform/charge")
        return getDynamicServerApi().flatMap { it.charge(url, map) }.unwrapResult()
    }

    override fun getWallpaperSecKey(req: GetWallpaperSecKeReq): Single<SecKeyResponse> {
        val map = req.toHashMap()
        map["urlMethodName"] = "user/querySecKey"
        val finalUrl = DynamicServerApi.getFinalUrl("user/querySecKey")
        return getDynamicServerApi().flatMap { it.getWallpaperSecKey(finalUrl, map) }.unwrapResult()
    }


    /**
     * Routes IPC action codes to handlers; -6 and any positive code are not handled. An unknown
     * code throws straight out of this call instead of being emitted as an error Single, so
     * handleAsync throws too.
     */
    override fun handleIpcApiRequest(requestId: String, action: Int, jsonData: String?): Single<ApiResult> {
        return when (action) {
            -1 -> ipcGetUserConfig(requestId, jsonData)
            -2 -> ipcGetUserDisplayInfo(requestId, jsonData)
            -3 -> ipcPostPing(requestId, jsonData)
            -5 -> ipcGetNotices(requestId, jsonData)
            -4 -> ipcChangeRole(requestId, jsonData)
            -7 -> ipcCreateOrder(requestId, jsonData)
            -8 -> ipcTrialUserMonthCardRole(requestId, jsonData)

            else -> throw UnsupportedOperationException("unknown action $action")
        }
    }

    private fun getDynamicServerApi(): Single<DynamicServerApi> {
        // Single.create defers the service lookup until subscription, so each subscription,
        // including each retry, asks serviceManager again.
        return Single.create { emitter ->
            val apiInstance = serviceManager.getService(DynamicServerApi::class.java)
            emitter.onSuccess(apiInstance)
        }
    }


    private fun getServerApi(): Single<ServerApi> {
        return Single.create { emitter ->
            val apiInstance = serviceManager.getService(ServerApi::class.java)
            emitter.onSuccess(apiInstance)
        }
    }


    /**
     * retry(2) resubscribes the whole upstream chain up to two more times on error, for at most
     * three attempts. Parsing and service lookup are repeated each time. wrapAsApiResult comes
     * after the retry, so only the last outcome is wrapped.
     */
    private fun ipcGetUserConfig(requestId: String, jsonData: String?): Single<ApiResult> {
        return parseRequest(jsonData, GetUserConfigReq::class.java)
            .flatMap(this::getUserConfig)
            .retry(2)
            .wrapAsApiResult(requestId)
    }

    /**
     * No retry here or in the other IPC handlers; only user config is retried.
     */
    private fun ipcGetUserDisplayInfo(requestId: String, jsonData: String?): Single<ApiResult> {
        return parseRequest(jsonData, UserInfoReq::class.java)
            .flatMap(this::getUserDisplayInfo)
            .wrapAsApiResult(requestId)
    }

    private fun ipcGetNotices(requestId: String, jsonData: String?): Single<ApiResult> {
        return parseRequest(jsonData, GetNoticesReq::class.java)
            .flatMap(this::getNotices)
            .wrapAsApiResult(requestId)
    }

    private fun ipcChangeRole(requestId: String, jsonData: String?): Single<ApiResult> {
        // The IPC JSON carries only the request body, so the URL that changeRole needs is built
        // here from the same path that changeRole writes into the map.
        return parseRequest(jsonData, ChangeRoleReq::class.java)
            .flatMap { req ->
                val changeRoleUrl = DynamicServerApi.getFinalUrl("user/changeRole")
                changeRole(changeRoleUrl, req)
            }
            .wrapAsApiResult(requestId)
    }

    private fun ipcPostPing(requestId: String, jsonData: String?): Single<ApiResult> {
        return parseRequest(jsonData, PostPingReq::class.java)
            .flatMap {
                // Same pattern as ipcChangeRole: the ping URL comes from getFinalUrl because
                // postPing expects its caller to supply it.
                val pingUrl = DynamicServerApi.getFinalUrl("transform/ping")
                postPing(pingUrl, it)
            }
            .wrapAsApiResult(requestId)
    }

    private fun ipcCreateOrder(requestId: String, jsonData: String?): Single<ApiResult> {
        // createOrder builds its own URL, so this handler only parses the JSON and delegates.
        return parseRequest(jsonData, CreateOrderReq::class.java)
            .flatMap { createOrder(it) }
            .wrapAsApiResult(requestId)
    }

    private fun ipcTrialUserMonthCardRole(requestId: String, jsonData: String?): Single<ApiResult> {
        // Action -8 maps to useMothCardRole, which sends the request to the
        // "transform/roleTryChoice" path.
        return parseRequest(jsonData, UserMonthCardRoleReq::class.java)
            .flatMap { useMothCardRole(it) }
            .wrapAsApiResult(requestId)
    }
}
