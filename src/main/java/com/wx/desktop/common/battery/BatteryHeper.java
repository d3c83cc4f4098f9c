/*
 * Reads the battery state from the sticky battery-changed broadcast into one shared
 * BatteryChargeInfo and answers charge, level and charge-speed queries from it. The record lives
 * on a lazily created singleton. It is created on first use by batteryListener,
 * setChargeSpeedAction or getChargeSpeedAction. Until batteryListener has run, the charge and
 * level getters return false or 0. parseChargeType refreshes the reading and then classifies the
 * charge speed.
 */
package com.wx.desktop.common.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class BatteryHeper {


    private static final String TAG = "BatteryHelper";


    public static final String ACTION_CHARGE_TECHNOLOGY = "android.intent.action.ADDITIONAL_BATTERY_CHANGED";


    public static boolean isChargeOut = false;

    private static BatteryHeper batteryHeper;

    private BatteryHeper() {

    }


    /**
     * Synchronized so that concurrent first calls still create one instance; the record's fields
     * themselves are not guarded.
     */
    public static synchronized BatteryHeper getInstance() {
        if (batteryHeper == null) {
            batteryHeper = new BatteryHeper();
        }
        return batteryHeper;
    }


    /**
     * 手机是否充电中
     */
    public boolean getBatteryIsCharge() {
        if (batteryChargeInfo != null) {
            ModuleSharedComponents.logger.i(TAG, "getBatteryIsCharge ------------ " + batteryChargeInfo.isCharge);
            return batteryChargeInfo.isCharge;
        }
        return false;
    }


    public void setBatteryIsCharge(boolean charge) {
        // Ignored when no record exists yet, unlike setChargeSpeedAction, which creates one.
        if (batteryChargeInfo != null) {
            batteryChargeInfo.isCharge = charge;
            ModuleSharedComponents.logger.i(TAG, "setBatteryIsCharge ------------ " + batteryChargeInfo.isCharge);
        }
    }


    public void setChargeSpeedAction(String reason, ChargeSpeedAction chargeSpeedAction) {
        if (batteryChargeInfo == null) {
            batteryChargeInfo = new BatteryChargeInfo();
        }
        batteryChargeInfo.chargeSpeedAction = chargeSpeedAction;
        ModuleSharedComponents.logger.i(TAG, reason + " ,setChargeSpeedAction ------------ " + batteryChargeInfo.chargeSpeedAction);
    }

    /**
     * 手机充电类型
     */
    public ChargeSpeedAction getChargeSpeedAction() {
        // CHARGE_OUT is set only when the record is created here; a record created by
        // batteryListener keeps a null chargeSpeedAction until parseChargeType or the setter runs.
        if (batteryChargeInfo == null) {
            batteryChargeInfo = new BatteryChargeInfo();
            batteryChargeInfo.chargeSpeedAction = ChargeSpeedAction.CHARGE_OUT;
        }
        return batteryChargeInfo.chargeSpeedAction;
    }


    private BatteryChargeInfo batteryChargeInfo;


    public BatteryChargeInfo getBatteryChargeInfo() {
        return batteryChargeInfo;
    }

    /**
     * 充电监听器
     */
    public BatteryChargeInfo batteryListener(Context context) {
        if (batteryChargeInfo == null) {
            batteryChargeInfo = new BatteryChargeInfo();
        }
        try {
            // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
            // without registering anything; if that intent is null, the NullPointerException is
            // caught and the old values are returned.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // EXTRA_PLUGGED is 0 when running on battery, so any other value counts as charging.
            batteryChargeInfo.isCharge = plugged != 0;
            ModuleSharedComponents.logger.d(TAG, "获取充电状态:" + status + " ," + "batteryChargeInfo.isCharge : " + batteryChargeInfo.isCharge);
            // A plugged value other than USB, AC or wireless leaves chargeAction at its previous
            // reading.
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_USB;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_ACTION;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                batteryChargeInfo.chargeAction = ChargeAction.CHARGE_WIRELESS;
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Example: level 15 of scale 100 gives 0.15, which is at or below 0.20, so isLowPower
            // is true.
            float batteryPct = level / (float) scale;
            batteryChargeInfo.batteryPct = batteryPct;
            batteryChargeInfo.isLowPower = batteryChargeInfo.batteryPct <= 0.20f;
            ModuleSharedComponents.logger.d(TAG, "获取充电状态:" + status + " ," + "当前剩余电量 : " + batteryChargeInfo.batteryPct + " ,isLowPower : " + batteryChargeInfo.isLowPower);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryChargeInfo;
    }

    /**
     * 是否电量过低
     */
    public boolean checkLowPower() {
        boolean isLow = false;
        if (batteryChargeInfo != null) {
            // The last reading's flag, not a fresh one: false until batteryListener has read.
            if (batteryChargeInfo.isLowPower) {
                isLow = true;
            }
        }
        ModuleSharedComponents.logger.d(TAG, "---------------- isisLowPower : " + isLow);
        return isLow;
    }

    /**
     * 是否前提充电动作
     */
    public static void setChargeOut(boolean isOut) {
        // Writes the static isChargeOut flag, which is shared by every caller regardless of
        // instance.
        isChargeOut = isOut;
    }

    public static final String EXTRA_CHARGER_TECHNOLOGY = "chargertechnology";

    /**
     * 解析充电类型
     */
    public static void parseChargeType(Context context, Intent intent) {
        // A missing extra reads as 0 and is treated the same as types 3 and 4.
        int chargertechnologyType = intent.getIntExtra(EXTRA_CHARGER_TECHNOLOGY, 0);
        BatteryChargeInfo batteryChargeInfo = BatteryHeper.getInstance().batteryListener(context);
        ModuleSharedComponents.logger.d(TAG, "充电广播:" + chargertechnologyType + "==" + batteryChargeInfo.chargeAction);
        // Types 0, 3 and 4 mean slow or out, depending on the fresh isCharge reading; every other
        // type is taken as quick, even when not plugged in.
        if (chargertechnologyType == 0 || chargertechnologyType == 3 || chargertechnologyType == 4) {
            if (batteryChargeInfo != null && batteryChargeInfo.isCharge) {
                getInstance().setChargeSpeedAction("parseChargeType CHARGE_SLOW : " + chargertechnologyType, ChargeSpeedAction.CHARGE_SLOW);
            } else {
                getInstance().setChargeSpeedAction("parseChargeType CHARGE_OUT : " + chargertechnologyType, ChargeSpeedAction.CHARGE_OUT);
            }

        } else {
            getInstance().setChargeSpeedAction("parseChargeType CHARGE_QUICK : " + chargertechnologyType, ChargeSpeedAction.CHARGE_QUICK);
        }
    }

    /**
     * 手机剩余电量
     */
    public int getBatteryInt() {
        float batteryPct = 0.0f;
        if (batteryChargeInfo != null) {
            // The fraction is scaled and truncated: 0.567 gives 56.7 and returns 56; with no
            // reading it returns 0.
            batteryPct = batteryChargeInfo.batteryPct * 100;
            ModuleSharedComponents.logger.d(TAG, "getBatteryInt---------------- 获取电量 1: " + batteryPct);
        }
        return (int) batteryPct;
    }

}
