package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/**
 * The arguments of a JS API call.
 */
public interface JsApiRequest {
    String getString(String key);

    int getInt(String key, int defaultValue);

    JSONObject getJson();
}
