/*
 * Relays an event from a broadcast into the app: it reads the "connection_data" bundle extra,
 * takes its "data_info" parcelable and passes that to CommonUtils.sendEvent.
 */
package com.wx.desktop.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wx.desktop.common.util.CommonUtils;
import com.wx.desktop.core.bean.EventActionBaen;

public class ProcessReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("connection_data");

            EventActionBaen eventAction = bundle.getParcelable("data_info");
            CommonUtils.sendEvent(eventAction);
        }
    }
}
