/*
 * Maps names to int identifiers. The class is a table of 937 public static final int fields and
 * has no methods, so other code reads a field such as nx_dialog_close by name instead of writing
 * its number. Most fields carry their value on their own declaration and are compile-time
 * constants. Eleven fields are declared blank and get their value in the static initializer at the
 * end. Read in listed order, each value is higher than the one before, usually by one but
 * sometimes by more, so no value can be worked out from a field's position. Nothing here changes
 * after initialization, and no call order is required.
 */
package com.wx.desktop.web;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from other classes, and everything it offers is read through static fields. Every
 * value lies between 2131231444 and 2131232499. That whole range is positive and below
 * Integer.MAX_VALUE of 2147483647, so no value is negative and none wraps around when it is stored
 * in an int.
 */
public final class R$drawable {
    /**
     * The abc_ names that follow are numbered without a break: this one holds 2131231444, and the
     * run goes up by one per line through avd_show_password at 2131231531, 88 values on 88 lines.
     * A field initialized with a constant expression like this one is a constant variable in Java.
     * Any class that reads it has the number fixed in when that class is compiled, so changing the
     * number here without recompiling every user leaves them with the old value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231444;
    public static final int abc_action_bar_item_background_material = 2131231445;
    public static final int abc_btn_borderless_material = 2131231446;
    public static final int abc_btn_check_material = 2131231447;
    public static final int abc_btn_check_material_anim = 2131231448;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231449;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231450;
    public static final int abc_btn_colored_material = 2131231451;
    public static final int abc_btn_default_mtrl_shape = 2131231452;
    public static final int abc_btn_radio_material = 2131231453;
    public static final int abc_btn_radio_material_anim = 2131231454;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231455;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231456;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231457;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231458;
    public static final int abc_cab_background_internal_bg = 2131231459;
    public static final int abc_cab_background_top_material = 2131231460;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231461;
    public static final int abc_control_background_material = 2131231462;
    public static final int abc_dialog_material_background = 2131231463;
    public static final int abc_edit_text_material = 2131231464;
    public static final int abc_ic_ab_back_material = 2131231465;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231466;
    public static final int abc_ic_clear_material = 2131231467;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231468;
    public static final int abc_ic_go_search_api_material = 2131231469;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231470;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231471;
    public static final int abc_ic_menu_overflow_material = 2131231472;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231473;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231474;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231475;
    public static final int abc_ic_search_api_material = 2131231476;
    public static final int abc_ic_voice_search_api_material = 2131231477;
    public static final int abc_item_background_holo_dark = 2131231478;
    public static final int abc_item_background_holo_light = 2131231479;
    public static final int abc_list_divider_material = 2131231480;
    public static final int abc_list_divider_mtrl_alpha = 2131231481;
    public static final int abc_list_focused_holo = 2131231482;
    public static final int abc_list_longpressed_holo = 2131231483;
    public static final int abc_list_pressed_holo_dark = 2131231484;
    public static final int abc_list_pressed_holo_light = 2131231485;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231486;
    public static final int abc_list_selector_background_transition_holo_light = 2131231487;
    public static final int abc_list_selector_disabled_holo_dark = 2131231488;
    public static final int abc_list_selector_disabled_holo_light = 2131231489;
    public static final int abc_list_selector_holo_dark = 2131231490;
    public static final int abc_list_selector_holo_light = 2131231491;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231492;
    public static final int abc_popup_background_mtrl_mult = 2131231493;
    public static final int abc_ratingbar_indicator_material = 2131231494;
    public static final int abc_ratingbar_material = 2131231495;
    public static final int abc_ratingbar_small_material = 2131231496;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231497;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231498;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231499;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231500;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231501;
    public static final int abc_seekbar_thumb_material = 2131231502;
    public static final int abc_seekbar_tick_mark_material = 2131231503;
    public static final int abc_seekbar_track_material = 2131231504;
    public static final int abc_spinner_mtrl_am_alpha = 2131231505;
    public static final int abc_spinner_textfield_background_material = 2131231506;
    public static final int abc_star_black_48dp = 2131231507;
    public static final int abc_star_half_black_48dp = 2131231508;
    public static final int abc_switch_thumb_material = 2131231509;
    public static final int abc_switch_track_mtrl_alpha = 2131231510;
    public static final int abc_tab_indicator_material = 2131231511;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231512;
    public static final int abc_text_cursor_material = 2131231513;
    public static final int abc_text_select_handle_left_mtrl = 2131231514;
    public static final int abc_text_select_handle_middle_mtrl = 2131231515;
    public static final int abc_text_select_handle_right_mtrl = 2131231516;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231517;
    public static final int abc_textfield_default_mtrl_alpha = 2131231518;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231519;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231520;
    public static final int abc_textfield_search_material = 2131231521;
    public static final int abc_vector_test = 2131231522;
    /**
     * activity_bg at 2131231523 is one above abc_vector_test at 2131231522, so the run carries on
     * from the abc_ names to the others without a break.
     */
    public static final int activity_bg = 2131231523;
    public static final int auth_arrow = 2131231524;
    public static final int auth_back_arrow_inverse_normal = 2131231525;
    public static final int auth_back_arrow_inverse_pressed = 2131231526;
    public static final int auth_back_arrow_inverse_selector = 2131231527;
    public static final int auth_dialog_corner_bg_shape = 2131231528;
    public static final int auth_load_err_icon = 2131231529;
    public static final int avd_hide_password = 2131231530;
    public static final int avd_show_password = 2131231531;
    /**
     * Here the numbering first skips. avd_show_password is 2131231531 and this field is
     * 2131231533, so no field holds 2131231532. Further skips follow: 2131231535 to 2131231538
     * before bg_primary_hightlighted_round_box, and 2131231541 to 2131231543 before
     * bottom_dialog_box_bg. A value therefore has to be read from its own line, not counted from a
     * neighbour.
     */
    public static final int bg_float_win_bottom_dialog = 2131231533;
    public static final int bg_float_win_toast = 2131231534;
    public static final int bg_primary_hightlighted_round_box = 2131231539;
    public static final int bg_primary_hightlighted_round_box_pressed = 2131231540;
    public static final int bottom_dialog_box_bg = 2131231544;
    /**
     * btn_checkbox_checked_mtrl is 2131231546, two above bottom_dialog_box_bg's 2131231544. From
     * here values step by one through btn_white_corner at 2131231554.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231546;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231547;
    public static final int btn_checkbox_unchecked_mtrl = 2131231548;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231549;
    public static final int btn_radio_off_mtrl = 2131231550;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231551;
    public static final int btn_radio_on_mtrl = 2131231552;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231553;
    public static final int btn_white_corner = 2131231554;
    /**
     * This field is declared blank instead of with a value, so it is not a constant variable. It
     * cannot be a switch case label or an annotation element value, and a read from another class
     * first triggers initialization of this class, where the value comes from the static
     * initializer below. Its inline neighbours, btn_white_corner and control_toolbar_bg, have none
     * of these limits.
     */
    public static final int color_actionbar_back_black;
    /**
     * control_toolbar_bg at 2131231557 continues the inline-initialized run, stepping by one
     * through download_corner at 2131231569.
     */
    public static final int control_toolbar_bg = 2131231557;
    public static final int dailog_but_text_select = 2131231558;
    public static final int dailog_fafafa_bg = 2131231559;
    public static final int default_error_img = 2131231560;
    public static final int design_fab_background = 2131231561;
    public static final int design_ic_visibility = 2131231562;
    public static final int design_ic_visibility_off = 2131231563;
    public static final int design_password_eye = 2131231564;
    public static final int design_snackbar_background = 2131231565;
    public static final int dialog_center_bg = 2131231566;
    public static final int dialog_loading_progress = 2131231567;
    public static final int divider_horizontal_default = 2131231568;
    public static final int download_corner = 2131231569;
    /**
     * ic_arrow_down_24dp jumps to 2131231596, 27 above download_corner's 2131231569. The 26 values
     * from 2131231570 to 2131231595 appear in no field, the widest skip in this part of the table.
     */
    public static final int ic_arrow_down_24dp = 2131231596;
    /**
     * This field is blank, like color_actionbar_back_black. Code that switches on an identifier
     * can list ic_arrow_down_24dp as a case, but has to compare against ic_back_close with an if
     * test, because a case label needs a constant expression.
     */
    public static final int ic_back_close;
    public static final int ic_baseline_close_32 = 2131231598;
    public static final int ic_brightness_seekbar = 2131231599;
    public static final int ic_clock_black_24dp = 2131231600;
    public static final int ic_float_snack_bar = 2131231601;
    public static final int ic_intent_notice_big = 2131231602;
    public static final int ic_intent_notice_small = 2131231603;
    public static final int ic_keyboard_black_24dp = 2131231604;
    /**
     * ic_m3_chip_check is 2131231607, three above ic_keyboard_black_24dp's 2131231604, so no field
     * holds 2131231605 or 2131231606.
     */
    public static final int ic_m3_chip_check = 2131231607;
    public static final int ic_m3_chip_checked_circle = 2131231608;
    public static final int ic_m3_chip_close = 2131231609;
    public static final int ic_mtrl_checked_circle = 2131231610;
    public static final int ic_mtrl_chip_checked_black = 2131231611;
    public static final int ic_mtrl_chip_checked_circle = 2131231612;
    public static final int ic_mtrl_chip_close_circle = 2131231613;
    public static final int ic_nx_btn_next = 2131231614;
    public static final int ic_search_clear_normal = 2131231615;
    public static final int ic_search_clear_pressed = 2131231616;
    public static final int ic_volume_seekbar_close = 2131231617;
    public static final int ic_volume_seekbar_middle = 2131231618;
    public static final int ic_volume_seekbar_open = 2131231619;
    /**
     * This is the first of four adjacent blank fields whose values come from the static
     * initializer. Java requires each blank static final to be assigned exactly once there, and
     * leaving out or repeating one of the four assignments fails compilation. Adding or removing a
     * field in this group therefore means editing both places.
     */
    public static final int icon_action_bar_detail_credit;
    /**
     * This field and the next two differ only in the last word of the shared
     * icon_actionbar_right_menu_detail_ prefix. Each has its own value set below, so code choosing
     * among them has to name the exact field.
     */
    public static final int icon_actionbar_right_menu_detail_green;
    public static final int icon_actionbar_right_menu_detail_record;
    public static final int icon_actionbar_right_menu_detail_white;
    /**
     * icon_net_error at 2131231624 sits between two groups of blank fields but is initialized
     * inline. It keeps full constant status and can serve as a switch case label, unlike
     * icon_webplus_empty right after it.
     */
    public static final int icon_net_error = 2131231624;
    /**
     * This field is blank again, as is icon_webplus_net_error after it. Both are read at run time,
     * so a change to their value in the static initializer reaches callers without recompiling
     * them, unlike a change to icon_net_error's inline value.
     */
    public static final int icon_webplus_empty;
    public static final int icon_webplus_net_error;
    /**
     * launch_bg at 2131231627 opens an unbroken run up to mtrl_tabs_default_indicator at
     * 2131231657, 31 values on 31 lines.
     */
    public static final int launch_bg = 2131231627;
    public static final int list_sort_item_bg = 2131231628;
    public static final int loading_progressbar = 2131231629;
    /**
     * The m3_ names take 2131231630 to 2131231637, eight values in a row, between
     * loading_progressbar and material_cursor_drawable.
     */
    public static final int m3_appbar_background = 2131231630;
    public static final int m3_popupmenu_background_overlay = 2131231631;
    public static final int m3_radiobutton_ripple = 2131231632;
    public static final int m3_selection_control_ripple = 2131231633;
    public static final int m3_tabs_background = 2131231634;
    public static final int m3_tabs_line_indicator = 2131231635;
    public static final int m3_tabs_rounded_line_indicator = 2131231636;
    public static final int m3_tabs_transparent_background = 2131231637;
    /**
     * The material_ names hold 2131231638 to 2131231647, ten values, with no skip before the mtrl_
     * names that follow.
     */
    public static final int material_cursor_drawable = 2131231638;
    public static final int material_ic_calendar_black_24dp = 2131231639;
    public static final int material_ic_clear_black_24dp = 2131231640;
    public static final int material_ic_edit_black_24dp = 2131231641;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231642;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231643;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231644;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231645;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231646;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231647;
    /**
     * The mtrl_ names hold 2131231648 to 2131231657. The ic_mtrl_ entries sort under ic_ earlier
     * in the list and hold 2131231610 to 2131231613, not values from this range.
     */
    public static final int mtrl_dialog_background = 2131231648;
    public static final int mtrl_dropdown_arrow = 2131231649;
    public static final int mtrl_ic_arrow_drop_down = 2131231650;
    public static final int mtrl_ic_arrow_drop_up = 2131231651;
    public static final int mtrl_ic_cancel = 2131231652;
    public static final int mtrl_ic_error = 2131231653;
    public static final int mtrl_navigation_bar_item_background = 2131231654;
    public static final int mtrl_popupmenu_background = 2131231655;
    public static final int mtrl_popupmenu_background_overlay = 2131231656;
    public static final int mtrl_tabs_default_indicator = 2131231657;
    /**
     * navigation_empty_icon is 2131231659, so no field holds 2131231658. From here the values run
     * one apart for 708 lines, through nxtext_select_middle_default at 2131232366.
     */
    public static final int navigation_empty_icon = 2131231659;
    public static final int network_error = 2131231660;
    /**
     * The notification_ and notify_ names occupy 2131231661 to 2131231672. Similar names here are
     * separate values: for example, notification_bg_low_normal is 2131231664 and
     * notification_bg_normal is 2131231666.
     */
    public static final int notification_action_background = 2131231661;
    public static final int notification_bg = 2131231662;
    public static final int notification_bg_low = 2131231663;
    public static final int notification_bg_low_normal = 2131231664;
    public static final int notification_bg_low_pressed = 2131231665;
    public static final int notification_bg_normal = 2131231666;
    public static final int notification_bg_normal_pressed = 2131231667;
    public static final int notification_icon_background = 2131231668;
    public static final int notification_template_icon_bg = 2131231669;
    public static final int notification_template_icon_low_bg = 2131231670;
    public static final int notification_tile_bg = 2131231671;
    public static final int notify_panel_notification_icon_bg = 2131231672;
    /**
     * nxPopupWindowBackground is 2131231673 and sits ahead of the nx_ names, which start at
     * 2131231674. It is a different field, with a different value, from nx_popup_window_bg at
     * 2131232135.
     */
    public static final int nxPopupWindowBackground = 2131231673;
    public static final int nx_activity_content_foreground = 2131231674;
    public static final int nx_activity_title_bar = 2131231675;
    /**
     * This name comes in a plain form at 2131231676 and in _normal and _pressed forms at
     * 2131231677 and 2131231678. The same plain, _normal and _pressed triple recurs for several
     * nx_ names below, such as nx_back_arrow, each with values of its own.
     */
    public static final int nx_alert_bottom_dialog_corner_button_background = 2131231676;
    public static final int nx_alert_bottom_dialog_corner_button_background_normal = 2131231677;
    public static final int nx_alert_bottom_dialog_corner_button_background_pressed = 2131231678;
    public static final int nx_alert_dialog_background = 2131231679;
    public static final int nx_alert_dialog_builder_background = 2131231680;
    public static final int nx_alert_dialog_button = 2131231681;
    public static final int nx_alert_dialog_item_background = 2131231682;
    public static final int nx_alert_dialog_item_background_bottom_pressed = 2131231683;
    public static final int nx_alert_dialog_item_background_center_pressed = 2131231684;
    public static final int nx_alert_dialog_item_background_left_pressed = 2131231685;
    public static final int nx_alert_dialog_item_background_normal = 2131231686;
    public static final int nx_alert_dialog_item_background_pressed = 2131231687;
    public static final int nx_alert_dialog_item_background_right_pressed = 2131231688;
    public static final int nx_alert_dialog_item_bottom_background = 2131231689;
    public static final int nx_alert_dialog_item_center_background = 2131231690;
    public static final int nx_alert_dialog_item_left_background = 2131231691;
    public static final int nx_alert_dialog_item_right_background = 2131231692;
    public static final int nx_alertdialog_button_disable = 2131231693;
    public static final int nx_alertdialog_button_normal = 2131231694;
    public static final int nx_alertdialog_button_pressed = 2131231695;
    public static final int nx_app_expander_close = 2131231696;
    public static final int nx_app_expander_close_default = 2131231697;
    public static final int nx_app_expander_open = 2131231698;
    public static final int nx_app_expander_open_default = 2131231699;
    public static final int nx_back_arrow = 2131231700;
    public static final int nx_back_arrow_disabled = 2131231701;
    public static final int nx_back_arrow_normal = 2131231702;
    public static final int nx_back_arrow_pressed = 2131231703;
    public static final int nx_back_theme2 = 2131231704;
    public static final int nx_bg_panel = 2131231705;
    public static final int nx_bg_ripple = 2131231706;
    public static final int nx_bottom_alert_dialog_bg = 2131231707;
    public static final int nx_bottom_dialog_btn_shape_normal = 2131231708;
    public static final int nx_bottom_dialog_btn_shape_pressed = 2131231709;
    public static final int nx_btn_add_row_theme2 = 2131231710;
    public static final int nx_btn_app_expander_open_theme2 = 2131231711;
    public static final int nx_btn_check = 2131231712;
    public static final int nx_btn_check_mark = 2131231713;
    /**
     * Many check entries come in pairs on adjacent values, one plain and one with a trailing 5.
     * For example, nx_btn_check_off_disabled is 2131231714 and nx_btn_check_off_disabled5 is
     * 2131231715.
     */
    public static final int nx_btn_check_off_disabled = 2131231714;
    public static final int nx_btn_check_off_disabled5 = 2131231715;
    public static final int nx_btn_check_off_normal = 2131231716;
    public static final int nx_btn_check_off_normal5 = 2131231717;
    public static final int nx_btn_check_on_disabled = 2131231718;
    public static final int nx_btn_check_on_disabled5 = 2131231719;
    public static final int nx_btn_check_on_normal = 2131231720;
    public static final int nx_btn_check_on_normal5 = 2131231721;
    public static final int nx_btn_check_on_normal_tint = 2131231722;
    /**
     * The six numbered entries _000 to _005 hold 2131231723 to 2131231728. The suffix number and
     * the value rise together, so _003 is 2131231726, three above _000. Similar _000 to _005
     * series follow for the other checkbox transition names.
     */
    public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_000 = 2131231723;
    public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_001 = 2131231724;
    public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_002 = 2131231725;
    public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_003 = 2131231726;
    public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_004 = 2131231727;
    public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_005 = 2131231728;
    public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_000 = 2131231729;
    public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_001 = 2131231730;
    public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_002 = 2131231731;
    public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_003 = 2131231732;
    public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_004 = 2131231733;
    public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_005 = 2131231734;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_000 = 2131231735;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_001 = 2131231736;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_002 = 2131231737;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_003 = 2131231738;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_004 = 2131231739;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_005 = 2131231740;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_005_disable = 2131231741;
    public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_005_theme2_disable = 2131231742;
    public static final int nx_btn_checkbox_to_on_mtrl_000 = 2131231743;
    public static final int nx_btn_checkbox_to_on_mtrl_001 = 2131231744;
    public static final int nx_btn_checkbox_to_on_mtrl_002 = 2131231745;
    public static final int nx_btn_checkbox_to_on_mtrl_003 = 2131231746;
    public static final int nx_btn_checkbox_to_on_mtrl_004 = 2131231747;
    public static final int nx_btn_checkbox_to_on_mtrl_005 = 2131231748;
    public static final int nx_btn_checkbox_to_on_mtrl_005_disable = 2131231749;
    public static final int nx_btn_checkbox_to_on_mtrl_disable = 2131231750;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_000 = 2131231751;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_001 = 2131231752;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_002 = 2131231753;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_003 = 2131231754;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_004 = 2131231755;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_005 = 2131231756;
    public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_005_disable = 2131231757;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_000 = 2131231758;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_000_disable = 2131231759;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_001 = 2131231760;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_002 = 2131231761;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_003 = 2131231762;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_004 = 2131231763;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_005 = 2131231764;
    public static final int nx_btn_circle_checkbox_to_on_mtrl_005_disable = 2131231765;
    public static final int nx_btn_default = 2131231766;
    public static final int nx_btn_default_disabled = 2131231767;
    public static final int nx_btn_default_material_theme2 = 2131231768;
    public static final int nx_btn_default_normal = 2131231769;
    public static final int nx_btn_default_pressed = 2131231770;
    public static final int nx_btn_delete_row_theme2 = 2131231771;
    public static final int nx_btn_detail_theme2 = 2131231772;
    public static final int nx_btn_dropdown = 2131231773;
    public static final int nx_btn_dropdown_disabled = 2131231774;
    public static final int nx_btn_dropdown_normal = 2131231775;
    public static final int nx_btn_dropdown_pressed = 2131231776;
    /**
     * nx_btn_eye_off and nx_btn_eye_on each have a separate _anim entry, giving four values from
     * 2131231777 to 2131231780. The nx_color_btn_eye_ names repeat the same four at 2131231869 to
     * 2131231872.
     */
    public static final int nx_btn_eye_off = 2131231777;
    public static final int nx_btn_eye_off_anim = 2131231778;
    public static final int nx_btn_eye_on = 2131231779;
    public static final int nx_btn_eye_on_anim = 2131231780;
    public static final int nx_btn_list_theme2 = 2131231781;
    public static final int nx_btn_low_shape_normal = 2131231782;
    public static final int nx_btn_low_shape_pressed = 2131231783;
    public static final int nx_btn_more_theme2 = 2131231784;
    public static final int nx_btn_next_focus = 2131231785;
    public static final int nx_btn_part_check_on_disabled = 2131231786;
    public static final int nx_btn_part_check_on_disabled5 = 2131231787;
    public static final int nx_btn_part_check_on_normal = 2131231788;
    public static final int nx_btn_part_check_on_normal5 = 2131231789;
    public static final int nx_btn_radio = 2131231790;
    /**
     * This series runs longer, _000 to _010, giving eleven values from 2131231791 to 2131231801.
     * It is followed by the _checked_disable entry at 2131231802 and the _disable entry at
     * 2131231803.
     */
    public static final int nx_btn_radio_to_on_mtrl_000 = 2131231791;
    public static final int nx_btn_radio_to_on_mtrl_001 = 2131231792;
    public static final int nx_btn_radio_to_on_mtrl_002 = 2131231793;
    public static final int nx_btn_radio_to_on_mtrl_003 = 2131231794;
    public static final int nx_btn_radio_to_on_mtrl_004 = 2131231795;
    public static final int nx_btn_radio_to_on_mtrl_005 = 2131231796;
    public static final int nx_btn_radio_to_on_mtrl_006 = 2131231797;
    public static final int nx_btn_radio_to_on_mtrl_007 = 2131231798;
    public static final int nx_btn_radio_to_on_mtrl_008 = 2131231799;
    public static final int nx_btn_radio_to_on_mtrl_009 = 2131231800;
    public static final int nx_btn_radio_to_on_mtrl_010 = 2131231801;
    public static final int nx_btn_radio_to_on_mtrl_checked_disable = 2131231802;
    public static final int nx_btn_radio_to_on_mtrl_disable = 2131231803;
    /**
     * The special checkbox series has extra entries between its numbered steps. _000_disable
     * (2131231805) and _000_theme2 (2131231806) sit between _000 (2131231804) and _001
     * (2131231807), so _001's value is three above _000's, not one.
     */
    public static final int nx_btn_special_checkbox_to_on_mtrl_000 = 2131231804;
    public static final int nx_btn_special_checkbox_to_on_mtrl_000_disable = 2131231805;
    public static final int nx_btn_special_checkbox_to_on_mtrl_000_theme2 = 2131231806;
    public static final int nx_btn_special_checkbox_to_on_mtrl_001 = 2131231807;
    public static final int nx_btn_special_checkbox_to_on_mtrl_002 = 2131231808;
    public static final int nx_btn_special_checkbox_to_on_mtrl_003 = 2131231809;
    public static final int nx_btn_special_checkbox_to_on_mtrl_004 = 2131231810;
    public static final int nx_btn_special_checkbox_to_on_mtrl_005 = 2131231811;
    public static final int nx_btn_special_checkbox_to_on_mtrl_006 = 2131231812;
    public static final int nx_btn_special_checkbox_to_on_mtrl_007 = 2131231813;
    public static final int nx_btn_special_checkbox_to_on_mtrl_008 = 2131231814;
    public static final int nx_btn_special_checkbox_to_on_mtrl_009 = 2131231815;
    public static final int nx_btn_special_checkbox_to_on_mtrl_009_disable = 2131231816;
    public static final int nx_btn_special_checkbox_to_on_mtrl_009_theme2 = 2131231817;
    public static final int nx_btn_theme2_add_row = 2131231818;
    public static final int nx_btn_theme2_delete_ripple = 2131231819;
    public static final int nx_btn_theme2_delete_row = 2131231820;
    public static final int nx_button_state_anim_material = 2131231821;
    public static final int nx_button_state_list_anim_material = 2131231822;
    public static final int nx_center_alert_dialog_bg = 2131231823;
    public static final int nx_center_alert_dialog_bg5 = 2131231824;
    public static final int nx_check_box_disable_indeterminate = 2131231825;
    public static final int nx_check_box_disable_off = 2131231826;
    public static final int nx_check_box_disable_on = 2131231827;
    public static final int nx_check_box_indeterminate = 2131231828;
    public static final int nx_check_box_off = 2131231829;
    public static final int nx_check_box_on = 2131231830;
    public static final int nx_checkbox_part_to_selected = 2131231831;
    public static final int nx_checkbox_selected_to_part = 2131231832;
    public static final int nx_checkbox_state = 2131231833;
    public static final int nx_checkbox_state5 = 2131231834;
    public static final int nx_close_only_image_icon = 2131231835;
    /**
     * The nx_color_ names run from 2131231836 here to nx_color_vertical_alert_dialog_middle at
     * 2131232005. Several mirror a name without color_ elsewhere in the list, and the two hold
     * different values: nx_color_back_arrow is 2131231852, while nx_back_arrow is 2131231700.
     */
    public static final int nx_color_alert_btn_colorful_white_middle_disable = 2131231836;
    public static final int nx_color_alert_btn_colorful_white_middle_normal = 2131231837;
    public static final int nx_color_alert_btn_colorful_white_middle_pressed = 2131231838;
    public static final int nx_color_alert_button_bottom_background = 2131231839;
    public static final int nx_color_alert_button_left = 2131231840;
    public static final int nx_color_alert_button_right = 2131231841;
    public static final int nx_color_alert_dialog_bg_with_shadow = 2131231842;
    public static final int nx_color_alert_dialog_bg_with_shadow_54 = 2131231843;
    public static final int nx_color_alert_dialog_bg_with_shadow_66 = 2131231844;
    public static final int nx_color_alert_dialog_bg_with_shadow_78 = 2131231845;
    public static final int nx_color_alert_dialog_button = 2131231846;
    public static final int nx_color_alertdialog_button_background = 2131231847;
    public static final int nx_color_alertdialog_content_background = 2131231848;
    public static final int nx_color_alertdialog_content_full_background = 2131231849;
    public static final int nx_color_alertdialog_list_area = 2131231850;
    public static final int nx_color_alertdialog_title_bar = 2131231851;
    public static final int nx_color_back_arrow = 2131231852;
    public static final int nx_color_back_arrow_disabled = 2131231853;
    public static final int nx_color_back_arrow_inverse_normal = 2131231854;
    public static final int nx_color_back_arrow_inverse_pressed = 2131231855;
    public static final int nx_color_back_arrow_inverse_selector = 2131231856;
    public static final int nx_color_back_arrow_normal = 2131231857;
    public static final int nx_color_back_arrow_pressed = 2131231858;
    public static final int nx_color_bottom_tool_navigation_item_bg = 2131231859;
    public static final int nx_color_btn_colorful_white_disabled = 2131231860;
    public static final int nx_color_btn_colorful_white_middle = 2131231861;
    public static final int nx_color_btn_colorful_white_normal = 2131231862;
    public static final int nx_color_btn_colorful_white_pressed = 2131231863;
    public static final int nx_color_btn_delete = 2131231864;
    public static final int nx_color_btn_delete_disabled = 2131231865;
    public static final int nx_color_btn_delete_normal = 2131231866;
    public static final int nx_color_btn_delete_pressed = 2131231867;
    public static final int nx_color_btn_detail = 2131231868;
    public static final int nx_color_btn_eye_off = 2131231869;
    public static final int nx_color_btn_eye_off_anim = 2131231870;
    public static final int nx_color_btn_eye_on = 2131231871;
    public static final int nx_color_btn_eye_on_anim = 2131231872;
    public static final int nx_color_btn_large = 2131231873;
    public static final int nx_color_btn_large_light = 2131231874;
    public static final int nx_color_btn_large_solid = 2131231875;
    public static final int nx_color_btn_more = 2131231876;
    public static final int nx_color_btn_more_disabled = 2131231877;
    public static final int nx_color_btn_more_normal = 2131231878;
    public static final int nx_color_btn_more_pressed = 2131231879;
    public static final int nx_color_btn_next = 2131231880;
    public static final int nx_color_btn_next_disabled = 2131231881;
    public static final int nx_color_btn_next_normal = 2131231882;
    public static final int nx_color_btn_next_pressed = 2131231883;
    public static final int nx_color_btn_radio_off = 2131231884;
    public static final int nx_color_btn_radio_off_disable = 2131231885;
    public static final int nx_color_btn_radio_off_to_on_animation = 2131231886;
    public static final int nx_color_btn_radio_on = 2131231887;
    public static final int nx_color_btn_radio_on_disable = 2131231888;
    public static final int nx_color_btn_radio_on_to_off_animation = 2131231889;
    public static final int nx_color_btn_select = 2131231890;
    public static final int nx_color_btn_select_disable = 2131231891;
    public static final int nx_color_btn_select_normal = 2131231892;
    public static final int nx_color_btn_select_pressed = 2131231893;
    public static final int nx_color_btn_small = 2131231894;
    public static final int nx_color_btn_small_light = 2131231895;
    public static final int nx_color_btn_stress = 2131231896;
    public static final int nx_color_btn_stress_disabled = 2131231897;
    public static final int nx_color_btn_stress_normal = 2131231898;
    public static final int nx_color_btn_stress_pressed = 2131231899;
    public static final int nx_color_btn_theme_next = 2131231900;
    /**
     * Transitions are listed for every ordered pair of the part, selected and unselected states,
     * each with a 5 form as well. That makes 12 entries, from 2131231901 to 2131231912.
     */
    public static final int nx_color_checkbox_part_to_selected = 2131231901;
    public static final int nx_color_checkbox_part_to_selected5 = 2131231902;
    public static final int nx_color_checkbox_part_to_unselected = 2131231903;
    public static final int nx_color_checkbox_part_to_unselected5 = 2131231904;
    public static final int nx_color_checkbox_selected_to_part = 2131231905;
    public static final int nx_color_checkbox_selected_to_part5 = 2131231906;
    public static final int nx_color_checkbox_selected_to_unselected = 2131231907;
    public static final int nx_color_checkbox_selected_to_unselected5 = 2131231908;
    public static final int nx_color_checkbox_unselected_to_part = 2131231909;
    public static final int nx_color_checkbox_unselected_to_part5 = 2131231910;
    public static final int nx_color_checkbox_unselected_to_selected = 2131231911;
    public static final int nx_color_checkbox_unselected_to_selected5 = 2131231912;
    public static final int nx_color_delete_alert_dialog_bottom = 2131231913;
    public static final int nx_color_delete_alert_dialog_bottom_pressed = 2131231914;
    public static final int nx_color_delete_alert_dialog_default = 2131231915;
    public static final int nx_color_delete_alert_dialog_list_bottom = 2131231916;
    public static final int nx_color_delete_alert_dialog_list_middle = 2131231917;
    public static final int nx_color_delete_alert_dialog_list_top = 2131231918;
    public static final int nx_color_delete_alert_dialog_list_top_low_press = 2131231919;
    public static final int nx_color_delete_alert_dialog_middle = 2131231920;
    public static final int nx_color_delete_alert_dialog_middle_pressed = 2131231921;
    public static final int nx_color_delete_alert_dialog_top = 2131231922;
    public static final int nx_color_delete_alert_dialog_top_no_divider = 2131231923;
    public static final int nx_color_delete_alert_dialog_top_no_divider_pressed = 2131231924;
    public static final int nx_color_delete_alert_dialog_top_pressed = 2131231925;
    public static final int nx_color_delete_alert_middle_shape_pressed = 2131231926;
    public static final int nx_color_delete_alert_shape_normal = 2131231927;
    public static final int nx_color_delete_alert_shape_pressed = 2131231928;
    public static final int nx_color_divider_horizontal_default = 2131231929;
    public static final int nx_color_divider_horizontal_without_padding = 2131231930;
    public static final int nx_color_divider_preference_default = 2131231931;
    public static final int nx_color_divider_preference_group = 2131231932;
    public static final int nx_color_edit_text_delete_icon_normal = 2131231933;
    public static final int nx_color_edit_text_delete_icon_pressed = 2131231934;
    public static final int nx_color_edittext_password_icon = 2131231935;
    public static final int nx_color_edittext_warning_background = 2131231936;
    public static final int nx_color_edittext_warning_background_normal = 2131231937;
    public static final int nx_color_full_page_statement_privacy_icon = 2131231938;
    public static final int nx_color_internet_label_white_button = 2131231939;
    public static final int nx_color_internet_label_white_button_normal = 2131231940;
    public static final int nx_color_internet_label_white_button_pressed = 2131231941;
    public static final int nx_color_list_statusbar_bg = 2131231942;
    public static final int nx_color_listitem_backgroud_full_normal = 2131231943;
    public static final int nx_color_listitem_backgroud_full_pressed = 2131231944;
    public static final int nx_color_listitem_backgroud_head_normal = 2131231945;
    public static final int nx_color_listitem_backgroud_head_pressed = 2131231946;
    public static final int nx_color_listitem_backgroud_middle_normal = 2131231947;
    public static final int nx_color_listitem_backgroud_middle_pressed = 2131231948;
    public static final int nx_color_listitem_backgroud_tail_normal = 2131231949;
    public static final int nx_color_listitem_backgroud_tail_pressed = 2131231950;
    public static final int nx_color_lock_pattern_inner_circle = 2131231951;
    public static final int nx_color_lock_pattern_outer_circle = 2131231952;
    public static final int nx_color_menu_ic_cancel = 2131231953;
    public static final int nx_color_menu_ic_expand_normal = 2131231954;
    public static final int nx_color_menu_ic_more = 2131231955;
    public static final int nx_color_menu_ic_save = 2131231956;
    public static final int nx_color_menu_icon_cancel = 2131231957;
    public static final int nx_color_menu_icon_cancel_disable = 2131231958;
    public static final int nx_color_menu_icon_cancel_normal = 2131231959;
    public static final int nx_color_menu_icon_save = 2131231960;
    public static final int nx_color_menu_icon_save_disable = 2131231961;
    public static final int nx_color_menu_icon_save_normal = 2131231962;
    public static final int nx_color_navigation_popup_bg = 2131231963;
    public static final int nx_color_number_keyboard_blur_circle = 2131231964;
    public static final int nx_color_number_keyboard_delete = 2131231965;
    public static final int nx_color_number_keyboard_normal_circle = 2131231966;
    public static final int nx_color_panel_bg_with_shadow = 2131231967;
    public static final int nx_color_panel_nine_patch_bg_with_shadow = 2131231968;
    public static final int nx_color_popup_list_bottom_normal = 2131231969;
    public static final int nx_color_popup_list_bottom_pressed = 2131231970;
    public static final int nx_color_popup_list_bottom_selector = 2131231971;
    public static final int nx_color_popup_list_center_normal = 2131231972;
    public static final int nx_color_popup_list_center_pressed = 2131231973;
    public static final int nx_color_popup_list_center_selector = 2131231974;
    public static final int nx_color_popup_list_top_normal = 2131231975;
    public static final int nx_color_popup_list_top_pressed = 2131231976;
    public static final int nx_color_popup_list_top_selector = 2131231977;
    public static final int nx_color_preference_bg = 2131231978;
    public static final int nx_color_rate_star_big_half = 2131231979;
    public static final int nx_color_rate_star_big_off = 2131231980;
    public static final int nx_color_rate_star_big_on = 2131231981;
    public static final int nx_color_rate_star_small_half = 2131231982;
    public static final int nx_color_rate_star_small_off = 2131231983;
    public static final int nx_color_rate_star_small_on = 2131231984;
    public static final int nx_color_ratingbar_drawable_big = 2131231985;
    public static final int nx_color_ratingbar_drawable_small = 2131231986;
    public static final int nx_color_rotate_expander = 2131231987;
    public static final int nx_color_scrollbar_handle_vertical = 2131231988;
    public static final int nx_color_scrolling_tabview_bg = 2131231989;
    public static final int nx_color_search_view_cursor = 2131231990;
    public static final int nx_color_search_view_icon = 2131231991;
    public static final int nx_color_searchview_ex_background = 2131231992;
    public static final int nx_color_simple_lock_filled_rectangle_icon = 2131231993;
    public static final int nx_color_simple_lock_outlined_rectangle_icon = 2131231994;
    public static final int nx_color_simple_lock_transparent_filled_rectangle_icon = 2131231995;
    public static final int nx_color_simple_lock_transparent_outlined_rectangle_icon = 2131231996;
    public static final int nx_color_slide_view_delete = 2131231997;
    public static final int nx_color_spinner_rotate_icon = 2131231998;
    public static final int nx_color_support_menu_item_cover = 2131231999;
    public static final int nx_color_tablayout_bg = 2131232000;
    public static final int nx_color_tool_navigation_view_bg = 2131232001;
    public static final int nx_color_toolbar_bg = 2131232002;
    public static final int nx_color_toolbar_menu_bg = 2131232003;
    public static final int nx_color_vertical_alert_dialog_bottom = 2131232004;
    public static final int nx_color_vertical_alert_dialog_middle = 2131232005;
    /**
     * The 30dp and 40dp control backgrounds are separate entries at 2131232006 and 2131232007.
     */
    public static final int nx_control_background_30dp_material = 2131232006;
    public static final int nx_control_background_40dp_material = 2131232007;
    public static final int nx_cursor_default = 2131232008;
    public static final int nx_cursor_default_4_4 = 2131232009;
    public static final int nx_custom_snack_background = 2131232010;
    public static final int nx_date_picker_expand_icon_down = 2131232011;
    public static final int nx_detail_floating_arrow_down = 2131232012;
    public static final int nx_detail_floating_arrow_up = 2131232013;
    public static final int nx_detail_floating_background = 2131232014;
    public static final int nx_detail_floating_background5 = 2131232015;
    public static final int nx_dialog_btn_left_shape_normal = 2131232016;
    public static final int nx_dialog_btn_left_shape_pressed = 2131232017;
    public static final int nx_dialog_btn_right_shape_normal = 2131232018;
    public static final int nx_dialog_btn_right_shape_pressed = 2131232019;
    public static final int nx_dialog_close = 2131232020;
    public static final int nx_dialog_img_cancel = 2131232021;
    public static final int nx_dialog_img_close = 2131232022;
    public static final int nx_dialog_img_confirm = 2131232023;
    public static final int nx_dialog_intent_img_close = 2131232024;
    public static final int nx_dialog_item_selected = 2131232025;
    public static final int nx_discrete_seekbar_tick_mark_material_theme2 = 2131232026;
    public static final int nx_edit_text_display = 2131232027;
    public static final int nx_edit_text_hide = 2131232028;
    public static final int nx_edittext_default_background = 2131232029;
    public static final int nx_edittext_default_background_focus = 2131232030;
    public static final int nx_edittext_default_background_focus_tint = 2131232031;
    public static final int nx_edittext_default_background_normal = 2131232032;
    public static final int nx_edittext_password_icon = 2131232033;
    public static final int nx_edittext_warning_background = 2131232034;
    public static final int nx_edittext_warning_background_normal = 2131232035;
    public static final int nx_expand_rotate_icon_theme2 = 2131232036;
    public static final int nx_expander_group = 2131232037;
    public static final int nx_fast_scroller_message_background = 2131232038;
    public static final int nx_fast_scroller_slide_bar_background = 2131232039;
    public static final int nx_fast_scroller_union = 2131232040;
    public static final int nx_font_size_cut = 2131232041;
    public static final int nx_font_size_progress = 2131232042;
    public static final int nx_free_bottom_alert_dialog_background = 2131232043;
    public static final int nx_grid_selector_background = 2131232044;
    public static final int nx_grid_selector_background_focus = 2131232045;
    public static final int nx_grid_selector_background_pressed = 2131232046;
    public static final int nx_group_list_selector_item = 2131232047;
    public static final int nx_group_list_selector_item_select = 2131232048;
    public static final int nx_ic_add_theme2 = 2131232049;
    public static final int nx_ic_btn_next = 2131232050;
    public static final int nx_ic_btn_next_focus_title_normal = 2131232051;
    public static final int nx_ic_button_loading = 2131232052;
    public static final int nx_ic_chevron_end = 2131232053;
    public static final int nx_ic_chevron_start = 2131232054;
    public static final int nx_ic_color_btn_next_focus_title_normal = 2131232055;
    public static final int nx_ic_contact_picture = 2131232056;
    public static final int nx_ic_edit_text_delete = 2131232057;
    public static final int nx_ic_edit_text_delete_search_view = 2131232058;
    public static final int nx_ic_info = 2131232059;
    public static final int nx_ic_more_vert = 2131232060;
    public static final int nx_ic_search = 2131232061;
    public static final int nx_ic_titlebar_back = 2131232062;
    public static final int nx_icon_btn_check = 2131232063;
    public static final int nx_icon_btn_check_off_normal = 2131232064;
    public static final int nx_icon_btn_check_on_normal = 2131232065;
    public static final int nx_icon_btn_selected_to_unselected = 2131232066;
    public static final int nx_icon_btn_unselected_to_selected = 2131232067;
    public static final int nx_icon_fast_scroll = 2131232068;
    public static final int nx_install_load_progress_circle_load = 2131232069;
    public static final int nx_install_load_progress_circle_pause = 2131232070;
    public static final int nx_install_load_progress_circle_reload = 2131232071;
    public static final int nx_item_bg = 2131232072;
    public static final int nx_item_decoration_8dp = 2131232073;
    public static final int nx_keyboard_view_top_close = 2131232074;
    public static final int nx_keyboard_view_top_close_normal = 2131232075;
    public static final int nx_keyboard_view_top_close_pressed = 2131232076;
    public static final int nx_keyboard_view_top_detail = 2131232077;
    public static final int nx_keyboard_view_top_detail_normal = 2131232078;
    public static final int nx_keyboard_view_top_detail_pressed = 2131232079;
    public static final int nx_keybord_view_top_bg = 2131232080;
    public static final int nx_like_icon = 2131232081;
    public static final int nx_like_icon_normal = 2131232082;
    public static final int nx_like_icon_pressed = 2131232083;
    public static final int nx_list_popupwindow_selector_background = 2131232084;
    public static final int nx_list_preference_bg = 2131232085;
    public static final int nx_list_selector_background = 2131232086;
    public static final int nx_list_selector_background_disabled = 2131232087;
    public static final int nx_list_selector_background_transition = 2131232088;
    public static final int nx_list_toolbar_bg = 2131232089;
    /**
     * The _full, _head, _middle and _tail entries take 2131232090 to 2131232093. They match the
     * nx_color_listitem_backgroud_ normal and pressed pairs at 2131231943 to 2131231950 by part
     * name, but not by value.
     */
    public static final int nx_listitem_backgroud_full = 2131232090;
    public static final int nx_listitem_backgroud_head = 2131232091;
    public static final int nx_listitem_backgroud_middle = 2131232092;
    public static final int nx_listitem_backgroud_tail = 2131232093;
    public static final int nx_lock_pattern_inner_circle = 2131232094;
    public static final int nx_lock_pattern_outer_circle = 2131232095;
    public static final int nx_menu_background = 2131232096;
    public static final int nx_menu_dropdown_panel = 2131232097;
    public static final int nx_menu_ic_cancel = 2131232098;
    public static final int nx_menu_ic_cancel_disable = 2131232099;
    public static final int nx_menu_ic_cancel_normal = 2131232100;
    public static final int nx_menu_ic_checkbox = 2131232101;
    public static final int nx_menu_ic_checkbox_19_selected = 2131232102;
    public static final int nx_menu_ic_checkbox_selected = 2131232103;
    public static final int nx_menu_ic_save = 2131232104;
    public static final int nx_menu_ic_save_disable = 2131232105;
    public static final int nx_menu_ic_save_normal = 2131232106;
    public static final int nx_navigation_default_ripple = 2131232107;
    public static final int nx_navigation_linear_divider = 2131232108;
    public static final int nx_near_alert_button_progress_background = 2131232109;
    public static final int nx_number_keyboard_blur_circle = 2131232110;
    public static final int nx_number_keyboard_delete = 2131232111;
    public static final int nx_number_keyboard_normal_circle = 2131232112;
    public static final int nx_number_text_cursor_default = 2131232113;
    public static final int nx_number_text_select_middle_tint = 2131232114;
    public static final int nx_op_btn_checkbox_material_anim = 2131232115;
    public static final int nx_op_btn_checkbox_special_material_anim = 2131232116;
    public static final int nx_op_btn_default_mtrl_shape = 2131232117;
    public static final int nx_op_btn_radio_material_anim = 2131232118;
    public static final int nx_page_indicator_dot = 2131232119;
    public static final int nx_page_indicator_dot_stroke = 2131232120;
    public static final int nx_pane_fold_normal = 2131232121;
    public static final int nx_pane_icon_bg = 2131232122;
    public static final int nx_panel_bg_with_shadow = 2131232123;
    public static final int nx_panel_bg_without_shadow = 2131232124;
    public static final int nx_panel_drag_view = 2131232125;
    public static final int nx_panel_new_drag_view = 2131232126;
    public static final int nx_panel_nine_patch_bg_with_shadow = 2131232127;
    public static final int nx_picker_full_bg = 2131232128;
    public static final int nx_popup_bg = 2131232129;
    public static final int nx_popup_list_selector = 2131232130;
    public static final int nx_popup_list_window_bg = 2131232131;
    public static final int nx_popup_list_window_bg5 = 2131232132;
    public static final int nx_popup_list_window_bg_theme2 = 2131232133;
    public static final int nx_popup_list_window_bg_theme3 = 2131232134;
    public static final int nx_popup_window_bg = 2131232135;
    public static final int nx_preference_bg_selector = 2131232136;
    public static final int nx_presee_state = 2131232137;
    public static final int nx_progress_horizontal = 2131232138;
    public static final int nx_progress_indeterminate_horizontal = 2131232139;
    public static final int nx_progressbar_bg_full = 2131232140;
    /**
     * The three numbered nx_progressbar_indeterminate entries, 1 to 3, hold 2131232141 to
     * 2131232143.
     */
    public static final int nx_progressbar_indeterminate1 = 2131232141;
    public static final int nx_progressbar_indeterminate2 = 2131232142;
    public static final int nx_progressbar_indeterminate3 = 2131232143;
    public static final int nx_progressbar_progress_full = 2131232144;
    public static final int nx_radio_button_disable_off = 2131232145;
    public static final int nx_radio_button_disable_on = 2131232146;
    public static final int nx_radio_button_off = 2131232147;
    public static final int nx_radio_button_on = 2131232148;
    public static final int nx_recommended_last_bg = 2131232149;
    public static final int nx_red_dot_stroke_circle = 2131232150;
    public static final int nx_round_cancel = 2131232151;
    public static final int nx_round_image_view_shadow = 2131232152;
    public static final int nx_scrollbar_handle_horizontal = 2131232153;
    public static final int nx_scrollbar_handle_vertical = 2131232154;
    public static final int nx_scrollbar_thumb = 2131232155;
    public static final int nx_search_clear_selector = 2131232156;
    public static final int nx_search_linear_divider = 2131232157;
    public static final int nx_search_view_back_theme1 = 2131232158;
    public static final int nx_search_view_back_theme2 = 2131232159;
    public static final int nx_search_view_bg = 2131232160;
    public static final int nx_search_view_close_button_selector = 2131232161;
    public static final int nx_search_view_close_theme2 = 2131232162;
    public static final int nx_search_view_cursor = 2131232163;
    public static final int nx_search_view_icon = 2131232164;
    public static final int nx_search_view_icon_back = 2131232165;
    public static final int nx_search_view_icon_kit = 2131232166;
    public static final int nx_search_view_icon_language = 2131232167;
    public static final int nx_search_view_icon_msg = 2131232168;
    public static final int nx_search_view_icon_theme2 = 2131232169;
    public static final int nx_search_view_icon_voice = 2131232170;
    public static final int nx_searchview_cancel_button_bg = 2131232171;
    public static final int nx_searchview_corner_rect_bg = 2131232172;
    public static final int nx_searchview_corner_rect_bg_kit = 2131232173;
    public static final int nx_searchview_edit_background = 2131232174;
    public static final int nx_searchview_textfield_default = 2131232175;
    public static final int nx_searchview_textfield_disable = 2131232176;
    public static final int nx_searchview_voice = 2131232177;
    public static final int nx_searchview_voice_normal = 2131232178;
    public static final int nx_searchview_voice_pressed = 2131232179;
    /**
     * The nx_security_password_ entries span 2131232180 to 2131232202. Light and _dark forms sit
     * on neighbouring values, for example nx_security_password_bg at 2131232180 and
     * nx_security_password_bg_dark at 2131232181.
     */
    public static final int nx_security_password_bg = 2131232180;
    public static final int nx_security_password_bg_dark = 2131232181;
    public static final int nx_security_password_end_key_bg = 2131232182;
    public static final int nx_security_password_end_key_default = 2131232183;
    public static final int nx_security_password_end_key_next = 2131232184;
    public static final int nx_security_password_end_key_normal = 2131232185;
    public static final int nx_security_password_end_key_pressed = 2131232186;
    public static final int nx_security_password_end_key_previous = 2131232187;
    public static final int nx_security_password_end_key_search = 2131232188;
    public static final int nx_security_password_key_normal = 2131232189;
    public static final int nx_security_password_key_pressed = 2131232190;
    public static final int nx_security_password_normal_key_bg = 2131232191;
    public static final int nx_security_password_popup_bg = 2131232192;
    public static final int nx_security_password_special_item_bg = 2131232193;
    public static final int nx_security_password_special_item_bg_dark = 2131232194;
    public static final int nx_security_password_special_key_bg = 2131232195;
    public static final int nx_security_password_special_key_bg_dark = 2131232196;
    public static final int nx_security_password_special_key_normal = 2131232197;
    public static final int nx_security_password_special_key_normal_dark = 2131232198;
    public static final int nx_security_password_special_key_pressed = 2131232199;
    public static final int nx_security_password_symbol_key_bg = 2131232200;
    public static final int nx_security_password_symbol_key_normal = 2131232201;
    public static final int nx_security_password_symbol_key_pressed = 2131232202;
    public static final int nx_seek_thumb = 2131232203;
    public static final int nx_seek_thumb_disable = 2131232204;
    public static final int nx_seek_thumb_normal = 2131232205;
    public static final int nx_seekbar_thumb_meterial_anim_theme2 = 2131232206;
    public static final int nx_seekbar_thumb_pressed_to_unpressed_animation_theme2 = 2131232207;
    public static final int nx_seekbar_thumb_pressed_to_unpressed_theme2 = 2131232208;
    public static final int nx_seekbar_thumb_unpressed_to_pressed_animation_theme2 = 2131232209;
    public static final int nx_seekbar_thumb_unpressed_to_pressed_theme2 = 2131232210;
    public static final int nx_seekbar_tick_mark = 2131232211;
    public static final int nx_seekbar_track_material_theme2 = 2131232212;
    public static final int nx_shape_btn_check = 2131232213;
    public static final int nx_shape_btn_check5 = 2131232214;
    public static final int nx_shape_btn_check_off_disabled = 2131232215;
    public static final int nx_shape_btn_check_off_disabled5 = 2131232216;
    public static final int nx_shape_btn_check_off_normal = 2131232217;
    public static final int nx_shape_btn_check_off_normal5 = 2131232218;
    public static final int nx_shape_checkbox_part_to_unselected = 2131232219;
    public static final int nx_shape_checkbox_selected_to_unselected = 2131232220;
    public static final int nx_shape_checkbox_selected_to_unselected5 = 2131232221;
    public static final int nx_shape_checkbox_state = 2131232222;
    public static final int nx_shape_checkbox_unselected_to_part = 2131232223;
    public static final int nx_shape_checkbox_unselected_to_selected = 2131232224;
    public static final int nx_shape_checkbox_unselected_to_selected5 = 2131232225;
    public static final int nx_shape_snackbar_background = 2131232226;
    public static final int nx_simple_lock_filled_rectangle_icon = 2131232227;
    public static final int nx_simple_lock_outlined_rectangle_icon = 2131232228;
    public static final int nx_simple_lock_transparent_filled_rectangle_icon = 2131232229;
    public static final int nx_simple_lock_transparent_outlined_rectangle_icon = 2131232230;
    public static final int nx_slide_copy_background = 2131232231;
    public static final int nx_slide_delete_background = 2131232232;
    public static final int nx_slide_rename_background = 2131232233;
    public static final int nx_slide_view_delete = 2131232234;
    public static final int nx_snack_bar_background = 2131232235;
    public static final int nx_snack_bar_intent_background = 2131232236;
    public static final int nx_snack_bar_item_image_content = 2131232237;
    public static final int nx_spinner_dropdown_background = 2131232238;
    public static final int nx_spinner_dropdown_background_down = 2131232239;
    public static final int nx_spinner_dropdown_background_up = 2131232240;
    public static final int nx_statusbar_bg = 2131232241;
    public static final int nx_stepless_progress_cut = 2131232242;
    public static final int nx_stepless_progress_default = 2131232243;
    public static final int nx_stepless_progress_thumb = 2131232244;
    public static final int nx_stepless_progress_thumb_disabled = 2131232245;
    public static final int nx_stepless_progress_thumb_normal = 2131232246;
    /**
     * The nx_support_abc_ names, from 2131232247 to 2131232268, hold values of their own, apart
     * from the abc_ names with the same suffix near the top. For example,
     * nx_support_abc_edit_text_material is 2131232252, while abc_edit_text_material is 2131231464.
     */
    public static final int nx_support_abc_btn_switch_to_on_mtrl_00001 = 2131232247;
    public static final int nx_support_abc_btn_switch_to_on_mtrl_00012 = 2131232248;
    public static final int nx_support_abc_cab_background_internal_bg = 2131232249;
    public static final int nx_support_abc_cab_background_top_material = 2131232250;
    public static final int nx_support_abc_cab_background_top_mtrl_alpha = 2131232251;
    public static final int nx_support_abc_edit_text_material = 2131232252;
    public static final int nx_support_abc_ic_ab_back_mtrl_am_alpha = 2131232253;
    public static final int nx_support_abc_ic_commit_search_api_mtrl_alpha = 2131232254;
    public static final int nx_support_abc_ic_go_search_api_mtrl_alpha = 2131232255;
    public static final int nx_support_abc_ic_search_api_mtrl_alpha = 2131232256;
    public static final int nx_support_abc_item_background_holo_light = 2131232257;
    public static final int nx_support_abc_list_divider_mtrl_alpha = 2131232258;
    public static final int nx_support_abc_list_focused_holo = 2131232259;
    public static final int nx_support_abc_list_longpressed_holo = 2131232260;
    public static final int nx_support_abc_list_pressed_holo_light = 2131232261;
    public static final int nx_support_abc_list_selector_background_transition_holo_light = 2131232262;
    public static final int nx_support_abc_list_selector_disabled_holo_light = 2131232263;
    public static final int nx_support_abc_list_selector_holo_light = 2131232264;
    public static final int nx_support_abc_menu_hardkey_panel_mtrl_mult = 2131232265;
    public static final int nx_support_abc_switch_thumb_material = 2131232266;
    public static final int nx_support_abc_textfield_activated_mtrl_alpha = 2131232267;
    public static final int nx_support_abc_textfield_default_mtrl_alpha = 2131232268;
    public static final int nx_switch_loading = 2131232269;
    public static final int nx_switch_themed_checked_drawable = 2131232270;
    public static final int nx_switch_themed_loading_checked_background = 2131232271;
    public static final int nx_switch_themed_loading_drawable = 2131232272;
    public static final int nx_switch_themed_loading_unchecked_background = 2131232273;
    public static final int nx_switch_themed_unchecked_drawable = 2131232274;
    /**
     * Key entries come in base, _normal and _pressed triples. The shift key has a plain triple
     * plus _locked and _shifted ones, with the base of each at 2131232278, 2131232279 and
     * 2131232284.
     */
    public static final int nx_sym_keyboard_delete = 2131232275;
    public static final int nx_sym_keyboard_delete_normal = 2131232276;
    public static final int nx_sym_keyboard_delete_pressed = 2131232277;
    public static final int nx_sym_keyboard_shift = 2131232278;
    public static final int nx_sym_keyboard_shift_locked = 2131232279;
    public static final int nx_sym_keyboard_shift_locked_normal = 2131232280;
    public static final int nx_sym_keyboard_shift_locked_pressed = 2131232281;
    public static final int nx_sym_keyboard_shift_normal = 2131232282;
    public static final int nx_sym_keyboard_shift_pressed = 2131232283;
    public static final int nx_sym_keyboard_shift_shifted = 2131232284;
    public static final int nx_sym_keyboard_shift_shifted_normal = 2131232285;
    public static final int nx_sym_keyboard_shift_shifted_pressed = 2131232286;
    public static final int nx_sym_keyboard_small_space = 2131232287;
    public static final int nx_sym_keyboard_small_space_normal = 2131232288;
    public static final int nx_sym_keyboard_small_space_pressed = 2131232289;
    public static final int nx_sym_keyboard_space = 2131232290;
    public static final int nx_sym_keyboard_space_normal = 2131232291;
    public static final int nx_sym_keyboard_space_pressed = 2131232292;
    public static final int nx_tab_navigation_view_bg = 2131232293;
    public static final int nx_tab_selected = 2131232294;
    public static final int nx_tablayout_bg = 2131232295;
    public static final int nx_text_cursor_default = 2131232296;
    public static final int nx_text_ripple_bg = 2131232297;
    public static final int nx_text_select_left_default = 2131232298;
    public static final int nx_text_select_left_tint = 2131232299;
    public static final int nx_text_select_middle_default = 2131232300;
    public static final int nx_text_select_middle_tint = 2131232301;
    public static final int nx_text_select_right_default = 2131232302;
    public static final int nx_text_select_right_tint = 2131232303;
    public static final int nx_theme2_btn_check_off_disabled = 2131232304;
    public static final int nx_theme2_btn_check_off_normal = 2131232305;
    public static final int nx_theme2_btn_check_on_disabled = 2131232306;
    public static final int nx_theme2_btn_check_on_normal = 2131232307;
    public static final int nx_theme2_btn_next = 2131232308;
    public static final int nx_theme2_btn_next_disabled = 2131232309;
    public static final int nx_theme2_btn_next_normal = 2131232310;
    public static final int nx_theme2_btn_next_pressed = 2131232311;
    public static final int nx_theme2_btn_part_check_on_disabled = 2131232312;
    public static final int nx_theme2_btn_part_check_on_normal = 2131232313;
    public static final int nx_theme2_loading_dialog_button_bg = 2131232314;
    /**
     * The nx_tool_tips_arrow_ entries cover four directions, each with a _theme1 form, and down
     * and up also have a _vector form. That makes ten values, from 2131232315 to 2131232324.
     */
    public static final int nx_tool_tips_arrow_down = 2131232315;
    public static final int nx_tool_tips_arrow_down_theme1 = 2131232316;
    public static final int nx_tool_tips_arrow_down_vector = 2131232317;
    public static final int nx_tool_tips_arrow_left = 2131232318;
    public static final int nx_tool_tips_arrow_left_theme1 = 2131232319;
    public static final int nx_tool_tips_arrow_right = 2131232320;
    public static final int nx_tool_tips_arrow_right_theme1 = 2131232321;
    public static final int nx_tool_tips_arrow_up = 2131232322;
    public static final int nx_tool_tips_arrow_up_theme1 = 2131232323;
    public static final int nx_tool_tips_arrow_up_vector = 2131232324;
    public static final int nx_tool_tips_background = 2131232325;
    public static final int nx_tool_tips_background5 = 2131232326;
    public static final int nx_tool_tips_delete_icon = 2131232327;
    public static final int nx_tool_tips_dismiss_background = 2131232328;
    public static final int nx_tool_tips_dismiss_src = 2131232329;
    public static final int nx_tool_tips_icon = 2131232330;
    public static final int nx_toolbar_menu_bg = 2131232331;
    public static final int nx_toolbar_menu_bg_kit = 2131232332;
    public static final int nx_toolbar_menu_icon_more = 2131232333;
    public static final int nx_toolbar_menu_icon_more_disable = 2131232334;
    public static final int nx_toolbar_menu_icon_more_normal = 2131232335;
    public static final int nx_toolbar_menu_icon_more_pressed = 2131232336;
    public static final int nx_toolbar_text_menu_bg = 2131232337;
    public static final int nx_toolbar_text_menu_bg_normal = 2131232338;
    public static final int nx_toolbar_text_menu_bg_pressed = 2131232339;
    public static final int nx_top_tip_bg = 2131232340;
    public static final int nx_top_tip_icon = 2131232341;
    public static final int nx_touch_search_popup_bg = 2131232342;
    public static final int nx_touchsearch_collect_normal = 2131232343;
    public static final int nx_touchsearch_point = 2131232344;
    public static final int nx_touchsearch_popup_bottom_bg = 2131232345;
    public static final int nx_touchsearch_popup_top_bg_single = 2131232346;
    public static final int nx_touchsearch_second_name_background = 2131232347;
    public static final int nx_touchsearch_second_name_bg = 2131232348;
    public static final int nx_unlock_keyboard_end_key_bg = 2131232349;
    public static final int nx_unlock_keyboard_end_key_normal = 2131232350;
    public static final int nx_unlock_keyboard_end_key_normal_pressed = 2131232351;
    public static final int nx_unlock_keyboard_key_bg = 2131232352;
    public static final int nx_unlock_keyboard_key_normal = 2131232353;
    public static final int nx_unlock_keyboard_key_normal_pressed = 2131232354;
    public static final int nx_unlock_keyboard_popup_bg = 2131232355;
    public static final int nx_unlock_keyboard_special_key_bg = 2131232356;
    public static final int nx_unlock_keyboard_special_key_normal = 2131232357;
    public static final int nx_unlock_keyboard_special_key_pressed = 2131232358;
    public static final int nx_unlock_password_bg = 2131232359;
    public static final int nx_unlock_password_special_item_bg = 2131232360;
    public static final int nx_unlock_password_symbol_key_bg = 2131232361;
    public static final int nx_unlock_password_symbol_key_normal = 2131232362;
    public static final int nx_unlock_password_symbol_key_pressed = 2131232363;
    public static final int nx_upload_or_dowload_default = 2131232364;
    public static final int nx_window_background_selector = 2131232365;
    /**
     * This entry, at 2131232366, ends the 708-line unbroken run. Its name differs from
     * nx_text_select_middle_default, at 2131232300, by one underscore, and its value is 66 higher.
     */
    public static final int nxtext_select_middle_default = 2131232366;
    /**
     * pay_bg_alertdialog_bg jumps to 2131232424, 58 above 2131232366, so the 57 values from
     * 2131232367 to 2131232423 are held by no field. The pay_ entries then step by one to
     * 2131232434.
     */
    public static final int pay_bg_alertdialog_bg = 2131232424;
    public static final int pay_divider_dialog_button = 2131232425;
    public static final int pay_selector_color_alert_button_left = 2131232426;
    public static final int pay_selector_color_alert_button_right = 2131232427;
    public static final int pay_selector_color_alert_one_button = 2131232428;
    public static final int pay_shape_btn_normal = 2131232429;
    public static final int pay_shape_btn_pressed = 2131232430;
    public static final int pay_shape_left_btn_normal = 2131232431;
    public static final int pay_shape_left_btn_pressed = 2131232432;
    public static final int pay_shape_right_btn_normal = 2131232433;
    public static final int pay_shape_right_btn_pressed = 2131232434;
    /**
     * The preference_list_ and primary_btn entries continue at 2131232435 to 2131232438, and
     * progress sits at 2131232439.
     */
    public static final int preference_list_divider_material = 2131232435;
    public static final int preference_list_loading = 2131232436;
    public static final int primary_btn = 2131232437;
    public static final int primary_btn_highlighted = 2131232438;
    public static final int progress = 2131232439;
    /**
     * red_progressbar_style skips to 2131232441 and search_linear_divider to 2131232443, so no
     * field holds 2131232440 or 2131232442.
     */
    public static final int red_progressbar_style = 2131232441;
    public static final int search_linear_divider = 2131232443;
    public static final int search_linear_divider_kit = 2131232444;
    public static final int statusbar_bg = 2131232445;
    /**
     * The switch_custom_track_ entries cover on and off, each with and without _disable: off is
     * 2131232446, off_disable 2131232447, on 2131232448 and on_disable 2131232449.
     */
    public static final int switch_custom_track_off = 2131232446;
    public static final int switch_custom_track_off_disable = 2131232447;
    public static final int switch_custom_track_on = 2131232448;
    public static final int switch_custom_track_on_disable = 2131232449;
    public static final int switch_loading = 2131232450;
    /**
     * The switch_themed_ entries, at 2131232451 to 2131232454, are separate from the
     * nx_switch_themed_ ones at 2131232270 to 2131232274.
     */
    public static final int switch_themed_checked_drawable = 2131232451;
    public static final int switch_themed_loading_checked_background = 2131232452;
    public static final int switch_themed_loading_unchecked_background = 2131232453;
    public static final int switch_themed_unchecked_drawable = 2131232454;
    public static final int switch_track_background = 2131232455;
    /**
     * test_custom_background, at 2131232457, follows a skip over 2131232456. After
     * tooltip_frame_light at 2131232462 the next value is vector_no_connection at 2131232481, so
     * the 18 values from 2131232463 to 2131232480 are in no field.
     */
    public static final int test_custom_background = 2131232457;
    public static final int test_level_drawable = 2131232458;
    public static final int text_ripple_bg = 2131232459;
    public static final int toolbar_bg = 2131232460;
    public static final int tooltip_frame_dark = 2131232461;
    public static final int tooltip_frame_light = 2131232462;
    public static final int vector_no_connection = 2131232481;
    public static final int vector_no_content = 2131232482;
    /**
     * This blank field is distinct from webplus_back_arrow on the next line. The names differ by
     * one letter and hold different values, so using one where the other is meant compiles without
     * complaint but passes a different identifier.
     */
    public static final int webplus_back_arraw;
    /**
     * webplus_back_arrow and its _disabled, _normal and _pressed forms hold 2131232486 to
     * 2131232489. They are inline constants, so they can be used as switch case labels.
     */
    public static final int webplus_back_arrow = 2131232486;
    public static final int webplus_back_arrow_disabled = 2131232487;
    public static final int webplus_back_arrow_normal = 2131232488;
    public static final int webplus_back_arrow_pressed = 2131232489;
    /**
     * The webplus_menu_ entries and webplus_popup_list_selector hold 2131232490 to 2131232493.
     */
    public static final int webplus_menu_dropdown_panel = 2131232490;
    public static final int webplus_menu_ic_checkbox = 2131232491;
    public static final int webplus_menu_ic_checkbox_selected = 2131232492;
    public static final int webplus_popup_list_selector = 2131232493;
    /**
     * This field is blank, like the one after it. These two are the last fields whose values come
     * from the static initializer.
     */
    public static final int webplus_popup_window_bg;
    /**
     * Unlike webplus_toolbar_menu_icon_more below, this blank field cannot appear as a switch case
     * label or an annotation value.
     */
    public static final int webplus_toolbar_menu_bg;
    /**
     * This field and its _disable, _normal and _pressed forms hold 2131232496 to 2131232499. The
     * last of these, 2131232499, is the largest value of any field.
     */
    public static final int webplus_toolbar_menu_icon_more = 2131232496;
    public static final int webplus_toolbar_menu_icon_more_disable = 2131232497;
    public static final int webplus_toolbar_menu_icon_more_normal = 2131232498;
    public static final int webplus_toolbar_menu_icon_more_pressed = 2131232499;

