/*
 * String constants for an oaps link: scheme, host, path and the query keys u and role_id.
 */
package com.wx.open.deeplink;

class OapsKey {
    public static final String OAPS_SCHEME = "oaps";
    public static final String OAPS_HOST = "theme";
    public static final String OAPS_PATH = "/web";
    public static final String KEY_URL = "u";
    public static final String ROLE_ID = "role_id";
}
