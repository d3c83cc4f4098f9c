/*
 * Static entry point that forwards a tag and throwable to a private debug-panel store step.
 */
package com.wx.desktop.common.app;

public final class BlErrHandler {
    public static void handle(String tag, Throwable e) {
        addErrorToDebugPanelStore(tag, e);
    }

    private static void addErrorToDebugPanelStore(String msg, Throwable e) {
    }
}
