/*
 * Names integer identifiers for mipmap image resources, such as buttons, navigation, loading and
 * network-error icons, so code can refer to them by constant rather than by raw number.
 */
package com.wx.desktop.renderdesign.config;

public final class R$mipmap {
    public static final int bt_ty_fh01 = 2131623987;
    public static final int btn_icon_normal = 2131623988;
    public static final int group_in = 2131623989;
    public static final int group_out = 2131623990;
    public static final int ic_launcher_round = 2131623992;
    public static final int icon_default_head = 2131623993;
    public static final int icon_loading = 2131623994;
    public static final int icon_network_error = 2131623995;
    public static final int nav_back = 2131623996;
    public static final int om_ty_jz = 2131623999;
    public static final int om_ty_zx = 2131624000;

    /**
     * The private constructor keeps the class from being instantiated, since every member is a
     * static constant.
     */
    private R$mipmap() {
    }
}
