/*
 * Maps drawable names to fixed 32-bit integer identifiers, one public static final int per name,
 * in a class that holds no other state and cannot be instantiated. Every value here shares the
 * 0x7f08 prefix, and the values rise strictly from top to bottom, so no two names share an
 * identifier within this class. Because the fields are compile-time constants, Java copies their
 * values into any class that reads them when that class is compiled. A caller therefore sees a
 * changed value only after it is recompiled as well. Nothing here calls anything or depends on
 * call order.
 */
package com.oplus.pay.opensdk;

/**
 * Declared final and paired with a private constructor, so it can neither be subclassed nor
 * instantiated from outside; its only use is static field access such as
 * R$drawable.abc_vector_test.
 */
public final class R$drawable {
    /**
     * Values follow the Android resource identifier layout: the top byte is the package, the next
     * byte the resource type and the low 16 bits the entry. For 0x7f0802d4 that gives package
     * 0x7f, type 0x08 and entry 0x02d4, and the first two parts stay the same for every field
     * below.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0802d4;
    public static final int abc_action_bar_item_background_material = 0x7f0802d5;
    public static final int abc_btn_borderless_material = 0x7f0802d6;
    public static final int abc_btn_check_material = 0x7f0802d7;
    public static final int abc_btn_check_material_anim = 0x7f0802d8;
    /**
     * Consecutive names here take consecutive values, 0x7f0802d9 then 0x7f0802da, one entry apart;
     * that holds only inside runs like this one, not across the whole class.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0802d9;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0802da;
    public static final int abc_btn_colored_material = 0x7f0802db;
    public static final int abc_btn_default_mtrl_shape = 0x7f0802dc;
    public static final int abc_btn_radio_material = 0x7f0802dd;
    public static final int abc_btn_radio_material_anim = 0x7f0802de;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0802df;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0802e0;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0802e1;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0802e2;
    public static final int abc_cab_background_internal_bg = 0x7f0802e3;
    public static final int abc_cab_background_top_material = 0x7f0802e4;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0802e5;
    public static final int abc_control_background_material = 0x7f0802e6;
    public static final int abc_dialog_material_background = 0x7f0802e7;
    public static final int abc_edit_text_material = 0x7f0802e8;
    public static final int abc_ic_ab_back_material = 0x7f0802e9;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0802ea;
    public static final int abc_ic_clear_material = 0x7f0802eb;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0802ec;
    public static final int abc_ic_go_search_api_material = 0x7f0802ed;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0802ee;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0802ef;
    public static final int abc_ic_menu_overflow_material = 0x7f0802f0;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0802f1;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0802f2;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0802f3;
    public static final int abc_ic_search_api_material = 0x7f0802f4;
    public static final int abc_ic_voice_search_api_material = 0x7f0802f5;
    public static final int abc_item_background_holo_dark = 0x7f0802f6;
    public static final int abc_item_background_holo_light = 0x7f0802f7;
    public static final int abc_list_divider_material = 0x7f0802f8;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0802f9;
    public static final int abc_list_focused_holo = 0x7f0802fa;
    public static final int abc_list_longpressed_holo = 0x7f0802fb;
    public static final int abc_list_pressed_holo_dark = 0x7f0802fc;
    public static final int abc_list_pressed_holo_light = 0x7f0802fd;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0802fe;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0802ff;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080300;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080301;
    public static final int abc_list_selector_holo_dark = 0x7f080302;
    public static final int abc_list_selector_holo_light = 0x7f080303;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080304;
    public static final int abc_popup_background_mtrl_mult = 0x7f080305;
    public static final int abc_ratingbar_indicator_material = 0x7f080306;
    public static final int abc_ratingbar_material = 0x7f080307;
    public static final int abc_ratingbar_small_material = 0x7f080308;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080309;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08030a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08030b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08030c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08030d;
    public static final int abc_seekbar_thumb_material = 0x7f08030e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08030f;
    public static final int abc_seekbar_track_material = 0x7f080310;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080311;
    public static final int abc_spinner_textfield_background_material = 0x7f080312;
    public static final int abc_star_black_48dp = 0x7f080313;
    public static final int abc_star_half_black_48dp = 0x7f080314;
    public static final int abc_switch_thumb_material = 0x7f080315;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080316;
    public static final int abc_tab_indicator_material = 0x7f080317;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080318;
    public static final int abc_text_cursor_material = 0x7f080319;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08031a;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08031b;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08031c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08031d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08031e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08031f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080320;
    public static final int abc_textfield_search_material = 0x7f080321;
    public static final int abc_vector_test = 0x7f080322;
    /**
     * The value jumps from 0x7f080322 to 0x7f08032a, leaving entries 0x0323 through 0x0329 without
     * a field here, so an identifier can't be found by adding an offset to a neighbour's value.
     */
    public static final int avd_hide_password = 0x7f08032a;
    public static final int avd_show_password = 0x7f08032b;
    public static final int btn_checkbox_checked_mtrl = 0x7f08033a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08033b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08033c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08033d;
    public static final int btn_radio_off_mtrl = 0x7f08033e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08033f;
    public static final int btn_radio_on_mtrl = 0x7f080340;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080341;
    /**
     * Another skip, from entry 0x0341 to 0x0349; because of such gaps, the number of fields says
     * nothing about the span of values they cover.
     */
    public static final int design_fab_background = 0x7f080349;
    public static final int design_ic_visibility = 0x7f08034a;
    public static final int design_ic_visibility_off = 0x7f08034b;
    public static final int design_password_eye = 0x7f08034c;
    public static final int design_snackbar_background = 0x7f08034d;
    public static final int dialog_center_bg = 0x7f08034e;
    public static final int dialog_loading_progress = 0x7f08034f;
    /**
     * From here the runs get short: 0x0370, 0x0374 and then 0x037a each stand apart from the
     * previous value, so the alphabetical order of names still matches rising values but the
     * spacing between them varies.
     */
    public static final int ic_clock_black_24dp = 0x7f080370;
    public static final int ic_keyboard_black_24dp = 0x7f080374;
    public static final int ic_mtrl_checked_circle = 0x7f08037a;
    public static final int ic_mtrl_chip_checked_black = 0x7f08037b;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08037c;
    public static final int ic_mtrl_chip_close_circle = 0x7f08037d;
    public static final int material_cursor_drawable = 0x7f080396;
    public static final int material_ic_calendar_black_24dp = 0x7f080397;
    public static final int material_ic_clear_black_24dp = 0x7f080398;
    public static final int material_ic_edit_black_24dp = 0x7f080399;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08039a;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08039b;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08039c;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08039d;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08039e;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08039f;
    public static final int mtrl_dialog_background = 0x7f0803a0;
    public static final int mtrl_dropdown_arrow = 0x7f0803a1;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803a2;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0803a3;
    public static final int mtrl_ic_cancel = 0x7f0803a4;
    public static final int mtrl_ic_error = 0x7f0803a5;
    public static final int mtrl_navigation_bar_item_background = 0x7f0803a6;
    public static final int mtrl_popupmenu_background = 0x7f0803a7;
    /**
     * Entry 0x03a8 is skipped between this field and the one above, and 0x03aa after it, so even
     * adjacent names with a shared prefix are not guaranteed adjacent values.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f0803a9;
    public static final int navigation_empty_icon = 0x7f0803ab;
    public static final int notification_action_background = 0x7f0803ad;
    public static final int notification_bg = 0x7f0803ae;
    public static final int notification_bg_low = 0x7f0803af;
    public static final int notification_bg_low_normal = 0x7f0803b0;
    public static final int notification_bg_low_pressed = 0x7f0803b1;
    public static final int notification_bg_normal = 0x7f0803b2;
    public static final int notification_bg_normal_pressed = 0x7f0803b3;
    public static final int notification_icon_background = 0x7f0803b4;
    public static final int notification_template_icon_bg = 0x7f0803b5;
    public static final int notification_template_icon_low_bg = 0x7f0803b6;
    public static final int notification_tile_bg = 0x7f0803b7;
    public static final int notify_panel_notification_icon_bg = 0x7f0803b8;
    /**
     * The largest jump in the class, from entry 0x03b8 to 0x06a8; the type byte stays 0x08, so the
     * change is confined to the low 16 bits and no value leaves the 0x7f08 range.
     */
    public static final int pay_bg_alertdialog_bg = 0x7f0806a8;
    public static final int pay_divider_dialog_button = 0x7f0806a9;
    public static final int pay_selector_color_alert_button_left = 0x7f0806aa;
    public static final int pay_selector_color_alert_button_right = 0x7f0806ab;
    public static final int pay_selector_color_alert_one_button = 0x7f0806ac;
    public static final int pay_shape_btn_normal = 0x7f0806ad;
    public static final int pay_shape_btn_pressed = 0x7f0806ae;
    public static final int pay_shape_left_btn_normal = 0x7f0806af;
    public static final int pay_shape_left_btn_pressed = 0x7f0806b0;
    public static final int pay_shape_right_btn_normal = 0x7f0806b1;
    public static final int pay_shape_right_btn_pressed = 0x7f0806b2;
    /**
     * After 0x06b2 the entries skip to 0x06c9 and then to 0x06cd, keeping the strict rise that
     * makes every value in this class distinct.
     */
    public static final int test_custom_background = 0x7f0806c9;
    public static final int tooltip_frame_dark = 0x7f0806cd;
    /**
     * Last and highest value, 0x7f0806ce; a field added with a larger entry would extend the
     * ascending order, while changing any value here by hand leaves callers compiled against the
     * old value still holding the old number.
     */
    public static final int tooltip_frame_light = 0x7f0806ce;

    /**
     * Private and empty, so the values are reachable only through the static fields and no
     * instance ever exists to carry state.
     */
    private R$drawable() {
    }
}
