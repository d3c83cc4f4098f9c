package com.wx.desktop.download;

/**
 * Holds one int constant per color entry. Every value is a Java compile-time constant, so each
 * class that reads a field gets the number copied into its own bytecode. If a value here changes,
 * every class that uses it has to be recompiled, or it keeps the old number. Being constants, the
 * fields can also serve as switch case labels.
 */
public final class R$color {
        /**
         * Values follow Android's resource ID layout: a package byte, a type byte, then a 16-bit
         * entry index. For 0x7f06092f that is package 0x7f, type 0x06, entry 0x092f. Every field
         * in this class shares the 0x7f06 prefix, so they all belong to one type table and differ
         * only in the entry index. None of the values is 0, which Android treats as "no resource".
         */
        public static final int nx_popup_list_window_text_color_disabled = 0x7f06092f;

        /**
         * A _dark name is a separate entry with its own ID, one above its partner here (0x7f060930
         * against 0x7f06092f). Nothing in this class links the two. Code that switches between the
         * plain and _dark colors has to name both fields.
         */
        public static final int nx_popup_list_window_text_color_disabled_dark = 0x7f060930;

        public static final int nx_popup_list_window_text_color_light = 0x7f060931;

        public static final int nx_popup_list_window_text_color_normal = 0x7f060932;

        public static final int nx_popup_list_window_text_color_normal_dark = 0x7f060933;

        public static final int nx_popup_list_window_text_color_selector = 0x7f060934;

        public static final int nx_popup_list_window_text_disable_color = 0x7f060935;

        public static final int nx_popup_list_window_text_normal_color = 0x7f060936;

        public static final int nx_popup_list_window_text_pressed_color = 0x7f060937;

        public static final int nx_preference_category_divider_color = 0x7f060938;

        public static final int nx_preference_category_focus = 0x7f060939;

        public static final int nx_preference_divider = 0x7f06093a;

        public static final int nx_preference_focus_title_text_color = 0x7f06093b;

        public static final int nx_preference_radio_vertical_divider_color = 0x7f06093c;

        public static final int nx_preference_red = 0x7f06093d;

        public static final int nx_preference_secondary_text_color = 0x7f06093e;

        public static final int nx_preference_secondary_text_color_disabled = 0x7f06093f;

        public static final int nx_preference_secondary_text_color_theme = 0x7f060940;

        public static final int nx_preference_secondary_text_color_theme2 = 0x7f060941;

        public static final int nx_preference_sub_summary_text_color = 0x7f060942;

        public static final int nx_preference_summary_enable_color = 0x7f060943;

        public static final int nx_preference_title_color_disabled = 0x7f060944;

        public static final int nx_preference_title_color_normal = 0x7f060945;

        public static final int nx_preference_title_color_pressed = 0x7f060946;

        public static final int nx_preference_title_color_selected = 0x7f060947;

        public static final int nx_preference_title_enable_color = 0x7f060948;

        public static final int nx_preference_warning_title_text_color = 0x7f060949;

        public static final int nx_primary_text_color = 0x7f06094a;

        public static final int nx_primary_text_color_dark = 0x7f06094b;

        public static final int nx_primary_text_dark = 0x7f06094c;

        public static final int nx_primary_text_disable_only = 0x7f06094d;

        public static final int nx_primary_text_inverse_when_activated_material_light = 0x7f06094e;

        public static final int nx_progress_background = 0x7f06094f;

        public static final int nx_progress_bar_selector = 0x7f060950;

        public static final int nx_progress_spinner_background_color = 0x7f060951;

        public static final int nx_roundimageview_outcircle_color = 0x7f060952;

        public static final int nx_roundimageview_outcircle_color_dark = 0x7f060953;

        public static final int nx_roundimageview_outcircle_dark_color = 0x7f060954;

        public static final int nx_search_cursor_v19_low_color = 0x7f060955;

        public static final int nx_search_cursor_v21_high_color = 0x7f060956;

