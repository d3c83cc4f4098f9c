package com.wx.desktop.pendant.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.core.log.util.LogUtil2;
import com.wx.desktop.pendant.constant.PendantPaths;

/**
 * 耳机插拔广播接收器. No pendant event or ini data type exists for headsets, so the plug state is
 * only logged: "state" 1 plugged, 0 unplugged, "microphone" 1 with a microphone.
 */
public class HeadsetReceiver extends BroadcastReceiver {
    private final String TAG = PendantPaths.buildTag(HeadsetReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            int state = intent.getIntExtra("state", -1);
            LogUtil2.info(TAG, "onReceive headset " + (state == 1 ? "plugged" : "unplugged")
                    + " name=" + intent.getStringExtra("name") + " microphone=" + intent.getIntExtra("microphone", 0));
        }
    }
}
