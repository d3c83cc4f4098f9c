package com.heytap.webpro.config;

import android.net.http.SslError;

import com.heytap.webpro.core.WebProFragment;

/**
 * Told of the pages' load and SSL errors.
 */
public interface IErrorHandler {
    void onSslError(WebProFragment fragment, SslError error);

    void onError(WebProFragment fragment, int errorCode, String description);
}
