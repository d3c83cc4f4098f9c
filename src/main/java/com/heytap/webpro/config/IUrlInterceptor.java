package com.heytap.webpro.config;

import android.net.Uri;

import com.heytap.webpro.core.WebProFragment;

/**
 * May take a navigation away from the WebView; true means it did and the page stays.
 */
public interface IUrlInterceptor {
    boolean interceptUrl(WebProFragment fragment, Uri oldUri, Uri newUri);
}
