/*
 * Declares named int constants whose values are looked up by name in place of bare literals, in
 * the style of an Android generated R holder for dimension entries. There is no state and there
 * are no methods; the class is only a namespace of constants, and it cannot be instantiated or
 * subclassed. Each field is a static final int with a literal initializer, so it is a compile-time
 * constant that javac copies into every class that reads it. The values rise strictly in
 * declaration order, but not one step at a time, so each constant has to be read by its own name.
 */
package com.lorvevia.union.ad;

/**
 * Being final, the class cannot be extended. Together with the private constructor, that means the
 * only way to use it is through static field references such as R$dimen.tooltip_margin.
 */
public final class R$dimen {

    /**
     * The constructor is private and empty, so no instance can be created from outside. Nothing
     * would be gained by one anyway, since every member is static.
     */
    private R$dimen() {
    }

    /**
     * The value is an identifier, not a size in pixels or dp. A caller needs a resource lookup to
     * turn 2131165401 into a real dimension. Because the field is a compile-time constant,
     * changing the number here has no effect on already compiled callers until they are recompiled
     * too.
     */
    public static final int abc_action_bar_content_inset_material = 2131165401;
    /**
     * The values in this run go up by exactly one: 2131165401 here follows 2131165402 on the line
     * above, and the run reaches 2131165481 at abc_text_size_title_material_toolbar, 80 steps
     * later. That is only true inside the run, so no code should compute a neighbour's identifier
     * by adding to this one.
     */
    public static final int abc_action_bar_content_inset_with_nav = 2131165402;
    public static final int abc_action_bar_default_height_material = 2131165403;
    public static final int abc_action_bar_default_padding_end_material = 2131165404;
    public static final int abc_action_bar_default_padding_start_material = 2131165405;
    public static final int abc_action_bar_elevation_material = 2131165406;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165407;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165408;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165409;
    public static final int abc_action_bar_stacked_max_height = 2131165410;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165411;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165412;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165413;
    public static final int abc_action_button_min_height_material = 2131165414;
    public static final int abc_action_button_min_width_material = 2131165415;
    public static final int abc_action_button_min_width_overflow_material = 2131165416;
    public static final int abc_alert_dialog_button_bar_height = 2131165417;
    public static final int abc_alert_dialog_button_dimen = 2131165418;
    public static final int abc_button_inset_horizontal_material = 2131165419;
    public static final int abc_button_inset_vertical_material = 2131165420;
    public static final int abc_button_padding_horizontal_material = 2131165421;
    public static final int abc_button_padding_vertical_material = 2131165422;
    /**
     * Compile-time constants like this one can be used as case labels in a switch over an int
     * identifier, which a plain static field read at run time could not do.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131165423;
    public static final int abc_config_prefDialogWidth = 2131165424;
    public static final int abc_control_corner_material = 2131165425;
    public static final int abc_control_inset_material = 2131165426;
    public static final int abc_control_padding_material = 2131165427;
    public static final int abc_dialog_corner_radius_material = 2131165428;
    public static final int abc_dialog_fixed_height_major = 2131165429;
    public static final int abc_dialog_fixed_height_minor = 2131165430;
    public static final int abc_dialog_fixed_width_major = 2131165431;
    public static final int abc_dialog_fixed_width_minor = 2131165432;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165433;
    public static final int abc_dialog_list_padding_top_no_title = 2131165434;
    public static final int abc_dialog_min_width_major = 2131165435;
    public static final int abc_dialog_min_width_minor = 2131165436;
    public static final int abc_dialog_padding_material = 2131165437;
    public static final int abc_dialog_padding_top_material = 2131165438;
    public static final int abc_dialog_title_divider_material = 2131165439;
    /**
     * Although the name speaks of alpha, the stored number 2131165440 is not a fraction between 0
     * and 1. It is an identifier like the rest, and the actual value only comes back from a
     * lookup.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165440;
    public static final int abc_disabled_alpha_material_light = 2131165441;
    public static final int abc_dropdownitem_icon_width = 2131165442;
    public static final int abc_dropdownitem_text_padding_left = 2131165443;
    public static final int abc_dropdownitem_text_padding_right = 2131165444;
    public static final int abc_edit_text_inset_bottom_material = 2131165445;
    public static final int abc_edit_text_inset_horizontal_material = 2131165446;
    public static final int abc_edit_text_inset_top_material = 2131165447;
    public static final int abc_floating_window_z = 2131165448;
    public static final int abc_list_item_height_large_material = 2131165449;
    public static final int abc_list_item_height_material = 2131165450;
    public static final int abc_list_item_height_small_material = 2131165451;
    public static final int abc_list_item_padding_horizontal_material = 2131165452;
    public static final int abc_panel_menu_list_width = 2131165453;
    public static final int abc_progress_bar_height_material = 2131165454;
    public static final int abc_search_view_preferred_height = 2131165455;
    public static final int abc_search_view_preferred_width = 2131165456;
    public static final int abc_seekbar_track_background_height_material = 2131165457;
    public static final int abc_seekbar_track_progress_height_material = 2131165458;
    public static final int abc_select_dialog_padding_start_material = 2131165459;
    /**
     * The three star constants, 2131165460 to 2131165462, are consecutive identifiers. Their
     * numeric order says nothing about the relative sizes their names suggest.
     */
    public static final int abc_star_big = 2131165460;
    public static final int abc_star_medium = 2131165461;
    public static final int abc_star_small = 2131165462;
    public static final int abc_switch_padding = 2131165463;
    public static final int abc_text_size_body_1_material = 2131165464;
    public static final int abc_text_size_body_2_material = 2131165465;
    public static final int abc_text_size_button_material = 2131165466;
    public static final int abc_text_size_caption_material = 2131165467;
    public static final int abc_text_size_display_1_material = 2131165468;
    public static final int abc_text_size_display_2_material = 2131165469;
    public static final int abc_text_size_display_3_material = 2131165470;
    public static final int abc_text_size_display_4_material = 2131165471;
    public static final int abc_text_size_headline_material = 2131165472;
    public static final int abc_text_size_large_material = 2131165473;
    public static final int abc_text_size_medium_material = 2131165474;
    public static final int abc_text_size_menu_header_material = 2131165475;
    public static final int abc_text_size_menu_material = 2131165476;
    public static final int abc_text_size_small_material = 2131165477;
    public static final int abc_text_size_subhead_material = 2131165478;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165479;
    public static final int abc_text_size_title_material = 2131165480;
    public static final int abc_text_size_title_material_toolbar = 2131165481;
    /**
     * The step-by-one run ends here. The previous constant is 2131165481 and this one is
     * 2131165564, a gap of 83, which shows that the numbers are not dense indexes into any array.
     */
    public static final int cardview_compat_inset_shadow = 2131165564;
    public static final int cardview_default_elevation = 2131165565;
    public static final int cardview_default_radius = 2131165566;
    /**
     * Another jump: 2131165566 on the line above, then 2131165574 here, a gap of 8.
     */
    public static final int compat_button_inset_horizontal_material = 2131165574;
    public static final int compat_button_inset_vertical_material = 2131165575;
    public static final int compat_button_padding_horizontal_material = 2131165576;
    public static final int compat_button_padding_vertical_material = 2131165577;
    public static final int compat_control_corner_material = 2131165578;
    public static final int compat_notification_large_icon_max_height = 2131165579;
    public static final int compat_notification_large_icon_max_width = 2131165580;
    /**
     * The value moves from 2131165580 to 2131165584, a gap of 4, even though the neighbouring
     * names look related.
     */
    public static final int design_appbar_elevation = 2131165584;
    public static final int design_bottom_navigation_active_item_max_width = 2131165585;
    public static final int design_bottom_navigation_active_item_min_width = 2131165586;
    public static final int design_bottom_navigation_active_text_size = 2131165587;
    public static final int design_bottom_navigation_elevation = 2131165588;
    public static final int design_bottom_navigation_height = 2131165589;
    public static final int design_bottom_navigation_icon_size = 2131165590;
    public static final int design_bottom_navigation_item_max_width = 2131165591;
    public static final int design_bottom_navigation_item_min_width = 2131165592;
    /**
     * This value skips one number: 2131165592 on the line above, then 2131165594 here. Any code
     * that iterated over these identifiers by counting up from the first one would reach a number
     * that no field in this class declares.
     */
    public static final int design_bottom_navigation_margin = 2131165594;
    public static final int design_bottom_navigation_shadow_height = 2131165595;
    public static final int design_bottom_navigation_text_size = 2131165596;
    /**
     * Again one number is skipped, from 2131165596 to 2131165598.
     */
    public static final int design_bottom_sheet_modal_elevation = 2131165598;
    public static final int design_bottom_sheet_peek_height_min = 2131165599;
    public static final int design_fab_border_width = 2131165600;
    public static final int design_fab_elevation = 2131165601;
    public static final int design_fab_image_size = 2131165602;
    public static final int design_fab_size_mini = 2131165603;
    public static final int design_fab_size_normal = 2131165604;
    public static final int design_fab_translation_z_hovered_focused = 2131165605;
    public static final int design_fab_translation_z_pressed = 2131165606;
    public static final int design_navigation_elevation = 2131165607;
    public static final int design_navigation_icon_padding = 2131165608;
    public static final int design_navigation_icon_size = 2131165609;
    public static final int design_navigation_item_horizontal_padding = 2131165610;
    public static final int design_navigation_item_icon_padding = 2131165611;
    /**
     * The value goes from 2131165611 to 2131165613, a skip of one inside the same name group.
     */
    public static final int design_navigation_max_width = 2131165613;
    public static final int design_navigation_padding_bottom = 2131165614;
    public static final int design_navigation_separator_vertical_padding = 2131165615;
    public static final int design_snackbar_action_inline_max_width = 2131165616;
    /**
     * The value goes from 2131165616 to 2131165618. Neighbouring names are no guide to whether
     * their numbers are adjacent.
     */
    public static final int design_snackbar_background_corner_radius = 2131165618;
    public static final int design_snackbar_elevation = 2131165619;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165620;
    public static final int design_snackbar_max_width = 2131165621;
    public static final int design_snackbar_min_width = 2131165622;
    public static final int design_snackbar_padding_horizontal = 2131165623;
    public static final int design_snackbar_padding_vertical = 2131165624;
    public static final int design_snackbar_padding_vertical_2lines = 2131165625;
    public static final int design_snackbar_text_size = 2131165626;
    public static final int design_tab_max_width = 2131165627;
    public static final int design_tab_scrollable_min_width = 2131165628;
    public static final int design_tab_text_size = 2131165629;
    public static final int design_tab_text_size_2line = 2131165630;
    public static final int design_textinput_caption_translate_y = 2131165631;
    public static final int disabled_alpha_material_dark = 2131165638;
    public static final int disabled_alpha_material_light = 2131165639;
    public static final int fastscroll_default_thickness = 2131165640;
    public static final int fastscroll_margin = 2131165641;
    public static final int fastscroll_minimum_range = 2131165642;
    /**
     * The value jumps from 2131165642 to 2131165648, a gap of 6.
     */
    public static final int highlight_alpha_material_colored = 2131165648;
    public static final int highlight_alpha_material_dark = 2131165649;
    public static final int highlight_alpha_material_light = 2131165650;
    public static final int hint_alpha_material_dark = 2131165651;
    public static final int hint_alpha_material_light = 2131165652;
    /**
     * One number is skipped, 2131165652 to 2131165654, between the two pairs of hint constants.
     */
    public static final int hint_pressed_alpha_material_dark = 2131165654;
    public static final int hint_pressed_alpha_material_light = 2131165655;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165656;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165657;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165658;
    /**
     * This is the largest jump so far, from 2131165658 to 2131165877, a gap of 219. Only the
     * ascending order holds across groups, not any fixed spacing.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165877;
    /**
     * One number is skipped, 2131165877 to 2131165879.
     */
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165879;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165880;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165881;
    public static final int mtrl_bottomappbar_height = 2131165882;
    public static final int mtrl_btn_corner_radius = 2131165883;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165884;
    public static final int mtrl_btn_disabled_elevation = 2131165885;
    public static final int mtrl_btn_disabled_z = 2131165886;
    public static final int mtrl_btn_elevation = 2131165887;
    public static final int mtrl_btn_focused_z = 2131165888;
    public static final int mtrl_btn_hovered_z = 2131165889;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165890;
    public static final int mtrl_btn_icon_padding = 2131165891;
    public static final int mtrl_btn_inset = 2131165892;
    /**
     * Despite its name, this constant stores the identifier 2131165893, not a spacing amount. The
     * next constant, at 2131165895, skips one number.
     */
    public static final int mtrl_btn_letter_spacing = 2131165893;
    public static final int mtrl_btn_padding_bottom = 2131165895;
    public static final int mtrl_btn_padding_left = 2131165896;
    public static final int mtrl_btn_padding_right = 2131165897;
    public static final int mtrl_btn_padding_top = 2131165898;
    public static final int mtrl_btn_pressed_z = 2131165899;
    /**
     * The value moves from 2131165899 to 2131165901, skipping one.
     */
    public static final int mtrl_btn_stroke_size = 2131165901;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165902;
    public static final int mtrl_btn_text_btn_padding_left = 2131165903;
    public static final int mtrl_btn_text_btn_padding_right = 2131165904;
    public static final int mtrl_btn_text_size = 2131165905;
    public static final int mtrl_btn_z = 2131165906;
    /**
     * The value jumps from 2131165906 to 2131165953, a gap of 47.
     */
    public static final int mtrl_card_elevation = 2131165953;
    public static final int mtrl_card_spacing = 2131165954;
    public static final int mtrl_chip_pressed_translation_z = 2131165955;
    public static final int mtrl_chip_text_size = 2131165956;
    /**
     * The value jumps from 2131165956 to 2131165977, a gap of 21. The next line skips one more
     * number, landing at 2131165979.
     */
    public static final int mtrl_fab_elevation = 2131165977;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165979;
    public static final int mtrl_fab_translation_z_pressed = 2131165980;
    /**
     * The value jumps from 2131165980 to 2131165993, a gap of 13.
     */
    public static final int mtrl_navigation_elevation = 2131165993;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165994;
    public static final int mtrl_navigation_item_icon_padding = 2131165995;
    public static final int mtrl_snackbar_background_corner_radius = 2131166036;
    public static final int mtrl_snackbar_margin = 2131166038;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166042;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166043;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166044;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166045;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166046;
    /**
     * The value moves from 2131166046 to 2131166049, a gap of 3, and then by 2 to 2131166051 on
     * the next line.
     */
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166049;
    public static final int mtrl_toolbar_default_height = 2131166051;
    public static final int notification_action_icon_size = 2131166058;
    public static final int notification_action_text_size = 2131166059;
    public static final int notification_big_circle_margin = 2131166060;
    public static final int notification_content_margin_start = 2131166061;
    public static final int notification_large_icon_height = 2131166062;
    public static final int notification_large_icon_width = 2131166063;
    public static final int notification_main_column_padding_top = 2131166064;
    public static final int notification_media_narrow_margin = 2131166065;
    public static final int notification_right_icon_size = 2131166066;
    public static final int notification_right_side_padding_top = 2131166067;
    public static final int notification_small_icon_background_padding = 2131166068;
    public static final int notification_small_icon_size_as_large = 2131166069;
    public static final int notification_subtext_size = 2131166070;
    public static final int notification_top_pad = 2131166071;
    public static final int notification_top_pad_large_text = 2131166072;
    /**
     * This is the widest jump in the class, from 2131166072 to 2131167085, a gap of 1013. The
     * first value is 2131165401 and the last is 2131167137, a span of 1736 covered by only 223
     * constants.
     */
    public static final int subtitle_corner_radius = 2131167085;
    public static final int subtitle_outline_width = 2131167086;
    public static final int subtitle_shadow_offset = 2131167087;
    public static final int subtitle_shadow_radius = 2131167088;
    /**
     * The value jumps from 2131167088 to 2131167130, a gap of 42. The tooltip constants then run
     * consecutively to the end of the class.
     */
    public static final int tooltip_corner_radius = 2131167130;
    public static final int tooltip_horizontal_padding = 2131167131;
    public static final int tooltip_margin = 2131167132;
    public static final int tooltip_precise_anchor_extra_offset = 2131167133;
    public static final int tooltip_precise_anchor_threshold = 2131167134;
    public static final int tooltip_vertical_padding = 2131167135;
    public static final int tooltip_y_offset_non_touch = 2131167136;
    /**
     * This is the largest value in the class, 2131167137. It is still below Integer.MAX_VALUE of
     * 2147483647 by 16316510, so every constant here is a positive int, and none would turn
     * negative if treated as signed.
     */
    public static final int tooltip_y_offset_touch = 2131167137;
}
