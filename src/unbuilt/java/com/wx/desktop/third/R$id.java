/*
 * Declares a flat set of integer identifiers as compile-time constants in one holder class that
 * has no behaviour, no mutable state and no required call order. Every value shares the same upper
 * half, 0x7f09, and the lower half rises from 0x0001 to 0x0434 in step with the field names sorted
 * by character code. Other code reads these fields directly, and the compiler copies each constant
 * value into the code that uses it. A changed value therefore reaches a caller only when that
 * caller is recompiled. Because the values are distinct constant expressions, they can serve as
 * switch case labels without clashing.
 */
package com.wx.desktop.third;

/**
 * The class is final and its only constructor is private, so it is a static namespace. Nothing can
 * subclass it, code outside it cannot create an instance, and every member is reached through the
 * class name.
 */
public final class R$id {
  /**
   * This is the smallest value in the class, 0x7f090001, which is 2131296257 in decimal. The lower
   * half starts at 1 rather than 0, and every value is positive. A lookup that yields 0 or any
   * negative int can never equal one of these fields.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * The values are not contiguous: this one jumps from 0x7f090002 to 0x7f090006. Code must never
   * derive one identifier from another by adding an offset. The only reliable way to get a value
   * is to name its field.
   */
  public static final int NO_DEBUG = 0x7f090006;

  /**
   * The NX-prefixed names sort after NO_DEBUG because the second characters compare as 'O' (0x4F)
   * before 'X' (0x58). The same character-code ordering fixes where every later field falls.
   */
  public static final int NXalert_dialog_bottom_space = 0x7f090007;

  /**
   * Within the NX group, names sort by their next differing letter. For example,
   * NXalert_dialog_bottom_space (0x07) comes before NXfill_parent (0x14) because 'a' is less than
   * 'f'. The values between them are not assigned to any field declared in this class.
   */
  public static final int NXfill_parent = 0x7f090014;

  public static final int NXitem_touch_helper_previous_elevation = 0x7f090016;

  public static final int NXlarge = 0x7f090017;

  public static final int NXlistPanel = 0x7f090019;

  /**
   * NXmatch_parent (0x1a) precedes NXmedium (0x1b) because at the third letter 'a' sorts before
   * 'e'. Adjacent values only mean adjacent names, not any relation in meaning.
   */
  public static final int NXmatch_parent = 0x7f09001a;

  public static final int NXmedium = 0x7f09001b;

  public static final int NXnoPoint = 0x7f09001c;

  public static final int NXoption_dialog_divider = 0x7f09001d;

  /**
   * NXpointWithNum (0x1e) precedes NXponitOnly (0x1f) because "poi" sorts before "pon". Java field
   * names are matched exactly, so any reference must use each spelling as it stands.
   */
  public static final int NXpointWithNum = 0x7f09001e;

  public static final int NXponitOnly = 0x7f09001f;

  public static final int NXsearch_icon = 0x7f090022;

  public static final int NXsearch_src = 0x7f090023;

  public static final int NXsearch_src_icon = 0x7f090024;

  public static final int NXsmall = 0x7f090025;

  /**
   * This name differs from summary_text2 (0x7f090371) only by its NX prefix, yet its value is
   * different. The two fields cannot be swapped for one another in a comparison or lookup.
   */
  public static final int NXsummary_text2 = 0x7f090028;

  public static final int NXsupport_action_bar_activity_content = 0x7f090029;

  public static final int NXsupport_action_bar_spinner = 0x7f09002a;

  public static final int NXsupport_action_menu_divider = 0x7f09002b;

  public static final int NXsupport_action_menu_presenter = 0x7f09002c;

  public static final int NXsupport_home = 0x7f09002d;

  public static final int NXsupport_progress_circular = 0x7f09002e;

  public static final int NXsupport_progress_horizontal = 0x7f09002f;

  public static final int NXsupport_split_action_bar = 0x7f090030;

  public static final int NXsupport_up = 0x7f090031;

  public static final int NXwrap_content = 0x7f090033;

  /**
   * The uppercase-initial block continues in letter order: N names end at 0x33, and the S names
   * start at 0x35. Underscores and capitals inside these names follow the same character-code
   * comparison as the lowercase names.
   */
  public static final int SHOW_ALL = 0x7f090035;

  public static final int SHOW_PATH = 0x7f090036;

  public static final int SHOW_PROGRESS = 0x7f090037;

  public static final int TOP_END = 0x7f090039;

  public static final int TOP_START = 0x7f09003a;

  /**
   * This is the first lowercase-initial name. Every name that begins with an uppercase letter
   * sorts before every name that begins with a lowercase one, because 'Z' (0x5A) is less than 'a'
   * (0x61). That is why TOP_START (0x3a) is immediately followed by this field at 0x3b.
   */
  public static final int abl = 0x7f09003b;

  public static final int accelerate = 0x7f09003c;

  public static final int accessibility_action_clickable_span = 0x7f09003d;

  /**
   * The accessibility_custom_action fields form an unbroken run of 32 values, from 0x3e to 0x5d
   * (0x5d − 0x3e = 31). They are ordered by the text of the suffix, not by its number: _1 is 0x3f,
   * _10 is 0x40 and _2 is 0x4a. An index therefore cannot be added to _0 to reach the matching
   * field.
   */
  public static final int accessibility_custom_action_0 = 0x7f09003e;

  public static final int accessibility_custom_action_1 = 0x7f09003f;

  /**
   * Worked example of the text ordering: _0 + 2 gives 0x40, which is this _10 field, not _2.
   * Likewise _0 + 20 gives 0x52, which is _27. Code that maps a number to one of these fields
   * needs an explicit table, such as an array built from the fields in numeric order.
   */
  public static final int accessibility_custom_action_10 = 0x7f090040;

  public static final int accessibility_custom_action_11 = 0x7f090041;

  public static final int accessibility_custom_action_12 = 0x7f090042;

  public static final int accessibility_custom_action_13 = 0x7f090043;

  public static final int accessibility_custom_action_14 = 0x7f090044;

  public static final int accessibility_custom_action_15 = 0x7f090045;

  public static final int accessibility_custom_action_16 = 0x7f090046;

  public static final int accessibility_custom_action_17 = 0x7f090047;

  public static final int accessibility_custom_action_18 = 0x7f090048;

  public static final int accessibility_custom_action_19 = 0x7f090049;

  /**
   * _2 lands at 0x4a, after all ten of _10 through _19. The string "2" sorts after "19" because
   * the first characters compare as '2' against '1'.
   */
  public static final int accessibility_custom_action_2 = 0x7f09004a;

  public static final int accessibility_custom_action_20 = 0x7f09004b;

  public static final int accessibility_custom_action_21 = 0x7f09004c;

  public static final int accessibility_custom_action_22 = 0x7f09004d;

  public static final int accessibility_custom_action_23 = 0x7f09004e;

  public static final int accessibility_custom_action_24 = 0x7f09004f;

  public static final int accessibility_custom_action_25 = 0x7f090050;

  public static final int accessibility_custom_action_26 = 0x7f090051;

  public static final int accessibility_custom_action_27 = 0x7f090052;

  public static final int accessibility_custom_action_28 = 0x7f090053;

  public static final int accessibility_custom_action_29 = 0x7f090054;

  public static final int accessibility_custom_action_3 = 0x7f090055;

  /**
   * _30 and _31 (0x56 and 0x57) come directly after _3 (0x55). This is because a shorter string
   * that is a prefix of a longer one sorts first. The run then resumes with _4 at 0x58.
   */
  public static final int accessibility_custom_action_30 = 0x7f090056;

  public static final int accessibility_custom_action_31 = 0x7f090057;

  public static final int accessibility_custom_action_4 = 0x7f090058;

  public static final int accessibility_custom_action_5 = 0x7f090059;