        public static final int nx_search_icon_color = 0x7f060957;

        public static final int nx_search_view_bg_color = 0x7f060958;

        public static final int nx_search_view_cancel_button_color_disabled = 0x7f060959;

        public static final int nx_search_view_cancel_button_solid_color = 0x7f06095a;

        public static final int nx_search_view_hint_color = 0x7f06095b;

        public static final int nx_search_view_hint_color_dark = 0x7f06095c;

        public static final int nx_search_view_hint_color_selector = 0x7f06095d;

        public static final int nx_search_view_hint_text_color = 0x7f06095e;

        public static final int nx_search_view_input_text_color = 0x7f06095f;

        public static final int nx_search_view_input_text_color_dark = 0x7f060960;

        public static final int nx_search_view_linear_divider = 0x7f060961;

        public static final int nx_search_view_linear_divider_color = 0x7f060962;

        public static final int nx_search_view_linear_divider_color_dark = 0x7f060963;

        public static final int nx_search_view_normal_hint_color_disable = 0x7f060964;

        public static final int nx_search_view_normal_hint_color_disable_dark = 0x7f060965;

        public static final int nx_search_view_search_background = 0x7f060966;

        public static final int nx_search_view_search_background_dark = 0x7f060967;

        public static final int nx_search_view_selector_color_pressed = 0x7f060968;

        public static final int nx_search_view_text_color = 0x7f060969;

        public static final int nx_searchview_cancel_button_color = 0x7f06096a;

        public static final int nx_searchview_cancel_text_color = 0x7f06096b;

        public static final int nx_searchview_cancel_text_color_dark = 0x7f06096c;

        public static final int nx_searchview_hint_background = 0x7f06096d;

        public static final int nx_searchview_hint_bg_color_disabled = 0x7f06096e;

        public static final int nx_searchview_hint_bg_color_disabled_dark = 0x7f06096f;

        public static final int nx_searchview_hint_bg_color_normal = 0x7f060970;

        public static final int nx_searchview_hint_bg_color_normal_dark = 0x7f060971;

        public static final int nx_security_keyboard_bg_bottom_color = 0x7f060972;

        public static final int nx_security_keyboard_bg_bottom_color_dark = 0x7f060973;

        public static final int nx_security_keyboard_bg_middle_color = 0x7f060974;

        public static final int nx_security_keyboard_bg_middle_color_dark = 0x7f060975;

        public static final int nx_security_keyboard_bg_top_color = 0x7f060976;

        public static final int nx_security_keyboard_go_label_text_color_normal = 0x7f060977;

        public static final int nx_security_keyboard_go_label_text_color_pressed = 0x7f060978;

        public static final int nx_security_keyboard_special_key_bg_color = 0x7f060979;

        public static final int nx_security_keyboard_special_key_bg_color_dark = 0x7f06097a;

        /**
         * The entry index rises with the ASCII order of the field names, not with a plain
         * alphabetical reading. Underscore (0x5f) sorts before lowercase letters, so
         * nx_seek_bar_background_color_theme2 (0x7f06097b) comes before every nx_seekbar_ name
         * (0x7f06097c and up). Where a name lands in this ordering decides its number, so go by
         * the field rather than by the literal.
         */
        public static final int nx_seek_bar_background_color_theme2 = 0x7f06097b;

        public static final int nx_seekbar_background_color_disabled = 0x7f06097c;

        public static final int nx_seekbar_background_color_disabled_dark = 0x7f06097d;

        public static final int nx_seekbar_background_color_normal = 0x7f06097e;

        public static final int nx_seekbar_background_color_normal_dark = 0x7f06097f;

        public static final int nx_seekbar_background_highlight_color = 0x7f060980;

        public static final int nx_seekbar_background_selector = 0x7f060981;

        public static final int nx_seekbar_mark_active_anim_end = 0x7f060982;

        public static final int nx_seekbar_mark_inactive_anim_end = 0x7f060983;

