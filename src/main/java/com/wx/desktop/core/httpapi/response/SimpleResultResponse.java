/*
 * Reply whose content is a BoolResult. toString nests that object, so code 1, msg "ok" and result
 * true print isSuccess=BoolResult{isSuccess=true}.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 返回结果的简单响应
 */
public class SimpleResultResponse extends Response {
    @SerializedName("content")
    public BoolResult content;

    @NonNull
    @Override
    public String toString() {
        return "SimpleResultResponse{" + "code=" + code + ", msg='" + msg + '\'' + ", isSuccess=" + content + '}';
    }
}
