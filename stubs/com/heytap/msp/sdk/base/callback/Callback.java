package com.heytap.msp.sdk.base.callback;

/**
 * Stand-in for the vendor MSP SDK's result callback (the pay SDK answers through it).
 */
public interface Callback<T> {
    void callback(T result);
}
