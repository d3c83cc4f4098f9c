/*
 * Declares two navigation operations, each given a Context and URL; openInstant also takes a path.
 */
package com.wx.desktop.webplus.utils;

import android.content.Context;

public interface IRouterService {
    void openWebView(Context context, String url);

    void openInstant(Context context, String url, String path);
}
