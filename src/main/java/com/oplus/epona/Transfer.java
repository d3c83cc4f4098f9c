/*
 * Handler contract resolved by name; getName is the lookup key.
 */
package com.oplus.epona;

public interface Transfer {
    /**
     * Runs handle synchronously and passes its Response straight to the callback.
     */
    default void handleWithCallback(Request request, Call.Callback callback) {
        callback.onReceive(handle(request));
    }

    Response handle(Request request);

    String getName();
}
