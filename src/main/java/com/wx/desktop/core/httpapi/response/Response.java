/*
 * Base reply with an integer code and a nullable msg; subclasses add payload fields, and OK holds
 * the value 1.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable {
    public final static int OK = 1;
    @SerializedName("code")
    public int code;
    @Nullable
    @SerializedName("msg")
    public String msg;
}
