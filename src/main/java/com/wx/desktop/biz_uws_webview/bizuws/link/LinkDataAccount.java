package com.wx.desktop.biz_uws_webview.bizuws.link;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The "linkInfo" a page hands to vip.launchActivity (read by Gson): the ways to open one target,
 * in the page's order of preference.
 */
@Keep
public class LinkDataAccount {

    public List<LinkDetail> linkDetail;

    /**
     * One way to open the target: its link, type and the app/OS versions it needs.
     */
    @Keep
    public static class LinkDetail extends LinkData {
    }
}
