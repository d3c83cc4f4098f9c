// Stand-in for the account SDK's tools Base64Helper (com.platform.usercenter.tools, not served):
// URL-safe Base64 without line breaks (fit for a user-agent token), "" instead of an exception.
package com.platform.usercenter.tools.algorithm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Helper {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private Base64Helper() {
    }

    public static String base64EncodeSafe(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String base64DecodeSafe(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
