/*
 * Builds the JSON string reported after a successful login. createLoginResultJson gets the data
 * object from buildJson, which fills resultCode, machineID, channelID, isLogin (always true),
 * isTest from the environment debug flag, and referer. It then wraps that object with
 * baseJSONObject as {"code":1,"msg":"ok","success":true,"data":{...}}.
 */
package com.wx.desktop.common.login;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.api.IEnvConfigProvider;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.common.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OauthResultBuilder {


    private static final String TAG = "AUTH:ResultBuilder";


    /**
     * 创建 登录成功 结果json
     */
    public static String createLoginResultJson(String errCode, String referer) {
        // Stays empty if building throws, so callers get "" rather than an exception.
        String result = "";
        try {
            JSONObject data = buildJson(errCode, referer);
            result = OauthResultBuilder.baseJSONObject(1, "ok", true, data);
            Alog.i(TAG, " setSetLoginStr  result ----------- ：" + result);
        } catch (Exception e) {
            Alog.e(TAG, "setSetLoginStr", e);
        }
        return result;
    }


    public static JSONObject buildJson(String errCode, String referer) {
        IEnvConfigProvider provider = IEnvConfigProvider.get();
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", errCode);
            json.put("machineID", SpUtils.getMachineID());
            json.put("channelID", AccountProvider.get().getChannelId());
            json.put("isLogin", true);
            json.put("isTest", provider.isDebugMode());

            // A non-empty referer must be JSON object text and is nested as an object. If it fails
            // to parse, the JSONException is logged and the object is returned without a referer
            // key, because all the other fields were already put.
            if (!TextUtils.isEmpty(referer)) {
                JSONObject orderObject = new JSONObject(referer);
                json.put("referer", orderObject);
            } else {
                json.put("referer", "");
            }

            Alog.d(TAG, "buildJson ----------------  json: " + json.toString());
        } catch (JSONException e) {
            Alog.e(TAG, e);
        }
        return json;
    }

    public static String baseJSONObject(int code, String msg, boolean success, JSONObject data){
        JSONObject root = new JSONObject();
        try {
            root.put("code",code );
            root.put("msg", msg);
            root.put("success", success);
            root.put("data", data);
        }catch (Exception e){
            Alog.e(TAG, "baseJSONObject", e);
        }
        return root.toString();
    }
}
