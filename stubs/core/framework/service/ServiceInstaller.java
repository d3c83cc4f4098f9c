package core.framework.service;

import android.content.Context;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): installs the platform's services into this process; there are none here. */
public final class ServiceInstaller {
    private static final ServiceInstaller INSTANCE = new ServiceInstaller();

    public static ServiceInstaller getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
    }
}
