/*
 * Retrofit endpoints with fixed relative paths under "user/", resolved against the base URL of
 * whichever Retrofit instance creates this interface. login is the only one whose body accepts
 * non-string values. login and getResDownloadInfo return nullable Singles, and
 * getResDownloadInfo's response type is not wrapped in ItemResponse.
 */
package com.wx.desktop.common.http.api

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

interface UserApi {
    @POST("user/login")
    fun login(@Body params: HashMap<String, Any>): Single<ItemResponse<JsonObject>>?

    @POST("user/queryHeader")
    fun getUserInfo(@Body params: HashMap<String, String>): Single<ItemResponse<UserInfoResponse>>

    @POST("user/config")
    fun getConfig(@Body params: HashMap<String, String>): Single<ItemResponse<RespConfig>>

    @POST("user/getServerNotice")
    fun getNotices(@Body params: HashMap<String, String>): Single<ItemResponse<NoticeDetailList>>

    @POST("user/resVersion")
    fun getResDownloadInfo(@Body params: HashMap<String, String>): Single<GetResDownloadInfoRsp>?
}
