/*
 * Streams one file through a cipher into another. Encrypt and decrypt differ only in the mode they
 * hand to run, which builds the cipher from the key and iv strings and copies the transformed
 * bytes in 8 KB chunks.
 */
package com.wx.desktop.core.crypto.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Whole-file AES/CBC with PKCS#7 padding, the cipher the wallpaper videos are played through: key
 * and iv are the UTF-8 bytes of the stored strings.
 */
public final class FileCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private FileCipher() {
    }

    public static void encrypt(File in, String key, String iv, File out) throws Exception {
        run(Cipher.ENCRYPT_MODE, in, key, iv, out);
    }

    public static void decrypt(File in, String key, String iv, File out) throws Exception {
        run(Cipher.DECRYPT_MODE, in, key, iv, out);
    }

    private static void run(int mode, File in, String key, String iv, File out) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must be 16, 24 or 32 long and the iv's exactly 16, or init throws
        // before any file is opened.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // Both streams close when the block ends, even on failure; an existing output file is
        // overwritten.
        try (InputStream input = new CipherInputStream(new FileInputStream(in), cipher);
             OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }
}
