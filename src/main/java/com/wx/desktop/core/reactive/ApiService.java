/*
 * Declares the remote calls of the desktop core. Each call returns an RxJava Single that emits
 * exactly one result or one error. Request objects carry the inputs, and typed response models or
 * plain Booleans carry the outputs, so callers chain calls with Rx operators.
 */
package com.wx.desktop.core.reactive;

import com.google.gson.JsonObject;
import com.wx.desktop.api.paysdk.PayParam;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.model.ServerInfoParam;
import com.wx.desktop.core.httpapi.request.ChangeRoleReq;
import com.wx.desktop.core.httpapi.request.CreateOrderReq;
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq;
import com.wx.desktop.core.httpapi.request.PostPingReq;
import com.wx.desktop.core.httpapi.request.TrackDataReq;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq;
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq;
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp;
import com.wx.desktop.core.httpapi.response.SecKeyResponse;
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp;

import io.reactivex.Single;

public interface ApiService {
    /**
     * Returns the raw Gson tree instead of a typed model, so callers read its fields by name.
     */
    Single<JsonObject> getServerInfo(ServerInfoParam serverInfoParam);

    Single<UserMonthCardInfoRsp> getUserMonthCardInfo(UserMonthCardInfoReq userMonthCardInfoReq);
    Single<GetResDownloadInfoRsp> getResDownloadInfo(int resourceType);
    Single<SecKeyResponse> getWallpaperSecKey(GetWallpaperSecKeReq param);

    /**
     * postPing, uploadPhoneData and changeRole take the app name as a separate argument next to
     * their request object.
     */
    Single<PingResponse> postPing(String appName, PostPingReq postPingReq);

    Single<Boolean> uploadPhoneData(String appName, UploadPhoneDataReq uploadPhoneDataReq);

    Single<PayParam> createOrder(CreateOrderReq createOrderReq);

    Single<Boolean> changeRole(String appName, ChangeRoleReq changeRoleReq);
    Single<Boolean> trackData(TrackDataReq trackDataReq);
    Single<Boolean> useMothCardRole(UserMonthCardRoleReq userMonthCardRoleReq);
}
