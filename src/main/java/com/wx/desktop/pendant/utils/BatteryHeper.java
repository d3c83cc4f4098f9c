/*
 * Takes a one-off battery snapshot rather than listening continuously. batteryListener fetches the
 * sticky battery-changed broadcast and turns its status, plug type and level into a
 * BatteryChargeInfo. The single instance is created lazily under the class lock.
 */
package com.wx.desktop.pendant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryHeper {

    private BatteryHeper(){}

    private static BatteryHeper batteryHeper;
    public static synchronized BatteryHeper getInstance(){
        if (batteryHeper==null){
            batteryHeper = new BatteryHeper();
        }
        return batteryHeper;
    }


    public BatteryChargeInfo batteryListener(Context context){
        BatteryChargeInfo batteryChargeInfo = new BatteryChargeInfo();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryBroadcast = context.registerReceiver(null, filter);
        //通过intent的get函数，则可以通过参数获取该参数对应的值
        //当前电池状态：未充电，充电中，充满电等
        int status = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_STATUS,-1);
        //当前充电方式，是USB还是交流电
        int chargePlug = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // A full battery also counts as charging, so a plugged-in device at full charge still
        // reports isCharge true.
        batteryChargeInfo.isCharge = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Plug types other than USB and AC leave chargeAction null.
        if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB){
            batteryChargeInfo.chargeAction = ChargeAction.CHARGE_USB;
        }else if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC){
            batteryChargeInfo.chargeAction = ChargeAction.CHARGE_ACTION;
        }
        int level = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        //当前电池最大容量
        int maxLevel = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The float cast avoids integer division: level 45 with scale 100 gives 0.45, a fraction
        // rather than a percentage.
        batteryChargeInfo.batteryPct = level/(float)maxLevel;
        return batteryChargeInfo;
    }


}
