package common.feature.adapter.support;

import android.content.Context;
import android.provider.Settings;

import com.oplus.epona.Epona;

/**
 * Stand-in for the vendor feature-adapter SDK's system-settings writes, which the system's
 * privileged side performs for the app up to Android 12 (from 13 on the app writes
 * Settings.System itself). Here the value is written to Settings.System through the context Epona
 * was initialised with; false when that is not possible.
 */
public class FeatureSupportUtil {
    public static boolean isFeatureSupported(String key, int value) {
        Context context = Epona.getContext();
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.putInt(context.getContentResolver(), key, value);
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(String key, String value) {
        Context context = Epona.getContext();
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.putString(context.getContentResolver(), key, value);
        } catch (SecurityException e) {
            return false;
        }
    }
}