        public static final int nx_seekbar_popup_text_color = 0x7f060984;

        public static final int nx_seekbar_progress_color_disabled = 0x7f060985;

        public static final int nx_seekbar_progress_color_disabled_dark = 0x7f060986;

        public static final int nx_seekbar_progress_color_normal = 0x7f060987;

        public static final int nx_seekbar_progress_color_normal_dark = 0x7f060988;

        public static final int nx_seekbar_progress_dark_color_disabled = 0x7f060989;

        public static final int nx_seekbar_progress_selector = 0x7f06098a;

        public static final int nx_seekbar_secondary_progress_color = 0x7f06098b;

        public static final int nx_seekbar_shadow_progress_color = 0x7f06098c;

        public static final int nx_seekbar_thumb_color = 0x7f06098d;

        public static final int nx_seekbar_thumb_color_disabled = 0x7f06098e;

        public static final int nx_seekbar_thumb_color_disabled_dark = 0x7f06098f;

        public static final int nx_seekbar_thumb_color_selector = 0x7f060990;

        public static final int nx_seekbar_thumb_shadow_color = 0x7f060991;

        public static final int nx_seekbar_thumb_shadow_color_dark = 0x7f060992;

        public static final int nx_seekbar_tick_mark_color = 0x7f060993;

        public static final int nx_seekbar_tick_mark_color_dark = 0x7f060994;

        public static final int nx_selected_background_color = 0x7f060995;

        public static final int nx_selected_background_dark_color = 0x7f060996;

        public static final int nx_shape_btn_check_fill_color_off_normal = 0x7f060997;

        public static final int nx_simple_lock_filled_rectangle_icon_color = 0x7f060998;

        public static final int nx_simple_lock_filled_rectangle_icon_dark_color = 0x7f060999;

        public static final int nx_simple_lock_outlined_rectangle_icon_color = 0x7f06099a;

        public static final int nx_simple_lock_outlined_rectangle_icon_dark_color = 0x7f06099b;

        public static final int nx_simple_lock_transparent_filled_rectangle_icon_color = 0x7f06099c;

        public static final int nx_simple_lock_transparent_outlined_rectangle_icon_color = 0x7f06099d;

        public static final int nx_slide_view_item_background_color = 0x7f06099e;

        public static final int nx_slide_view_item_background_color_dark = 0x7f06099f;

        public static final int nx_slideview_backcolor = 0x7f0609a0;

        public static final int nx_slideview_copy_background = 0x7f0609a1;

        public static final int nx_slideview_delete_divider_color = 0x7f0609a2;

        public static final int nx_slideview_rename_background = 0x7f0609a3;

        public static final int nx_slideview_textcolor = 0x7f0609a4;

        public static final int nx_snack_bar_action_text_color = 0x7f0609a5;

        public static final int nx_snack_bar_action_text_disable = 0x7f0609a6;

        public static final int nx_snack_bar_action_text_enable = 0x7f0609a7;

        public static final int nx_snack_bar_action_text_selector = 0x7f0609a8;

        public static final int nx_snack_bar_background_color = 0x7f0609a9;

        public static final int nx_snack_bar_content_text_color = 0x7f0609aa;

        public static final int nx_snack_bar_sub_text_color = 0x7f0609ab;

        public static final int nx_snack_bar_title_text_color = 0x7f0609ac;

        public static final int nx_status_bar_color = 0x7f0609ad;

        public static final int nx_summary_color_theme2 = 0x7f0609ae;

        public static final int nx_support_abc_background_cache_hint_selector_material_light = 0x7f0609af;

        public static final int nx_support_abc_primary_text_disable_only_material_dark = 0x7f0609b0;

        public static final int nx_support_abc_primary_text_disable_only_material_light = 0x7f0609b1;

        public static final int nx_support_abc_primary_text_material_dark = 0x7f0609b2;

