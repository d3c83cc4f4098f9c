/*
 * Serves app assets to callers that ask by URL, through one shared instance. Callers set it up
 * with initialize, setAssetsDir and setPrefix. preload then lists every asset file under the
 * directory on a background thread. openResource maps a URL to an asset path and opens it only if
 * that path is in the list. Nothing opens before the list is loaded, and openAsset needs the
 * context stored by initialize.
 */
package com.wx.desktop.bathmos.cache;

import android.content.Context;
import android.text.TextUtils;

import common.core.log.util.LogUtil2;
import com.wx.desktop.core.threadPool.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class AssetsCache {

    private volatile static AssetsCache instance;
    private Context context;

    //支持的资源路径
    private volatile ArrayList<String> assetFiles = new ArrayList<>();
    //资源目录
    private String assetsDir = "";
    //强制缓存
    private boolean forceCache = false;
    /**
     * Text that openResource removes from each URL. setPrefix stores only its directory part,
     * ending in a slash.
     */
    private String prefix = "";
    private CopyOnWriteArraySet<String> loadedPaths;

    public static AssetsCache getInstance() {
        if (instance == null) {
            synchronized (AssetsCache.class) {
                if (instance == null) {
                    instance = new AssetsCache();
                }
            }
        }
        return instance;
    }

    private String getParentDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Keeps everything up to and including the last slash, so "root/app/index.html"
            // becomes "root/app/". A path with no slash, or an empty one, comes back unchanged.
            int index = path.lastIndexOf("/");
            if (index >= 0) {
                return path.substring(0, index + 1);
            }
        }
        return path;
    }

    /**
     * 加载assets文件资源
     */
    private void loadAssetFiles(Context context, String files) {
        long time = System.currentTimeMillis();
        // Assigns a whole new list rather than filling the old one, so readers of the volatile
        // field see either the old list or the complete new one.
        assetFiles = listAssets(context, files);
        LogUtil2.d("cache assets load finish:" + (System.currentTimeMillis() - time));
    }

    //加载默认资源
    private void loadDefault(Context context) {
        loadAssetFiles(context, assetsDir);
    }

    /**
     * 清理已加载的路径
     */
    public void clear() {
        if (loadedPaths != null && loadedPaths.size() > 0) {
            loadedPaths.clear();
        }
    }

    /**
     * 获取assets下所有文件
     */
    public ArrayList<String> listAssets(Context context, String path) {
        ArrayList<String> elements = new ArrayList<>();
        try {
            String[] list;
            list = context.getAssets().list(path);
            if (list != null) {
                // Walks the tree depth-first. AssetManager.list gives a file no children, so an
                // entry with none is added as a leaf path. For example, "web" holding index.html
                // and js/a.js yields ["web/index.html", "web/js/a.js"]. An empty directory is also
                // added as a leaf.
                if (list.length > 0) {
                    for (String file : list) {
                        // A call with an empty path lists the top level, so those names are kept
                        // bare instead of getting a leading separator.
                        if (!TextUtils.isEmpty(path)) {
                            file = path + File.separator + file;
                        }
                        elements.addAll(listAssets(context, file));
                    }
                } else {
                    elements.add(path);
                }
            }
        } catch (IOException e) {
            // If listing this path throws, the error is logged and an empty list is returned for
            // it.
            LogUtil2.i("AssetsLoader", "getAssetFileList = " + e);
        }
        return elements;
    }

    public InputStream openAsset(String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public InputStream openResource(String url) {
        // Every occurrence of the prefix is removed, and before setPrefix the URL is used whole.
        // For example, prefix "root/app/", assetsDir "web" and url "root/app/js/a.js" give path
        // "js/a.js" and fullPath "web/js/a.js".
        String path = url.replace(prefix, "");
        String fullPath ;
        if (!TextUtils.isEmpty(path)) {
            fullPath = assetsDir + File.separator + path;
            // Only paths that preload listed are opened, so every lookup returns null while the
            // list is still empty.
            if (!assetFiles.contains(fullPath)) {
                return null;
            }
            return openAsset(fullPath);
        }
        return null;
    }

    /**
     * 初始化
     */
    public AssetsCache initialize(Context context, boolean debug) {
        this.context = context;
        // Each call replaces loadedPaths with a new empty set.
        loadedPaths = new CopyOnWriteArraySet<>();
        return this;
    }

    public void preload(Context context) {
        // 保留原有的
        if (assetFiles.size() == 0) {
            ThreadPools.getBackgroundExecutor().execute(() -> loadDefault(context));
        }
    }

    /**
     * 设置强制缓存
     */
    public AssetsCache setForceCache(boolean force) {
        forceCache = force;
        return this;
    }

    public AssetsCache setAssetsDir(String assetsDir) {
        this.assetsDir = assetsDir;
        return this;
    }

    public void setPrefix(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        this.prefix = getParentDir(prefix);
    }

}
