package com.wx.desktop.webplus.utils;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * 描述：支付结果
 */
@Keep
public interface PayTaskCallback {

    /**
     * 支付结果回调
     *
     * @param needVerify 是否需要校验
     * @param data       支付结果
     * @param resultStr  字符串
     */
    void onPayTaskReusult(boolean needVerify, JSONObject data, String resultStr);
}