  public static final int accessibility_custom_action_6 = 0x7f09005a;

  public static final int accessibility_custom_action_7 = 0x7f09005b;

  public static final int accessibility_custom_action_8 = 0x7f09005c;

  /**
   * _9 closes the run at 0x5d, the largest value in the group. A range check from 0x3e to 0x5d
   * inclusive covers exactly these 32 fields, but the position inside that range does not equal
   * the suffix number.
   */
  public static final int accessibility_custom_action_9 = 0x7f09005d;

  /**
   * action0 (0x5e) precedes every action_ name because the digit '0' (0x30) sorts before '_'
   * (0x5F).
   */
  public static final int action0 = 0x7f09005e;

  /**
   * From action_bar (0x5f) to action_mode_close_button (0x6e), the values run unbroken, 16 in all.
   * A bare name sorts before its own extensions, so action_bar is 0x5f and
   * action_bar_activity_content is 0x60.
   */
  public static final int action_bar = 0x7f09005f;

  public static final int action_bar_activity_content = 0x7f090060;

  public static final int action_bar_container = 0x7f090061;

  public static final int action_bar_root = 0x7f090062;

  public static final int action_bar_spinner = 0x7f090063;

  public static final int action_bar_subtitle = 0x7f090064;

  public static final int action_bar_title = 0x7f090065;

  public static final int action_container = 0x7f090066;

  public static final int action_context_bar = 0x7f090067;

  public static final int action_divider = 0x7f090068;

  public static final int action_image = 0x7f090069;

  public static final int action_menu_divider = 0x7f09006a;

  public static final int action_menu_presenter = 0x7f09006b;

  public static final int action_mode_bar = 0x7f09006c;

  public static final int action_mode_bar_stub = 0x7f09006d;

  public static final int action_mode_close_button = 0x7f09006e;

  /**
   * The value steps over 0x6f between action_mode_close_button (0x6e) and this field (0x70). This
   * is one more case where neighbouring fields do not differ by exactly one.
   */
  public static final int action_text = 0x7f090070;

  /**
   * actions sorts after action_text because at the seventh character '_' (0x5F) is less than 's'
   * (0x73). For the same reason, a name continuing with a lowercase letter follows names
   * continuing with an underscore.
   */
  public static final int actions = 0x7f090071;

  public static final int activity_chooser_view_content = 0x7f090072;

  public static final int activity_fragment_frame_layout = 0x7f090073;

  public static final int add = 0x7f090074;

  public static final int alertTitle = 0x7f090076;

  public static final int alert_title_scroll_view = 0x7f090077;

  public static final int aligned = 0x7f090078;

  public static final int all_checked = 0x7f09007a;

  public static final int amPm = 0x7f09007c;

  /**
   * animateToEnd and animateToStart (0x80, 0x81) come before the animated_ names. Once the shared
   * "animate" prefix ends, 'T' (0x54) sorts before 'd' (0x64).
   */
  public static final int animateToEnd = 0x7f090080;

  public static final int animateToStart = 0x7f090081;

  /**
   * The animated_ fields run from 0x82 to 0x8a without a break. Here the prefix is shared, so the
   * next differing letters decide the order: "cancel" comes before "hint", and "hint" before
   * "search".
   */
  public static final int animated_cancel = 0x7f090082;

  public static final int animated_cancel_button = 0x7f090083;

  public static final int animated_hint = 0x7f090084;

  public static final int animated_hint_layout = 0x7f090085;

  public static final int animated_hint_layout_inner = 0x7f090086;

  public static final int animated_hint_layout_search_voice = 0x7f090087;

  public static final int animated_search_icon = 0x7f090088;

  public static final int animated_search_icon_next = 0x7f090089;

  public static final int animated_search_view = 0x7f09008a;

  public static final int animator = 0x7f09008b;

  public static final int appbar = 0x7f09008c;

  public static final int appbar_layout = 0x7f09008d;

  public static final int arc = 0x7f09008e;

  public static final int asConfigured = 0x7f09008f;

  public static final int assignment = 0x7f090090;

  public static final int async = 0x7f090091;

  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart take consecutive values 0x92 to
   * 0x95. Each name is a prefix of the next, or differs from it only in the last word, so the
   * shorter one always sorts first.
   */
  public static final int auto = 0x7f090092;

  public static final int autoComplete = 0x7f090093;

  public static final int autoCompleteToEnd = 0x7f090094;

  public static final int autoCompleteToStart = 0x7f090095;

  public static final int automatic = 0x7f090096;

  public static final int back_iv = 0x7f090097;

  public static final int barrier = 0x7f090098;

  public static final int baseline = 0x7f090099;

  public static final int blocking = 0x7f09009f;

  public static final int body = 0x7f0900a0;

  public static final int bottom = 0x7f0900a1;

  public static final int bottom_bar = 0x7f0900a2;

  public static final int bottom_sheet_dialog = 0x7f0900a3;

  public static final int bottom_sheet_toolbar = 0x7f0900a4;

  public static final int bounce = 0x7f0900a5;

  /**
   * btn_cancel, btn_confirm and btn_dialog_one take 0xac, 0xad and 0xae. No field declared here
   * holds any value between bounce (0xa5) and btn_cancel.
   */
  public static final int btn_cancel = 0x7f0900ac;

  public static final int btn_confirm = 0x7f0900ad;

  public static final int btn_dialog_one = 0x7f0900ae;

  public static final int buttonPanel = 0x7f0900b2;

  public static final int button_layout = 0x7f0900b3;

  public static final int cancel_action = 0x7f0900b4;

  public static final int cancel_button = 0x7f0900b5;

  public static final int cancel_divider = 0x7f0900b6;

  public static final int cancel_ll = 0x7f0900b7;

  public static final int cancel_tv = 0x7f0900b8;

  /**
   * center (0xb9), centerCrop (0xba) and centerInside (0xbb) are adjacent. An uppercase
   * continuation such as 'C' (0x43) or 'I' (0x49) sorts before '_' (0x5F).
   */
  public static final int center = 0x7f0900b9;

  public static final int centerCrop = 0x7f0900ba;

  public static final int centerInside = 0x7f0900bb;

  /**
   * center_vertical follows the camelCase center names, which come first for the reason given
   * above. It is at 0xbf, so it steps over 0xbc through 0xbe after centerInside.
   */
  public static final int center_vertical = 0x7f0900bf;

  public static final int chain = 0x7f0900c0;

  public static final int changeable_dialog_custom_container = 0x7f0900c4;

  public static final int changeable_dialog_message_container = 0x7f0900c5;

  public static final int changeable_dialog_message_view = 0x7f0900c6;

  public static final int check_box_layout = 0x7f0900c7;

  /**
   * checkbox through checkedtextview take 0xc8 to 0xcf in name order. Each underscore-suffixed
   * checkbox_ name follows the bare checkbox, and checked comes after them all because 'e' sorts
   * after 'b'.
   */
  public static final int checkbox = 0x7f0900c8;

  public static final int checkbox_custom = 0x7f0900c9;

  public static final int checkbox_layout = 0x7f0900ca;

  public static final int checkbox_password = 0x7f0900cb;

  public static final int checkbox_summary = 0x7f0900cc;

  public static final int checkbox_title = 0x7f0900cd;

  public static final int checked = 0x7f0900ce;

  public static final int checkedtextview = 0x7f0900cf;

  /**
   * chip (0xd0), chip1 (0xd1), chip2 (0xd2), chip3 (0xd3) and chip_group (0xd4) are consecutive.
   * The digits sort before '_', so the numbered names sit between the bare name and chip_group.
   */
  public static final int chip = 0x7f0900d0;

  public static final int chip1 = 0x7f0900d1;

  public static final int chip2 = 0x7f0900d2;

  public static final int chip3 = 0x7f0900d3;

  public static final int chip_group = 0x7f0900d4;

