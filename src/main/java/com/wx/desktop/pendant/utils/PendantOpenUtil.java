/*
 * Turns a user-present signal into an "open_pendant_by_user_present_event" event; opening the
 * pendant is left to whatever handles that flag.
 */
package com.wx.desktop.pendant.utils;

import android.content.Context;

import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.PendantPaths;
import common.core.log.util.LogUtil2;

public class PendantOpenUtil {
    private static final String TAG = PendantPaths.buildTag("MemoryMgr");

    public static void openPendantByUserPresent(Context context, int delays) {
        LogUtil2.debug(TAG, "openPendantCheck -------------- ");
        // A new event object is built on each call, so repeated calls post separate events.
        EventActionBaen event = new EventActionBaen();
        event.eventFlag = "open_pendant_by_user_present_event";
        SendEventHelper.postEvent(event);
    }

}
