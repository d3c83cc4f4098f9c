/*
 * Runs the app's HTTP calls as RxJava Singles and also serves some of them to other processes over
 * IPC. Each call builds a parameter map from a request object and gets the UserApi or DynamicApi
 * service only when the Single is subscribed. The DynamicApi calls also add a urlMethodName entry
 * to that map and are given a full URL. For IPC, dispatch picks a handler by the action number;
 * the handler parses the JSON with parseRequest, runs the same public method and wraps the result
 * with toApiResult under the caller's requestId.
 */
package com.wx.desktop.common.http

import android.os.Build

import com.google.gson.JsonObject
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.IpcPair
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.common.http.api.DynamicApi
import com.wx.desktop.common.http.api.UserApi
import com.misadex.androidutils.MemoryUtil
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.ServerInfoParam
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.request.CreateOrderReq
import com.wx.desktop.core.httpapi.request.GetNoticesReq
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.request.TrackDataReq
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq
import com.wx.desktop.core.httpapi.request.UserInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.reactive.ApiService
import com.wx.desktop.core.reactive.ServiceProvider
import com.wx.desktop.core.reactive.toApiResult
import com.wx.desktop.core.reactive.toBooleanResult
import com.wx.desktop.core.reactive.toItemData
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil

import common.core.log.util.LogUtil2

import io.reactivex.Single

class HttpApiImpl constructor(private val serviceManager: ServiceProvider) : BaseHttpApi(), ApiService {

    /**
     * Each read creates a new Single, so the service is looked up again on every subscription,
     * including retries; an exception from getService inside Single.create reaches subscribers as
     * an error.
     */
    private val serverApi: Single<UserApi>
        get() = Single.create { emitter -> emitter.onSuccess(serviceManager.getService(UserApi::class.java)) }

    private val dynamicServerApi: Single<DynamicApi>
        get() = Single.create { emitter -> emitter.onSuccess(serviceManager.getService(DynamicApi::class.java)) }

    fun getUserConfig(req: GetUserConfigReq): Single<RespConfig> {
        LogUtil2.d(TAG, "getUserConfig() called with: req = $req")
        return serverApi.flatMap { s -> s.getConfig(req.toHashMap()) }.toItemData()
    }

    fun getUserInfo(req: UserInfoReq): Single<UserInfoResponse> {
        return serverApi.flatMap { s -> s.getUserInfo(req.toHashMap()) }.toItemData()
    }

    /**
     * Unlike the other UserApi calls, the server's Single is returned without toItemData.
     */
    fun getResDownloadInfo(req: GetResDownloadInfoReq): Single<GetResDownloadInfoRsp> {
        return serverApi.flatMap { s -> s.getResDownloadInfo(req.toHashMap()) }
    }

    override fun getServerInfo(req: ServerInfoParam): Single<JsonObject> {
        return serverApi.flatMap { s -> s.login(req.toHashMap()) }.toItemData()
    }

    override fun getUserMonthCardInfo(req: UserMonthCardInfoReq): Single<UserMonthCardInfoRsp> {
        // The urlMethodName entry repeats the path that buildUrl turns into the request URL; the
        // other DynamicApi calls in this class add the same kind of entry.
        val map = req.toHashMap().apply { put("urlMethodName", "transform/roleTryPop") }
        val url = DynamicApi.buildUrl("transform/roleTryPop")
        return dynamicServerApi.flatMap { s -> s.getUserMonthCardInfo(url, map) }.toItemData()
    }

    /**
     * Fills the request from the current account, the app version code, the device model and its
     * total memory in GB, with two fixed zeros. The last field encodes the host package:
     * com.oplus.ipspace gives 0, com.heytap.themestore gives 1, and any other package gives -1.
     */
    override fun getResDownloadInfo(type: Int): Single<GetResDownloadInfoRsp> {
        return getResDownloadInfo(GetResDownloadInfoReq(
                ISupportProvider.get().getCurrentAccountId(),
                type,
                DeviceInfoUtil.getVersionCode(ContextUtil.getContext()),
                0,
                0,
                Build.MODEL, MemoryUtil.getPhoneTotalMemInGb(ContextUtil.getContext()),
                when (ContextUtil.getContext().packageName) {
                    "com.oplus.ipspace" -> 0
                    "com.heytap.themestore" -> 1
                    else -> -1
                }))
    }

    override fun getWallpaperSecKey(req: GetWallpaperSecKeReq): Single<SecKeyResponse> {
        val map = req.toHashMap().apply {
            put("urlMethodName", "user/querySecKey")
        }
        val finalUrl = DynamicApi.buildUrl("user/querySecKey")
        return dynamicServerApi.flatMap { s -> s.getWallpaperSecKey(finalUrl, map) }.toItemData()
    }

    /**
     * The caller supplies the URL; handlePostPing passes buildUrl("transform/ping").
     */
    override fun postPing(url: String, req: PostPingReq): Single<PingResponse> {
        LogUtil2.d(TAG, "postPing() called with: req = $req")
        val map = req.toHashMap().apply { put("urlMethodName", "transform/ping") }
        return dynamicServerApi.flatMap { s -> s.postPing(url, map) }.toItemData()
    }

