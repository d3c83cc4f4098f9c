/*
 * Declares HTTP calls as RxJava Single results, each giving one value or one error: login, user
 * configuration and display info, role change, notices, data logging and uploads, wallpaper
 * resource download info and keys, month cards, order creation and ping reports. Some methods take
 * an access token apart from the request object, while others take only the request object.
 * Negative ACTION_ constants from -1 to -8 are declared alongside, with names like eight of these
 * calls.
 */
package com.wx.desktop.core.httpapi;

import com.google.gson.JsonObject;
import com.wx.desktop.api.paysdk.PayParam;
import com.wx.desktop.core.httpapi.model.LoginRequest;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.httpapi.model.config.RespConfig;
import com.wx.desktop.core.httpapi.request.ChangeRoleReq;
import com.wx.desktop.core.httpapi.request.CreateOrderReq;
import com.wx.desktop.core.httpapi.request.GetNoticesReq;
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq;
import com.wx.desktop.core.httpapi.request.GetUserConfigReq;
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq;
import com.wx.desktop.core.httpapi.request.LogDataReq;
import com.wx.desktop.core.httpapi.request.PostPingReq;
import com.wx.desktop.core.httpapi.request.UploadDataReq;
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq;
import com.wx.desktop.core.httpapi.request.UserInfoReq;
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq;
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq;
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp;
import com.wx.desktop.core.httpapi.response.NoticeDetailList;
import com.wx.desktop.core.httpapi.response.SecKeyResponse;
import com.wx.desktop.core.httpapi.response.UserInfoResponse;
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp;

import io.reactivex.Single;

/**
 * Each method returns a Single, so a subscriber receives exactly one success value or one error
 * per request.
 */
public interface HttpApi {

    /**
     * As interface fields these codes are implicitly public static final, and each is a distinct
     * negative number.
     */
    int ACTION_GET_USER_CONFIG = -1;

    int ACTION_GET_USER_DISPLAY_INFO = -2;

    int ACTION_GET_USER_STATE = -3;

    int ACTION_POST_CHANGE_ROLE = -4;

    int ACTION_GET_NOTICES = -5;

    int ACTION_UPLOAD_DATA = -6;

    int ACTION_CREATE_ORDER = -7;

    /**
     * With -8 the codes cover eight distinct values counting down from -1; none is zero or
     * positive.
     */
    int ACTION_TRIAL_USE_MONTH_CARD_ROLE = -8;

    /**
     * 用户登陆
     */
    Single<JsonObject> userLogin(LoginRequest loginRequest);

    /**
     * 获取用户基本配置
     */
    Single<RespConfig> getUserConfig(GetUserConfigReq getUserConfigReq);

    /**
     * 获取用户显示数据
     */
    Single<UserInfoResponse> getUserDisplayInfo(UserInfoReq userInfoReq);

    /**
     * 改变角色
     */
    Single<Boolean> changeRole(String accessToken, ChangeRoleReq changeRoleReq);

    /**
     * 获取当前用户的公告内容
     */
    Single<NoticeDetailList> getNotices(GetNoticesReq getNoticesReq);

    /**
     * 记录数据
     */
    Single<Boolean> logData(String accessToken, LogDataReq logDataReq);

    /**
     * 上传数据
     */
    Single<Boolean> uploadData(String accessToken, UploadDataReq uploadDataReq);


    /**
     * 上传手机信息数据
     */
    Single<Boolean> uploadPhoneData(String accessToken, UploadPhoneDataReq uploadPhoneDataReq);

    /**
     * 获取壁纸资源下载信息
     */
    Single<GetResDownloadInfoRsp> getWallpaperResourceDownloadInfo(GetResDownloadInfoReq getResDownloadInfoReq);

    /**
     * 按角色获取壁纸资源下载信息
     */
    Single<GetResDownloadInfoRsp> getWallpaperResDownloadInfoByRole(int roleId);

    /**
     * 获取壁纸资源密钥
     */
    Single<SecKeyResponse> getWallpaperSecKey(GetWallpaperSecKeReq getWallpaperSecKeReq);



    /***************  打赏  ****************/

    /**
     * 获取月卡信息
     */
    Single<UserMonthCardInfoRsp> getUserMonthCardInfo(UserMonthCardInfoReq userMonthCardRoleReq);

    /**
     * 使用月卡角色
     */
    Single<Boolean> useMothCardRole(UserMonthCardRoleReq userMonthCardRoleReq);


    /********************* 充值 *******************/

    /**
     * 创建充值订单
     */
    Single<PayParam> createOrder(CreateOrderReq body);

    /**
     * 上传ping包信息
     */
    Single<PingResponse> postPing(String accessToken, PostPingReq postPingReq);


}
