/*
 * Listens for the call-show apply result broadcast and forwards its code and message as a
 * "phoneCallSetting" progress event. Code 0 marks a call-show as set and negative codes are
 * tracked. create registers a new receiver for that action and returns it, so the caller can
 * unregister it later.
 */
package com.wx.desktop.common.system.oppo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.SendEventHelper;

public class ThemeReceiver extends BroadcastReceiver {

    private static final String TAG = "ThemeReceiver";

    public static final String  ACTION_APPLY_VIDEORING_RESULT = "action.apply.videoring.result";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String action = intent.getAction();
            if(ACTION_APPLY_VIDEORING_RESULT.equals(action)) {
                Alog.d(TAG, "来电秀广播==结果");
                // A broadcast without "code" defaults to -1, so it is treated as a failure and
                // tracked. A missing message is joined as the text "null", e.g. "-1,null".
                int code = intent.getIntExtra("code", -1);
                String msg = intent.getStringExtra("msg");
                Alog.d(TAG, "ACTION_APPLY_VIDEORING_RESULT=code=" + code + "," + msg);
                EventActionBaen mBean = new EventActionBaen();
                mBean.eventFlag = "phoneCallSetting";
                mBean.jsonData = code + "," + msg;
                SendEventHelper.sendProgressEvent(context, mBean);
                // Only code 0 sets the flag here; unlike apply, code 1 and failures leave the flag
                // unchanged.
                if(code == 0) {
                    SpUtils.setPhoneCallIsExits(true);
                }
                if (code < 0) {
                    TrackHelper.getInstance().trackBathmosErrorIpc("phone call broadcast fail = " + code);
                }
            }
        }
    }

    public static ThemeReceiver create(Context context) {
        ThemeReceiver receiver = new ThemeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_APPLY_VIDEORING_RESULT);
        // The receiver is registered on the given context; the returned object is the one to pass
        // to unregisterReceiver.
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
