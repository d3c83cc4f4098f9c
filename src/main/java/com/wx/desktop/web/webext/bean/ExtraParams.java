package com.wx.desktop.web.webext.bean;

import androidx.annotation.Keep;

/**
 * The "extraParams" JSON a page adds to vip.operateApp (read by Gson): the ids of the task the
 * download belongs to, reported with its progress.
 */
@Keep
public class ExtraParams {
    private String appId;
    private String requestId;

    public String getAppId() {
        return appId;
    }

    public String getRequestId() {
        return requestId;
    }
}
