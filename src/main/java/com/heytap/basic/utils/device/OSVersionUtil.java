/*
 * Reads the system version code by reflection and the version name from system properties, then
 * compares the code with a fixed threshold. The class, method and property names all come from
 * SystemInfoXor8Provider.
 */
package com.heytap.basic.utils.device;

import java.lang.reflect.Method;

import com.heytap.basic.utils.system.SystemInfoXor8Provider;
import com.wx.desktop.core.utils.SystemPropertyUtils;

public class OSVersionUtil {

    private static final int OPLUS_OS_12_0 = 23;

    private static final String DEFAULT_NULL = "";

    private OSVersionUtil() {
    }

    public static int getOSVersionCode() {
        int osVersionCode = 0;
        // Any failure, such as a missing class or method or a null result, is caught, so the
        // method returns 0 instead of throwing.
        try {
            Class<?> clazz = Class.forName(SystemInfoXor8Provider.clazzColorSysBuild());
            if (clazz == null) {
                return 0;
            }
            Method method = clazz.getDeclaredMethod(SystemInfoXor8Provider.methodColorSysVersion());
            osVersionCode = (Integer) method.invoke(clazz);
        } catch (Exception e) {
            // do nothing
        }
        return osVersionCode;
    }

    public static String getOsVersion() {
        String osVersion = SystemPropertyUtils.getProperty(SystemInfoXor8Provider.romVersionPropertyOPlusSystemName(), DEFAULT_NULL);
        // The second property is read only when the first is unset or empty, and if both are
        // empty, "" is returned.
        if (DEFAULT_NULL.equals(osVersion)) {
            osVersion = SystemPropertyUtils.getProperty(SystemInfoXor8Provider.romVersionPropertySystemName(), DEFAULT_NULL);
        }
        return osVersion;
    }

    public static boolean isAboveOs12() {
        int osVersionCode = getOSVersionCode();
        // An unreadable code gives 0 and so false; for example, 23 gives true and 22 gives false.
        return osVersionCode >= OPLUS_OS_12_0;
    }

}
