package com.wx.desktop.renderdesign.config;

/**
 * Color resource identifiers.
 */
public final class R$color {
    /**
     * Every field is a static final int set from a constant, so javac copies the value into each
     * class that reads it. After any value here changes, every class that uses it must be
     * recompiled, or it keeps the old number. Because they are constants, these fields can also
     * serve as switch case labels.
     */
    public static final int nx_chip_checked_text_color = 0x7f0607f4;
    public static final int nx_chip_disabled_text_color = 0x7f0607f5;
    public static final int nx_chip_text_color = 0x7f0607f6;
    public static final int nx_chip_unchecked_background_color = 0x7f0607f7;
    public static final int nx_chip_unchecked_text_color_choice = 0x7f0607f8;
    public static final int nx_chip_unchecked_text_color_record = 0x7f0607f9;
    public static final int nx_code_input_security_circle_color = 0x7f0607fa;
    public static final int nx_collapsed_text_color = 0x7f0607fb;
    public static final int nx_color_additional_azure = 0x7f0607fc;
    public static final int nx_color_additional_blue = 0x7f0607fd;
    public static final int nx_color_additional_green = 0x7f0607fe;
    /**
     * Worked step across a digit carry: this is 0x7f0607ff, and adding one gives 0x7f060800 on the
     * next line. The sequence stays contiguous as whole integers even though the low hex digits
     * roll over.
     */
    public static final int nx_color_additional_orange = 0x7f0607ff;
    public static final int nx_color_additional_purple = 0x7f060800;
    public static final int nx_color_additional_red = 0x7f060801;
    public static final int nx_color_additional_violet = 0x7f060802;
    public static final int nx_color_additional_yellow = 0x7f060803;
    public static final int nx_color_alert_dialog_content_text_color = 0x7f060804;
    public static final int nx_color_background = 0x7f060805;
    public static final int nx_color_background_with_card = 0x7f060806;
    public static final int nx_color_bottom_tool_navigation_item_selector = 0x7f060807;
    public static final int nx_color_btn_add_row_color = 0x7f060808;
    public static final int nx_color_btn_background_color = 0x7f060809;
    public static final int nx_color_btn_check_color_off_disabled = 0x7f06080a;
    public static final int nx_color_btn_check_color_off_normal = 0x7f06080b;
    public static final int nx_color_btn_check_color_on_disabled = 0x7f06080c;
    public static final int nx_color_btn_check_inner_color_on_disabled = 0x7f06080d;
    public static final int nx_color_btn_check_inner_color_on_normal = 0x7f06080e;
    public static final int nx_color_btn_default_text_color = 0x7f06080f;
    public static final int nx_color_btn_delete_row_color = 0x7f060810;
    public static final int nx_color_btn_drawable_color_disabled = 0x7f060811;
    public static final int nx_color_btn_eye_color = 0x7f060812;
    /**
     * nx_color_btn_gray and nx_color_btn_gray_color hold different ids. A name that is a prefix of
     * another sorts first, which is why this one gets the lower value.
     */
    public static final int nx_color_btn_gray = 0x7f060813;
    public static final int nx_color_btn_gray_color = 0x7f060814;
    public static final int nx_color_btn_large_text_color = 0x7f060815;
    public static final int nx_color_btn_large_text_color_light = 0x7f060816;
    public static final int nx_color_btn_part_check_color_on_disabled = 0x7f060817;
    public static final int nx_color_btn_part_check_inner_color_on_disabled = 0x7f060818;
    public static final int nx_color_btn_part_check_inner_color_on_normal = 0x7f060819;
    public static final int nx_color_btn_radio_color_off = 0x7f06081a;
    public static final int nx_color_btn_radio_color_off_disabled = 0x7f06081b;
    public static final int nx_color_btn_radio_color_on = 0x7f06081c;
    public static final int nx_color_btn_radio_color_on_disabled = 0x7f06081d;
    public static final int nx_color_btn_stress_text_color = 0x7f06081e;
    public static final int nx_color_btn_text_color = 0x7f06081f;
    public static final int nx_color_btn_text_color_black = 0x7f060820;
    public static final int nx_color_card_background = 0x7f060821;
    public static final int nx_color_card_pressed = 0x7f060822;
    public static final int nx_color_clickable_text_color = 0x7f060823;
    public static final int nx_color_control_highlight = 0x7f060824;
    public static final int nx_color_controls = 0x7f060825;
    public static final int nx_color_dialog_button_text_color = 0x7f060826;
    /**
     * Code must use this field by its exact spelling. Renaming it would move it in the name order
     * and, under the sequencing rule, change the values of the fields that follow.
     */
    public static final int nx_color_dialog_button_text_color_fouse = 0x7f060827;
    public static final int nx_color_disabled_neutral = 0x7f060828;
    public static final int nx_color_divider = 0x7f060829;
    public static final int nx_color_edit_text_delete_bg_color_pressed = 0x7f06082a;
    public static final int nx_color_error = 0x7f06082b;
    public static final int nx_color_focus_text_color = 0x7f06082c;
    /**
     * These two ids differ from nx_full_page_statement_privacy_icon_color and
     * nx_full_page_statement_privacy_icon_light_color further down (0x7f0608cc and 0x7f0608cd).
     * The names differ only by the nx_color_ prefix, so swapping one for the other silently refers
     * to a different resource.
     */
    public static final int nx_color_full_page_statement_privacy_icon_color = 0x7f06082d;
    public static final int nx_color_full_page_statement_privacy_icon_light_color = 0x7f06082e;
    public static final int nx_color_hint_neutral = 0x7f06082f;
    public static final int nx_color_keyboard_number_text_color = 0x7f060830;
    public static final int nx_color_link = 0x7f060831;
    public static final int nx_color_mask = 0x7f060832;
    public static final int nx_color_menu_icon_color = 0x7f060833;
    public static final int nx_color_menu_text_color = 0x7f060834;
    public static final int nx_color_navigation_default_tool_color = 0x7f060835;
    public static final int nx_color_navigation_tab_click_color = 0x7f060836;
    public static final int nx_color_numeric_keyboard_default_letter_color = 0x7f060837;
    public static final int nx_color_numeric_keyboard_default_line_color = 0x7f060838;
    public static final int nx_color_numeric_keyboard_letter_color = 0x7f060839;
    public static final int nx_color_numeric_keyboard_line_color = 0x7f06083a;
    public static final int nx_color_numeric_keyboard_number_color = 0x7f06083b;
    public static final int nx_color_numeric_keyboard_word_text_color = 0x7f06083c;
    public static final int nx_color_numeric_keyboard_word_text_press_color = 0x7f06083d;
    public static final int nx_color_numeric_word_text_normal_color = 0x7f06083e;
    public static final int nx_color_numeric_word_text_press_color = 0x7f06083f;
    public static final int nx_color_on_primary = 0x7f060840;
    /**
     * nx_color_panel_drag_view_color (0x7f060841) and nx_panel_drag_view_color (0x7f060920) are
     * separate ids with near-identical names. The same holds for the shadow-tint and
     * navigation-bar pairs on the next lines and their nx_panel_ counterparts.
     */
    public static final int nx_color_panel_drag_view_color = 0x7f060841;
    public static final int nx_color_panel_drag_view_color_dark = 0x7f060842;
    public static final int nx_color_panel_layout_with_shadow_tint = 0x7f060843;
    public static final int nx_color_panel_layout_with_shadow_tint_dark = 0x7f060844;
    public static final int nx_color_panel_navigation_bar_color_dark = 0x7f060845;
    public static final int nx_color_panel_out_side_view_background = 0x7f060846;
    /**
     * This id differs from nx_popup_list_window_text_color_19_selector on the last line
     * (0x7f06092e). Both are plain ints, so the compiler will not catch one being used in place of
     * the other.
     */
    public static final int nx_color_popup_list_window_text_color_selector = 0x7f060847;
    public static final int nx_color_preference_assignment_text_color = 0x7f060848;
    public static final int nx_color_preference_title_color = 0x7f060849;
    public static final int nx_color_preference_title_color_theme = 0x7f06084a;
    public static final int nx_color_preference_title_color_theme2 = 0x7f06084b;
    public static final int nx_color_press_background = 0x7f06084c;
    public static final int nx_color_press_background_dark = 0x7f06084d;
    public static final int nx_color_primary_blue = 0x7f06084e;
    public static final int nx_color_primary_green = 0x7f06084f;
    public static final int nx_color_primary_neutral = 0x7f060850;
    public static final int nx_color_primary_on_popup_blue = 0x7f060851;
    public static final int nx_color_primary_on_popup_green = 0x7f060852;
    public static final int nx_color_primary_on_popup_orange = 0x7f060853;
    public static final int nx_color_primary_on_popup_purple = 0x7f060854;
    public static final int nx_color_primary_on_popup_red = 0x7f060855;
    public static final int nx_color_primary_on_popup_yellow = 0x7f060856;
    public static final int nx_color_primary_orange = 0x7f060857;
    public static final int nx_color_primary_purple = 0x7f060858;
    public static final int nx_color_primary_red = 0x7f060859;
    public static final int nx_color_primary_text_blue = 0x7f06085a;
    public static final int nx_color_primary_text_green = 0x7f06085b;
    public static final int nx_color_primary_text_orange = 0x7f06085c;
    public static final int nx_color_primary_text_purple = 0x7f06085d;
    public static final int nx_color_primary_text_red = 0x7f06085e;
    public static final int nx_color_primary_text_yellow = 0x7f06085f;
    public static final int nx_color_primary_yellow = 0x7f060860;
    public static final int nx_color_ripple_press_background = 0x7f060861;
    public static final int nx_color_search_icon_color = 0x7f060862;
    public static final int nx_color_search_view_hint_color_selector = 0x7f060863;
    public static final int nx_color_search_view_text_color = 0x7f060864;
    public static final int nx_color_search_view_text_color_selector = 0x7f060865;
    public static final int nx_color_searchview_hint_background = 0x7f060866;
    public static final int nx_color_secondary_blue = 0x7f060867;
    public static final int nx_color_secondary_green = 0x7f060868;
    public static final int nx_color_secondary_neutral = 0x7f060869;
    public static final int nx_color_secondary_orange = 0x7f06086a;
    public static final int nx_color_secondary_purple = 0x7f06086b;
    public static final int nx_color_secondary_red = 0x7f06086c;
    public static final int nx_color_secondary_yellow = 0x7f06086d;
    public static final int nx_color_security_keyboard_go_label_text_color = 0x7f06086e;
    public static final int nx_color_security_keyboard_item_text_color = 0x7f06086f;
    /**
     * The light and night entries are two independent ids. Nothing in this class links them, so
     * the caller decides which one applies.
     */
    public static final int nx_color_seekbar_intent_light = 0x7f060870;
    public static final int nx_color_seekbar_intent_night = 0x7f060871;
    public static final int nx_color_seekbar_thumb_background_shadow = 0x7f060872;
    public static final int nx_color_shape_btn_check_fill_color_off_disabled = 0x7f060873;
    public static final int nx_color_shape_btn_check_fill_color_off_normal = 0x7f060874;
    public static final int nx_color_shape_btn_check_stroke_color_off_disabled = 0x7f060875;
    public static final int nx_color_shape_btn_check_stroke_color_off_normal = 0x7f060876;
    public static final int nx_color_slide_secletor_item_bg = 0x7f060877;
    public static final int nx_color_success = 0x7f060878;
    public static final int nx_color_surface = 0x7f060879;
    public static final int nx_color_surface_top = 0x7f06087a;
    public static final int nx_color_surface_with_card = 0x7f06087b;
    public static final int nx_color_sym_keyboard_label_text_color = 0x7f06087c;
    public static final int nx_color_tab_large_default_color = 0x7f06087d;
    public static final int nx_color_tab_large_resize_default_color = 0x7f06087e;
    public static final int nx_color_tab_layout_base_color = 0x7f06087f;
    public static final int nx_color_tab_small_default_color = 0x7f060880;
    public static final int nx_color_tab_text_normal_color = 0x7f060881;
    /**
     * nx_color_tint_list (0x7f060882) and nx_deaulft_color_tint_list (0x7f060896) are distinct
     * values. Code has to name the exact field it means.
     */
    public static final int nx_color_tint_list = 0x7f060882;
    public static final int nx_color_tips = 0x7f060883;
    public static final int nx_color_transparent = 0x7f060884;
    public static final int nx_color_white = 0x7f060885;
    public static final int nx_common_background_color = 0x7f060886;
    public static final int nx_common_disabled_light_color = 0x7f060887;
    public static final int nx_common_hint_light_color = 0x7f060888;
    public static final int nx_common_link_light_color = 0x7f060889;
    public static final int nx_common_primary_light_color = 0x7f06088a;
    public static final int nx_common_secondary_light_color = 0x7f06088b;
    public static final int nx_common_tips_light_color = 0x7f06088c;
    public static final int nx_common_warning_light_color = 0x7f06088d;
    public static final int nx_compoundbutton_text_color = 0x7f06088e;
    public static final int nx_control_highlight_material = 0x7f06088f;
    public static final int nx_control_icon_color_active_dark = 0x7f060890;
    public static final int nx_control_icon_color_active_default = 0x7f060891;
    public static final int nx_control_icon_color_active_light = 0x7f060892;
    public static final int nx_control_icon_color_inactive_dark = 0x7f060893;
    public static final int nx_control_icon_color_inactive_default = 0x7f060894;
    public static final int nx_control_icon_color_inactive_light = 0x7f060895;
    public static final int nx_deaulft_color_tint_list = 0x7f060896;
    public static final int nx_default_image_bg = 0x7f060897;
    public static final int nx_default_image_stroke_bg = 0x7f060898;
    public static final int nx_delete_alert_dialog_button_focused_color = 0x7f060899;
    public static final int nx_delete_dialog_button_warning_color = 0x7f06089a;
    public static final int nx_delete_dialog_text_color = 0x7f06089b;
    public static final int nx_delete_text_color = 0x7f06089c;
    public static final int nx_detail_floating_text_color = 0x7f06089d;
    public static final int nx_detail_floating_text_color_dark = 0x7f06089e;
    public static final int nx_dialog_bg_theme2 = 0x7f06089f;
    public static final int nx_dialog_bottom_space_color = 0x7f0608a0;
    public static final int nx_dialog_button_divider_color = 0x7f0608a1;
    public static final int nx_dialog_button_layout_text_color_center = 0x7f0608a2;
    public static final int nx_dialog_button_pressed_color = 0x7f0608a3;
    public static final int nx_dialog_button_text_color_bottom = 0x7f0608a4;
    public static final int nx_dialog_button_text_color_center = 0x7f0608a5;
    public static final int nx_dialog_content_text_color = 0x7f0608a6;
    public static final int nx_dialog_content_text_color_large = 0x7f0608a7;
    public static final int nx_dialog_content_text_color_small = 0x7f0608a8;
    public static final int nx_dialog_tip_color_theme2 = 0x7f0608a9;
    public static final int nx_dialog_title_color_theme2 = 0x7f0608aa;
    public static final int nx_dialog_title_text_color = 0x7f0608ab;
    /**
     * nx_dividerColor sorts before nx_divider_background_color because uppercase 'C' comes before
     * '_' in plain character order. The sequence follows that case-sensitive ordering, not a
     * case-insensitive one.
     */
    public static final int nx_dividerColor = 0x7f0608ac;
    public static final int nx_divider_background_color = 0x7f0608ad;
    public static final int nx_divider_line_bg_color = 0x7f0608ae;
    public static final int nx_edit_hint_color_theme2 = 0x7f0608af;
    public static final int nx_edit_text_color = 0x7f0608b0;
    public static final int nx_edit_text_color_disabled = 0x7f0608b1;
    public static final int nx_edit_text_color_focused = 0x7f0608b2;
    public static final int nx_edit_text_color_focused_black = 0x7f0608b3;
    public static final int nx_edit_text_color_hint = 0x7f0608b4;
    public static final int nx_edit_text_color_hint_black = 0x7f0608b5;
    public static final int nx_edit_text_color_unfocused = 0x7f0608b6;
    public static final int nx_edit_text_color_unfocused_black = 0x7f0608b7;
    /**
     * The normal, dark and pressed delete-background colors are separate ids. The pressed light
     * variant sits much earlier, as nx_color_edit_text_delete_bg_color_pressed (0x7f06082a),
     * because it carries the nx_color_ prefix.
     */
    public static final int nx_edit_text_delete_bg_color_normal = 0x7f0608b8;
    public static final int nx_edit_text_delete_bg_color_normal_dark = 0x7f0608b9;
    public static final int nx_edit_text_delete_bg_color_pressed_dark = 0x7f0608ba;
    public static final int nx_edit_text_delete_icon_color_normal = 0x7f0608bb;
    public static final int nx_edit_text_delete_icon_color_pressed = 0x7f0608bc;
    public static final int nx_edit_text_hint_color = 0x7f0608bd;
    public static final int nx_edit_text_hint_color_press = 0x7f0608be;
    public static final int nx_edit_text_title_text_color = 0x7f0608bf;
    public static final int nx_edittext_color = 0x7f0608c0;
    /**
     * nx_error_color_default (0x7f0608c1) and nx_color_error (0x7f06082b) are different ids. They
     * cannot be exchanged without changing which resource is looked up.
     */
    public static final int nx_error_color_default = 0x7f0608c1;
    public static final int nx_fast_scroller_message_text_color = 0x7f0608c2;
    public static final int nx_floating_button_label_background_color = 0x7f0608c3;
    public static final int nx_floating_button_label_broader_color = 0x7f0608c4;
    public static final int nx_floating_button_label_ripple_color = 0x7f0608c5;
    public static final int nx_floating_button_label_text_color = 0x7f0608c6;
    public static final int nx_floating_button_label_text_color_disable = 0x7f0608c7;
    public static final int nx_floating_button_label_text_color_enable = 0x7f0608c8;
    public static final int nx_floating_button_text_color_selector = 0x7f0608c9;
    public static final int nx_full_page_statement_divider_line_color = 0x7f0608ca;
    public static final int nx_full_page_statement_divider_line_dark_color = 0x7f0608cb;
    public static final int nx_full_page_statement_privacy_icon_color = 0x7f0608cc;
    public static final int nx_full_page_statement_privacy_icon_light_color = 0x7f0608cd;
    public static final int nx_full_page_statement_privacy_icon_light_dark_color = 0x7f0608ce;
    public static final int nx_full_page_statement_text_color = 0x7f0608cf;
    public static final int nx_full_page_statement_text_dark_color = 0x7f0608d0;
    public static final int nx_hint_red_dot_text_color = 0x7f0608d1;
    public static final int nx_hint_text_color = 0x7f0608d2;
    public static final int nx_icon_black = 0x7f0608d3;
    public static final int nx_icon_tint = 0x7f0608d4;
    public static final int nx_input_title_color = 0x7f0608d5;
    public static final int nx_jump_preference_btn_next_bg_color = 0x7f0608d6;
    public static final int nx_jump_preference_btn_next_color = 0x7f0608d7;
    public static final int nx_jump_preference_normal_color = 0x7f0608d8;
    public static final int nx_keyboard_view_top_text_color = 0x7f0608d9;
    public static final int nx_list_color_pressed = 0x7f0608da;
    public static final int nx_list_overscroll_background_color = 0x7f0608db;
    public static final int nx_list_selector_color_disabled = 0x7f0608dc;
    public static final int nx_list_selector_color_pressed = 0x7f0608dd;
    public static final int nx_list_separator_text_color = 0x7f0608de;
    public static final int nx_list_text_color_large = 0x7f0608df;
    public static final int nx_list_text_color_large_disabled = 0x7f0608e0;
    public static final int nx_list_text_color_large_normal = 0x7f0608e1;
    public static final int nx_list_text_color_large_pressed = 0x7f0608e2;
    public static final int nx_list_text_color_large_selected = 0x7f0608e3;
    public static final int nx_list_text_color_small = 0x7f0608e4;
    public static final int nx_list_text_color_small_disabled = 0x7f0608e5;
    public static final int nx_loading_dialog_button = 0x7f0608e6;
    public static final int nx_loading_progress = 0x7f0608e7;
    public static final int nx_loading_view_medium_color = 0x7f0608e8;
    /**
     * Each lock-pattern state has its own plain and _dark id, and a separate launcher id. Choosing
     * between them is left to the caller, since these are only numbers.
     */
    public static final int nx_lock_pattern_dot_color = 0x7f0608e9;
    public static final int nx_lock_pattern_dot_dark_color = 0x7f0608ea;
    public static final int nx_lock_pattern_error_color = 0x7f0608eb;
    public static final int nx_lock_pattern_error_dark_color = 0x7f0608ec;
    public static final int nx_lock_pattern_launcher_dot_color = 0x7f0608ed;
    public static final int nx_lock_pattern_launcher_error_color = 0x7f0608ee;
    public static final int nx_lock_pattern_launcher_path_color = 0x7f0608ef;
    public static final int nx_lock_pattern_launcher_success_color = 0x7f0608f0;
    public static final int nx_lock_pattern_path_color = 0x7f0608f1;
    public static final int nx_lock_pattern_path_dark_color = 0x7f0608f2;
    public static final int nx_lock_pattern_success_color = 0x7f0608f3;
    public static final int nx_lock_pattern_success_dark_color = 0x7f0608f4;
    public static final int nx_menu_text_color_selector = 0x7f0608f5;
    public static final int nx_message_text_color = 0x7f0608f6;
    public static final int nx_navigation_enlarge_item_color = 0x7f0608f7;
    public static final int nx_navigation_lable_select_theme2 = 0x7f0608f8;
    public static final int nx_navigation_lable_theme2 = 0x7f0608f9;
    public static final int nx_near_hint_text_color = 0x7f0608fa;
    public static final int nx_near_progress_background = 0x7f0608fb;
    public static final int nx_near_tab_large_dark_color = 0x7f0608fc;
    public static final int nx_near_tab_large_light_color = 0x7f0608fd;
    public static final int nx_number_focus_text_color = 0x7f0608fe;
    public static final int nx_number_focus_text_dark_color = 0x7f0608ff;
    public static final int nx_number_normal_text_color = 0x7f060900;
    public static final int nx_number_normal_text_color_dark = 0x7f060901;
    /**
     * In the keyboard entries, "dark" appears both as a style word and as a trailing _dark_color
     * suffix. For example, nx_numeric_keyboard_dark_letter_color (0x7f060902) and
     * nx_numeric_keyboard_dark_letter_dark_color (0x7f060903) are two different ids.
     */
    public static final int nx_numeric_keyboard_dark_letter_color = 0x7f060902;
    public static final int nx_numeric_keyboard_dark_letter_dark_color = 0x7f060903;
    public static final int nx_numeric_keyboard_dark_line_color = 0x7f060904;
    public static final int nx_numeric_keyboard_dark_line_dark_color = 0x7f060905;
    public static final int nx_numeric_keyboard_dark_number_color = 0x7f060906;
    public static final int nx_numeric_keyboard_dark_number_dark_color = 0x7f060907;
    public static final int nx_numeric_keyboard_dark_number_press_color = 0x7f060908;
    public static final int nx_numeric_keyboard_dark_number_press_dark_color = 0x7f060909;
    public static final int nx_numeric_keyboard_dark_word_text_normal_color = 0x7f06090a;
    public static final int nx_numeric_keyboard_dark_word_text_press_color = 0x7f06090b;
    public static final int nx_numeric_keyboard_dark_word_text_press_dark_color = 0x7f06090c;
    /**
     * These nx_numeric_keyboard_ ids are distinct from the nx_color_numeric_keyboard_ ids near the
     * top (0x7f060837 to 0x7f06083d), even where the rest of the name matches.
     */
    public static final int nx_numeric_keyboard_letter_color = 0x7f06090d;
    public static final int nx_numeric_keyboard_line_color = 0x7f06090e;
    public static final int nx_numeric_keyboard_number_color = 0x7f06090f;
    public static final int nx_numeric_keyboard_number_press_color = 0x7f060910;
    public static final int nx_numeric_keyboard_word_text_normal_color = 0x7f060911;
    public static final int nx_numeric_keyboard_word_text_press_color = 0x7f060912;
    public static final int nx_op_btn_colored_raised_text_material_light = 0x7f060913;
    public static final int nx_op_btn_colored_text_material_dark = 0x7f060914;
    public static final int nx_op_btn_ripple_material_light = 0x7f060915;
    public static final int nx_outline_button_background_color = 0x7f060916;
    public static final int nx_outline_button_line_color = 0x7f060917;
    public static final int nx_page_indicator_dot_color = 0x7f060918;
    public static final int nx_page_indicator_dot_color_in_dark_bg = 0x7f060919;
    public static final int nx_page_indicator_trace_dot_color = 0x7f06091a;
    public static final int nx_page_indicator_trace_dot_color_in_dark_bg = 0x7f06091b;
    public static final int nx_page_indicator_trace_dot_dark_color = 0x7f06091c;
    public static final int nx_pane_icon_bg_color = 0x7f06091d;
    public static final int nx_pane_icon_fill_color = 0x7f06091e;
    public static final int nx_panel_divider_background_color = 0x7f06091f;
    public static final int nx_panel_drag_view_color = 0x7f060920;
    public static final int nx_panel_drag_view_color_dark = 0x7f060921;
    public static final int nx_panel_drag_view_new_color = 0x7f060922;
    public static final int nx_panel_layout_tint = 0x7f060923;
    public static final int nx_panel_layout_tint_dark = 0x7f060924;
    public static final int nx_panel_layout_with_shadow_tint = 0x7f060925;
    public static final int nx_panel_layout_with_shadow_tint_dark = 0x7f060926;
    public static final int nx_panel_navigation_bar_color = 0x7f060927;
    public static final int nx_panel_navigation_bar_color_dark = 0x7f060928;
    public static final int nx_popup_list_selected_text_color = 0x7f060929;
    public static final int nx_popup_list_selector_color_disable = 0x7f06092a;
    public static final int nx_popup_list_selector_color_normal = 0x7f06092b;
    public static final int nx_popup_list_selector_color_pressed = 0x7f06092c;
    public static final int nx_popup_list_selector_color_pressed_dark = 0x7f06092d;
    /**
     * Last field and highest value, 0x7f06092e. A name added after it in sort order would, under
     * the same rule, take 0x7f06092f.
     */
    public static final int nx_popup_list_window_text_color_19_selector = 0x7f06092e;
}
