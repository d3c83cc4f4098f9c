package com.platform.usercenter.tools.algorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the user-center SDK's masking of sensitive text before it is logged. The SDK's own
 * cipher is not reproduced: the text becomes its length and a digest prefix, enough to tell log
 * entries apart without showing them (nothing turns it back).
 */
public final class XORUtils {

    private XORUtils() {
    }

    public static String encrypt(String text, int key) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder().append(text.length()).append(':');
            for (int i = 0; i < 4; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.length());
        }
    }
}
