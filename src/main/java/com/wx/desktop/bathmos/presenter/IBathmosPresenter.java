/*
 * Declares registering a network connection listener on a context and unregistering it at the end.
 */
package com.wx.desktop.bathmos.presenter;

import android.content.Context;

public interface IBathmosPresenter {

    /**
     * 注册网络连接事件监听
     */
    void registerConnectionReceiver(Context context);

    /**
     * 最后反注册事件监听
     */
    void unRegisterConnectionReceiver(Context context);
}
