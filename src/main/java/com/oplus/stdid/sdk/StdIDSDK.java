/*
 * Public static entry point of the ID SDK. init probes installed packages in order:
 * com.oplus.stdid first, then an OP app package, then a legacy package. It records the result in
 * IdHelper and FallbackIdHelper flags that every later call reads. The single-ID getters log a
 * code and call IdHelper.getStdId with a flag paired to one key name. getStdIds fetches a map for
 * the given flags and turns it into a StdIdsResult. resetOUID works only on the fallback route
 * when init has chosen the OP_APP provider.
 */
package com.oplus.stdid.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Map;

import idservice.client.core.base.BaseIdCache;
import idservice.client.core.base.IdProviderClient;
import idservice.client.core.impl.DefaultIdCache;
import idservice.client.core.impl.FallbackIdHelper;
import idservice.client.core.impl.IdUtils;
import idservice.client.core.impl.LegacyIdClient;
import idservice.client.core.impl.OpAppIdClient;
import idservice.client.core.impl.RewardListenerHolder;
import stdids.result.model.bean.StdIdsResult;

public class StdIDSDK {

    /**
     * No-op; kept only for API compatibility.
     */
    @Deprecated
    public static void clear(Context context) {

    }

    /**
     * 获取GUID
     *
     * @param context Context
     * @return guid
     */
    @Deprecated
    public static String getGUID(Context context) {
        RewardListenerHolder.log("2001");
        // Each getter pairs one flag value with the key it reads: 16 GUID, 8 OUID, 4 DUID, 2 AUID,
        // 1 APID.
        return IdHelper.getStdId(context, 16, "GUID");
    }

    /**
     * 获取OUIDStatus
     *
     * @param context Context
     * @return OUID状态为TRUE时返回true，否则返回false
     */
    @Deprecated
    public static boolean getOUIDStatus(Context context) {
        RewardListenerHolder.log("2002");
        // On the provider route, OUID status is always reported as false without any lookup.
        if (IdHelper.useStdIdProvider) {
            return false;
        } else {
            Map<String, String> map = FallbackIdHelper.fetchIds(context, 32);
            // A missing status counts as "FALSE"; the comparison ignores case, so "true" also
            // yields true.
            String ouidStatus = map.get("OUID_STATUS") == null ? "FALSE"
                    : map.get("OUID_STATUS");
            return "TRUE".equalsIgnoreCase(ouidStatus);
        }
    }

    /**
     * 获取OUID
     *
     * @param context Context
     * @return ouid
     */
    @Deprecated
    public static String getOUID(Context context) {
        RewardListenerHolder.log("2003");
        return IdHelper.getStdId(context, 8, "OUID");
    }

    /**
     * 获取DUID
     *
     * @param context Context
     * @return duid
     */
    @Deprecated
    public static String getDUID(Context context) {
        RewardListenerHolder.log("2004");
        return IdHelper.getStdId(context, 4, "DUID");
    }

    /**
     * 获取AUID
     *
     * @param context Context
     * @return auid
     */
    @Deprecated
    public static String getAUID(Context context) {
        RewardListenerHolder.log("2005");
        return IdHelper.getStdId(context, 2, "AUID");
    }

    /**
     * 获取APID
     *
     * @param context Context
     * @return apid
     */
    @Deprecated
    public static String getAPID(Context context) {
        RewardListenerHolder.log("2006");
        return IdHelper.getStdId(context, 1, "APID");
    }

    /**
     * 获取OUID、GUID、DUID、AUID、APID和OUID status
     *
     * @param context Context
     * @param flags   需要获取的ID的标志位
     * @return 包含guid、ouid、ouidstatus、duid、apid和auid的结果
     */
    public static StdIdsResult getStdIds(Context context, int flags) {
        RewardListenerHolder.log("2022");
        Map<String, String> map;
        // Uses the same route choice as IdHelper.getStdId. On the provider route, a failed
        // canQuery returns an all-empty result instead of throwing.
        if (IdHelper.useStdIdProvider) {
            if (IdHelper.canQuery()) {
                map = IdHelper.queryIds(context, flags);
            } else {
                return new StdIdsResult("", "", false, "", "", "");
            }
        } else {
            map = FallbackIdHelper.fetchIds(context, flags);
        }
        // Keys absent from the map become empty strings, so fields for IDs that were not requested
        // come back empty.
        String guid = map.get("GUID") == null ? "" : map.get("GUID");
        String ouid = map.get("OUID") == null ? "" : map.get("OUID");
        String ouidStatus = map.get("OUID_STATUS") == null ? "FALSE"
                : map.get("OUID_STATUS");
        // isSupport is true only when OUID_STATUS equals "TRUE", ignoring case.
        boolean isSupport = "TRUE".equalsIgnoreCase(ouidStatus);
        String auid = map.get("AUID") == null ? "" : map.get("AUID");
        String apid = map.get("APID") == null ? "" : map.get("APID");
        String duid = map.get("DUID") == null ? "" : map.get("DUID");
        // The constructor order is guid, ouid, isSupport, duid, apid, auid, which differs from the
        // order of the local variables above.
        return new StdIdsResult(guid, ouid, isSupport, duid, apid, auid);
    }

    /**
     * 判断是否支持获取唯一标识
     *
     * @return true: 支持, false: 不支持
     */
    public static boolean isSupported() {
        return IdHelper.isAvailable();
    }

