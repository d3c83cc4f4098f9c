/*
 * Parses JSON into any generic type with a new Gson instance, logging any parse error and
 * returning null instead of throwing.
 */
package com.wx.desktop.common.util2;

import common.core.log.util.LogUtil2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    public static <T> T fromJsonWithType(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            LogUtil2.error("GsonUtils", "fromJsonWithType: ", e);
        }
        return null;
    }
}
