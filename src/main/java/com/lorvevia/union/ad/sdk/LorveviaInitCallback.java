/*
 * Receives the init outcome: onFail gets a numeric code and a message, onSuccess takes no
 * arguments.
 */
package com.lorvevia.union.ad.sdk;

public interface LorveviaInitCallback {
    void onFail(int code, String msg);

    void onSuccess();
}
