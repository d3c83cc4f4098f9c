/*
 * Static helpers that start two mediation ad SDKs, build and store a device identifier, count
 * reward-ad shows in preferences and send ad events to a stats endpoint. Each reportAdv and
 * reportGro helper passes fixed key and method codes into reportEvent. reportEvent needs
 * statsReporter to be set through setStatsReporter, and it drops the event while statsReporter is
 * null or the device is offline. The app name, privacy config and debug flag all come from the
 * static adConfig, which also feeds both SDK init calls. App version and manufacturer are cached
 * in static fields after their first non-empty lookup.
 */
package app.ads.sdk;

import lib.ad.union.common.log.AdLogger;
import adkit.core.common.base.util.AdPrefs;
import shared.common.core.ads.util.NetworkType;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.server.api.AdApi;
import ad.server.api.AdApiClient;
import ad.server.api.NoopCallback;

import app.ad.reward.baidu.BDAdInitializer;

import ad.mediation.oppo.OppoInitListener;
import ad.mediation.vivo.VivoInitListener;
import ad.mediation.vivo.VivoPrivacyController;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdConfig;
import com.lorvevia.union.ad.sdk.LorveviaPrivacyConfig;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class AdSdkHelper {
    /**
     * reportEvent reads this once into a local and drops every report while it is null; its
     * context and appKey supply the device id, app version and pid.
     */
    public static AdApiClient statsReporter;
    public static String appVersion;
    /**
     * initMobAd checks this flag twice; it is volatile so the first check, made without the lock,
     * sees a value written on another thread.
     */
    public static volatile boolean adInitialized;
    /**
     * Same twice-checked guard, used by initVivoAd.
     */
    public static volatile boolean vivoInitialized;
    public static String manufacturer;
    public static Application application;

    /**
     * Joins type, SDK id and ads id with "::", so a, 7 and 9 give "a::7::9"; recordRewardShow uses
     * the result as the key of each placement's counter.
     */
    public static String buildAdKey(AdSdkConfigModel item) {
        return item.getSdk_type() + "::" + item.getSdk_id() + "::" + item.getAds_id();
    }

    /**
     * Null and finishing activities count as destroyed; isDestroyed exists only from API 17, so
     * older devices rely on isFinishing alone.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stores the flag and returns the same value, so a caller can assign and test it in one
     * expression.
     */
    public static boolean setAdInitialized(boolean adInitialized) {
        AdSdkHelper.adInitialized = adInitialized;
        return adInitialized;
    }

    public static void setStatsReporter(AdApiClient reporter) {
        statsReporter = reporter;
    }

    /**
     * initMobAd and initVivoAd lock on the same BDAdInitializer class object, so they also wait
     * for each other. Catching Error as well as Exception turns a linkage error or SDK failure
     * into a warning instead of a crash. The debug flag comes from adConfig through isAdDebug.
     */
    public static void initMobAd(Application application, String appId) {
        try {
            if (!adInitialized) {
                synchronized (BDAdInitializer.class) {
                    if (!adInitialized) {
                        InitParams params = new InitParams.Builder()
                                .setDebug(isAdDebug())
                                .build();
                        MobAdManager.getInstance().init(application, appId, params, new OppoInitListener());
                    }
                }
            }
        } catch (Exception | Error e) {
            AdLogger.warn("oppo is not implemented");
        }
    }

    /**
     * Returns an empty string, not null, while adConfig is unset.
     */
    public static String getAppName() {
        if (adConfig != null) {
            return adConfig.getAppName();
        }
        return "";
    }

    /**
     * Builds the id once and caches it in preferences under key_own_device_id, so later calls and
     * restarts return the same value. The source string is android_id, or a random UUID, followed
     * by brand, product, device and model, with empty parts skipped. When the random fallback is
     * used, the id lasts only as long as the stored preference.
     */
    public static String getDeviceId(Context context) {
        String deviceId = AdPrefs.getInstance(context).preferences.getString("key_own_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // android_id 为空或为已知的重复值时改用随机值
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            StringBuffer buffer = new StringBuffer(androidId);
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                buffer.append(brand);
            }
            String product = Build.PRODUCT;
            if (!TextUtils.isEmpty(product)) {
                buffer.append(product);
            }
            String device = Build.DEVICE;
            if (!TextUtils.isEmpty(device)) {
                buffer.append(device);
            }
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                buffer.append(model);
            }
            // The hashCode of the whole string becomes the UUID's high 64 bits and android_id's
            // hashCode the low 64 bits; both are sign-extended ints.
            deviceId = new UUID(buffer.toString().hashCode(), androidId.hashCode()).toString();
            AdPrefs.getInstance(context).preferences.edit().putString("key_own_device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Adds one to the counter for this placement in the map from getRewardShowCounts, so a first
     * show stores 1, then writes the whole map back as JSON under key_reward_ad_show_count. A null
     * item, or one with a negative total, is not counted. If serialization fails, the stored value
     * stays as it was.
     */
    public static void recordRewardShow(Context context, AdSdkConfigModel item) {
        if (item == null) {
            return;
        }
        if (item.getTotal() < 0) {
            return;
        }
        final AdPrefs adPrefs = AdPrefs.getInstance(context);
        Map<String, Integer> map = adPrefs.getRewardShowCounts();
        final String key = buildAdKey(item);
        Integer count = map.get(key);
        if (count == null) {
            count = 0;
        }
        count++;
        map.put(key, count);
        AdPrefs prefs = AdPrefs.getInstance(context);
        try {
            prefs.preferences.edit().putString("key_reward_ad_show_count", prefs.serializer.toJson(map)).apply();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Caches versionName in the static appVersion. A failed or empty lookup stores "", which fails
     * the isEmpty check, so the package manager is asked again on the next call.
     */
    public static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            appVersion = pi.versionName;
        } catch (Exception e) {
            // ignore
        }
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = "";
        }
        return appVersion;
    }

    /**
     * Caches like getAppVersion: an empty Build.MANUFACTURER is stored as "" and read again on
     * every call.
     */
    public static String getManufacturer() {
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer;
        }

        manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        return manufacturer;
    }

    /**
     * The privacy config, which is null while adConfig is unset, is wrapped in
     * VivoPrivacyController and given to the SDK as its custom controller.
     */
    public static void initVivoAd(Application application, String mediaId) {
        try {
            if (!vivoInitialized) {
                synchronized (BDAdInitializer.class) {
                    if (!vivoInitialized) {
                        LorveviaPrivacyConfig config = getPrivacyConfig();
                        VAdConfig adConfig = new VAdConfig.Builder()
                                .setMediaId(mediaId)
                                .setDebug(isAdDebug())
                                .setCustomController(new VivoPrivacyController(config))
                                .build();
                        VivoAdManager.getInstance().init(application, adConfig, new VivoInitListener());
                    }
                }
            }
        } catch (Exception | Error e) {
            AdLogger.warn("vivo is not implemented");
        }
    }

    /**
     * The adv1 helpers differ in method code: reportAdvQuery sends q, reportAdvView v,
     * reportAdvClick c and reportAdvFail f. View and click carry ec; fail carries ecode and emsg.
     */
    public static void reportAdvQuery(String sid, String position, String sdkType, String sdkType2, String planId, String adsId, String gaid) {
        reportEvent("adv1", "q", sid, position, sdkType, sdkType2, planId, adsId, gaid,
                null, null, null, null);
    }

    public static void reportAdvView(String sid, String position, String sdkType, String sdkType2, String planId, String adsId, String gaid, String ec) {
        reportEvent("adv1", "v", sid, position, sdkType, sdkType2, planId, adsId, gaid,
                ec, null, null, null);
    }

    public static void reportAdvClick(String sid, String position, String sdkType, String sdkType2, String planId, String adsId, String gaid, String ec) {
        reportEvent("adv1", "c", sid, position, sdkType, sdkType2, planId, adsId, gaid,
                ec, null, null, null);
    }

    public static void reportAdvFail(String sid, String position, String sdkType, String sdkType2, String planId, String adsId, String gaid, String ecode, String emsg) {
        reportEvent("adv1", "f", sid, position, sdkType, sdkType2, planId, adsId, gaid,
                null, ecode, emsg, null);
    }

    /**
     * Uses the gro1 key with method v; of these helpers it alone passes wfaid.
     */
    public static void reportGroView(String sid, String position, String sdkType, String sdkType2, String planId, String adsId, String gaid, String wfaid, String ec) {
        reportEvent("gro1", "v", sid, position, sdkType, sdkType2, planId, adsId, gaid,
                ec, null, null, wfaid);
    }

    /**
     * Builds a GET URL from device, network and event fields and sends it asynchronously. It
     * returns without sending when statsReporter is null or the connectivity check fails. Null
     * arguments go to appendParam unchanged.
     */
    public static void reportEvent(String key, String method, String sid, String position, String sdkType, String sdkType2, String planId, String adsId, String gaid,
                                   String ec, String ecode, String emsg, String wfaid) {
        AdApiClient reporter = statsReporter;
        if (reporter == null) {
            // 未初始化
            return;
        }
        // 检查网络是否可用
        Context context = reporter.context;
        boolean connected = false;
        // A null context leaves connected false, so the event is dropped. Below API 23 the legacy
        // NetworkInfo must be both connected and available; from API 23 any active network whose
        // capabilities are non-null counts.
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        connected = info != null && info.isConnected() && info.isAvailable();
                    } else {
                        Network network = cm.getActiveNetwork();
                        connected = network != null && cm.getNetworkCapabilities(network) != null;
                    }
                }
            } catch (Exception e) {
                connected = false;
            }
        }
        if (!connected) {
            return;
        }
        AdApiClient.QueryBuilder params = new AdApiClient.QueryBuilder();
        params.appendParam("d", getDeviceId(reporter.context));
        params.appendParam("v", getAppVersion(reporter.context));
        params.appendParam("c", "normal");
        // 根据网络类型判断 WIFI/2G/3G/4G/5G
        NetworkType networkType = NetworkType.NETWORK_MOBILE;
        NetworkInfo activeInfo = ((ConnectivityManager) reporter.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnected()) {
            int type = activeInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.NETWORK_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = activeInfo.getSubtypeName();
                int subtype = activeInfo.getSubtype();
                // NR is reported as 5G; everything else goes through the switch.
                if (subtype != TelephonyManager.NETWORK_TYPE_NR) {
                    switch (subtype) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = NetworkType.NETWORK_CLASS_2_G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = NetworkType.NETWORK_CLASS_3_G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = NetworkType.NETWORK_CLASS_4_G;
                            break;
                        // An unlisted subtype whose name is TD-SCDMA, WCDMA or CDMA2000, in any
                        // letter case, is classed as 3G; any other name keeps NETWORK_MOBILE.
                        default:
                            if (!TextUtils.isEmpty(subtypeName) && (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("WCDMA")
                                    || subtypeName.equalsIgnoreCase("CDMA2000"))) {
                                networkType = NetworkType.NETWORK_CLASS_3_G;
                            }
                            break;
                    }
                } else {
                    networkType = NetworkType.NETWORK_CLASS_5_G;
                }
            }
        }
        params.appendParam("n", networkType.value);
        String model = Build.MODEL;
        params.appendParam("o", TextUtils.isEmpty(model) ? "N/A" : model);
        params.appendParam("er", AdApiClient.sessionTag);
        // The counter is atomic and shared by all calls, so each event gets its own em value even
        // when events are reported from several threads.
        int sequence = AdApiClient.requestCounter.incrementAndGet();
        params.appendParam("em", "" + sequence);
        params.appendParam("p", "union");
        params.appendParam("k", key);
        params.appendParam("m", method);
        // Event fields go into a second query, which is URL-encoded and sent as the single e
        // parameter so its & and = signs do not split the outer query.
        AdApiClient.QueryBuilder extra = new AdApiClient.QueryBuilder();
        extra.appendParam("pid", reporter.appKey);
        extra.appendParam("sid", sid);
        extra.appendParam("position", position);
        extra.appendParam("sdk_type", sdkType);
        extra.appendParam("sdk_type2", sdkType2);
        extra.appendParam("sdk_ver", "2.2.0");
        extra.appendParam("device_product", getManufacturer());
        extra.appendParam("plan_id", planId);
        extra.appendParam("ads_id", adsId);
        extra.appendParam("gaid", gaid);
        String ecValue;
        // An empty ec sends an empty value. Otherwise the value is the absolute sid hashCode plus
        // ec parsed as an int, with a null sid hashed as "". For sid "a" (hash 97) and ec "5" the
        // value is 102. A non-numeric ec prints a stack trace and adds 0. The sum is computed in
        // int before the cast to long, so it wraps on overflow.
        if (TextUtils.isEmpty(ec)) {
            ecValue = "";
        } else {
            int hashCode = (sid == null ? "" : sid).hashCode();
            int ecNumber = 0;
            try {
                ecNumber = Integer.valueOf(ec);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ecValue = "" + (long) (Math.abs(hashCode) + ecNumber);
        }
        extra.appendParam("ec", ecValue);
        extra.appendParam("ecode", ecode);
        extra.appendParam("emsg", emsg);
        extra.appendParam("wfaid", wfaid);
        StringBuilder extraQuery = extra.query;
        String extraText;
        if (extraQuery == null) {
            extraText = "";
        } else {
            extraText = extraQuery.toString();
        }
        // A null or empty extra query, or any encoding failure, sends e as an empty value.
        String encoded;
        try {
            if (!TextUtils.isEmpty(extraText)) {
                encoded = URLEncoder.encode(extraText, "UTF-8");
            } else {
                encoded = "";
            }
        } catch (Exception e) {
            encoded = "";
        }
        params.appendParam("e", encoded);
        StringBuilder query = params.query;
        // The system property lorvevia.ad.stats overrides the base URL, and the outer query is
        // appended straight after it.
        String url = System.getProperty("lorvevia.ad.stats", "http://api.stats.example/app.gif?") + (query != null ? query.toString() : "");
        // initRetrofit runs before the static AdApiClient.retrofit is read. The request is
        // enqueued with NoopCallback, so this method returns at once and its caller gets no
        // result.
        reporter.initRetrofit();
        AdApiClient.retrofit.create(AdApi.class).getAdByUrl(url).enqueue(new NoopCallback(reporter));
    }

    /**
     * Puts with in front of the magnitude and then restores the sign, so with "1" and origin 23
     * gives 123 and origin -23 gives -123. Any parse failure returns origin unchanged, such as
     * overflow or a non-numeric prefix. Integer.MIN_VALUE also falls back, because Math.abs leaves
     * it negative.
     */
    public static int parseSignedInt(String with, int origin) {
        try {
            if (origin >= 0) {
                return Integer.parseInt(with + origin);
            } else {
                return -Integer.parseInt(with + Math.abs(origin));
            }
        } catch (Exception e) {
            return origin;
        }
    }

    /**
     * Throws a NullPointerException with no message for null; otherwise returns the argument, so
     * the check can be used inline.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }

    /**
     * Returns null while adConfig is unset; initVivoAd passes the result to VivoPrivacyController
     * either way.
     */
    public static LorveviaPrivacyConfig getPrivacyConfig() {
        if (adConfig != null) {
            return adConfig.getConfig();
        }
        return null;
    }

    /**
     * Returns false while adConfig is unset; both SDK init calls pass this as their debug flag.
     */
    public static boolean isAdDebug() {
        if (adConfig != null) {
            return adConfig.isDebug();
        }
        return false;
    }

    /**
     * Source of the app name, privacy config and debug flag; the getters above return "", null and
     * false until it is assigned.
     */
    public static LorveviaAdConfig adConfig;
}
