package com.oplus.epona.util;

import android.content.Context;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): loads the platform's configuration; there is none here. */
public final class ConfigLoader {
    public static void load(Context context) {
    }
}
