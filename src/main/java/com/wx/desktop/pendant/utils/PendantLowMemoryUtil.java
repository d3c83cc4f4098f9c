/*
 * Handles a low-memory signal: it measures free memory in MB, saves that figure, posts a
 * "memory_lower" event and reports the figure as a "pendant_error" tracking event over IPC.
 */
package com.wx.desktop.pendant.utils;

import android.content.Context;

import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.util2.DeviceUtil;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.PendantPaths;
import common.core.log.util.LogUtil2;

public class PendantLowMemoryUtil {
    private static final String TAG = PendantPaths.buildTag("PendantProcessUtil");

    public static void hidePendantOnLowMemory(Context context) {
        // Without a context the free memory can't be read, so the method only logs and returns,
        // and neither the event nor the tracking record is sent.
        if (context == null) {
            LogUtil2.debug(TAG, "hidePendant -------------context == null  ");
            return;
        }
        LogUtil2.debug(TAG, "hidePendant --------------onLowMemory ");
        long mFree = DeviceUtil.getAvailMemoryMb(context);
        // The figure is saved before the event is posted, so the stored value already holds this
        // reading when the event goes out.
        SpUtils.setLowerMemoryValue(mFree);
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = "memory_lower";
        SendEventHelper.postEvent(eventActionBaen);

        String msg = "system onLowMemory 当前内存值 mFree : " + mFree;
        String errorJson = TrackParamUtil.trackErrorEvent("pendant_error", msg);
        TrackHelper.getInstance().trackWithIpc(errorJson);
    }

}
