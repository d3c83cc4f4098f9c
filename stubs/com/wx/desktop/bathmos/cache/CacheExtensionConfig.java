// Stand-in for cachewebviewlib's CacheExtensionConfig (ren.yale.android:cachewebviewlib, not
// served), under the name the main page calls it: which file extensions the web cache keeps.
package com.wx.desktop.bathmos.cache;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CacheExtensionConfig {
    /** Types that are always fetched fresh from the network (shared by every config). */
    private static final Set<String> PREFERRED = new CopyOnWriteArraySet<>();

    private final Set<String> extensions = new CopyOnWriteArraySet<>();
    private final Set<String> htmlExtensions = new CopyOnWriteArraySet<>();

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase(Locale.ROOT));
        return this;
    }

    public CacheExtensionConfig addHtmlExtension(String extension) {
        htmlExtensions.add(extension.toLowerCase(Locale.ROOT));
        return this;
    }

    public static void addPreferredType(String extension) {
        PREFERRED.add(extension.toLowerCase(Locale.ROOT));
    }

    /** True when a resource with this extension is served from the cache. */
    boolean canCache(String extension) {
        String ext = extension.toLowerCase(Locale.ROOT);
        return !PREFERRED.contains(ext) && (extensions.contains(ext) || htmlExtensions.contains(ext));
    }
}
