package com.wx.desktop.ipc.client;

public final class R {
    private R() {}

    public static final class mipmap {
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

        private mipmap() {}
    }

    public static final class plurals {
        public static final int mtrl_badge_content_description = 2131755008;
        public static final int nx_red_dot_with_number_description = 2131755009;
        public static final int red_dot_with_number_description = 2131755010;

        private plurals() {}
    }

    public static final class raw {
        public static final int auth_loading = 2131820544;
        public static final int auth_loading_night = 2131820545;
        public static final int auth_no_connection = 2131820546;
        public static final int color_switch_sound_off = 2131820547;
        public static final int color_switch_sound_on = 2131820548;
        public static final int numberpicker_click = 2131820549;
        public static final int nx_tool_tips_icon = 2131820550;

        private raw() {}
    }

    public static final class xml {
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

        private xml() {}
    }


}
