/*
 * Provides AES helpers. A symmetric AES/CTR pair handles API text: encrypt yields URL-encoded
 * Base64, and decrypt reverses those steps. AES/CBC routines handle files and take the key and IV
 * as strings. The text pair reads its key and IV from system properties on every call, so a
 * changed property applies to the next call. Text failures are logged and returned as null, while
 * file failures are thrown as RuntimeException.
 */
package com.wx.desktop.core.security.crypto;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    // Defaults; the system properties "ipspace.aes.key" and "ipspace.aes.iv" (Base64) supply the API's key and IV.
    private static String encodedKey = "AES_KEY_BASE64_PLACEHOLDER";
    private static String encodedIv = "AES_IV_BASE64_PLACEHOLDER";

    /**
     * The decoded bytes become a String in the platform charset, and callers re-encode that text
     * as UTF-8 to get the key or IV bytes.
     */
    private static String base64Decode(String str) {
        return new String(Base64.getDecoder().decode(str));
    }

    /**
     * Returns null for null or empty input and for any decoding or cipher failure, and never
     * throws.
     */
    public static String decrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            // The steps run in the reverse order of encrypt: URL-decode, then Base64-decode, then
            // decrypt.
            str = URLDecoder.decode(str, "UTF-8");
            byte[] value = Base64.getDecoder().decode(str);

            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);

            Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
            // The IV must come out as 16 bytes and the key as 16, 24 or 32 bytes, or init throws
            // and null is returned.
            IvParameterSpec iv = new IvParameterSpec(base64Decode(System.getProperty("ipspace.aes.iv", encodedIv)).getBytes("UTF-8"));
            byte[] keybyte = base64Decode(System.getProperty("ipspace.aes.key", encodedKey)).getBytes("UTF-8");
            SecretKeySpec skey = new SecretKeySpec(keybyte, "AES");

            cipher.init(Cipher.DECRYPT_MODE, skey, iv);
            byte[] result = cipher.doFinal(value);
            // CTR adds no padding, so the plaintext has the same byte length as the ciphertext.
            return new String(result);

        } catch (Exception e) {
            LogUtil2.error("decrypt16", e.getMessage());
            return null;
        }
    }

    public static void decryptFirstBlock(File from,String key,String iv) {
        try (FileInputStream inputStream = new FileInputStream(from)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);


            int len = 0;
            byte[] buf = new byte[4096];

            // Only the first read, at most 4096 bytes, goes through the cipher. Errors from the
            // file, the key length or the IV are rethrown as RuntimeException.
            if ((len = inputStream.read(buf)) > -1) {
                cipher.update(buf, 0, len);
            }


        } catch (Exception e) {
            throw new RuntimeException("decryptFile failed:" + e.getMessage(),e);
        }

    }

    //1m
    public static ByteBuffer decryptFile(File from, String key, String iv) {
        try (FileInputStream inputStream = new FileInputStream(from);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024 * 1024)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);


            int len = 0;
            byte[] buf = new byte[4096];

            // The whole plaintext is gathered in memory, so memory use grows with the file size.
            while ((len = inputStream.read(buf)) > -1) {
                outputStream.write(cipher.update(buf, 0, len));
            }

            // doFinal removes the PKCS7 padding. A wrong key or a corrupt file usually fails here
            // with a padding error, which is rethrown as a RuntimeException.
            byte[] result = cipher.doFinal();
            outputStream.write(result);
            return ByteBuffer.wrap(outputStream.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException("decryptFile failed:" + e.getMessage(), e);
        }
    }

    public static String encrypt(String str) {

        try {

            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);

            Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
            IvParameterSpec iv = new IvParameterSpec(base64Decode(System.getProperty("ipspace.aes.iv", encodedIv)).getBytes("UTF-8"));
            byte[] keybyte = base64Decode(System.getProperty("ipspace.aes.key", encodedKey)).getBytes("UTF-8");
            SecretKeySpec skey = new SecretKeySpec(keybyte, "AES");

            cipher.init(Cipher.ENCRYPT_MODE, skey, iv);
            // The string is encrypted as UTF-8 bytes. A null input throws inside the try and is
            // returned as null.
            byte[] result = cipher.doFinal(str.getBytes("utf-8"));
            String base64 = Base64.getEncoder().encodeToString(result);
            // URL-encoding makes +, / and = safe inside a form value, and decrypt undoes this
            // first.
            base64 = URLEncoder.encode(base64, "UTF-8");
            return base64;

        } catch (Exception e) {
            LogUtil2.error("encrypt16", e.getMessage());
            return null;
        }
    }
}
