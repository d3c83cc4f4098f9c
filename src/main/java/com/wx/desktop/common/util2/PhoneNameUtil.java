/*
 * Reads device ROM-version and market-name system properties, choosing between two key families by
 * API level. It also switches a gesture wake-up setting, routed by OS version code and API level,
 * and records a wallpaper-setting flag in preferences.
 */
package com.wx.desktop.common.util2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import common.core.log.util.LogUtil2;
import com.alibaba.android.arouter.launcher.ARouter;

import com.heytap.basic.utils.device.OSVersionUtil;
import com.wx.desktop.api.adapter.IApiAdapterProvider;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.PreferenceUtil;

public class PhoneNameUtil {

    public static String getOplusRomVersion() {
        int i = Build.VERSION.SDK_INT;
        String sysOppoVer="";
        // API levels above 30 read the newer property key and 30 or below read the older one; for
        // example, API 31 reads the newer key and API 30 the older one.
        if(i > 30){
            sysOppoVer = DeviceInfoUtil.getSystemProperty("ro.build.version.oplusrom");
        }else{
            sysOppoVer = DeviceInfoUtil.getSystemProperty("ro.build.version.opporom");
        }
        return sysOppoVer;
    }

    public static String getMarketName() {
        int i = Build.VERSION.SDK_INT;
        String marketName ="";
        if(i > 30){
            marketName = DeviceInfoUtil.getSystemProperty("ro.vendor.oplus.market.name");
        }else{
            marketName = DeviceInfoUtil.getSystemProperty("ro.oppo.market.name");
        }
        return marketName;
    }

    /**
     * 手机控制点亮屏
     */
    public static void setGestureWakeUp(boolean isOpen, Context context) {
        // An OS version code of -1 or a null context ends the call before any setting is written.
        int osVer = OSVersionUtil.getOSVersionCode();
        if(osVer==-1||context==null) {
            LogUtil2.warn("PhoneNameUtil", "setGestureWakeUp ----------- osVer == -1 return");
            return;
        }
        try {
            LogUtil2.warn("PhoneNameUtil", "setGestureWakeUp ----------- osVer : " + osVer);
            String keyStr = "oppo_gesture_wake_up_arouse";
            // The setting key depends on the OS version code: 22 and above use the newer name.
            if (osVer >= 22) {
                keyStr = "oplus_customize_gesture_wake_up_arouse";
            }

            // Converted to 1 or 0 because the setting is stored as an int.
            int isEnable = 0;
            if (isOpen)
                isEnable = 1;

            LogUtil2.info("PhoneNameUtil", "setGestureWakeUp ---------- isOpen: " + isOpen
                    + " ,osVer : " + osVer + " , keyStr : " + keyStr);
            boolean result;
            // Above API 31 (S) the secure setting is written directly, which requires the
            // secure-settings write permission. On 31 and below, the key and value go to the
            // adapter that ARouter finds, and its boolean result is only logged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S){
                result = Settings.Secure.putInt(context.getContentResolver(),
                        keyStr, isEnable);
            }else{
                IApiAdapterProvider adapterProvider = ARouter.getInstance().navigation(IApiAdapterProvider.class);
                result = adapterProvider.isUdsDisplayApiAvailable(keyStr, isEnable);
            }
            LogUtil2.debug("PhoneNameUtil", "setGestureWakeUp: result=" + result);
        } catch (Exception e) {
            LogUtil2.error("PhoneNameUtil", "setGestureWakeUp", e);
        }
    }

    /** Marks that the app is setting its live wallpaper (true) or has stopped it (false). */
    public static void setSettingWallpaper(boolean isSetting, Context context) {
        LogUtil2.info("PhoneNameUtil", "setSettingWallpaper: " + isSetting);
        PreferenceUtil.putBoolean("setting_wallpaper", isSetting);
    }
}
