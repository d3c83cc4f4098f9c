/*
 * Callback pair that an implementer receives when the app moves between foreground and background.
 */
package com.wx.desktop.api.app;

public interface IAppLaunchStatsFixer {

    /**
     * 回到前台时调用
     */
    void onBackToFront();

    /**
     * 进入后台时调用
     */
    void onGotoBackend();
}
