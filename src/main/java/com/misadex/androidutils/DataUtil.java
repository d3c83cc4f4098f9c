package com.misadex.androidutils;

/**
 * Byte helpers for the digest utilities.
 */
public class DataUtil {

    /** Lower-case hex of the bytes, two digits each; null or empty gives "". */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null) {
            return "";
        }
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
