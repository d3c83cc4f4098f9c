/*
 * Turns system screen, unlock, power and battery broadcasts into phone-event scene triggers.
 * register builds a filter for six actions and registers a new receiver for them. onReceive maps
 * each action to an InteractionEventType and updates BatteryMonitor on power and battery changes.
 * Whenever the type is not NONE, it sends a PHONEEVENT TriggerMsgObject carrying that type to
 * SceneDispatcher under SceneEvents.TRIGGER. Unlocking also calls the listener, data collection
 * and the event tracker.
 */
package com.wx.desktop.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wx.desktop.common.bean.ChargeSpeedAction;
import com.wx.desktop.common.track.EventTracker;
import com.wx.desktop.common.track.EventParamsFactory;
import com.wx.desktop.common.util.BatteryMonitor;
import com.wx.desktop.wallpaper.scene.constant.InteractionEventType;
import com.wx.desktop.wallpaper.scene.constant.TriggerType;
import com.wx.desktop.wallpaper.scene.constant.SceneEvents;
import com.wx.desktop.wallpaper.scene.TriggerMsgObject;

import app.logging.core.api.DeepOpenLogger;

/**
 * @ClassNmae WallpaperReceiver
 * @Description 各种事件响应的广播
 */
public class WallpaperReceiver extends BroadcastReceiver {

    //解锁广播
    public static final String ACTION_USER_PRESENT = Intent.ACTION_USER_PRESENT;
    //屏幕锁屏状态
    public static final String ACTION_SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
    //电源连接
    public static final String ACTION_POWER_CONNECTED = Intent.ACTION_POWER_CONNECTED;
    //电源断开
    public static final String ACTION_POWER_DISCONNECTED = Intent.ACTION_POWER_DISCONNECTED;
    //低电量
    public static final String ACTION_BATTERY_LOW = Intent.ACTION_BATTERY_LOW;
    //电量改变监听广播（包括电量改变、温度改变等）
    public static final String ACTION_ADDITIONAL_BATTERY_CHANGED = "android.intent.action.ADDITIONAL_BATTERY_CHANGED";
    private static final String TAG = "WallpaperReceiver";
    /**
     * Used only on unlock, so it must be non-null whenever ACTION_USER_PRESENT can arrive.
     */
    UnlockListener listener;

    public WallpaperReceiver(UnlockListener listener) {
        this.listener = listener;
    }

    public static WallpaperReceiver register(Context context, UnlockListener listener) {
        WallpaperReceiver elBroadCastRecrver = new WallpaperReceiver(listener);

        IntentFilter filter = new IntentFilter();
        //注册用户开始使用手机
        filter.addAction(ACTION_SCREEN_OFF);
        filter.addAction(ACTION_USER_PRESENT);
        filter.addAction(ACTION_BATTERY_LOW);
        filter.addAction(ACTION_POWER_CONNECTED);
        filter.addAction(ACTION_POWER_DISCONNECTED);
        filter.addAction(ACTION_ADDITIONAL_BATTERY_CHANGED);

        // The returned instance is the one registered, so it is the object to pass to
        // unregisterReceiver later.
        context.registerReceiver(elBroadCastRecrver, filter);
        return elBroadCastRecrver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        InteractionEventType type = InteractionEventType.NONE;
        // A switch on a String throws NullPointerException when the intent carries no action.
        switch (action) {
            case ACTION_USER_PRESENT:
                //解锁
                type = InteractionEventType.UNLOCK;
                listener.onUnlock(true);

                //解锁事件
                com.wx.desktop.common.datacollection.DataCollectionManager.onUnlock();

                //解锁埋点
                EventTracker.getInstance().report(EventParamsFactory.buildUnlockEvent());
                break;
            case ACTION_SCREEN_OFF:
                // Screen off is only logged and the type stays NONE, so no trigger is sent for it.
                DeepOpenLogger.info(TAG, "onReceive action" + action);
                break;
            case ACTION_POWER_CONNECTED:
                type = InteractionEventType.CHARGESTART;
                // Connecting power marks the battery as not discharging, and disconnecting marks
                // it as discharging again.
                BatteryMonitor.setDischarging(false);
                break;
            case ACTION_POWER_DISCONNECTED:
                type = InteractionEventType.CHARGEEND;
                BatteryMonitor.setDischarging(true);
                break;
            case ACTION_BATTERY_LOW:
                type = InteractionEventType.LOWPOWER;
                break;
            case ACTION_ADDITIONAL_BATTERY_CHANGED:
                // The monitor is updated from this intent before its charge info is read, and each
                // such broadcast that arrives while the speed is CHARGE_QUICK sends another
                // QUICKCHARGE trigger.
                BatteryMonitor.onBatteryChanged(context, intent);
                if (BatteryMonitor.getInstance().getChargeInfo().chargeSpeedAction == ChargeSpeedAction.CHARGE_QUICK) {
                    type = InteractionEventType.QUICKCHARGE;
                }
                break;
            default:
                DeepOpenLogger.info(TAG, " default onReceive action" + action);
                break;
        }

        // Only unlock, power connect and disconnect, low battery and quick charge reach this point
        // with a type; screen off and unknown actions do not.
        if (type != InteractionEventType.NONE) {
            TriggerMsgObject msg = new TriggerMsgObject(TriggerType.PHONEEVENT);
            msg.eventType = type;
            SceneDispatcher.dispatch(SceneEvents.TRIGGER, msg);
        }
    }

}
