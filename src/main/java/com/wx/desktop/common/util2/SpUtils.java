/*
 * Persists app and user state as flat key-value pairs through PreferenceUtil, with one static
 * getter and setter per key. Most accessors pass straight through with a fixed default. A few
 * derive values: the user-app JSON is normalized on read and edited in place to change the role
 * id. Server info is stored shifted and read back with the same offset. Several flags treat an
 * absent key differently from a stored false. Structured values are written as Gson JSON, and
 * their readers return that raw JSON for the caller to parse. No call order is required, and every
 * call reads or writes the store directly.
 */
package com.wx.desktop.common.util2;

import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.Nullable;

import common.core.log.util.LogUtil2;

import com.google.gson.Gson;
import com.wx.desktop.common.bean.PendingSetWallpaper;
import com.wx.desktop.common.resupdate.ResUpdateConstant;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.core.httpapi.model.RoleDetail;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.wx.desktop.core.utils.StringShiftUtil;
import com.wx.desktop.core.utils.StringUtil;

import org.json.JSONObject;

/**
 * Holds no state of its own: the string constants below are the stored key names, so changing a
 * constant's value leaves data saved under the old key unreachable rather than migrating it.
 */
public class SpUtils {

    /**
     * Prefix only: getWallpaperPlayVideo appends the id and index to it, so each id and index pair
     * gets its own key.
     */
    private static final String WALLPAPER_PLAY_VIDEO = "wallpaper_play_video_";
    private static final String WALLPAPER_IS_EXITS = "wallpaper_is_exits";
    private static final String SHOW_WHEN_LOCKED = "showWhenLocked";
    private static final String IS_PENDENT_SHOW = "is_pendant_show";
    private static final String PENDENT_KILL = "pendant_kill";
    private static final String HIGH_LOAD_CPU_TIME = "high_load_cpu_time";
    private static final String LOWER_MEMORY_VALUE = "lower_memory_value";
    private static final String VERSION_CODE_KEY = "version_code_key";
    private static final String LAST_PERFORM_TS = "LAST_PERFORM_TS";
    private static final String LAST_PENDANT_PERFORM_TS = "LAST_PENDANT_PERFORM_TS";

    private static final String ACCOUNT_INFO = "accountinfo";
    private static final String USER_APP_INFO = "userappinfo";
    private static final String USER_ID = "userId";
    private static final String IS_USER_LOGIN = "isuserlogin";
    private static final String USER_INFO = "userinfo";
    private static final String MACHINE_ID="machineid";
    private static final String PENDANT_LOCKSCR_WHITE_PKG = "PENDANT_LOCKSCR_WHITE_PKG";
    private static final String PHONE_CALL_IS_EXITS="phone_call_is_exits";
    private static final String WEATHER="weather";
    private static final String TEMPERATURE="temperature";
    private static final String SCR_SIZE="scr_size";
    private static final String SCREEN_STATUS = "screen_status";
    private static final String ROLE_PUSH_EXPIRED = "role_push_expired";
    private static final String ROLE_MONTH_EXPIRED = "role_month_expired";
    private static final String SERVER_INFO = "EXTRA_SERVER_INFO";
    private static final String ROLE_DAY_IS_CHANGE = "role_day_is_change";
    private static final String CHANGE_ROLE = "change_role";
    private static final String SOURCE = "source";
    private static final String USE_PHONE_DATA = "use_phone_data";
    private static final String DATA_WIN_SWITCH = "data_win_switch";
    private static final String CHANGE_ROLE_INDEX = "change_role_index";
    private static final String COPY_THEME_FILE_STATUS = "copy_theme_file_status";
    /**
     * The three keys below hold Gson JSON of a PendingSetWallpaper, a RoleChangePlan and a
     * RoleDetail. They are removed rather than emptied when a null plan or role is passed.
     */
    private static final String KEY_WALLPAPER_SET_PENDING_REQ = "PENDING_WALLPAPER_SET_REQ";
    private static final String KEY_PENDANT_ROLE_CHANGE_PLAN = "PendingRoleChange";
    private static final String KEY_LAST_AVAILABLE_ROLE = "LastAvailableRole";
    // 上次执行角色变更的时间
    private static final String DAILY_CHANGE_TS = "DAILY_CHANGE_TS";
    // 待执行角色变更的角色提示框
    private static final String ROLE_CHG_PENDING_DIALOG_MSG = "RoleChgPendingDialogMsg";

