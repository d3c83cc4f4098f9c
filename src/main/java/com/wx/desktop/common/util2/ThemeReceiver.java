/*
 * Listens for the result broadcast of applying a video ringtone, forwards its code and message as
 * a progress event, records success in preferences and reports negative codes remotely. register
 * creates and registers a receiver in one step and returns it so the caller can later unregister
 * it.
 */
package com.wx.desktop.common.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.log.api.LogUtil;

import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;

public class ThemeReceiver extends BroadcastReceiver {

    public static ThemeReceiver register(Context context) {
        ThemeReceiver receiver = new ThemeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.apply.videoring.result");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            if ("action.apply.videoring.result".equals(action)) {
                LogUtil.print("来电秀广播==结果");
                // A missing code reads as -1, which counts as a failure below.
                int code = intent.getIntExtra("code", -1);
                String msg = intent.getStringExtra("msg");
                LogUtil.print("ACTION_APPLY_VIDEORING_RESULT=code=" + code + "," + msg);

                EventActionBaen eventActionBaen = new EventActionBaen();
                eventActionBaen.eventFlag = "phoneCallSetting";
                // Code and message are joined with a comma, e.g. code 0 with message "ok" gives
                // "0,ok"; a missing message appears as "null".
                eventActionBaen.jsonData = code + "," + msg;
                SendEventHelper.sendProgressEvent(context, eventActionBaen);

                if (code == 0) {
                    SpUtils.setPhoneCallExists(true);
                }

                if (code < 0) {
                    TrackHelper.getInstance().trackRemote("phone call broadcast fail = " + code);
                }
            }

        }

    }
}
