/*
 * Keeps the latest battery-temperature reading from a broadcast in a static field that any thread
 * can read.
 */
package com.heytap.statistics.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.log.api.LogUtil;

public class TemperatureBroadcastReceiver extends BroadcastReceiver {
    public static TemperatureBroadcastReceiver instance;
    /**
     * Holds 24 until the first broadcast arrives; volatile so readers on other threads see the
     * newest value.
     */
    public static volatile int temperature = 24;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without this extra sets the value to 0, not back to 24.
            temperature = intent.getIntExtra("currenttemperature", 0);
            LogUtil.log("TemperatureBroadcastReceiver", "Temperature  is " + temperature);
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }
}
