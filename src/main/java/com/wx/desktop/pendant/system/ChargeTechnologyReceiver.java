/*
 * Forwards each broadcast it receives, with its context and intent, to
 * BatteryHelper.handleChargeBroadcast, which holds all the charge-information handling.
 */
package com.wx.desktop.pendant.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wx.desktop.common.util2.BatteryHelper;

/**
 * 功能描述: 充电电池信息广播接收器
 */
public class ChargeTechnologyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //电池信息
        BatteryHelper.handleChargeBroadcast(context,intent);
    }
}
