/*
 * Holds one int resource ID constant; the private constructor blocks instantiation.
 */
package com.oplus.epona;

public final class R$string {
    public static final int app_name = 2131886151;

    private R$string() {
    }
}