    override fun uploadPhoneData(url: String, req: UploadPhoneDataReq): Single<Boolean> {
        val map = req.toHashMap()
        LogUtil2.d(TAG, "uploadPhoneData() called with: map = $map")
        map["urlMethodName"] = "transform/phoneData"
        // toBooleanResult gives a success flag rather than a response body.
        return dynamicServerApi.flatMap { s -> s.uploadPhoneData(url, map) }.toBooleanResult()
    }

    override fun createOrder(req: CreateOrderReq): Single<PayParam> {
        val map = req.toHashMap().apply { put("urlMethodName", "transform/charge") }
        val url = DynamicApi.buildUrl("transform/charge")
        return dynamicServerApi.flatMap { s-> s.charge(url, map) }.toItemData()
    }

    /**
     * The URL is a parameter here, while createOrder and useMothCardRole build their own;
     * handleChangeRole supplies buildUrl("user/changeRole").
     */
    override fun changeRole(url: String, req: ChangeRoleReq): Single<Boolean> {
        val map = req.toHashMap().apply { put("urlMethodName", "user/changeRole") }
        return dynamicServerApi.flatMap { s -> s.changeRole(url, map) }.toBooleanResult()
    }

    override fun trackData(req: TrackDataReq): Single<Boolean> {
        val map = req.toHashMap().apply {
            put("urlMethodName", "data/log/upload")
        }
        // Log uploads use buildLogUrl and not buildUrl.
        val url = DynamicApi.buildLogUrl("data/log/upload")
        return dynamicServerApi.flatMap { s-> s.track(url, map) }.toBooleanResult()
    }

    override fun useMothCardRole(req: UserMonthCardRoleReq): Single<Boolean> {
        val map = req.toHashMap().apply {
            put("urlMethodName", "transform/roleTryChoice")
        }
        val url = DynamicApi.buildUrl("transform/roleTryChoice")
        return dynamicServerApi.flatMap { s -> s.useMothCardRole(url, map) }.toBooleanResult()
    }

    /**
     * Maps each IPC action number to its handler. An unknown action throws from this call instead
     * of returning an error Single, so the exception reaches the caller of handleAsync directly.
     * The negative codes are not in numeric order, and -6 has no handler.
     */
    override fun dispatch(requestId: String, action: Int, jsonData: String?) = when (action) {
        -1 -> handleGetUserConfig(requestId, jsonData)
        -2 -> handleGetUserInfo(requestId, jsonData)
        -4 -> handleChangeRole(requestId, jsonData)
        -3 -> handlePostPing(requestId, jsonData)
        -7 -> handleCreateOrder(requestId, jsonData)
        -5 -> handleGetNotices(requestId, jsonData)
        -8 -> handleUserMonthCardRole(requestId, jsonData)
        else -> throw UnsupportedOperationException("unknown action $action")
    }

    /**
     * The handlers below share one pattern: parse the JSON into the request type, run the matching
     * public method, then convert the outcome with toApiResult(requestId) so the reply stays tied
     * to the caller's request.
     */
    private fun handleChangeRole(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, ChangeRoleReq::class.java)
                .flatMap { req -> changeRole(DynamicApi.buildUrl("user/changeRole"), req) }
                .toApiResult(requestId)
    }

    private fun handleCreateOrder(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, CreateOrderReq::class.java)
                .flatMap { req -> createOrder(req) }
                .toApiResult(requestId)
    }

    private fun handleGetNotices(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, GetNoticesReq::class.java)
                .flatMap(::getNotices)
                .toApiResult(requestId)
    }

    /**
     * retry(2) resubscribes up to twice after an error, so a failing config fetch is tried at most
     * three times. Parse errors are retried as well but fail the same way each time.
     */
    private fun handleGetUserConfig(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, GetUserConfigReq::class.java)
                .flatMap(::getUserConfig)
                .retry(2)
                .toApiResult(requestId)
    }

    private fun handleGetUserInfo(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, UserInfoReq::class.java)
                .flatMap(::getUserInfo)
                .toApiResult(requestId)
    }

    private fun handlePostPing(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, PostPingReq::class.java)
                .flatMap { req -> postPing(DynamicApi.buildUrl("transform/ping"), req) }
                .toApiResult(requestId)

    }

    private fun handleUserMonthCardRole(requestId: String, jsonData: String?): Single<IpcPair> {
        return parseRequest(jsonData, UserMonthCardRoleReq::class.java)
                .flatMap { req -> useMothCardRole(req) }
                .toApiResult(requestId)
    }

    /**
     * Public, and also reached over IPC through handleGetNotices (action -5).
     */
    fun getNotices(req: GetNoticesReq): Single<NoticeDetailList> {
        return serverApi.flatMap { s-> s.getNotices(req.toHashMap())
        }.toItemData()
    }

    companion object {
        private const val TAG = "HttpApiImpl"
    }
}