  public static final int chronometer = 0x7f0900d5;

  public static final int circle = 0x7f0900d6;

  public static final int circle_center = 0x7f0900d7;

  public static final int clear_text = 0x7f0900d8;

  public static final int click = 0x7f0900d9;

  public static final int clockwise = 0x7f0900dd;

  public static final int close = 0x7f0900de;

  public static final int code_container_edittext = 0x7f0900e1;

  public static final int code_container_layout = 0x7f0900e2;

  public static final int collapsable = 0x7f0900e4;

  /**
   * The color_ fields occupy 0xe6 to 0xf0. Their names are matched exactly as written, including
   * spellings such as alertdailog. A reference with any other spelling does not compile against
   * this class.
   */
  public static final int color_alert_dialog_list_divider = 0x7f0900e6;

  public static final int color_delete_alert_dialog_divider = 0x7f0900e7;

  public static final int color_sau_dialog_descrpition = 0x7f0900e8;

  public static final int color_sau_dialog_network_prompt = 0x7f0900e9;

  public static final int color_sau_dialog_size = 0x7f0900ea;

  public static final int color_sau_dialog_vername = 0x7f0900eb;

  public static final int color_security_alertdailog_checkbox = 0x7f0900ec;

  public static final int color_security_alertdailog_message = 0x7f0900ed;

  public static final int color_security_alertdialog_statement = 0x7f0900ee;

  /**
   * color_snack_bar (0xef) precedes color_statusText_select (0xf0) because 'n' sorts before 't' at
   * the eighth character.
   */
  public static final int color_snack_bar = 0x7f0900ef;

  public static final int color_statusText_select = 0x7f0900f0;

  public static final int compress = 0x7f0900f1;

  public static final int confirm_button = 0x7f0900f2;

  public static final int confirm_tv = 0x7f0900f3;

  public static final int container = 0x7f0900f4;

  public static final int content = 0x7f0900f5;

  public static final int contentPanel = 0x7f0900f6;

  public static final int contentSv = 0x7f0900f7;

  public static final int contentTv = 0x7f0900f8;

  public static final int content_img = 0x7f0900f9;

  public static final int contiguous = 0x7f0900ff;

  public static final int coordinator = 0x7f090100;

  public static final int cos = 0x7f090102;

  /**
   * The coui_ names share their endings with the color_security_ fields at 0xec to 0xee, but hold
   * different values (0x103 to 0x105). Code that checks one group does not match the other.
   */
  public static final int coui_security_alertdailog_checkbox = 0x7f090103;

  public static final int coui_security_alertdailog_message = 0x7f090104;

  public static final int coui_security_alertdialog_statement = 0x7f090105;

  public static final int countdown_text = 0x7f090106;

  public static final int counterclockwise = 0x7f090107;

  public static final int custom = 0x7f090108;

  public static final int customPanel = 0x7f090109;

  public static final int custom_panel = 0x7f09010a;

  public static final int cut = 0x7f09010b;

  public static final int dash_line = 0x7f09010d;

  /**
   * The date_picker_ fields are consecutive from 0x111 to 0x116. The header names sort after
   * actions and before day_picker and year_picker because 'h' follows 'd' and precedes 'y'.
   */
  public static final int date_picker_actions = 0x7f090111;

  public static final int date_picker_day_picker = 0x7f090112;

  public static final int date_picker_header = 0x7f090113;

  public static final int date_picker_header_month = 0x7f090114;

  public static final int date_picker_header_month_layout = 0x7f090115;

  public static final int date_picker_year_picker = 0x7f090116;

  /**
   * day (0x117) precedes day_picker_view_pager (0x118) because a bare name sorts before its
   * underscore extension. The same prefix rule applies to month and month_grid, and to year and
   * year_picker.
   */
  public static final int day = 0x7f090117;

  public static final int day_picker_view_pager = 0x7f090118;

  public static final int decelerate = 0x7f090119;

  public static final int decelerateAndComplete = 0x7f09011a;

  public static final int decor_content_parent = 0x7f09011b;

  public static final int decrement = 0x7f09011c;

  public static final int default_activity_button = 0x7f09011d;

  public static final int default_value = 0x7f09011e;

  public static final int deltaRelative = 0x7f09011f;

  public static final int description = 0x7f090120;

  public static final int design_bottom_sheet = 0x7f090121;

  public static final int design_menu_item_action_area = 0x7f090122;

  public static final int design_menu_item_action_area_stub = 0x7f090123;

  public static final int design_menu_item_text = 0x7f090124;

  public static final int design_navigation_view = 0x7f090125;

  public static final int dialog_button = 0x7f090129;

  public static final int dialog_close = 0x7f09012a;

  public static final int dialog_layout = 0x7f09012b;

  public static final int dialog_panel = 0x7f09012c;

  public static final int disjoint = 0x7f090135;

  public static final int dismissIv = 0x7f090136;

  public static final int div = 0x7f090137;

  public static final int divide_line = 0x7f090138;

  public static final int divider_line = 0x7f090139;

  /**
   * The dl_ fields are consecutive, from 0x13a to 0x141, eight values in all. The name tails
   * decide their order: app_name, ctrl_bt, delete_bt, fail_tv, icon_iv, process_bar, process_tv,
   * status_tv.
   */
  public static final int dl_app_name_tv = 0x7f09013a;

  public static final int dl_ctrl_bt = 0x7f09013b;

  public static final int dl_delete_bt = 0x7f09013c;

  public static final int dl_fail_tv = 0x7f09013d;

  public static final int dl_icon_iv = 0x7f09013e;

  public static final int dl_process_bar = 0x7f09013f;

  public static final int dl_process_tv = 0x7f090140;

  public static final int dl_status_tv = 0x7f090141;

  public static final int dot = 0x7f090143;

  public static final int double_row_widget = 0x7f090144;

  public static final int download_progress = 0x7f090145;

  /**
   * dragDown through dragUp run from 0x146 to 0x14b, ordered by the capital letter after "drag":
   * D, E, L, R, S, U.
   */
  public static final int dragDown = 0x7f090146;

  public static final int dragEnd = 0x7f090147;

  public static final int dragLeft = 0x7f090148;

  public static final int dragRight = 0x7f090149;

  public static final int dragStart = 0x7f09014a;

  public static final int dragUp = 0x7f09014b;

  /**
   * drag_img (0x14c) comes after all the camelCase drag names because '_' (0x5F) sorts after every
   * uppercase letter. Uppercase letters end at 'Z' (0x5A).
   */
  public static final int drag_img = 0x7f09014c;

  public static final int dropdown_editable = 0x7f09014d;

  public static final int dropdown_menu = 0x7f09014e;

  public static final int dropdown_noneditable = 0x7f09014f;

  /**
   * easeIn, easeInOut and easeOut take 0x151, 0x152 and 0x153. easeIn is a prefix of easeInOut,
   * and "In" sorts before "Out".
   */
  public static final int easeIn = 0x7f090151;

  public static final int easeInOut = 0x7f090152;

  public static final int easeOut = 0x7f090153;

  public static final int edit_query = 0x7f090154;

  public static final int edit_text = 0x7f090155;

  public static final int edittext_container = 0x7f090156;

  public static final int edittext_dropdown_editable = 0x7f090157;

  public static final int edittext_dropdown_noneditable = 0x7f090158;

  public static final int elastic = 0x7f090159;

  public static final int end = 0x7f09015c;

  public static final int endToStart = 0x7f09015d;

  public static final int end_padder = 0x7f09015e;

  public static final int end_text = 0x7f09015f;

  public static final int enlarge = 0x7f090160;

  public static final int err_layout = 0x7f090163;

  public static final int err_text = 0x7f090164;

  public static final int error_img = 0x7f090165;

  public static final int error_img_anim = 0x7f090166;

  public static final int errview = 0x7f09016c;

