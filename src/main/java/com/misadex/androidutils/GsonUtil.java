/*
 * Wraps Gson serialization and parsing, building a fresh Gson on every call. The parse methods
 * catch every exception and return null. toJson(Object) rethrows, while toJson(Object, String)
 * falls back to a default string.
 */
package com.misadex.androidutils;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final String TAG = "GsonUtil";

    public static String ObjectToString(final Object object) {
        final Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T StringToObject(final String json, final Class<T> classOfT) {

        // Null or empty json returns null before Gson is created. Malformed json is logged at info
        // level and also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            final Gson gson = new Gson();
            t = gson.fromJson(json, classOfT);
        } catch (final Exception e) {
            ModuleSharedComponents.logger.i(TAG, "StringToObject", e);
        }
        return t;
    }

    public static <T> T StringToType(final String json, final Type typeOfT) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            final Gson gson = new Gson();
            t = gson.fromJson(json, typeOfT);
        } catch (final Exception e) {
            // Unlike StringToObject, a parse failure here is logged at error level.
            ModuleSharedComponents.logger.e(TAG, "StringToType", e);
        }
        return t;
    }


    /**
     * object转为json格式
     */
    public static String toJson(final Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("obj is null");
        } else {
            String json = null;

            try {
                final Gson gson = new Gson();
                json = gson.toJson(obj);
            } catch (final Exception e) {
                ModuleSharedComponents.logger.e(TAG, "toJson", e);

                // The exception is rethrown after logging, so the two-argument overload logs the
                // same failure twice before returning its default.
                throw e;
            }

            return json;
        }
    }

    public static String toJson(final Object obj, final String defaultStr) {
        if (obj == null) {
            // A null object returns defaultStr without logging.
            return defaultStr;
        } else {
            try {
                return toJson(obj);
            } catch (final Exception e) {
                ModuleSharedComponents.logger.e(TAG, "toJson", e);
                return defaultStr;
            }
        }
    }


    public static <T> T fromJsonWithType(final String json, final Type type) {
        // There is no empty-string check here. A parse error is caught, logged, and gives null.
        T t = null;
        try {
            final Gson gson = new Gson();
            t = gson.fromJson(json, type);
        } catch (final Exception e) {
            ModuleSharedComponents.logger.e(TAG, "fromJsonWithType: ", e);
        }
        return t;
    }
}
