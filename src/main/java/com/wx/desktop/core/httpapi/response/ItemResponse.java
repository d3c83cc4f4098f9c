package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * A server reply holding one item: code 1 is success, the item is in "content".
 */
public class ItemResponse<T> {

    @SerializedName("code")
    public int code;
    @Nullable
    @SerializedName("msg")
    public String msg;

    @Nullable
    @SerializedName("content")
    public T data;

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemResponse{" + "code=" + code + ", " + "msg='" + msg + '\'' + ", data=" + data + '}';
    }
}