  public static final int et_input_box1 = 0x7f09016d;

  public static final int expand = 0x7f09016f;

  public static final int expand_activities_button = 0x7f090170;

  public static final int expanded_menu = 0x7f090171;

  public static final int fade = 0x7f090172;

  public static final int fail = 0x7f090173;

  public static final int fill = 0x7f090174;

  public static final int filled = 0x7f090177;

  public static final int first_panel_container = 0x7f090178;

  public static final int fitCenter = 0x7f090179;

  public static final int fitEnd = 0x7f09017a;

  public static final int fitStart = 0x7f09017b;

  /**
   * fitXY is at 0x17d, so it steps over 0x17c after fitStart (0x17b). "fitX" sorts after "fitS"
   * because 'X' follows 'S'.
   */
  public static final int fitXY = 0x7f09017d;

  public static final int fixed = 0x7f09017e;

  /**
   * fixed, fixedCollapsed and fixedExpanded are consecutive at 0x17e to 0x180. The bare name comes
   * first, then 'C' before 'E'.
   */
  public static final int fixedCollapsed = 0x7f09017f;

  public static final int fixedExpanded = 0x7f090180;

  public static final int fl_container_title = 0x7f090181;

  public static final int fl_content = 0x7f090182;

  public static final int fl_root = 0x7f090183;

  public static final int flip = 0x7f090184;

  public static final int float_dialog_main_btn = 0x7f090185;

  public static final int float_dialog_sub_btn = 0x7f090186;

  public static final int floating = 0x7f090187;

  public static final int follow_btn = 0x7f090188;

  public static final int forever = 0x7f090189;

  public static final int four = 0x7f09018a;

  public static final int fragment_container = 0x7f09018b;

  public static final int fragment_container_view = 0x7f09018c;

  public static final int fragment_container_view_tag = 0x7f09018d;

  public static final int full = 0x7f09018f;

  public static final int fullscreen_header = 0x7f090190;

  public static final int ghost_view = 0x7f090191;

  public static final int ghost_view_holder = 0x7f090192;

  /**
   * This field is an ordinary int constant like the others in the class. Whatever uses it as a key
   * stores and compares this value alone.
   */
  public static final int glide_custom_view_target_tag = 0x7f090193;

  public static final int gone = 0x7f090194;

  public static final int group_divider = 0x7f090197;

  public static final int guideline = 0x7f09019a;

  public static final int hardware = 0x7f09019c;

  public static final int head = 0x7f09019d;

  public static final int header_container = 0x7f09019e;

  public static final int header_title = 0x7f09019f;

  public static final int home = 0x7f0901a1;

  public static final int honorRequest = 0x7f0901a3;

  public static final int hour = 0x7f0901a4;

  public static final int icon = 0x7f0901a5;

  public static final int icon_frame = 0x7f0901a6;

  public static final int icon_group = 0x7f0901a7;

  public static final int icon_left = 0x7f0901a8;

  public static final int icon_right = 0x7f0901a9;

  public static final int icon_right_two = 0x7f0901aa;

  public static final int id_tv_loadingmsg = 0x7f0901ab;

  public static final int ignore = 0x7f0901ad;

  public static final int ignoreRequest = 0x7f0901ae;

  public static final int image = 0x7f0901af;

  public static final int image_template = 0x7f0901b0;

  public static final int img_layout = 0x7f0901b3;

  public static final int img_red_dot = 0x7f0901b4;

  public static final int increment = 0x7f0901b5;

  public static final int indeterminate = 0x7f0901b6;

  public static final int indicator = 0x7f0901b7;

  public static final int info = 0x7f0901b8;

  public static final int input_count = 0x7f0901b9;

  public static final int input_layout = 0x7f0901ba;

  public static final int invisible = 0x7f0901bb;

  public static final int inward = 0x7f0901bc;

  public static final int italic = 0x7f0901be;

  public static final int item_name = 0x7f0901bf;

  /**
   * This field holds 0x7f0901c0, while NXitem_touch_helper_previous_elevation holds 0x7f090016.
   * The names share a suffix but are separate constants with different values.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f0901c0;

  public static final int item_value_1 = 0x7f0901c1;

  public static final int item_value_2 = 0x7f0901c2;

  public static final int itemdiver = 0x7f0901c3;

  public static final int iv_app_icon = 0x7f0901c4;

  public static final int iv_button_content_divider = 0x7f0901c5;

  public static final int iv_button_divider_1 = 0x7f0901c6;

  public static final int iv_button_divider_2 = 0x7f0901c7;

  public static final int iv_close = 0x7f0901c8;

  public static final int iv_detail_back = 0x7f0901c9;

  public static final int iv_float_close = 0x7f0901ca;

  public static final int iv_float_icon = 0x7f0901cb;

  public static final int iv_icon = 0x7f0901cc;

  public static final int iv_notice_content = 0x7f0901cd;

  public static final int iv_notice_title = 0x7f0901ce;

  public static final int iv_notice_title_close = 0x7f0901cf;

  public static final int iv_privacy_back = 0x7f0901d0;

  public static final int iv_security_button_content_divider = 0x7f0901d1;

  public static final int iv_snack_bar_icon = 0x7f0901d2;

  public static final int jumpToEnd = 0x7f0901d3;

  public static final int jumpToStart = 0x7f0901d4;

  public static final int jump_icon_red_dot = 0x7f0901d5;

  public static final int key_preview = 0x7f0901d6;

  /**
   * keyboard_view (0x1d7) precedes keyboardview (0x1d8) because '_' (0x5F) is less than 'v'
   * (0x76). The two names refer to distinct values.
   */
  public static final int keyboard_view = 0x7f0901d7;

  public static final int keyboardview = 0x7f0901d8;

  public static final int labeled = 0x7f0901d9;

  /**
   * large (0x1da) is separate from NXlarge (0x17). The same holds for medium and NXmedium, and for
   * small and NXsmall: each pair has two different values.
   */
  public static final int large = 0x7f0901da;

  public static final int layout = 0x7f0901db;

  public static final int layout_bar = 0x7f0901dc;

  public static final int layout_container = 0x7f0901dd;

  public static final int layout_left = 0x7f0901de;

  public static final int layout_right = 0x7f0901df;

  public static final int layout_right_two = 0x7f0901e0;

  public static final int layout_scroll_text = 0x7f0901e1;

  public static final int left = 0x7f0901e2;

  public static final int leftToRight = 0x7f0901e3;

  public static final int line = 0x7f0901e4;

  public static final int line1 = 0x7f0901e5;

  public static final int line1_text = 0x7f0901e6;

  public static final int line2_text = 0x7f0901e7;

  public static final int line3 = 0x7f0901e8;

  public static final int line3_text = 0x7f0901e9;

  public static final int linear = 0x7f0901ea;

  public static final int listMode = 0x7f0901eb;

  public static final int listPanel = 0x7f0901ec;

  public static final int list_divider = 0x7f0901ed;

  public static final int list_item = 0x7f0901ee;

  public static final int list_view = 0x7f0901ef;

  public static final int ll_dialog_container = 0x7f0901f0;

  public static final int ll_dialog_two_btn = 0x7f0901f1;

  public static final int ll_download = 0x7f0901f2;

  public static final int ll_float_content = 0x7f0901f3;

  public static final int ll_notice_title = 0x7f0901f4;

  public static final int loadingImageView = 0x7f0901f5;

  public static final int loading_container = 0x7f0901f6;

  public static final int loading_error_img = 0x7f0901f7;

  public static final int loading_layout = 0x7f0901f8;

  public static final int loading_progress = 0x7f0901f9;

  public static final int loadingview = 0x7f0901fa;

  public static final int ltr = 0x7f0901fd;

  public static final int main_layout = 0x7f0901fe;

  public static final int masked = 0x7f0901ff;

