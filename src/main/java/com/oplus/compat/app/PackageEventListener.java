/*
 * Callback contract for app events in three variants, each restricted to API level Q and above.
 */
package com.oplus.compat.app;

import android.os.Build;

import androidx.annotation.RequiresApi;

public interface PackageEventListener {
    @RequiresApi(api = Build.VERSION_CODES.Q)
    void onAppEvent(int i, int i2);

    @RequiresApi(api = Build.VERSION_CODES.Q)
    void onAppEventWithCode(int i, int i2, int i3);

    @RequiresApi(api = Build.VERSION_CODES.Q)
    void onAppEventWithFlag(int i, int i2, boolean z);
}
