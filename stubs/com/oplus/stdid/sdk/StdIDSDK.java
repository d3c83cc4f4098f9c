package com.oplus.stdid.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import stdids.result.model.bean.StdIdsResult;

/**
 * Stand-in for the vendor standard-id SDK (the tree's own StdIDSDK stays unbuilt: the id service
 * client it talks to is missing). Each id is a random UUID made the first time it is asked for
 * and kept in the app's preferences, so it stays the same for the install, as a device id does.
 * Flags as the SDK takes them: 16 GUID, 8 OUID, 4 DUID, 2 AUID, 1 APID.
 */
public class StdIDSDK {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Ids can be had once the SDK was initialised. */
    public static boolean isSupported() {
        return appContext != null;
    }

    public static StdIdsResult getStdIds(Context context, int flags) {
        SharedPreferences prefs = (appContext != null ? appContext : context)
                .getSharedPreferences("stdid_sdk_ids", Context.MODE_PRIVATE);
        String ouid = id(prefs, flags, 8, "OUID");
        return new StdIdsResult(id(prefs, flags, 16, "GUID"), ouid, !ouid.isEmpty(),
                id(prefs, flags, 4, "DUID"), id(prefs, flags, 1, "APID"), id(prefs, flags, 2, "AUID"));
    }

    private static synchronized String id(SharedPreferences prefs, int flags, int flag, String key) {
        if ((flags & flag) == 0) {
            return "";
        }
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