    private static final String REFER_PKG = "referPkg";

    private static final String SPACE_OUID = "space_ouid";
    private static final String WALLPAPER_PREVIEW_ROLE_ID = "wallpaper_preview_role_id";
    /**
     * Public so callers can pass it to the generic putString and getSpString accessors as well as
     * to setRoleState.
     */
    public static final String ROLE_STATE = "role_state";
    private static final String RESET_WALLPAPER_INFO = "reset_wallpaper_info";
    private static final String RESET_WALLPAPER_SYS_INFO = "reset_wallpaper_sys_info";
    private static final String WALLPAPER_SWITCH_UPDATED = "WallpaperSwitchUpdated";
    private static final String WALLPAPER_SWITCHED_ON = "WallpaperSwitchedOn";
    private static final String PENDANT_SWITCHED_ON = "PendantSwitchedOn";
    private static final String PROTO_VERSION = "protoVersion";
    private static final String CHECK_PLOCY = "check_plocy";
    private static final String CHECK_PLOCY_NET = "check_plocy_net";
    private static final String CHECK_PLOCY_UPDATE = "check_plocy_update";
    private static final String LOCK_WALLPAPER_IS_EXITS= "lock_wallpaper_is_exits";

    private static final String PING_SWITCH="ping_switch";
    private static final String PING_OK_TIME="ping_ok_time";
    private static final String HEAT_BEAT_Info="heat_beat_Info";
    private static final String PING_LIMITED_START_TIME="ping_limited_start_time";
    private static final String PING_FAIL_TIMES="ping_fail_times";
    private static final String PING_CT_TIME_1_3="ping_ct_time_1_3";
    private static final String PING_CT_TIME_2="ping_ct_time_2";
    private static final String LAST_ROLE_ID = "last_role_id";

    private static final String PENDANT_PING_TIME="pendant_ping_time";

    private static final String HIDELEHUACODTIME="hideLeHuaCodTime";
    private static final String WEATHERALLDAY="weatherAllDay";
    private static final String PING_URL_CHANG="ping_url_chang";

    /**
     * Both are prefixes joined to a caller key, and this one is also a prefix of the next. For
     * example, setAppConfigData("time_x") writes the same key as setAppConfigDataTime("x"), so
     * config keys must not start with "time_".
     */
    private static final String APP_CONFIG_DATA = "app_config_data_";
    private static final String APP_CONFIG_DATA_TIME = "app_config_data_time_";

    private static final String LAST_REPORT_KILLED_TIME = "last_report_killed_time";
    private static final String LAST_REPORT_DAY = "LastReportDay";
    private static final String SCREENDATA="screenData";

    private static final String ISHASLEHUAFUNCTION = "isHasLeHuaFunction";
    private static final String TEST_SN = "test_sn";
    private static final String UPDATE_RESOURCE = "UPDATE_RESOURCE";

    public static void setUserInfo(String userinfo ){
        PreferenceUtil.putString(USER_INFO,userinfo);
    }
    public static String getUserInfo( ){
        return PreferenceUtil.getString(USER_INFO,"");
    }

    public static String  getAccountInfo() {
        return PreferenceUtil.getString(ACCOUNT_INFO,"");
    }

    /**
     * Only this setter is synchronized, on SpUtils.class; every other accessor, including
     * getAccountInfo, runs without that lock.
     */
    public synchronized static void  setAccountInfo(String accountinfo) {
        PreferenceUtil.putString(ACCOUNT_INFO,accountinfo);
    }

    public static void setUserId(String userId){
        PreferenceUtil.putString(USER_ID,userId);
    }

    public static String getUserId(){
        return PreferenceUtil.getString(USER_ID,"");
    }

    /**
     * Reads the stored user-app JSON and rewrites an empty accountID as the number 0.
     * UserApp.initUserAndUrlInfo reads accountID with getInt, and org.json cannot parse "" as a
     * number. For example, {"accountID":"","roleID":3} comes back as {"accountID":0,"roleID":3}.
     * Only that exact spacing is matched, and the stored text itself is not changed here.
     */
    public static String getUserAppInfo(){
        String userAppInfo = PreferenceUtil.getString(USER_APP_INFO, "");
        // 将空字符串的accountID替换为0
        if (userAppInfo.contains( "\"accountID\":\"\"")) {
            userAppInfo = userAppInfo.replace("\"accountID\":\"\"", "\"accountID\":0");
        }
        return userAppInfo;
    }

