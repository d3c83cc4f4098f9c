package com.oplus.compat.app;

import androidx.annotation.RequiresApi;

/**
 * All three callbacks require API level 29 or higher.
 */
public interface PackageEventListener {
    @RequiresApi(api = 29)
    void onAppEvent(int i, int i2);

    @RequiresApi(api = 29)
    void onAppEventWithCode(int i, int i2, int i3);

    @RequiresApi(api = 29)
    void onAppEventWithFlag(int i, int i2, boolean z);
}