        public static final int nx_support_abc_primary_text_material_light = 0x7f0609b3;

        public static final int nx_support_abc_search_url_text = 0x7f0609b4;

        public static final int nx_support_abc_search_url_text_normal = 0x7f0609b5;

        public static final int nx_support_abc_search_url_text_pressed = 0x7f0609b6;

        public static final int nx_support_abc_search_url_text_selected = 0x7f0609b7;

        public static final int nx_support_abc_secondary_text_material_dark = 0x7f0609b8;

        public static final int nx_support_abc_secondary_text_material_light = 0x7f0609b9;

        public static final int nx_support_menu_text_color_normal = 0x7f0609ba;

        public static final int nx_support_menu_text_color_select = 0x7f0609bb;

        public static final int nx_support_switch_thumb_disabled_material_dark = 0x7f0609bc;

        public static final int nx_support_switch_thumb_disabled_material_light = 0x7f0609bd;

        public static final int nx_support_switch_thumb_material_dark = 0x7f0609be;

        public static final int nx_support_switch_thumb_material_light = 0x7f0609bf;

        public static final int nx_support_switch_thumb_normal_material_dark = 0x7f0609c0;

        public static final int nx_support_switch_thumb_normal_material_light = 0x7f0609c1;

        public static final int nx_switch_outer_circle_disable_dark_color = 0x7f0609c2;

        public static final int nx_switch_unchecked_bar_dark_color = 0x7f0609c3;

        public static final int nx_switch_unchecked_bar_disabled_dark_color = 0x7f0609c4;

        public static final int nx_sym_keyboard_label_text_color_normal = 0x7f0609c5;

        public static final int nx_sym_keyboard_label_text_color_pressed = 0x7f0609c6;

        public static final int nx_tab_indicator_disable_color = 0x7f0609c7;

        public static final int nx_tab_layout_background = 0x7f0609c8;

        public static final int nx_tab_layout_indicator_background = 0x7f0609c9;

        public static final int nx_tab_layout_small_tab_text_color = 0x7f0609ca;

        public static final int nx_tab_text_color_normal = 0x7f0609cb;

        public static final int nx_tab_text_color_selected = 0x7f0609cc;

        public static final int nx_tab_text_color_theme4 = 0x7f0609cd;

        public static final int nx_tab_text_disable_color = 0x7f0609ce;

        public static final int nx_tab_text_hint_color = 0x7f0609cf;

        public static final int nx_tab_text_indicator_color = 0x7f0609d0;

        public static final int nx_tab_text_selected_color = 0x7f0609d1;

        public static final int nx_tab_tv_select_theme4 = 0x7f0609d2;

        public static final int nx_tab_tv_unselect_theme4 = 0x7f0609d3;

        /**
         * Same rule: nx_tab_tv_unselect_theme4 (0x7f0609d3) sorts before
         * nx_tablayout_indicator_background (0x7f0609d4) because '_' precedes 'l'.
         */
        public static final int nx_tablayout_indicator_background = 0x7f0609d4;

        public static final int nx_text_button_color = 0x7f0609d5;

        public static final int nx_text_button_color_disable = 0x7f0609d6;

        public static final int nx_text_button_dark_color = 0x7f0609d7;

        public static final int nx_text_input_stroke_color_default = 0x7f0609d8;

        public static final int nx_text_input_stroke_color_disabled = 0x7f0609d9;

        public static final int nx_text_ripple_bg_color = 0x7f0609da;

        public static final int nx_text_view_content_text_color = 0x7f0609db;

        public static final int nx_text_view_default_disable = 0x7f0609dc;

        public static final int nx_text_view_default_normal = 0x7f0609dd;

        public static final int nx_text_view_default_selected = 0x7f0609de;

        public static final int nx_text_view_title_text_color = 0x7f0609df;

        public static final int nx_textinput_stroke_color_default = 0x7f0609e0;

        public static final int nx_textinput_stroke_color_default_dark = 0x7f0609e1;

