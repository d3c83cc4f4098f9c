/*
 * Extracts a launch referer string from an incoming Intent and reads fields back out of it.
 * getReferer first asks receiveDeepLink, which prefers a JSON referer built from the URI nested in
 * the deep link's u query parameter and otherwise takes the plain referer query parameter; only
 * when that result is empty does it fall back to the referer extra. The remaining helpers treat
 * the referer as a JSON object with source, enter_id, jumpType and reloadUrl keys, and each
 * returns a fixed value when the referer is empty or not JSON. setReferPkg persists the source and
 * the calling app's package through SpUtils and must run on the main thread.
 */
package com.wx.desktop.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.core.threadPool.ExecutorFactory;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  IntentDataUtil : 接收意图的数据
 */
public class IntentDataUtil {

    private static final String TAG = "IntentDataUtil";


    /**
     * 从 deeplink 中读取 referer，优先使用 u 参数中的来源信息
     */
    public static String receiveDeepLink(Intent intent) {
        // A null intent yields an empty string, not null.
        if (null == intent){
            Alog.e(TAG, "receiveDeeplink: (intent == null) ");
            return "";
        }

        // The u-derived JSON wins whenever it is non-empty; tryGetRefererFromU returns "" when
        // there is no u parameter and null only if building the JSON fails, and both cases fall
        // through here.
        String refer = tryGetRefererFromU(intent);
        if (!TextUtils.isEmpty(refer)) {
            return refer;
        }

        // Starts from the empty or null u result so an intent without data returns that value;
        // getQueryParameter returns null when referer is absent, so callers can receive null.
        String referer = refer;
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                referer = uri.getQueryParameter("referer");
                Alog.i(TAG, "referer: " + referer);
            }
        } catch (Exception e) {
            Alog.e(TAG, "receiveDeepLink: ", e);
        }
        return referer;
    }

    private static String tryGetRefererFromU(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return "";
        }

        String u = data.getQueryParameter("u");
        if (TextUtils.isEmpty(u)) {
            return "";
        }

        String source = "theme_qiandaorukou";
        String enterId = "5";
        String jumpType = "6";

        // Stays null if JSON building throws, so the method can return null.
        String referer = null;

        Uri uri = Uri.parse(u);

        source = getParameterSafely(uri, "source", source);
        enterId = getParameterSafely(uri, "enter_id", enterId);
        jumpType = getParameterSafely(uri, "jumpType", jumpType);

        Alog.i(TAG, "tryGetRefererFromU: " + source + " enterId: " + enterId + " jumpType: " + jumpType);

        try {
            referer = new JSONObject()
                    .put("source", source)
                    .put("enter_id", enterId)
                    .put("jumpType", jumpType)
                    .toString();
        } catch (JSONException e) {
            Alog.e(TAG, "tryGetRefererFromU: " + e.getMessage());
        }
        return referer;
    }

    /**
     * Returns defaultValue for a null URI, an absent or empty value, or any exception;
     * Uri.getQueryParameter throws on non-hierarchical URIs such as "mailto:a", and this catch
     * absorbs that.
     */
    private static String getParameterSafely(Uri uri, String key, String defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        try {
            String parameter = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(parameter)) {
                return parameter;
            }
        } catch (Exception ignore) {
        }
        return defaultValue;
    }

    /**
     * Resolves the referer for a launch: deep-link data first, then the referer string extra. The
     * extra is removed after reading, so a later call on the same intent no longer finds it. Any
     * exception is logged and leaves the value found so far; tag only labels the log lines.
     */
    public static String getReferer(String tag, Intent intent) {
        String referer = "";
        try {
            referer = receiveDeepLink(intent);
            if (TextUtils.isEmpty(referer)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    referer = extras.getString("referer");
                    intent.removeExtra("referer");
                }
            }
        } catch (Exception e) {
            Alog.e(TAG, tag + " , getReferer: ", e);
        }
        Alog.i(TAG, tag + " getReferer : " + referer);
        return referer;
    }


    /**
     * 是否是 通过点击桌面icon进入APP
     */
    public static boolean isClickIcon(String referer) {
        // An absent referer is treated as a launcher icon tap, matching the referer built by
        // getDefaultLauncherIconReferer.
        if (TextUtils.isEmpty(referer)) {
            return true;
        }
        // Plain substring test, so the text matches anywhere in the string, whether or not it is
        // JSON.
        return referer.contains("desktop_icon");
    }

    /**
     * 是否是 通过点击挂件进入APP
     */
    public static boolean isClickPendantEnter(String referer) {
        // Unlike isClickIcon, an empty referer does not count here.
        if (TextUtils.isEmpty(referer)) {
            return false;
        }
        return referer.contains("pendant_home");
    }

    /**
     * Returns the enter_id value from a JSON referer, "1" for an empty referer, and otherwise a
     * diagnostic string "enter_id = null:" followed by the referer with each ASCII comma replaced
     * by a full-width one. Example: {"source":"a","x":1} has no enter_id and becomes enter_id =
     * null:{"source":"a"，"x":1}.
     */
    public static String getEnterId(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                if(jsonObject.has("enter_id")){
                    // getString converts non-string values, so a numeric 5 comes back as "5".
                    referer = jsonObject.getString("enter_id");
                } else {
                    referer = referer.replaceAll("\\,{1}", "，");
                    referer = "enter_id = null:" + referer;
                }
            } catch (Exception e) {
                Alog.e(TAG, "getEnterId", e);
                referer = referer.replaceAll("\\,{1}", "，");
                referer = "enter_id = null:" + referer;
            }
        } else {
            referer = "1";
        }
        Alog.i(TAG, "getEnterId \u83b7\u53d6\u542f\u52a8APP enterId : " + referer);
        return referer;
    }

    /**
     * 设置 来源 和 来源应用包名
     */
    public static void setReferPkg(Activity activity, String referer) {
        // Must run on the main thread; the check comes before any SpUtils write.
        ExecutorFactory.checkMainThread();
        String referPkg = null;
        String source = null;
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                source = jsonObject.optString("source");
            } catch (Exception e) {
                Alog.e(TAG, "setSource", e);
            }
        }
        // optString returns "" for a missing key, so both a missing source and an unparsable
        // referer store desktop_icon.
        if (TextUtils.isEmpty(source)) {
            source = "desktop_icon";
        }
        Alog.i(TAG, "setSource sourceTmp " + source);
        SpUtils.setSource(source);

        final Intent intent = activity.getIntent();
        if (intent != null) {
            // The private mReferrer field is read only when the intent carries one of the two
            // referrer extras.
            boolean hasExtraReferrerName = intent.hasExtra(Intent.EXTRA_REFERRER_NAME);
            boolean hasExtraReferrer = intent.hasExtra(Intent.EXTRA_REFERRER);
            if (hasExtraReferrerName || hasExtraReferrer) {
                referPkg = reflectGetReferrer(activity);
            }
        }

        // Fallback when reflection gave nothing or was skipped: the authority of
        // Activity.getReferrer's URI is taken as the package name.
        if (TextUtils.isEmpty(referPkg)) {
            Alog.i(TAG, "referPkg is null, activity.getReferrer()");
            if (null != activity.getReferrer()) {
                referPkg = activity.getReferrer().getAuthority();
            } else {
                Alog.e(TAG, "来源的应用包名 uri == null");
            }
        }

        Alog.i(TAG, "来源的应用包名 referPkg " + referPkg);

        // An empty package leaves the previously stored value untouched.
        if (!TextUtils. isEmpty(referPkg)) {
            SpUtils.setReferpkg(referPkg);
        }
    }

    /**
     * optString yields "" for a JSON object without source; "get_source_failed" is returned only
     * for an empty or non-JSON referer.
     */
    public static String getSource(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject jsonObject = new JSONObject(referer);
                return jsonObject.optString("source");
            } catch (Exception e) {
                Alog.e(TAG, "getSourceFromReferrer invalid json", e);
            }
        }
        return "get_source_failed";
    }

    /**
     * Reads Activity's private mReferrer field by reflection; any reflection failure is logged and
     * yields "", while a null field value is returned as is.
     */
    private static String reflectGetReferrer(Activity activity) {
        String referrer = "";
        try {
            Field mReferrer = Activity.class.getDeclaredField("mReferrer");
            mReferrer.setAccessible(true);
            referrer = (String) mReferrer.get(activity);
        } catch (Exception e) {
            Alog.e(TAG, "reflectGetReferrer error " + e.getMessage());
        }
        return referrer;
    }

    /**
     * Returns the reloadUrl value from a JSON referer, percent-decoded with Uri.decode, so "a%3Fb"
     * becomes "a?b"; empty or unparsable referers give "".
     */
    public static String getReloadUrl(String referer) {
        String reloadUrl = "";
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject reloadJson = new JSONObject(referer);
                reloadUrl = reloadJson.optString("reloadUrl");
                Alog.i(TAG, "getReloadUrl has reloadUrl : "+reloadUrl);
                if(!TextUtils.isEmpty(reloadUrl)){
                    reloadUrl = Uri.decode(reloadUrl);
                }
            } catch (Exception e) {
                Alog.e(TAG, "getReloadUrl error = " + e.getMessage());
            }
        }
        Alog.i(TAG, "getReloadUrl reloadUrl : "+reloadUrl);
        return reloadUrl;
    }

    /**
     * Sets jumpType to an empty string rather than removing the key, then re-serializes; an empty
     * or non-JSON referer comes back unchanged.
     */
    public static String clearJumpType(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            try {
                JSONObject json = new JSONObject(referer);
                json.put("jumpType", "");
                referer = json.toString();
            } catch (Exception e) {
                Alog.e(TAG, "clearJumpType ", e);
            }
        }
        return referer;

    }

    /**
     * Produces the referer for an icon launch; getEnterId maps it to "1" and getSource to
     * desktop_icon.
     */
    public static String getDefaultLauncherIconReferer() {
        JSONObject referJson = new JSONObject();
        try {
            referJson.put("enter_id", "1");
            referJson.put("source", "desktop_icon");
        } catch (JSONException e) {
        }
        return referJson.toString();
    }

}
