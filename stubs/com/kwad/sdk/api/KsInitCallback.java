package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou SDK's init result callback.
 */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
