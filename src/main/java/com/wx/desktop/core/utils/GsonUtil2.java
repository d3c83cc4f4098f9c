/*
 * Wraps Gson conversion between objects and JSON and creates a new Gson for each call. The
 * fromJson variants return null for null or empty input and for any parse failure, logging the
 * exception. toJsonOrNull does the same for a null source or a serialization error, while toJson
 * lets exceptions propagate.
 */
package com.wx.desktop.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.core.log.util.LogUtil2;

import java.lang.reflect.Type;

/**
 * Gson 统一封装
 */
public class GsonUtil2 {

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil2.logException("GsonUtil", "StringToObject", e);
            return null;
        }
    }

    /**
     * Takes a Type, such as a TypeToken's, for generic targets like List<Foo> that a Class can't
     * express.
     */
    public static <T> T fromJsonType(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, typeOfT);
        } catch (Exception e) {
            LogUtil2.logException("GsonUtil", "StringToType", e);
            return null;
        }
    }

    public static String toJsonOrNull(Object src) {
        if (src == null) {
            return null;
        }
        try {
            return new Gson().toJson(src);
        } catch (Exception e) {
            LogUtil2.logException("GsonUtil", "toJson", e);
            return null;
        }
    }
}
