/*
 * Combines several IErrorHandler instances into one: each SSL or load error is passed to every
 * handler with the same arguments, in the order the handlers were added.
 */
package com.heytap.webpro;

import android.net.http.SslError;

import com.heytap.webpro.config.IErrorHandler;
import com.heytap.webpro.core.WebProFragment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every handler of each error, in the order added.
 */
class ErrorHandlerGroup implements IErrorHandler {
    /**
     * Copy-on-write, so a handler added while an error is being delivered does not disturb that
     * loop; it is told from the next error on.
     */
    private final CopyOnWriteArrayList<IErrorHandler> mHandlers = new CopyOnWriteArrayList<>();

    void add(IErrorHandler handler) {
        mHandlers.add(handler);
    }

    @Override
    public void onSslError(WebProFragment fragment, SslError error) {
        for (IErrorHandler handler : mHandlers) {
            handler.onSslError(fragment, error);
        }
    }

    @Override
    public void onError(WebProFragment fragment, int errorCode, String description) {
        for (IErrorHandler handler : mHandlers) {
            handler.onError(fragment, errorCode, description);
        }
    }
}
