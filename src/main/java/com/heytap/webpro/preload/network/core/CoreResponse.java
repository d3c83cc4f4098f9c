package com.heytap.webpro.preload.network.core;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer envelope: a code, a message and the data.
 */
public class CoreResponse<T> {
    public int code;
    public String msg;
    public T data;

    public JSONObject toJsonObject() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
