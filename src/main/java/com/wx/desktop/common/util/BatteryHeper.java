/*
 * Keeps one shared battery snapshot, read from the sticky ACTION_BATTERY_CHANGED broadcast, and a
 * charging speed classification. batteryListener fills the snapshot's plug state, charge source,
 * percentage and low-power flag. parseChargeType calls batteryListener and then sets
 * chargeSpeedAction from a charger technology extra. getBatteryIsCharge, checkLowPower and
 * getBatteryInt report false or zero until something has created the snapshot. The static isCharge
 * queries the broadcast directly and judges by charging status rather than by plug state.
 */
package com.wx.desktop.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.bean.BatteryChargeInfo;
import com.wx.desktop.common.bean.ChargeAction;
import com.wx.desktop.common.bean.ChargeSpeedAction;
import com.wx.desktop.core.util.ContextUtil;

public class BatteryHeper {
  private static final String TAG ="BatteryHelper";
  /**
   * Created lazily by getInstance.
   */
  private static BatteryHeper batteryHeper;
  public static final String ACTION_CHARGE_TECHNOLOGY =
      "android.intent.action.ADDITIONAL_BATTERY_CHANGED";
  /**
   * parseChargeType reads this extra, and a missing extra reads as 0.
   */
  public static final String EXTRA_CHARGER_TECHNOLOGY = "chargertechnology";
  /**
   * The single snapshot shared by the instance methods. batteryListener, setChargeSpeedAction or
   * getChargeSpeedAction create it lazily, and it is then mutated in place, so the object returned
   * by getBatteryChargeInfo shows later updates.
   */
  private BatteryChargeInfo batteryChargeInfo;
  /**
   * Written through setChargeOut and kept apart from batteryChargeInfo.
   */
  public static boolean isChargeOut;

  private BatteryHeper() {
  }

  /**
   * Synchronized on the class, so concurrent first calls create only one instance.
   */
  public synchronized static BatteryHeper getInstance() {
    if (batteryHeper == null) {
      batteryHeper = new BatteryHeper();
    }
    return batteryHeper;
  }

  public boolean getBatteryIsCharge() {
    if (batteryChargeInfo != null) {
      Alog.i("BatteryHelper ", "getBatteryIsCharge ------------ " + batteryChargeInfo.isCharge);
      return batteryChargeInfo.isCharge;
    }
    return false;
  }

  /**
   * Does nothing when no snapshot exists yet, unlike setChargeSpeedAction, which creates one.
   */
  public void setBatteryIsCharge(boolean isCharge) {
    if (batteryChargeInfo != null) {
      batteryChargeInfo.isCharge = isCharge;
      Alog.i("BatteryHelper ", "setBatteryIsCharge ------------ " + batteryChargeInfo.isCharge);
    }
  }

  /**
   * from only labels the log line.
   */
  public void setChargeSpeedAction(String from, ChargeSpeedAction chargeSpeedAction) {
    if (batteryChargeInfo == null) {
      batteryChargeInfo = new BatteryChargeInfo();
    }
    batteryChargeInfo.chargeSpeedAction = chargeSpeedAction;
    Alog.i("BatteryHelper ", from +" ,setChargeSpeedAction ------------ " + batteryChargeInfo.chargeSpeedAction);
  }

  /**
   * If no snapshot exists, creates one with CHARGE_OUT as the default speed.
   */
  public ChargeSpeedAction getChargeSpeedAction() {
    if (batteryChargeInfo == null) {
      batteryChargeInfo = new BatteryChargeInfo();
      batteryChargeInfo.chargeSpeedAction = ChargeSpeedAction.CHARGE_OUT;
    }
    return batteryChargeInfo.chargeSpeedAction;
  }

  public BatteryChargeInfo getBatteryChargeInfo() {
    return batteryChargeInfo;
  }

