/*
 * Initializes the GDT SDK once per process behind a volatile flag with double-checked locking, and
 * GdtRewardAd.isInitialized() reads that flag.
 */
package app.ad.gdt;

import android.app.Application;

import lib.ad.union.common.log.AdLogger;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtSdkInitializer {

    public static volatile boolean initialized = false;

    public static void init(Application application, String appId) {
        try {
            if (!initialized) {
                synchronized (GdtSdkInitializer.class) {
                    if (!initialized) {
                        // The flag becomes true only after GDTAdSdk.init returns; any Exception or
                        // Error is logged and leaves it false, so a later call tries again.
                        GDTAdSdk.init(application, appId);
                        initialized = true;

                        AdLogger.log("GDT init success");
                    }
                }
            }
        } catch (Exception | Error e) {
            AdLogger.log("GDT is not implemented");
        }
    }
}
