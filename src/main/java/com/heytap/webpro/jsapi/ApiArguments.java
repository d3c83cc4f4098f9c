package com.heytap.webpro.jsapi;

/**
 * The arguments of a JS API call as a {@link JsApiExecutor} reads them.
 */
public interface ApiArguments {
    String getString(String key);

    String optString(String key, String defaultValue);

    boolean optBoolean(String key, boolean defaultValue);
}
