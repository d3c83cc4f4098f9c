/*
 * Computes MD5 digests of strings and renders bytes as two-digit hexadecimal text in the requested
 * case.
 */
package com.wx.desktop.core.utils;

import java.security.MessageDigest;

/**
 * MD5 转换
 */
public class MD5Util {

    public static String bytesToHex(byte[] bytes, boolean upper) {
        StringBuilder md5str = new StringBuilder();

        int digital;

        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so -1 becomes 255, which is "ff". Values under 16 get a
            // leading zero, so 10 gives "0a". Each byte therefore yields two characters, 32 for an
            // MD5 digest.
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return upper ? md5str.toString().toUpperCase() : md5str.toString().toLowerCase();
    }

    public static String md5Upper(String plainText) {
        return md5(plainText, true);
    }


    /**
     * Hashes the string's bytes in the platform default charset. Any exception, including a null
     * plainText, is printed and yields "".
     */
    public static String md5(String plainText, boolean upper) {
        String hashtext = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 获取文本字符串的MD5 Hash byte数组值
            byte[] digest = md.digest(plainText.getBytes());

            // Convert the byte array into hex format

            hashtext = bytesToHex(digest, upper);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashtext;
    }
}
