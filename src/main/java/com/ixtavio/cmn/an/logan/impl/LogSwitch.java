/*
 * Holds a process-wide volatile debug flag that starts off and, once enabled, stays on.
 */
package com.ixtavio.cmn.an.logan.impl;

public class LogSwitch {
    private static volatile boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
