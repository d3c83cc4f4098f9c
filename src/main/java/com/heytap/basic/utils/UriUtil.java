/*
 * Tells whether a URI points to the web: its scheme, lower-cased, must be http or https; a null
 * URI or scheme gives false.
 */
package com.heytap.basic.utils;

import android.net.Uri;

public final class UriUtil {

    private UriUtil() {
    }

    public static boolean isHttpUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase();
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
