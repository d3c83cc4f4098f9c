/*
 * Keeps one shared BatteryChargeInfo2 snapshot and updates it from two sources. readChargeInfo
 * fills the plug state, plug type and level from the sticky battery-changed broadcast.
 * parseChargeSpeed calls readChargeInfo for a current charging flag, then stores a slow, quick or
 * out speed through setChargeSpeedAction. Callers reach it through the lazily created singleton,
 * and getChargeInfo returns null until one of those writers has run. The static disconnected flag
 * is a plain public switch set through setDisconnected.
 */
package com.wx.desktop.pendantwallpapercommon.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.util.LogUtils;

public class BatteryHelper {

    private static BatteryHelper instance;

    private BatteryChargeInfo2 chargeInfo;

    public static boolean disconnected = false;
    /**
     * Classifies speed from the chargertechnology extra. A missing extra (read as 0), 3 or 4 is
     * not quick: it becomes SLOW while plugged in and OUT otherwise. Any other value counts as
     * QUICK regardless of the plug state.
     */
    public static void parseChargeSpeed(Context context, Intent intent) {
        // chargertechnology 为 0、3、4 时不算快充
        int chargeType = intent.getIntExtra("chargertechnology", 0);
        BatteryChargeInfo2 chargeInfo = BatteryHelper.getInstance().readChargeInfo(context);
        LogUtils.info("BatteryHelper", "充电广播:" + chargeType + "==" + chargeInfo.chargeType);
        if (chargeType == 0 || chargeType == 3 || chargeType == 4) {
            if (chargeInfo.isCharging) {
                BatteryHelper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_SLOW : " + chargeType, ChargeSpeedAction.CHARGE_SLOW);
            } else {
                BatteryHelper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_OUT : " + chargeType, ChargeSpeedAction.CHARGE_OUT);
            }
        } else {
            BatteryHelper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_QUICK : " + chargeType, ChargeSpeedAction.CHARGE_QUICK);
        }
    }

    public static void setDisconnected(boolean isDisconnected) {
        disconnected = isDisconnected;
    }

    /**
     * Creates the instance on first use; synchronized so concurrent first calls share one
     * instance.
     */
    public static synchronized BatteryHelper getInstance() {
        if (instance == null) {
            instance = new BatteryHelper();
        }
        return instance;
    }

    private BatteryHelper() {
    }

    /**
     * Overwrites the same shared object on each call, so references handed out earlier see the new
     * values.
     */
    public BatteryChargeInfo2 readChargeInfo(Context context) {
        if (chargeInfo == null) {
            chargeInfo = new BatteryChargeInfo2();
        }
        int status = -1;
        try {
            // A null receiver returns the current sticky battery intent without registering
            // anything. If that intent is null, the next line throws, the catch logs it, and the
            // previous field values are returned unchanged.
            Intent batteryStatusIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            status = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int chargePlug = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Any nonzero plug value counts as charging, including the -1 default used when the
            // extra is absent.
            chargeInfo.isCharging = (chargePlug != 0);
            LogUtils.info("BatteryHelper", "获取充电状态:" + status + " ,batteryChargeInfo.isCharge : " + chargeInfo.isCharging);
            // When unplugged or for an unlisted plug value, chargeType is not touched and keeps
            // the last plugged type.
            if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                chargeInfo.chargeType = ChargeAction.CHARGE_USB;
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                chargeInfo.chargeType = ChargeAction.CHARGE_ACTION;
            } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                chargeInfo.chargeType = ChargeAction.CHARGE_WIRELESS;
            }
            int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Stored as a fraction: level 45 with scale 100 gives 0.45. At or below 0.2, for
            // example 20/100, the snapshot is marked low power.
            chargeInfo.batteryLevel = level / (float) scale;
            if (chargeInfo.batteryLevel <= 0.2F) {
                chargeInfo.isLowPower = true;
            } else {
                chargeInfo.isLowPower = false;
            }
            LogUtils.info("BatteryHelper","获取充电状态:" + status + " ,当前剩余电量 : " + chargeInfo.batteryLevel
                    + " ,isLowPower : " + chargeInfo.isLowPower);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chargeInfo;
    }

    public BatteryChargeInfo2 getChargeInfo() {
        return chargeInfo;
    }

    /**
     * Creates the snapshot if readChargeInfo has not run yet, so a speed can be stored first; tag
     * only feeds the log line.
     */
    public void setChargeSpeedAction(String tag, ChargeSpeedAction chargeSpeedAction) {
        if (chargeInfo == null) {
            chargeInfo = new BatteryChargeInfo2();
        }
        chargeInfo.speedAction = chargeSpeedAction;
        LogUtils.log("BatteryHelper ", tag + " ,setChargeSpeedAction ------------ " + chargeInfo.speedAction);
    }
}