        public static final int nx_textinput_stroke_color_disabled = 0x7f0609e2;

        public static final int nx_textinput_stroke_color_disabled_dark = 0x7f0609e3;

        public static final int nx_textview_content_text_color = 0x7f0609e4;

        public static final int nx_textview_default_disable = 0x7f0609e5;

        public static final int nx_textview_default_normal = 0x7f0609e6;

        public static final int nx_textview_default_selected = 0x7f0609e7;

        public static final int nx_textview_title_text_color = 0x7f0609e8;

        public static final int nx_theme2_btn_gray_color = 0x7f0609e9;

        public static final int nx_theme2_seekbar_progress_selector = 0x7f0609ea;

        public static final int nx_theme3_edit_text_color = 0x7f0609eb;

        /**
         * Digits sort before underscore, so nx_theme2_ and nx_theme3_ (0x7f0609e9 to 0x7f0609eb)
         * come before nx_theme_primary_color (0x7f0609ec).
         */
        public static final int nx_theme_primary_color = 0x7f0609ec;

        public static final int nx_tint_selector = 0x7f0609ed;

        public static final int nx_tip_view_stroke_color = 0x7f0609ee;

        public static final int nx_title_color_theme2 = 0x7f0609ef;

        public static final int nx_title_text_color_black_alpha_100 = 0x7f0609f0;

        public static final int nx_title_text_color_large = 0x7f0609f1;

        public static final int nx_tool_navigation_item_bg = 0x7f0609f2;

        public static final int nx_tool_tips_background_color = 0x7f0609f3;

        public static final int nx_tool_tips_delete_icon_bg_color = 0x7f0609f4;

        public static final int nx_tool_tips_delete_icon_color = 0x7f0609f5;

        public static final int nx_tool_tips_text_color = 0x7f0609f6;

        public static final int nx_toolbar_background = 0x7f0609f7;

        public static final int nx_toolbar_divider_color = 0x7f0609f8;

        public static final int nx_toolbar_menu_bg_color = 0x7f0609f9;

        public static final int nx_toolbar_menu_icon_color = 0x7f0609fa;

        public static final int nx_toolbar_navigation_color = 0x7f0609fb;

        public static final int nx_toolbar_popup_window_color = 0x7f0609fc;

        public static final int nx_toolbar_popup_window_color_theme2 = 0x7f0609fd;

        public static final int nx_toolbar_subtitle_text_color = 0x7f0609fe;

        public static final int nx_toolbar_text_menu_bg_color = 0x7f0609ff;

        public static final int nx_toolbar_title_text_color = 0x7f060a00;

        public static final int nx_touchsearch_popup_text_color = 0x7f060a01;

        public static final int nx_touchsearch_popupwin_main_textcolor = 0x7f060a02;

        public static final int nx_touchsearch_popupwin_sub_textcolor = 0x7f060a03;

        public static final int nx_touchsearchview_key_text_color_unpressed = 0x7f060a04;

        public static final int nx_touchsearchview_key_text_dark_color_unpressed = 0x7f060a05;

        public static final int nx_touchsearchview_text_color = 0x7f060a06;

        public static final int nx_transparence = 0x7f060a07;

        public static final int nx_unlock_keyboard_item_text_color = 0x7f060a08;

        public static final int nx_unlock_keyboard_label_text_color = 0x7f060a09;

        public static final int nx_unlock_keyboard_label_text_color_normal = 0x7f060a0a;

        public static final int nx_unlock_keyboard_label_text_color_pressed = 0x7f060a0b;

        public static final int nx_window_background_color = 0x7f060a0c;

        public static final int nx_window_background_color_theme2 = 0x7f060a0d;

        public static final int on_light_is_black = 0x7f060a0e;

        /**
         * IDs are not contiguous across the class. on_light_is_black is 0x7f060a0e, yet this field
         * is 0x7f060a1f, a jump of 0x11. Never compute one color's ID by adding an offset to
         * another's. Also never loop over a numeric range expecting to hit only these fields.
         */
        public static final int pay_sdk_C20 = 0x7f060a1f;

