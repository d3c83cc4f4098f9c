/*
 * Declares the app_name resource ID; the private constructor prevents instantiation.
 */
package com.oplus.syslib;

public final class R$string {

    public static final int app_name = 0x7f120047;

    private R$string() {

    }
}
