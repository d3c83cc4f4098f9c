/*
 * Turns power and battery broadcasts into calls on the PlaybackListener given to the constructor.
 * Power connected maps to onStart, disconnected to onStop, battery okay to onResume and battery
 * low to onPause. Each call carries a count read from the intent's extras. Battery-changed
 * broadcasts are ignored. Any other action is only logged.
 */
package com.wx.desktop.pendant.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.core.log.util.LogUtil2;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.listener.PlaybackListener;

/**
 * power的广播接收器
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
    private final String TAG = PendantPaths.buildTag(PowerConnectionReceiver.class.getSimpleName());
    /**
     * Extra key whose int value is read into count and passed on to every listener callback.
     */
    private static final String QUICK_ACTION = "chargertechnology";
    /**
     * May be null; each branch checks it before calling, so a null listener turns a broadcast into
     * a no-op.
     */
    private PlaybackListener listener;

    public PowerConnectionReceiver(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            String action = intent.getAction();
            // Defaults to 1 when the intent has no such extra, so a plain system broadcast still
            // reports a count of 1.
            int count = intent.getIntExtra(QUICK_ACTION, 1);
            switch (action){
                //电池充电
                case Intent.ACTION_POWER_CONNECTED:
                    if (listener!=null){
                        listener.onStart(count);
                    }
                    break;
                //停止充电
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (listener!=null){
                        listener.onStop(count);
                    }
                    break;
                //电量可用
                case Intent.ACTION_BATTERY_OKAY:
                    if (listener!=null){
                        listener.onResume(count);
                    }
                    break;
                //电量低
                case Intent.ACTION_BATTERY_LOW:
                    if (listener!=null){
                        listener.onPause(count);
                    }
                    break;
                //充电状态，或者电池的电量发生变化
                case Intent.ACTION_BATTERY_CHANGED:
                    //暂时可以不用处理
                    break;
                // Reached only for actions outside the five handled here, for example one the
                // receiver was registered for by mistake; it is logged and nothing else happens.
                default:
                    LogUtil2.info(TAG, "onReceive switch default action ="+action);
            }
        }
    }
}