  /**
   * The material_ fields run from 0x200 to 0x212 without a break. Names built on material_clock_
   * come first, then material_hour_, material_label, material_minute_, material_textinput_ and
   * material_timepicker_, matching their text order.
   */
  public static final int material_clock_display = 0x7f090200;

  public static final int material_clock_face = 0x7f090201;

  public static final int material_clock_hand = 0x7f090202;

  public static final int material_clock_period_am_button = 0x7f090203;

  public static final int material_clock_period_pm_button = 0x7f090204;

  public static final int material_clock_period_toggle = 0x7f090205;

  public static final int material_hour_text_input = 0x7f090206;

  public static final int material_hour_tv = 0x7f090207;

  public static final int material_label = 0x7f090208;

  public static final int material_minute_text_input = 0x7f090209;

  public static final int material_minute_tv = 0x7f09020a;

  public static final int material_textinput_timepicker = 0x7f09020b;

  public static final int material_timepicker_cancel_button = 0x7f09020c;

  public static final int material_timepicker_container = 0x7f09020d;

  public static final int material_timepicker_edit_text = 0x7f09020e;

  public static final int material_timepicker_mode_button = 0x7f09020f;

  public static final int material_timepicker_ok_button = 0x7f090210;

  public static final int material_timepicker_view = 0x7f090211;

  public static final int material_value_index = 0x7f090212;

  public static final int matrix = 0x7f090213;

  public static final int media_actions = 0x7f090214;

  public static final int medium = 0x7f090215;

  public static final int menu_cancel = 0x7f090217;

  public static final int menu_save = 0x7f09021c;

  public static final int message = 0x7f09021d;

  public static final int message_tv = 0x7f09021e;

  public static final int message_view = 0x7f09021f;

  public static final int middle = 0x7f090220;

  public static final int mini = 0x7f090221;

  public static final int minute = 0x7f090222;

  public static final int month = 0x7f090223;

  public static final int month_grid = 0x7f090224;

  public static final int month_navigation_bar = 0x7f090225;

  public static final int month_navigation_fragment_toggle = 0x7f090226;

  public static final int month_navigation_next = 0x7f090227;

  public static final int month_navigation_previous = 0x7f090228;

  public static final int month_title = 0x7f090229;

  public static final int month_view = 0x7f09022a;

  public static final int more = 0x7f09022b;

  public static final int more_button = 0x7f09022c;

  public static final int motion_base = 0x7f09022d;

  public static final int moving = 0x7f09022e;

  /**
   * The mtrl_ fields form another unbroken run, from 0x22f to 0x245. Prefix grouping keeps related
   * names together, but only because they share leading characters, not because of any declared
   * relation.
   */
  public static final int mtrl_anchor_parent = 0x7f09022f;

  public static final int mtrl_calendar_day_selector_frame = 0x7f090230;

  public static final int mtrl_calendar_days_of_week = 0x7f090231;

  public static final int mtrl_calendar_frame = 0x7f090232;

  public static final int mtrl_calendar_main_pane = 0x7f090233;

  public static final int mtrl_calendar_months = 0x7f090234;

  public static final int mtrl_calendar_selection_frame = 0x7f090235;

  public static final int mtrl_calendar_text_input_frame = 0x7f090236;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090237;

  public static final int mtrl_card_checked_layer_id = 0x7f090238;

  public static final int mtrl_child_content_container = 0x7f090239;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09023a;

  public static final int mtrl_motion_snapshot_view = 0x7f09023b;

  public static final int mtrl_picker_fullscreen = 0x7f09023c;

  public static final int mtrl_picker_header = 0x7f09023d;

  public static final int mtrl_picker_header_selection_text = 0x7f09023e;

  public static final int mtrl_picker_header_title_and_selection = 0x7f09023f;

  public static final int mtrl_picker_header_toggle = 0x7f090240;

  public static final int mtrl_picker_text_input_date = 0x7f090241;

  public static final int mtrl_picker_text_input_range_end = 0x7f090242;

  public static final int mtrl_picker_text_input_range_start = 0x7f090243;

  public static final int mtrl_picker_title_text = 0x7f090244;

  public static final int mtrl_view_tag_bottom_padding = 0x7f090245;

  public static final int multi = 0x7f090246;

  public static final int multiply = 0x7f090247;

  public static final int nav_back = 0x7f090248;

  public static final int navigation_bar_item_active_indicator_view = 0x7f09024c;

  public static final int navigation_bar_item_icon_container = 0x7f09024d;

  public static final int navigation_bar_item_icon_view = 0x7f09024e;

  public static final int navigation_bar_item_labels_group = 0x7f09024f;

  public static final int navigation_bar_item_large_label_view = 0x7f090250;

  public static final int navigation_bar_item_small_label_view = 0x7f090251;

  public static final int navigation_header_container = 0x7f090252;

  public static final int nb_float_action = 0x7f090253;

  public static final int nearViewPager = 0x7f090254;

  public static final int near_statusText = 0x7f090255;

  public static final int network_error_tv1 = 0x7f090256;

  public static final int network_error_tv2 = 0x7f090257;

  public static final int next = 0x7f090259;

  public static final int noLine = 0x7f09025a;

  public static final int noPoint = 0x7f09025b;

  public static final int no_heard_close = 0x7f09025d;

  /**
   * nomal (0x25e), none (0x25f), none_checked (0x260) and normal (0x261) are consecutive. nomal
   * sorts first because 'm' precedes 'n', and none precedes normal because 'n' precedes 'r'. nomal
   * and normal are different fields with different values.
   */
  public static final int nomal = 0x7f09025e;

  public static final int none = 0x7f09025f;

  public static final int none_checked = 0x7f090260;

  public static final int normal = 0x7f090261;

  public static final int normalLable = 0x7f090262;

  public static final int normal_bottom_sheet_toolbar = 0x7f090263;

  public static final int notification_background = 0x7f090265;

  public static final int notification_main_column = 0x7f090266;

  public static final int notification_main_column_container = 0x7f090267;

  public static final int number = 0x7f090268;

  public static final int numberPassword = 0x7f090269;

  public static final int numberpicker_input = 0x7f09026a;

  /**
   * The lowercase nx names start here at 0x26b, far from the uppercase NX names at 0x07 to 0x33.
   * Java field names are case-sensitive, so the two groups never refer to the same field.
   * nxBigRoundButton precedes the nx_ names because 'B' sorts before '_'.
   */
  public static final int nxBigRoundButton = 0x7f09026b;

  public static final int nxDefaultSmallRoundButton = 0x7f09026c;

  public static final int nxDialog = 0x7f09026d;

  public static final int nxDropdown = 0x7f09026e;

  public static final int nxSmallCircleButton = 0x7f09026f;

  /**
   * The ending of this name also appears on color_alert_dialog_list_divider (0xe6), but this field
   * holds 0x270. Each prefix yields its own constant.
   */
  public static final int nx_alert_dialog_list_divider = 0x7f090270;

  public static final int nx_appbar_subtitle_content = 0x7f090271;

  public static final int nx_color_page_indicator_dot = 0x7f090272;

  public static final int nx_dialog_button_divider_1 = 0x7f090273;

  public static final int nx_dialog_button_divider_2 = 0x7f090274;

  public static final int nx_draggable_vertical_linear_layout = 0x7f090275;

  public static final int nx_floating_button_child_fab = 0x7f090276;

  public static final int nx_floating_button_label = 0x7f090277;

  public static final int nx_floating_button_label_container = 0x7f090278;

  public static final int nx_floating_button_main_fab = 0x7f090279;

  public static final int nx_global_theme = 0x7f09027a;

  public static final int nx_head_mark = 0x7f09027b;

  public static final int nx_icon = 0x7f09027c;

  public static final int nx_icon_container = 0x7f09027d;

  public static final int nx_keyboard_view_close = 0x7f09027e;

