/*
 * Loads a string value stored under a given key. It first reads the preference store, then falls
 * back to an AndroidX EncryptedFile named after the key inside files/encrypted. A successful file
 * read is copied into preferences by saveKey3, so later calls take the fast path. Each file-path
 * failure is logged and sent to tracking before the exception propagates. saveKey3 writes only to
 * preferences.
 */
package com.wx.desktop.common.keystore;

import android.content.Context;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;

import common.core.log.util.LogUtil2;

import com.wx.desktop.common.WallpaperErrorReport;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.attribute.BasicFileAttributes;

public class SafeKeyStore {
    /**
     * Returns files/encrypted, creating it when needed. A regular file already at that path is
     * deleted first. If mkdirs then fails, an IOException is thrown.
     */
    private static File getStorageDir(Context context) throws IOException {
        File encryptedDir = new File(context.getFilesDir(), "encrypted");
        BasicFileAttributes fileAttributes = encryptedDir.exists() ? Files.readAttributes(
                encryptedDir.toPath(), BasicFileAttributes.class) : null;
        if (fileAttributes != null && fileAttributes.isDirectory()) {
            return encryptedDir;
        }
        try {
            if (fileAttributes != null && fileAttributes.isRegularFile()) {
                Files.delete(encryptedDir.toPath());
            }
        } catch (NoSuchFileException | DirectoryNotEmptyException ignored) {
        }
        boolean success = encryptedDir.mkdirs();
        if (!success) {
            throw new IOException("create dir failed.");
        }
        LogUtil2.debug("SafeKeyStore", "getStorageDir: file=" + encryptedDir.getAbsolutePath());
        return encryptedDir;
    }

    /**
     * A non-empty value in preferences is returned without touching the file system.
     */
    public static String loadKey3(Context context, String k) throws Exception {
        LogUtil2.info( "SafeKeyStore", "loadKey() loadKey called with:  identity =" + k);
        String key = SpUtils.getSpString(k);
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        String fileName = k + ".pk";
        File file = new File(getStorageDir(context), fileName);
        // When neither source has the value, the loss is reported before throwing
        // FileNotFoundException.
        if (!file.exists()) {
            reportError("file not found in mmkv and fs");
            throw new FileNotFoundException("loadKey：keyfile not found " + k);
        }
        InputStream in = null;
        try {
            try (ByteArrayOutputStream bout = new ByteArrayOutputStream()) {
                // Gets the Keystore master key alias, creating the key on first use. Reading only
                // works with the same key and encryption scheme that were used to write the file.
                String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                in = new EncryptedFile.Builder(
                        file,
                        context,
                        masterKeyAlias,
                        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
                ).build().openFileInput();
                int next;
                while ((next = in.read()) != -1) {
                    bout.write(next);
                }
                byte[] bin = bout.toByteArray();
                LogUtil2.info("SafeKeyStore", "loadKey from file success: ");

                final String recentStr = new String(bin, StandardCharsets.UTF_8);
                // Empty decrypted content is treated as an error rather than returned.
                if (TextUtils.isEmpty(recentStr)) {
                    throw new IllegalStateException("saved video play info is empty str");
                }
                saveKey3(k, recentStr);
                return recentStr;
            } catch (Exception e) {
                reportError("loadKey from fs " + e.getMessage());
                throw e;
            }
        } finally {
            // The input stream is opened inside the try-with-resources block but is not one of its
            // resources, so it is closed here.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void saveKey3(String k, String strVal){
        LogUtil2.info( "SafeKeyStore", "saveKey() called with:  identity = " + k);
        SpUtils.putString(k, strVal);
    }

    private static void reportError(String message) {
        // A null message is replaced so the log line and the tracking event always carry text.
        if (message == null) {
            message = "no error msg";
        }
        LogUtil2.error("SafeKeyStore", message);
        TrackHelper.getInstance().trackCommonTech(WallpaperErrorReport.buildParams(String.valueOf(-1), message));
    }


}
