/*
 * Keeps the app's persisted settings and cached state as typed static getters and setters, each
 * bound to a fixed key in the shared preference store behind PreferenceUtil. Most methods read or
 * write a single key, but a few encode structure: Gson writes pending wallpaper requests, role
 * change plans and the last available role as JSON, and org.json edits the roleID field inside the
 * stored user app info. Some keys are derived by joining a prefix with caller values, so one
 * method can serve many entries. Several values depend on each other: whether the pendant service
 * may start is worked out from two keys together, and marking the wallpaper absent also clears the
 * lock wallpaper flag. setRoleID only works after setUserAppInfo has stored a JSON object.
 */
package com.wx.desktop.common.util;

import android.text.TextUtils;
import android.util.Size;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.StringUtils;
import com.google.gson.Gson;
import com.wx.desktop.common.bean.PendingSetWallpaper;
import com.wx.desktop.common.resupdate.ResUpdateConstant;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.utils.PreferenceUtil;

import org.json.JSONObject;

/**
 * Every member is static and the class keeps no mutable fields, so all state lives in the
 * preference store and is shared by every caller and every method here.
 */
public class SpUtils {
    private static final String TAG = "SpUtils";
    /**
     * The string values, not the constant names, are what gets persisted; renaming a constant is
     * harmless, but changing its value leaves data already stored under the old string
     * unreachable.
     */
    private static final String HEAT_BEAT_INFO = "heat_beat_Info";
    private static final String PENDANT_PING_TIME = "pendant_ping_time";
    private static final String ISUSERLOGIN = "isuserlogin";
    private static final String ACCOUNTINFO = "accountinfo";
    private static final String USERAPPINFO = "userappinfo";
    private static final String MACHINEID = "machineid";
    private static final String SPACE_OUID = "space_ouid";
    private static final String USERINFO = "userinfo";
    private static final String TOKEN = "token";
    private static final String SCREEN_STATUS = "screen_status";
    private static final String SENSOR_INFO = "seneor_info";
    private static final String LOCATION_INFO = "location_info";
    private static final String CHECK_PLOCY = "check_plocy";
    private static final String CHECK_PLOCY_UPDATE = "check_plocy_update";
    private static final String PENDANT_KILL = "pendant_kill";
    private static final String H5_ADDRESS = "H5_ADDRESS";
    private static final String WEATHER = "weather";//天气
    private static final String TEMPERATURE = "temperature";//气温
    private static final String WEATHERALLDAY = "weatherAllDay";//今天的天气
    private static final String LOWER_MEMORY_VALUE = "lower_memory_value";//内存最低值
    private static final String CHECK_PLOCY_NET = "check_plocy_net";//第一次网络
    private static final String LAST_PERFORM_TS = "LAST_PERFORM_TS";//上一次执行任务时间
    private static final String LAST_PENDANT_PERFORM_TS = "LAST_PENDANT_PERFORM_TS";//上一次执行任务时间
    private static final String PENDING_WALLPAPER_SET_REQ = "PENDING_WALLPAPER_SET_REQ";//pending 要设置壁纸的roleid

    private static final String WALLPAPER_PREVIEW_ROLE_ID = "wallpaper_preview_role_id";
    private static final String WALLPAPER_IS_EXITS = "wallpaper_is_exits";
    private static final String USE_PHONE_DATA = "use_phone_data";
    private static final String CHANGE_ROLE_INDEX = "change_role_index";//切换角色位置
    private static final String CHANGE_ROLE = "change_role";//切换角色

    private static final String SCREEN_DATA_FLAG = "screen_data_flag";//清理桌面上传标志
    private static final String COPY_THEME_FILE_STATUS = "copy_theme_file_status"; //拷贝主题文件的状态
    private static final String PHONE_CALL_IS_EXITS = "phone_call_is_exits";
    private static final String LOCK_WALLPAER_IS_EXITS = "lock_wallpaper_is_exits";
    private static final String LAST_REPORT_KILLED_TIME = "last_report_killed_time";
    private static final String VERSION_CODE_KEY = "version_code_key";
    private static final String DATA_COLLECTION_TIME = "data_collection_time"; //数据采集上报时间
    private static final String PROTO_VERSION = "protoVersion";
    private static final String REFERPKG = "referPkg";
    private static final String SOURCE = "source";
    private static final String SCREEN_DATA = "screenData";
    private static final String LAST_REPORT_DAY = "LastReportDay";
    private static final String SHOW_WHEN_LOCKED = "showWhenLocked";
    /**
     * PENDING_ROLE_CHANGE, its dialog message key and LAST_AVAILABLE_ROLE are the keys this class
     * deletes outright when their setter receives null, rather than storing an empty value.
     */
    private static final String PENDING_ROLE_CHANGE = "PendingRoleChange";
    private static final String PENDING_ROLE_CHANGE_DIALOG_MSG = "RoleChgPendingDialogMsg";
    private static final String LAST_AVAILABLE_ROLE = "LastAvailableRole";
    private static final String IS_HAS_LEHUA_FUNCTION = "isHasLeHuaFunction"; //是否开启乐划
    private static final String PING_URL_CHANGE = "ping_url_chang"; // ping
    private static final String HIDE_LEHUA_COD_TIME = "hideLeHuaCodTime"; //乐划监听 时间
    private static final String KEY = "key"; // 乐划参数 key
    private static final String PENDANT_LOCKSCR_WHITE_PKG = "PENDANT_LOCKSCR_WHITE_PKG"; // 远端配置锁屏壁纸白名单&&悬浮窗禁杀白名单
    private static final String DAILY_CHANGE_TS = "DAILY_CHANGE_TS";  // 用户日常换装的时间和次数
    private static final String ROLE_DAY_IS_CHANGE = "role_day_is_change";//今天时间包月角色是否变化
    private static final String ROLE_STATE_MONTH_CARE_EXPIRED_CHANGED = "role_month_expired"; // 当前角色 包月是否过期后发生变化
    private static final String ROLE_STATE_PUSH_EXPIRED_CHANGED = "role_push_expired"; //当前角色 push包是都过期后发生变化