  public BatteryChargeInfo batteryListener(Context mainLaunch) {
    if (batteryChargeInfo == null) {
      batteryChargeInfo = new BatteryChargeInfo();
    }
    try {
      int current;
      IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      // Registering a null receiver for this sticky broadcast returns the last battery intent at
      // once without subscribing.
      Intent batteryStatus = mainLaunch.registerReceiver(null, filter);
      current = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
      int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
      // EXTRA_PLUGGED is 0 on battery power, so any other value counts as charging, including the
      // -1 default for a missing extra.
      batteryChargeInfo.isCharge = chargePlug != 0;

      Alog.d(TAG,"获取充电状态:" + current
        + " ,batteryChargeInfo.isCharge : " + batteryChargeInfo.isCharge);

      // When the device is unplugged or the plug type is not listed here, chargeAction keeps its
      // previous value.
      if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
        batteryChargeInfo.chargeAction = ChargeAction.CHARGE_USB;
      } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
        batteryChargeInfo.chargeAction = ChargeAction.CHARGE_ACTION;
      } else if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
        batteryChargeInfo.chargeAction = ChargeAction.CHARGE_WIRELESS;
      }

      int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      // Gives a fraction of full charge: level 15 on scale 100 gives 0.15.
      batteryChargeInfo.batteryPct = (float) level / scale;

        // The threshold is 20% inclusive, so 0.15 and 0.20 set true and 0.21 sets false.
        batteryChargeInfo.isLowPower = batteryChargeInfo.batteryPct <= 0.2f;


      Alog.d(TAG,"获取充电状态:" + current
              + " ,当前剩余电量 : " + batteryChargeInfo.batteryPct
              + " ,isLowPower : " + batteryChargeInfo.isLowPower);

    } catch (Exception e) {
      // A failure is only printed, and the snapshot is still returned with the fields set before
      // it.
      e.printStackTrace();
    }
    return batteryChargeInfo;
  }

  /**
   * 是否充电
   */
  public static boolean isCharge() {
    // Uses EXTRA_STATUS rather than plug type, so a plugged device that reports discharging
    // returns false here although batteryListener marks it as charging.
    boolean isCharge = false;
    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    Intent batteryStatus =
      ContextUtil.getContext().registerReceiver(null, filter);
    int current = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    if (current == BatteryManager.BATTERY_STATUS_CHARGING ||
      current == BatteryManager.BATTERY_STATUS_FULL) {
      //充电状态
      isCharge = true;
    }
    return isCharge;
  }

  public boolean checkLowPower() {
    boolean isLowPower = false;
    // Reads the cached flag only and does not refresh it from the system.
    if (batteryChargeInfo != null  && batteryChargeInfo.isLowPower) {
      isLowPower = true;
    }
    Alog.d(TAG,"---------------- isisLowPower : " + isLowPower);
    return isLowPower;
  }

  public static void setChargeOut(boolean chargeOut) {
    isChargeOut = chargeOut;
  }

  /**
   * Technology values 0, 3 and 4 give CHARGE_SLOW when the refreshed snapshot shows the device
   * plugged in, and CHARGE_OUT otherwise. Any other value gives CHARGE_QUICK whatever the plug
   * state, so extra 2 with the charger removed still yields CHARGE_QUICK.
   */
  public static void parseChargeType(Context mainLaunch, Intent intent) {
    int quickChargeType =
      intent.getIntExtra(BatteryHeper.EXTRA_CHARGER_TECHNOLOGY, 0);
    BatteryChargeInfo chargeInfo = BatteryHeper.getInstance()
      .batteryListener(mainLaunch);
    Alog.d(TAG,"充电广播:" + quickChargeType + "==" + chargeInfo.chargeAction);
    if (quickChargeType == 0 || quickChargeType == 3 || quickChargeType == 4) {
      if (chargeInfo != null) {
        if (chargeInfo.isCharge) {
          BatteryHeper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_SLOW : " + quickChargeType, ChargeSpeedAction.CHARGE_SLOW);
        } else {
          BatteryHeper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_OUT : " + quickChargeType, ChargeSpeedAction.CHARGE_OUT);
        }
      }else {
        BatteryHeper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_OUT : " + quickChargeType, ChargeSpeedAction.CHARGE_OUT);
      }
    } else {
      BatteryHeper.getInstance().setChargeSpeedAction("parseChargeType CHARGE_QUICK : " + quickChargeType, ChargeSpeedAction.CHARGE_QUICK);
    }
  }

  /**
   * Truncates toward zero, so 0.157 becomes 15.7 and then 15. Returns 0 when no snapshot exists.
   */
  public int getBatteryInt() {
    float bettary = 0;
    if (batteryChargeInfo != null) {
      bettary = batteryChargeInfo.batteryPct * 100;
      Alog.d(TAG,"getBatteryInt---------------- 获取电量 1: " + bettary);
    }
    return (int) bettary;
  }
}
