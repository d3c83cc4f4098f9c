/*
 * Reads two JSON strings kept by SpUtils, one holding the user-app info and one holding user info,
 * and pulls account, open, role and machine IDs out of them. initUserAndUrlInfo copies the
 * account, role and machine IDs into Constant's shared static fields. The three getters parse the
 * stored string again on every call and return the value as text without touching Constant. Parse
 * failures are caught and logged, so no caller sees an exception: the getters then return an empty
 * string and Constant keeps its earlier values.
 */
package com.wx.desktop.common.util;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.constant.Constant;

import org.json.JSONObject;

public class UserAppInfoUtil {
    public static final String TAG = "UserApp";

    /**
     * 初始化用户信息，在启动时调用
     */
    public static void initUserAndUrlInfo() {
        try {
            String info = SpUtils.getUserAppInfo();
            String info2 = SpUtils.getUserinfo();
            Alog.i(TAG, "info -------- " + info + " | " + "\n" + info2);
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                // getInt throws when the key is missing or not numeric; both IDs are read before
                // either is assigned, so a missing roleID also leaves Constant.accountID
                // unchanged.
                int accID = jsonObject.getInt(Constant.ACCOUNT_ID_KEY);
                int roleId = jsonObject.getInt("roleID");
                Constant.accountID = accID;
                Constant.setRoleID(roleId);
                Alog.i(TAG, "accountID -------- " + Constant.accountID + " | " + "roleID " + Constant.roleID);
            }
            // Any exception in the first block jumps to the catch, so this block is then skipped
            // and the machine ID is not refreshed.
            if (!TextUtils.isEmpty(info2)) {
                JSONObject jsonObject = new JSONObject(info2);
                // isNull is true for both a missing key and a JSON null, so in either case
                // Constant.machineID keeps its previous value; a numeric ID such as 12345 becomes
                // the text "12345".
                if (!jsonObject.isNull("machineID")) {
                    Constant.setMachineID(jsonObject.get("machineID").toString());
                }
                Alog.i(TAG, "machineID --------:" + Constant.machineID);
            }
        } catch (Exception e) {
            Alog.e(TAG, "initUserAndUrlInfo: ", e);
        }
    }

    /**
     * 获取登录账号ID
     *
     * @return 登录账号id
     */
    public static String getZmAccountID() {
        String accountID = "";
        String info = SpUtils.getUserAppInfo();

        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has(Constant.ACCOUNT_ID_KEY)) {
                    // A numeric account ID such as 1001 is returned as "1001"; a key holding JSON
                    // null passes has() and comes back as the text "null".
                    accountID = jsonObject.get(Constant.ACCOUNT_ID_KEY).toString();
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, "getZmAccountID", e);
        }
        Alog.i(TAG, "getZmAccountID info -------- " + info + " ,accountID : " + accountID);
        return accountID;
    }

    /**
     * 获取openID
     *
     * @return openID
     */
    public static String getOpenId() {
        String openId = "";
        String info = SpUtils.getUserAppInfo();

        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has(Constant.OPEN_ID_KEY)) {
                    openId = jsonObject.get(Constant.OPEN_ID_KEY).toString();
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, "getOpenId", e);
        }
        Alog.i(TAG, "getOpenId info -------- " + info + " , openId : " + openId);
        return openId;
    }

    /**
     * 获取roleId
     *
     * @return roleId
     */
    public static String getRoleId() {
        String roleId = "";
        String info = SpUtils.getUserAppInfo();

        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has("roleID")) {
                    roleId = jsonObject.get("roleID").toString();
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, "getRoleId", e);
        }
        // An empty or "0" role ID is only logged as a warning and is still returned, so callers
        // must check it themselves.
        if (TextUtils.isEmpty(roleId) || roleId.equals("0")) {
            Alog.w(TAG, "getRoleId info   无角色ID " + info + " ,roleId : " + roleId);
        }
        Alog.i(TAG, "getRoleId info  " + info + " ,roleId : " + roleId);
        return roleId;
    }
}
