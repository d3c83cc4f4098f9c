/*
 * Finds a cached file for a URL by reducing the URL to its path, then searching a cache directory
 * tree for a file whose name matches the end of that path. A lazily created singleton is shared
 * across the process. The class keeps no state of its own, so getResByUrl and getUrlPath behave
 * the same through any instance.
 */
package com.wx.desktop.bathmos.cache;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DynamicCacheLoader {
    /**
     * volatile makes the double-checked locking in getInstance publish the fully constructed
     * object to other threads.
     */
    private static volatile DynamicCacheLoader INSTANCE = null;

    public static DynamicCacheLoader getInstance() {
        if (INSTANCE == null) {
            synchronized (DynamicCacheLoader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DynamicCacheLoader();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Depth-first search that returns the first file whose name ends the URL path. For the path
     * js/app.js, a file named app.js matches but p.js does not. Returns null when nothing matches.
     */
    public File getResByUrl(File rootCacheFileDir, String url) {
        // Recomputed on every recursive call, because the full url is passed down. A malformed url
        // gives an empty path, which matches no ordinary file name.
        String fileName = getUrlPath(url);
        if (rootCacheFileDir.isDirectory()) {
            File[] files = rootCacheFileDir.listFiles();
            // listFiles returns null on an I/O error or when access is denied, and this level then
            // reports no match.
            if (files == null) {
                return null;
            }
            for (File file : files) {
                if (file.isDirectory()) {

                    // Entries are visited in the order listFiles returns them, which is
                    // unspecified, so when names repeat the first one found wins.
                    File newFile = getResByUrl(file, url);
                    if (newFile != null) {
                        return newFile;
                    }
                } else {
                    if (matchesName(fileName, file.getName())) {
                        return file;
                    }
                }
            }
        } else {
            // Allows the root argument itself to be a single file rather than a directory.
            if (matchesName(fileName, rootCacheFileDir.getName())) {
                return rootCacheFileDir;
            }
        }
        return null;
    }

    private static boolean matchesName(String fileName, String name) {
        // Only the last path segment is compared, so files named app.js in different
        // subdirectories are indistinguishable.
        return fileName.equals(name) || fileName.endsWith("/" + name);
    }

    public String getUrlPath(String url) {
        String res = "";
        try {
            URL parsedUrl = new URL(url);
            res = parsedUrl.getPath();
            if (res.startsWith("/")) {
                if (res.length() == 1) {
                    return res;
                }
                res = res.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return res;
    }
}
