/*
 * Builds the JSON strings and objects that the account provider returns: a common envelope with
 * code, msg, success and data, and a login payload that is also persisted.
 */
package com.wx.desktop.third.account;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;
import com.wx.desktop.api.Router;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.common.util2.ChannelUtil;
import com.wx.desktop.common.util2.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;

class ResultBuilder {

    /**
     * 基础的builder
     */
    static String buildResult(int code, String msg, boolean success, JSONObject data) {

        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("success", success);
            result.put("data", data);
        } catch (Exception e) {
            LogUtil2.error("ResultBuilder", "baseJSONObject", e);
        }
        return result.toString();
    }

    /**
     * 拼接登录数据
     */
    static JSONObject buildJson(String authCode, String referer) {
        IEnvConfigProvider envConfigProviders = (IEnvConfigProvider) ARouter.getInstance()
                .build(Router.ENV).navigation();

        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", authCode);
            result.put("machineID", SpUtils.getMachineId());
            result.put("channelID", ChannelUtil.getChannelId());
            //用于接口通用字段显示是否已登录，统一写true
            result.put("isLogin", true);
            result.put("isTest", envConfigProviders.isDebugMode());
            if (!TextUtils.isEmpty(referer)) {
                result.put("referer", new JSONObject(referer));
            } else {
                result.put("referer", "");
            }
            String json = result.toString();

            // Every successful build overwrites the persisted user info.
            SpUtils.setUserInfo(json);
            LogUtil2.debug("ResultBuilder", "buildJson ----------------  json built");

        } catch (JSONException e) {
            a_2.h("ResultBuilder", e);
        }

        return result;
    }


    /**
     * Wraps the login payload in a code-1 "ok" envelope and returns "" if anything throws.
     */
    static String buildLoginString(String authCode, String referer) {
        String loginString = "";
        try {
            loginString = ResultBuilder.buildResult(
                    1, "ok",
                    true, ResultBuilder.buildJson(authCode, referer));
            LogUtil2.info("ResultBuilder", " setSetLoginStr  result ----------- built");

        } catch (Exception e) {
            LogUtil2.error("ResultBuilder", "setSetLoginStr", e);
        }
        return loginString;
    }


}
