/*
 * Wraps two lazily opened MMKV stores plus shared preferences. The main store is opened from
 * UserSession.errorCode and the push store from UserSession.lastUpdateTime, each named
 * "<id>_pendant_sp", and each accessor opens its store on first use. Push accessors return a
 * fallback or skip the write when no push store is open. Window positions go to PreferenceUtil
 * instead.
 */
package com.wx.desktop.pendant.utils;

import com.tencent.mmkv.MMKV;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.wx.desktop.pendant.constant.PendantPaths;
import common.core.log.util.LogUtil2;

public class PendantSpUtil {

    private static final String TAG = PendantPaths.buildTag("PendantSpUtil");
    private static String spFileSuffix = "_pendant_sp";

    /**
     * These only record the last name passed to the init methods; a store that is already open is
     * not reopened when they change.
     */
    private static String currentFileName = "";
    private static String currentPushFileName = "";
    private static MMKV mmkv = null;
    private static MMKV pushMmkv = null;


    public static long getLong(String key) {
        // A missing key and a stored zero both read as 0.
        if (mmkv == null) initSp(UserSession.errorCode);
        return mmkv.getLong(key, 0);
    }

    public static boolean isActivated() {
        if (mmkv == null) initSp(UserSession.errorCode);
        return mmkv.getBoolean("is_activate", false);
    }

    public static String getString(String key) {
        if (mmkv == null) initSp(UserSession.errorCode);
        return mmkv.getString(key, "");
    }

    public static String getPastPushTrackTime(String category) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        if (pushMmkv == null) return "";
        return pushMmkv.getString("pastPushTrackTime_" + category, "");
    }

    public static int getShowTimesHistory(int category) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        // -1 means no push store is open, unlike 0, which means the store exists but has no entry
        // for this category.
        if (pushMmkv == null) return -1;
        return pushMmkv.getInt("showTimesHistory_" + category, 0);
    }

    public static String getShowTimesOnDay(int category) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        // Returns null when no push store is open but "" when the key is missing, so callers must
        // handle both.
        if (pushMmkv == null) return null;
        return pushMmkv.getString("showTimesOnDay_" + category, "");
    }

    public static String getPushString(String key) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        if (pushMmkv == null) return "";
        return pushMmkv.getString(key, "");
    }

    public static long getTipsCt() {
        if (mmkv == null) initSp(UserSession.errorCode);
        return mmkv.getLong("tips_ct", 0);
    }

    /**
     * 用来保存窗口位置
     */
    public static String getTopWinXy() {
        // Window positions live in PreferenceUtil rather than the per-id MMKV files, so reset and
        // id changes do not affect them.
        return PreferenceUtil.getString("top_win_xy", "");
    }

    public static String getWinXy() {
        return PreferenceUtil.getString("win_xy", "");
    }

    public static void initSp(int accountID) {
        // For example, accountID 12345 gives the file "12345_pendant_sp". Once mmkv is set, later
        // calls only update currentFileName and keep the open store.
        String fileName = accountID + spFileSuffix;
        currentFileName = fileName;
        if (mmkv == null) {
            try {
                mmkv = MMKV.mmkvWithID(fileName);
                LogUtil2.info(TAG, "init --------fileName  " + currentFileName);
            } catch (Exception e) {
                LogUtil2.error(TAG, e);
            }
        }
    }

    public static void initPushSp(long accountID) {
        // An id of 0 opens nothing and leaves currentPushFileName as it was, so push getters
        // return fallbacks and push setters drop values until a non-zero id arrives.
        if (accountID == 0) {
            LogUtil2.warn(TAG, "init --------accountID == 0 取消创建推送配置sp文件  ");
            return;
        }
        // This uses the same suffix as initSp, so an id equal to the main store's id opens the
        // same file.
        String fileName = accountID + spFileSuffix;
        currentPushFileName = fileName;
        if (pushMmkv == null) {
            try {
                pushMmkv = MMKV.mmkvWithID(fileName);
                LogUtil2.info(TAG, "init --------pushFileName  " + currentPushFileName);
            } catch (Exception e) {
                LogUtil2.error(TAG, e);
            }
        }
    }

    public static void putLong(String key, long value) {
        if (mmkv == null) initSp(UserSession.errorCode);
        mmkv.putLong(key, value);
    }

    public static void setActivated(boolean value) {
        if (mmkv == null) initSp(UserSession.errorCode);
        mmkv.putBoolean("is_activate", value);
    }

    public static void setLastTime(String value) {
        if (mmkv == null) initSp(UserSession.errorCode);
        mmkv.putString("lest_time", value);
    }

    public static void putString(String key, String value) {
        if (mmkv == null) initSp(UserSession.errorCode);
        mmkv.putString(key, value);
    }

    public static void reset() {
        // Only the main store is cleared, so the next main accessor reopens it from the current
        // UserSession.errorCode; the push store and both file names stay as they are.
        mmkv = null;
    }

    public static void setPastPushTrackTime(String category, String value) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        if (pushMmkv == null) return;
        pushMmkv.putString("pastPushTrackTime_" + category, value);
    }

    public static void setShowTimesHistory(int category, int value) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        if (pushMmkv == null) return;
        pushMmkv.putInt("showTimesHistory_" + category, value);
    }

    public static void setShowTimesOnDay(int category, String value) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        if (pushMmkv == null) return;
        pushMmkv.putString("showTimesOnDay_" + category, value);
    }

    public static void putPushString(String key, String value) {
        if (pushMmkv == null) initPushSp(UserSession.lastUpdateTime);
        if (pushMmkv == null) return;
        pushMmkv.putString(key, value);
    }

    /**
     * 用来保存窗口位置
     */
    public static void setTopWinXy(String xy) {
        PreferenceUtil.putString("top_win_xy", xy);
    }

    public static void setWinXy(String xy) {
        PreferenceUtil.putString("win_xy", xy);
    }
}
