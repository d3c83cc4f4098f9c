/*
 * Extracts and normalizes the launch "intentData" JSON string that records how the app was opened.
 * parseReferer derives it from an incoming intent. It prefers a nested "u" link whose parameters
 * are packed into JSON, then falls back to a "referer" query parameter. The other helpers read or
 * rewrite single keys of that JSON, each with its own fallback for empty or invalid input.
 * setSource persists the launch source and the opening app's package name through SpUtils.
 */
package com.wx.desktop.common.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import common.core.log.util.LogUtil2;

import com.wx.desktop.core.threadPool.ThreadPools;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferUtil {



    /**
     * 创建一个默认的intentData
     */
    public static String createDefaultIntentData() {
        // Produces a JSON string holding enter_id "1" and source "desktop_icon"; the catch only
        // satisfies the checked exception from put.
        JSONObject object = new JSONObject();
        try {
            object.put("enter_id", "1");
            object.put("source", "desktop_icon");
        } catch (JSONException ignore) {
        }
        return object.toString();
    }

    /**
     * 清空intentData中的jumpType，解析失败时原样返回
     */
    public static String clearJumpType(String intentData) {
        // Null, empty or invalid JSON is returned unchanged; otherwise "jumpType" is set to an
        // empty string whether or not it existed.
        String result = intentData;
        try {
            if (!TextUtils.isEmpty(intentData)) {
                JSONObject jsonObject = new JSONObject(intentData);
                jsonObject.put("jumpType", "");
                result = jsonObject.toString();
            }
        } catch (Exception e) {
            LogUtil2.error("IntentDataUtil", "clearJumpType ", e);
        }
        return result;
    }

    /**
     * 从intentData获取enter_id
     *
     * @return 默认返回1
     */
    public static String getEnterId(String intentData) {
        String enterId = "1";
        try {
            if (!TextUtils.isEmpty(intentData)) {
                JSONObject jsonObject = new JSONObject(intentData);
                if (jsonObject.has("enter_id")) {
                    enterId = jsonObject.getString("enter_id");
                } else {
                    // Valid JSON without "enter_id" yields a diagnostic string instead, with each
                    // ASCII comma replaced by a full-width comma; for example, {"a":1,"b":2}
                    // becomes enter_id = null:{"a":1，"b":2}.
                    String tmp = intentData.replaceAll("\\,{1}", "，");
                    enterId = "enter_id = null:" + tmp;
                }
            }
        } catch (Exception e) {
            LogUtil2.error("IntentDataUtil", "getEnterId", e);
            // Invalid JSON is reported the same way; intentData is non-empty here because the
            // parse only runs after the emptiness check.
            String tmp = intentData.replaceAll("\\,{1}", "，");
            enterId = "enter_id = null:" + tmp;
        }
        LogUtil2.info("IntentDataUtil", "getEnterId 获取启动APP enterId : " + enterId);
        return enterId;
    }


    /**
     * 从json获取来源
     */
    public static String getSourceFromReferrer(String intentData) {
        // Empty or invalid input returns "get_source_failed", while valid JSON lacking "source"
        // returns an empty string from optString.
        String result = "get_source_failed";
        try {
            if (!TextUtils.isEmpty(intentData)) {
                JSONObject jsonObject = new JSONObject(intentData);
                result = jsonObject.optString("source");
            }
        } catch (Exception e) {
            LogUtil2.error("IntentDataUtil", "getSourceFromReferrer invalid json", e);
        }
        return result;
    }


    /**
     * 从intent获取intentData
     * @param intent 启动来源intent
     */
    public static String parseReferer(Intent intent) {
        if (intent == null) {
            LogUtil2.warn("IntentDataUtil", "receiveDeeplink: (intent == null) ");
            return "";
        }
        //先从u里面解析
        String referer = tryGetRefererFromU(intent);
        if (!TextUtils.isEmpty(referer)) {
            return referer;
        }
        try {
            //未拿到，再取referer参数
            Uri uri = intent.getData();
            if (uri != null) {
                referer = uri.getQueryParameter("referer");
                LogUtil2.info("IntentDataUtil", "referer: " + referer);
            }
        } catch (Exception e) {
            LogUtil2.error("IntentDataUtil", "receiveDeepLink: ", e);
        }
        // Can be null when the data URI has no "referer" parameter, and is empty when the intent
        // carries no data.
        return referer;
    }

    /**
     * Returns an empty string when the intent has no data or no "u" parameter, and null only if
     * building the JSON fails. Otherwise the "u" value is parsed as its own URI and its source,
     * enter_id and jumpType are read with defaults. For example, a "u" link with only enter_id=9
     * gives source "theme_qiandaorukou", enter_id "9" and jumpType "6".
     */
    private static String tryGetRefererFromU(Intent intent) {
        String referer = "";
        Uri uri = intent.getData();

        if (uri == null) {
            return referer;
        } else {
            String uStr = uri.getQueryParameter("u");
            if (TextUtils.isEmpty(uStr)) {
                return referer;
            }
            uri = Uri.parse(uStr);
        }
        String source = getQueryParamOrDefault(uri, "source", "theme_qiandaorukou");
        String enterId = getQueryParamOrDefault(uri, "enter_id", "5");
        String jumpType = getQueryParamOrDefault(uri, "jumpType", "6");

        LogUtil2.info("IntentDataUtil", "tryGetRefererFromU: " + source + " enterId: " + enterId + " jumpType: " + jumpType);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source)
                    .put("enter_id", enterId)
                    .put("jumpType", jumpType);
            referer = jsonObject.toString();
        } catch (JSONException e) {
            referer = null;
            LogUtil2.warn("IntentDataUtil", "tryGetRefererFromU: " + e.getMessage());
        }

        //多个参数添加在这里，构造一个json串
        return referer;
    }

    /**
     * Missing, empty or unreadable parameters all fall back to defaultValue; getQueryParameter
     * returns the already decoded value.
     */
    private static String getQueryParamOrDefault(Uri uri, String queryParam, String defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            result = uri.getQueryParameter(queryParam);
            if (TextUtils.isEmpty(result)) {
                result = defaultValue;
            }
        } catch (Exception ignore) {
        }
        return result;
    }


    public static String getReloadUrl(String intentData) {
        String reloadUrl = "";
        if (!TextUtils.isEmpty(intentData)) {
            try {
                JSONObject jsonObject = new JSONObject(intentData);
                // A missing key gives an empty string, and a present value is percent-decoded
                // once, so "a%3Fb" becomes "a?b"; invalid JSON leaves the result empty.
                reloadUrl = jsonObject.optString("reloadUrl");
                LogUtil2.info("IntentDataUtil", "getReloadUrl has reloadUrl : " + reloadUrl);
                if (!TextUtils.isEmpty(reloadUrl)) {
                    reloadUrl = Uri.decode(reloadUrl);
                }
            } catch (Exception e) {
                LogUtil2.warn("IntentDataUtil", "getReloadUrl error = " + e.getMessage());
            }
        }
        LogUtil2.info("IntentDataUtil", "getReloadUrl reloadUrl : " + reloadUrl);
        return reloadUrl;
    }


    @WorkerThread
    public static void setSource(Activity activity, String intentData) {
        // Must run off the main thread, which this check enforces.
        ThreadPools.assertNotMainThread();
        String source = null;
        if (!TextUtils.isEmpty(intentData)) {
            try {
                JSONObject jsonObject = new JSONObject(intentData);
                source = jsonObject.optString("source");
            } catch (Exception e) {
                LogUtil2.error("IntentDataUtil", "setSource", e);
            }
        }
        // A missing source key, empty input and invalid JSON all store "desktop_icon".
        if (TextUtils.isEmpty(source)) {
            source = "desktop_icon";
        }
        LogUtil2.info("IntentDataUtil", "setSource sourceTmp " + source);
        SpUtils.setSource(source);

        // 获取来源的应用包名
        Intent intent = activity.getIntent();
        String referPkg = null;
        boolean hasExtraReferrerName = false;
        boolean hasExtraReferrer = false;
        if (intent != null) {
            hasExtraReferrerName = intent.hasExtra(Intent.EXTRA_REFERRER_NAME);
            hasExtraReferrer = intent.hasExtra(Intent.EXTRA_REFERRER);
            // The private Activity field is read only when the intent carries an explicit referrer
            // extra.
            if ((hasExtraReferrerName || hasExtraReferrer)) {
                referPkg = reflectGetReferrer(activity);
            }
        }

        // VERSION_CODES.LOLLIPOP_MR1=22
        if (TextUtils.isEmpty(referPkg)) {
            // Falls back to Activity.getReferrer and takes its authority as the package name;
            // below API 22, referPkg stays empty.
            LogUtil2.info("IntentDataUtil", "referPkg is null, activity.getReferrer()");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Uri uri = activity.getReferrer();
                if (uri != null) {
                    referPkg = uri.getAuthority();
                } else {
                    LogUtil2.warn("IntentDataUtil", "来源的应用包名 uri == null");
                }
            }
        }

        LogUtil2.info("IntentDataUtil", "来源的应用包名 referPkg " + referPkg);
        // An empty result leaves any previously stored package untouched.
        if (!TextUtils.isEmpty(referPkg)) {
            SpUtils.setReferPkg(referPkg);
        }
    }

    /**
     * Returns the field's value, which may be null, or an empty string when the field is absent or
     * cannot be read.
     */
    private static String reflectGetReferrer(Activity activity) {
        String result = "";
        try {
            Class<Activity> aClass = Activity.class;
            Field fieldMReferrer = aClass.getDeclaredField("mReferrer");
            fieldMReferrer.setAccessible(true);
            result = (String) fieldMReferrer.get(activity);
            return result;
        } catch (Exception e) {
            LogUtil2.warn("IntentDataUtil", "reflectGetReferrer error " + e.getMessage());
            return result;
        }
    }

}
