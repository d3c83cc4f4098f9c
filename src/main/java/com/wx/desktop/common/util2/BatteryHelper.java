/*
 * Keeps one shared record of battery state: charging or not, plug kind, charge level fraction, a
 * low-power flag and a charge speed. refreshChargeInfo reads the current sticky battery-status
 * broadcast into that record, and handleChargeBroadcast refreshes it and then derives the speed
 * from a charging broadcast. The other getters read the record as last refreshed, falling back to
 * defaults while none exists, and the setters change single fields. Every static path goes through
 * the lazily created singleton, so all callers share the same record.
 */
package com.wx.desktop.common.util2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.common.log.api.LogUtil;

import com.wx.desktop.common.bean.BatteryChargeInfo;
import com.wx.desktop.common.bean.ChargeAction;
import com.wx.desktop.common.bean.ChargeSpeedAction;

public class BatteryHelper {
    private static BatteryHelper instance;
    /**
     * Created lazily by refreshChargeInfo, getChargeSpeedAction or setChargeSpeedAction; the
     * methods that only read it treat null as not charging, not low and 0%.
     */
    private BatteryChargeInfo batteryChargeInfo;

    private BatteryHelper() {
    }

    public static synchronized BatteryHelper getInstance() {
        if (instance == null) {
            instance = new BatteryHelper();
        }
        return instance;
    }

    /**
     * 处理是否充电，充电类型
     */
    public static void handleChargeBroadcast(Context context, Intent intent) {
        // A missing extra yields 0, which takes the ordinary-charging branch below.
        int ordinaryChargeType = intent.getIntExtra("chargertechnology", 0);
        // Refreshes first so that the isCharge test below sees the current plug state.
        BatteryChargeInfo batteryChargeInfo = getInstance().refreshChargeInfo(context);
        LogUtil.d("BatteryHelper", "充电广播:" + ordinaryChargeType + "==" + batteryChargeInfo.chargeAction);
        // Types 0, 3 and 4 count as ordinary charging, split into slow or out by whether power is
        // connected; any other value counts as quick, whatever the plug state.
        if (ordinaryChargeType == 0 || ordinaryChargeType == 3 || ordinaryChargeType == 4) {
            //普充
            if (batteryChargeInfo.isCharge) {
                //当前有接电源
                getInstance().setChargeSpeedAction("parseChargeType CHARGE_SLOW : " + ordinaryChargeType, ChargeSpeedAction.CHARGE_SLOW);
            } else {
                getInstance().setChargeSpeedAction("parseChargeType CHARGE_OUT : " + ordinaryChargeType, ChargeSpeedAction.CHARGE_OUT);
            }
        } else {
            //当前是闪充
            getInstance().setChargeSpeedAction("parseChargeType CHARGE_QUICK : " + ordinaryChargeType, ChargeSpeedAction.CHARGE_QUICK);
        }
    }

    public BatteryChargeInfo refreshChargeInfo(Context context) {
        if (batteryChargeInfo == null) {
            batteryChargeInfo = new BatteryChargeInfo();
        }
        try {
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            // Passing a null receiver registers nothing and just returns the last sticky
            // battery-status intent; if that is null, the resulting NullPointerException is caught
            // below and the previous values are returned unchanged.
            Intent batteryStatus = context.registerReceiver(null, filter);

            //获取是否充电
            int status = -1;
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);  //普充：1，线充：2 ，初始值：-1
            // Any nonzero plug value, including the -1 default for a missing extra, counts as
            // charging.
            batteryChargeInfo.isCharge = plugged != 0;
            LogUtil.d("BatteryHelper", "获取充电状态:" + status + " ,batteryChargeInfo.isCharge : " + batteryChargeInfo.isCharge);

            // When none of the three plug kinds matches, for example when unplugged, chargeAction
            // keeps its previous value.
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_USB;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_ACTION;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_WIRELESS;
            }
            //获取当前剩余电量 level
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);  //当前剩余电量，初始值：-1
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Level over scale gives a fraction, e.g. level 18 of scale 100 gives 0.18, which is
            // at or below 0.2 and so sets isLowPower.
            batteryChargeInfo.batteryPct = level / (float) chargePlug;
            batteryChargeInfo.isLowPower = batteryChargeInfo.batteryPct <= 0.2f;
            LogUtil.d("BatteryHelper", "获取充电状态:" + status + " ,当前剩余电量 : " + batteryChargeInfo.batteryPct + " ,isLowPower : " + batteryChargeInfo.isLowPower);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryChargeInfo;
    }

    public boolean isLowPower() {
        boolean isLowPower = false;
        if (batteryChargeInfo != null) {
            // Uses the flag of the last refresh without refreshing; false until refreshChargeInfo
            // has read the battery.
            isLowPower = batteryChargeInfo.isLowPower;
        }
        LogUtil.d("BatteryHelper", "---------------- isisLowPower : "+isLowPower);
        return isLowPower;
    }


    public BatteryChargeInfo getBatteryChargeInfo() {
        return batteryChargeInfo;
    }

    /**
     * 获取电池当前百分比
     */
    public int getBatteryPercent() {
        float floatE = 0;
        if (batteryChargeInfo != null) {
            float temp = batteryChargeInfo.batteryPct * 100;
            floatE = temp;
            LogUtil.d("BatteryHelper", "getBatteryInt---------------- 获取电量 1: " + temp);
        }
        // The cast truncates, so a fraction of 0.157 gives 15.7 and returns 15.
        return (int)floatE;
    }

    /**
     * 获取当前是否处于充电状态
     */
    public boolean isCharging() {
        boolean isCharging = false;
        if (batteryChargeInfo != null) {
             isCharging = batteryChargeInfo.isCharge;
            LogUtil.i("BatteryHelper ", "getBatteryIsCharge ------------ " + isCharging);
        }
        return isCharging;
    }

    public ChargeSpeedAction getChargeSpeedAction() {
        // Unlike the other readers, this creates the record when missing and reports CHARGE_OUT as
        // the default speed.
        if (batteryChargeInfo == null) {
            batteryChargeInfo = new BatteryChargeInfo();
            batteryChargeInfo.chargeSpeedAction = ChargeSpeedAction.CHARGE_OUT;
        }
        return batteryChargeInfo.chargeSpeedAction;
    }

    public void setCharging(boolean isCharging) {
        // Does nothing until the record exists, so a value set before any refresh or speed change
        // is lost.
        if (batteryChargeInfo != null) {
            batteryChargeInfo.isCharge = isCharging;
            LogUtil.i("BatteryHelper ", "setBatteryIsCharge ------------ " + batteryChargeInfo.isCharge);
        }
    }

    public void setChargeSpeedAction(String des, ChargeSpeedAction action) {
        if (batteryChargeInfo == null) {
            batteryChargeInfo = new BatteryChargeInfo();
        }
        batteryChargeInfo.chargeSpeedAction = action;
        LogUtil.i("BatteryHelper ", des + " ,setChargeSpeedAction ------------ " + batteryChargeInfo.chargeSpeedAction);
    }
}
