package com.heytap.webpro;

import android.content.Context;

import com.heytap.webpro.config.IRouterInterceptor;
import com.heytap.webpro.core.RouterData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the interceptor added last first, so the default activity launcher added at start is the
 * fallback; the first that opens the route ends the round.
 */
class RouterInterceptorGroup implements IRouterInterceptor {
    private final CopyOnWriteArrayList<IRouterInterceptor> mInterceptors = new CopyOnWriteArrayList<>();

    void add(IRouterInterceptor interceptor) {
        mInterceptors.add(0, interceptor);
    }

    @Override
    public boolean launch(Context context, RouterData router) {
        for (IRouterInterceptor interceptor : mInterceptors) {
            if (interceptor.launch(context, router)) {
                return true;
            }
        }
        return false;
    }
}
