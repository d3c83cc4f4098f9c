package idservice.client.core.impl;

import android.content.Context;

import java.util.HashMap;

/** Stand-in for the vendor id SDK client (its id provider apps are not on this host): ids from the fallback providers when the stdid app is absent. */
public final class FallbackIdHelper {
    public static boolean initialized = false;
    public static boolean opAppAvailable = false;
    public static boolean legacyAppAvailable = false;

    public static boolean isReady() {
        return initialized && (opAppAvailable || legacyAppAvailable);
    }

    public static Context getAppContext(Context context) {
        return context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Empty when no fallback provider is available. */
    public static HashMap<String, String> fetchIds(Context context, int flag) {
        if (!isReady()) {
            return new HashMap<>();
        }
        return DefaultIdCache.getInstance().getIds(getAppContext(context), IdUtils.getKeyList(flag));
    }
}
