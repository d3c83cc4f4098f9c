/*
 * Encrypts and decrypts with AES in two styles. encrypt16 and decrypt16 are an inverse pair: CTR
 * mode without padding, with a fixed key and IV that decodeTag rebuilds from the two Base64
 * constants on every call, carried as URL-encoded Base64 text. The file methods take the caller's
 * key and IV strings and use CBC with PKCS7 padding. They stream input in 4096-byte chunks through
 * Cipher.update and then one doFinal, writing to a file or collecting into an in-memory buffer.
 * Failures are rethrown as RuntimeException carrying the cause's message.
 */
package com.misadex.androidutils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密核心类
 */
public class AESUtil {
    /**
     * Used by the file methods. CBC needs a 16-byte IV, and the key string's bytes must number 16,
     * 24 or 32, or Cipher.init throws and the method rethrows it as RuntimeException.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding"; // PKCS7Padding模式
    private static final String ALGORITHM = "AES";    // 核心算法

    /**
     * Base64 text that decodeTag turns into the key string on each call; the UTF-8 bytes of the
     * decoded text form the AES key, so they must number 16, 24 or 32.
     */
    private static final String tag16 = "YmMzMmFiZjc0OThmZmQ5NA==";
    /**
     * Decoded the same way into the IV for encrypt16 and decrypt16; CTR requires its UTF-8 bytes
     * to be exactly 16 long.
     */
    private static final String ivTag = "c2Rmc2RmZXI2ODkxZ25rcA==";

    /**
     * Uses the fixed key and IV, so equal inputs give equal outputs, and decrypt16 reverses it
     * exactly.
     */
    public static String encrypt16(String data) {
        try {
            String algorithm = "AES/CTR/Nopadding";
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            Cipher cipher = Cipher.getInstance(algorithm);
            IvParameterSpec ive = new IvParameterSpec(decodeTag(ivTag).getBytes("UTF-8"));

            SecretKeySpec keyDec = new SecretKeySpec(decodeTag(tag16).getBytes("UTF-8"), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keyDec, ive);
            // CTR without padding keeps the length: a 5-byte UTF-8 input gives 5 cipher bytes,
            // which Base64 turns into 8 characters.
            byte[] cipherByte = cipher.doFinal(data.getBytes("utf-8"));
            // URL encoding escapes the Base64 characters '+', '/' and '=' as %2B, %2F and %3D so
            // the text fits in a query string; decrypt16 undoes this step first.
            String result = URLEncoder.encode(Base64.getEncoder().encodeToString(cipherByte), "UTF-8");
            return result;
        } catch (Exception e) {
            Log.e("encrypt16", e.getMessage());
            throw new RuntimeException("encrypt16 " + e.getMessage());
        }
    }

    /**
     * Returns null for null or empty input instead of throwing.
     */
    public static String decrypt16(String data) {
        if (TextUtils.isEmpty(data)) return null;
        try {
            String algorithm = "AES/CTR/Nopadding";
            // Undoes encrypt16's two encodings in reverse order: URL decoding must come before
            // Base64 decoding.
            data = URLDecoder.decode(data, "UTF-8");
            byte[] cipherByte = Base64.getDecoder().decode(data);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            Cipher cipher = Cipher.getInstance(algorithm);
            IvParameterSpec ive = new IvParameterSpec(decodeTag(ivTag).getBytes("UTF-8"));

            SecretKeySpec keyEnc = new SecretKeySpec(decodeTag(tag16).getBytes("UTF-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keyEnc, ive);
            byte[] decoderByte = cipher.doFinal(cipherByte);
            // Rebuilds text with the platform default charset, which is UTF-8 on Android and so
            // matches the UTF-8 bytes that encrypt16 encrypted.
            return new String(decoderByte);
        } catch (Exception e) {
            Log.e("decrypt16", e.getMessage());
            throw new RuntimeException("decrypt16 " + e.getMessage());
        }
    }

    /**
     * Reads the decoded bytes with the default charset; callers then take that string's UTF-8
     * bytes, which equal the decoded bytes only when those bytes are valid UTF-8.
     */
    private static String decodeTag(String tag) {
        return new String(Base64.getDecoder().decode(tag));
    }

    public static void testDecryptFile(File fin, String keyStr, String ivStr) {
        try (FileInputStream fis = new FileInputStream(fin)) {
            Cipher decryptCipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] buffer = new byte[4096];
            int n = fis.read(buffer);
            if (n > -1) {
                decryptCipher.update(buffer, 0, n);
            }
        } catch (Exception e) {
            throw new RuntimeException("decryptFile failed:" + e.getMessage(), e);
        }
    }

    /**
     * Holds the whole decrypted file in memory; the 1 MB starting capacity only sizes the first
     * buffer, which grows for larger output.
     */
    public static ByteBuffer decryptFileToStream(File fin, String keyStr, String ivStr) {
        try (FileInputStream fis = new FileInputStream(fin);
             ByteArrayOutputStream baos = new ByteArrayOutputStream(1024 * 1024)) {
            Cipher decryptCipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] buffer = new byte[4096];
            int n;
            // Each update call returns only complete blocks and keeps the last block back, so
            // doFinal can check and remove the padding.
            while ((n = fis.read(buffer)) > -1) {
                baos.write(decryptCipher.update(buffer, 0, n));
            }
            // doFinal emits the held-back block and strips the PKCS7 padding; a wrong key or a
            // truncated file usually fails here with a padding error.
            baos.write(decryptCipher.doFinal());
            // Wraps a fresh copy of the bytes with position zero, ready for reading.
            return ByteBuffer.wrap(baos.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException("decryptFile failed:" + e.getMessage(), e);
        }
    }

    /**
     * Same flow as decryptFileToStream but writes straight to outFile, which FileOutputStream
     * creates or truncates before decryption starts.
     */
    public static void decryptFile(File fin, String keyStr, String ivStr, File outFile) {
        try (FileInputStream fis = new FileInputStream(fin);
             FileOutputStream fos = new FileOutputStream(outFile)) {
            Cipher decryptCipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = fis.read(buffer)) > -1) {
                fos.write(decryptCipher.update(buffer, 0, n));
            }
            fos.write(decryptCipher.doFinal());
        } catch (Exception e) {
            throw new RuntimeException("decryptFile failed:" + e.getMessage(), e);
        }
    }

    /**
     * Reverses decryptFile, so the same key and IV strings must be passed to decrypt the output.
     */
    public static void encryptFile(File fin, String keyStr, String ivStr, File outFile) {
        try (FileInputStream fis = new FileInputStream(fin);
             FileOutputStream fos = new FileOutputStream(outFile)) {
            Cipher encryptCipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));

            encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);

            byte[] buffer = new byte[4096];
            int n;
            // read returns 0 only for a zero-length buffer, so stopping at 0 here behaves like
            // stopping at -1.
            while ((n = fis.read(buffer)) > 0) {
                fos.write(encryptCipher.update(buffer, 0, n));
            }
            // doFinal pads the last partial block up to 16 bytes and adds a whole block when the
            // input is a multiple of 16, so 4096 bytes in give 4112 out.
            fos.write(encryptCipher.doFinal());
        } catch (Exception e) {
            throw new RuntimeException("encryption failed:" + e.getMessage(), e);
        }
    }
}
