package com.oplus.epona.internal;

import android.app.Application;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): binds the framework to the platform for this application; nothing to bind here. */
public class ContextInitializer {
    public void initialize(Application application) {
    }
}
