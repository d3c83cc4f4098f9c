package com.client.platform.opensdk.pay;

import org.json.JSONObject;

/**
 * Stand-in for the vendor pay SDK's result, carried as JSON in the "response" extra of the
 * nearme.pay.response broadcast (keys code, msg, order, channel).
 */
public class PayResponse {
    public int mErrorCode;
    public String mMsg;
    public String mOder;
    public String mPayChannel;
    public String mRawMsg;

    /** A missing or unreadable response reads as code -1. */
    public static PayResponse parse(String json) {
        PayResponse response = new PayResponse();
        response.mRawMsg = json;
        response.mErrorCode = -1;
        if (json == null) {
            return response;
        }
        try {
            JSONObject object = new JSONObject(json);
            response.mErrorCode = object.optInt("code", -1);
            response.mMsg = object.optString("msg");
            response.mOder = object.optString("order");
            response.mPayChannel = object.optString("channel");
        } catch (Exception e) {
            response.mMsg = e.getMessage();
        }
        return response;
    }
}
