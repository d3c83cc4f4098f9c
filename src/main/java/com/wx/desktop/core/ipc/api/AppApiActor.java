/*
 * Declares the IPC interface for reading and changing app state across processes. It defines
 * action codes for the request types and a ping call answered asynchronously as a Single of
 * ApiResult. It also has getters and setters for pendant, bathmos and wallpaper visibility, plus a
 * logcat switch.
 */
package com.wx.desktop.core.ipc.api;

import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IpcApiActor;

import io.reactivex.Single;

/**
 * description: 获取应用数据的IPC接口
 */
public interface AppApiActor extends IpcApiActor {
    /**
     * Negative codes run from -1 to -5, and the positive codes below take 4 to 20, 22 and 23, so
     * every value in the interface is distinct.
     */
    int ACTION_PENDANT_SEND_PING = -1;
    int ACTION_UPLOAD_FILE = -2;
    int ACTION_START_ROLE_TRIAL = -3;
    int ACTION_PAY_WITH_PARAM = -4;
    int ACTION_START_DATA_MIGRATION = -5;
    int ACTION_INIT_MAIN_PROCESS_SENSITIVE_API = 4;
    int ACTION_CHECK_BATHMOS_IPC_EVENT_LISTENER_REGISTERED = 23;
    int ACTION_DATA_MIGRATION_IS_MIGRATING = 22;
    int ACTION_GET_ALERTED_RANGE = 20;
    int ACTION_CLEAR_ROLE_TRIAL = 18;
    int ACTION_UPDATE_ROLE_TRIAL_ALERT_RANGE = 19;
    int ACTION_RESTORE_ROLE = 17;
    int ACTION_PAY_FOR = 16;
    int ACTION_SAVE_PHONE_DATA = 15;
    int ACTION_UPDATE_MACHINE_ID = 14;
    int ACTION_UPDATE_DAILY_ROLE_CHANGE_PLAN_TS = 13;
    int ACTION_UPDATE_ROLE_NAME = 12;
    int ACTION_UPDATE_PENDANT_CURRENT_ROLE_ID = 11;
    int ACTION_DAILY_ROLE_INFO_UPDATED = 10;
    int ACTION_UPDATE_PENDANT_VISIBLE = 9;
    int ACTION_UPDATE_BATHMOS_VISIBLE = 8;
    int ACTION_UPLOAD_PHONE_DATA = 7;
    int ACTION_LOGCAT = 6;
    int ACTION_SAVE_APP_LAUNCH_STATS = 5;

    /**
     * Start a ping request.
     *
     * @param service the service param of ping
     * @param param   the request param
     * @return ping result
     */
    Single<ApiResult> startPingRequest(String service, String param);

    /**
     * Switch the state of pendant.
     */
    void setPendantVisible(boolean visible);

    /**
     * Switch the state of wallpaper.
     */
    void setWallpaperVisible(boolean visible);

    boolean isPendantVisible();

    boolean isBathmosVisible();

    boolean isWallpaperVisible();

    void sendPingByThirdApp(boolean visible);

    void toggleLogcatSwitch(boolean enable);
}
