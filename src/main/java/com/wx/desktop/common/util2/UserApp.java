/*
 * Reads fields from the user-app JSON and the user-info JSON that SpUtils stores. It returns them
 * as strings or copies them into UserSession's static fields. Each method parses the stored text
 * again on every call and logs what it found. Parse failures are caught and logged, so callers get
 * an empty string or unchanged session fields instead of an exception.
 */
package com.wx.desktop.common.util2;

import android.text.TextUtils;

import com.wx.desktop.common.session.UserSession;

import org.json.JSONObject;

import common.core.log.util.LogUtil2;

public class UserApp {

    /**
     * Returns "" when the info is empty, lacks the openId key, or fails to parse. A numeric value
     * is returned as its text through toString.
     */
    public static String getOpenId() {
        String info = SpUtils.getUserAppInfo();
        String openId = "";
        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                if(jsonObject.has(UserSession.openId)){
                    openId = jsonObject.get(UserSession.openId).toString();
                }
            }
        } catch (Exception e) {
            LogUtil2.error("UserApp","getOpenId", e);
        }
        LogUtil2.info("UserApp","getOpenId info -------- " + info + " , openId : " + openId);
        return openId;
    }

    /**
     * Returns roleID as text, so both numeric and string JSON values work, unlike
     * SpUtils.getRoleId's Integer cast. An empty result or "0" is logged at critical level but
     * still returned.
     */
    public static String getRoleIdString(){
        String info = SpUtils.getUserAppInfo();
        String rulerId = "";
        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                if(jsonObject.has("roleID")){
                    rulerId = jsonObject.get("roleID").toString();
                }

            }
        } catch (Exception e) {
            LogUtil2.error("UserApp","getRoleId", e);
        }
        if(TextUtils.isEmpty(rulerId) || rulerId.equals("0")){
            LogUtil2.critical("UserApp","getRoleId info  重大 error 重要信息，无角色ID-------- " + info + " ,rulerId : " + rulerId);
        }
        LogUtil2.info("UserApp","getRoleId info -------- " + info + " ,rulerId : " + rulerId);

        return rulerId;
    }

    /**
     * Because SpUtils.getUserAppInfo rewrites an empty accountID as 0, an empty stored id is
     * returned here as "0", not "".
     */
    public static String getZmAccountId(){
        String info = SpUtils.getUserAppInfo();
        String accountID = "";
        try {
            if (!TextUtils.isEmpty(info)) {
                JSONObject jsonObject = new JSONObject(info);
                if(jsonObject.has(UserSession.accountId)){
                    accountID = jsonObject.get(UserSession.accountId).toString();
                }
            }
        } catch (Exception e) {
            LogUtil2.error("UserApp","getZmAccountID", e);
        }
        LogUtil2.info("UserApp","getZmAccountID info -------- " + info + " ,accountID : " + accountID);

        return accountID;
    }

    /**
     * Copies accountID into UserSession.lastUpdateTime and roleID through setErrorCode, then
     * copies machineID from the user-info JSON through setToken. Both steps share one try block.
     * If accountID or roleID is missing or non-numeric, getInt throws and the machineID step is
     * skipped. A machineID that is absent or JSON null leaves the token untouched.
     */
    public static void initUserAndUrlInfo() {
        try {
            String useInfo = SpUtils.getUserAppInfo();
            String userinfo = SpUtils.getUserInfo();
            LogUtil2.info("UserApp","info -------- " + useInfo + " | \n" + userinfo);
            if (!TextUtils.isEmpty(useInfo)) {
                JSONObject jsonObject = new JSONObject(useInfo);
                int accountID = jsonObject.getInt(UserSession.accountId);
                int roleID = jsonObject.getInt("roleID");
                UserSession.lastUpdateTime = accountID;
                UserSession.setErrorCode(roleID);
                LogUtil2.info("UserApp","accountID -------- " + UserSession.lastUpdateTime+ " | roleID " +UserSession.errorCode);
            }

            if (!TextUtils.isEmpty(userinfo)) {
                JSONObject jsonObject = new JSONObject(userinfo);
                if (!jsonObject.isNull("machineID")) {
                    UserSession.setToken(jsonObject.get("machineID").toString());
                }
                LogUtil2.info("UserApp","machineID --------:" + UserSession.token);
            }

        } catch (Exception e) {
            LogUtil2.error("UserApp","initUserAndUrlInfo: ",e);
        }

    }

}
