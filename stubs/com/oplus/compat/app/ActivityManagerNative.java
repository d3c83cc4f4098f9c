package com.oplus.compat.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.oplus.epona.Epona;

/**
 * Stand-in for the vendor compat SDK's activity manager calls (the system answers them through the
 * Epona platform; here the package manager of the context Epona was initialized with answers).
 */
public class ActivityManagerNative {

    /** Whether the component is declared (activity or service) and not disabled. */
    public static boolean isActivityAvailable(ComponentName componentName) {
        Context context = Epona.getContext();
        if (context == null || componentName == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pm.getServiceInfo(componentName, 0);
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        }
        return pm.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
