/*
 * Answers ID lookups either from the standard ID provider through OuidCache or from
 * FallbackIdHelper, depending on static flags that StdIDSDK.init sets. getStdId and the batch path
 * in StdIDSDK pick the route by useStdIdProvider. The provider route first passes through
 * canQuery. Before init runs, useStdIdProvider is false, so every lookup goes to the fallback.
 */
package com.oplus.stdid.sdk;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import idservice.client.core.impl.FallbackIdHelper;
import idservice.client.core.impl.IdUtils;

public class IdHelper {

    /**
     * Written by StdIDSDK.init: initialized at its end, stdidAppAvailable from the package probe,
     * and useStdIdProvider set equal to stdidAppAvailable.
     */
    public static boolean initialized = false;
    public static boolean stdidAppAvailable = false;
    public static boolean useStdIdProvider = false;

    /**
     * 获取单个id的方法.
     * @param context context.
     * @param flag id flag.
     * @param idKey id key.
     * @return id.
     */
    public static String getStdId(Context context, int flag, String idKey) {
        HashMap<String, String> map;
        if (useStdIdProvider) {
            // On the provider route, a failed precondition yields an empty string instead of a
            // lookup.
            if (!canQuery()) {
                return "";
            }
            map = queryIds(context, flag);
        } else {
            map = FallbackIdHelper.fetchIds(context, flag);
        }
        // A key missing from the returned map yields "" rather than null.
        return map.get(idKey) != null ? map.get(idKey) : "";
    }

    public static HashMap<String, String> queryIds(Context context, int flag) {
        int result = IdUtils.checkFlags(flag);
        // Any check result other than 10000 is thrown as a RuntimeException whose message is that
        // result.
        if (result != 10000) {
            throw new RuntimeException("" + result);
        }
        List<String> keyList = IdUtils.getKeyList(flag);
        // Passes the application context when one exists, otherwise the given context unchanged,
        // which may be null.
        return OuidCache.getInstance()
                .getIds(context != null && context.getApplicationContext() != null
                        ? context.getApplicationContext() : context, keyList);
    }

    public static boolean canQuery() {
        if (!initialized) {
            Log.e("IDHelper", "1001");
            return false;
        }
        if (!stdidAppAvailable) {
            Log.e("IDHelper", "1002");
            return false;
        }
        // Queries on the main thread are refused and logged as 1003.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e("IDHelper", "1003");
            return false;
        }

        return true;
    }

    public static boolean isAvailable() {
        if (useStdIdProvider) {
            if (!initialized) {
                Log.e("IDHelper", "1001");
            }
            // A missing init is only logged here; the availability flag is still returned.
            return stdidAppAvailable;
        } else {
            if (!FallbackIdHelper.initialized) {
                Log.e("IDHelper", "1001");
            }
            return FallbackIdHelper.opAppAvailable || FallbackIdHelper.legacyAppAvailable;
        }
    }
}
