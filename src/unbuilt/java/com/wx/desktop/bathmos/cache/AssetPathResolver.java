/*
 * Maps a URL to a relative asset path and finds the matching file under a directory tree.
 * getInstance lazily creates one shared instance, and findFile runs toAssetPath on the URL before
 * comparing that path with file names during a depth-first walk.
 */
package com.wx.desktop.bathmos.cache;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class AssetPathResolver {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static AssetPathResolver instance;

    public static AssetPathResolver getInstance() {
        if (instance == null) {
            synchronized (AssetPathResolver.class) {
                if (instance == null) {
                    instance = new AssetPathResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Searches depth first and returns the first file whose name ends the URL path, wherever it
     * sits in the tree. Returns null when nothing matches.
     */
    public File findFile(File file, String url) {
        File[] files;
        // Recomputed on each recursive call, since recursion passes the URL rather than the path.
        String path = toAssetPath(url);
        if (file.isDirectory()) {
            files = file.listFiles();
            // listFiles gives null when the directory cannot be read, so it counts as no match.
            if (files == null) {
                return null;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    File t = findFile(f, url);
                    if (t != null) {
                        return t;
                    }
                } else if (path.equals(f.getName()) || path.endsWith("/" + f.getName())) {
                    return f;
                }
            }
        } else {
            if (path.endsWith(file.getName())) {
                return file;
            }
        }
        return null;
    }

    public String toAssetPath(String url) {
        String assetPath = "";
        try {
            URL u = new URL(url);
            String file = u.getPath();
            if (file.startsWith("/")) {
                // A bare "/" path is returned unchanged instead of becoming empty.
                if (file.length() == 1) {
                    return file;
                }
                file = file.substring(1);
            }
            assetPath = file;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return assetPath;
    }
}
