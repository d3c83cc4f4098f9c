package com.wx.desktop.common.util;

import android.content.Context;

import com.wx.desktop.core.bean.EventActionBaen;

import org.greenrobot.eventbus.EventBus;

public final class CommonUtils {

    /**
     * Posts the event to this process's EventBus subscribers.
     */
    public static void sendEvent(EventActionBaen actionBaen) {
        EventBus.getDefault().post(actionBaen);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
