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

    ApiService getApiService();

    @Nullable
    Activity getTopActivity();

    DesktopStateActor getAppApiActor();

    UserInfoProvider getUserInfoProvider();

    NetworkMonitor getNetworkMonitor();

    WallpaperStateApi getWallpaperApiActor();

    AppBridge getRoleManager();

    RoleNameCache getRoleNameRepo();

    RoleInfoStore getRoleInfoStore();

    RoleChangeRepository getRoleChangeRepository();

    IpcService getApiActor(int actorId);

    IIpcClientProvider getIpcClient();

    void connectIpc(String ipcPackageName, IIpcClientProvider.ConnectListener connectListener);

    @Nullable
    IIpcServerProvider getIpcServerProvider();

    String getProcessName();

    int getProcessState();

    void setProcessState(int processState);

    void initActors();

    void setCurrentActivity(Activity activity);

    void restartRoleChangeManager();

    void logProcessName(String processName);

    long getLaunchTime();

    void startIpcService();

}