    /**
     * The constructor is private and empty, so no instance can be made outside this class, and
     * none is made inside it. Fields are reached only through the class name.
     */
    private R$drawable() {
    }

    static {
        // The static initializer runs once, when the class is first initialized, and gives each
        // blank field its only value; its eleven assignments match the eleven blank declarations.
        // Here 2131231556 fills the slot just below control_toolbar_bg's 2131231557, while
        // 2131231555, above btn_white_corner's 2131231554, stays held by no field.
        color_actionbar_back_black = 2131231556;
        // 2131231597 lies exactly between ic_arrow_down_24dp's 2131231596 and
        // ic_baseline_close_32's 2131231598.
        ic_back_close = 2131231597;
        // 2131231620 follows ic_volume_seekbar_open's 2131231619 directly.
        icon_action_bar_detail_credit = 2131231620;
        // This line and the next two assign 2131231621 to 2131231623, keeping the one-step rise
        // and ending just below icon_net_error's 2131231624.
        icon_actionbar_right_menu_detail_green = 2131231621;
        icon_actionbar_right_menu_detail_record = 2131231622;
        icon_actionbar_right_menu_detail_white = 2131231623;
        // This line and the next assign 2131231625 and 2131231626, which sit between
        // icon_net_error's 2131231624 and launch_bg's 2131231627. Inline and blank entries
        // together therefore form one unbroken run.
        icon_webplus_empty = 2131231625;
        icon_webplus_net_error = 2131231626;
        // 2131232485 is one below webplus_back_arrow's 2131232486 and three above
        // vector_no_content's 2131232482, so no field holds 2131232483 or 2131232484.
        webplus_back_arraw = 2131232485;
        // This line and the next assign 2131232494 and 2131232495. They fill the space between
        // webplus_popup_list_selector's 2131232493 and webplus_toolbar_menu_icon_more's
        // 2131232496, so the webplus_ entries step by one from start to end.
        webplus_popup_window_bg = 2131232494;
        webplus_toolbar_menu_bg = 2131232495;
    }
}