  public static final int nx_keyboard_view_detail = 0x7f09027f;

  public static final int nx_keyboard_view_text = 0x7f090280;

  public static final int nx_keyboard_view_top = 0x7f090281;

  public static final int nx_multilevel_preference_layout_bg = 0x7f090282;

  public static final int nx_near_preference_widget_avatar = 0x7f090283;

  public static final int nx_panel_content_layout = 0x7f090284;

  public static final int nx_popup_list_view = 0x7f090285;

  public static final int nx_preference = 0x7f090286;

  public static final int nx_preference_listview = 0x7f090287;

  public static final int nx_preference_widget_jump = 0x7f090288;

  public static final int nx_red_dot = 0x7f090289;

  public static final int nx_search_view_msg = 0x7f09028a;

  public static final int nx_search_view_msg_next = 0x7f09028b;

  public static final int nx_security_alert_dialog_checkbox = 0x7f09028c;

  public static final int nx_statusText1 = 0x7f09028d;

  public static final int nx_statusText2 = 0x7f09028e;

  public static final int nx_statusText3 = 0x7f09028f;

  public static final int nx_tail_mark = 0x7f090290;

  public static final int off = 0x7f090291;

  public static final int ok_tv = 0x7f090292;

  public static final int on = 0x7f090293;

  public static final int open = 0x7f090294;

  /**
   * The opos_mob_ fields are consecutive from 0x295 to 0x29b. Within that run, btn_ sorts before
   * txt_ and txt_ before video_ by their first differing letters.
   */
  public static final int opos_mob_btn_video_close = 0x7f090295;

  public static final int opos_mob_btn_video_sound = 0x7f090296;

  public static final int opos_mob_txt_video_count = 0x7f090297;

  public static final int opos_mob_txt_video_left_split = 0x7f090298;

  public static final int opos_mob_txt_video_right_split = 0x7f090299;

  public static final int opos_mob_video_btn_vip = 0x7f09029a;

  public static final int opos_mob_video_title_left = 0x7f09029b;

  public static final int option_dialog_divider = 0x7f09029c;

  public static final int outline = 0x7f09029d;

  public static final int outward = 0x7f09029e;

  public static final int oval = 0x7f09029f;

  public static final int packed = 0x7f0902a0;

  public static final int paddingMode = 0x7f0902a1;

  public static final int panel_container = 0x7f0902a2;

  public static final int panel_content = 0x7f0902a3;

  public static final int parallax = 0x7f0902a4;

  public static final int parent = 0x7f0902a5;

  public static final int parentPanel = 0x7f0902a6;

  public static final int parentRelative = 0x7f0902a7;

  public static final int parent_matrix = 0x7f0902a8;

  public static final int part_checked = 0x7f0902a9;

  public static final int part_normal = 0x7f0902aa;

  public static final int password_toggle = 0x7f0902ab;

  public static final int path = 0x7f0902ac;

  public static final int pathRelative = 0x7f0902ad;

  public static final int pb = 0x7f0902ae;

  public static final int percent = 0x7f0902b0;

  public static final int permission_list = 0x7f0902b1;

  public static final int pickers = 0x7f0902b2;

  public static final int pin = 0x7f0902b3;

  /**
   * pointWithNum (0x2b9) and ponitOnly (0x2ba) follow the same "poi" before "pon" ordering as
   * their NX counterparts. The values differ from NXpointWithNum (0x1e) and NXponitOnly (0x1f).
   */
  public static final int pointWithNum = 0x7f0902b9;

  public static final int ponitOnly = 0x7f0902ba;

  public static final int popup_item_imageView = 0x7f0902bc;

  public static final int popup_item_textView = 0x7f0902bd;

  public static final int popup_list_view = 0x7f0902be;

  public static final int popup_list_window_item_icon = 0x7f0902bf;

  public static final int popup_list_window_item_red_dot = 0x7f0902c0;

  public static final int popup_list_window_item_title = 0x7f0902c1;

  public static final int position = 0x7f0902c2;

  public static final int postLayout = 0x7f0902c3;

  public static final int preference_bottom = 0x7f0902c4;

  public static final int preference_end_container = 0x7f0902c5;

  public static final int preference_end_icon = 0x7f0902c6;

  public static final int preference_end_multi_container = 0x7f0902c7;

  public static final int preference_end_multi_icon = 0x7f0902c8;

  public static final int preference_end_multi_text = 0x7f0902c9;

  public static final int preference_end_text = 0x7f0902ca;

  public static final int preference_loadingView = 0x7f0902cb;

  public static final int preference_loading_text = 0x7f0902cc;

  public static final int pressed = 0x7f0902cd;

  public static final int prev = 0x7f0902ce;

  public static final int privacy_webview = 0x7f0902cf;

  public static final int progress = 0x7f0902d0;

  public static final int progress_bar = 0x7f0902d1;

  public static final int progress_circular = 0x7f0902d2;

  public static final int progress_horizontal = 0x7f0902d3;

  public static final int progress_loading = 0x7f0902d4;

  public static final int radio = 0x7f0902d7;

  public static final int radio_button = 0x7f0902d8;

  public static final int radio_layout = 0x7f0902d9;

  public static final int radio_off = 0x7f0902da;

  public static final int radio_on = 0x7f0902db;

  public static final int reMeasureMode = 0x7f0902dd;

  public static final int recommended_recycler_view = 0x7f0902de;

  public static final int rectangle = 0x7f0902df;

  public static final int rectangles = 0x7f0902e0;

  public static final int recycler = 0x7f0902e1;

  public static final int recyclerView = 0x7f0902e2;

  public static final int recycler_view = 0x7f0902e3;

  public static final int red_dot = 0x7f0902e4;

  public static final int replay_img = 0x7f0902e6;

  public static final int replay_layout = 0x7f0902e7;

  public static final int restart = 0x7f0902e8;

  public static final int reverse = 0x7f0902e9;

  public static final int reverseSawtooth = 0x7f0902ea;

  public static final int right = 0x7f0902eb;

  public static final int rightToLeft = 0x7f0902ec;

  public static final int right_icon = 0x7f0902ed;

  public static final int right_side = 0x7f0902ee;

  public static final int rl_content = 0x7f0902ef;

  public static final int rl_float_display = 0x7f0902f0;

  public static final int rl_notice = 0x7f0902f1;

  public static final int rl_tips = 0x7f0902f2;

  public static final int rootView = 0x7f0902f4;

  /**
   * The round fields run from 0x2f6 to 0x300. Uppercase continuations come first in letter order:
   * All, Bottom, Left, LeftBottom, Right, RightBottom, RightTop, Top.
   */
  public static final int round = 0x7f0902f6;

  public static final int roundAll = 0x7f0902f7;

  public static final int roundBottom = 0x7f0902f8;

  public static final int roundLeft = 0x7f0902f9;

  public static final int roundLeftBottom = 0x7f0902fa;

  public static final int roundRight = 0x7f0902fb;

  public static final int roundRightBottom = 0x7f0902fc;

  public static final int roundRightTop = 0x7f0902fd;

  public static final int roundTop = 0x7f0902fe;

  /**
   * rounded (0x2ff) follows roundTop (0x2fe) because the lowercase 'e' (0x65) sorts after every
   * uppercase letter.
   */
  public static final int rounded = 0x7f0902ff;

  /**
   * roundleftTop takes the highest round value, 0x300. Its lowercase 'l' (0x6C) sorts after the
   * 'e' in rounded, so it sits apart from roundLeft (0x2f9) and roundLeftBottom (0x2fa).
   */
  public static final int roundleftTop = 0x7f090300;

  public static final int row_index_key = 0x7f090301;

  public static final int rtl = 0x7f090302;

  public static final int save_non_transition_alpha = 0x7f090304;

  public static final int save_overlay_view = 0x7f090305;

