/*
 * Reads Android system properties by calling android.os.SystemProperties.get(String, String)
 * through reflection, caching the Method after the first successful lookup.
 */
package com.wx.desktop.core.utils;

import com.common.log.api.LogUtil;

import java.lang.reflect.Method;

public class SystemPropertyUtils {

    /**
     * Throwing here stops the class from being instantiated, even through reflection.
     */
    private SystemPropertyUtils(){
        throw new IllegalStateException("Utility class");
    }

    private static volatile Method getMethod = null;

    public static String getProperty(String key, String defaultValue) {
        try {
            // Double-checked locking on the volatile field lets one thread perform the lookup
            // while others see the fully assigned Method; a failed lookup leaves it null, so a
            // later call tries again.
            if (getMethod == null) {
                synchronized (SystemPropertyUtils.class) {
                    if (getMethod == null) {
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Class[] parameters = {String.class, String.class};
                        Method method = c.getDeclaredMethod("get", parameters);
                        getMethod = method;
                    }
                }
            }

            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            LogUtil.error("SystemPropertyUtils", e);
        }
        return defaultValue;
    }
}
