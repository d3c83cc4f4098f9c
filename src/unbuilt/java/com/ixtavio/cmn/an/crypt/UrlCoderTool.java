/*
 * Wraps the JDK URL encoder and decoder so that callers get a string back instead of a checked
 * exception. The one-argument overloads pass UTF-8 to the two-argument forms, which do the work
 * and log each call.
 */
package com.ixtavio.cmn.an.crypt;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 简单的url编解码工具类
 */
public final class UrlCoderTool {
    private static final String TAG = "UrlCoderTool";

    /**
     * 简单字符串的URL解码
     */
    public static String decode(String url) {
        return decode(url, "UTF-8");
    }

    /**
     * 简单字符串的URL编码
     */
    public static String encode(String url) {
        return encode(url, "UTF-8");
    }

    /**
     * 简单字符串的URL解码
     */
    public static String decode(final String url, final String charset) {
        String result = "";
        // A null or empty url or charset skips the codec, and the method returns an empty string.
        if (!StringTool.isNullOrEmpty(url) && !StringTool.isNullOrEmpty(charset)) {
            try {
                result = URLDecoder.decode(url, charset);
            } catch (Exception e) {
                // An unknown charset, or a bad escape such as "%zz" when decoding, is logged as a
                // warning and gives an empty result. Callers therefore cannot tell a failure from
                // empty input.
                LogTool.w(TAG, "decode", e);
                result = "";
            }
        }
        LogTool.d(TAG, "decode before=" + (null == url ? "null" : url) + ",after=" + (null == result ? "null" : result));
        return result;
    }

    /**
     * 简单字符串的URL编码
     */
    public static String encode(final String url, final String charset) {
        String result = "";
        if (!StringTool.isNullOrEmpty(url) && !StringTool.isNullOrEmpty(charset)) {
            try {
                // This is form encoding, so encode("a b&c") gives "a+b%26c".
                result = URLEncoder.encode(url, charset);
            } catch (Exception e) {
                LogTool.w(TAG, "encode", e);
                result = "";
            }
        }
        LogTool.d(TAG, "encode before=" + (null == url ? "null" : url) + ",after=" + (null == result ? "null" : result));
        return result;
    }

}
