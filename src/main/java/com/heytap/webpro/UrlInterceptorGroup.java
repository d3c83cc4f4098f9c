package com.heytap.webpro;

import android.net.Uri;

import com.heytap.webpro.config.IUrlInterceptor;
import com.heytap.webpro.core.WebProFragment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the interceptor added last first, so the default added at start is the fallback; the first
 * that takes the navigation ends the round.
 */
class UrlInterceptorGroup implements IUrlInterceptor {
    private final CopyOnWriteArrayList<IUrlInterceptor> mInterceptors = new CopyOnWriteArrayList<>();

    void add(IUrlInterceptor interceptor) {
        mInterceptors.add(0, interceptor);
    }

    @Override
    public boolean interceptUrl(WebProFragment fragment, Uri oldUri, Uri newUri) {
        for (IUrlInterceptor interceptor : mInterceptors) {
            if (interceptor.interceptUrl(fragment, oldUri, newUri)) {
                return true;
            }
        }
        return false;
    }
}
