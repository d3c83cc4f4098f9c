package common.network.util.status.system.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The system's network settings for the in-app pages' "no network" view: airplane mode, the
 * network settings screen and the Wi-Fi settings (for a network that needs signing in).
 */
public final class NetworkSettingHelper {

    private NetworkSettingHelper() {
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void openNetworkSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** The Wi-Fi settings, where a network that needs signing in offers its sign-in page. */
    public static void openNetworkAuthentication(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no screen for it on this device
        }
    }
}
