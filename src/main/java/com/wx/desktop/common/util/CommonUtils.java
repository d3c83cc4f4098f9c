package com.wx.desktop.common.util;

import com.wx.desktop.core.bean.EventActionBaen;

import org.greenrobot.eventbus.EventBus;

public final class CommonUtils {

    /**
     * Posts the event to this process's EventBus subscribers.
     */
    public static void sendEvent(EventActionBaen actionBaen) {
        EventBus.getDefault().post(actionBaen);
    }
}
