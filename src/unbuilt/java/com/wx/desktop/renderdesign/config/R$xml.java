/*
 * Collects integer identifiers for XML resources: file-provider path files, password keyboard
 * layouts, and standalone badge definitions with gravity and offset variants.
 */
package com.wx.desktop.renderdesign.config;

public final class R$xml {
    /**
     * Each value is a compile-time constant, so code may use these identifiers as switch case
     * labels.
     */
    public static final int atlas_pay_file_paths = 2132082688;
    public static final int msp_provider_paths = 2132082692;
    public static final int nx_password_kbd_numeric = 2132082694;
    public static final int nx_password_kbd_qwerty = 2132082695;
    public static final int nx_password_kbd_special_symbols = 2132082696;
    public static final int nx_password_kbd_symbols = 2132082697;
    public static final int standalone_badge = 2132082699;
    public static final int standalone_badge_gravity_bottom_end = 2132082700;
    public static final int standalone_badge_gravity_bottom_start = 2132082701;
    public static final int standalone_badge_gravity_top_start = 2132082702;
    public static final int standalone_badge_offset = 2132082703;
    /**
     * The private constructor blocks instances, so the class serves only as a namespace for these
     * constants.
     */
    private R$xml() {
    }
}
