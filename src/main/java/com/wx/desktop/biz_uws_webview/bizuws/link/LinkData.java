/*
 * Plain holder for link-jump data, marked @Keep so that code shrinking retains it and its public
 * fields.
 */
package com.wx.desktop.biz_uws_webview.bizuws.link;

import androidx.annotation.Keep;

@Keep
public class LinkData {

    /**
     * 包名
     */
    public String packageName;

    /**
     * 跳转的链接
     */
    public String linkUrl;

    /**
     * 系统版本号
     */
    public String osVersion;

    /**
     * 客户端版本号
     */
    public String appVersion;

    /**
     * 跳转的类型
     */
    public String linkType;

}
