/*
 * Wraps one boolean read from the JSON key "result", exposed as isSuccess, with a toString for
 * logs.
 */
package com.wx.desktop.core.httpapi.response;

import com.google.gson.annotations.SerializedName;

public class BoolResult {

    @SerializedName("result")
    public boolean isSuccess;

    @Override
    public String toString() {
        return "BoolResult{" +
                "isSuccess=" + isSuccess +
                '}';
    }
}
