/*
 * Retrofit POST endpoints with fixed relative paths, resolved against whatever base URL the
 * Retrofit instance was built with, unlike the per-call @Url addresses in DynamicServerApi.
 */
package com.wx.desktop.common.network.http.service

import com.google.gson.JsonObject
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST

interface ServerApi {

    /**
     * Login alone accepts a map with Any values and returns an untyped JsonObject; the other
     * endpoints take string maps and typed models.
     */
    @POST("user/login")
    fun userLogin(@Body params: HashMap<String, Any>): Single<ItemResponse<JsonObject>>
    @POST("user/queryHeader")
    fun requestUserDisplayInfo(@Body params: HashMap<String, String>): Single<ItemResponse<UserInfoResponse>>

    @POST("user/config")
    fun getUserConfig(@Body params: HashMap<String, String>): Single<ItemResponse<RespConfig>>

    @POST("user/getServerNotice")
    fun getNotices(@Body params: HashMap<String, String>): Single<ItemResponse<NoticeDetailList>>

    /**
     * The result type is GetResDownloadInfoRsp itself rather than one wrapped in ItemResponse.
     */
    @POST("user/resVersion")
    fun getWallpaperDownloadInfo(@Body params: HashMap<String, String>):Single<GetResDownloadInfoRsp>
}