  public static final int sawtooth = 0x7f090306;

  public static final int scale = 0x7f090307;

  public static final int screen = 0x7f090308;

  public static final int scroll = 0x7f090309;

  public static final int scrollIndicatorDown = 0x7f09030a;

  public static final int scrollIndicatorUp = 0x7f09030b;

  public static final int scrollView = 0x7f09030c;

  public static final int scroll_panel = 0x7f09030d;

  public static final int scroll_text = 0x7f09030e;

  public static final int scrollable = 0x7f09030f;

  /**
   * The search_ fields run from 0x310 to 0x31d without a break. search_voice (0x31c) precedes
   * search_voice_btn (0x31d) by the bare-name-first rule.
   */
  public static final int search_back_icon = 0x7f090310;

  public static final int search_badge = 0x7f090311;

  public static final int search_bar = 0x7f090312;

  public static final int search_button = 0x7f090313;

  public static final int search_close_btn = 0x7f090314;

  public static final int search_edit_frame = 0x7f090315;

  public static final int search_go_btn = 0x7f090316;

  public static final int search_icon_kit = 0x7f090317;

  public static final int search_mag_icon = 0x7f090318;

  public static final int search_plate = 0x7f090319;

  public static final int search_src_text = 0x7f09031a;

  public static final int search_view_content = 0x7f09031b;

  public static final int search_voice = 0x7f09031c;

  public static final int search_voice_btn = 0x7f09031d;

  public static final int secondary = 0x7f09031e;

  public static final int security_scroll = 0x7f09031f;

  public static final int seekbar = 0x7f090320;

  public static final int seekbar_value = 0x7f090321;

  public static final int select_dialog_listview = 0x7f090322;

  public static final int select_dialog_scroll = 0x7f090323;

  public static final int select_icon = 0x7f090324;

  public static final int selected = 0x7f090325;

  public static final int selected_normal = 0x7f090326;

  public static final int selection_item = 0x7f090327;

  public static final int selection_type = 0x7f090328;

  public static final int set_net = 0x7f09032a;

  public static final int settings_tv2 = 0x7f09032c;

  public static final int shadow = 0x7f09032d;

  public static final int shortcut = 0x7f09032e;

  public static final int show_txt = 0x7f090337;

  public static final int sin = 0x7f090338;

  public static final int single_card = 0x7f090339;

  public static final int six = 0x7f09033a;

  public static final int slash = 0x7f09033c;

  public static final int slide = 0x7f09033d;

  public static final int small = 0x7f090341;

  public static final int small_land_btn_confirm = 0x7f090342;

  public static final int small_land_btn_exit = 0x7f090343;

  public static final int small_land_button_layout = 0x7f090344;

  /**
   * snack_bar (0x346) and the snackbar_ names (0x347, 0x348) are distinct. '_' (0x5F) sorts before
   * 'b' (0x62), which places snack_bar ahead of them.
   */
  public static final int snack_bar = 0x7f090346;

  public static final int snackbar_action = 0x7f090347;

  public static final int snackbar_text = 0x7f090348;

  public static final int software = 0x7f09034b;

  public static final int spacer = 0x7f09034c;

  public static final int special_effects_controller_view_tag = 0x7f09034d;

  public static final int spinner = 0x7f09034e;

  public static final int spline = 0x7f090351;

  public static final int split_action_bar = 0x7f090352;

  public static final int spread = 0x7f090353;

  public static final int spread_inside = 0x7f090354;

  public static final int square = 0x7f090355;

  public static final int src_atop = 0x7f090356;

  public static final int src_in = 0x7f090357;

  public static final int src_over = 0x7f090358;

  public static final int standard = 0x7f090359;

  public static final int start = 0x7f09035a;

  public static final int startHorizontal = 0x7f09035b;

  public static final int startToEnd = 0x7f09035c;

  public static final int startVertical = 0x7f09035d;

  public static final int statement_protocol = 0x7f090360;

  public static final int staticLayout = 0x7f090361;

  public static final int staticPostLayout = 0x7f090362;

  public static final int statusTexts = 0x7f090363;

  public static final int status_bar_latest_event_content = 0x7f090365;

  public static final int step_less = 0x7f09036a;

  public static final int stop = 0x7f09036b;

  public static final int stretch = 0x7f09036c;

  public static final int sub_summary = 0x7f09036d;

  public static final int submenuarrow = 0x7f09036e;

  public static final int submit_area = 0x7f09036f;

  public static final int summary = 0x7f090370;

  public static final int summary_text2 = 0x7f090371;

  public static final int switchWidget = 0x7f090373;

  public static final int switch_layout = 0x7f090374;

  public static final int tab = 0x7f090375;

  public static final int tabMode = 0x7f090376;

  public static final int tab_layout = 0x7f09037a;

  /**
   * The tag_ fields are consecutive from 0x37c to 0x388, thirteen values in all. Like every field
   * here, each is a plain int. Any code using them as keys relies only on the values being
   * distinct.
   */
  public static final int tag_accessibility_actions = 0x7f09037c;

  public static final int tag_accessibility_clickable_spans = 0x7f09037d;

  public static final int tag_accessibility_heading = 0x7f09037e;

  public static final int tag_accessibility_pane_title = 0x7f09037f;

  public static final int tag_on_apply_window_listener = 0x7f090380;

  public static final int tag_on_receive_content_listener = 0x7f090381;

  public static final int tag_on_receive_content_mime_types = 0x7f090382;

  public static final int tag_screen_reader_focusable = 0x7f090383;

  public static final int tag_state_description = 0x7f090384;

  public static final int tag_transition_group = 0x7f090385;

  public static final int tag_unhandled_key_event_manager = 0x7f090386;

  public static final int tag_unhandled_key_listeners = 0x7f090387;

  public static final int tag_window_insets_animation_callback = 0x7f090388;

  public static final int tail = 0x7f090389;

  /**
   * The four test_ fields take 0x38e to 0x391. checkbox names precede radiobutton names, and
   * within each pair android_ precedes app_ because 'n' sorts before 'p'.
   */
  public static final int test_checkbox_android_button_tint = 0x7f09038e;

  public static final int test_checkbox_app_button_tint = 0x7f09038f;

  public static final int test_radiobutton_android_button_tint = 0x7f090390;

  public static final int test_radiobutton_app_button_tint = 0x7f090391;

  public static final int text = 0x7f090392;

  public static final int text2 = 0x7f090393;

  public static final int textSpacerNoButtons = 0x7f090395;

  public static final int textSpacerNoTitle = 0x7f090396;

  public static final int textView_child = 0x7f090399;

  public static final int text_credit = 0x7f09039a;

  public static final int text_input_end_icon = 0x7f09039b;

  public static final int text_input_error = 0x7f09039c;

  public static final int text_input_error_icon = 0x7f09039d;

  public static final int text_input_start_icon = 0x7f09039e;

  public static final int text_layout = 0x7f09039f;

  public static final int text_title = 0x7f0903a1;

  public static final int textinput_counter = 0x7f0903a3;

  public static final int textinput_error = 0x7f0903a4;

  public static final int textinput_helper_text = 0x7f0903a5;

  public static final int textinput_placeholder = 0x7f0903a6;

  public static final int textinput_prefix_text = 0x7f0903a7;

  public static final int textinput_suffix_text = 0x7f0903a8;

  public static final int theme1_category_root = 0x7f0903a9;

  public static final int theme1_category_top_divider = 0x7f0903aa;

  public static final int theme1_timepicker_hour_text = 0x7f0903ab;

  public static final int theme1_timepicker_minute_text = 0x7f0903ac;

  public static final int time = 0x7f0903ad;

  public static final int time_picker_ampm = 0x7f0903ae;

  public static final int time_picker_date = 0x7f0903af;

  public static final int time_picker_hour = 0x7f0903b0;

  public static final int time_picker_minute = 0x7f0903b1;

