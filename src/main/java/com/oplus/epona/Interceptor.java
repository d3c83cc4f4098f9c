/*
 * Each interceptor receives a Chain exposing the request, its callback, proceed and cancellation.
 */
package com.oplus.epona;

public interface Interceptor {
    void intercept(Chain chain);

    interface Chain {
        Request request();

        Call.Callback callback();

        void proceed();

        boolean isCancelled();
    }
}
