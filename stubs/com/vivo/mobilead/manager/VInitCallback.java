package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo SDK's init result callback; both results are optional to handle.
 */
public interface VInitCallback {
    default void onSuccess() {
    }

    default void onFailed(VivoAdError error) {
    }
}
