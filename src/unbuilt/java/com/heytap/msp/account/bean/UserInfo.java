package com.heytap.msp.account.bean;

import util.text.builder.outline.StringOutline;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String token;
    public BasicUserInfo userInfo;

    @Override
    public String toString() {
        StringBuilder stringBuilder = StringOutline.newBuilder("UserInfo{, token='");
        StringOutline.appendStringCharString(stringBuilder, this.token, '\'', ", userInfo=");
        // userInfo must be non-null here; a null one makes toString throw NullPointerException.
        stringBuilder.append(this.userInfo.toJson());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
