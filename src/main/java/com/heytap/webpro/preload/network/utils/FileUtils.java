/*
 * Static file helpers for an MD5 checksum, recursive deletion, moving with overwrite and reading
 * text. Failures come back as null or false rather than as IOException.
 */
package com.heytap.webpro.preload.network.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Lower-case hex MD5 of the file, or null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        // A directory or a missing file returns null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so each byte gives two digits and the result is 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean deleteDir(String path) {
        // A null path counts as failure, unlike a null File in the overload below, which counts as
        // success.
        return path != null && deleteDir(new File(path));
    }

    /**
     * Deletes the directory with everything in it; true when nothing is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        // listFiles gives null for a plain file or on an I/O error, and dir.delete() alone then
        // decides the result.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored. Any leftover keeps the directory non-empty, so
                    // the final delete returns false.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }

    public static boolean moveFile(File src, File dest) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If it fails, the move throws IOException and false
            // is returned.
            parent.mkdirs();
        }
        try {
            // REPLACE_EXISTING overwrites a file or an empty directory at dest. A non-empty
            // directory there makes the move fail.
            Files.move(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readStringFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
