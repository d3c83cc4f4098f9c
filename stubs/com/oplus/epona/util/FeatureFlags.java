package com.oplus.epona.util;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): whether the platform is the Oplus one (else the HeyTap one); neither runs here. */
public final class FeatureFlags {
    public static boolean isOplus = false;
}
