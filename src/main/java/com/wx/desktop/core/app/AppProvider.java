/*
 * Declares one access point for the app's shared services: the HTTP API, the user, role, role-name
 * and role-change-plan repositories, and the network monitor. It also covers the role-change
 * manager, the wallpaper and app API actors, and the IPC client and server. It also exposes
 * process-wide values: the process name, a numeric process state, the launch time and the current
 * activity. Implementations receive a Context through init, and the interface itself fixes no
 * order of calls. getTopActivity and getIpcServerProvider are marked nullable, so callers must
 * handle a missing activity or server.
 */
package com.wx.desktop.core.app;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.wx.desktop.api.ipc.IIpcClientProvider;
import com.wx.desktop.api.ipc.IIpcServerProvider;
import com.wx.desktop.api.ipc.IpcApiActor;
import com.wx.desktop.core.api.RoleChangeManager;
import com.wx.desktop.core.api.WallpaperApiActor;
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo;
import com.wx.desktop.core.app.data.repo.RoleRepo;
import com.wx.desktop.core.app.data.repo.RoleNameRepo;
import com.wx.desktop.core.app.data.repo.UserRepo;
import com.wx.desktop.core.deviceapi.NetworkMonitor;
import com.wx.desktop.core.ipc.api.AppApiActor;
import com.wx.desktop.core.httpapi.HttpApi;

public interface AppProvider {



    void init(Context context);

    HttpApi getApiService();

    @Nullable
    Activity getTopActivity();

    AppApiActor getAppApiActor();

    UserRepo getUserInfoProvider();

    NetworkMonitor getNetworkMonitor();

    WallpaperApiActor getWallpaperApiActor();

    RoleChangeManager getRoleManager();

    RoleNameRepo getRoleNameRepo();

    RoleRepo getRoleInfoStore();

    RoleChangePlanRepo getRoleChangeRepository();

    IpcApiActor getApiActor(int actorId);

    IIpcClientProvider getIpcClient();

    /**
     * Returns nothing, so the connection result reaches the caller only through the listener.
     */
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
