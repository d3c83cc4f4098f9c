/*
 * Fetches the user's display info. A request holding the token, channel id, account id and debug
 * flag is serialised to JSON and sent over IPC to the HTTP API actor. The JSON reply is parsed
 * into a UserInfoResponse inside the returned Single.
 */
package com.wx.desktop.bathmos.model;

import android.content.Context;

import com.google.gson.Gson;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.core.httpapi.HttpApi;
import com.wx.desktop.core.httpapi.request.UserInfoReq;
import com.wx.desktop.core.httpapi.response.UserInfoResponse;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.Single;

public class BathmosModleImpl implements IBathmosModle {
    public static final String TAG = "BathmosModleImpl";

    @Override
    public Single<UserInfoResponse> getUserDisplayInfo(Context context,String userToken, String accountId) {
        // The environment's debug-mode flag is sent as the request's test flag.
        boolean isTest = IEnvConfigProvider.Companion.get().isDebugMode();
        UserInfoReq reqData = new UserInfoReq(userToken, AccountProvider.get().getChannelId(), accountId, isTest);
        String contentJson = new Gson().toJson(reqData);
        // 通过 IPC 请求用户展示信息
        return ContextUtil.getApp().getIpcClient()
                .requestReactive(IpcActors.ACTOR_ID_HTTP_API, HttpApi.ACTION_GET_USER_DISPLAY_INFO, contentJson)
                .map(json -> new Gson().fromJson(json, UserInfoResponse.class));
    }
}
