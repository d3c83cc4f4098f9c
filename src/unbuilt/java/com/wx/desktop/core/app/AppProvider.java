package com.wx.desktop.core.app;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.api.ipc.IpcService;
import com.wx.desktop.core.api.AppBridge;
import com.wx.desktop.core.api.WallpaperStateApi;
import com.wx.desktop.core.app.role.RoleChangeRepository;
import com.wx.desktop.core.app.role.RoleInfoStore;
import com.wx.desktop.core.app.role.RoleNameCache;
import com.wx.desktop.core.app.role.UserInfoProvider;
import com.wx.desktop.core.deviceapi.NetworkMonitor;
import com.wx.desktop.core.ipc.api.DesktopStateActor;
import com.wx.desktop.core.reactive.ApiService;

public interface AppProvider {



    void init(Context context);

    void initServices();

    void release();

    String getAppToken();

    void setProgress(int progress);

    int getSceneId();

    void setToken(String token);

    void clearCaches();

    ApiService getApiService();

    @Nullable
    Activity getTopActivity();

    void pushActivity(Activity activity);

    DesktopStateActor getDesktopStateActor();

    long getServerTime();

    UserInfoProvider getUserInfoProvider();

    NetworkMonitor getNetworkMonitor();

    WallpaperStateApi getWallpaperStateApi();

    AppBridge getAppBridge();

    RoleNameCache getRoleNameCache();

    RoleInfoStore getRoleInfoStore();

    RoleChangeRepository getRoleChangeRepository();

    IpcService getIpcService(int sceneId);

    IIpcClientProvider getIpcClientProvider();

    void connectIpc(String ipcPackageName, IIpcClientProvider.ConnectListener connectListener);

    @Nullable
    IIpcServerProvider getIpcServerProvider();

}