    public static void  setUserAppInfo(String userAppInfo){
        PreferenceUtil.putString(USER_APP_INFO,userAppInfo);
    }

    public static String getIsUserLogin(){
        return PreferenceUtil.getString(IS_USER_LOGIN,"");
    }

    public static String getSource() {
        return PreferenceUtil.getString(SOURCE,"");
    }
    public static  void  setSource(String source){
        PreferenceUtil.putString(SOURCE,source);
    }

    public static String getReferPkg() {
        return PreferenceUtil.getString(REFER_PKG,"");
    }
    public static  void  setReferPkg(String referPkg){
        PreferenceUtil.putString(REFER_PKG,referPkg);
    }

    public static  void  setspace_ouid(String ouid){
        PreferenceUtil.putString(SPACE_OUID,ouid);
    }
    public static String getSpaceOuid(){
        return PreferenceUtil.getString(SPACE_OUID,"");
    }
    /**
     * 存储设备号
     */
    public static void setMachineId(String machineid){
        PreferenceUtil.putString(MACHINE_ID,machineid);
    }

    /**
     * 获取设备号
     */
    public static String getMachineId(){
        return PreferenceUtil.getString(MACHINE_ID,"");
    }

    public static boolean isWallpaperExists(){
        return PreferenceUtil.getBoolean(WALLPAPER_IS_EXITS, false);
    }

    /**
     * 判断是否播放有lock壁纸，原来没有就是有
     */
    public static boolean isLockWallpaperExists(){
        // An absent key means the flag has never been written, and that case reports true. After
        // any write the stored value wins, and setWallpaperIsExists(false) clears it.
        if(!PreferenceUtil.contains(LOCK_WALLPAPER_IS_EXITS)){
            return true;
        }
        return PreferenceUtil.getBoolean(LOCK_WALLPAPER_IS_EXITS, false);
    }

    public static void setLockWallpaperExists(boolean isExits){
        PreferenceUtil.putBoolean(LOCK_WALLPAPER_IS_EXITS, isExits);
    }

    /**
     * Clearing the wallpaper flag also clears the lock-wallpaper flag, so isLockWallpaperExists
     * then reports false instead of its never-written true. Passing true leaves the lock flag as
     * it was.
     */
    public static void setWallpaperIsExists(boolean isExits){
        LogUtil2.debug("SpUtils", "setWallpaperIsExits: isExits=" + isExits);
        PreferenceUtil.putBoolean(WALLPAPER_IS_EXITS, isExits);
        if(!isExits){
            setLockWallpaperExists(false);
        }
    }

    public static void setShowWhenLocked(boolean showWhenLocked){
        PreferenceUtil.putBoolean(SHOW_WHEN_LOCKED,showWhenLocked);
    }
        /**
         * Defaults to true when nothing was stored, and logs each read.
         */
        public static boolean isShowWhenLocked(){
            boolean isShow ;
            isShow = PreferenceUtil.getBoolean(SHOW_WHEN_LOCKED,true);
            LogUtil2.info("SpUtils","getShowWhenLocked isShow : " + isShow);
            return isShow;
        }

    public static void  setHasLeHuaFunction(boolean isHasLeHuaFunction){
        PreferenceUtil.putBoolean(ISHASLEHUAFUNCTION,isHasLeHuaFunction);
    }
    /**
     * Defaults to true when the key has never been written, like isShowWhenLocked.
     */
    public static boolean isHasLeHuaFunction(){
        boolean isShow ;
        isShow = PreferenceUtil.getBoolean(ISHASLEHUAFUNCTION,true);
        LogUtil2.info("SpUtils","getHasLeHuaFunction isShow : " + isShow);
        return isShow;
    }
    // 精灵是否展示
    public static void setPendantShow(boolean isPendantShow){
        PreferenceUtil.putBoolean(IS_PENDENT_SHOW,isPendantShow);
    }

    public static boolean isPendantShow(){
        return PreferenceUtil.getBoolean(IS_PENDENT_SHOW, false);
    }