  public static final int time_pickers = 0x7f0903b2;

  public static final int tips = 0x7f0903b3;

  public static final int title = 0x7f0903b5;

  public static final int titleDividerNoCustom = 0x7f0903b6;

  public static final int title_bar = 0x7f0903b7;

  public static final int title_template = 0x7f0903b8;

  public static final int title_tv = 0x7f0903b9;

  public static final int title_view_container = 0x7f0903ba;

  public static final int toastTextView = 0x7f0903bb;

  public static final int tool = 0x7f0903bd;

  public static final int toolbar = 0x7f0903be;

  public static final int top = 0x7f0903c1;

  public static final int topPanel = 0x7f0903c2;

  public static final int top_img = 0x7f0903c3;

  public static final int top_tip_refresh = 0x7f0903c4;

  public static final int top_tip_refresh_text = 0x7f0903c5;

  public static final int touch_outside = 0x7f0903c6;

  public static final int touchsearch_popup_container = 0x7f0903c7;

  public static final int touchsearch_popup_content_name = 0x7f0903c8;

  public static final int touchsearch_popup_content_scrollview = 0x7f0903c9;

  public static final int touchsearch_popup_content_textview = 0x7f0903ca;

  public static final int transition_current_scene = 0x7f0903cd;

  public static final int transition_layout_save = 0x7f0903ce;

  public static final int transition_position = 0x7f0903cf;

  public static final int transition_scene_layoutid_cache = 0x7f0903d0;

  public static final int transition_transform = 0x7f0903d1;

  public static final int triangle = 0x7f0903d2;

  /**
   * The tt_appdownloader_ fields are consecutive from 0x3d3 to 0x3de, twelve values. Names such as
   * download_progress and download_progress_new are separate constants, with the shorter name at
   * the lower value.
   */
  public static final int tt_appdownloader_action = 0x7f0903d3;

  public static final int tt_appdownloader_desc = 0x7f0903d4;

  public static final int tt_appdownloader_download_progress = 0x7f0903d5;

  public static final int tt_appdownloader_download_progress_new = 0x7f0903d6;

  public static final int tt_appdownloader_download_size = 0x7f0903d7;

  public static final int tt_appdownloader_download_status = 0x7f0903d8;

  public static final int tt_appdownloader_download_success = 0x7f0903d9;

  public static final int tt_appdownloader_download_success_size = 0x7f0903da;

  public static final int tt_appdownloader_download_success_status = 0x7f0903db;

  public static final int tt_appdownloader_download_text = 0x7f0903dc;

  public static final int tt_appdownloader_icon = 0x7f0903dd;

  public static final int tt_appdownloader_root = 0x7f0903de;

  /**
   * tvTitle (0x3df) precedes tv_action (0x3e0) because 'T' sorts before '_'. tvTitle and tv_title
   * (0x3fc) are distinct fields with distinct values, as are title_tv, text_title and txt_title.
   */
  public static final int tvTitle = 0x7f0903df;

  public static final int tv_action = 0x7f0903e0;

  public static final int tv_app_detail = 0x7f0903e1;

  public static final int tv_app_developer = 0x7f0903e2;

  public static final int tv_app_name = 0x7f0903e3;

  public static final int tv_app_privacy = 0x7f0903e4;

  public static final int tv_app_version = 0x7f0903e5;

  public static final int tv_byte = 0x7f0903e6;

  public static final int tv_cancel = 0x7f0903e7;

  public static final int tv_click = 0x7f0903e8;

  public static final int tv_content = 0x7f0903e9;

  public static final int tv_dialog_btn_left = 0x7f0903ea;

  public static final int tv_dialog_btn_right = 0x7f0903eb;

  public static final int tv_dialog_msg = 0x7f0903ec;

  public static final int tv_dialog_title = 0x7f0903ed;

  public static final int tv_empty = 0x7f0903ee;

  public static final int tv_float_sub_title = 0x7f0903ef;

  public static final int tv_float_title = 0x7f0903f0;

  public static final int tv_give_up = 0x7f0903f1;

  public static final int tv_notice_content = 0x7f0903f2;

  public static final int tv_notice_operate = 0x7f0903f3;

  public static final int tv_notice_title = 0x7f0903f4;

  public static final int tv_percentage = 0x7f0903f5;

  public static final int tv_permission_description = 0x7f0903f6;

  public static final int tv_permission_title = 0x7f0903f7;

  public static final int tv_progress = 0x7f0903f8;

  public static final int tv_snack_bar_action = 0x7f0903f9;

  public static final int tv_snack_bar_content = 0x7f0903fa;

  public static final int tv_sub_title = 0x7f0903fb;

  public static final int tv_title = 0x7f0903fc;

  public static final int txt_content = 0x7f0903fe;

  public static final int txt_exit = 0x7f0903ff;

  public static final int txt_statement = 0x7f090400;

  public static final int txt_title = 0x7f090401;

  /**
   * unchecked through unselected_normal run from 0x403 to 0x409. Each name is compared by full
   * text, so unselected precedes unselected_normal, and unchecked precedes unclick because 'h'
   * sorts before 'l'.
   */
  public static final int unchecked = 0x7f090403;

  public static final int unclick = 0x7f090404;

  public static final int uniform = 0x7f090405;

  public static final int unlabeled = 0x7f090406;

  public static final int unpressed = 0x7f090407;

  public static final int unselected = 0x7f090408;

  public static final int unselected_normal = 0x7f090409;

  public static final int up = 0x7f09040a;

  public static final int user_avatar = 0x7f09040c;

  public static final int user_name = 0x7f09040d;

  public static final int view = 0x7f09040e;

  /**
   * viewPager (0x40f) and viewPager2 (0x410) come before the view_ names, because 'P' (0x50) is
   * less than '_'. Lowercase viewpager (0x418) comes after them all, because 'p' (0x70) is greater
   * than '_'.
   */
  public static final int viewPager = 0x7f09040f;

  public static final int viewPager2 = 0x7f090410;

  public static final int view_location = 0x7f090411;

  public static final int view_offset_helper = 0x7f090412;

  public static final int view_position = 0x7f090413;

  /**
   * The view_tree_ fields are consecutive from 0x414 to 0x417. Their order follows the letter
   * after the prefix: l, o, s, v.
   */
  public static final int view_tree_lifecycle_owner = 0x7f090414;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090415;

  public static final int view_tree_saved_state_registry_owner = 0x7f090416;

  public static final int view_tree_view_model_store_owner = 0x7f090417;

  public static final int viewpager = 0x7f090418;

  public static final int visible = 0x7f090419;

  public static final int visible_removing_fragment_view_tag = 0x7f09041a;

  public static final int wait = 0x7f09041b;

  public static final int web_error_view = 0x7f090424;

  public static final int webview = 0x7f090428;

  public static final int webview_status = 0x7f090429;

  public static final int withinBounds = 0x7f09042c;

  public static final int wrap = 0x7f09042d;

  /**
   * wrap_content (0x42e) holds a different value from NXwrap_content (0x33). Code that checks for
   * one never matches the other.
   */
  public static final int wrap_content = 0x7f09042e;

  public static final int wv_container = 0x7f09042f;

  public static final int year = 0x7f090431;

  public static final int year_picker = 0x7f090432;

  public static final int yes_ll = 0x7f090433;

  /**
   * This is the largest value in the class, 0x7f090434 or 2131297332. It stays below
   * Integer.MAX_VALUE, so no field is negative. From 0x7f090001 to here, the 880 fields span 0x433
   * = 1075 steps, which is why the values cannot be treated as a dense index.
   */
  public static final int zero_corner_chip = 0x7f090434;

  /**
   * The empty private constructor blocks instantiation from outside the class, and nothing inside
   * the class calls it. The only way the class is used is through its static fields.
   */
  private R$id() {}
}
