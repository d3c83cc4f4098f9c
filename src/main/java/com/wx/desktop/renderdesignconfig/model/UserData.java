/*
 * Holds the process-wide user state in static fields and keeps it in step with the JSON copy in
 * SpUtils: init and refresh reload or replace userInfo, RefreshLimitData parses new JSON, and save
 * writes the current object back. DLC entries in userInfo.dlcList are appended by addDlcs and
 * checked by isAuthority, both of which synchronize on that list.
 */
package com.wx.desktop.renderdesignconfig.model;

import app.util.LogUtils;
import app.util.SpUtils;
import com.misadex.androidutils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.wx.desktop.renderdesignconfig.scene.constant.SceneConfig;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    private static final String TAG = "UserData";
    public static UserInfo userInfo = new UserInfo();

    public static ArrayList<Integer> items = new ArrayList<>();
    public static int openScreenColdTime = SceneConfig.INSTANCE.getMaxFrames();

    public static int newBaseGroup = 0;

    /**
     * Replaces userInfo wholesale with the parsed JSON, stamps it with the wall-clock time of the
     * refresh, then persists it, so the stored copy matches memory after the call.
     */
    public static void RefreshLimitData(String limit) {
        synchronized (userInfo) {
            LogUtils.log(TAG, "RefreshLimitData --------------- : " + limit);
            userInfo = JSON.parseObject(limit, UserInfo.class);
            userInfo.dataUpdateTime = System.currentTimeMillis();

            save();
        }
    }

    /**
     * Appends without any duplicate check. A null dlcList is replaced by an empty list first.
     */
    public static void addDlcs(int type, int value) {
        LogUtils.log(TAG, "addDlcs type : " + type + " ,value : " + value);
        PlayerDetail detail = new PlayerDetail();
        detail.type = type;
        detail.value = value;

        synchronized (UserData.class) {
            if (userInfo.dlcList == null) {
                userInfo.dlcList = new ArrayList<>();
            }
        }
        // Locks the same list object that isAuthority iterates under, so an append cannot
        // interleave with a lookup.
        synchronized (userInfo.dlcList) {
            userInfo.dlcList.add(detail);
        }
    }

    public static int getRoleID() {
        return userInfo.roleID;
    }

    public static void init() {
        init(null);
    }

    /**
     * Returns true only when some entry matches both type and value; a null list means no entries,
     * so the answer is false.
     */
    public static boolean isAuthority(int type, int value) {
        boolean isAuth = false;
        if (userInfo.dlcList != null) {
            synchronized (userInfo.dlcList) {
                for (PlayerDetail dlc : userInfo.dlcList) {
                    if (dlc.type == type && dlc.value == value) {
                        isAuth = true;
                        break;
                    }
                }
            }
        }

        return isAuth;
    }

    /**
     * Reads without touching the static userInfo; an empty stored string yields a fresh UserInfo
     * with default fields instead of null.
     */
    public static UserInfo load() {
        String userInfo_ = SpUtils.getUserInfo();
        if (StringUtils.isEmpty(userInfo_)) {
            LogUtils.info(TAG, "no userinfo in local");
            return new UserInfo();
        } else {
            LogUtils.info(TAG, "userinfo load = " + userInfo_);
            return JSON.parseObject(userInfo_, UserInfo.class);
        }
    }

    public static void refresh() {
        init();
    }

    private static void save() {
        String userInfo_ = JSON.toJSONString(UserData.userInfo);
        LogUtils.info(TAG, "userinfo save=" + userInfo_);
        SpUtils.setUserInfo(userInfo_);
    }

    public static void setRoleID(int id) {
        userInfo.roleID = id;
    }

    /**
     * Parses "type,value" pairs separated by semicolons, e.g. "1,5;2,7" gives (1,5) and (2,7); an
     * entry with fewer than two parts or non-numeric text throws.
     */
    public static List<PlayerDetail> toDlc(String json) {
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            List<PlayerDetail> result = new ArrayList<>();
            String[] entrys = json.split(";");
            for (String e : entrys) {
                String[] p = e.split(",");
                result.add(new PlayerDetail(Integer.parseInt(p[0]), Integer.parseInt(p[1])));
            }
            return result;
        }
    }

    /**
     * A null argument reloads userInfo from storage without saving; a non-null one becomes
     * userInfo and is written back immediately.
     */
    public static void init(UserInfo info) {
        if (info == null) {
            LogUtils.error(TAG, "configdata = null");
            // 从本地加载已有用户数据
            userInfo = UserData.load();
        } else {
            userInfo = info;
            save();
        }
    }

    public static class PlayerDetail {
        public PlayerDetail(int type, int value) {
            this.type = type;
            this.value = value;
        }

        public PlayerDetail() {
        }

        public int type;
        public int value;
    }
}