    /**
     * True only when the kill flag is stored as false and the show flag is either absent or true.
     * For example, if setPendantKill was never called, this returns false whatever setPendantShow
     * stored. After setPendantKill(false), it returns true until setPendantShow(false) is called.
     */
    public static boolean isPendantShowing() {
        return isPendantKillEnabled() && (!PreferenceUtil.contains(IS_PENDENT_SHOW) || isPendantShow());
    }

    public static void setPendantKill(boolean isPendantKill) {
        PreferenceUtil.putBoolean(PENDENT_KILL, isPendantKill);
    }

    public static boolean isPendantKill() {
        return PreferenceUtil.getBoolean(PENDENT_KILL, false);
    }

    /**
     * "Enabled" here means the kill flag exists and holds false. A missing key and a stored true
     * both give false.
     */
    public static boolean isPendantKillEnabled(){
        return PreferenceUtil.contains(PENDENT_KILL) && (!isPendantKill());
    }

    public static void setHighLoadCpuTime(long time){
        PreferenceUtil.putLong(HIGH_LOAD_CPU_TIME,time);
    }

    public static long getHighLoadCpuTime(){
        return PreferenceUtil.getLong(HIGH_LOAD_CPU_TIME,0);
    }

    public static void setLowerMemoryValue(long value){
        PreferenceUtil.putLong(LOWER_MEMORY_VALUE,value);
    }

    public static int getVersionCode(){
        return PreferenceUtil.getInt("getVersionCode", VERSION_CODE_KEY,0);
    }

    public static void setVersionCode(int value){
        PreferenceUtil.putInt(VERSION_CODE_KEY,value);
    }

    public static void setRoleState(String value) {
        PreferenceUtil.putString(ROLE_STATE, value);
    }

    public static String getRoleState() {
        return PreferenceUtil.getString(ROLE_STATE, "");
    }

    /**
     * Defaults to -1, unlike the pendant timestamp's 0, so a caller can tell "never set" from a
     * zero timestamp.
     */
    public static long getLastPerformTs() {
        return PreferenceUtil.getLong(LAST_PERFORM_TS, -1);
    }

    /**
     * Returns the same ts it stored, so the caller can write and use the value in one expression.
     */
    public static long setLastPerformTs(long ts) {
        PreferenceUtil.putLong(LAST_PERFORM_TS, ts);
        return ts;
    }

    public static void setLastPendantPerformTs(long ts) {
        PreferenceUtil.putLong(LAST_PENDANT_PERFORM_TS, ts);
    }

    public static long getLastPendantPerformTs() {
        return PreferenceUtil.getLong(LAST_PENDANT_PERFORM_TS, 0);
    }



    public static boolean isPhoneCallExists(){
        return PreferenceUtil.getBoolean(PHONE_CALL_IS_EXITS, false);
    }

    public static void setPhoneCallExists(boolean isExists){
        PreferenceUtil.putBoolean(PHONE_CALL_IS_EXITS,isExists);
    }


    // 天气
    public static void setWeather(int weather){
        PreferenceUtil.putInt(WEATHER,weather);
    }

    public static int getWeather(){
        return PreferenceUtil.getInt("getWeather", WEATHER,0);
    }

    public static void setTemperature(String temperature){
        PreferenceUtil.putString(TEMPERATURE,temperature);
    }


    public static String getTemperature(){
        return PreferenceUtil.getString(TEMPERATURE,"");
    }

    public static void setScreenSize(String value) {
        PreferenceUtil.putString(SCR_SIZE, value);
    }

