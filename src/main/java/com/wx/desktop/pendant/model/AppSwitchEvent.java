/*
 * Describes a switch to another foreground app with an app id, a type code
 * (EVENT_TO_WHITE_LIST_APPS 0 or EVENT_TO_OTHER_APPS 1) and a flag telling receivers whether to
 * skip re-checking the pendant; the id and type are final, and the flag can only be set through
 * the three-argument constructor.
 */
package com.wx.desktop.pendant.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppSwitchEvent {

    /**
     * Kept only in class files, not at runtime; it marks the int type parameter but does not
     * itself restrict it to the two EVENT_ constants.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface AppSwitchEventType {
    }

    public static final int EVENT_TO_WHITE_LIST_APPS = 0;
    public static final int EVENT_TO_OTHER_APPS = 1;
    public final String id;
    public final int type;

    /**
     * Defaults to false, so events built with the two-argument constructor always ask to be
     * checked again.
     */
    private boolean doNotCheckAgain = false;

    public boolean isDoNotCheckAgain() {
        return doNotCheckAgain;
    }

    public AppSwitchEvent(String id, @AppSwitchEventType int type) {
        this.id = id;
        this.type = type;
    }

    /**
     * @param id                 应用id
     * @param type               切换事件类型
     * @param needPendantReShown 是否需要重新显示小宠物，为false时不再检查
     */
    public AppSwitchEvent(String id, @AppSwitchEventType int type, boolean needPendantReShown) {
        this.id = id;
        this.type = type;
        // Inverted on purpose: needPendantReShown true gives doNotCheckAgain false, and false
        // gives true.
        this.doNotCheckAgain = !needPendantReShown;
    }

    @Override
    public String toString() {
        return "AppSwitchEvent{" +
                "dc=" + doNotCheckAgain +
                ", id='" + id + '\'' +
                ", type=" + type +
                '}';
    }
}
