/*
 * Declares a single way to open a URL within a given Android context.
 */
package com.wx.desktop.biz_uws_webview.bizuws.link;

import android.content.Context;

public interface ILinkInfo {
    void open(Context context, String url) throws Exception;
}
