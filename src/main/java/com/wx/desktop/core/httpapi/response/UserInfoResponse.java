/*
 * Reply that adds accountID, nickName and avatar to the base code and msg.
 */
package com.wx.desktop.core.httpapi.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 返回基本的用户信息，目前主要是获取用户accountID
 */
public class UserInfoResponse extends Response {
    /**
     * Read as a long; a missing key leaves it at 0.
     */
    @SerializedName("accountID")
    public long accountID;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("avatar")
    public String avatar;

    /**
     * Includes code and msg from Response along with all three user fields.
     */
    @NonNull
    @Override
    public String toString() {
        return "UserInfoResponse{" + "code=" + code + ", msg='" + msg + '\'' + ", accountID=" + accountID +
                ", nickName='" + nickName + '\'' + ", avatar='" + avatar + '\'' + '}';
    }
}
