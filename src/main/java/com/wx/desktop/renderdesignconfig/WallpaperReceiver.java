/*
 * Listens for screen, unlock, battery and power broadcasts and forwards each meaningful one to a
 * Scene as a PHONEEVENT trigger inside a system SceneEvent. register builds the receiver,
 * subscribes it to six actions and returns the instance. Power connect and disconnect also update
 * BatteryHelper's disconnected flag. The additional battery broadcast runs BatteryHelper's speed
 * parsing and raises QUICKCHARGE only when the stored speed is quick. Screen-off is only logged.
 */
package com.wx.desktop.renderdesignconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.LogUtils;

import com.wx.desktop.pendantwallpapercommon.battery.BatteryHelper;
import com.wx.desktop.pendantwallpapercommon.battery.ChargeSpeedAction;
import com.wx.desktop.renderdesignconfig.scene.Scene;
import com.wx.desktop.renderdesignconfig.scene.TriggerEvent;
import com.wx.desktop.renderdesignconfig.scene.event.SceneEvent;
import com.wx.desktop.renderdesignconfig.scene.constant.EventConstants;
import com.wx.desktop.renderdesignconfig.scene.constant.InteractionEventType;
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType;

public class WallpaperReceiver extends BroadcastReceiver {
    Scene scene;

    public WallpaperReceiver(Scene scene) {
        this.scene = scene;
    }


    public static WallpaperReceiver register(Context context, Scene scene) {
        WallpaperReceiver smsReceiver = new WallpaperReceiver(scene);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Non-standard action; its intent goes to BatteryHelper.parseChargeSpeed, which reads the
        // chargertechnology extra from it.
        filter.addAction("android.intent.action.ADDITIONAL_BATTERY_CHANGED");
        // Registered without a scheduler, so onReceive runs on the main thread.
        context.registerReceiver(smsReceiver, filter);
        return smsReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InteractionEventType eventType = InteractionEventType.NONE;
        String action = intent.getAction();
        switch (action)
        {
            case Intent.ACTION_SCREEN_OFF:
            {
                LogUtils.log("WallpaperReceiver", "onReceive action" + action);
                // eventType stays NONE here, so nothing reaches the scene.
                break;
            }
            case Intent.ACTION_USER_PRESENT: {
                eventType = InteractionEventType.UNLOCK;
                //这里判断用户解锁完毕
                break;
            }
            case Intent.ACTION_BATTERY_LOW:
            {
                eventType = InteractionEventType.LOWPOWER;
                break;
            }
            case Intent.ACTION_POWER_CONNECTED:
                BatteryHelper.setDisconnected(false);
                eventType = InteractionEventType.CHARGESTART;
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                BatteryHelper.setDisconnected(true);
                eventType = InteractionEventType.CHARGEEND;
                break;
            case "android.intent.action.ADDITIONAL_BATTERY_CHANGED":
                BatteryHelper.parseChargeSpeed(context, intent);
                // parseChargeSpeed has just stored a speed, so getChargeInfo is non-null here;
                // SLOW and OUT send no event.
                if (BatteryHelper.getInstance().getChargeInfo().speedAction == ChargeSpeedAction.CHARGE_QUICK) {
                    eventType = InteractionEventType.QUICKCHARGE;
                }
                break;
            default:
                LogUtils.log("WallpaperReceiver", " default onReceive action" + action);
                break;
        }
        // Unlike RenderEngine, which passes TriggerEvents directly, this wraps the trigger as the
        // payload of a SceneEvent flagged systemEvent.
        if (eventType != InteractionEventType.NONE){
            TriggerEvent systemTriggerEvent = new TriggerEvent(TriggerType.PHONEEVENT);
            systemTriggerEvent.phoneEventType = eventType;
            SceneEvent sceneEvent = new SceneEvent();
            sceneEvent.eventFlag = EventConstants.systemEvent;
            sceneEvent.eventData = systemTriggerEvent;
            scene.onEvent(sceneEvent);
        }
    }

}