        public static final int pay_sdk_dialog_bg_end = 0x7f060a20;

        public static final int pay_sdk_dialog_bg_start = 0x7f060a21;

        public static final int pay_sdk_main_color = 0x7f060a22;

        public static final int pay_sdk_transparent = 0x7f060a23;

        public static final int preference_fallback_accent_color = 0x7f060a24;

        public static final int primary_btn_text_color = 0x7f060a25;

        public static final int primary_dark_btn_text_color = 0x7f060a26;

        public static final int primary_dark_material_dark = 0x7f060a27;

        public static final int primary_dark_material_light = 0x7f060a28;

        public static final int primary_material_dark = 0x7f060a29;

        public static final int primary_material_light = 0x7f060a2a;

        public static final int primary_text_default_material_dark = 0x7f060a2b;

        public static final int primary_text_default_material_light = 0x7f060a2c;

        public static final int primary_text_disabled_material_dark = 0x7f060a2d;

        public static final int primary_text_disabled_material_light = 0x7f060a2e;

        /**
         * Another jump: primary_text_disabled_material_light ends at 0x7f060a2e and this field is
         * 0x7f060a30. Neighbouring names don't imply neighbouring numbers.
         */
        public static final int progress_gray = 0x7f060a30;

        public static final int radiobutton_themeable_attribute_color = 0x7f060a34;

        public static final int red = 0x7f060a35;

        public static final int red_text_back = 0x7f060a36;

        public static final int ripple_material_dark = 0x7f060a37;

        public static final int ripple_material_light = 0x7f060a38;

        public static final int search_red = 0x7f060a39;

        public static final int search_view_window_mask = 0x7f060a3a;

        public static final int secondary_text_color = 0x7f060a3b;

        public static final int secondary_text_default_material_dark = 0x7f060a3c;

        public static final int secondary_text_default_material_light = 0x7f060a3d;

        public static final int secondary_text_disabled_material_dark = 0x7f060a3e;

        public static final int secondary_text_disabled_material_light = 0x7f060a3f;

        public static final int support_background_material_light = 0x7f060a41;

        public static final int support_bright_foreground_disabled_material_dark = 0x7f060a42;

        public static final int support_bright_foreground_disabled_material_light = 0x7f060a43;

        public static final int support_button_material_dark = 0x7f060a44;

        public static final int support_button_material_light = 0x7f060a45;

        public static final int support_highlighted_text_material_light = 0x7f060a46;

        public static final int support_hint_foreground_material_dark = 0x7f060a47;

        public static final int support_hint_foreground_material_light = 0x7f060a48;

        public static final int support_link_text_material_light = 0x7f060a49;

        public static final int support_material_deep_teal_500 = 0x7f060a4a;

        public static final int support_primary_dark_material_light = 0x7f060a4b;

        public static final int support_primary_text_default_material_dark = 0x7f060a4c;

        public static final int support_primary_text_default_material_light = 0x7f060a4d;

        public static final int support_primary_text_disabled_material_dark = 0x7f060a4e;

        public static final int support_primary_text_disabled_material_light = 0x7f060a4f;

        public static final int support_ripple_material_dark = 0x7f060a50;

        public static final int support_ripple_material_light = 0x7f060a51;

        public static final int support_secondary_text_default_material_dark = 0x7f060a52;

        public static final int support_secondary_text_default_material_light = 0x7f060a53;

        public static final int support_secondary_text_disabled_material_dark = 0x7f060a54;

        public static final int support_secondary_text_disabled_material_light = 0x7f060a55;

