/*
 * Extracts a URL's host with java.net.URL. It returns an empty string when parsing fails or when
 * the URL carries user info, as in user@host, and logs parse errors.
 */
package com.heytap.webpro.utils;

import com.heytap.basic.utils.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {
    public static String getHost(String url) {
        URL nativeUri = null;
        try {
            nativeUri = new URL(url);
        } catch (IllegalArgumentException | MalformedURLException e) {
            Logger.e("UrlUtils", "getHost error!", e);
        }

        if (nativeUri == null || nativeUri.getUserInfo() != null) {
            return "";
        }
        return nativeUri.getHost();
    }
}
