/*
 * Reads device model and OS version properties and toggles the gesture wake-up secure setting.
 * Which system property key is read depends on whether the Android API level is above 30 (R):
 * newer devices read V_12_MARKET_KEY or ROM_KEY_2, older ones V_11_MARKET_KEY or ROM_KEY_1.
 * Version codes and names come straight from OSVersionUtil. setGestureWakeUp chooses the setting
 * name from the OS version code and the write path from the API level.
 */
package com.wx.desktop.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.heytap.basic.utils.device.OSVersionUtil;
import com.wx.desktop.api.privateapi.ISystemPrivateApiModule;

/**
 * PhonePropertyUtil
 *
 * @des : 手机系统属性工具类
 */
public class PhonePropertyUtil {

    private static final String TAG = "PhoneNameUtil";

    //v12 市场 key
    private static final String V_12_MARKET_KEY = "ro.vendor.oplus.market.name";
    //v11 市场 key
    private static final String V_11_MARKET_KEY = "ro.oppo.market.name";
    //ROM 标识位
    private static final double OS_VER_FLAG = 11.3;

    private static final String ROM_KEY_1 = "ro.build.version.opporom";

    private static final String ROM_KEY_2 = "ro.build.version.oplusrom";

    private static final String GESTURE_WAKE_UP_OLD = "oppo_gesture_wake_up_arouse";
    private static final String GESTURE_WAKE_UP_NEW = "oplus_customize_gesture_wake_up_arouse";

    /**
     * 获取手机市场名称
     * SDK_INT > R 读取 oplus key，否则读取 oppo key
     */
    public static String getOppoPhoneName() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return DeviceInfoUtil.getSystemPropertyValue(V_12_MARKET_KEY);
        } else {
            return DeviceInfoUtil.getSystemPropertyValue(V_11_MARKET_KEY);
        }
    }

    /**
     * colorOS 版本
     */
    public static String getColorOsVersionName() {
        // Same API split as getOppoPhoneName: above R reads ROM_KEY_2, R and below read ROM_KEY_1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return DeviceInfoUtil.getSystemPropertyValue(ROM_KEY_2);
        } else {
            return DeviceInfoUtil.getSystemPropertyValue(ROM_KEY_1);
        }
    }

    /**
     * OSVERSION CODE
     */
    public static int getOplusOsVersionCode() {
        return OSVersionUtil.getOSVersionCode();
    }

    /**
     * OSVERSION  NAME
     */
    public static String getOplusOsVersionName() {
        String osVersionName = OSVersionUtil.getOsVersion();
        return osVersionName;
    }


    /**
     * 设置颜色OS 手势唤醒
     */
    public static void setGestureWakeUp(boolean isOpen, Context context) {
        // A version code of -1 or a null context aborts without writing, although the log text
        // mentions only the version.
        int osVer = OSVersionUtil.getOSVersionCode();
        if(osVer == -1 ||  context == null){
            Alog.e(TAG,"setGestureWakeUp ----------- osVer == -1 return");
            return;
        }
        try {
            Alog.e(TAG,"setGestureWakeUp ----------- osVer : " + osVer);
            String keyStr;
            // Version codes below 22 use the older setting name and 22 and above the newer one;
            // for example, 21 writes GESTURE_WAKE_UP_OLD.
            if (osVer < 22) {
                keyStr = GESTURE_WAKE_UP_OLD;
            } else {
                keyStr = GESTURE_WAKE_UP_NEW;
            }
            Alog.i(TAG,"setGestureWakeUp ---------- isOpen: " + isOpen + " ,osVer : " + osVer + " , keyStr : " + keyStr);
            boolean result = false;
            // Above API 31 (S) the value 1 or 0 is written directly with Settings.Secure.putInt;
            // on 31 and below it goes through the private API module, and if that module is
            // unavailable nothing is written and result stays false.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                result = Settings.Secure.putInt(context.getContentResolver(),keyStr,isOpen ? 1 : 0);
            }else{
                ISystemPrivateApiModule systemPrivateApiModule = ISystemPrivateApiModule.Companion.get();
                if(systemPrivateApiModule != null) {
                    result = systemPrivateApiModule.settingSecurePutInt(keyStr,isOpen ? 1 : 0);
                }
            }
            // The outcome is only logged; callers get no success signal, and exceptions from
            // either write path are caught below.
            Alog.d(TAG,"setGestureWakeUp: result="+result);
        } catch (Exception e) {
            Alog.e(TAG, "setGestureWakeUp", e);
        }
    }
}
