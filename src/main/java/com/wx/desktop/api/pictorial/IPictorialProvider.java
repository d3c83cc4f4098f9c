/*
 * ARouter provider that reports whether a context supports the pictorial feature and shows it,
 * sending open and close to a PictorialCallback.
 */
package com.wx.desktop.api.pictorial;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPictorialProvider extends IProvider {
    /**
     * 是否可以打开画报功能
     */
    boolean isSupported(Context context);

    /**
     * 打开画报
     */
    void showPictorial(Context activity, PictorialCallback listener);

}
