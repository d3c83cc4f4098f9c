/*
 * Maps drawable names to fixed int resource IDs, one public static final int per name, so other
 * code can name a drawable instead of writing its raw number. The class has no methods and no
 * mutable state, so no call order is needed. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry index. Every field here shares the
 * high half 0x7f08, and the values rise down the file, so no two fields hold the same ID. Because
 * the fields are compile-time constants, their values are copied into any class that reads them
 * when that class is built.
 */
package com.wx.desktop.download;

/**
 * The class is final, has only static members and has a private constructor, so it is never
 * instantiated or extended and works only as a namespace. Under the Java language rules, reading
 * one of these constant fields does not trigger class initialization. That is because the value is
 * already known when the reading class is built.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class. 0x7f0802d4 splits into package byte 0x7f, type byte
   * 0x08 and entry index 0x02d4, which is 724. As a signed int it is 2131230720 + 724 =
   * 2131231444. It is positive because the top byte 0x7f is below 0x80.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0802d4;

  /**
   * Here the value is exactly one above the previous field, 0x7f0802d4 + 1. That holds through the
   * whole abc_ run but not across the file, so code should never find a drawable by adding to a
   * neighbouring ID.
   */
  public static final int abc_action_bar_item_background_material = 0x7f0802d5;

  /**
   * A reference such as R$drawable.abc_btn_borderless_material is replaced by the literal
   * 0x7f0802d6 in the calling class when that class is built. If this number is edited and callers
   * are not rebuilt, they keep the old value.
   */
  public static final int abc_btn_borderless_material = 0x7f0802d6;

  /**
   * Because each field is a final constant, it can be used as a case label in a switch over a
   * drawable ID. Two labels with the same value would fail to build, and since the values here
   * rise strictly, no two fields in this class can clash that way.
   */
  public static final int abc_btn_check_material = 0x7f0802d7;

  /**
   * The entry index comes from masking off the low 16 bits. For 0x7f0802d8, id & 0xFFFF gives
   * 0x02d8, which is 728.
   */
  public static final int abc_btn_check_material_anim = 0x7f0802d8;

  /**
   * The type byte is (id >>> 16) & 0xFF. For 0x7f0802d9 it is 0x08, and every field in the class
   * gives 0x08. Any int whose type byte differs cannot equal one of these fields.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0802d9;

  /**
   * The package byte is id >>> 24. For 0x7f0802da that is 0x7f, which is 127. Every field here
   * yields 127, so this byte never tells two of these fields apart.
   */
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0802da;

  /**
   * In decimal, 0x7f0802db is 2131231451. Logs and debuggers may print either form, and both name
   * this same constant.
   */
  public static final int abc_btn_colored_material = 0x7f0802db;

  /**
   * IDs are compared with == as plain ints, so no boxing or equals call is needed. Within this
   * class, equal numbers mean the same field, since no value appears twice.
   */
  public static final int abc_btn_default_mtrl_shape = 0x7f0802dc;

  public static final int abc_btn_radio_material = 0x7f0802dd;

  public static final int abc_btn_radio_material_anim = 0x7f0802de;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0802df;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0802e0;

  /**
   * The digits at the end of this name and of the next one, 00001 and 00012, have no numeric link
   * to the IDs. The two values are simply consecutive: 0x7f0802e1 and 0x7f0802e2.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0802e1;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0802e2;

  public static final int abc_cab_background_internal_bg = 0x7f0802e3;

  public static final int abc_cab_background_top_material = 0x7f0802e4;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0802e5;

  public static final int abc_control_background_material = 0x7f0802e6;

  public static final int abc_dialog_material_background = 0x7f0802e7;

  /**
   * The entry index is 0x2e8, which is 744, and that equals 724 plus this field's position of 20
   * in the abc_ run. This position rule only works inside a run with no jumps.
   */
  public static final int abc_edit_text_material = 0x7f0802e8;

  public static final int abc_ic_ab_back_material = 0x7f0802e9;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0802ea;

  public static final int abc_ic_clear_material = 0x7f0802eb;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0802ec;

  public static final int abc_ic_go_search_api_material = 0x7f0802ed;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0802ee;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0802ef;

  /**
   * The field is public and static, so reflection can read it without an instance, as
   * R$drawable.class.getField(name).getInt(null). The private constructor does not stop that.
   */
  public static final int abc_ic_menu_overflow_material = 0x7f0802f0;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0802f1;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0802f2;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0802f3;

  public static final int abc_ic_search_api_material = 0x7f0802f4;

  public static final int abc_ic_voice_search_api_material = 0x7f0802f5;

  public static final int abc_item_background_holo_dark = 0x7f0802f6;

  public static final int abc_item_background_holo_light = 0x7f0802f7;

  /**
   * Subtracting two IDs in one unbroken run counts the entries between them. 0x7f0802f8 -
   * 0x7f0802d4 = 0x24, which is 36, and exactly 36 abc_ fields are declared above this one.
   */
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

  /**
   * Widening any of these ints to long keeps the same positive number, because no field sets the
   * sign bit. Even the largest value, 0x7f0806ce, stays below 0x7fffffff.
   */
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

  /**
   * The rule that entry index equals 724 plus the position in the abc_ run gives 724 + 58 = 782
   * here. In hex that is 0x30e, which matches the declared 0x7f08030e.
   */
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

  /**
   * Integer.hashCode of any of these IDs is the ID itself. A map keyed by these values therefore
   * spreads entries by their low bits, which differ from field to field.
   */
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

  /**
   * This is the last of 79 consecutive abc_ values, running from 0x7f0802d4 to 0x7f080322. The
   * check is 0x322 - 0x2d4 = 78, plus one for the first value. The next field jumps by two instead
   * of one.
   */
  public static final int abc_vector_test = 0x7f080322;

  /**
   * The value here is 0x7f080324, so 0x7f080323 matches no field in this class. Code that walks
   * IDs by adding one would land on a number with no name here.
   */
  public static final int auth_arrow = 0x7f080324;

  public static final int auth_back_arrow_inverse_normal = 0x7f080325;

  public static final int auth_back_arrow_inverse_pressed = 0x7f080326;

  public static final int auth_back_arrow_inverse_selector = 0x7f080327;

  public static final int auth_dialog_corner_bg_shape = 0x7f080328;

  public static final int auth_load_err_icon = 0x7f080329;

  /**
   * This field and the next hold the adjacent values 0x7f08032a and 0x7f08032b, which are entry
   * indexes 810 and 811.
   */
  public static final int avd_hide_password = 0x7f08032a;

  public static final int avd_show_password = 0x7f08032b;

  /**
   * The value 0x7f08032d follows 0x7f08032b, so 0x7f08032c is not assigned to any field in this
   * class.
   */
  public static final int bg_float_win_bottom_dialog = 0x7f08032d;

  public static final int bg_float_win_toast = 0x7f08032e;

  /**
   * The value 0x7f080333 comes four values after the previous field's 0x7f08032e. The four values
   * 0x32f through 0x332 belong to no field here.
   */
  public static final int bg_primary_hightlighted_round_box = 0x7f080333;

  public static final int bg_primary_hightlighted_round_box_pressed = 0x7f080334;

  /**
   * The value 0x7f080338 follows 0x7f080334, so the three values 0x335, 0x336 and 0x337 are not
   * used by this class.
   */
  public static final int bottom_dialog_box_bg = 0x7f080338;

  /**
   * The value 0x7f08033a skips 0x339. It starts a run of nine consecutive values that ends at
   * 0x7f080342.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08033a;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08033b;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08033c;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08033d;

  public static final int btn_radio_off_mtrl = 0x7f08033e;

  /**
   * Inside the 0x33a run, position maps to value directly. This field is the sixth, so 0x33a + 5
   * gives 0x33f.
   */
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08033f;

  public static final int btn_radio_on_mtrl = 0x7f080340;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080341;

  /**
   * The value 0x7f080342 closes the nine-value run that started at 0x7f08033a. The next field
   * skips two values.
   */
  public static final int btn_white_corner = 0x7f080342;

  /**
   * The value 0x7f080345 skips 0x343 and 0x344. It is entry index 837.
   */
  public static final int control_toolbar_bg = 0x7f080345;

  /**
   * Fields are ordered by the character order of their names, so the dailog_ names fall between
   * control_ and design_. They take 0x346 and 0x347.
   */
  public static final int dailog_but_text_select = 0x7f080346;

  public static final int dailog_fafafa_bg = 0x7f080347;

  /**
   * The value 0x7f080349 follows 0x347 and leaves 0x348 without a field. The run that follows ends
   * at download_corner.
   */
  public static final int design_fab_background = 0x7f080349;

  public static final int design_ic_visibility = 0x7f08034a;

  public static final int design_ic_visibility_off = 0x7f08034b;

  public static final int design_password_eye = 0x7f08034c;

  public static final int design_snackbar_background = 0x7f08034d;

  public static final int dialog_center_bg = 0x7f08034e;

  public static final int dialog_loading_progress = 0x7f08034f;

  public static final int divider_horizontal_default = 0x7f080350;

  /**
   * The value 0x7f080351 is entry index 849, and it is the last value before the widest jump in
   * the first part of the file.
   */
  public static final int download_corner = 0x7f080351;

  /**
   * The value 0x7f08036c is 876. The 26 values from 0x7f080352 through 0x7f08036b belong to no
   * field in this class.
   */
  public static final int ic_arrow_down_24dp = 0x7f08036c;

  /**
   * The value 0x7f08036e skips 0x36d. A run of seven consecutive values follows, ending at
   * 0x7f080374.
   */
  public static final int ic_baseline_close_32 = 0x7f08036e;

  public static final int ic_brightness_seekbar = 0x7f08036f;

  public static final int ic_clock_black_24dp = 0x7f080370;

  public static final int ic_float_snack_bar = 0x7f080371;

  public static final int ic_intent_notice_big = 0x7f080372;

  public static final int ic_intent_notice_small = 0x7f080373;

  public static final int ic_keyboard_black_24dp = 0x7f080374;

  /**
   * The value 0x7f080377 skips 0x375 and 0x376. It opens a run of 13 values that ends at
   * 0x7f080383, which is 899.
   */
  public static final int ic_m3_chip_check = 0x7f080377;

  public static final int ic_m3_chip_checked_circle = 0x7f080378;

  public static final int ic_m3_chip_close = 0x7f080379;

  public static final int ic_mtrl_checked_circle = 0x7f08037a;

  public static final int ic_mtrl_chip_checked_black = 0x7f08037b;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08037c;

  public static final int ic_mtrl_chip_close_circle = 0x7f08037d;

  public static final int ic_nx_btn_next = 0x7f08037e;

  public static final int ic_search_clear_normal = 0x7f08037f;

  public static final int ic_search_clear_pressed = 0x7f080380;

  public static final int ic_volume_seekbar_close = 0x7f080381;

  public static final int ic_volume_seekbar_middle = 0x7f080382;

  /**
   * The value 0x7f080383 ends the 13-value run. The next field is eight higher, so seven values
   * lie between them unused.
   */
  public static final int ic_volume_seekbar_open = 0x7f080383;

  /**
   * The value 0x7f08038b is 907. It starts a run of 31 consecutive values that ends at 0x7f0803a9.
   */
  public static final int launch_bg = 0x7f08038b;

  public static final int list_sort_item_bg = 0x7f08038c;

  public static final int loading_progressbar = 0x7f08038d;

  /**
   * The name sorts before the material_ fields because the character '3' comes before letters. The
   * value 0x7f08038e is three above launch_bg, which matches three steps along the run.
   */
  public static final int m3_appbar_background = 0x7f08038e;

  public static final int m3_popupmenu_background_overlay = 0x7f08038f;

  public static final int m3_radiobutton_ripple = 0x7f080390;

  public static final int m3_selection_control_ripple = 0x7f080391;

  public static final int m3_tabs_background = 0x7f080392;

  public static final int m3_tabs_line_indicator = 0x7f080393;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080394;

  public static final int m3_tabs_transparent_background = 0x7f080395;

  public static final int material_cursor_drawable = 0x7f080396;

  /**
   * The position rule inside the 0x38b run gives 907 + 12 = 919. In hex that is 0x397, the
   * declared entry index.
   */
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

  public static final int mtrl_popupmenu_background_overlay = 0x7f0803a8;

  /**
   * The value 0x7f0803a9 closes the 31-value run that started at 0x7f08038b, since 0x3a9 - 0x38b =
   * 30.
   */
  public static final int mtrl_tabs_default_indicator = 0x7f0803a9;

  /**
   * The value 0x7f0803ab skips 0x3aa. A run of 14 consecutive values follows, ending at
   * 0x7f0803b8.
   */
  public static final int navigation_empty_icon = 0x7f0803ab;

  public static final int network_error = 0x7f0803ac;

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

  /**
   * The value 0x7f0803b8 ends the 14-value run. The next field skips 0x3b9.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0803b8;

  /**
   * The value 0x7f0803ba is 954. It opens the longest unbroken run in the class: 693 consecutive
   * values up to 0x7f08066e. Inside that run, the entry index equals 954 plus the field's
   * position.
   */
  public static final int nx_activity_content_foreground = 0x7f0803ba;

  public static final int nx_activity_title_bar = 0x7f0803bb;

  public static final int nx_alert_bottom_dialog_corner_button_background = 0x7f0803bc;

  public static final int nx_alert_bottom_dialog_corner_button_background_normal = 0x7f0803bd;

  public static final int nx_alert_bottom_dialog_corner_button_background_pressed = 0x7f0803be;

  public static final int nx_alert_dialog_background = 0x7f0803bf;

  public static final int nx_alert_dialog_builder_background = 0x7f0803c0;

  public static final int nx_alert_dialog_button = 0x7f0803c1;

  public static final int nx_alert_dialog_item_background = 0x7f0803c2;

  public static final int nx_alert_dialog_item_background_bottom_pressed = 0x7f0803c3;

  public static final int nx_alert_dialog_item_background_center_pressed = 0x7f0803c4;

  public static final int nx_alert_dialog_item_background_left_pressed = 0x7f0803c5;

  /**
   * The index is 954 + 12 = 966, which is 0x3c6, matching the declared value.
   */
  public static final int nx_alert_dialog_item_background_normal = 0x7f0803c6;

  public static final int nx_alert_dialog_item_background_pressed = 0x7f0803c7;

  public static final int nx_alert_dialog_item_background_right_pressed = 0x7f0803c8;

  public static final int nx_alert_dialog_item_bottom_background = 0x7f0803c9;

  public static final int nx_alert_dialog_item_center_background = 0x7f0803ca;

  public static final int nx_alert_dialog_item_left_background = 0x7f0803cb;

  public static final int nx_alert_dialog_item_right_background = 0x7f0803cc;

  public static final int nx_alertdialog_button_disable = 0x7f0803cd;

  public static final int nx_alertdialog_button_normal = 0x7f0803ce;

  public static final int nx_alertdialog_button_pressed = 0x7f0803cf;

  public static final int nx_app_expander_close = 0x7f0803d0;

  public static final int nx_app_expander_close_default = 0x7f0803d1;

  public static final int nx_app_expander_open = 0x7f0803d2;

  public static final int nx_app_expander_open_default = 0x7f0803d3;

  /**
   * The value 0x7f0803d4 is not related to the value of any other back-arrow name in this class.
   * Similar names hold unrelated IDs, so a value cannot be guessed from a name.
   */
  public static final int nx_back_arrow = 0x7f0803d4;

  public static final int nx_back_arrow_disabled = 0x7f0803d5;

  public static final int nx_back_arrow_normal = 0x7f0803d6;

  public static final int nx_back_arrow_pressed = 0x7f0803d7;

  public static final int nx_back_theme2 = 0x7f0803d8;

  public static final int nx_bg_panel = 0x7f0803d9;

  public static final int nx_bg_ripple = 0x7f0803da;

  public static final int nx_bottom_alert_dialog_bg = 0x7f0803db;

  public static final int nx_bottom_dialog_btn_shape_normal = 0x7f0803dc;

  public static final int nx_bottom_dialog_btn_shape_pressed = 0x7f0803dd;

  public static final int nx_btn_add_row_theme2 = 0x7f0803de;

  public static final int nx_btn_app_expander_open_theme2 = 0x7f0803df;

  public static final int nx_btn_check = 0x7f0803e0;

  public static final int nx_btn_check_mark = 0x7f0803e1;

  public static final int nx_btn_check_off_disabled = 0x7f0803e2;

  /**
   * The trailing 5 in the name is part of the name, not an offset. 0x7f0803e3 is just the slot
   * after 0x7f0803e2. The position rule gives 954 + 41 = 995, which is 0x3e3.
   */
  public static final int nx_btn_check_off_disabled5 = 0x7f0803e3;

  public static final int nx_btn_check_off_normal = 0x7f0803e4;

  public static final int nx_btn_check_off_normal5 = 0x7f0803e5;

  public static final int nx_btn_check_on_disabled = 0x7f0803e6;

  public static final int nx_btn_check_on_disabled5 = 0x7f0803e7;

  public static final int nx_btn_check_on_normal = 0x7f0803e8;

  public static final int nx_btn_check_on_normal5 = 0x7f0803e9;

  public static final int nx_btn_check_on_normal_tint = 0x7f0803ea;

  /**
   * The names ending _000 to _005 take 0x7f0803eb to 0x7f0803f0. Their suffix and value rise
   * together here only because the names sort in that order.
   */
  public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_000 = 0x7f0803eb;

  public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_001 = 0x7f0803ec;

  public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_002 = 0x7f0803ed;

  public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_003 = 0x7f0803ee;

  public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_004 = 0x7f0803ef;

  public static final int nx_btn_checkbox_indeterminate_to_checked_mtrl_005 = 0x7f0803f0;

  public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_000 = 0x7f0803f1;

  public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_001 = 0x7f0803f2;

  public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_002 = 0x7f0803f3;

  public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_003 = 0x7f0803f4;

  public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_004 = 0x7f0803f5;

  public static final int nx_btn_checkbox_special_indeterminate_to_checked_mtrl_005 = 0x7f0803f6;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_000 = 0x7f0803f7;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_001 = 0x7f0803f8;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_002 = 0x7f0803f9;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_003 = 0x7f0803fa;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_004 = 0x7f0803fb;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_005 = 0x7f0803fc;

  /**
   * The _005_disable name takes 0x7f0803fd, one past the plain _005 value, so a suffix after the
   * digits moves later names along by one slot.
   */
  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_005_disable = 0x7f0803fd;

  public static final int nx_btn_checkbox_special_unchecked_to_indeterminate_mtrl_005_theme2_disable = 0x7f0803fe;

  public static final int nx_btn_checkbox_to_on_mtrl_000 = 0x7f0803ff;

  public static final int nx_btn_checkbox_to_on_mtrl_001 = 0x7f080400;

  public static final int nx_btn_checkbox_to_on_mtrl_002 = 0x7f080401;

  public static final int nx_btn_checkbox_to_on_mtrl_003 = 0x7f080402;

  public static final int nx_btn_checkbox_to_on_mtrl_004 = 0x7f080403;

  public static final int nx_btn_checkbox_to_on_mtrl_005 = 0x7f080404;

  public static final int nx_btn_checkbox_to_on_mtrl_005_disable = 0x7f080405;

  public static final int nx_btn_checkbox_to_on_mtrl_disable = 0x7f080406;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_000 = 0x7f080407;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_001 = 0x7f080408;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_002 = 0x7f080409;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_003 = 0x7f08040a;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_004 = 0x7f08040b;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_005 = 0x7f08040c;

  public static final int nx_btn_checkbox_unchecked_to_indeterminate_mtrl_005_disable = 0x7f08040d;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_000 = 0x7f08040e;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_000_disable = 0x7f08040f;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_001 = 0x7f080410;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_002 = 0x7f080411;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_003 = 0x7f080412;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_004 = 0x7f080413;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_005 = 0x7f080414;

  public static final int nx_btn_circle_checkbox_to_on_mtrl_005_disable = 0x7f080415;

  /**
   * The position rule gives 954 + 92 = 1046, which is 0x416 and matches this value. The whole
   * stretch from 0x3ba checks out without a gap.
   */
  public static final int nx_btn_default = 0x7f080416;

  public static final int nx_btn_default_disabled = 0x7f080417;

  public static final int nx_btn_default_material_theme2 = 0x7f080418;

  public static final int nx_btn_default_normal = 0x7f080419;

  public static final int nx_btn_default_pressed = 0x7f08041a;

  public static final int nx_btn_delete_row_theme2 = 0x7f08041b;

  public static final int nx_btn_detail_theme2 = 0x7f08041c;

  public static final int nx_btn_dropdown = 0x7f08041d;

  public static final int nx_btn_dropdown_disabled = 0x7f08041e;

  public static final int nx_btn_dropdown_normal = 0x7f08041f;

  public static final int nx_btn_dropdown_pressed = 0x7f080420;

  public static final int nx_btn_eye_off = 0x7f080421;

  public static final int nx_btn_eye_off_anim = 0x7f080422;

  public static final int nx_btn_eye_on = 0x7f080423;

  public static final int nx_btn_eye_on_anim = 0x7f080424;

  public static final int nx_btn_list_theme2 = 0x7f080425;

  public static final int nx_btn_low_shape_normal = 0x7f080426;

  public static final int nx_btn_low_shape_pressed = 0x7f080427;

  public static final int nx_btn_more_theme2 = 0x7f080428;

  public static final int nx_btn_next_focus = 0x7f080429;

  public static final int nx_btn_part_check_on_disabled = 0x7f08042a;

  public static final int nx_btn_part_check_on_disabled5 = 0x7f08042b;

  public static final int nx_btn_part_check_on_normal = 0x7f08042c;

  public static final int nx_btn_part_check_on_normal5 = 0x7f08042d;

  public static final int nx_btn_radio = 0x7f08042e;

  /**
   * The eleven names with suffixes _000 to _010 take 0x7f08042f through 0x7f080439. The extra
   * names after them start at 0x43a.
   */
  public static final int nx_btn_radio_to_on_mtrl_000 = 0x7f08042f;

  public static final int nx_btn_radio_to_on_mtrl_001 = 0x7f080430;

  public static final int nx_btn_radio_to_on_mtrl_002 = 0x7f080431;

  public static final int nx_btn_radio_to_on_mtrl_003 = 0x7f080432;

  public static final int nx_btn_radio_to_on_mtrl_004 = 0x7f080433;

  public static final int nx_btn_radio_to_on_mtrl_005 = 0x7f080434;

  public static final int nx_btn_radio_to_on_mtrl_006 = 0x7f080435;

  public static final int nx_btn_radio_to_on_mtrl_007 = 0x7f080436;

  public static final int nx_btn_radio_to_on_mtrl_008 = 0x7f080437;

  public static final int nx_btn_radio_to_on_mtrl_009 = 0x7f080438;

  public static final int nx_btn_radio_to_on_mtrl_010 = 0x7f080439;

  public static final int nx_btn_radio_to_on_mtrl_checked_disable = 0x7f08043a;

  public static final int nx_btn_radio_to_on_mtrl_disable = 0x7f08043b;

  public static final int nx_btn_special_checkbox_to_on_mtrl_000 = 0x7f08043c;

  public static final int nx_btn_special_checkbox_to_on_mtrl_000_disable = 0x7f08043d;

  public static final int nx_btn_special_checkbox_to_on_mtrl_000_theme2 = 0x7f08043e;

  /**
   * This _001 value, 0x7f08043f, is three above _000 at 0x7f08043c, because _000_disable and
   * _000_theme2 sort between them. Frame number plus a base does not give the ID.
   */
  public static final int nx_btn_special_checkbox_to_on_mtrl_001 = 0x7f08043f;

  public static final int nx_btn_special_checkbox_to_on_mtrl_002 = 0x7f080440;

  public static final int nx_btn_special_checkbox_to_on_mtrl_003 = 0x7f080441;

  public static final int nx_btn_special_checkbox_to_on_mtrl_004 = 0x7f080442;

  public static final int nx_btn_special_checkbox_to_on_mtrl_005 = 0x7f080443;

  public static final int nx_btn_special_checkbox_to_on_mtrl_006 = 0x7f080444;

  public static final int nx_btn_special_checkbox_to_on_mtrl_007 = 0x7f080445;

  public static final int nx_btn_special_checkbox_to_on_mtrl_008 = 0x7f080446;

  public static final int nx_btn_special_checkbox_to_on_mtrl_009 = 0x7f080447;

  public static final int nx_btn_special_checkbox_to_on_mtrl_009_disable = 0x7f080448;

  public static final int nx_btn_special_checkbox_to_on_mtrl_009_theme2 = 0x7f080449;

  public static final int nx_btn_theme2_add_row = 0x7f08044a;

  public static final int nx_btn_theme2_delete_ripple = 0x7f08044b;

  public static final int nx_btn_theme2_delete_row = 0x7f08044c;

  /**
   * The position rule gives 954 + 147 = 1101, which is 0x44d, matching this field.
   */
  public static final int nx_button_state_anim_material = 0x7f08044d;

  public static final int nx_button_state_list_anim_material = 0x7f08044e;

  public static final int nx_center_alert_dialog_bg = 0x7f08044f;

  public static final int nx_center_alert_dialog_bg5 = 0x7f080450;

  public static final int nx_check_box_disable_indeterminate = 0x7f080451;

  public static final int nx_check_box_disable_off = 0x7f080452;

  public static final int nx_check_box_disable_on = 0x7f080453;

  public static final int nx_check_box_indeterminate = 0x7f080454;

  public static final int nx_check_box_off = 0x7f080455;

  public static final int nx_check_box_on = 0x7f080456;

  public static final int nx_checkbox_part_to_selected = 0x7f080457;

  public static final int nx_checkbox_selected_to_part = 0x7f080458;

  public static final int nx_checkbox_state = 0x7f080459;

  public static final int nx_checkbox_state5 = 0x7f08045a;

  public static final int nx_close_only_image_icon = 0x7f08045b;

  public static final int nx_color_alert_btn_colorful_white_middle_disable = 0x7f08045c;

  public static final int nx_color_alert_btn_colorful_white_middle_normal = 0x7f08045d;

  public static final int nx_color_alert_btn_colorful_white_middle_pressed = 0x7f08045e;

  public static final int nx_color_alert_button_bottom_background = 0x7f08045f;

  public static final int nx_color_alert_button_left = 0x7f080460;

  public static final int nx_color_alert_button_right = 0x7f080461;

  public static final int nx_color_alert_dialog_bg_with_shadow = 0x7f080462;

  /**
   * The digits 54, 66 and 78 in these names are unrelated to their values. The three fields simply
   * take the consecutive slots 0x463, 0x464 and 0x465.
   */
  public static final int nx_color_alert_dialog_bg_with_shadow_54 = 0x7f080463;

  public static final int nx_color_alert_dialog_bg_with_shadow_66 = 0x7f080464;

  public static final int nx_color_alert_dialog_bg_with_shadow_78 = 0x7f080465;

  public static final int nx_color_alert_dialog_button = 0x7f080466;

  public static final int nx_color_alertdialog_button_background = 0x7f080467;

  public static final int nx_color_alertdialog_content_background = 0x7f080468;

  public static final int nx_color_alertdialog_content_full_background = 0x7f080469;

  public static final int nx_color_alertdialog_list_area = 0x7f08046a;

  public static final int nx_color_alertdialog_title_bar = 0x7f08046b;

  public static final int nx_color_back_arrow = 0x7f08046c;

  public static final int nx_color_back_arrow_disabled = 0x7f08046d;

  public static final int nx_color_back_arrow_inverse_normal = 0x7f08046e;

  public static final int nx_color_back_arrow_inverse_pressed = 0x7f08046f;

  /**
   * All fields are static final and set once, so any thread can read them with no locking. The
   * value cannot change while the program runs.
   */
  public static final int nx_color_back_arrow_inverse_selector = 0x7f080470;

  public static final int nx_color_back_arrow_normal = 0x7f080471;

  public static final int nx_color_back_arrow_pressed = 0x7f080472;

  public static final int nx_color_bottom_tool_navigation_item_bg = 0x7f080473;

  public static final int nx_color_btn_colorful_white_disabled = 0x7f080474;

  public static final int nx_color_btn_colorful_white_middle = 0x7f080475;

  public static final int nx_color_btn_colorful_white_normal = 0x7f080476;

  public static final int nx_color_btn_colorful_white_pressed = 0x7f080477;

  public static final int nx_color_btn_delete = 0x7f080478;

  public static final int nx_color_btn_delete_disabled = 0x7f080479;

  public static final int nx_color_btn_delete_normal = 0x7f08047a;

  public static final int nx_color_btn_delete_pressed = 0x7f08047b;

  public static final int nx_color_btn_detail = 0x7f08047c;

  public static final int nx_color_btn_eye_off = 0x7f08047d;

  public static final int nx_color_btn_eye_off_anim = 0x7f08047e;

  public static final int nx_color_btn_eye_on = 0x7f08047f;

  public static final int nx_color_btn_eye_on_anim = 0x7f080480;

  public static final int nx_color_btn_large = 0x7f080481;

  public static final int nx_color_btn_large_light = 0x7f080482;

  public static final int nx_color_btn_large_solid = 0x7f080483;

  public static final int nx_color_btn_more = 0x7f080484;

  public static final int nx_color_btn_more_disabled = 0x7f080485;

  public static final int nx_color_btn_more_normal = 0x7f080486;

  public static final int nx_color_btn_more_pressed = 0x7f080487;

  public static final int nx_color_btn_next = 0x7f080488;

  public static final int nx_color_btn_next_disabled = 0x7f080489;

  public static final int nx_color_btn_next_normal = 0x7f08048a;

  public static final int nx_color_btn_next_pressed = 0x7f08048b;

  public static final int nx_color_btn_radio_off = 0x7f08048c;

  public static final int nx_color_btn_radio_off_disable = 0x7f08048d;

  public static final int nx_color_btn_radio_off_to_on_animation = 0x7f08048e;

  public static final int nx_color_btn_radio_on = 0x7f08048f;

  public static final int nx_color_btn_radio_on_disable = 0x7f080490;

  public static final int nx_color_btn_radio_on_to_off_animation = 0x7f080491;

  public static final int nx_color_btn_select = 0x7f080492;

  public static final int nx_color_btn_select_disable = 0x7f080493;

  public static final int nx_color_btn_select_normal = 0x7f080494;

  /**
   * The position rule gives 954 + 219 = 1173, which is 0x495, matching this field.
   */
  public static final int nx_color_btn_select_pressed = 0x7f080495;

  public static final int nx_color_btn_small = 0x7f080496;

  public static final int nx_color_btn_small_light = 0x7f080497;

  public static final int nx_color_btn_stress = 0x7f080498;

  public static final int nx_color_btn_stress_disabled = 0x7f080499;

  public static final int nx_color_btn_stress_normal = 0x7f08049a;

  public static final int nx_color_btn_stress_pressed = 0x7f08049b;

  public static final int nx_color_btn_theme_next = 0x7f08049c;

  public static final int nx_color_checkbox_part_to_selected = 0x7f08049d;

  public static final int nx_color_checkbox_part_to_selected5 = 0x7f08049e;

  public static final int nx_color_checkbox_part_to_unselected = 0x7f08049f;

  public static final int nx_color_checkbox_part_to_unselected5 = 0x7f0804a0;

  public static final int nx_color_checkbox_selected_to_part = 0x7f0804a1;

  public static final int nx_color_checkbox_selected_to_part5 = 0x7f0804a2;

  public static final int nx_color_checkbox_selected_to_unselected = 0x7f0804a3;

  public static final int nx_color_checkbox_selected_to_unselected5 = 0x7f0804a4;

  public static final int nx_color_checkbox_unselected_to_part = 0x7f0804a5;

  public static final int nx_color_checkbox_unselected_to_part5 = 0x7f0804a6;

  public static final int nx_color_checkbox_unselected_to_selected = 0x7f0804a7;

  /**
   * An ID written to storage ties that stored data to the number declared here, 0x7f0804a8. If
   * this line's value changes, stored numbers no longer equal the field.
   */
  public static final int nx_color_checkbox_unselected_to_selected5 = 0x7f0804a8;

  public static final int nx_color_delete_alert_dialog_bottom = 0x7f0804a9;

  public static final int nx_color_delete_alert_dialog_bottom_pressed = 0x7f0804aa;

  public static final int nx_color_delete_alert_dialog_default = 0x7f0804ab;

  public static final int nx_color_delete_alert_dialog_list_bottom = 0x7f0804ac;

  public static final int nx_color_delete_alert_dialog_list_middle = 0x7f0804ad;

  public static final int nx_color_delete_alert_dialog_list_top = 0x7f0804ae;

  public static final int nx_color_delete_alert_dialog_list_top_low_press = 0x7f0804af;

  public static final int nx_color_delete_alert_dialog_middle = 0x7f0804b0;

  public static final int nx_color_delete_alert_dialog_middle_pressed = 0x7f0804b1;

  public static final int nx_color_delete_alert_dialog_top = 0x7f0804b2;

  public static final int nx_color_delete_alert_dialog_top_no_divider = 0x7f0804b3;

  public static final int nx_color_delete_alert_dialog_top_no_divider_pressed = 0x7f0804b4;

  public static final int nx_color_delete_alert_dialog_top_pressed = 0x7f0804b5;

  public static final int nx_color_delete_alert_middle_shape_pressed = 0x7f0804b6;

  public static final int nx_color_delete_alert_shape_normal = 0x7f0804b7;

  public static final int nx_color_delete_alert_shape_pressed = 0x7f0804b8;

  public static final int nx_color_divider_horizontal_default = 0x7f0804b9;

  public static final int nx_color_divider_horizontal_without_padding = 0x7f0804ba;

  public static final int nx_color_divider_preference_default = 0x7f0804bb;

  public static final int nx_color_divider_preference_group = 0x7f0804bc;

  public static final int nx_color_edit_text_delete_icon_normal = 0x7f0804bd;

  public static final int nx_color_edit_text_delete_icon_pressed = 0x7f0804be;

  public static final int nx_color_edittext_password_icon = 0x7f0804bf;

  public static final int nx_color_edittext_warning_background = 0x7f0804c0;

  public static final int nx_color_edittext_warning_background_normal = 0x7f0804c1;

  public static final int nx_color_full_page_statement_privacy_icon = 0x7f0804c2;

  public static final int nx_color_internet_label_white_button = 0x7f0804c3;

  public static final int nx_color_internet_label_white_button_normal = 0x7f0804c4;

  public static final int nx_color_internet_label_white_button_pressed = 0x7f0804c5;

  /**
   * The decimal value is 2131230720 + 1222 = 2131231942. The hex 0x4c6 is 1222.
   */
  public static final int nx_color_list_statusbar_bg = 0x7f0804c6;

  public static final int nx_color_listitem_backgroud_full_normal = 0x7f0804c7;

  public static final int nx_color_listitem_backgroud_full_pressed = 0x7f0804c8;

  public static final int nx_color_listitem_backgroud_head_normal = 0x7f0804c9;

  public static final int nx_color_listitem_backgroud_head_pressed = 0x7f0804ca;

  public static final int nx_color_listitem_backgroud_middle_normal = 0x7f0804cb;

  public static final int nx_color_listitem_backgroud_middle_pressed = 0x7f0804cc;

  public static final int nx_color_listitem_backgroud_tail_normal = 0x7f0804cd;

  public static final int nx_color_listitem_backgroud_tail_pressed = 0x7f0804ce;

  public static final int nx_color_lock_pattern_inner_circle = 0x7f0804cf;

  public static final int nx_color_lock_pattern_outer_circle = 0x7f0804d0;

  public static final int nx_color_menu_ic_cancel = 0x7f0804d1;

  public static final int nx_color_menu_ic_expand_normal = 0x7f0804d2;

  public static final int nx_color_menu_ic_more = 0x7f0804d3;

  public static final int nx_color_menu_ic_save = 0x7f0804d4;

  public static final int nx_color_menu_icon_cancel = 0x7f0804d5;

  public static final int nx_color_menu_icon_cancel_disable = 0x7f0804d6;

  public static final int nx_color_menu_icon_cancel_normal = 0x7f0804d7;

  public static final int nx_color_menu_icon_save = 0x7f0804d8;

  public static final int nx_color_menu_icon_save_disable = 0x7f0804d9;

  public static final int nx_color_menu_icon_save_normal = 0x7f0804da;

  public static final int nx_color_navigation_popup_bg = 0x7f0804db;

  public static final int nx_color_number_keyboard_blur_circle = 0x7f0804dc;

  public static final int nx_color_number_keyboard_delete = 0x7f0804dd;

  public static final int nx_color_number_keyboard_normal_circle = 0x7f0804de;

  public static final int nx_color_panel_bg_with_shadow = 0x7f0804df;

  public static final int nx_color_panel_nine_patch_bg_with_shadow = 0x7f0804e0;

  public static final int nx_color_popup_list_bottom_normal = 0x7f0804e1;

  public static final int nx_color_popup_list_bottom_pressed = 0x7f0804e2;

  public static final int nx_color_popup_list_bottom_selector = 0x7f0804e3;

  public static final int nx_color_popup_list_center_normal = 0x7f0804e4;

  public static final int nx_color_popup_list_center_pressed = 0x7f0804e5;

  public static final int nx_color_popup_list_center_selector = 0x7f0804e6;

  public static final int nx_color_popup_list_top_normal = 0x7f0804e7;

  public static final int nx_color_popup_list_top_pressed = 0x7f0804e8;

  public static final int nx_color_popup_list_top_selector = 0x7f0804e9;

  public static final int nx_color_preference_bg = 0x7f0804ea;

  public static final int nx_color_rate_star_big_half = 0x7f0804eb;

  public static final int nx_color_rate_star_big_off = 0x7f0804ec;

  public static final int nx_color_rate_star_big_on = 0x7f0804ed;

  public static final int nx_color_rate_star_small_half = 0x7f0804ee;

  public static final int nx_color_rate_star_small_off = 0x7f0804ef;

  public static final int nx_color_rate_star_small_on = 0x7f0804f0;

  public static final int nx_color_ratingbar_drawable_big = 0x7f0804f1;

  public static final int nx_color_ratingbar_drawable_small = 0x7f0804f2;

  public static final int nx_color_rotate_expander = 0x7f0804f3;

  public static final int nx_color_scrollbar_handle_vertical = 0x7f0804f4;

  public static final int nx_color_scrolling_tabview_bg = 0x7f0804f5;

  public static final int nx_color_search_view_cursor = 0x7f0804f6;

  public static final int nx_color_search_view_icon = 0x7f0804f7;

  public static final int nx_color_searchview_ex_background = 0x7f0804f8;

  /**
   * The position rule gives 954 + 319 = 1273, which is 0x4f9, matching this field.
   */
  public static final int nx_color_simple_lock_filled_rectangle_icon = 0x7f0804f9;

  public static final int nx_color_simple_lock_outlined_rectangle_icon = 0x7f0804fa;

  public static final int nx_color_simple_lock_transparent_filled_rectangle_icon = 0x7f0804fb;

  public static final int nx_color_simple_lock_transparent_outlined_rectangle_icon = 0x7f0804fc;

  public static final int nx_color_slide_view_delete = 0x7f0804fd;

  public static final int nx_color_spinner_rotate_icon = 0x7f0804fe;

  public static final int nx_color_support_menu_item_cover = 0x7f0804ff;

  public static final int nx_color_tablayout_bg = 0x7f080500;

  public static final int nx_color_tool_navigation_view_bg = 0x7f080501;

  public static final int nx_color_toolbar_bg = 0x7f080502;

  public static final int nx_color_toolbar_menu_bg = 0x7f080503;

  public static final int nx_color_vertical_alert_dialog_bottom = 0x7f080504;

  public static final int nx_color_vertical_alert_dialog_middle = 0x7f080505;

  public static final int nx_control_background_30dp_material = 0x7f080506;

  public static final int nx_control_background_40dp_material = 0x7f080507;

  public static final int nx_cursor_default = 0x7f080508;

  /**
   * The _4_4 tail is part of the name. The value 0x7f080509 is just the next slot after
   * nx_cursor_default at 0x508.
   */
  public static final int nx_cursor_default_4_4 = 0x7f080509;

  public static final int nx_custom_snack_background = 0x7f08050a;

  public static final int nx_date_picker_expand_icon_down = 0x7f08050b;

  public static final int nx_detail_floating_arrow_down = 0x7f08050c;

  public static final int nx_detail_floating_arrow_up = 0x7f08050d;

  public static final int nx_detail_floating_background = 0x7f08050e;

  public static final int nx_detail_floating_background5 = 0x7f08050f;

  public static final int nx_dialog_btn_left_shape_normal = 0x7f080510;

  public static final int nx_dialog_btn_left_shape_pressed = 0x7f080511;

  public static final int nx_dialog_btn_right_shape_normal = 0x7f080512;

  public static final int nx_dialog_btn_right_shape_pressed = 0x7f080513;

  /**
   * The position rule gives 954 + 346 = 1300, which is 0x514, matching this field.
   */
  public static final int nx_dialog_close = 0x7f080514;

  public static final int nx_dialog_img_cancel = 0x7f080515;

  public static final int nx_dialog_img_close = 0x7f080516;

  public static final int nx_dialog_img_confirm = 0x7f080517;

  public static final int nx_dialog_intent_img_close = 0x7f080518;

  public static final int nx_dialog_item_selected = 0x7f080519;

  public static final int nx_discrete_seekbar_tick_mark_material_theme2 = 0x7f08051a;

  public static final int nx_edit_text_display = 0x7f08051b;

  public static final int nx_edit_text_hide = 0x7f08051c;

  public static final int nx_edittext_default_background = 0x7f08051d;

  public static final int nx_edittext_default_background_focus = 0x7f08051e;

  public static final int nx_edittext_default_background_focus_tint = 0x7f08051f;

  public static final int nx_edittext_default_background_normal = 0x7f080520;

  public static final int nx_edittext_password_icon = 0x7f080521;

  public static final int nx_edittext_warning_background = 0x7f080522;

  public static final int nx_edittext_warning_background_normal = 0x7f080523;

  public static final int nx_expand_rotate_icon_theme2 = 0x7f080524;

  public static final int nx_expander_group = 0x7f080525;

  public static final int nx_fast_scroller_message_background = 0x7f080526;

  public static final int nx_fast_scroller_slide_bar_background = 0x7f080527;

  public static final int nx_fast_scroller_union = 0x7f080528;

  public static final int nx_font_size_cut = 0x7f080529;

  public static final int nx_font_size_progress = 0x7f08052a;

  public static final int nx_free_bottom_alert_dialog_background = 0x7f08052b;

  public static final int nx_grid_selector_background = 0x7f08052c;

  public static final int nx_grid_selector_background_focus = 0x7f08052d;

  public static final int nx_grid_selector_background_pressed = 0x7f08052e;

  public static final int nx_group_list_selector_item = 0x7f08052f;

  public static final int nx_group_list_selector_item_select = 0x7f080530;

  public static final int nx_ic_add_theme2 = 0x7f080531;

  public static final int nx_ic_btn_next = 0x7f080532;

  public static final int nx_ic_btn_next_focus_title_normal = 0x7f080533;

  /**
   * Some drawable names sort together by prefix, and that order alone decides their slots. This
   * field's 0x534 is 954 + 378.
   */
  public static final int nx_ic_button_loading = 0x7f080534;

  public static final int nx_ic_chevron_end = 0x7f080535;

  public static final int nx_ic_chevron_start = 0x7f080536;

  public static final int nx_ic_color_btn_next_focus_title_normal = 0x7f080537;

  public static final int nx_ic_contact_picture = 0x7f080538;

  public static final int nx_ic_edit_text_delete = 0x7f080539;

  public static final int nx_ic_edit_text_delete_search_view = 0x7f08053a;

  public static final int nx_ic_info = 0x7f08053b;

  public static final int nx_ic_more_vert = 0x7f08053c;

  public static final int nx_ic_search = 0x7f08053d;

  public static final int nx_ic_titlebar_back = 0x7f08053e;

  public static final int nx_icon_btn_check = 0x7f08053f;

  public static final int nx_icon_btn_check_off_normal = 0x7f080540;

  public static final int nx_icon_btn_check_on_normal = 0x7f080541;

  public static final int nx_icon_btn_selected_to_unselected = 0x7f080542;

  public static final int nx_icon_btn_unselected_to_selected = 0x7f080543;

  public static final int nx_icon_fast_scroll = 0x7f080544;

  public static final int nx_install_load_progress_circle_load = 0x7f080545;

  public static final int nx_install_load_progress_circle_pause = 0x7f080546;

  public static final int nx_install_load_progress_circle_reload = 0x7f080547;

  public static final int nx_item_bg = 0x7f080548;

  public static final int nx_item_decoration_8dp = 0x7f080549;

  public static final int nx_keyboard_view_top_close = 0x7f08054a;

  public static final int nx_keyboard_view_top_close_normal = 0x7f08054b;

  public static final int nx_keyboard_view_top_close_pressed = 0x7f08054c;

  public static final int nx_keyboard_view_top_detail = 0x7f08054d;

  public static final int nx_keyboard_view_top_detail_normal = 0x7f08054e;

  public static final int nx_keyboard_view_top_detail_pressed = 0x7f08054f;

  public static final int nx_keybord_view_top_bg = 0x7f080550;

  public static final int nx_like_icon = 0x7f080551;

  public static final int nx_like_icon_normal = 0x7f080552;

  public static final int nx_like_icon_pressed = 0x7f080553;

  public static final int nx_list_popupwindow_selector_background = 0x7f080554;

  public static final int nx_list_preference_bg = 0x7f080555;

  public static final int nx_list_selector_background = 0x7f080556;

  public static final int nx_list_selector_background_disabled = 0x7f080557;

  public static final int nx_list_selector_background_transition = 0x7f080558;

  public static final int nx_list_toolbar_bg = 0x7f080559;

  public static final int nx_listitem_backgroud_full = 0x7f08055a;

  public static final int nx_listitem_backgroud_head = 0x7f08055b;

  public static final int nx_listitem_backgroud_middle = 0x7f08055c;

  /**
   * The position rule gives 954 + 419 = 1373, which is 0x55d, matching this field.
   */
  public static final int nx_listitem_backgroud_tail = 0x7f08055d;

  public static final int nx_lock_pattern_inner_circle = 0x7f08055e;

  public static final int nx_lock_pattern_outer_circle = 0x7f08055f;

  public static final int nx_menu_background = 0x7f080560;

  public static final int nx_menu_dropdown_panel = 0x7f080561;

  public static final int nx_menu_ic_cancel = 0x7f080562;

  public static final int nx_menu_ic_cancel_disable = 0x7f080563;

  public static final int nx_menu_ic_cancel_normal = 0x7f080564;

  public static final int nx_menu_ic_checkbox = 0x7f080565;

  public static final int nx_menu_ic_checkbox_19_selected = 0x7f080566;

  public static final int nx_menu_ic_checkbox_selected = 0x7f080567;

  public static final int nx_menu_ic_save = 0x7f080568;

  public static final int nx_menu_ic_save_disable = 0x7f080569;

  public static final int nx_menu_ic_save_normal = 0x7f08056a;

  public static final int nx_navigation_default_ripple = 0x7f08056b;

  public static final int nx_navigation_linear_divider = 0x7f08056c;

  public static final int nx_near_alert_button_progress_background = 0x7f08056d;

  public static final int nx_number_keyboard_blur_circle = 0x7f08056e;

  public static final int nx_number_keyboard_delete = 0x7f08056f;

  public static final int nx_number_keyboard_normal_circle = 0x7f080570;

  public static final int nx_number_text_cursor_default = 0x7f080571;

  public static final int nx_number_text_select_middle_tint = 0x7f080572;

  public static final int nx_op_btn_checkbox_material_anim = 0x7f080573;

  public static final int nx_op_btn_checkbox_special_material_anim = 0x7f080574;

  public static final int nx_op_btn_default_mtrl_shape = 0x7f080575;

  public static final int nx_op_btn_radio_material_anim = 0x7f080576;

  public static final int nx_page_indicator_dot = 0x7f080577;

  public static final int nx_page_indicator_dot_stroke = 0x7f080578;

  public static final int nx_pane_fold_normal = 0x7f080579;

  public static final int nx_pane_icon_bg = 0x7f08057a;

  public static final int nx_panel_bg_with_shadow = 0x7f08057b;

  public static final int nx_panel_bg_without_shadow = 0x7f08057c;

  public static final int nx_panel_drag_view = 0x7f08057d;

  public static final int nx_panel_new_drag_view = 0x7f08057e;

  public static final int nx_panel_nine_patch_bg_with_shadow = 0x7f08057f;

  public static final int nx_picker_full_bg = 0x7f080580;

  public static final int nx_popup_bg = 0x7f080581;

  public static final int nx_popup_list_selector = 0x7f080582;

  public static final int nx_popup_list_window_bg = 0x7f080583;

  public static final int nx_popup_list_window_bg5 = 0x7f080584;

  public static final int nx_popup_list_window_bg_theme2 = 0x7f080585;

  public static final int nx_popup_list_window_bg_theme3 = 0x7f080586;

  public static final int nx_popup_window_bg = 0x7f080587;

  public static final int nx_preference_bg_selector = 0x7f080588;

  public static final int nx_presee_state = 0x7f080589;

  public static final int nx_progress_horizontal = 0x7f08058a;

  public static final int nx_progress_indeterminate_horizontal = 0x7f08058b;

  public static final int nx_progressbar_bg_full = 0x7f08058c;

  public static final int nx_progressbar_indeterminate1 = 0x7f08058d;

  public static final int nx_progressbar_indeterminate2 = 0x7f08058e;

  /**
   * The position rule gives 954 + 469 = 1423, which is 0x58f, matching this field.
   */
  public static final int nx_progressbar_indeterminate3 = 0x7f08058f;

  public static final int nx_progressbar_progress_full = 0x7f080590;

  public static final int nx_radio_button_disable_off = 0x7f080591;

  public static final int nx_radio_button_disable_on = 0x7f080592;

  public static final int nx_radio_button_off = 0x7f080593;

  public static final int nx_radio_button_on = 0x7f080594;

  public static final int nx_recommended_last_bg = 0x7f080595;

  public static final int nx_red_dot_stroke_circle = 0x7f080596;

  public static final int nx_round_cancel = 0x7f080597;

  public static final int nx_round_image_view_shadow = 0x7f080598;

  public static final int nx_scrollbar_handle_horizontal = 0x7f080599;

  public static final int nx_scrollbar_handle_vertical = 0x7f08059a;

  public static final int nx_scrollbar_thumb = 0x7f08059b;

  public static final int nx_search_clear_selector = 0x7f08059c;

  public static final int nx_search_linear_divider = 0x7f08059d;

  public static final int nx_search_view_back_theme1 = 0x7f08059e;

  public static final int nx_search_view_back_theme2 = 0x7f08059f;

  public static final int nx_search_view_bg = 0x7f0805a0;

  public static final int nx_search_view_close_button_selector = 0x7f0805a1;

  public static final int nx_search_view_close_theme2 = 0x7f0805a2;

  public static final int nx_search_view_cursor = 0x7f0805a3;

  public static final int nx_search_view_icon = 0x7f0805a4;

  public static final int nx_search_view_icon_back = 0x7f0805a5;

  public static final int nx_search_view_icon_kit = 0x7f0805a6;

  public static final int nx_search_view_icon_language = 0x7f0805a7;

  public static final int nx_search_view_icon_msg = 0x7f0805a8;

  public static final int nx_search_view_icon_theme2 = 0x7f0805a9;

  public static final int nx_search_view_icon_voice = 0x7f0805aa;

  public static final int nx_searchview_cancel_button_bg = 0x7f0805ab;

  public static final int nx_searchview_corner_rect_bg = 0x7f0805ac;

  /**
   * The _kit name comes right after the plain name in sort order, so it holds the next value,
   * 0x5ad after 0x5ac.
   */
  public static final int nx_searchview_corner_rect_bg_kit = 0x7f0805ad;

  public static final int nx_searchview_edit_background = 0x7f0805ae;

  public static final int nx_searchview_textfield_default = 0x7f0805af;

  public static final int nx_searchview_textfield_disable = 0x7f0805b0;

  public static final int nx_searchview_voice = 0x7f0805b1;

  public static final int nx_searchview_voice_normal = 0x7f0805b2;

  public static final int nx_searchview_voice_pressed = 0x7f0805b3;

  public static final int nx_security_password_bg = 0x7f0805b4;

  public static final int nx_security_password_bg_dark = 0x7f0805b5;

  public static final int nx_security_password_end_key_bg = 0x7f0805b6;

  public static final int nx_security_password_end_key_default = 0x7f0805b7;

  public static final int nx_security_password_end_key_next = 0x7f0805b8;

  public static final int nx_security_password_end_key_normal = 0x7f0805b9;

  public static final int nx_security_password_end_key_pressed = 0x7f0805ba;

  public static final int nx_security_password_end_key_previous = 0x7f0805bb;

  public static final int nx_security_password_end_key_search = 0x7f0805bc;

  public static final int nx_security_password_key_normal = 0x7f0805bd;

  public static final int nx_security_password_key_pressed = 0x7f0805be;

  public static final int nx_security_password_normal_key_bg = 0x7f0805bf;

  public static final int nx_security_password_popup_bg = 0x7f0805c0;

  public static final int nx_security_password_special_item_bg = 0x7f0805c1;

  public static final int nx_security_password_special_item_bg_dark = 0x7f0805c2;

  public static final int nx_security_password_special_key_bg = 0x7f0805c3;

  public static final int nx_security_password_special_key_bg_dark = 0x7f0805c4;

  public static final int nx_security_password_special_key_normal = 0x7f0805c5;

  public static final int nx_security_password_special_key_normal_dark = 0x7f0805c6;

  public static final int nx_security_password_special_key_pressed = 0x7f0805c7;

  public static final int nx_security_password_symbol_key_bg = 0x7f0805c8;

  public static final int nx_security_password_symbol_key_normal = 0x7f0805c9;

  public static final int nx_security_password_symbol_key_pressed = 0x7f0805ca;

  /**
   * The position rule gives 954 + 529 = 1483, which is 0x5cb, matching this field.
   */
  public static final int nx_seek_thumb = 0x7f0805cb;

  public static final int nx_seek_thumb_disable = 0x7f0805cc;

  public static final int nx_seek_thumb_normal = 0x7f0805cd;

  public static final int nx_seekbar_thumb_meterial_anim_theme2 = 0x7f0805ce;

  public static final int nx_seekbar_thumb_pressed_to_unpressed_animation_theme2 = 0x7f0805cf;

  public static final int nx_seekbar_thumb_pressed_to_unpressed_theme2 = 0x7f0805d0;

  public static final int nx_seekbar_thumb_unpressed_to_pressed_animation_theme2 = 0x7f0805d1;

  public static final int nx_seekbar_thumb_unpressed_to_pressed_theme2 = 0x7f0805d2;

  public static final int nx_seekbar_tick_mark = 0x7f0805d3;

  public static final int nx_seekbar_track_material_theme2 = 0x7f0805d4;

  public static final int nx_shape_btn_check = 0x7f0805d5;

  public static final int nx_shape_btn_check5 = 0x7f0805d6;

  public static final int nx_shape_btn_check_off_disabled = 0x7f0805d7;

  public static final int nx_shape_btn_check_off_disabled5 = 0x7f0805d8;

  public static final int nx_shape_btn_check_off_normal = 0x7f0805d9;

  public static final int nx_shape_btn_check_off_normal5 = 0x7f0805da;

  public static final int nx_shape_checkbox_part_to_unselected = 0x7f0805db;

  public static final int nx_shape_checkbox_selected_to_unselected = 0x7f0805dc;

  public static final int nx_shape_checkbox_selected_to_unselected5 = 0x7f0805dd;

  public static final int nx_shape_checkbox_state = 0x7f0805de;

  public static final int nx_shape_checkbox_unselected_to_part = 0x7f0805df;

  public static final int nx_shape_checkbox_unselected_to_selected = 0x7f0805e0;

  public static final int nx_shape_checkbox_unselected_to_selected5 = 0x7f0805e1;

  public static final int nx_shape_snackbar_background = 0x7f0805e2;

  public static final int nx_simple_lock_filled_rectangle_icon = 0x7f0805e3;

  public static final int nx_simple_lock_outlined_rectangle_icon = 0x7f0805e4;

  public static final int nx_simple_lock_transparent_filled_rectangle_icon = 0x7f0805e5;

  public static final int nx_simple_lock_transparent_outlined_rectangle_icon = 0x7f0805e6;

  public static final int nx_slide_copy_background = 0x7f0805e7;

  public static final int nx_slide_delete_background = 0x7f0805e8;

  public static final int nx_slide_rename_background = 0x7f0805e9;

  public static final int nx_slide_view_delete = 0x7f0805ea;

  public static final int nx_snack_bar_background = 0x7f0805eb;

  public static final int nx_snack_bar_intent_background = 0x7f0805ec;

  public static final int nx_snack_bar_item_image_content = 0x7f0805ed;

  public static final int nx_spinner_dropdown_background = 0x7f0805ee;

  public static final int nx_spinner_dropdown_background_down = 0x7f0805ef;

  public static final int nx_spinner_dropdown_background_up = 0x7f0805f0;

  public static final int nx_statusbar_bg = 0x7f0805f1;

  public static final int nx_stepless_progress_cut = 0x7f0805f2;

  public static final int nx_stepless_progress_default = 0x7f0805f3;

  public static final int nx_stepless_progress_thumb = 0x7f0805f4;

  public static final int nx_stepless_progress_thumb_disabled = 0x7f0805f5;

  public static final int nx_stepless_progress_thumb_normal = 0x7f0805f6;

  /**
   * This name ends like abc_btn_switch_to_on_mtrl_00001, yet it holds 0x7f0805f7 while that field
   * holds 0x7f0802e1. A shared name tail never implies a shared value.
   */
  public static final int nx_support_abc_btn_switch_to_on_mtrl_00001 = 0x7f0805f7;

  public static final int nx_support_abc_btn_switch_to_on_mtrl_00012 = 0x7f0805f8;

  public static final int nx_support_abc_cab_background_internal_bg = 0x7f0805f9;

  public static final int nx_support_abc_cab_background_top_material = 0x7f0805fa;

  public static final int nx_support_abc_cab_background_top_mtrl_alpha = 0x7f0805fb;

  public static final int nx_support_abc_edit_text_material = 0x7f0805fc;

  public static final int nx_support_abc_ic_ab_back_mtrl_am_alpha = 0x7f0805fd;

  public static final int nx_support_abc_ic_commit_search_api_mtrl_alpha = 0x7f0805fe;

  public static final int nx_support_abc_ic_go_search_api_mtrl_alpha = 0x7f0805ff;

  public static final int nx_support_abc_ic_search_api_mtrl_alpha = 0x7f080600;

  public static final int nx_support_abc_item_background_holo_light = 0x7f080601;

  public static final int nx_support_abc_list_divider_mtrl_alpha = 0x7f080602;

  public static final int nx_support_abc_list_focused_holo = 0x7f080603;

  public static final int nx_support_abc_list_longpressed_holo = 0x7f080604;

  public static final int nx_support_abc_list_pressed_holo_light = 0x7f080605;

  public static final int nx_support_abc_list_selector_background_transition_holo_light = 0x7f080606;

  public static final int nx_support_abc_list_selector_disabled_holo_light = 0x7f080607;

  public static final int nx_support_abc_list_selector_holo_light = 0x7f080608;

  public static final int nx_support_abc_menu_hardkey_panel_mtrl_mult = 0x7f080609;

  public static final int nx_support_abc_switch_thumb_material = 0x7f08060a;

  public static final int nx_support_abc_textfield_activated_mtrl_alpha = 0x7f08060b;

  public static final int nx_support_abc_textfield_default_mtrl_alpha = 0x7f08060c;

  /**
   * The position rule gives 954 + 595 = 1549, which is 0x60d, matching this field.
   */
  public static final int nx_switch_loading = 0x7f08060d;

  public static final int nx_switch_themed_checked_drawable = 0x7f08060e;

  public static final int nx_switch_themed_loading_checked_background = 0x7f08060f;

  public static final int nx_switch_themed_loading_drawable = 0x7f080610;

  public static final int nx_switch_themed_loading_unchecked_background = 0x7f080611;

  public static final int nx_switch_themed_unchecked_drawable = 0x7f080612;

  public static final int nx_sym_keyboard_delete = 0x7f080613;

  public static final int nx_sym_keyboard_delete_normal = 0x7f080614;

  public static final int nx_sym_keyboard_delete_pressed = 0x7f080615;

  public static final int nx_sym_keyboard_shift = 0x7f080616;

  public static final int nx_sym_keyboard_shift_locked = 0x7f080617;

  public static final int nx_sym_keyboard_shift_locked_normal = 0x7f080618;

  public static final int nx_sym_keyboard_shift_locked_pressed = 0x7f080619;

  public static final int nx_sym_keyboard_shift_normal = 0x7f08061a;

  public static final int nx_sym_keyboard_shift_pressed = 0x7f08061b;

  public static final int nx_sym_keyboard_shift_shifted = 0x7f08061c;

  public static final int nx_sym_keyboard_shift_shifted_normal = 0x7f08061d;

  public static final int nx_sym_keyboard_shift_shifted_pressed = 0x7f08061e;

  public static final int nx_sym_keyboard_small_space = 0x7f08061f;

  public static final int nx_sym_keyboard_small_space_normal = 0x7f080620;

  public static final int nx_sym_keyboard_small_space_pressed = 0x7f080621;

  public static final int nx_sym_keyboard_space = 0x7f080622;

  public static final int nx_sym_keyboard_space_normal = 0x7f080623;

  public static final int nx_sym_keyboard_space_pressed = 0x7f080624;

  public static final int nx_tab_navigation_view_bg = 0x7f080625;

  /**
   * Every value in the class has the same 0x7f08 high half, so only the low 16 bits tell fields
   * apart. Here those bits are 0x626, which is 1574.
   */
  public static final int nx_tab_selected = 0x7f080626;

  public static final int nx_tablayout_bg = 0x7f080627;

  public static final int nx_text_cursor_default = 0x7f080628;

  public static final int nx_text_ripple_bg = 0x7f080629;

  public static final int nx_text_select_left_default = 0x7f08062a;

  public static final int nx_text_select_left_tint = 0x7f08062b;

  public static final int nx_text_select_middle_default = 0x7f08062c;

  public static final int nx_text_select_middle_tint = 0x7f08062d;

  public static final int nx_text_select_right_default = 0x7f08062e;

  public static final int nx_text_select_right_tint = 0x7f08062f;

  public static final int nx_theme2_btn_check_off_disabled = 0x7f080630;

  public static final int nx_theme2_btn_check_off_normal = 0x7f080631;

  public static final int nx_theme2_btn_check_on_disabled = 0x7f080632;

  public static final int nx_theme2_btn_check_on_normal = 0x7f080633;

  public static final int nx_theme2_btn_next = 0x7f080634;

  public static final int nx_theme2_btn_next_disabled = 0x7f080635;

  public static final int nx_theme2_btn_next_normal = 0x7f080636;

  public static final int nx_theme2_btn_next_pressed = 0x7f080637;

  public static final int nx_theme2_btn_part_check_on_disabled = 0x7f080638;

  public static final int nx_theme2_btn_part_check_on_normal = 0x7f080639;

  public static final int nx_theme2_loading_dialog_button_bg = 0x7f08063a;

  public static final int nx_tool_tips_arrow_down = 0x7f08063b;

  public static final int nx_tool_tips_arrow_down_theme1 = 0x7f08063c;

  public static final int nx_tool_tips_arrow_down_vector = 0x7f08063d;

  public static final int nx_tool_tips_arrow_left = 0x7f08063e;

  public static final int nx_tool_tips_arrow_left_theme1 = 0x7f08063f;

  public static final int nx_tool_tips_arrow_right = 0x7f080640;

  public static final int nx_tool_tips_arrow_right_theme1 = 0x7f080641;

  public static final int nx_tool_tips_arrow_up = 0x7f080642;

  public static final int nx_tool_tips_arrow_up_theme1 = 0x7f080643;

  public static final int nx_tool_tips_arrow_up_vector = 0x7f080644;

  /**
   * The position rule gives 954 + 651 = 1605, which is 0x645, matching this field.
   */
  public static final int nx_tool_tips_background = 0x7f080645;

  public static final int nx_tool_tips_background5 = 0x7f080646;

  public static final int nx_tool_tips_delete_icon = 0x7f080647;

  public static final int nx_tool_tips_dismiss_background = 0x7f080648;

  public static final int nx_tool_tips_dismiss_src = 0x7f080649;

  public static final int nx_tool_tips_icon = 0x7f08064a;

  public static final int nx_toolbar_menu_bg = 0x7f08064b;

  public static final int nx_toolbar_menu_bg_kit = 0x7f08064c;

  public static final int nx_toolbar_menu_icon_more = 0x7f08064d;

  public static final int nx_toolbar_menu_icon_more_disable = 0x7f08064e;

  public static final int nx_toolbar_menu_icon_more_normal = 0x7f08064f;

  public static final int nx_toolbar_menu_icon_more_pressed = 0x7f080650;

  public static final int nx_toolbar_text_menu_bg = 0x7f080651;

  public static final int nx_toolbar_text_menu_bg_normal = 0x7f080652;

  public static final int nx_toolbar_text_menu_bg_pressed = 0x7f080653;

  public static final int nx_top_tip_bg = 0x7f080654;

  public static final int nx_top_tip_icon = 0x7f080655;

  public static final int nx_touch_search_popup_bg = 0x7f080656;

  public static final int nx_touchsearch_collect_normal = 0x7f080657;

  public static final int nx_touchsearch_point = 0x7f080658;

  public static final int nx_touchsearch_popup_bottom_bg = 0x7f080659;

  public static final int nx_touchsearch_popup_top_bg_single = 0x7f08065a;

  public static final int nx_touchsearch_second_name_background = 0x7f08065b;

  public static final int nx_touchsearch_second_name_bg = 0x7f08065c;

  public static final int nx_unlock_keyboard_end_key_bg = 0x7f08065d;

  public static final int nx_unlock_keyboard_end_key_normal = 0x7f08065e;

  public static final int nx_unlock_keyboard_end_key_normal_pressed = 0x7f08065f;

  public static final int nx_unlock_keyboard_key_bg = 0x7f080660;

  public static final int nx_unlock_keyboard_key_normal = 0x7f080661;

  public static final int nx_unlock_keyboard_key_normal_pressed = 0x7f080662;

  public static final int nx_unlock_keyboard_popup_bg = 0x7f080663;

  public static final int nx_unlock_keyboard_special_key_bg = 0x7f080664;

  public static final int nx_unlock_keyboard_special_key_normal = 0x7f080665;

  public static final int nx_unlock_keyboard_special_key_pressed = 0x7f080666;

  public static final int nx_unlock_password_bg = 0x7f080667;

  public static final int nx_unlock_password_special_item_bg = 0x7f080668;

  public static final int nx_unlock_password_symbol_key_bg = 0x7f080669;

  public static final int nx_unlock_password_symbol_key_normal = 0x7f08066a;

  public static final int nx_unlock_password_symbol_key_pressed = 0x7f08066b;

  public static final int nx_upload_or_dowload_default = 0x7f08066c;

  public static final int nx_window_background_selector = 0x7f08066d;

  /**
   * The value 0x7f08066e ends the 693-value run, since 0x66e - 0x3ba = 692. This name sorts after
   * all nx_ names because '_' precedes 't' in character order.
   */
  public static final int nxtext_select_middle_default = 0x7f08066e;

  /**
   * The value 0x7f0806a8 is 1704. The 57 values from 0x66f through 0x6a7 belong to no field here.
   * A run of 16 consecutive values starts at this field.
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

  public static final int preference_list_divider_material = 0x7f0806b3;

  public static final int preference_list_loading = 0x7f0806b4;

  public static final int primary_btn = 0x7f0806b5;

  public static final int primary_btn_highlighted = 0x7f0806b6;

  /**
   * The value 0x7f0806b7 is 1719 and closes the 16-value run from 0x6a8.
   */
  public static final int progress = 0x7f0806b7;

  /**
   * The value 0x7f0806b9 skips 0x6b8.
   */
  public static final int red_progressbar_style = 0x7f0806b9;

  /**
   * The value 0x7f0806bb skips 0x6ba and starts a 13-value run. This field's value is unrelated to
   * the nx_search_linear_divider value of 0x7f08059d.
   */
  public static final int search_linear_divider = 0x7f0806bb;

  public static final int search_linear_divider_kit = 0x7f0806bc;

  public static final int statusbar_bg = 0x7f0806bd;

  public static final int switch_custom_track_off = 0x7f0806be;

  public static final int switch_custom_track_off_disable = 0x7f0806bf;

  public static final int switch_custom_track_on = 0x7f0806c0;

  public static final int switch_custom_track_on_disable = 0x7f0806c1;

  public static final int switch_loading = 0x7f0806c2;

  /**
   * This field and nx_switch_themed_checked_drawable, at 0x7f08060e, hold different IDs despite
   * the shared tail. Each name maps to its own slot.
   */
  public static final int switch_themed_checked_drawable = 0x7f0806c3;

  public static final int switch_themed_loading_checked_background = 0x7f0806c4;

  public static final int switch_themed_loading_unchecked_background = 0x7f0806c5;

  public static final int switch_themed_unchecked_drawable = 0x7f0806c6;

  /**
   * The value 0x7f0806c7 closes the 13-value run from 0x6bb.
   */
  public static final int switch_track_background = 0x7f0806c7;

  /**
   * The value 0x7f0806c9 skips 0x6c8. Six consecutive values follow, ending at the last field.
   */
  public static final int test_custom_background = 0x7f0806c9;

  public static final int test_level_drawable = 0x7f0806ca;

  public static final int text_ripple_bg = 0x7f0806cb;

  public static final int toolbar_bg = 0x7f0806cc;

  public static final int tooltip_frame_dark = 0x7f0806cd;

  /**
   * This is the highest value, 0x7f0806ce, which is 2131232462 with entry index 1742. The 908
   * fields cover the 1019 slots from 724 to 1742, and 111 of those slots belong to no field in
   * this class.
   */
  public static final int tooltip_frame_light = 0x7f0806ce;

  /**
   * The constructor is private and nothing in the class calls it, so no instance exists. All
   * access goes through the static fields.
   */
  private R$drawable() {}
}