    /**
     * Size.parseSize accepts "WxH" or "W*H". For example, "1080x2400" gives a Size of width 1080
     * and height 2400. Empty or unparsable text yields null rather than an exception, so callers
     * must handle null.
     */
    @Nullable
    public static Size getScreenSize() {
        String s = PreferenceUtil.getString(SCR_SIZE, "");
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            return Size.parseSize(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getScreenStatus() {
        return PreferenceUtil.getString(SCREEN_STATUS, "");
    }

    public static String getTestSn() {
        return PreferenceUtil.getString(TEST_SN, "");
    }

    // 天气
    public static void setWeatherAllDay(String value) {
        PreferenceUtil.putString(WEATHERALLDAY, value);
    }

    // 屏幕的信息
    public static void setScreenData(String value) {
        PreferenceUtil.putString(SCREENDATA, value);
    }
    public static String getScreenData() {
        String s = PreferenceUtil.getString(SCREENDATA, "");
        return s;
    }


    /**
     * Generic accessors take a raw key and share one store with the named keys above. Passing one
     * of those key strings reads or overwrites that same value.
     */
    public static String getSpString(String key){
        return  PreferenceUtil.getString(key,"");
    }

    public static void putBoolean(String key ,boolean value){
        PreferenceUtil.putBoolean(key,value);
    }


    public static void putString(String key , String value){
        PreferenceUtil.putString(key,value);
    }
    public static void setChangeRole(String roles){
        PreferenceUtil.putString(CHANGE_ROLE,roles);
    }

    /**
     * Stores the text shifted by StringShiftUtil, and getServerInfo must undo it with the same
     * offset, 8. Null or empty input is stored as "". If shifting throws, the error is logged and
     * nothing is written, so the previous value stays.
     */
    public static void setServerInfo(String info) {
        try {
            PreferenceUtil.putString(SERVER_INFO, TextUtils.isEmpty(info) ? "" : StringShiftUtil.shiftForward(info, 8));
        } catch (Throwable throwable) {
            LogUtil2.warn("SpUtils", "setServerInfo :" + throwable.getMessage());
        }
    }

    /**
     * The read default is null, not "". Null is returned when the key is missing or empty, and
     * also when unshifting throws. The stored value is not cleared in either case.
     */
    public static String getServerInfo() {
        String value = PreferenceUtil.getString(SERVER_INFO, null);
        if (!TextUtils.isEmpty(value)) {
            try {
                return StringShiftUtil.shiftBack(value, 8);
            } catch (Throwable throwable) {
                LogUtil2.warn("SpUtils", "getServerInfo :" + throwable.getMessage());
            }
        }
        return null;
    }


    public static void setRoleDayChanged(boolean isChanged){
        PreferenceUtil.putBoolean(ROLE_DAY_IS_CHANGE, isChanged);
    }
    public static boolean isRoleDayChanged(){
        return PreferenceUtil.getBoolean(ROLE_DAY_IS_CHANGE, false);
    }

    public static void setRolePushExpired(boolean isChanged){
        PreferenceUtil.putBoolean(ROLE_PUSH_EXPIRED, isChanged);
    }

    public static boolean isRolePushExpired(){
        return PreferenceUtil.getBoolean(ROLE_PUSH_EXPIRED, false);
    }

    public static void setRoleMonthExpired(boolean isChanged){
        PreferenceUtil.putBoolean(ROLE_MONTH_EXPIRED, isChanged);
    }

    public static boolean isRoleMonthExpired(){
        return PreferenceUtil.getBoolean(ROLE_MONTH_EXPIRED, false);
    }


    /**
     * Parses the normalized user-app JSON and casts roleID to Integer. A missing key, a roleID
     * stored as a string such as "5", or malformed JSON throws inside the try. Each of those is
     * logged and falls through to 0, as does blank info. UserApp.getRoleIdString reads the same
     * field as text instead.
     */
    public static int getRoleId() {
        String userAppInfo = getUserAppInfo();
        if (!StringUtil.isBlank(userAppInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(userAppInfo);
                return (Integer) jsonObject.get("roleID");
            } catch (Exception e) {
                LogUtil2.error("SpUtils", "getRoleID", e);
            }
        }
        LogUtil2.debug("SpUtils", "getRoleID: no id 0");
        return 0;
    }

    public static int getChangeRoleIndex() {
        return PreferenceUtil.getInt("getChangeRoleIndex", CHANGE_ROLE_INDEX, 0);
    }

    public static void setChangeRoleIndex(int index) {
        PreferenceUtil.putInt(CHANGE_ROLE_INDEX, index);
    }

    /**
     * 更新角色id
     */
    public static void setRoleId(int roleId) {
        String userAppInfo = getUserAppInfo();
        if (!StringUtil.isBlank(userAppInfo)) {
            try {
                JSONObject jsonObject1 = new JSONObject(userAppInfo);
                jsonObject1.put("roleID", roleId);
                setUserAppInfo(jsonObject1.toString());
            } catch (Exception e) {
                LogUtil2.error("SpUtils", "setRoleID", e);
            }
        }
    }
    public static boolean isCheckPolicy() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY, false);
    }


