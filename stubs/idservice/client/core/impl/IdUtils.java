package idservice.client.core.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): id flags and keys, cache times, provider package checks. */
public final class IdUtils {
    private static final String[] KEYS = {"APID", "AUID", "DUID", "OUID", "GUID", "OUID_STATUS"};

    /** 10000 when every bit of the flag names an id. */
    public static int checkFlags(int flag) {
        return flag > 0 && flag < (1 << KEYS.length) ? 10000 : 10001;
    }

    public static List<String> getKeyList(int flag) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            if ((flag & (1 << i)) != 0) {
                keys.add(KEYS[i]);
            }
        }
        return keys;
    }

    public static long getCacheDuration(String key) {
        return 24L * 60 * 60 * 1000;
    }

    /** Whether the provider package is installed. */
    public static boolean checkPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The provider package name, given hidden in the SDK; not decoded here, so it names none. */
    public static String resolvePackageName(String hidden) {
        return hidden;
    }

    /** The next OUID request makes a new one (the caller asks with "RESET_OUID"). */
    public static void prepareReset(Context context) {
    }
}
