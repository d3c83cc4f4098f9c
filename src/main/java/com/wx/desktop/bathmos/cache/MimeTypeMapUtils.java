/*
 * Derives a MIME type from a URL in two steps. getFileExtensionFromUrl strips the fragment, query
 * and directory parts to isolate a lower-cased extension, then the platform MimeTypeMap singleton
 * maps that extension to a type.
 */
package com.wx.desktop.bathmos.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {
    public static String getFileExtensionFromUrl(String url) {
        // A null url throws NullPointerException here, before the emptiness check runs.
        String extension = url.toLowerCase();

        if (!TextUtils.isEmpty(extension)) {
            // The checks use > 0, so a '#' or '?' at the very first character is kept.
            int fragment = extension.lastIndexOf('#');
            if (fragment > 0) {
                extension = extension.substring(0, fragment);
            }

            int query = extension.lastIndexOf('?');
            if (query > 0) {
                extension = extension.substring(0, query);
            }

            int filenamePos = extension.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? extension.substring(filenamePos + 1) : extension;

            // if the filename is empty string
            if (filename.isEmpty()) {
                return "";
            }

            int dotPos = filename.lastIndexOf('.');
            if (0 <= dotPos) {
                return filename.substring(dotPos + 1);
            }
        }

        // Also reached when the file name has no dot, so .../readme yields an empty extension.
        return "";
    }

    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMapUtils.getFileExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
