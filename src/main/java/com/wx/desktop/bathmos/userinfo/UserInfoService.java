/*
 * Asks for a user's display info over IPC. It serializes a UserInfoReq to JSON, sends it to the
 * HTTP API actor through the app's IPC client, and maps the JSON reply to a UserInfoResponse. The
 * work runs only when the returned Single is subscribed.
 */
package com.wx.desktop.bathmos.userinfo;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.common.util2.ChannelUtil;
import com.wx.desktop.core.httpapi.HttpApi;
import com.wx.desktop.core.httpapi.request.UserInfoReq;
import com.wx.desktop.core.httpapi.response.UserInfoResponse;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.utils.ContextUtil;

import io.reactivex.Single;

public class UserInfoService {

    public Single<UserInfoResponse> fetchUserInfo(Context context,
            String uin, String ticket) {
        // Resolved through ARouter on every call. If the ENV route has no provider, the cast or
        // the isDebugMode call fails here.
        IEnvConfigProvider envConfig =
                (IEnvConfigProvider) ARouter.getInstance().build(Router.ENV).navigation();
        Gson gson = new Gson();
        // The last field is the inverse of the debug flag, so it is true outside debug mode.
        String jsonRequest = gson.toJson(new UserInfoReq(uin, ChannelUtil.getChannelId(),
                ticket,
                !envConfig.isDebugMode()));

        // The lambda parses the raw JSON string into UserInfoResponse.
        return ContextUtil.getApp().getIpcClient().requestReactive(IpcActors.ACTOR_ID_HTTP_API, HttpApi.ACTION_GET_USER_DISPLAY_INFO, jsonRequest)
                .map(jsonStr -> {
                    Gson parser = new Gson();
                    return parser.fromJson(jsonStr, UserInfoResponse.class);
                });
    }

}
