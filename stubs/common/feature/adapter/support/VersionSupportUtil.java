package common.feature.adapter.support;

import android.content.Context;
import android.provider.Settings;

import com.oplus.epona.Epona;

/**
 * Stand-in for the vendor feature-adapter SDK's secure-settings write, which the system's
 * privileged side performs for the app up to Android 12 (from 13 on the app writes
 * Settings.Secure itself). Here the value is written to Settings.Secure through the context Epona
 * was initialised with; false when that is not possible.
 */
public class VersionSupportUtil {
    public static boolean isVersionSupported(String key, int value) {
        Context context = Epona.getContext();
        if (context == null) {
            return false;
        }
        try {
            return Settings.Secure.putInt(context.getContentResolver(), key, value);
        } catch (SecurityException e) {
            return false;
        }
    }
}