    public static void setCheckPolicy(boolean isCheck) {
        PreferenceUtil.putBoolean(CHECK_PLOCY, isCheck);
    }

    public static boolean isCheckPolicyNet() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY_NET, false);
    }

    public static void setCheckPolicyNet(boolean isCheck) {
        PreferenceUtil.putBoolean(CHECK_PLOCY_NET, isCheck);
    }
    public static boolean isCheckPolicyUpdate() {
        return PreferenceUtil.getBoolean(CHECK_PLOCY_UPDATE, false);
    }

    public static void setCheckPolicyUpdate(boolean isCheck) {
        PreferenceUtil.putBoolean(CHECK_PLOCY_UPDATE, isCheck);
    }


    /**
     * Defaults to ResUpdateConstant.COPY_THEME_FILE_NONE when no status was ever stored.
     */
    public static int getCopyThemeFileStatus() {
        return PreferenceUtil.getInt("getCopyThemeFileStatus", COPY_THEME_FILE_STATUS, ResUpdateConstant.COPY_THEME_FILE_NONE);
    }

    public static void setCopyThemeFileStatus(int status) {
        PreferenceUtil.putInt( COPY_THEME_FILE_STATUS, status);
    }

    public static void setLastRoleId(int roleId) {
        PreferenceUtil.putInt(LAST_ROLE_ID, roleId);
    }

    public static int getLastRoleId() {
        return PreferenceUtil.getInt("LAST_ROLE_ID", LAST_ROLE_ID, 0);
    }

    public static void setLastReportKilledTime(long time) {
        PreferenceUtil.putLong(LAST_REPORT_KILLED_TIME, time);
    }

    public static long getLastReportKilledTime() {
        return PreferenceUtil.getLong(LAST_REPORT_KILLED_TIME, 0);
    }

    public static void setLastReportDay(String day) {
        PreferenceUtil.putString( LAST_REPORT_DAY, day);
    }

    public static String getLastReportDay() {
        return PreferenceUtil.getString( LAST_REPORT_DAY, "");
    }

    /**
     * Passing null deletes the saved plan, so getPendingRoleChange then returns its "" default.
     * Any other plan replaces the previous one with its Gson JSON.
     */
    public static void setPendingRoleChange(@Nullable RoleChangePlan changePlan) {
        if (changePlan == null) {
            PreferenceUtil.remove(KEY_PENDANT_ROLE_CHANGE_PLAN);
            LogUtil2.debug("SpUtils", "savePendingRoleChange: 删除计划");
        } else {
            PreferenceUtil.putString(KEY_PENDANT_ROLE_CHANGE_PLAN, new Gson().toJson(changePlan));
        }
    }

    /**
     * Returns the raw JSON written by setPendingRoleChange, or "" when there is none. The caller
     * deserializes it.
     */
    public static String getPendingRoleChange() {
        return PreferenceUtil.getString(KEY_PENDANT_ROLE_CHANGE_PLAN, "");
    }

    /**
     * Same contract as setPendingRoleChange: null removes the key, and anything else is stored as
     * Gson JSON that getLastAvailableRole returns unparsed.
     */
    public static void setLastAvailableRole(@Nullable RoleDetail detail) {
        if (detail == null) {
            PreferenceUtil.remove(KEY_LAST_AVAILABLE_ROLE);
        } else {
            PreferenceUtil.putString(KEY_LAST_AVAILABLE_ROLE, new Gson().toJson(detail));
        }
    }

    public static String getLastAvailableRole() {
        return PreferenceUtil.getString(KEY_LAST_AVAILABLE_ROLE, "");
    }

    /**
     * Wraps type and flag in a PendingSetWallpaper and stores its JSON, replacing any earlier
     * request. A serialization error is logged and nothing is stored.
     */
    public static void savePendingWallpaperSetRequest(int type, boolean flag) {
        try {
            PreferenceUtil.putString(KEY_WALLPAPER_SET_PENDING_REQ, new Gson().toJson(new PendingSetWallpaper(type, flag)));
        } catch (Exception e) {
            LogUtil2.error("SpUtils", "SdkApi savePendingWallpaperSetRequest: ", e);
        }
    }

    @Nullable
    public static PendingSetWallpaper getPendingWallpaperSetRequest() {
        try {
            String request = PreferenceUtil.getString(KEY_WALLPAPER_SET_PENDING_REQ, null);
            if (request != null) {
                return new Gson().fromJson(request, PendingSetWallpaper.class);
            }
        } catch (Exception e) {
            LogUtil2.error("SpUtils", "SdkApi savePendingWallpaperSetRequest: ", e);
        }
        return null;
    }

    public static void setDailyChangedTs(String value) {
        LogUtil2.debug("SpUtils", "RoleChange setDailyChangedTs: " + value);
        PreferenceUtil.putString( DAILY_CHANGE_TS, value);
    }

    public static String getDailyChangeTs() {
        return PreferenceUtil.getString( DAILY_CHANGE_TS, "");
    }
    /**
     * Null removes the message, after which the getter returns "". Any other string, including "",
     * is stored as given.
     */
    public static void setRoleChgPendingDialogMsg(@Nullable String msg) {
        if (msg == null) {
            PreferenceUtil.remove(ROLE_CHG_PENDING_DIALOG_MSG);
        } else {
            PreferenceUtil.putString(ROLE_CHG_PENDING_DIALOG_MSG, msg);
        }
    }
    public static String getRoleChgPendingDialogMsg() {
        return PreferenceUtil.getString(ROLE_CHG_PENDING_DIALOG_MSG, "");
    }
    public static void setResetWallpaperInfo(String info) {
        PreferenceUtil.putString(RESET_WALLPAPER_INFO, info);
    }

    public static String getResetWallpaperInfo() {
        return PreferenceUtil.getString(RESET_WALLPAPER_INFO, "");
    }

    public static void setResetWallpaperSysInfo(String info) {
        PreferenceUtil.putString(RESET_WALLPAPER_SYS_INFO, info);
    }

    public static String getResetWallpaperSysInfo() {
        return PreferenceUtil.getString(RESET_WALLPAPER_SYS_INFO, "");
    }

    public static void setWallpaperPreviewRoleId(String roleId) {
        PreferenceUtil.putString(WALLPAPER_PREVIEW_ROLE_ID, roleId);
    }

    /**
     * Takes the first comma-separated part as the id. For example, "12,34" gives 12, and blank or
     * unset gives 0. Integer.parseInt is not guarded, so a non-numeric first part throws
     * NumberFormatException to the caller.
     */
    public static int getWallpaperPreviewRoleId() {
        String roleId = PreferenceUtil.getString(WALLPAPER_PREVIEW_ROLE_ID, "");
        if (!StringUtil.isBlank(roleId)) {
            return Integer.parseInt(roleId.split(",")[0]);
        }
        return 0;
    }

    /**
     * Builds the key from the prefix, id and index. For example, id 7 and index 2 read
     * "wallpaper_play_video_7_2".
     */
    public static String getWallpaperPlayVideo(long id, int index) {
        return PreferenceUtil.getString(WALLPAPER_PLAY_VIDEO + id + "_" + index, "");
    }

    public static void setWallpaperSwitchedOn(boolean isChecked) {
        PreferenceUtil.putBoolean(WALLPAPER_SWITCHED_ON, isChecked);
    }

    /**
     * Reads any boolean key with default true, so a switch counts as on until something stores
     * false. setWallpaperSwitchedOn and setPendantSwitchedOn write keys that can be read here by
     * their string values.
     */
    public static boolean isSwitchOn(String key) {
        return PreferenceUtil.getBoolean(key, true);
    }

    public static String getPendantLockscrWhitePkg() {
        return PreferenceUtil.getString(PENDANT_LOCKSCR_WHITE_PKG, "");
    }

    public static void setPendantLockscrWhitePkg(String packageList) {
        PreferenceUtil.putString(PENDANT_LOCKSCR_WHITE_PKG, packageList);
    }
    public static void setPendantSwitchedOn(boolean isChecked) {
        PreferenceUtil.putBoolean(PENDANT_SWITCHED_ON, isChecked);
    }

    public static long getWallpaperSwitchUpdated() {
        return PreferenceUtil.getLong(WALLPAPER_SWITCH_UPDATED, 0L);
    }

    public static void setWallpaperSwitchUpdated(long time) {
        PreferenceUtil.putLong(WALLPAPER_SWITCH_UPDATED, time);
    }

    public static String getProtoVersion() {
        return PreferenceUtil.getString(PROTO_VERSION, "");
    }

    public static void setProtoVersion(String protoVersion) {
        PreferenceUtil.putString(PROTO_VERSION, protoVersion);
    }

    public static long getUpdateResource() {
        return PreferenceUtil.getLong(UPDATE_RESOURCE, 0L);
    }

    public static void setUpdateResource(long time) {
        PreferenceUtil.putLong(UPDATE_RESOURCE, time);
    }
    ////////// 开启测试模式开关 ///////////////////////////////

    public static boolean isDataWinSwitchOn() {
        return PreferenceUtil.getBoolean(DATA_WIN_SWITCH, false);
    }

    public static void setUsePhoneData(String usePhoneData) {
        PreferenceUtil.putString(USE_PHONE_DATA,usePhoneData);
    }

    public static String getUsePhoneData() {
        return PreferenceUtil.getString(USE_PHONE_DATA, "");
    }

    public static void setPingSwitch(boolean pingSwitch) {
        PreferenceUtil.putBoolean(PING_SWITCH,pingSwitch);
    }
    public static void setPingOkTime(long time) {
        PreferenceUtil.putLong(PING_OK_TIME,time);
    }
    public static long getPingOkTime() {
        return PreferenceUtil.getLong(PING_OK_TIME ,0);
    }
    /**
     * Unlike most flags here, the ping switch defaults to true, so pinging counts as on until
     * setPingSwitch(false) is stored.
     */
    public static boolean isPingSwitchOn() {
        return PreferenceUtil.getBoolean(PING_SWITCH ,true);
    }
    public static void setHeatBeatInfo(String Info) {
        PreferenceUtil.putString(HEAT_BEAT_Info,Info);
    }
    public static String getHeatBeatInfo() {
        return PreferenceUtil.getString(HEAT_BEAT_Info,"");
    }
    public static void setPingLimitedStartTime(long time) {
        PreferenceUtil.putLong(PING_LIMITED_START_TIME,time);
    }
    public static long getPingLimitedStartTime() {
        return PreferenceUtil.getLong(PING_LIMITED_START_TIME ,0);
    }

    public static void setPingCtTime13(long time) {
        PreferenceUtil.putLong(PING_CT_TIME_1_3,time);
    }
    public static long getPingCtTime13() {
        return PreferenceUtil.getLong(PING_CT_TIME_1_3,0);
    }
    public static int getPingFailTimes() {
        return PreferenceUtil.getInt("getPintFailTimes", PING_FAIL_TIMES,0);
    }

    public static void setPingCtTime2(long time) {
        PreferenceUtil.putLong(PING_CT_TIME_2,time);
    }
    public static long getPingCtTime2() {
        return PreferenceUtil.getLong(PING_CT_TIME_2,0);
    }
    public static void setPendantPingTime(long time) {
        PreferenceUtil.putLong(PENDANT_PING_TIME,time);
    }
    public static long getPendantPingTime() {
        return PreferenceUtil.getLong(PENDANT_PING_TIME,0);
    }
    public static void setHideLeHuaCodTime(long time) {
        PreferenceUtil.putLong(HIDELEHUACODTIME,time);
    }
    public static long getHideLeHuaCodTime() {
        return PreferenceUtil.getLong(HIDELEHUACODTIME,0);
    }
    public static void setPingUrlChange(String time) {
        PreferenceUtil.putString(PING_URL_CHANG,time);
    }
    public static String getPingUrlChange() {
        return PreferenceUtil.getString(PING_URL_CHANG,"");
    }
    /**
     * The stored key is the prefix plus the caller key. For example, key "home" is stored as
     * "app_config_data_home", and its time as "app_config_data_time_home".
     */
    public static void setAppConfigData(String key, String value) {
        PreferenceUtil.putString(APP_CONFIG_DATA + key,value);
    }

    public static String getAppConfigData(String key ) {
        return PreferenceUtil.getString((APP_CONFIG_DATA + key), "");
    }
    public static void setAppConfigDataTime(String key, String value) {
        PreferenceUtil.putString(APP_CONFIG_DATA_TIME + key,value);
    }

    public static String getAppConfigDataTime(String key ) {
        return PreferenceUtil.getString((APP_CONFIG_DATA_TIME + key), "");
    }
}
