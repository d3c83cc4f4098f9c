/*
 * Lists integer identifiers for raw resources as static constants, including loading and
 * no-connection assets and switch and number-picker sounds.
 */
package com.wx.desktop.renderdesign.config;

public final class R$raw {
    public static final int auth_loading = 2131820544;
    public static final int auth_loading_night = 2131820545;
    public static final int auth_no_connection = 2131820546;
    public static final int color_switch_sound_off = 2131820547;
    public static final int color_switch_sound_on = 2131820548;
    public static final int numberpicker_click = 2131820549;
    public static final int nx_tool_tips_icon = 2131820550;

    /**
     * The class cannot be instantiated because the constructor is private.
     */
    private R$raw() {
    }
}
