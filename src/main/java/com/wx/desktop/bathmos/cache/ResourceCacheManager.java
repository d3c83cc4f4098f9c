/*
 * Process-wide singleton that forwards each ResourceCache call to a delegate built from a
 * CacheConfigBuilder.Builder. Until setDelegate supplies a builder, setEnabled and clearCache do
 * nothing and interceptRequest returns null. Callers can therefore use getInstance() at any time
 * without first checking whether a cache has been configured.
 */
package com.wx.desktop.bathmos.cache;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 *
 * <p>
 * 静态资源缓存加载管理器
 */
public class ResourceCacheManager implements ResourceCache {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ResourceCacheManager instance;
    private ResourceCache delegate;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static ResourceCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResourceCacheManager.class) {
                if (instance == null) {
                    instance = new ResourceCacheManager();

                }
            }
        }
        return instance;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Reads the field once into a local, so the null check and the call use the same reference
        // even if setDelegate replaces it in between.
        ResourceCache delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        delegate.setEnabled(enabled);
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        ResourceCache delegate = this.delegate;
        if (delegate == null) {
            return null;
        }
        return delegate.interceptRequest(request);
    }

    @Override
    public void clearCache() {
        ResourceCache delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        delegate.clearCache();
    }

    /**
     * A null builder is ignored and any earlier delegate stays in place. Each non-null builder is
     * built right away and replaces the current delegate.
     */
    public void setDelegate(CacheConfigBuilder.Builder delegate) {
        if (delegate != null) {
            this.delegate = delegate.build();
        }
    }
}
