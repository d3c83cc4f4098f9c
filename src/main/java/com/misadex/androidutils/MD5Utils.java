/*
 * Computes MD5 digests of strings as hex through DataUtil.bytesToHexString. The two methods differ
 * in the charset used for encoding and in the case of the result. Both wrap any failure in a
 * RuntimeException.
 */
package com.misadex.androidutils;

import java.security.MessageDigest;

/**
 * md5加密
 */

public class MD5Utils {


    public static String getMd5(final String plainText) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // from md5Hex, which uses UTF-8. The hex result is uppercased.
            final byte[] digest = md5.digest((plainText).getBytes());
            final String result = DataUtil.bytesToHexString(digest);
            return result.toUpperCase();
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 对字符串进行MD5编码.
     */
    public static String md5Hex(final String origin) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digest = md.digest(origin.getBytes("UTF-8"));
            final String result = DataUtil.bytesToHexString(digest);
            return result;
        } catch (Exception e) {
            // Only the message of the original exception is carried over; it is not attached as
            // the cause.
            throw new RuntimeException("md5Hex error" + e.getMessage());
        }
    }
}
