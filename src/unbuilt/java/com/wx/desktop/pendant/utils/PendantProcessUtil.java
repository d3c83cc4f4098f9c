/*
 * Handles a system low-memory signal for the pendant. With a context, it records the currently
 * available system memory through SpUtils.setLowerMemoryValue, sends the memory_lower event and
 * reports a tracking error with that value. A null context only logs and returns.
 */
package com.wx.desktop.pendant.utils;

import android.content.Context;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.MemoryUtil;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.CommonConstant;

public class PendantProcessUtil {

    private static final String TAG = CommonConstant.TAG_PENDANT("PendantProcessUtil");

    public static void hidePendant(Context context) {

        if (context==null){
            Alog.d(TAG,"hidePendant -------------context == null  ");
            return;
        }
        Alog.d(TAG,"hidePendant --------------onLowMemory ");
        long mFree = MemoryUtil.getSysAvailMemSize(context);
        // MemoryMgr.checkOpen reads SpUtils.getLowerMemoryValue and applies its available-memory
        // rule only when that value is positive.
        SpUtils.setLowerMemoryValue(mFree);
        EventActionBaen baen = new EventActionBaen();
        baen.eventFlag = "memory_lower";
        SendEventHelper.sendEventData(baen);
        String  pData  = TrackParamUtil.trackErrorEvent("pendant_error", "system onLowMemory 当前内存值 mFree : "+mFree);
        TrackHelper.getInstance().trackWithIpc(pData);
    }

}