    private final static String RESET_WALLPAPER_INFO = "reset_wallpaper_info";
    private final static String RESET_WALLPAPER_SYS_INFO = "reset_wallpaper_sys_info";

    private static final String DATA_WIN_SWITCH = "data_win_switch";
    private static final String PING_SWITCH = "ping_switch";
    private static final String PING_FAIL_TIMES = "ping_fail_times";
    private static final String PING_LIMITED_START_TIME = "ping_limited_start_time";
    private static final String PING_OK_TIME = "ping_ok_time";
    private static final String PING_CT_TIME_2 = "ping_ct_time_2";
    private static final String PING_CT_TIME_1_3 = "ping_ct_time_1_3";

    private static final String WALLPAPER_IS_VISIBLE = "wallpaper_is_visible";//壁纸关闭还是开启
    private static final String SCR_SIZE = "scr_size";
    private static final String HIGH_LOAD_CPU_TIME = "high_load_cpu_time";
    private static final String EXTRA_SERVER_INFO = "EXTRA_SERVER_INFO";
    private static final String UPDATE_RESOURCE = "UPDATE_RESOURCE";

    private static final String WALLPAPER_SWITCHED_ON = "WallpaperSwitchedOn";//壁纸是否打开
    private static final String PENDANT_SWITCHED_ON = "PendantSwitchedOn";
    private static final String WALLPAPER_PLAY_VIDEO = "wallpaper_play_video";

    private static final String ROLE_STATE = "role_state";
    private static final String LAST_ROLE_ID = "last_role_id";

    /**
     * APP_CONFIG_DATA and APP_CONFIG_DATA_TIME are only prefixes; the stored key is the prefix
     * plus "_" plus a caller key, so the config key "theme" maps to "app_config_data_theme" and
     * its time to "app_config_data_time_theme".
     */
    private static final String APP_CONFIG_DATA = "app_config_data";
    private static final String APP_CONFIG_DATA_TIME = "app_config_data_time";
    private static final String WALLPAPER_RESTART_FLAG = "wallpaper_restart_flag";
    private static final String ROLE_TRIAL_INFO = "ROLE_TRIAL_INFO";
    private static final String UNLOCK_SWL = "unlock_swl";
    private static final String IS_PENDANT_SHOW = "is_pendant_show";
    private static final String PERMISSION_REQUEST_REFUSE = "permission_request_refuse";

    /**
     * 保持服务端信息
     * @param hotfix 服务端信息
     */
    public static void setServerInfo(String hotfix) {
        // Any Throwable from the write is logged and swallowed, so a failed save leaves the
        // earlier server info in place and the caller is not told.
        try {
            // Null is written as the empty string, which getServerInfo then reports as null, so
            // clearing the value and never having set it read back the same way.
            PreferenceUtil.commitString(EXTRA_SERVER_INFO, hotfix == null ? "" : hotfix);
        } catch (Throwable e) {
            Alog.e(TAG, "setServerInfo :" + e.getMessage());
        }
    }

    /**
     * 获取服务端信息
     * @return 服务端信息
     */
    public static String getServerInfo() {
        // The store default is null, and an empty stored string is also turned into null below, so
        // callers only have to check for null.
        String serverInfo = PreferenceUtil.getString(EXTRA_SERVER_INFO, null);
        if (!TextUtils.isEmpty(serverInfo)) {
            return serverInfo;
        }
        return null;
    }

    /**
     * 保持上次上报时间
     * @param time
     */
    public static void setLastReportKilledTime(long time) {
        PreferenceUtil.commitLong(LAST_REPORT_KILLED_TIME, time);
    }

    /**
     * 获取上次上报时间
     * @return
     */
    public static long getLastReportKilledTime() {
        // A result of 0 means no time has ever been saved.
        return PreferenceUtil.getLong(LAST_REPORT_KILLED_TIME, 0);
    }

    /**
     * 获取悬浮窗开关状态
     * @return 悬浮窗开关状态
     */
    public static boolean getPendantSwitchState() {
        // The store default is false, but isCanStartPendantService treats an absent key as
        // permission to start, so code that must respect that rule has to check containKey rather
        // than rely on this getter.
        return PreferenceUtil.getBoolean(IS_PENDANT_SHOW, false);
    }

    /**
     * True only when PENDANT_KILL has been written and holds false: if the key is absent the
     * result is false, even though getPendantKill would default to false; if the key holds true
     * the result is false; if it holds false the result is true.
     */
    public static boolean isPendantEnabledByUser() {
        return PreferenceUtil.containKey(PENDANT_KILL) && !getPendantKill(); //如果存在该key表示通过命令控制过
    }

    public static boolean isCanStartPendantService(){
        // The pendant may start only when isPendantEnabledByUser is true and IS_PENDANT_SHOW is
        // either absent or true. With the kill key set to false and the show key never written the
        // result is true; once setPendantSwitchState(false) has been called it becomes false.
        return isPendantEnabledByUser() && (!PreferenceUtil.containKey(IS_PENDANT_SHOW) || SpUtils.getPendantSwitchState());
    }

    /**
     * 设置悬浮窗打开状态
     */
    public static void setPendantSwitchState(boolean isPendantShow) {
        PreferenceUtil.commitBoolean(IS_PENDANT_SHOW, isPendantShow);
    }

    /**
     * 设置位置信息
     * @param location
     */
    public static void setLocationInfo(String location) {
        PreferenceUtil.commitString(LOCATION_INFO, location);
    }

    /**
     * 获取位置信息
     */
    public static String getLocationInfo() {
        return PreferenceUtil.getString(LOCATION_INFO, "");
    }

    /**
     * 获取 token
     * @return token
     */
    public static String getToken() {
        return PreferenceUtil.getString(TOKEN, "");
    }

    /**
     * 设置 token
     */
    public static void setToken(String token) {
        PreferenceUtil.commitString(TOKEN, token);
    }

