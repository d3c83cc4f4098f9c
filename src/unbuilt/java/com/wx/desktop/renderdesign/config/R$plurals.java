/*
 * Groups integer identifiers for plural string resources, such as badge and red-dot count
 * descriptions, as static constants.
 */
package com.wx.desktop.renderdesign.config;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131755008;
    public static final int nx_red_dot_with_number_description = 2131755009;
    public static final int red_dot_with_number_description = 2131755010;

    private R$plurals() {
    }
}
