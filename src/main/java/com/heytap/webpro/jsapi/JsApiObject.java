/*
 * Wraps the JSON arguments of a JS API call, never null, and shows them through both JsApiRequest
 * and ApiArguments. Each opt method passes to the matching get method, so executors see the same
 * values through either interface.
 */
package com.heytap.webpro.jsapi;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON arguments a page passes to a JS API.
 */
public class JsApiObject implements JsApiRequest, ApiArguments {
    private final JSONObject mJson;

    public JsApiObject() {
        this(new JSONObject());
    }

    public JsApiObject(JSONObject json) {
        // A null object becomes empty, so no getter below has to check for null.
        mJson = json == null ? new JSONObject() : json;
    }

    /**
     * Text that is no JSON object gives empty arguments.
     */
    public static JsApiObject parse(String json) {
        try {
            return new JsApiObject(new JSONObject(json));
        } catch (JSONException e) {
            return new JsApiObject();
        }
    }

    /**
     * Gives back the wrapped object itself, not a copy, as getJson does; changes to it show in
     * every getter.
     */
    public JSONObject asObject() {
        return mJson;
    }

    @Override
    public JSONObject getJson() {
        return mJson;
    }

    /**
     * Null when the key is absent.
     */
    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        // The has/isNull check makes a JSON null give the default instead of optString's text for
        // it; other values are turned into text, e.g. 5 gives "5".
        return mJson.has(key) && !mJson.isNull(key) ? mJson.optString(key) : defaultValue;
    }

    @Override
    public String optString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Missing or non-boolean values give the default.
        return mJson.optBoolean(key, defaultValue);
    }

    @Override
    public boolean optBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Numbers are truncated and numeric strings parsed, e.g. 3.9 gives 3; anything else gives
        // the default.
        return mJson.optInt(key, defaultValue);
    }

    @NonNull
    @Override
    public String toString() {
        return mJson.toString();
    }
}
