/*
 * Returns fixed package-name strings typed as Object, so callers must cast.
 */
package com.oplus.compat.utils.util;

public class PlatformNames {
    public static Object getPlatformPackage() {
        return "com.heytap.appplatform";
    }
    public static Object getDispatcherPackage() {
        return "com.heytap.appplatform.dispatcher";
    }
}
