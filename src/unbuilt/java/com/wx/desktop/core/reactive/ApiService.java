package com.wx.desktop.core.reactive;

import com.google.gson.m;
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

import io.reactivex.y;

public interface ApiService {
    y<m> getServerInfo(ServerInfoParam serverInfoParam);

    y<UserMonthCardInfoRsp> getUserMonthCardInfo(UserMonthCardInfoReq userMonthCardInfoReq);
    y<GetResDownloadInfoRsp> getResDownloadInfo(int resourceType);
    y<SecKeyResponse> getWallpaperSecKey(GetWallpaperSecKeReq param);

    y<PingResponse> postPing2(String appName, PostPingReq postPingReq);

    y<Boolean> uploadPhoneData2(String appName, UploadPhoneDataReq uploadPhoneDataReq);

    y<PayParam> createOrder2(CreateOrderReq createOrderReq);

    y<Boolean> changeRole(String appName, ChangeRoleReq changeRoleReq);
    y<Boolean> trackData(TrackDataReq trackDataReq);
    y<Boolean> checkUserMonthCardRole(UserMonthCardRoleReq userMonthCardRoleReq);
}