    /**
     * Sdk版本号
     *
     * @return sdk version
     */
    public static String getSDKVersion() {
        return "1.0.6";
    }

    /**
     * 重置OUID
     *
     * @param context Context
     * @return "TRUE" or "FALSE"
     */
    public static String resetOUID(Context context) {
        // Resetting is unavailable on the provider route and returns "FALSE" at once.
        if (IdHelper.useStdIdProvider) {
            return "FALSE";
        }
        RewardListenerHolder.log(" 2020");
        if (FallbackIdHelper.isReady()) {
            BaseIdCache idCache = DefaultIdCache.getInstance();
            Context appContext = FallbackIdHelper.getAppContext(context);
            // Only the OP_APP provider type set by init supports a reset; an empty provider type
            // falls through to "FALSE".
            if (idCache.providerType.equals("OP_APP")) {
                if (idCache.cachedIds.size() > 0 && idCache.cachedIds.get("OUID") != null) {
                    // Dropping the cached OUID means a later read cannot be served the old value
                    // from this cache.
                    idCache.cachedIds.remove("OUID");
                }
                // prepareReset runs before the RESET_OUID request is sent. "TRUE" reports that the
                // request was issued, not a confirmed new OUID.
                IdUtils.prepareReset(appContext);
                ArrayList<String> list = new ArrayList<>();
                list.add("RESET_OUID");
                OpAppIdClient.Holder.INSTANCE.requestIds(appContext, list, false);
                return "TRUE";
            }
        }
        return "FALSE";
    }

    /**
     * Sdk是否打印日志
     *
     * @param loggable true: 打印Log, false: 不打印Log
     */
    public static void setLoggable(boolean loggable) {
        // Global switch read by RewardListenerHolder for all SDK logging.
        RewardListenerHolder.loggable = loggable;
    }

    /**
     * 初始化操作
     *
     * @param context Context
     */
    public static void init(Context context) {
        IdProviderClient stdIdClient = StdIdClient.Holder.INSTANCE;
        // Prefers the application context. The context must be non-null, because getPackageManager
        // is called on it next.
        stdIdClient.context = context == null || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
        RewardListenerHolder.log("2008");
        long legacyVersionCode;
        boolean valid = false;
        try {
            PackageInfo info = stdIdClient.context.getPackageManager()
                    .getPackageInfo("com.oplus.stdid", 0);
            // The stdid app counts as usable only if it is installed, has versionCode at least 1,
            // and passes IdUtils.checkPackage.
            if (info != null && info.versionCode >= 1) {
                if (IdUtils.checkPackage(stdIdClient.context, "com.oplus.stdid")) {
                    valid = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            valid = false;
        }
        IdHelper.stdidAppAvailable = valid;
        // When the stdid app is usable, the fallback probes are skipped and
        // FallbackIdHelper.initialized is left unchanged.
        if (valid) {
            IdHelper.useStdIdProvider = true;
        } else {
            IdHelper.useStdIdProvider = false;
            IdProviderClient opAppClient = OpAppIdClient.Holder.INSTANCE;
            opAppClient.context = FallbackIdHelper.getAppContext(context);
            String packageName = IdUtils.resolvePackageName("");
            RewardListenerHolder.log("2008:" + packageName);
            boolean opAppValid;
            try {
                PackageInfo opAppInfo = opAppClient.context.getPackageManager()
                        .getPackageInfo(packageName, 0);
                // The OP app needs the same three conditions as the stdid app: present,
                // versionCode at least 1, and passing checkPackage.
                if (opAppInfo == null || opAppInfo.versionCode < 1
                        || !IdUtils.checkPackage(opAppClient.context, packageName)) {
                    opAppValid = false;
                } else {
                    opAppValid = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                opAppValid = false;
            }
            FallbackIdHelper.opAppAvailable = opAppValid;
            if (opAppValid) {
                // OP_APP is the provider type that resetOUID later checks for.
                DefaultIdCache.getInstance().providerType = "OP_APP";
            } else {
                IdProviderClient legacyClient = LegacyIdClient.Holder.INSTANCE;
                legacyClient.context = FallbackIdHelper.getAppContext(context);
                String legacyPackageName = IdUtils.resolvePackageName("");
                RewardListenerHolder.log("2008:" + legacyPackageName);
                boolean legacyValid = false;
                try {
                    PackageInfo legacyInfo = legacyClient.context.getPackageManager()
                            .getPackageInfo(legacyPackageName, 0);
                    if (legacyInfo != null) {
                        // Above Android P the legacy app is never accepted. On P the long version
                        // code is read, since getLongVersionCode exists from API 28; below P the
                        // int versionCode is used.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            RewardListenerHolder.log("");
                        } else {
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                                legacyVersionCode = legacyInfo.getLongVersionCode();
                            } else {
                                legacyVersionCode = legacyInfo.versionCode;
                            }
                            RewardListenerHolder.log("2008: " + legacyVersionCode);
                            // The legacy app is accepted only at version code 11200 or above.
                            if (legacyVersionCode >= 11200L) {
                                legacyValid = true;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {

                }
                FallbackIdHelper.legacyAppAvailable = legacyValid;
                // An empty provider type makes resetOUID return "FALSE" on this route.
                DefaultIdCache.getInstance().providerType = "";
            }
            FallbackIdHelper.initialized = true;
        }
        // Set on every path, so IdHelper.canQuery passes its first check after any init call.
        IdHelper.initialized = true;
    }

}
