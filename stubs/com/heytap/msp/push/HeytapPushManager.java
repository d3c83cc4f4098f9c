package com.heytap.msp.push;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the vendor push SDK. No push service runs here, so push is reported as not
 * supported and nothing gets a register id.
 */
public class HeytapPushManager {
    /** Error code of a registration no service can take. */
    public static final int CODE_NOT_SUPPORTED = -1;

    private static Context appContext;

    public static void init(Context context, boolean logEnabled) {
        appContext = context.getApplicationContext();
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, "push not supported");
        }
    }

    /** Null: nothing was registered. */
    public static String getRegisterID() {
        return null;
    }

    public static int getSDKVersionCode() {
        return 0;
    }

    /** Opens the system notification settings of the app. */
    public static void openNotificationSettings() {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, appContext.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
