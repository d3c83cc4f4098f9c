/*
 * ARouter provider that sets up web support from a context and opens a URL.
 */
package com.wx.desktop.api.web;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWebProvider extends IProvider {
    void initWeb(Context context);

    void openUrl(Context context, String url);
}
