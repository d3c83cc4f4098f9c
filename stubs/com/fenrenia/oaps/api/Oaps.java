package com.fenrenia.oaps.api;

/**
 * Stand-in for the app-market (OAPS) SDK's set-up: it keeps the key and secret the app was given
 * for the market. The real SDK's statistics are not reproduced.
 */
public final class Oaps {
    private static String key;
    private static String secret;

    private Oaps() {
    }

    public static void init(String appKey, String appSecret) {
        key = appKey;
        secret = appSecret;
    }
}
