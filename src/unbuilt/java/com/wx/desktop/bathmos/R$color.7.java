package com.wx.desktop.bathmos;

/**
 * Holds only int constants and a private constructor. It is final and cannot be instantiated, so
 * every access goes through the static fields. Each field is a static final int with a constant
 * initializer, so it is a compile-time constant. A class that reads one gets the number copied
 * into its own bytecode, and editing a value here does not reach that class until it is rebuilt.
 * Because they are constants, these fields can also serve as switch case labels.
 */
public final class R$color {
    /**
     * Values rise strictly from top to bottom, and no two fields share a number. Keep both true:
     * two fields with the same value could not be told apart by comparing ints. The order follows
     * byte-wise name order, where uppercase letters and '_' sort before lowercase letters. This
     * first value is 1517 below the next one (2131102003 - 2131100486), so no field's number can
     * be worked out from its neighbour.
     */
    public static final int black_50_percentage = 2131100486;
    /**
     * From here down to on_light_is_black the numbers run without a break. That is 220 fields
     * spanning 2131102003 to 2131102222, a difference of 219. Inserting or removing a name inside
     * this run would shift every number after it.
     */
    public static final int nx_popup_list_window_text_color_normal_dark = 2131102003;
    public static final int nx_popup_list_window_text_color_selector = 2131102004;
    public static final int nx_popup_list_window_text_disable_color = 2131102005;
    public static final int nx_popup_list_window_text_normal_color = 2131102006;
    public static final int nx_popup_list_window_text_pressed_color = 2131102007;
    public static final int nx_preference_category_divider_color = 2131102008;
    public static final int nx_preference_category_focus = 2131102009;
    public static final int nx_preference_divider = 2131102010;
    public static final int nx_preference_focus_title_text_color = 2131102011;
    public static final int nx_preference_radio_vertical_divider_color = 2131102012;
    public static final int nx_preference_red = 2131102013;
    public static final int nx_preference_secondary_text_color = 2131102014;
    public static final int nx_preference_secondary_text_color_disabled = 2131102015;
    public static final int nx_preference_secondary_text_color_theme = 2131102016;
    public static final int nx_preference_secondary_text_color_theme2 = 2131102017;
    public static final int nx_preference_sub_summary_text_color = 2131102018;
    public static final int nx_preference_summary_enable_color = 2131102019;
    public static final int nx_preference_title_color_disabled = 2131102020;
    public static final int nx_preference_title_color_normal = 2131102021;
    public static final int nx_preference_title_color_pressed = 2131102022;
    public static final int nx_preference_title_color_selected = 2131102023;
    public static final int nx_preference_title_enable_color = 2131102024;
    public static final int nx_preference_warning_title_text_color = 2131102025;
    public static final int nx_primary_text_color = 2131102026;
    public static final int nx_primary_text_color_dark = 2131102027;
    public static final int nx_primary_text_dark = 2131102028;
    public static final int nx_primary_text_disable_only = 2131102029;
    public static final int nx_primary_text_inverse_when_activated_material_light = 2131102030;
    public static final int nx_progress_background = 2131102031;
    public static final int nx_progress_bar_selector = 2131102032;
    public static final int nx_progress_spinner_background_color = 2131102033;
    public static final int nx_roundimageview_outcircle_color = 2131102034;
    public static final int nx_roundimageview_outcircle_color_dark = 2131102035;
    public static final int nx_roundimageview_outcircle_dark_color = 2131102036;
    /**
     * Both fields sit in the same consecutive run, so their values differ by exactly one. Nothing
     * in their numbers reflects the v19 and v21 parts of the names.
     */
    public static final int nx_search_cursor_v19_low_color = 2131102037;
    public static final int nx_search_cursor_v21_high_color = 2131102038;
    public static final int nx_search_icon_color = 2131102039;
    public static final int nx_search_view_bg_color = 2131102040;
    public static final int nx_search_view_cancel_button_color_disabled = 2131102041;
    public static final int nx_search_view_cancel_button_solid_color = 2131102042;
    public static final int nx_search_view_hint_color = 2131102043;
    public static final int nx_search_view_hint_color_dark = 2131102044;
    public static final int nx_search_view_hint_color_selector = 2131102045;
    public static final int nx_search_view_hint_text_color = 2131102046;
    public static final int nx_search_view_input_text_color = 2131102047;
    public static final int nx_search_view_input_text_color_dark = 2131102048;
    public static final int nx_search_view_linear_divider = 2131102049;
    public static final int nx_search_view_linear_divider_color = 2131102050;
    public static final int nx_search_view_linear_divider_color_dark = 2131102051;
    public static final int nx_search_view_normal_hint_color_disable = 2131102052;
    public static final int nx_search_view_normal_hint_color_disable_dark = 2131102053;
    public static final int nx_search_view_search_background = 2131102054;
    public static final int nx_search_view_search_background_dark = 2131102055;
    public static final int nx_search_view_selector_color_pressed = 2131102056;
    public static final int nx_search_view_text_color = 2131102057;
    /**
     * This name sorts after nx_search_view_text_color because '_' comes before 'v'. Names that
     * read almost alike can therefore land far apart.
     */
    public static final int nx_searchview_cancel_button_color = 2131102058;
    public static final int nx_searchview_cancel_text_color = 2131102059;
    public static final int nx_searchview_cancel_text_color_dark = 2131102060;
    public static final int nx_searchview_hint_background = 2131102061;
    public static final int nx_searchview_hint_bg_color_disabled = 2131102062;
    public static final int nx_searchview_hint_bg_color_disabled_dark = 2131102063;
    public static final int nx_searchview_hint_bg_color_normal = 2131102064;
    public static final int nx_searchview_hint_bg_color_normal_dark = 2131102065;
    public static final int nx_security_keyboard_bg_bottom_color = 2131102066;
    public static final int nx_security_keyboard_bg_bottom_color_dark = 2131102067;
    public static final int nx_security_keyboard_bg_middle_color = 2131102068;
    public static final int nx_security_keyboard_bg_middle_color_dark = 2131102069;
    public static final int nx_security_keyboard_bg_top_color = 2131102070;
    public static final int nx_security_keyboard_go_label_text_color_normal = 2131102071;
    public static final int nx_security_keyboard_go_label_text_color_pressed = 2131102072;
    public static final int nx_security_keyboard_special_key_bg_color = 2131102073;
    public static final int nx_security_keyboard_special_key_bg_color_dark = 2131102074;
    public static final int nx_seek_bar_background_color_theme2 = 2131102075;
    public static final int nx_seekbar_background_color_disabled = 2131102076;
    public static final int nx_seekbar_background_color_disabled_dark = 2131102077;
    public static final int nx_seekbar_background_color_normal = 2131102078;
    public static final int nx_seekbar_background_color_normal_dark = 2131102079;
    public static final int nx_seekbar_background_highlight_color = 2131102080;
    public static final int nx_seekbar_background_selector = 2131102081;
    public static final int nx_seekbar_mark_active_anim_end = 2131102082;
    public static final int nx_seekbar_mark_inactive_anim_end = 2131102083;
    public static final int nx_seekbar_popup_text_color = 2131102084;
    public static final int nx_seekbar_progress_color_disabled = 2131102085;
    public static final int nx_seekbar_progress_color_disabled_dark = 2131102086;
    public static final int nx_seekbar_progress_color_normal = 2131102087;
    public static final int nx_seekbar_progress_color_normal_dark = 2131102088;
    public static final int nx_seekbar_progress_dark_color_disabled = 2131102089;
    public static final int nx_seekbar_progress_selector = 2131102090;
    public static final int nx_seekbar_secondary_progress_color = 2131102091;
    public static final int nx_seekbar_shadow_progress_color = 2131102092;
    public static final int nx_seekbar_thumb_color = 2131102093;
    public static final int nx_seekbar_thumb_color_disabled = 2131102094;
    public static final int nx_seekbar_thumb_color_disabled_dark = 2131102095;
    public static final int nx_seekbar_thumb_color_selector = 2131102096;
    public static final int nx_seekbar_thumb_shadow_color = 2131102097;
    public static final int nx_seekbar_thumb_shadow_color_dark = 2131102098;
    public static final int nx_seekbar_tick_mark_color = 2131102099;
    public static final int nx_seekbar_tick_mark_color_dark = 2131102100;
    public static final int nx_selected_background_color = 2131102101;
    public static final int nx_selected_background_dark_color = 2131102102;
    public static final int nx_shape_btn_check_fill_color_off_normal = 2131102103;
    public static final int nx_simple_lock_filled_rectangle_icon_color = 2131102104;
    public static final int nx_simple_lock_filled_rectangle_icon_dark_color = 2131102105;
    public static final int nx_simple_lock_outlined_rectangle_icon_color = 2131102106;
    public static final int nx_simple_lock_outlined_rectangle_icon_dark_color = 2131102107;
    public static final int nx_simple_lock_transparent_filled_rectangle_icon_color = 2131102108;
    public static final int nx_simple_lock_transparent_outlined_rectangle_icon_color = 2131102109;
    public static final int nx_slide_view_item_background_color = 2131102110;
    public static final int nx_slide_view_item_background_color_dark = 2131102111;
    public static final int nx_slideview_backcolor = 2131102112;
    public static final int nx_slideview_copy_background = 2131102113;
    public static final int nx_slideview_delete_divider_color = 2131102114;
    public static final int nx_slideview_rename_background = 2131102115;
    public static final int nx_slideview_textcolor = 2131102116;
    public static final int nx_snack_bar_action_text_color = 2131102117;
    public static final int nx_snack_bar_action_text_disable = 2131102118;
    public static final int nx_snack_bar_action_text_enable = 2131102119;
    public static final int nx_snack_bar_action_text_selector = 2131102120;
    public static final int nx_snack_bar_background_color = 2131102121;
    public static final int nx_snack_bar_content_text_color = 2131102122;
    public static final int nx_snack_bar_sub_text_color = 2131102123;
    public static final int nx_snack_bar_title_text_color = 2131102124;
    public static final int nx_status_bar_color = 2131102125;
    public static final int nx_summary_color_theme2 = 2131102126;
    public static final int nx_support_abc_background_cache_hint_selector_material_light = 2131102127;
    public static final int nx_support_abc_primary_text_disable_only_material_dark = 2131102128;
    public static final int nx_support_abc_primary_text_disable_only_material_light = 2131102129;
    public static final int nx_support_abc_primary_text_material_dark = 2131102130;
    public static final int nx_support_abc_primary_text_material_light = 2131102131;
    public static final int nx_support_abc_search_url_text = 2131102132;
    public static final int nx_support_abc_search_url_text_normal = 2131102133;
    public static final int nx_support_abc_search_url_text_pressed = 2131102134;
    public static final int nx_support_abc_search_url_text_selected = 2131102135;
    public static final int nx_support_abc_secondary_text_material_dark = 2131102136;
    public static final int nx_support_abc_secondary_text_material_light = 2131102137;
    public static final int nx_support_menu_text_color_normal = 2131102138;
    public static final int nx_support_menu_text_color_select = 2131102139;
    public static final int nx_support_switch_thumb_disabled_material_dark = 2131102140;
    public static final int nx_support_switch_thumb_disabled_material_light = 2131102141;
    public static final int nx_support_switch_thumb_material_dark = 2131102142;
    public static final int nx_support_switch_thumb_material_light = 2131102143;
    public static final int nx_support_switch_thumb_normal_material_dark = 2131102144;
    public static final int nx_support_switch_thumb_normal_material_light = 2131102145;
    public static final int nx_switch_outer_circle_disable_dark_color = 2131102146;
    public static final int nx_switch_unchecked_bar_dark_color = 2131102147;
    public static final int nx_switch_unchecked_bar_disabled_dark_color = 2131102148;
    public static final int nx_sym_keyboard_label_text_color_normal = 2131102149;
    public static final int nx_sym_keyboard_label_text_color_pressed = 2131102150;
    public static final int nx_tab_indicator_disable_color = 2131102151;
    public static final int nx_tab_layout_background = 2131102152;
    public static final int nx_tab_layout_indicator_background = 2131102153;
    public static final int nx_tab_layout_small_tab_text_color = 2131102154;
    public static final int nx_tab_text_color_normal = 2131102155;
    public static final int nx_tab_text_color_selected = 2131102156;
    public static final int nx_tab_text_color_theme4 = 2131102157;
    public static final int nx_tab_text_disable_color = 2131102158;
    public static final int nx_tab_text_hint_color = 2131102159;
    public static final int nx_tab_text_indicator_color = 2131102160;
    public static final int nx_tab_text_selected_color = 2131102161;
    public static final int nx_tab_tv_select_theme4 = 2131102162;
    public static final int nx_tab_tv_unselect_theme4 = 2131102163;
    public static final int nx_tablayout_indicator_background = 2131102164;
    public static final int nx_text_button_color = 2131102165;
    public static final int nx_text_button_color_disable = 2131102166;
    public static final int nx_text_button_dark_color = 2131102167;
    public static final int nx_text_input_stroke_color_default = 2131102168;
    public static final int nx_text_input_stroke_color_disabled = 2131102169;
    public static final int nx_text_ripple_bg_color = 2131102170;
    public static final int nx_text_view_content_text_color = 2131102171;
    public static final int nx_text_view_default_disable = 2131102172;
    public static final int nx_text_view_default_normal = 2131102173;
    public static final int nx_text_view_default_selected = 2131102174;
    public static final int nx_text_view_title_text_color = 2131102175;
    public static final int nx_textinput_stroke_color_default = 2131102176;
    public static final int nx_textinput_stroke_color_default_dark = 2131102177;
    public static final int nx_textinput_stroke_color_disabled = 2131102178;
    public static final int nx_textinput_stroke_color_disabled_dark = 2131102179;
    public static final int nx_textview_content_text_color = 2131102180;
    public static final int nx_textview_default_disable = 2131102181;
    public static final int nx_textview_default_normal = 2131102182;
    public static final int nx_textview_default_selected = 2131102183;
    public static final int nx_textview_title_text_color = 2131102184;
    public static final int nx_theme2_btn_gray_color = 2131102185;
    public static final int nx_theme2_seekbar_progress_selector = 2131102186;
    public static final int nx_theme3_edit_text_color = 2131102187;
    public static final int nx_theme_primary_color = 2131102188;
    public static final int nx_tint_selector = 2131102189;
    public static final int nx_tip_view_stroke_color = 2131102190;
    public static final int nx_title_color_theme2 = 2131102191;
    public static final int nx_title_text_color_black_alpha_100 = 2131102192;
    public static final int nx_title_text_color_large = 2131102193;
    public static final int nx_tool_navigation_item_bg = 2131102194;
    public static final int nx_tool_tips_background_color = 2131102195;
    public static final int nx_tool_tips_delete_icon_bg_color = 2131102196;
    public static final int nx_tool_tips_delete_icon_color = 2131102197;
    public static final int nx_tool_tips_text_color = 2131102198;
    public static final int nx_toolbar_background = 2131102199;
    public static final int nx_toolbar_divider_color = 2131102200;
    public static final int nx_toolbar_menu_bg_color = 2131102201;
    public static final int nx_toolbar_menu_icon_color = 2131102202;
    public static final int nx_toolbar_navigation_color = 2131102203;
    public static final int nx_toolbar_popup_window_color = 2131102204;
    public static final int nx_toolbar_popup_window_color_theme2 = 2131102205;
    public static final int nx_toolbar_subtitle_text_color = 2131102206;
    public static final int nx_toolbar_text_menu_bg_color = 2131102207;
    public static final int nx_toolbar_title_text_color = 2131102208;
    public static final int nx_touchsearch_popup_text_color = 2131102209;
    public static final int nx_touchsearch_popupwin_main_textcolor = 2131102210;
    public static final int nx_touchsearch_popupwin_sub_textcolor = 2131102211;
    public static final int nx_touchsearchview_key_text_color_unpressed = 2131102212;
    public static final int nx_touchsearchview_key_text_dark_color_unpressed = 2131102213;
    public static final int nx_touchsearchview_text_color = 2131102214;
    public static final int nx_transparence = 2131102215;
    public static final int nx_unlock_keyboard_item_text_color = 2131102216;
    public static final int nx_unlock_keyboard_label_text_color = 2131102217;
    public static final int nx_unlock_keyboard_label_text_color_normal = 2131102218;
    public static final int nx_unlock_keyboard_label_text_color_pressed = 2131102219;
    public static final int nx_window_background_color = 2131102220;
    public static final int nx_window_background_color_theme2 = 2131102221;
    /**
     * Last field of the first consecutive run.
     */
    public static final int on_light_is_black = 2131102222;
    /**
     * The numbering jumps from 2131102222 to 2131102239 here, skipping 16 values. The name keeps
     * its uppercase C: it sorts before pay_sdk_dialog_bg_end because 'C' comes before 'd'.
     */
    public static final int pay_sdk_C20 = 2131102239;
    public static final int pay_sdk_dialog_bg_end = 2131102240;
    public static final int pay_sdk_dialog_bg_start = 2131102241;
    public static final int pay_sdk_main_color = 2131102242;
    public static final int pay_sdk_transparent = 2131102243;
    /**
     * Still inside the run that started at pay_sdk_C20. That run covers 88 fields, from 2131102239
     * to 2131102326, with no gaps.
     */
    public static final int preference_fallback_accent_color = 2131102244;
    public static final int primary_btn_text_color = 2131102245;
    public static final int primary_dark_btn_text_color = 2131102246;
    public static final int primary_dark_material_dark = 2131102247;
    public static final int primary_dark_material_light = 2131102248;
    public static final int primary_material_dark = 2131102249;
    public static final int primary_material_light = 2131102250;
    public static final int primary_text_default_material_dark = 2131102251;
    public static final int primary_text_default_material_light = 2131102252;
    public static final int primary_text_disabled_material_dark = 2131102253;
    public static final int primary_text_disabled_material_light = 2131102254;
    public static final int progress_alpha = 2131102255;
    public static final int progress_gray = 2131102256;
    public static final int purple_200 = 2131102257;
    public static final int purple_500 = 2131102258;
    public static final int purple_700 = 2131102259;
    public static final int radiobutton_themeable_attribute_color = 2131102260;
    public static final int red = 2131102261;
    public static final int red_text_back = 2131102262;
    public static final int ripple_material_dark = 2131102263;
    public static final int ripple_material_light = 2131102264;
    public static final int search_red = 2131102265;
    public static final int search_view_window_mask = 2131102266;
    public static final int secondary_text_color = 2131102267;
    public static final int secondary_text_default_material_dark = 2131102268;
    public static final int secondary_text_default_material_light = 2131102269;
    public static final int secondary_text_disabled_material_dark = 2131102270;
    public static final int secondary_text_disabled_material_light = 2131102271;
    public static final int sky_text = 2131102272;
    public static final int support_background_material_light = 2131102273;
    public static final int support_bright_foreground_disabled_material_dark = 2131102274;
    public static final int support_bright_foreground_disabled_material_light = 2131102275;
    public static final int support_button_material_dark = 2131102276;
    public static final int support_button_material_light = 2131102277;
    public static final int support_highlighted_text_material_light = 2131102278;
    public static final int support_hint_foreground_material_dark = 2131102279;
    public static final int support_hint_foreground_material_light = 2131102280;
    public static final int support_link_text_material_light = 2131102281;
    public static final int support_material_deep_teal_500 = 2131102282;
    public static final int support_primary_dark_material_light = 2131102283;
    public static final int support_primary_text_default_material_dark = 2131102284;
    public static final int support_primary_text_default_material_light = 2131102285;
    public static final int support_primary_text_disabled_material_dark = 2131102286;
    public static final int support_primary_text_disabled_material_light = 2131102287;
    public static final int support_ripple_material_dark = 2131102288;
    public static final int support_ripple_material_light = 2131102289;
    public static final int support_secondary_text_default_material_dark = 2131102290;
    public static final int support_secondary_text_default_material_light = 2131102291;
    public static final int support_secondary_text_disabled_material_dark = 2131102292;
    public static final int support_secondary_text_disabled_material_light = 2131102293;
    /**
     * The switchChecked... names come before switch_outer_circle_color because 'C' sorts before
     * '_'. Mixed-case names keep that byte-wise order rather than a case-insensitive one.
     */
    public static final int switchCheckedBlueBarDisabledColor = 2131102294;
    public static final int switchCheckedBlueInnerCircleDisabledColor = 2131102295;
    public static final int switchCheckedGreenBarDisabledColor = 2131102296;
    public static final int switchCheckedGreenInnerCircleDisabledColor = 2131102297;
    public static final int switchCheckedOrangeBarDisabledColor = 2131102298;
    public static final int switchCheckedOrangeInnerCircleDisabledColor = 2131102299;
    public static final int switchCheckedRedBarDisabledColor = 2131102300;
    public static final int switchCheckedRedInnerCircleDisabledColor = 2131102301;
    public static final int switchCheckedSkyblueBarDisabledColor = 2131102302;
    public static final int switchCheckedSkyblueInnerCircleDisabledColor = 2131102303;
    public static final int switchCheckedYellowBarDisabledColor = 2131102304;
    public static final int switchCheckedYellowInnerCircleDisabledColor = 2131102305;
    /**
     * Continues the same run directly after switchCheckedYellowInnerCircleDisabledColor
     * (2131102305 to 2131102306), despite the change in naming style.
     */
    public static final int switch_outer_circle_color = 2131102306;
    public static final int switch_outer_circle_disable_color = 2131102307;
    public static final int switch_thumb_disabled_material_dark = 2131102308;
    public static final int switch_thumb_disabled_material_light = 2131102309;
    public static final int switch_thumb_material_dark = 2131102310;
    public static final int switch_thumb_material_light = 2131102311;
    public static final int switch_thumb_normal_material_dark = 2131102312;
    public static final int switch_thumb_normal_material_light = 2131102313;
    public static final int switch_unchecked_bar_color = 2131102314;
    public static final int switch_unchecked_bar_disabled_color = 2131102315;
    public static final int switch_unchecked_inner_circle_disabled_color = 2131102316;
    public static final int teal_200 = 2131102317;
    public static final int teal_700 = 2131102318;
    /**
     * Several entries from here on carry test_ prefixes but get ordinary numbers in the same
     * sequence. Nothing in the value marks them apart from the rest.
     */
    public static final int test_color = 2131102319;
    public static final int test_mtrl_calendar_day = 2131102320;
    public static final int test_mtrl_calendar_day_selected = 2131102321;
    public static final int text_accent = 2131102322;
    public static final int text_dark = 2131102323;
    public static final int text_gray = 2131102324;
    public static final int text_yellow = 2131102325;
    /**
     * Last field of the 88-field run.
     */
    public static final int theme3_black = 2131102326;
    /**
     * The numbering skips one value here (2131102326 to 2131102328). A short run of five fields
     * follows, ending at transparent with 2131102332.
     */
    public static final int toolbar_menu_icon_color = 2131102328;
    public static final int toolbar_menu_icon_color_dark = 2131102329;
    public static final int tooltip_background_dark = 2131102330;
    public static final int tooltip_background_light = 2131102331;
    /**
     * Last field of the five-field run.
     */
    public static final int transparent = 2131102332;
    /**
     * The numbering jumps by 32 here (2131102332 to 2131102364). The final five fields run without
     * gaps up to 2131102368.
     */
    public static final int white = 2131102364;
    public static final int white_20_percentage = 2131102365;
    public static final int white_65_percentage = 2131102366;
    public static final int white_95_percentage = 2131102367;
    /**
     * Highest value in the class. It stays well below Integer.MAX_VALUE (2147483647), so every
     * field fits a positive int.
     */
    public static final int white_ffffff = 2131102368;

    /**
     * Private so the class cannot be instantiated, leaving only its static constants.
     */
    private R$color() {
    }
}
