package com.heytap.webpro.config;

import android.content.Context;

import com.heytap.webpro.core.RouterData;

/**
 * Opens a page route; true means it was opened.
 */
public interface IRouterInterceptor {
    boolean launch(Context context, RouterData router);
}
