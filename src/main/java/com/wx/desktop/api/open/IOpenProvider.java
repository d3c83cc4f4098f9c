/*
 * ARouter provider for an open SDK: initOpenSdk sets it up from a context, and authorize reports
 * its result to an OpenCallback.
 */
package com.wx.desktop.api.open;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOpenProvider extends IProvider {
    void initOpenSdk(Context application);

    void authorize(FragmentActivity context, OpenCallback callback);
}
