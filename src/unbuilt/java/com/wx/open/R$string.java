/*
 * Holds the integer identifiers of Android string resources as static int fields, one per string
 * key, for the com.wx.open package. Other code passes one of these ids to calls such as
 * Resources.getString(int) to load the text for the current locale. Every value shares the upper
 * 16 bits 0x7f12. In the standard Android 0xPPTTEEEE layout that is one package byte and one type
 * byte, and the low 16 bits select the entry. Most fields are compile-time constants set inline,
 * while a smaller group is declared blank and assigned in the static initialiser at the bottom,
 * which changes how readers of those fields see them.
 */
package com.wx.open;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated, and every
 * member is a static int that is read without an object. The fields are ordered by name in
 * code-point order, with uppercase before lowercase. In the list as shown, each id is larger than
 * the id on the line above, and this includes the blank fields whose values sit in the static
 * block.
 */
public final class R$string {
    /**
     * The first id, 0x7f120000, is 2131886080 in decimal: 0x7f000000 is 2130706432 and 0x120000 is
     * 1179648. Because the top byte 0x7f stays below the sign bit, every id here is positive and
     * fits in an int. The last one, 0x7f12024c, is 2131886080 plus 588.
     */
    public static final int NXcolor_actionbar_back_title_default_text = 0x7f120000;
    public static final int NXcolor_allow_text = 0x7f120001;
    public static final int NXcolor_day = 0x7f120002;
    public static final int NXcolor_hour = 0x7f120003;
    public static final int NXcolor_install_download_progress_textview = 0x7f120004;
    public static final int NXcolor_loading_view_access_string = 0x7f120005;
    public static final int NXcolor_minute = 0x7f120006;
    public static final int NXcolor_month = 0x7f120007;
    public static final int NXcolor_reject_text = 0x7f120008;
    public static final int NXcolor_resolver_more = 0x7f120009;
    public static final int NXcolor_sau_dialog_description_head = 0x7f12000a;
    public static final int NXcolor_sau_dialog_downloaded_prompt = 0x7f12000b;
    public static final int NXcolor_sau_dialog_install_later = 0x7f12000c;
    public static final int NXcolor_sau_dialog_install_now = 0x7f12000d;
    public static final int NXcolor_sau_dialog_mobile_propmt = 0x7f12000e;
    public static final int NXcolor_sau_dialog_new_version = 0x7f12000f;
    public static final int NXcolor_sau_dialog_size = 0x7f120010;
    public static final int NXcolor_sau_dialog_upgrade_exit = 0x7f120011;
    public static final int NXcolor_sau_dialog_upgrade_later = 0x7f120012;
    public static final int NXcolor_sau_dialog_upgrade_now = 0x7f120013;
    public static final int NXcolor_sau_dialog_vername = 0x7f120014;
    public static final int NXcolor_search_view_text = 0x7f120015;
    public static final int NXcolor_security_alertdailog_privacy = 0x7f120016;
    public static final int NXcolor_security_alertdailog_statement = 0x7f120017;
    public static final int NXcolor_security_alertdialog_checkbox_msg = 0x7f120018;
    public static final int NXcolor_slide_delete = 0x7f120019;
    public static final int NXcolor_time_picker_day = 0x7f12001a;
    public static final int NXcolor_time_picker_today = 0x7f12001b;
    public static final int NXcolor_year = 0x7f12001c;
    /**
     * Names that start with uppercase NX sort ahead of every lowercase name, because 'N' (0x4E) is
     * lower than 'a' (0x61) in code-point order. That is why this block opens the list and holds
     * the entries 0x0000 to 0x0027, forty ids for forty fields.
     */
    public static final int NXdays_ago = 0x7f12001d;
    public static final int NXfragment_is_loading = 0x7f12001e;
    public static final int NXhours_ago = 0x7f12001f;
    public static final int NXjust_now = 0x7f120020;
    public static final int NXminutes_ago = 0x7f120021;
    public static final int NXmonths_ago = 0x7f120022;
    public static final int NXnear_progress_init_value = 0x7f120023;
    public static final int NXsupport_abc_toolbar_collapse_description = 0x7f120024;
    public static final int NXtheme1_loading_dialog_text_view = 0x7f120025;
    public static final int NXtheme1_lunar_leap_string = 0x7f120026;
    public static final int NXyears_ago = 0x7f120027;
    public static final int a = 0x7f120028;
    /**
     * A name that is a prefix of another sorts first, so the field above (0x7f120028) precedes abc
     * (0x7f120029), and abc in turn precedes abc_action_bar_home_description (0x7f12002a).
     */
    public static final int abc = 0x7f120029;
    public static final int abc_action_bar_home_description = 0x7f12002a;
    public static final int abc_action_bar_up_description = 0x7f12002b;
    public static final int abc_action_menu_overflow_description = 0x7f12002c;
    public static final int abc_action_mode_done = 0x7f12002d;
    public static final int abc_activity_chooser_view_see_all = 0x7f12002e;
    public static final int abc_activitychooserview_choose_application = 0x7f12002f;
    public static final int abc_capital_off = 0x7f120030;
    public static final int abc_capital_on = 0x7f120031;
    public static final int abc_menu_alt_shortcut_label = 0x7f120032;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f120033;
    public static final int abc_menu_delete_shortcut_label = 0x7f120034;
    public static final int abc_menu_enter_shortcut_label = 0x7f120035;
    public static final int abc_menu_function_shortcut_label = 0x7f120036;
    public static final int abc_menu_meta_shortcut_label = 0x7f120037;
    public static final int abc_menu_shift_shortcut_label = 0x7f120038;
    public static final int abc_menu_space_shortcut_label = 0x7f120039;
    public static final int abc_menu_sym_shortcut_label = 0x7f12003a;
    public static final int abc_prepend_shortcut_label = 0x7f12003b;
    public static final int abc_search_hint = 0x7f12003c;
    public static final int abc_searchview_description_clear = 0x7f12003d;
    public static final int abc_searchview_description_query = 0x7f12003e;
    public static final int abc_searchview_description_search = 0x7f12003f;
    public static final int abc_searchview_description_submit = 0x7f120040;
    public static final int abc_searchview_description_voice = 0x7f120041;
    public static final int abc_shareactionprovider_share_with = 0x7f120042;
    public static final int abc_shareactionprovider_share_with_application = 0x7f120043;
    public static final int abc_toolbar_collapse_description = 0x7f120044;
    /**
     * The ids are not contiguous: abc_toolbar_collapse_description above is 0x7f120044 and this
     * one is 0x7f120046, so no field here holds 0x7f120045. Code must not derive one id from
     * another by adding an offset, and must not assume that the number of fields equals the span
     * of ids.
     */
    public static final int androidx_startup = 0x7f120046;
    public static final int app_name = 0x7f120047;
    public static final int appbar_scrolling_view_behavior = 0x7f120048;
    public static final int application_on_going = 0x7f120049;
    public static final int attend = 0x7f12004a;
    public static final int auth_dialog_button_exit = 0x7f12004b;
    public static final int auth_dialog_cancel = 0x7f12004c;
    public static final int auth_dialog_loading_text = 0x7f12004d;
    public static final int auth_dialog_perssion_dialog_allow = 0x7f12004e;
    public static final int auth_dialog_privacy_title = 0x7f12004f;
    public static final int auth_dialog_regs_resume = 0x7f120050;
    public static final int auth_no_network_setting = 0x7f120051;
    public static final int auth_no_network_tips = 0x7f120052;
    public static final int auth_server_error_tips = 0x7f120053;
    public static final int b = 0x7f120054;
    /**
     * Another step larger than one: the field above is 0x7f120054 and this one is 0x7f120058, a
     * difference of four, so three values between them belong to no field in this class.
     */
    public static final int bottom_sheet_behavior = 0x7f120058;
    public static final int bottomsheet_action_expand_halfway = 0x7f120059;
    public static final int buy_forever = 0x7f12005a;
    public static final int buy_month_card = 0x7f12005b;
    public static final int buy_timelimit_role = 0x7f12005c;
    /**
     * camelCase names sort by code point too. Since 'y' follows 'u', byteShort (0x7f12005d) comes
     * after buy_timelimit_role (0x7f12005c), and it precedes byteSpeed because 'h' comes before
     * 'p'.
     */
    public static final int byteShort = 0x7f12005d;
    public static final int byteSpeed = 0x7f12005e;
    public static final int c = 0x7f12005f;
    public static final int calendar_picker_day_of_week_typeface = 0x7f120060;
    public static final int calendar_picker_day_typeface = 0x7f120061;
    public static final int calendar_picker_month_typeface = 0x7f120062;
    public static final int calendar_picker_next_content = 0x7f120063;
    public static final int calendar_picker_prev_content = 0x7f120064;
    /**
     * A blank final, declared without a value and given 0x7f120065 in the static block, which
     * places it between calendar_picker_prev_content (0x7f120064) and cancle (0x7f120066) in id
     * order. Java requires each blank static final to be assigned exactly once in a static
     * initialiser, so deleting its assignment below, or adding a second one, fails compilation.
     */
    public static final int call_show_name;
    public static final int cancle = 0x7f120066;
    public static final int character_counter_content_description = 0x7f120067;
    public static final int character_counter_overflowed_content_description = 0x7f120068;
    public static final int character_counter_pattern = 0x7f120069;
    public static final int check_network = 0x7f12006a;
    /**
     * The ids step by three here, from check_network at 0x7f12006a to chip_text at 0x7f12006d.
     */
    public static final int chip_text = 0x7f12006d;
    public static final int choose_month_card_role = 0x7f12006e;
    public static final int clear_text_end_icon_content_description = 0x7f12006f;
    public static final int copy = 0x7f120071;
    public static final int d = 0x7f120072;
    public static final int data_error = 0x7f120073;
    public static final int day_str = 0x7f120074;
    public static final int def = 0x7f120075;
    /**
     * The step from def (0x7f120075) to this field (0x7f12008c) is 0x17, that is 23, so twenty-two
     * intervening values have no field here.
     */
    public static final int e = 0x7f12008c;
    public static final int ensure = 0x7f12008d;
    public static final int error_icon_content_description = 0x7f12008e;
    public static final int expand_button_title = 0x7f12008f;
    public static final int exposed_dropdown_menu_content_description = 0x7f120091;
    public static final int f = 0x7f120092;
    public static final int fab_transformation_scrim_behavior = 0x7f120093;
    public static final int fab_transformation_sheet_behavior = 0x7f120094;
    public static final int flaot_notic_msg = 0x7f120095;
    public static final int flaot_permis_msg = 0x7f120096;
    public static final int g = 0x7f120097;
    public static final int ghi = 0x7f120098;
    public static final int gigaByteSpeed = 0x7f120099;
    public static final int gigabyteShort = 0x7f12009a;
    public static final int go_to_app_get_role = 0x7f12009b;
    public static final int h = 0x7f12009c;
    public static final int has_no_right = 0x7f12009e;
    public static final int hidden_ask = 0x7f12009f;
    public static final int hidden_pendant_days = 0x7f1200a0;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200a1;
    public static final int hint = 0x7f1200a2;
    public static final int i = 0x7f1200a4;
    public static final int icon_content_description = 0x7f1200a6;
    public static final int ime_action_done = 0x7f1200a7;
    public static final int item_view_role_description = 0x7f1200a9;
    public static final int j = 0x7f1200aa;
    public static final int jkl = 0x7f1200ab;
    public static final int k = 0x7f1200ac;
    public static final int keyboardview_keycode_alt = 0x7f1200ad;
    public static final int keyboardview_keycode_cancel = 0x7f1200ae;
    public static final int keyboardview_keycode_delete = 0x7f1200af;
    public static final int keyboardview_keycode_done = 0x7f1200b0;
    public static final int keyboardview_keycode_enter = 0x7f1200b1;
    public static final int keyboardview_keycode_mode_change = 0x7f1200b2;
    public static final int keyboardview_keycode_shift = 0x7f1200b3;
    public static final int kiloByteSpeed = 0x7f1200b4;
    public static final int kilobyteShort = 0x7f1200b5;
    public static final int l = 0x7f1200b6;
    public static final int label = 0x7f1200b7;
    public static final int later = 0x7f1200b8;
    public static final int load_fail = 0x7f1200b9;
    public static final int load_win_message = 0x7f1200bb;
    public static final int loading = 0x7f1200bc;
    public static final int loadview_message = 0x7f1200bd;
    public static final int lockscreen_access_pattern_area = 0x7f1200be;
    public static final int lockscreen_access_pattern_cell_added_verbose = 0x7f1200bf;
    public static final int lockscreen_access_pattern_cleared = 0x7f1200c0;
    public static final int lockscreen_access_pattern_detected = 0x7f1200c1;
    public static final int lockscreen_access_pattern_start = 0x7f1200c2;
    public static final int login_on_other_client = 0x7f1200c3;
    public static final int m = 0x7f1200c4;
    /**
     * These m3_ names sort after the single-letter field above because that name is their prefix.
     * They sort before material_ because the digit '3' (0x33) is below 'a' (0x61), and their ids
     * 0x7f1200c5 onward follow that placement.
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f1200c5;
    public static final int m3_ref_typeface_brand_regular = 0x7f1200c6;
    public static final int m3_ref_typeface_plain_medium = 0x7f1200c7;
    public static final int m3_ref_typeface_plain_regular = 0x7f1200c8;
    public static final int m3_sys_motion_easing_emphasized = 0x7f1200c9;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1200ca;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1200cb;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1200cc;
    public static final int m3_sys_motion_easing_legacy = 0x7f1200cd;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1200ce;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1200cf;
    public static final int m3_sys_motion_easing_linear = 0x7f1200d0;
    public static final int m3_sys_motion_easing_standard = 0x7f1200d1;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1200d2;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1200d3;
    public static final int material_clock_display_divider = 0x7f1200d4;
    public static final int material_clock_toggle_content_description = 0x7f1200d5;
    public static final int material_hour_selection = 0x7f1200d6;
    public static final int material_hour_suffix = 0x7f1200d7;
    public static final int material_minute_selection = 0x7f1200d8;
    public static final int material_minute_suffix = 0x7f1200d9;
    public static final int material_motion_easing_accelerated = 0x7f1200da;
    public static final int material_motion_easing_decelerated = 0x7f1200db;
    public static final int material_motion_easing_emphasized = 0x7f1200dc;
    public static final int material_motion_easing_linear = 0x7f1200dd;
    public static final int material_motion_easing_standard = 0x7f1200de;
    public static final int material_slider_range_end = 0x7f1200df;
    public static final int material_slider_range_start = 0x7f1200e0;
    public static final int material_timepicker_am = 0x7f1200e1;
    public static final int material_timepicker_clock_mode_description = 0x7f1200e2;
    public static final int material_timepicker_hour = 0x7f1200e3;
    public static final int material_timepicker_minute = 0x7f1200e4;
    public static final int material_timepicker_pm = 0x7f1200e5;
    public static final int material_timepicker_select_time = 0x7f1200e6;
    public static final int material_timepicker_text_input_mode_description = 0x7f1200e7;
    /**
     * megaByteSpeed precedes megabyteShort because uppercase 'B' (0x42) sorts before lowercase 'b'
     * (0x62), and their ids 0x7f1200e8 and 0x7f1200e9 follow the same order.
     */
    public static final int megaByteSpeed = 0x7f1200e8;
    public static final int megabyteShort = 0x7f1200e9;
    public static final int miss_opportunity = 0x7f1200ea;
    public static final int mno = 0x7f1200eb;
    public static final int more_time_download = 0x7f1200ee;
    public static final int most_time_download = 0x7f1200ef;
    public static final int mtrl_badge_numberless_content_description = 0x7f1200f1;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1200f2;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200f3;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200f4;
    public static final int mtrl_picker_a11y_next_month = 0x7f1200f5;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1200f6;
    public static final int mtrl_picker_announce_current_selection = 0x7f1200f7;
    public static final int mtrl_picker_cancel = 0x7f1200f8;
    public static final int mtrl_picker_confirm = 0x7f1200f9;
    public static final int mtrl_picker_date_header_selected = 0x7f1200fa;
    public static final int mtrl_picker_date_header_title = 0x7f1200fb;
    public static final int mtrl_picker_date_header_unselected = 0x7f1200fc;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1200fd;
    public static final int mtrl_picker_invalid_format = 0x7f1200fe;
    public static final int mtrl_picker_invalid_format_example = 0x7f1200ff;
    public static final int mtrl_picker_invalid_format_use = 0x7f120100;
    public static final int mtrl_picker_invalid_range = 0x7f120101;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f120102;
    public static final int mtrl_picker_out_of_range = 0x7f120103;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120104;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f120105;
    public static final int mtrl_picker_range_header_selected = 0x7f120106;
    public static final int mtrl_picker_range_header_title = 0x7f120107;
    public static final int mtrl_picker_range_header_unselected = 0x7f120108;
    public static final int mtrl_picker_save = 0x7f120109;
    public static final int mtrl_picker_text_input_date_hint = 0x7f12010a;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12010b;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12010c;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f12010d;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f12010e;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f12010f;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120110;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f120111;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120112;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f120113;
    public static final int mtrl_timepicker_confirm = 0x7f120114;
    public static final int n = 0x7f120115;
    public static final int network_error = 0x7f120118;
    public static final int network_not_good = 0x7f120119;
    /**
     * The ids jump from 0x7f120119 (network_not_good) to 0x7f120125 here, a step of twelve,
     * another place where the numbering is not dense.
     */
    public static final int not_login = 0x7f120125;
    public static final int not_set = 0x7f120126;
    public static final int not_support_download = 0x7f120127;
    public static final int nx_allow_text = 0x7f120128;
    public static final int nx_banner_title = 0x7f120129;
    public static final int nx_bottom_recommended_header_title = 0x7f12012a;
    public static final int nx_bottom_sheet_behavior = 0x7f12012b;
    public static final int nx_fast_scroller_dots = 0x7f12012c;
    public static final int nx_guide_behavior = 0x7f12012d;
    public static final int nx_hour_abbreviation = 0x7f12012e;
    public static final int nx_keyboard_view_access_close_button = 0x7f12012f;
    public static final int nx_keyboard_view_access_detail_button = 0x7f120130;
    public static final int nx_keyboard_view_keycode_low_shift = 0x7f120131;
    public static final int nx_keyboard_view_top_text = 0x7f120132;
    public static final int nx_keyboardview_keycode_accentedsymbol = 0x7f120133;
    public static final int nx_keyboardview_keycode_andsymbol = 0x7f120134;
    public static final int nx_keyboardview_keycode_apostrophe = 0x7f120135;
    public static final int nx_keyboardview_keycode_asterisk = 0x7f120136;
    public static final int nx_keyboardview_keycode_atsymbol = 0x7f120137;
    public static final int nx_keyboardview_keycode_backslash = 0x7f120138;
    public static final int nx_keyboardview_keycode_capslock = 0x7f120139;
    public static final int nx_keyboardview_keycode_caret = 0x7f12013a;
    public static final int nx_keyboardview_keycode_cents = 0x7f12013b;
    public static final int nx_keyboardview_keycode_chapter = 0x7f12013c;
    public static final int nx_keyboardview_keycode_colon = 0x7f12013d;
    public static final int nx_keyboardview_keycode_comma = 0x7f12013e;
    public static final int nx_keyboardview_keycode_dash = 0x7f12013f;
    public static final int nx_keyboardview_keycode_dollar = 0x7f120140;
    public static final int nx_keyboardview_keycode_eight = 0x7f120141;
    public static final int nx_keyboardview_keycode_ellipsis = 0x7f120142;
    public static final int nx_keyboardview_keycode_equal = 0x7f120143;
    public static final int nx_keyboardview_keycode_euro = 0x7f120144;
    public static final int nx_keyboardview_keycode_exclamation = 0x7f120145;
    public static final int nx_keyboardview_keycode_five = 0x7f120146;
    public static final int nx_keyboardview_keycode_four = 0x7f120147;
    public static final int nx_keyboardview_keycode_greater = 0x7f120148;
    public static final int nx_keyboardview_keycode_initialcapitalization = 0x7f120149;
    public static final int nx_keyboardview_keycode_intervalnumber = 0x7f12014a;
    public static final int nx_keyboardview_keycode_koreanwon = 0x7f12014b;
    public static final int nx_keyboardview_keycode_leftbrace = 0x7f12014c;
    public static final int nx_keyboardview_keycode_leftdoublequote = 0x7f12014d;
    public static final int nx_keyboardview_keycode_leftdoubletitle = 0x7f12014e;
    public static final int nx_keyboardview_keycode_leftparenthesis = 0x7f12014f;
    public static final int nx_keyboardview_keycode_leftsinglequote = 0x7f120150;
    public static final int nx_keyboardview_keycode_leftsquarebracket = 0x7f120151;
    public static final int nx_keyboardview_keycode_lessthan = 0x7f120152;
    public static final int nx_keyboardview_keycode_letters = 0x7f120153;
    public static final int nx_keyboardview_keycode_minus = 0x7f120154;
    public static final int nx_keyboardview_keycode_moresymbols = 0x7f120155;
    public static final int nx_keyboardview_keycode_nine = 0x7f120156;
    public static final int nx_keyboardview_keycode_number = 0x7f120157;
    public static final int nx_keyboardview_keycode_one = 0x7f120158;
    public static final int nx_keyboardview_keycode_percentage = 0x7f120159;
    public static final int nx_keyboardview_keycode_philippinepeso = 0x7f12015a;
    public static final int nx_keyboardview_keycode_plus = 0x7f12015b;
    public static final int nx_keyboardview_keycode_poundsterling = 0x7f12015c;
    public static final int nx_keyboardview_keycode_punctuation = 0x7f12015d;
    public static final int nx_keyboardview_keycode_question = 0x7f12015e;
    public static final int nx_keyboardview_keycode_quotation = 0x7f12015f;
    public static final int nx_keyboardview_keycode_renminbi = 0x7f120160;
    public static final int nx_keyboardview_keycode_reverseexclamation = 0x7f120161;
    public static final int nx_keyboardview_keycode_reversequestion = 0x7f120162;
    public static final int nx_keyboardview_keycode_rightbrace = 0x7f120163;
    public static final int nx_keyboardview_keycode_rightdoublequote = 0x7f120164;
    public static final int nx_keyboardview_keycode_rightdoubletitle = 0x7f120165;
    public static final int nx_keyboardview_keycode_rightparenthesis = 0x7f120166;
    public static final int nx_keyboardview_keycode_rightsinglequote = 0x7f120167;
    public static final int nx_keyboardview_keycode_rightsquarebracket = 0x7f120168;
    public static final int nx_keyboardview_keycode_semicolon = 0x7f120169;
    public static final int nx_keyboardview_keycode_seven = 0x7f12016a;
    public static final int nx_keyboardview_keycode_shift_to_uppercase = 0x7f12016b;
    public static final int nx_keyboardview_keycode_six = 0x7f12016c;
    public static final int nx_keyboardview_keycode_slash = 0x7f12016d;
    public static final int nx_keyboardview_keycode_space = 0x7f12016e;
    public static final int nx_keyboardview_keycode_symbol = 0x7f12016f;
    public static final int nx_keyboardview_keycode_thousandminutes = 0x7f120170;
    public static final int nx_keyboardview_keycode_three = 0x7f120171;
    public static final int nx_keyboardview_keycode_two = 0x7f120172;
    public static final int nx_keyboardview_keycode_underline = 0x7f120173;
    public static final int nx_keyboardview_keycode_verticalline = 0x7f120174;
    public static final int nx_keyboardview_keycode_wavenumber = 0x7f120175;
    public static final int nx_keyboardview_keycode_well = 0x7f120176;
    public static final int nx_keyboardview_keycode_zero = 0x7f120177;
    public static final int nx_large_window_name = 0x7f120178;
    public static final int nx_loading_button_dots = 0x7f120179;
    public static final int nx_loading_rotating_json = 0x7f12017a;
    public static final int nx_middle_window_name = 0x7f12017b;
    public static final int nx_minute_abbreviation = 0x7f12017c;
    public static final int nx_normal_window_name = 0x7f12017d;
    public static final int nx_number_keyboard_delete = 0x7f12017e;
    public static final int nx_numeric_keyboard_sure = 0x7f12017f;
    public static final int nx_password_keyboard_label_symbol_ok = 0x7f120180;
    public static final int nx_picker_talkback_tip = 0x7f120181;
    public static final int nx_red_dot_description = 0x7f120182;
    public static final int nx_responsive_ui_window_type = 0x7f120183;
    public static final int nx_search_view_cancel = 0x7f120184;
    public static final int nx_search_view_text = 0x7f120185;
    public static final int nx_side_pane_icon_content_desciption = 0x7f120186;
    public static final int nx_simple_lock_access_description = 0x7f120187;
    public static final int nx_slide_delete = 0x7f120188;
    public static final int nx_small_window_name = 0x7f120189;
    public static final int nx_touchsearch_dot = 0x7f12018a;
    public static final int o = 0x7f12018b;
    public static final int open_btn = 0x7f12018c;
    /**
     * The step from open_btn (0x7f12018c) to this field (0x7f120195) is nine.
     */
    public static final int p = 0x7f120195;
    public static final int password_keyboard_label_alpha_key = 0x7f120196;
    public static final int password_toggle_content_description = 0x7f120197;
    public static final int path_password_eye = 0x7f120198;
    public static final int path_password_eye_mask_strike_through = 0x7f120199;
    public static final int path_password_eye_mask_visible = 0x7f12019a;
    public static final int path_password_strike_through = 0x7f12019b;
    public static final int payment_failed_with_code = 0x7f12019c;
    public static final int payment_success = 0x7f12019d;
    public static final int petaByteSpeed = 0x7f12019e;
    public static final int petabyteShort = 0x7f12019f;
    public static final int picker_talkback_tip = 0x7f1201a0;
    public static final int pqrs = 0x7f1201a6;
    public static final int preference_copied = 0x7f1201a7;
    public static final int q = 0x7f1201a8;
    public static final int r = 0x7f1201a9;
    public static final int red_dot_description = 0x7f1201aa;
    public static final int role_trial_time_left_of_your_role = 0x7f1201ae;
    public static final int role_trial_time_less_of_your_role = 0x7f1201af;
    public static final int s = 0x7f1201b0;
    /**
     * The sdk_ fields from here through sdk_success are also blank finals. Their values
     * 0x7f1201b3, 0x7f1201b4, 0x7f1201b5 and 0x7f1201b7 are set in the static block, and they
     * still fall between the field at 0x7f1201b0 and search_menu_title at 0x7f1201b8.
     */
    public static final int sdk_set_feature_failed;
    public static final int sdk_set_feature_success;
    public static final int sdk_set_wallpaper_err_no_data;
    public static final int sdk_success;
    public static final int search_menu_title = 0x7f1201b8;
    public static final int server_error = 0x7f1201b9;
    /**
     * The set_ group through set_wallpaper_failed is assigned in the static block with 0x7f1201bb
     * to 0x7f1201c5. That is eleven consecutive ids for eleven fields, ending just below
     * setting_network at 0x7f1201c6.
     */
    public static final int set_callshow_and_pendant_failed;
    public static final int set_callshow_failed;
    public static final int set_desk_wallpaper_failed;
    public static final int set_desk_wp_and_callshow_failed;
    public static final int set_desk_wp_and_pendant_failed;
    public static final int set_feature_failed_try_again;
    public static final int set_lock_wallpaper_failed;
    public static final int set_lock_wp_and_callshow_failed;
    public static final int set_lock_wp_and_pendant_failed;
    public static final int set_pendant_failed;
    public static final int set_wallpaper_failed;
    /**
     * setting_network sorts after every set_ name because '_' (0x5F) is below 't' (0x74). This
     * matches its id 0x7f1201c6 being exactly one past set_wallpaper_failed.
     */
    public static final int setting_network = 0x7f1201c6;
    public static final int shou_qi_ask = 0x7f1201c7;
    public static final int something_wrong = 0x7f1201c8;
    public static final int star_character = 0x7f1201c9;
    public static final int status_bar_notification_info_overflow = 0x7f1201ca;
    public static final int summary_collapsed_preference_list = 0x7f1201cb;
    public static final int support_abc_searchview_description_clear = 0x7f1201cc;
    public static final int support_abc_searchview_description_search = 0x7f1201cd;
    public static final int support_abc_searchview_description_submit = 0x7f1201ce;
    public static final int support_abc_searchview_description_voice = 0x7f1201cf;
    public static final int support_abc_toolbar_collapse_description = 0x7f1201d0;
    public static final int switch_loading = 0x7f1201d1;
    public static final int switch_off = 0x7f1201d2;
    public static final int switch_on = 0x7f1201d3;
    public static final int t = 0x7f1201d6;
    public static final int teraByteSpeed = 0x7f1201d7;
    public static final int terabyteShort = 0x7f1201d8;
    public static final int time_limit_trial_about_to_expired = 0x7f1201da;
    public static final int time_limit_trial_expired = 0x7f1201db;
    public static final int time_limit_trial_expired_of_role = 0x7f1201dc;
    public static final int time_limit_trial_expired_of_role_desc = 0x7f1201dd;
    public static final int trial_about_to_expired = 0x7f1201e1;
    public static final int trial_expired = 0x7f1201e2;
    public static final int trial_expired_desc = 0x7f1201e3;
    public static final int trial_expired_desc_month_card = 0x7f1201e4;
    public static final int trial_no_trial_time_left_of_role = 0x7f1201e5;
    public static final int try_flush = 0x7f1201e6;
    /**
     * This is the widest step in the list: try_flush is 0x7f1201e6 and this field is 0x7f120218, a
     * difference of 0x32, that is 50.
     */
    public static final int tuv = 0x7f120218;
    public static final int tx_cancel = 0x7f120219;
    public static final int tx_download_cancel = 0x7f12021a;
    public static final int tx_download_fail = 0x7f12021b;
    public static final int tx_download_progress_tips = 0x7f12021c;
    public static final int tx_download_url_error = 0x7f12021d;
    public static final int tx_install = 0x7f12021e;
    public static final int tx_insuff_storage_space = 0x7f12021f;
    public static final int tx_know = 0x7f120220;
    public static final int tx_load_fail = 0x7f120221;
    public static final int tx_manual_cancel = 0x7f120222;
    public static final int tx_manual_download = 0x7f120223;
    public static final int tx_mobile_out_memory = 0x7f120224;
    public static final int tx_mobile_service = 0x7f120225;
    public static final int tx_network_error = 0x7f120226;
    public static final int tx_no_app_tip = 0x7f120227;
    public static final int tx_other_error = 0x7f120228;
    public static final int tx_sure = 0x7f120229;
    public static final int tx_verify_fail = 0x7f12022a;
    /**
     * The step from tx_verify_fail (0x7f12022a) to this field (0x7f12022f) is five.
     */
    public static final int u = 0x7f12022f;
    public static final int un_conn_network = 0x7f120232;
    public static final int unknown_error = 0x7f120233;
    public static final int update_dialog_cancel = 0x7f120234;
    public static final int update_dialog_download = 0x7f120235;
    public static final int update_dialog_title = 0x7f120236;
    public static final int user_month_card_role = 0x7f120238;
    public static final int user_month_card_role_success = 0x7f120239;
    public static final int v = 0x7f12023a;
    public static final int v7_preference_off = 0x7f12023b;
    public static final int v7_preference_on = 0x7f12023c;
    public static final int w = 0x7f12023d;
    public static final int web_request_time_out = 0x7f12023e;
    public static final int well_character = 0x7f120240;
    public static final int wxyz = 0x7f120241;
    public static final int x = 0x7f120242;
    public static final int y = 0x7f120243;
    public static final int ymdw = 0x7f120244;
    public static final int ymdwhm = 0x7f120245;
    public static final int ymdwshm = 0x7f120246;
    public static final int you_can_buy_this_role = 0x7f120247;
    public static final int you_can_buy_this_role_or_buy_month_card = 0x7f120248;
    public static final int you_can_buy_this_role_or_buy_month_card_to_exp = 0x7f120249;
    public static final int you_can_buy_this_role_or_use_month_card = 0x7f12024a;
    public static final int you_can_buy_this_role_to_exp = 0x7f12024b;
    /**
     * This field holds the highest id in the class, 0x7f12024c, which is entry 588 in the low 16
     * bits.
     */
    public static final int z = 0x7f12024c;

