/*
 * Holds an account token together with a basic user profile as a serializable bean, and builds one
 * debug string from both, with the profile shown as JSON.
 */
package com.heytap.msp.account.bean;

import util.text.builder.outline.StringOutline;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String token;
    /**
     * toString renders this through its toJson method rather than its own toString.
     */
    public BasicUserInfo userInfo;

    @Override
    public String toString() {
        StringBuilder stringBuilder = StringOutline.newBuilder("UserInfo{, token='");
        StringOutline.appendStringCharString(stringBuilder, this.token, '\'', ", userInfo=");
        // A null userInfo is printed as "null".
        stringBuilder.append(this.userInfo == null ? "null" : this.userInfo.toJson());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