    /**
     * 获取 组件是否同意协议
     * @return
     */
    public static boolean getCheckPlocy() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY, false);
    }

    /**
     * 设置 组件是否同意协议
     * @param isAgree
     */
    public static void setCheckPlocy(boolean isAgree) {
        PreferenceUtil.commitBoolean(CHECK_PLOCY, isAgree);
    }

    /**
     * 保存是否更新隐私政策
     * @param isUpdate
     */
    public static void setCheckPlocyUpdate(boolean isUpdate) {
        PreferenceUtil.commitBoolean(CHECK_PLOCY_UPDATE, isUpdate);
    }

    /**
     * 获取是否更新隐私政策
     * @return
     */
    public static boolean getCheckPlocyUpdate() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY_UPDATE, false);
    }

    /**
     * 获取陀螺仪数据
     * @return
     */
    public static String getSensorInfo() {
        // This getter defaults to null, unlike the other string getters nearby that default to "",
        // so callers must check for null before using the result.
        return PreferenceUtil.getString(SENSOR_INFO, null);
    }

    /**
     * 保存陀螺仪数据
     * @param sensorInfo
     */
    public static void setSensorInfo(String sensorInfo) {
        PreferenceUtil.commitString(SENSOR_INFO, sensorInfo);
    }

    /**
     * 保存屏幕状态数据
     * @param screenStatus
     */
    public static void setScreenStatus(String screenStatus) {
        PreferenceUtil.commitString(SCREEN_STATUS, screenStatus);
    }

    /**
     * 获取屏幕状态数据
     * @return 屏幕状态
     */
    public static String getScreenStatus() {
        return PreferenceUtil.getString(SCREEN_STATUS, "");
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    public static String getUserinfo() {
        return PreferenceUtil.getString(USERINFO, "");
    }

    /**
     * 设置用户信息
     * @param userinfo 用户信息
     */
    public static void setUserinfo(String userinfo) {
        PreferenceUtil.commitString(USERINFO, userinfo);
    }

    /**
     * 获取索引信息
     * @return 索引信息
     */
    public static String getUserAppInfo() {
        // The empty-string accountID is rewritten to the number 0 before callers parse the JSON.
        // For example {"accountID":"","roleID":5} becomes {"accountID":0,"roleID":5}. The match is
        // exact, so a spaced form such as "accountID": "" is left as it is. The stored text itself
        // is not changed here.
        return PreferenceUtil.getString(USERAPPINFO, "").replace("\"accountID\":\"\"", "\"accountID\":0");
    }

    /**
     * 获取roleid
     * @return roleid
     */
    public static int getRoleID() {
        String userAppInfo = getUserAppInfo();
        // Empty or absent user app info skips parsing and falls through to the 0 result.
        if (!StringUtils.isEmpty(userAppInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(userAppInfo);
                // The cast unboxes through Integer, so a roleID held as a string such as "5"
                // throws ClassCastException. Like a missing key, which throws JSONException, this
                // is caught and logged and the method returns 0, so 0 means no usable role id.
                return (int) jsonObject.get("roleID");
            } catch (Exception e) {
                Alog.e(TAG, "getRoleID", e);
            }
        }
        Alog.d(TAG, "getRoleID: no id 0");
        return 0;
    }

    /**
     * Only edits an existing JSON object: if no user app info is stored, nothing is written and
     * the role id is dropped without an error, so setUserAppInfo must be called first.
     */
    public static void setRoleID(int roleID) {
        String appinfo = getUserAppInfo();
        if (!StringUtils.isEmpty(appinfo)) {
            try {
                JSONObject jsonObject = new JSONObject(appinfo);
                // put replaces any earlier roleID and keeps every other field of the object.
                jsonObject.put("roleID", roleID);
                // The object was parsed from the normalized text, so writing it back also persists
                // the accountID rewrite done in getUserAppInfo.
                setUserAppInfo(jsonObject.toString());
            } catch (Exception e) {
                Alog.e(TAG, "setRoleID", e);
            }
        }
    }

    /**
     * 设备ID
     * @param machineID
     */
    public static void setMachineID(String machineID) {
        PreferenceUtil.commitString(MACHINEID, machineID);
    }

    /**
     * 获取设备 ID
     * @return 设备id
     */
    public static String getMachineID() {
        return PreferenceUtil.getString(MACHINEID, "");
    }

    /**
     * 保持主页面账号信息
     * @param spaceOuID
     */
    public static void setSpaceOuid(String spaceOuID) {
        PreferenceUtil.commitString(SPACE_OUID, spaceOuID);
    }

    /**
     * 获取主页面账户信息
     * @return
     */
    public static String getSpaceOuid() {
        return PreferenceUtil.getString(SPACE_OUID, "");
    }

    /**
     * 保存索引信息
     * @param userappinfo
     */
    public static void setUserAppInfo(String userappinfo) {
        PreferenceUtil.commitString(USERAPPINFO, userappinfo);
    }

    /**
     * 获取账号信息
     * @return
     */
    public static String getAccountInfo() {
        return PreferenceUtil.getString(ACCOUNTINFO, "");
    }

    /**
     * 保持账号信息
     * @param accountinfo
     */
    synchronized public static void setAccountInfo(String accountinfo) {
        // The method is synchronized on SpUtils.class, but it is the only synchronized member, so
        // it only serializes concurrent setAccountInfo calls; reads and other setters are not held
        // back.
        PreferenceUtil.commitString(ACCOUNTINFO, accountinfo);
    }

    /**
     * 获取用户是否登录
     * @return
     */
    public static String getIsUserLogin() {
        return PreferenceUtil.getString(ISUSERLOGIN, "");
    }


    /**
     * 获取心跳信息
     * @return
     */
    public static String getHeatBeatInfo() {
        return PreferenceUtil.getString(HEAT_BEAT_INFO, "");
    }

    /**
     * 保存心跳信息
     * @param heatBeatInfo 心跳信息
     */
    public static void setHeatBeatInfo(String heatBeatInfo) {
        PreferenceUtil.commitString(HEAT_BEAT_INFO, heatBeatInfo);
    }

    /**
     * 获取 ping 时间
     * @return
     */
    public static long getPingTime() {
        // The ping time is kept under PENDANT_PING_TIME and defaults to 0 when never saved.
        return PreferenceUtil.getLong(PENDANT_PING_TIME, 0);
    }

    /**
     * 保存ping 时间
     * @param time ping 的时间
     */
    public static void setPingTime(long time) {
        PreferenceUtil.commitLong(PENDANT_PING_TIME, time);
    }

    /**
     * 获取 roleID
     * @return roleid
     */
    public static int getWallpaperPreviewRoleID() {
        // The preview role is stored as text that may hold a comma-separated list; only the first
        // element is parsed, so "12,3" gives 12 and an empty value gives 0.
        String roleIdString = PreferenceUtil.getString(WALLPAPER_PREVIEW_ROLE_ID, "");
        int roleID = 0;
        if (!StringUtils.isEmpty(roleIdString)) {
            // Nothing here catches NumberFormatException, so a non-numeric first element such as
            // "a,3" throws to the caller instead of returning 0.
            roleID = Integer.parseInt(roleIdString.split(",")[0]);
        }
        return roleID;
    }

    /**
     * 设备壁纸 roleID
     * @param roleID roleid
     */
    public static void setWallpaperPreviewRoleID(String roleID) {
        PreferenceUtil.commitString(WALLPAPER_PREVIEW_ROLE_ID, roleID);
    }

    /**
     * 获取壁纸是否存在
     * @return
     */
    public static boolean getWallpaperIsExits() {
        return PreferenceUtil.getBoolean(WALLPAPER_IS_EXITS, false);
    }

    /**
     * 设置壁纸是否存在 false 表示没有壁纸
     * @param wallpaperIsExits
     */
    public static void setWallpaperIsExits(boolean wallpaperIsExits) {
        Alog.d(TAG, "setWallpaperIsExits: isExits=" + wallpaperIsExits);
        PreferenceUtil.commitBoolean(WALLPAPER_IS_EXITS, wallpaperIsExits);
        // Marking the wallpaper absent also clears the lock wallpaper flag, while marking it
        // present leaves that flag alone, so a true value never turns the lock wallpaper back on.
        if (!wallpaperIsExits) {
            setLockWallpaperIsExits(false);
        }
    }

    /**
     * 获取锁屏壁纸状态
     * @return
     */
    public static boolean getLockWallpaperIsExits() {
        // An absent key reads as true, the opposite of the false default below; once any setter
        // writes the key, only the stored value decides the result.
        if (!PreferenceUtil.containKey(LOCK_WALLPAER_IS_EXITS)) {
            return true; //老版本没这个key，记得原来默认支持(之前就有的就是支持的)
        }

        return PreferenceUtil.getBoolean(LOCK_WALLPAER_IS_EXITS, false);
    }

    /**
     * 设置锁屏壁纸状态
     * @param isExits
     */
    public static void setLockWallpaperIsExits(boolean isExits) {
        PreferenceUtil.commitBoolean(LOCK_WALLPAER_IS_EXITS, isExits);
    }

    /**
     * 获取来电存在的状态
     * @return
     */
    public static boolean getPhoneCallIsExits() {
        return PreferenceUtil.getBoolean(PHONE_CALL_IS_EXITS, false);
    }

    /**
     * 设置来电存在状态
     * @param phoneCallIsExits
     */
    public static void setPhoneCallIsExits(boolean phoneCallIsExits) {
        PreferenceUtil.commitBoolean(PHONE_CALL_IS_EXITS, phoneCallIsExits);
    }


    /**
     * 拷贝主题文件状态
     * @return getCopyThemeFileStatus
     */
    public static int getCopyThemeFileStatus() {
        // If no status has ever been saved, the result is ResUpdateConstant.COPY_THEME_FILE_NONE.
        return PreferenceUtil.getInt("getCopyThemeFileStatus", COPY_THEME_FILE_STATUS, ResUpdateConstant.COPY_THEME_FILE_NONE);
    }

    /**
     * 设置拷贝主题文件状态
     * @param eventCode
     */
    public static void setCopyThemeFileStatus(int eventCode) {
        PreferenceUtil.commitInt(COPY_THEME_FILE_STATUS, eventCode);
    }

    /**
     * 获取桌面数据清理标志
     * @return flag
     */
    public static long getScreenClearFlag() {
        return PreferenceUtil.getLong(SCREEN_DATA_FLAG, 0);
    }

    /**
     * 设置桌面数据清理时间
     * @param time
     */
    public static void setScreenClearFlag(long time) {
        PreferenceUtil.commitLong(SCREEN_DATA_FLAG, time);
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public static int getVersionCode() {
        // The version code reads as 0 until setVersionCode has stored one.
        return PreferenceUtil.getInt("getVersionCode", VERSION_CODE_KEY, 0);
    }

    /**
     * 设置版本号
     * @param versoinCode
     */
    public static void setVersionCode(int versoinCode) {
        PreferenceUtil.commitInt(VERSION_CODE_KEY, versoinCode);
    }

    /**
     * 是否禁止悬浮窗启动
     * @return pendant
     */
    public static boolean getPendantKill() {
        return PreferenceUtil.getBoolean(PENDANT_KILL, false);
    }

    /**
     * 设置是否禁止悬浮窗启动
     * @param pendant
     */
    public static void setPendantKill(boolean pendant) {
        // Any call creates the key, even one passing false, and that is what lets
        // isPendantEnabledByUser return true; before the first call it stays false.
        PreferenceUtil.commitBoolean(PENDANT_KILL, pendant);
    }

    /**
     * 获取 H5 地址
     * @return h5的地址
     */
    public static String getH5Address() {
        return PreferenceUtil.getString(H5_ADDRESS, "");
    }

    /**
     * 保存那 h5 地址
     * @param address
     */
    public static void setH5Address(String address) {
        PreferenceUtil.commitString(H5_ADDRESS, address);
    }

    /**
     * 获取天气
     * @return weather
     */
    public static int getWeather() {
        return PreferenceUtil.getInt("getWeather", WEATHER, 0);
    }

    /**
     * 设置天气
     * @param weather
     */
    public static void setWeather(int weather) {
        PreferenceUtil.commitInt(WEATHER, weather);
    }

    /**
     * 获取天气预报
     * @return
     */
    public static String getWeatherallday() {
        return PreferenceUtil.getString(WEATHERALLDAY, "");
    }

    /**
     * 保存天气预报
     * @param weatherallday
     */
    public static void setWeatherAllDay(String weatherallday) {
        PreferenceUtil.commitString(WEATHERALLDAY, weatherallday);
    }

    /**
     * 内存清理最低值
     * @return
     */
    public static long getLowerMemoryValue() {
        return PreferenceUtil.getLong(LOWER_MEMORY_VALUE, 0);
    }

    /**
     * 设置内存清理最低值
     * @param lowerMemory
     */
    public static void setLowerMemoryValue(long lowerMemory) {
        PreferenceUtil.commitLong(LOWER_MEMORY_VALUE, lowerMemory);
    }

    /**
     * 设置上传数据采集时间
     * @param time
     */
    public static void setDataCollectionTime(long time) {
        PreferenceUtil.commitLong(DATA_COLLECTION_TIME, time);
    }

    /**
     * 获取上传数据采集时间
     * @return
     */
    public static long getDataCollectionTime() {
        return PreferenceUtil.getLong(DATA_COLLECTION_TIME, 0);
    }

    /**
     * 获取协议版本
     * @return
     */
    public static String getProtoVersion() {
        return PreferenceUtil.getString(PROTO_VERSION, "");
    }

    /**
     * 设置协议版本
     * @param protoVersion
     */
    public static void setProtoVersion(String protoVersion) {
        PreferenceUtil.commitString(PROTO_VERSION, protoVersion);
    }

    /**
     * 获取 pkg
     * @return pkg
     */
    public static String getReferpkg() {
        return PreferenceUtil.getString(REFERPKG, "");
    }

    /**
     * 设置 pkg
     * @param pkg
     */
    public static void setReferpkg(String pkg) {
        PreferenceUtil.commitString(REFERPKG, pkg);
    }

    /**
     * 获取 source
     * @return source
     */
    public static String getSource() {
        return PreferenceUtil.getString(SOURCE, "");
    }


    /**
     * 设置 source
     * @param source
     */
    public static void setSource(String source) {
        PreferenceUtil.commitString(SOURCE, source);
    }

    /**
     * 第一次打开网络需要同意一次协议
     * @return 是否同意
     */
    public static boolean getCheckPlocyNet() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY_NET, false);
    }

    /**
     * 设置是同意协议
     * @param one
     */
    public static void setCheckPlocyNet(boolean one) {
        PreferenceUtil.commitBoolean(CHECK_PLOCY_NET, one);
    }

    /**
     * 设置切换角色
     * @param eventCode
     */
    public static void setChangRole(String eventCode) {
        PreferenceUtil.commitString(CHANGE_ROLE, eventCode);
    }

    /**
     * 获取切换角色
     * @return change rol i
     */
    public static String getChangeRole() {
        return PreferenceUtil.getString(CHANGE_ROLE, "");
    }

    public static void setChangeRoleIndex(int index) {
        PreferenceUtil.commitInt(CHANGE_ROLE_INDEX, index);
    }

    public static int getChangeRoleIndex() {
        // The index reads as 0 until setChangeRoleIndex has stored one.
        return PreferenceUtil.getInt("getChangeRoleIndex", CHANGE_ROLE_INDEX, 0);
    }

    /**
     * 获取温度
     * @return
     */
    public static String getTemperature() {
        return PreferenceUtil.getString(TEMPERATURE, "");
    }

    /**
     * 保存
     * @param temperature
     */
    public static void setTemperature(String temperature) {
        PreferenceUtil.commitString(TEMPERATURE, temperature);
    }

    /**
     * 设置上次任务操作时间
     * @param time
     */
    public static long setLastPerformTs(long time) {
        PreferenceUtil.commitLong(LAST_PERFORM_TS, time);
        // The time passed in is returned unchanged, so a caller can store it and use it in one
        // expression.
        return time;
    }

    public static long getLastPerformTs() {
        // The default is -1, not 0, so "never performed" can be told apart from a stored timestamp
        // of 0; the pendant variant below uses 0 instead.
        return PreferenceUtil.getLong(LAST_PERFORM_TS, -1);
    }

    public static long getPendantLastPerformTs() {
        return PreferenceUtil.getLong(LAST_PENDANT_PERFORM_TS, 0);
    }

    public static void setLastPendantPerformTs(long time) {
        PreferenceUtil.commitLong(LAST_PENDANT_PERFORM_TS, time);
    }

    /**
     * 保存要设置壁纸的roleid
     * @param roleid
     * @param fromSdk
     */
    public static void savePendingWallpaperSetRequest(int roleid, boolean fromSdk) {
        try {
            // The request is stored as Gson JSON of PendingSetWallpaper; a serialization or write
            // failure is logged and the earlier stored request stays as it was.
            PreferenceUtil.commitString(PENDING_WALLPAPER_SET_REQ,
                    new Gson().toJson(new PendingSetWallpaper(roleid, fromSdk)));
        } catch (Exception e) {
            Alog.e(TAG, "SdkApi savePendingWallpaperSetRequest: ", e);
        }
    }

    /**
     * 加载要要设置壁纸的roleid
     * @return pendingsetwallpaper
     */
    public static PendingSetWallpaper loadPendingWallpaperSetRequest() {
        try {
            // Returns null both when nothing was saved and when the JSON can't be parsed. Nothing
            // in this class removes the key after loading, so the same request keeps coming back
            // until it is overwritten.
            String ret = PreferenceUtil.getString(PENDING_WALLPAPER_SET_REQ, null);
            if (ret != null) {
                return new Gson().fromJson(ret, PendingSetWallpaper.class);
            }
        } catch (Exception e) {
            Alog.e(TAG, "SdkApi savePendingWallpaperSetRequest: ", e);
        }
        return null;
    }

    /**
     * 获取桌面数据
     * @return 返回桌面数据
     */
    public static String getScreenData() {
        return PreferenceUtil.getString(SCREEN_DATA, "");
    }

    /**
     * 保存桌面数据
     * @param screenData
     */
    public static void setScreenData(String screenData) {
        PreferenceUtil.commitString(SCREEN_DATA, screenData);
    }

    /**
     *  获取上一次上报桌面数据的时间
     * @return 返回上一次上报桌面数据的时间
     */
    public static String getLastReportDay() {
        return PreferenceUtil.getString(LAST_REPORT_DAY, "");
    }

    /**
     * 保存上一次上报桌面数据的时间
     * @param lastReportDay
     */
    public static void setLastReportDay(String lastReportDay) {
        PreferenceUtil.commitString(LAST_REPORT_DAY, lastReportDay);
    }

    /**
     * 获取锁屏显示还是关闭
     * @return 是否锁屏显示
     */
    public static boolean getShowWhenLocked() {
        // The default is true, so lock-screen display stays on until it is explicitly turned off;
        // every read is logged at info level.
        boolean isShow = PreferenceUtil.getBoolean(SHOW_WHEN_LOCKED, true);
        Alog.i(TAG, "getShowWhenLocked isShow : " + isShow);
        return isShow;
    }

    /**
     * 设置锁屏显示的状态
     * @param isShow
     */
    public static void setShowWhenLocked(boolean isShow) {
        PreferenceUtil.commitBoolean(SHOW_WHEN_LOCKED, isShow);
    }

    /**
     *  存放用户sdk调用换装后，尝试修改系统角色的冗余数据
     * @param plan
     */
    public static void savePendingRoleChange(RoleChangePlan plan) {
        // Passing null deletes the key, after which getPendingRoleChange returns ""; any other
        // plan replaces the stored JSON as a whole.
        if (plan == null) { //null 表示清理缓存中的值
            PreferenceUtil.removeKey(PENDING_ROLE_CHANGE);
            Alog.d(TAG, "savePendingRoleChange: 删除计划");
            return;
        }
        PreferenceUtil.commitString(PENDING_ROLE_CHANGE, new Gson().toJson(plan));
    }

    public static String getPendingRoleChange() {
        // Returns the raw JSON text written by savePendingRoleChange without parsing it, or ""
        // when no plan is stored.
        return PreferenceUtil.getString(PENDING_ROLE_CHANGE, "");
    }

    public static void setPendingToastMsg(String toastMsg) {
        // Null deletes the message so later reads return ""; any other value, including "", is
        // stored as it is.
        if (toastMsg == null) {
            PreferenceUtil.removeKey(PENDING_ROLE_CHANGE_DIALOG_MSG);
            return;
        }
        PreferenceUtil.commitString(PENDING_ROLE_CHANGE_DIALOG_MSG, toastMsg);
    }

    public static String getPendingToastMsg() {
        return PreferenceUtil.getString(PENDING_ROLE_CHANGE_DIALOG_MSG, "");
    }

    public static void saveLastAvailableRole(RoleDetail role) {
        // Null deletes the stored role; otherwise the RoleDetail is written as Gson JSON and read
        // back as raw text by getLastAvailableRole.
        if (role == null) {
            PreferenceUtil.removeKey(LAST_AVAILABLE_ROLE);
            return;
        }
        PreferenceUtil.commitString(LAST_AVAILABLE_ROLE, new Gson().toJson(role));

    }

    public static String getLastAvailableRole() {
        return PreferenceUtil.getString(LAST_AVAILABLE_ROLE, "");
    }

    /**
     * 营销点开关
     * @return
     */
    public static boolean getHasLeHuaFunction() {
        // The default is true, so the feature counts as enabled until setHasLeHuaFunction(false)
        // is saved; each read is logged.
        boolean isShow = PreferenceUtil.getBoolean(IS_HAS_LEHUA_FUNCTION, true);
        Alog.i(TAG, "getHasLeHuaFunction isShow : " + isShow);
        return isShow;
    }

    /***
     * 营销点开关
     * @param enable
     */
    public static void setHasLeHuaFunction(boolean enable) {
        PreferenceUtil.commitBoolean(IS_HAS_LEHUA_FUNCTION, enable);
    }


    public static String getPingUrlChange() {
        return PreferenceUtil.getString(PING_URL_CHANGE, "");
    }

    public static void setPingUrlChange(String url) {
        PreferenceUtil.commitString(PING_URL_CHANGE, url);
    }

    /**
     * 获取每个营销点位 间隔时间
     * @param key
     * @return
     */
    public static long getNoticeCdTime(String key) {
        // The caller's key is used exactly as given, in the same store as every named constant, so
        // it must not equal one of them; an unknown key reads as 0.
        return PreferenceUtil.getLong(key, 0);
    }

    /**
     * 设置每个营销点位 间隔时间
     * @param key
     * @param limit
     */
    public static void setNoticeCdTime(String key, long limit) {
        PreferenceUtil.commitLong(key, limit);
    }

    /**
     * 获取乐划监听 间隔时间
     * @return
     */
    public static long getHideLeHuaCodTime() {
        return PreferenceUtil.getLong(HIDE_LEHUA_COD_TIME, 0);
    }

    /**
     * 设置乐划监听 间隔时间
     * @param limit
     */
    public static void setHideLeHuaCodTime(long limit) {
        PreferenceUtil.commitLong(HIDE_LEHUA_COD_TIME, limit);
    }

    public static boolean getPhoneDataSwitch(String keyStatus) {
        // The caller supplies the key; a switch that has never been written reads as true.
        return PreferenceUtil.getBoolean(keyStatus, true);
    }

    public static void setPhoneDataSwitch(String keyStatus, boolean status) {
        PreferenceUtil.commitBoolean(keyStatus, status);
    }

    /**
     * 获取 数据流量提示
     * @return
     */
    public static String getUsePhoneData() {
        return PreferenceUtil.getString(USE_PHONE_DATA, "");
    }

    /**
     * 保存 数据流量提示
     * @param data
     */
    public static void setUsePhoneData(String data) {
        PreferenceUtil.commitString(USE_PHONE_DATA, data);
    }

    /**
     * 保存自动换装白名单&原子mp4
     * @param msg json格式
     */
    public static void setPendantSdkSetWhitePkg(String msg) {
        PreferenceUtil.commitString(PENDANT_LOCKSCR_WHITE_PKG, msg);
    }

    /**
     * 获取自动换装白名单&原子mp4
     * @return json格式
     */
    public static String getPendantSdkSetWhitePkg() {
        return PreferenceUtil.getString(PENDANT_LOCKSCR_WHITE_PKG, "");
    }

    public static String getDailyChangedTs() {
        return PreferenceUtil.getString(DAILY_CHANGE_TS, "");
    }

    public static void setDailyChangedTs(String changedTs) {
        Alog.d(TAG, "RoleChange setDailyChangedTs: " + changedTs);
        PreferenceUtil.commitString(DAILY_CHANGE_TS, changedTs);
    }

    /**
     *  设置 是否要记录上次H5地址为null
     * @param skip
     */
    public static void setSkipServerH5Address(boolean skip) {
        // This key is a literal rather than a constant, so setter and getter must keep the same
        // spelling "SkipServerH5Address".
        PreferenceUtil.commitBoolean("SkipServerH5Address", skip);
    }

    /**
     *  获取 是否要记录上次H5地址为null
     * @return
     */
    public static boolean getSkipServerH5Address() {
        return PreferenceUtil.getBoolean("SkipServerH5Address", false);
    }

    /**
     * 获取今天时间包月角色是否变化
     * @return
     */
    public static boolean getRoleDayIsChange() {
        return PreferenceUtil.getBoolean(ROLE_DAY_IS_CHANGE, false);
    }

    /**
     * 设置今天时间包月角色是否变化
     */
    public static void setRoleDayIsChange(boolean change) {
        PreferenceUtil.commitBoolean(ROLE_DAY_IS_CHANGE, change);
    }

    /**
     * 设置当前角色包月是否过期状态
     * @param change
     */
    public static void setStateMonthCardExpiredRoleChanged(boolean change) {
        PreferenceUtil.commitBoolean(ROLE_STATE_MONTH_CARE_EXPIRED_CHANGED, change);
    }

    /**
     * 设置当前角色push是否过期状态
     * @param change
     */
    public static void setStatePushExpiredRoleChanged(boolean change) {
        PreferenceUtil.commitBoolean(ROLE_STATE_PUSH_EXPIRED_CHANGED, change);
    }

    /**
     * 获取当前角色包月是否过期状态
     * @return
     */
    public static boolean getStateMonthCardExpiredRoleChanged() {
        return PreferenceUtil.getBoolean(ROLE_STATE_MONTH_CARE_EXPIRED_CHANGED, false);
    }

    /**
     * 获取当前角色push是否过期状态
     * @return
     */
    public static boolean getStatePushExpiredRoleChanged() {
        return PreferenceUtil.getBoolean(ROLE_STATE_PUSH_EXPIRED_CHANGED, false);
    }


    /**
     * 认为的修改壁纸开关，单机角色界面主动打开不算
     * @param switchedOn
     */
    public static void setWallpaperSwitchUpdated(long switchedOn) {
        // Despite the parameter name, a long is stored under a literal key, and it reads back as 0
        // when unset.
        PreferenceUtil.commitLong("WallpaperSwitchUpdated", switchedOn);
    }

    public static long getWallpaperSwitchUpdated() {
        return PreferenceUtil.getLong("WallpaperSwitchUpdated", 0);
    }

    /**
     * 悬浮窗开关，单机角色界面主动打开不算
     * @param switchedOn
     */
    public static void setPendantSwitchedOn(boolean switchedOn) {
        PreferenceUtil.commitBoolean(PENDANT_SWITCHED_ON, switchedOn);
    }

    public static boolean getPendantSwitchedOn() {
        // Defaults to false, unlike getPendantSwitchState, which reads the separate
        // IS_PENDANT_SHOW key.
        return PreferenceUtil.getBoolean(PENDANT_SWITCHED_ON, false);
    }

    /**
     * 壁纸开关，单机角色界面主动打开不算
     * @param switchedOn
     */
    public static void setWallpaperSwitchedOn(boolean switchedOn) {
        PreferenceUtil.commitBoolean(WALLPAPER_SWITCHED_ON, switchedOn);
    }

    public static boolean getWallpaperSwitchedOn() {
        return PreferenceUtil.getBoolean(WALLPAPER_SWITCHED_ON, false);
    }

    /**
     * 保存尺寸
     * @param sizeStr
     */
    public static void setSavedScrSize(String sizeStr) {
        PreferenceUtil.commitString(SCR_SIZE, sizeStr);
    }

    /**
     * The size is stored as text and parsed by android.util.Size.parseSize, which takes a width
     * and height joined by 'x' or '*', so "1080x2400" gives Size(1080, 2400).
     */
    public static Size getSavedScrSize(){
        String sizeStr = PreferenceUtil.getString(SCR_SIZE, "");
        // An empty or missing value returns null without trying to parse it.
        if (TextUtils.isEmpty(sizeStr)){
            return null;
        }else{
            Size res = null;
            try{
                // A malformed string makes parseSize throw; the catch leaves res as null, so both
                // missing and invalid sizes reach the caller as null.
                res = Size.parseSize(sizeStr);
            }catch(Exception e){
                // 格式无效时返回 null
            }
            return res;
        }
    }

    //数据流量开关
    public static boolean getDataWinSwitch() {
        return PreferenceUtil.getBoolean(DATA_WIN_SWITCH, false);
    }

    //数据流量开关
    public static void setDataWinSwitch(boolean dataWinSwitch) {
        PreferenceUtil.commitBoolean(DATA_WIN_SWITCH, dataWinSwitch);
    }

    //ping开关
    public static boolean getPingSwitch() {
        // Pinging is allowed by default; only an explicit false turns it off.
        return PreferenceUtil.getBoolean(PING_SWITCH, true);
    }
    public static void setPingSwitch(boolean pingSwitch) {
        PreferenceUtil.commitBoolean(PING_SWITCH, pingSwitch);
    }

    public static int getPintFailTimes() {
        // The failure count reads as 0 until setPintFailTimes stores a value.
        return PreferenceUtil.getInt("getPintFailTimes", PING_FAIL_TIMES, 0);
    }
    public static void setPintFailTimes(int pingFailTimes) {
        PreferenceUtil.commitInt(PING_FAIL_TIMES, pingFailTimes);
    }

    public static long getPintCtTime2() {
        return PreferenceUtil.getLong(PING_CT_TIME_2, 0);
    }

    public static void setPingCtTime2(long time) {
        PreferenceUtil.commitLong(PING_CT_TIME_2, time);
    }

    public static long  getPingCtTime1And3() {
        return PreferenceUtil.getLong(PING_CT_TIME_1_3, 0);
    }

    public static void setPingCtTime1And3(long time) {
        PreferenceUtil.commitLong(PING_CT_TIME_1_3, time);
    }

    public static long getPingLimitedStartTime() {
        return PreferenceUtil.getLong(PING_LIMITED_START_TIME, 0);
    }

    public static void setPingLimitedStartTime(long time) {
        PreferenceUtil.commitLong(PING_LIMITED_START_TIME, time);
    }

    public static long getPingOkTime() {
        return PreferenceUtil.getLong(PING_OK_TIME, 0);
    }

    public static void setPingOkTime(long time) {
        PreferenceUtil.commitLong(PING_OK_TIME, time);
    }

    /**
     * 设置壁纸对应mp4地址
     * @param roleID
     * @param type
     * @param mp4Url
     */
    public static void setWallpaperPlayVideo(long roleID, int type, String mp4Url) {
        // Each role and type pair gets its own key, so roleID 7 and type 2 store under
        // "wallpaper_play_video_7_2"; nothing here removes entries for roles that are no longer
        // used.
        String key = WALLPAPER_PLAY_VIDEO + "_" + roleID + "_" + type;
        PreferenceUtil.commitString(key, mp4Url);
    }

    /**
     * 获取壁纸对应mp4地址
     * @param roleID
     * @param type
     * @return
     */
    public static String getWallpaperPlayVideo(long roleID, int type) {
        // The key is built exactly as in the setter, so both methods must keep the same prefix and
        // separator; an unknown pair reads as "".
        String key = WALLPAPER_PLAY_VIDEO + "_" + roleID + "_" + type;
        return PreferenceUtil.getString(key, "");
    }

    public static void setSN(String sn) {
        // The serial is stored under the literal key "test_sn" and reads back as "" when unset.
        PreferenceUtil.commitString("test_sn", sn);
    }

    public static String getSN() {
        return PreferenceUtil.getString("test_sn", "");
    }

    public static String getResetWallpaperInfo() {
        return PreferenceUtil.getString(RESET_WALLPAPER_INFO, "");
    }

    public static void setResetWallpaperInfo(String info) {
        PreferenceUtil.commitString(RESET_WALLPAPER_INFO, info);
    }

    public static String getResetSysWallpaperInfo() {
        return PreferenceUtil.getString(RESET_WALLPAPER_SYS_INFO, "");
    }

    public static void setResetSysWallpaperInfo(String info) {
        PreferenceUtil.commitString(RESET_WALLPAPER_SYS_INFO, info);
    }

    public static String getAppConfigData(String key) {
        // The prefixed key keeps config entries apart from other keys, and a key never configured
        // reads as "".
        return PreferenceUtil.getString(APP_CONFIG_DATA + "_" + key, "");
    }

    public static void setAppConfigData(String key, String kv) {
        PreferenceUtil.commitString(APP_CONFIG_DATA + "_" + key, kv);
    }

    public static String getAppConfigDataTime(String key) {
        return PreferenceUtil.getString(APP_CONFIG_DATA_TIME + "_" + key, "");
    }

    public static void setAppConfigDataTime(String key, String timeKv) {
        // The time string is kept under its own prefix, so a config value and its time can be
        // written independently and can disagree.
        PreferenceUtil.commitString(APP_CONFIG_DATA_TIME + "_" + key, timeKv);
    }

    public static void setRoleState(String msg) {
        PreferenceUtil.commitString(ROLE_STATE, msg);
    }

    public static String getRoleState() {
        return PreferenceUtil.getString(ROLE_STATE, "");
    }

    public static void setLastRoleId(int id) {
        PreferenceUtil.commitInt(LAST_ROLE_ID, id);
    }

    public static int getLastRoleId() {
        // The string passed first differs from the key value "last_role_id", but the constant
        // passed second is the one setLastRoleId writes under, and the id reads as 0 when unset.
        return PreferenceUtil.getInt("LAST_ROLE_ID", LAST_ROLE_ID, 0);
    }

    public static long getUpdateResourceTime() {
        return PreferenceUtil.getLong(UPDATE_RESOURCE, 0);
    }

    public static void setUpdateResourceTime(long timeStamp) {
        PreferenceUtil.commitLong(UPDATE_RESOURCE, timeStamp);
    }

    public static void setVideoInfo(String key, String value) {
        // Video info keys come straight from the caller and share the store with every other key
        // here, so they must not reuse a key held by another setter.
        PreferenceUtil.commitString(key, value);
    }

    public static String getVideoInfo(String key) {
        return PreferenceUtil.getString(key, "");
    }

    public static boolean hasVideoKey(String key) {
        // Unlike getVideoInfo, which returns "" for both, this tells a missing key apart from an
        // empty stored value.
        return PreferenceUtil.containKey(key);
    }

    public static long getHighLoadCpuTime() {
        // The CPU time reads as 0 until setHighLoadCpuTime stores a value.
        return PreferenceUtil.getLong(HIGH_LOAD_CPU_TIME,0);
    }

    public static void setHighLoadCpuTime(long time) {
        PreferenceUtil.commitLong(HIGH_LOAD_CPU_TIME,time);
    }

    public static void setThirdAccountId(String id) {
        // Stored under the literal key "userId", which no constant in this class names, so it
        // reads back as "" until set.
        PreferenceUtil.commitString("userId", id);
    }

    public static String getThirdAccountId() {
        return PreferenceUtil.getString("userId", "");
    }
}