    // Assigned at class initialisation, so these are not compile-time constants.
    static {
        // These fields are not constant expressions, so a class that reads one fetches the value
        // at run time, which also triggers initialisation of this class. The inline-initialised
        // fields, by contrast, are copied into the reading class when that class is compiled, so a
        // change to an inline value reaches a caller only after the caller is recompiled. A change
        // made here takes effect without recompiling callers. None of the blank fields can serve
        // as a switch case label or as an annotation element value, because both require
        // compile-time constants.
        call_show_name = 0x7f120065;
        // Exactly one assignment per blank field must remain: these sixteen statements match the
        // sixteen fields declared above without a value. The compiler rejects a blank final that
        // is assigned twice or left unassigned.
        sdk_set_feature_failed = 0x7f1201b3;
        sdk_set_feature_success = 0x7f1201b4;
        sdk_set_wallpaper_err_no_data = 0x7f1201b5;
        // sdk_success takes 0x7f1201b7, not 0x7f1201b6, so the sdk_ values are not all
        // consecutive, unlike the set_ run that follows.
        sdk_success = 0x7f1201b7;
        // From here the set_ values rise one at a time, in the same order as the declarations, so
        // a field's position in this run can be read from its id. For example, set_pendant_failed
        // at 0x7f1201c4 is the tenth: 0xc4 minus 0xbb is 9, plus one.
        set_callshow_and_pendant_failed = 0x7f1201bb;
        set_callshow_failed = 0x7f1201bc;
        set_desk_wallpaper_failed = 0x7f1201bd;
        set_desk_wp_and_callshow_failed = 0x7f1201be;
        set_desk_wp_and_pendant_failed = 0x7f1201bf;
        set_feature_failed_try_again = 0x7f1201c0;
        set_lock_wallpaper_failed = 0x7f1201c1;
        set_lock_wp_and_callshow_failed = 0x7f1201c2;
        set_lock_wp_and_pendant_failed = 0x7f1201c3;
        set_pendant_failed = 0x7f1201c4;
        set_wallpaper_failed = 0x7f1201c5;
    }

    /**
     * Private and empty, so no code outside this class can create an instance, and only the static
     * fields are used.
     */
    private R$string() {
    }
}