        /**
         * Uppercase letters (0x41 to 0x5a) sort before underscore, so the camel-case switchChecked
         * names (0x7f060a56 to 0x7f060a61) come ahead of switch_outer_circle_color (0x7f060a62).
         * They are mixed-case names in a mostly snake_case table. Refer to them exactly as
         * spelled, since a field name is case-sensitive in Java.
         */
        public static final int switchCheckedBlueBarDisabledColor = 0x7f060a56;

        public static final int switchCheckedBlueInnerCircleDisabledColor = 0x7f060a57;

        public static final int switchCheckedGreenBarDisabledColor = 0x7f060a58;

        public static final int switchCheckedGreenInnerCircleDisabledColor = 0x7f060a59;

        public static final int switchCheckedOrangeBarDisabledColor = 0x7f060a5a;

        public static final int switchCheckedOrangeInnerCircleDisabledColor = 0x7f060a5b;

        public static final int switchCheckedRedBarDisabledColor = 0x7f060a5c;

        public static final int switchCheckedRedInnerCircleDisabledColor = 0x7f060a5d;

        public static final int switchCheckedSkyblueBarDisabledColor = 0x7f060a5e;

        public static final int switchCheckedSkyblueInnerCircleDisabledColor = 0x7f060a5f;

        public static final int switchCheckedYellowBarDisabledColor = 0x7f060a60;

        public static final int switchCheckedYellowInnerCircleDisabledColor = 0x7f060a61;

        public static final int switch_outer_circle_color = 0x7f060a62;

        public static final int switch_outer_circle_disable_color = 0x7f060a63;

        public static final int switch_thumb_disabled_material_dark = 0x7f060a64;

        public static final int switch_thumb_disabled_material_light = 0x7f060a65;

        public static final int switch_thumb_material_dark = 0x7f060a66;

        public static final int switch_thumb_material_light = 0x7f060a67;

        public static final int switch_thumb_normal_material_dark = 0x7f060a68;

        public static final int switch_thumb_normal_material_light = 0x7f060a69;

        public static final int switch_unchecked_bar_color = 0x7f060a6a;

        public static final int switch_unchecked_bar_disabled_color = 0x7f060a6b;

        public static final int switch_unchecked_inner_circle_disabled_color = 0x7f060a6c;

        /**
         * The index jumps from 0x7f060a6c to 0x7f060a6f here, and again from 0x7f060a76 to
         * 0x7f060a78 at toolbar_menu_icon_color. This is the same reason not to derive IDs
         * arithmetically.
         */
        public static final int test_color = 0x7f060a6f;

        public static final int test_mtrl_calendar_day = 0x7f060a70;

        public static final int test_mtrl_calendar_day_selected = 0x7f060a71;

        public static final int text_accent = 0x7f060a72;

        public static final int text_dark = 0x7f060a73;

        public static final int text_gray = 0x7f060a74;

        public static final int text_yellow = 0x7f060a75;

        public static final int theme3_black = 0x7f060a76;

        public static final int toolbar_menu_icon_color = 0x7f060a78;

        public static final int toolbar_menu_icon_color_dark = 0x7f060a79;

        public static final int tooltip_background_dark = 0x7f060a7a;

        public static final int tooltip_background_light = 0x7f060a7b;

        public static final int transparent = 0x7f060a7c;

        /**
         * Largest jump in the class: transparent is 0x7f060a7c and white is 0x7f060a9c, 0x20
         * apart.
         */
        public static final int white = 0x7f060a9c;

        public static final int white_20_percentage = 0x7f060a9d;

        public static final int white_65_percentage = 0x7f060a9e;

        public static final int white_95_percentage = 0x7f060a9f;

        /**
         * white and white_ffffff are distinct entries with distinct IDs (0x7f060a9c and
         * 0x7f060aa0). Code comparing resource IDs will not treat them as equal, whatever colors
         * they resolve to.
         */
        public static final int white_ffffff = 0x7f060aa0;

        /**
         * Private and empty so the class cannot be instantiated. Together with the final class
         * modifier, this leaves the static fields as the only way to use it.
         */
        private R$color() {
        }
    }
