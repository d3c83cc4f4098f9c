/*
 * Holds 891 named integer constants, each declared public static final int with a literal value,
 * in a final class that cannot be instantiated. No method in the class reads or combines the
 * values. Other code refers to a value by name, as R$id.BOTTOM_END, and compares or passes the
 * number. The names appear in string order, with uppercase-initial names ahead of lowercase ones,
 * and the numbers rise along that order in steps of one or with gaps. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that uses it, and editing a
 * number here has no effect on already-compiled callers until they are rebuilt.
 */
package com.wx.desktop.pendant;

/**
 * Marked final and given only a private constructor, so no class can extend it and no code can
 * create an instance; every member is reached statically. Because the fields are compile-time int
 * constants, callers can use them as case labels in a switch and compare them with ==.
 */
public final class R$id {
  /**
   * 2131296257 is positive and sits 2147483647 − 2131296257 = 16187390 below Integer.MAX_VALUE, so
   * it fits a plain int literal without a cast or an L suffix.
   */
  public static final int BOTTOM_END = 2131296257;
  
  /**
   * Sorts after BOTTOM_END because 'S' follows 'E', and its value is exactly one higher
   * (2131296258 against 2131296257). Neighbours often differ by one, but that is only a pattern in
   * the listed numbers, as the next constant shows.
   */
  public static final int BOTTOM_START = 2131296258;
  
  /**
   * Jumps from 2131296258 to 2131296262, leaving three numbers without a name in this class.
   * Adding one to BOTTOM_START therefore does not give NO_DEBUG, so each value has to be taken by
   * name rather than by offset.
   */
  public static final int NO_DEBUG = 2131296262;
  
  /**
   * The NX-prefixed block follows NO_DEBUG because 'X' sorts after 'O' at the second character,
   * and it runs from 2131296263 here to 2131296307 at NXwrap_content.
   */
  public static final int NXalert_dialog_bottom_space = 2131296263;
  
  /**
   * Follows NXalert_dialog_bottom_space (2131296263) after a gap of twelve numbers, 2131296264
   * through 2131296275, and none of them is named here.
   */
  public static final int NXfill_parent = 2131296276;
  
  /**
   * A separate number from item_touch_helper_previous_elevation further down (2131296278 against
   * 2131296704). In each NX-prefixed and unprefixed pair in this class the two values differ, so
   * using one where the other is meant compares unequal ints.
   */
  public static final int NXitem_touch_helper_previous_elevation = 2131296278;
  
  /**
   * NXlarge (2131296279) and large (2131296730) are 451 apart and cannot stand in for each other.
   */
  public static final int NXlarge = 2131296279;
  
  /**
   * Pairs with listPanel at 2131296748, which is 467 higher than this value of 2131296281.
   */
  public static final int NXlistPanel = 2131296281;
  
  /**
   * No unprefixed match_parent appears in this class. NXwrap_content, by contrast, has the twin
   * wrap_content.
   */
  public static final int NXmatch_parent = 2131296282;
  
  public static final int NXmedium = 2131296283;
  
  /**
   * NXnoPoint is 2131296284, while noPoint is 2131296859.
   */
  public static final int NXnoPoint = 2131296284;
  
  public static final int NXoption_dialog_divider = 2131296285;
  
  /**
   * NXpointWithNum comes before NXponitOnly because, after the shared "po", 'i' precedes 'n'.
   */
  public static final int NXpointWithNum = 2131296286;
  
  /**
   * The spelling ponit is kept as it stands here and in the unprefixed ponitOnly, so a text search
   * for "pointOnly" matches neither constant.
   */
  public static final int NXponitOnly = 2131296287;
  
  public static final int NXsearch_icon = 2131296290;
  
  /**
   * NXsearch_src precedes NXsearch_src_icon because a name sorts ahead of any longer name it is a
   * prefix of. The three NXsearch_ constants take 2131296290, 2131296291 and 2131296292 in that
   * order.
   */
  public static final int NXsearch_src = 2131296291;
  
  public static final int NXsearch_src_icon = 2131296292;
  
  /**
   * NXsmall is 2131296293 and small is 2131297089, so the two are 796 apart.
   */
  public static final int NXsmall = 2131296293;
  
  /**
   * Its unprefixed twin summary_text2 holds 2131297137, a different number.
   */
  public static final int NXsummary_text2 = 2131296296;
  
  /**
   * Nine NXsupport_ constants fill 2131296297 through 2131296305 with no gap between them. The
   * similar-looking action_menu_divider and action_bar_spinner below are separate constants with
   * higher values.
   */
  public static final int NXsupport_action_bar_activity_content = 2131296297;
  
  public static final int NXsupport_action_bar_spinner = 2131296298;
  
  public static final int NXsupport_action_menu_divider = 2131296299;
  
  public static final int NXsupport_action_menu_presenter = 2131296300;
  
  public static final int NXsupport_home = 2131296301;
  
  public static final int NXsupport_progress_circular = 2131296302;
  
  public static final int NXsupport_progress_horizontal = 2131296303;
  
  public static final int NXsupport_split_action_bar = 2131296304;
  
  public static final int NXsupport_up = 2131296305;
  
  /**
   * Last of the NX block at 2131296307. SHOW_ALL follows at 2131296309, skipping one number, and
   * the twin wrap_content sits at 2131297326.
   */
  public static final int NXwrap_content = 2131296307;
  
  /**
   * Placed after every NX name because 'S' comes after 'N'. The three SHOW_ constants take
   * 2131296309, 2131296310 and 2131296311, ordered ALL, PATH, PROGRESS by string comparison.
   */
  public static final int SHOW_ALL = 2131296309;
  
  public static final int SHOW_PATH = 2131296310;
  
  public static final int SHOW_PROGRESS = 2131296311;
  
  /**
   * TOP_END and TOP_START are 2131296313 and 2131296314, and 2131296312 is left unnamed between
   * SHOW_PROGRESS and TOP_END.
   */
  public static final int TOP_END = 2131296313;
  
  public static final int TOP_START = 2131296314;
  
  /**
   * First lowercase-initial name. It sorts after TOP_START because uppercase letters (codes 65 to
   * 90) come before lowercase ones (97 to 122), and its value 2131296315 is one above TOP_START.
   */
  public static final int abl = 2131296315;
  
  public static final int accelerate = 2131296316;
  
  public static final int accessibility_action_clickable_span = 2131296317;
  
  /**
   * The thirty-two accessibility_custom_action_ constants, with suffixes 0 to 31, fill 2131296318
   * through 2131296349 without a gap. They are ordered by the string of the suffix rather than by
   * its number, as the following entries show.
   */
  public static final int accessibility_custom_action_0 = 2131296318;
  
  public static final int accessibility_custom_action_1 = 2131296319;
  
  /**
   * The suffix 10 takes 2131296320, directly after _1 at 2131296319, because "10" starts with '1'
   * and so sorts before "2".
   */
  public static final int accessibility_custom_action_10 = 2131296320;
  
  public static final int accessibility_custom_action_11 = 2131296321;
  
  public static final int accessibility_custom_action_12 = 2131296322;
  
  public static final int accessibility_custom_action_13 = 2131296323;
  
  public static final int accessibility_custom_action_14 = 2131296324;
  
  public static final int accessibility_custom_action_15 = 2131296325;
  
  public static final int accessibility_custom_action_16 = 2131296326;
  
  public static final int accessibility_custom_action_17 = 2131296327;
  
  public static final int accessibility_custom_action_18 = 2131296328;
  
  public static final int accessibility_custom_action_19 = 2131296329;
  
  /**
   * A worked case: _2 is 2131296330, not _0 + 2 = 2131296320, which is the value of _10. Code that
   * needs the constant for a given index must map each name explicitly instead of adding the index
   * to _0.
   */
  public static final int accessibility_custom_action_2 = 2131296330;
  
  public static final int accessibility_custom_action_20 = 2131296331;
  
  public static final int accessibility_custom_action_21 = 2131296332;
  
  public static final int accessibility_custom_action_22 = 2131296333;
  
  public static final int accessibility_custom_action_23 = 2131296334;
  
  public static final int accessibility_custom_action_24 = 2131296335;
  
  public static final int accessibility_custom_action_25 = 2131296336;
  
  public static final int accessibility_custom_action_26 = 2131296337;
  
  public static final int accessibility_custom_action_27 = 2131296338;
  
  public static final int accessibility_custom_action_28 = 2131296339;
  
  public static final int accessibility_custom_action_29 = 2131296340;
  
  /**
   * _3 comes after _29 (2131296340) with 2131296341, because "3" sorts after "29" character by
   * character.
   */
  public static final int accessibility_custom_action_3 = 2131296341;
  
  /**
   * _30 at 2131296342 falls between _3 (2131296341) and _31 (2131296343), following string order
   * of the suffixes.
   */
  public static final int accessibility_custom_action_30 = 2131296342;
  
  public static final int accessibility_custom_action_31 = 2131296343;
  
  public static final int accessibility_custom_action_4 = 2131296344;
  
  public static final int accessibility_custom_action_5 = 2131296345;
  
  public static final int accessibility_custom_action_6 = 2131296346;
  
  public static final int accessibility_custom_action_7 = 2131296347;
  
  public static final int accessibility_custom_action_8 = 2131296348;
  
  /**
   * Closes the run at 2131296349. Suffix 9 sorts after 31 because '9' is greater than '3' at the
   * first digit.
   */
  public static final int accessibility_custom_action_9 = 2131296349;
  
  /**
   * Follows the accessibility_ run because at the third letter 'c' of "acc" precedes 't' of "act".
   * Its value 2131296350 continues the sequence without a gap.
   */
  public static final int action0 = 2131296350;
  
  /**
   * action0 sorts before action_bar because the digit '0' (code 48) precedes '_' (code 95).
   */
  public static final int action_bar = 2131296351;
  
  public static final int action_bar_activity_content = 2131296352;
  
  public static final int action_bar_container = 2131296353;
  
  public static final int action_bar_root = 2131296354;
  
  public static final int action_bar_spinner = 2131296355;
  
  public static final int action_bar_subtitle = 2131296356;
  
  public static final int action_bar_title = 2131296357;
  
  public static final int action_container = 2131296358;
  
  public static final int action_context_bar = 2131296359;
  
  public static final int action_divider = 2131296360;
  
  public static final int action_image = 2131296361;
  
  /**
   * A separate number from NXsupport_action_menu_divider: 2131296362 here against 2131296299
   * there.
   */
  public static final int action_menu_divider = 2131296362;
  
  public static final int action_menu_presenter = 2131296363;
  
  public static final int action_mode_bar = 2131296364;
  
  public static final int action_mode_bar_stub = 2131296365;
  
  public static final int action_mode_close_button = 2131296366;
  
  /**
   * action_text is 2131296368, one number past action_mode_close_button at 2131296366, so
   * 2131296367 has no name in this class.
   */
  public static final int action_text = 2131296368;
  
  public static final int actions = 2131296369;
  
  public static final int activity_chooser_view_content = 2131296370;
  
  public static final int activity_fragment_frame_layout = 2131296371;
  
  public static final int add = 2131296372;
  
  public static final int add_state_bt = 2131296373;
  
  public static final int alertTitle = 2131296374;
  
  public static final int alert_title_scroll_view = 2131296375;
  
  public static final int aligned = 2131296376;
  
  public static final int all_checked = 2131296378;
  
  public static final int amPm = 2131296380;
  
  public static final int angle_img = 2131296382;
  
  public static final int anim_txt = 2131296383;
  
  public static final int animateToEnd = 2131296384;
  
  public static final int animateToStart = 2131296385;
  
  public static final int animated_cancel = 2131296386;
  
  /**
   * animated_cancel (2131296386) precedes animated_cancel_button (2131296387) because a prefix
   * sorts ahead of its extensions.
   */
  public static final int animated_cancel_button = 2131296387;
  
  public static final int animated_hint = 2131296388;
  
  public static final int animated_hint_layout = 2131296389;
  
  public static final int animated_hint_layout_inner = 2131296390;
  
  public static final int animated_hint_layout_search_voice = 2131296391;
  
  public static final int animated_search_icon = 2131296392;
  
  public static final int animated_search_icon_next = 2131296393;
  
  public static final int animated_search_view = 2131296394;
  
  public static final int animator = 2131296395;
  
  public static final int appbar = 2131296396;
  
  public static final int appbar_layout = 2131296397;
  
  public static final int arc = 2131296398;
  
  public static final int asConfigured = 2131296399;
  
  public static final int assignment = 2131296400;
  
  public static final int async = 2131296401;
  
  public static final int auto = 2131296402;
  
  /**
   * autoComplete, autoCompleteToEnd and autoCompleteToStart run 2131296403 to 2131296405. "ToEnd"
   * sorts before "ToStart" because 'E' precedes 'S'.
   */
  public static final int autoComplete = 2131296403;
  
  public static final int autoCompleteToEnd = 2131296404;
  
  public static final int autoCompleteToStart = 2131296405;
  
  public static final int automatic = 2131296406;
  
  public static final int back_iv = 2131296407;
  
  public static final int barrier = 2131296408;
  
  public static final int baseline = 2131296409;
  
  /**
   * Jumps from baseline at 2131296409 to 2131296414, leaving four numbers unnamed.
   */
  public static final int big_model_bt = 2131296414;
  
  public static final int blocking = 2131296415;
  
  public static final int body = 2131296416;
  
  public static final int bottom = 2131296417;
  
  public static final int bottom_bar = 2131296418;
  
  public static final int bottom_sheet_dialog = 2131296419;
  
  public static final int bottom_sheet_toolbar = 2131296420;
  
  public static final int bounce = 2131296421;
  
  public static final int box_txt = 2131296422;
  
  /**
   * btn_1, btn_1_tv, btn_2 and btn_2_tv take 2131296423 to 2131296426 in that order. Each shorter
   * name comes before the longer one it begins, and '1' precedes '2'.
   */
  public static final int btn_1 = 2131296423;
  
  public static final int btn_1_tv = 2131296424;
  
  public static final int btn_2 = 2131296425;
  
  public static final int btn_2_tv = 2131296426;
  
  /**
   * Starts at 2131296428, one past btn_2_tv's 2131296426.
   */
  public static final int btn_cancel = 2131296428;
  
  public static final int btn_confirm = 2131296429;
  
  public static final int btn_dialog_one = 2131296430;
  
  /**
   * but_ll sorts after every btn_ name because 'u' follows 't' at the second letter. Its value
   * 2131296433 skips 2131296431 and 2131296432.
   */
  public static final int but_ll = 2131296433;
  
  public static final int buttonPanel = 2131296434;
  
  public static final int button_layout = 2131296435;
  
  public static final int cancel_action = 2131296436;
  
  public static final int cancel_button = 2131296437;
  
  public static final int cancel_divider = 2131296438;
  
  public static final int cancel_ll = 2131296439;
  
  public static final int cancel_tv = 2131296440;
  
  public static final int center = 2131296441;
  
  public static final int centerCrop = 2131296442;
  
  public static final int centerInside = 2131296443;
  
  public static final int center_fl = 2131296444;
  
  /**
   * center_rl is 2131296446, so there is a gap of one after center_fl at 2131296444.
   */
  public static final int center_rl = 2131296446;
  
  public static final int center_vertical = 2131296447;
  
  public static final int chain = 2131296448;
  
  public static final int changeable_dialog_custom_container = 2131296452;
  
  public static final int changeable_dialog_message_container = 2131296453;
  
  public static final int changeable_dialog_message_view = 2131296454;
  
  public static final int check_box_layout = 2131296455;
  
  public static final int checkbox = 2131296456;
  
  public static final int checkbox_custom = 2131296457;
  
  public static final int checkbox_layout = 2131296458;
  
  public static final int checkbox_password = 2131296459;
  
  public static final int checkbox_summary = 2131296460;
  
  public static final int checkbox_title = 2131296461;
  
  public static final int checked = 2131296462;
  
  public static final int checkedtextview = 2131296463;
  
  public static final int chip = 2131296464;
  
  /**
   * chip, chip1, chip2, chip3 and chip_group run 2131296464 to 2131296468, since digits (codes 48
   * to 57) sort before '_'.
   */
  public static final int chip1 = 2131296465;
  
  public static final int chip2 = 2131296466;
  
  public static final int chip3 = 2131296467;
  
  public static final int chip_group = 2131296468;
  
  public static final int chronometer = 2131296469;
  
  public static final int circle = 2131296470;
  
  public static final int circle_center = 2131296471;
  
  public static final int clear_text = 2131296472;
  
  public static final int click = 2131296473;
  
  public static final int click_txt = 2131296474;
  
  /**
   * Sorts after click_txt because "clo" follows "cli". Its value 2131296477 skips 2131296475 and
   * 2131296476.
   */
  public static final int clockwise = 2131296477;
  
  public static final int close = 2131296478;
  
  public static final int code_container_edittext = 2131296481;
  
  public static final int code_container_layout = 2131296482;
  
  public static final int cold_time_view = 2131296483;
  
  public static final int collapsable = 2131296484;
  
  public static final int color_alert_dialog_list_divider = 2131296486;
  
  public static final int color_delete_alert_dialog_divider = 2131296487;
  
  public static final int color_sau_dialog_descrpition = 2131296488;
  
  public static final int color_sau_dialog_network_prompt = 2131296489;
  
  public static final int color_sau_dialog_size = 2131296490;
  
  public static final int color_sau_dialog_vername = 2131296491;
  
  /**
   * color_security_alertdailog_checkbox (2131296492) and coui_security_alertdailog_checkbox
   * (2131296515) share everything after the first word yet hold different numbers. The color_ form
   * comes first because 'l' precedes 'u'.
   */
  public static final int color_security_alertdailog_checkbox = 2131296492;
  
  public static final int color_security_alertdailog_message = 2131296493;
  
  public static final int color_security_alertdialog_statement = 2131296494;
  
  public static final int color_snack_bar = 2131296495;
  
  public static final int color_statusText_select = 2131296496;
  
  public static final int compress = 2131296497;
  
  public static final int confirm_button = 2131296498;
  
  public static final int container = 2131296500;
  
  public static final int content = 2131296501;
  
  public static final int contentPanel = 2131296502;
  
  public static final int contentSv = 2131296503;
  
  public static final int contentTv = 2131296504;
  
  public static final int content_img = 2131296505;
  
  public static final int content_rl = 2131296506;
  
  public static final int context1_tv = 2131296508;
  
  public static final int context2_tv = 2131296509;
  
  public static final int context3_tv = 2131296510;
  
  public static final int contiguous = 2131296511;
  
  public static final int coordinator = 2131296512;
  
  public static final int corner_iv = 2131296513;
  
  public static final int cos = 2131296514;
  
  /**
   * The three coui_security_ constants occupy 2131296515 to 2131296517, after cos at 2131296514.
   */
  public static final int coui_security_alertdailog_checkbox = 2131296515;
  
  public static final int coui_security_alertdailog_message = 2131296516;
  
  public static final int coui_security_alertdialog_statement = 2131296517;
  
  public static final int countdown_text = 2131296518;
  
  public static final int counterclockwise = 2131296519;
  
  public static final int custom = 2131296520;
  
  public static final int customPanel = 2131296521;
  
  public static final int custom_panel = 2131296522;
  
  public static final int cut = 2131296523;
  
  public static final int daoju_img = 2131296524;
  
  /**
   * Follows daoju_img at 2131296524 after a gap of three numbers, 2131296525 through 2131296527.
   */
  public static final int data_win_view = 2131296528;
  
  public static final int date_picker_actions = 2131296529;
  
  public static final int date_picker_day_picker = 2131296530;
  
  public static final int date_picker_header = 2131296531;
  
  public static final int date_picker_header_month = 2131296532;
  
  public static final int date_picker_header_month_layout = 2131296533;
  
  public static final int date_picker_year_picker = 2131296534;
  
  public static final int day = 2131296535;
  
  public static final int day_picker_view_pager = 2131296536;
  
  public static final int decelerate = 2131296537;
  
  public static final int decelerateAndComplete = 2131296538;
  
  public static final int decor_content_parent = 2131296539;
  
  public static final int decrement = 2131296540;
  
  public static final int default_activity_button = 2131296541;
  
  public static final int default_value = 2131296542;
  
  public static final int deltaRelative = 2131296543;
  
  public static final int description = 2131296544;
  
  public static final int design_bottom_sheet = 2131296545;
  
  public static final int design_menu_item_action_area = 2131296546;
  
  public static final int design_menu_item_action_area_stub = 2131296547;
  
  public static final int design_menu_item_text = 2131296548;
  
  public static final int design_navigation_view = 2131296549;
  
  public static final int dialog_button = 2131296553;
  
  public static final int dialog_close = 2131296554;
  
  public static final int dialog_layout = 2131296555;
  
  public static final int dialog_panel = 2131296556;
  
  public static final int dialog_tv1 = 2131296557;
  
  public static final int dialog_tv_ll = 2131296558;
  
  public static final int dir_img = 2131296560;
  
  /**
   * disjoint is 2131296565, four numbers past dir_img at 2131296560. "dir" sorts before "dis"
   * because 'r' precedes 's'.
   */
  public static final int disjoint = 2131296565;
  
  public static final int dismissIv = 2131296566;
  
  public static final int div = 2131296567;
  
  public static final int divide_line = 2131296568;
  
  public static final int divider_line = 2131296569;
  
  /**
   * Follows divider_line (2131296569) after eight unnamed numbers, 2131296570 through 2131296577.
   */
  public static final int doju_bg_img = 2131296578;
  
  public static final int dot = 2131296579;
  
  public static final int double_row_widget = 2131296580;
  
  public static final int download_progress = 2131296581;
  
  public static final int dragDown = 2131296582;
  
  public static final int dragEnd = 2131296583;
  
  public static final int dragLeft = 2131296584;
  
  public static final int dragRight = 2131296585;
  
  public static final int dragStart = 2131296586;
  
  public static final int dragUp = 2131296587;
  
  public static final int drag_img = 2131296588;
  
  public static final int dropdown_editable = 2131296589;
  
  public static final int dropdown_menu = 2131296590;
  
  public static final int dropdown_noneditable = 2131296591;
  
  public static final int e_tv = 2131296592;
  
  public static final int easeIn = 2131296593;
  
  public static final int easeInOut = 2131296594;
  
  public static final int easeOut = 2131296595;
  
  public static final int edit_query = 2131296596;
  
  public static final int edit_text = 2131296597;
  
  public static final int edittext_container = 2131296598;
  
  public static final int edittext_dropdown_editable = 2131296599;
  
  public static final int edittext_dropdown_noneditable = 2131296600;
  
  public static final int elastic = 2131296601;
  
  /**
   * end takes 2131296604, two past elastic at 2131296601, and end_padder and end_text follow as
   * longer names beginning with end.
   */
  public static final int end = 2131296604;
  
  public static final int endToStart = 2131296605;
  
  public static final int end_padder = 2131296606;
  
  public static final int end_text = 2131296607;
  
  public static final int enlarge = 2131296608;
  
  public static final int err_layout = 2131296611;
  
  public static final int err_text = 2131296612;
  
  public static final int error_img = 2131296613;
  
  public static final int error_img_anim = 2131296614;
  
  /**
   * errview sorts after error_img_anim because "errv" follows "erro". Its value 2131296620 skips
   * the five numbers 2131296615 through 2131296619.
   */
  public static final int errview = 2131296620;
  
  public static final int et_input_box1 = 2131296621;
  
  public static final int expand = 2131296623;
  
  public static final int expand_activities_button = 2131296624;
  
  public static final int expanded_menu = 2131296625;
  
  public static final int fade = 2131296626;
  
  public static final int fail = 2131296627;
  
  public static final int fill = 2131296628;
  
  public static final int filled = 2131296631;
  
  public static final int first_panel_container = 2131296632;
  
  public static final int fitCenter = 2131296633;
  
  public static final int fitEnd = 2131296634;
  
  public static final int fitStart = 2131296635;
  
  /**
   * fitXY is 2131296637, one number past fitStart at 2131296635. 'X' follows 'S', so fitXY still
   * sorts after fitStart.
   */
  public static final int fitXY = 2131296637;
  
  public static final int fixed = 2131296638;
  
  public static final int fixedCollapsed = 2131296639;
  
  public static final int fixedExpanded = 2131296640;
  
  public static final int fl_container_title = 2131296641;
  
  public static final int fl_content = 2131296642;
  
  public static final int fl_root = 2131296643;
  
  public static final int flip = 2131296644;
  
  public static final int float_dialog_main_btn = 2131296645;
  
  public static final int float_dialog_sub_btn = 2131296646;
  
  public static final int floating = 2131296647;
  
  public static final int follow_btn = 2131296648;
  
  public static final int forever = 2131296649;
  
  public static final int four = 2131296650;
  
  public static final int fragment_container = 2131296651;
  
  public static final int fragment_container_view = 2131296652;
  
  public static final int fragment_container_view_tag = 2131296653;
  
  public static final int full = 2131296655;
  
  public static final int fullscreen_header = 2131296656;
  
  public static final int ghost_view = 2131296657;
  
  public static final int ghost_view_holder = 2131296658;
  
  public static final int glide_custom_view_target_tag = 2131296659;
  
  public static final int gone = 2131296660;
  
  public static final int group_divider = 2131296663;
  
  public static final int guide_view = 2131296665;
  
  public static final int guideline = 2131296666;
  
  /**
   * Jumps from guideline at 2131296666 to 2131296668, so one number stays unnamed.
   */
  public static final int hardware = 2131296668;
  
  public static final int head = 2131296669;
  
  public static final int header_container = 2131296670;
  
  public static final int header_title = 2131296671;
  
  public static final int home = 2131296673;
  
  public static final int honorRequest = 2131296675;
  
  public static final int hour = 2131296676;
  
  public static final int icon = 2131296677;
  
  public static final int icon_frame = 2131296678;
  
  public static final int icon_group = 2131296679;
  
  public static final int icon_left = 2131296680;
  
  public static final int icon_right = 2131296681;
  
  public static final int icon_right_two = 2131296682;
  
  public static final int id_tv_loadingmsg = 2131296683;
  
  public static final int ignore = 2131296685;
  
  public static final int ignoreRequest = 2131296686;
  
  public static final int image = 2131296687;
  
  public static final int image_template = 2131296688;
  
  public static final int img_bg = 2131296689;
  
  public static final int img_jia_yuan = 2131296690;
  
  public static final int img_layout = 2131296691;
  
  public static final int img_red_dot = 2131296692;
  
  public static final int increment = 2131296693;
  
  public static final int indeterminate = 2131296694;
  
  public static final int indicator = 2131296695;
  
  public static final int info = 2131296696;
  
  public static final int input_count = 2131296697;
  
  public static final int input_layout = 2131296698;
  
  public static final int invisible = 2131296699;
  
  public static final int inward = 2131296700;
  
  public static final int italic = 2131296702;
  
  public static final int item_name = 2131296703;
  
  /**
   * Holds 2131296704, while NXitem_touch_helper_previous_elevation holds 2131296278. The two names
   * are not interchangeable.
   */
  public static final int item_touch_helper_previous_elevation = 2131296704;
  
  public static final int item_value_1 = 2131296705;
  
  public static final int item_value_2 = 2131296706;
  
  public static final int itemdiver = 2131296707;
  
  public static final int iv_button_content_divider = 2131296709;
  
  public static final int iv_button_divider_1 = 2131296710;
  
  public static final int iv_button_divider_2 = 2131296711;
  
  public static final int iv_close = 2131296712;
  
  public static final int iv_float_close = 2131296714;
  
  public static final int iv_float_icon = 2131296715;
  
  public static final int iv_icon = 2131296716;
  
  public static final int iv_notice_content = 2131296717;
  
  public static final int iv_notice_title = 2131296718;
  
  public static final int iv_notice_title_close = 2131296719;
  
  public static final int iv_security_button_content_divider = 2131296721;
  
  public static final int iv_snack_bar_icon = 2131296722;
  
  public static final int jumpToEnd = 2131296723;
  
  public static final int jumpToStart = 2131296724;
  
  public static final int jump_icon_red_dot = 2131296725;
  
  public static final int key_preview = 2131296726;
  
  public static final int keyboard_view = 2131296727;
  
  /**
   * keyboard_view (2131296727) sorts before keyboardview (2131296728) because '_' (95) precedes
   * 'v' (118). The two names differ only by an underscore but hold separate numbers.
   */
  public static final int keyboardview = 2131296728;
  
  public static final int labeled = 2131296729;
  
  public static final int large = 2131296730;
  
  public static final int layout = 2131296731;
  
  public static final int layout_bar = 2131296732;
  
  public static final int layout_container = 2131296733;
  
  public static final int layout_left = 2131296734;
  
  public static final int layout_right = 2131296735;
  
  public static final int layout_right_two = 2131296736;
  
  public static final int layout_scroll_text = 2131296737;
  
  public static final int left = 2131296738;
  
  public static final int leftToRight = 2131296739;
  
  public static final int line = 2131296740;
  
  public static final int line1 = 2131296741;
  
  public static final int line1_text = 2131296742;
  
  public static final int line2_text = 2131296743;
  
  public static final int line3 = 2131296744;
  
  public static final int line3_text = 2131296745;
  
  public static final int linear = 2131296746;
  
  public static final int listMode = 2131296747;
  
  /**
   * Twin of NXlistPanel (2131296281). It sorts after listMode because 'P' follows 'M'.
   */
  public static final int listPanel = 2131296748;
  
  public static final int list_divider = 2131296749;
  
  public static final int list_item = 2131296750;
  
  public static final int list_view = 2131296751;
  
  public static final int ll_dialog_container = 2131296752;
  
  public static final int ll_dialog_two_btn = 2131296753;
  
  public static final int ll_float_content = 2131296755;
  
  public static final int ll_notice_title = 2131296756;
  
  /**
   * loadingImageView (2131296757) precedes loading_container (2131296758) because 'I' (73)
   * precedes '_' (95). loadingview (2131296762) comes after all loading_ names because 'v' follows
   * '_'.
   */
  public static final int loadingImageView = 2131296757;
  
  public static final int loading_container = 2131296758;
  
  public static final int loading_error_img = 2131296759;
  
  public static final int loading_layout = 2131296760;
  
  public static final int loading_progress = 2131296761;
  
  public static final int loadingview = 2131296762;
  
  public static final int local_txt = 2131296763;
  
  public static final int main_layout = 2131296766;
  
  public static final int masked = 2131296767;
  
  public static final int material_clock_display = 2131296768;
  
  public static final int material_clock_face = 2131296769;
  
  public static final int material_clock_hand = 2131296770;
  
  public static final int material_clock_period_am_button = 2131296771;
  
  public static final int material_clock_period_pm_button = 2131296772;
  
  public static final int material_clock_period_toggle = 2131296773;
  
  public static final int material_hour_text_input = 2131296774;
  
  public static final int material_hour_tv = 2131296775;
  
  public static final int material_label = 2131296776;
  
  public static final int material_minute_text_input = 2131296777;
  
  public static final int material_minute_tv = 2131296778;
  
  public static final int material_textinput_timepicker = 2131296779;
  
  public static final int material_timepicker_cancel_button = 2131296780;
  
  public static final int material_timepicker_container = 2131296781;
  
  public static final int material_timepicker_edit_text = 2131296782;
  
  public static final int material_timepicker_mode_button = 2131296783;
  
  public static final int material_timepicker_ok_button = 2131296784;
  
  public static final int material_timepicker_view = 2131296785;
  
  public static final int material_value_index = 2131296786;
  
  public static final int matrix = 2131296787;
  
  public static final int media_actions = 2131296788;
  
  /**
   * medium is 2131296789 and NXmedium is 2131296283.
   */
  public static final int medium = 2131296789;
  
  public static final int menu_bt = 2131296790;
  
  public static final int menu_cancel = 2131296791;
  
  public static final int menu_info = 2131296792;
  
  public static final int menu_info_txt = 2131296793;
  
  public static final int menu_ll = 2131296794;
  
  public static final int menu_save = 2131296796;
  
  public static final int message = 2131296797;
  
  public static final int message_view = 2131296799;
  
  public static final int middle = 2131296800;
  
  public static final int mini = 2131296801;
  
  public static final int minute = 2131296802;
  
  public static final int month = 2131296803;
  
  public static final int month_grid = 2131296804;
  
  public static final int month_navigation_bar = 2131296805;
  
  public static final int month_navigation_fragment_toggle = 2131296806;
  
  public static final int month_navigation_next = 2131296807;
  
  public static final int month_navigation_previous = 2131296808;
  
  public static final int month_title = 2131296809;
  
  public static final int month_view = 2131296810;
  
  public static final int more = 2131296811;
  
  public static final int more_button = 2131296812;
  
  public static final int motion_base = 2131296813;
  
  public static final int moving = 2131296814;
  
  public static final int mtrl_anchor_parent = 2131296815;
  
  public static final int mtrl_calendar_day_selector_frame = 2131296816;
  
  public static final int mtrl_calendar_days_of_week = 2131296817;
  
  public static final int mtrl_calendar_frame = 2131296818;
  
  public static final int mtrl_calendar_main_pane = 2131296819;
  
  public static final int mtrl_calendar_months = 2131296820;
  
  public static final int mtrl_calendar_selection_frame = 2131296821;
  
  public static final int mtrl_calendar_text_input_frame = 2131296822;
  
  public static final int mtrl_calendar_year_selector_frame = 2131296823;
  
  public static final int mtrl_card_checked_layer_id = 2131296824;
  
  public static final int mtrl_child_content_container = 2131296825;
  
  public static final int mtrl_internal_children_alpha_tag = 2131296826;
  
  public static final int mtrl_motion_snapshot_view = 2131296827;
  
  public static final int mtrl_picker_fullscreen = 2131296828;
  
  public static final int mtrl_picker_header = 2131296829;
  
  public static final int mtrl_picker_header_selection_text = 2131296830;
  
  public static final int mtrl_picker_header_title_and_selection = 2131296831;
  
  public static final int mtrl_picker_header_toggle = 2131296832;
  
  public static final int mtrl_picker_text_input_date = 2131296833;
  
  public static final int mtrl_picker_text_input_range_end = 2131296834;
  
  public static final int mtrl_picker_text_input_range_start = 2131296835;
  
  public static final int mtrl_picker_title_text = 2131296836;
  
  public static final int mtrl_view_tag_bottom_padding = 2131296837;
  
  /**
   * multi (2131296838) precedes multiply (2131296839) as its prefix.
   */
  public static final int multi = 2131296838;
  
  public static final int multiply = 2131296839;
  
  public static final int nav_back = 2131296840;
  
  public static final int navigation_bar_item_active_indicator_view = 2131296844;
  
  public static final int navigation_bar_item_icon_container = 2131296845;
  
  public static final int navigation_bar_item_icon_view = 2131296846;
  
  public static final int navigation_bar_item_labels_group = 2131296847;
  
  public static final int navigation_bar_item_large_label_view = 2131296848;
  
  public static final int navigation_bar_item_small_label_view = 2131296849;
  
  public static final int navigation_header_container = 2131296850;
  
  public static final int nb_float_action = 2131296851;
  
  public static final int nearViewPager = 2131296852;
  
  public static final int near_statusText = 2131296853;
  
  public static final int network_error_tv1 = 2131296854;
  
  public static final int network_error_tv2 = 2131296855;
  
  public static final int next = 2131296857;
  
  public static final int noLine = 2131296858;
  
  /**
   * noPoint holds 2131296859, while NXnoPoint holds 2131296284.
   */
  public static final int noPoint = 2131296859;
  
  public static final int no_heard_close = 2131296861;
  
  /**
   * nomal sorts before none because 'm' precedes 'n' at the third letter. It is spelled as it
   * stands and is a separate constant from normal at 2131296865.
   */
  public static final int nomal = 2131296862;
  
  public static final int none = 2131296863;
  
  public static final int none_checked = 2131296864;
  
  public static final int normal = 2131296865;
  
  public static final int normalLable = 2131296866;
  
  public static final int normal_bottom_sheet_toolbar = 2131296867;
  
  public static final int notification_background = 2131296869;
  
  public static final int notification_main_column = 2131296870;
  
  public static final int notification_main_column_container = 2131296871;
  
  public static final int number = 2131296872;
  
  public static final int numberPassword = 2131296873;
  
  public static final int numberpicker_input = 2131296874;
  
  /**
   * The lowercase nx names sort among the other n names, after numberpicker_input, far from the
   * uppercase NX block. nxBigRoundButton is 2131296875, above every NX value.
   */
  public static final int nxBigRoundButton = 2131296875;
  
  public static final int nxDefaultSmallRoundButton = 2131296876;
  
  public static final int nxDialog = 2131296877;
  
  public static final int nxDropdown = 2131296878;
  
  /**
   * nxSmallCircleButton (2131296879) precedes nx_alert_dialog_list_divider (2131296880) because
   * 'S' (83) sorts before '_' (95).
   */
  public static final int nxSmallCircleButton = 2131296879;
  
  public static final int nx_alert_dialog_list_divider = 2131296880;
  
  public static final int nx_appbar_subtitle_content = 2131296881;
  
  public static final int nx_color_page_indicator_dot = 2131296882;
  
  public static final int nx_dialog_button_divider_1 = 2131296883;
  
  public static final int nx_dialog_button_divider_2 = 2131296884;
  
  public static final int nx_draggable_vertical_linear_layout = 2131296885;
  
  public static final int nx_floating_button_child_fab = 2131296886;
  
  public static final int nx_floating_button_label = 2131296887;
  
  public static final int nx_floating_button_label_container = 2131296888;
  
  public static final int nx_floating_button_main_fab = 2131296889;
  
  public static final int nx_global_theme = 2131296890;
  
  public static final int nx_head_mark = 2131296891;
  
  public static final int nx_icon = 2131296892;
  
  public static final int nx_icon_container = 2131296893;
  
  public static final int nx_keyboard_view_close = 2131296894;
  
  public static final int nx_keyboard_view_detail = 2131296895;
  
  public static final int nx_keyboard_view_text = 2131296896;
  
  public static final int nx_keyboard_view_top = 2131296897;
  
  public static final int nx_multilevel_preference_layout_bg = 2131296898;
  
  public static final int nx_near_preference_widget_avatar = 2131296899;
  
  public static final int nx_panel_content_layout = 2131296900;
  
  public static final int nx_popup_list_view = 2131296901;
  
  public static final int nx_preference = 2131296902;
  
  public static final int nx_preference_listview = 2131296903;
  
  public static final int nx_preference_widget_jump = 2131296904;
  
  public static final int nx_red_dot = 2131296905;
  
  public static final int nx_search_view_msg = 2131296906;
  
  public static final int nx_search_view_msg_next = 2131296907;
  
  public static final int nx_security_alert_dialog_checkbox = 2131296908;
  
  public static final int nx_statusText1 = 2131296909;
  
  public static final int nx_statusText2 = 2131296910;
  
  public static final int nx_statusText3 = 2131296911;
  
  public static final int nx_tail_mark = 2131296912;
  
  public static final int off = 2131296913;
  
  public static final int ok_tv = 2131296914;
  
  public static final int on = 2131296915;
  
  public static final int open = 2131296916;
  
  /**
   * Twin of NXoption_dialog_divider (2131296285). Its value 2131296924 follows open at 2131296916
   * after a gap of seven.
   */
  public static final int option_dialog_divider = 2131296924;
  
  public static final int outline = 2131296925;
  
  public static final int outward = 2131296926;
  
  public static final int oval = 2131296927;
  
  public static final int packed = 2131296928;
  
  public static final int paddingMode = 2131296929;
  
  public static final int panel_container = 2131296930;
  
  public static final int panel_content = 2131296931;
  
  public static final int parallax = 2131296932;
  
  public static final int parent = 2131296933;
  
  public static final int parentPanel = 2131296934;
  
  public static final int parentRelative = 2131296935;
  
  public static final int parent_matrix = 2131296936;
  
  public static final int part_checked = 2131296937;
  
  public static final int part_normal = 2131296938;
  
  public static final int password_toggle = 2131296939;
  
  public static final int path = 2131296940;
  
  public static final int pathRelative = 2131296941;
  
  public static final int pb = 2131296942;
  
  public static final int percent = 2131296944;
  
  public static final int pickers = 2131296946;
  
  public static final int pin = 2131296947;
  
  public static final int ping_bt = 2131296948;
  
  public static final int ping_txt = 2131296949;
  
  public static final int play_name = 2131296951;
  
  public static final int play_names = 2131296952;
  
  /**
   * Its value 2131296953 differs from NXpointWithNum at 2131296286.
   */
  public static final int pointWithNum = 2131296953;
  
  /**
   * Holds 2131296954. The spelling ponit matches NXponitOnly, and both differ from the
   * pointWithNum names.
   */
  public static final int ponitOnly = 2131296954;
  
  public static final int popup_item_imageView = 2131296956;
  
  public static final int popup_item_textView = 2131296957;
  
  public static final int popup_list_view = 2131296958;
  
  public static final int popup_list_window_item_icon = 2131296959;
  
  public static final int popup_list_window_item_red_dot = 2131296960;
  
  public static final int popup_list_window_item_title = 2131296961;
  
  public static final int position = 2131296962;
  
  public static final int postLayout = 2131296963;
  
  public static final int preference_bottom = 2131296964;
  
  public static final int preference_end_container = 2131296965;
  
  public static final int preference_end_icon = 2131296966;
  
  public static final int preference_end_multi_container = 2131296967;
  
  public static final int preference_end_multi_icon = 2131296968;
  
  public static final int preference_end_multi_text = 2131296969;
  
  public static final int preference_end_text = 2131296970;
  
  public static final int preference_loadingView = 2131296971;
  
  public static final int preference_loading_text = 2131296972;
  
  public static final int pressed = 2131296973;
  
  public static final int prev = 2131296974;
  
  public static final int progress = 2131296976;
  
  public static final int progress_bar = 2131296977;
  
  public static final int progress_circular = 2131296978;
  
  public static final int progress_horizontal = 2131296979;
  
  public static final int progress_loading = 2131296980;
  
  public static final int push_box_txt = 2131296981;
  
  public static final int qipao_iv = 2131296982;
  
  public static final int radio = 2131296983;
  
  public static final int radio_button = 2131296984;
  
  public static final int radio_layout = 2131296985;
  
  public static final int radio_off = 2131296986;
  
  public static final int radio_on = 2131296987;
  
  /**
   * reMeasureMode is 2131296989, and 2131296988 is skipped. It sorts before
   * recommended_recycler_view because 'M' (77) precedes 'c' (99).
   */
  public static final int reMeasureMode = 2131296989;
  
  public static final int recommended_recycler_view = 2131296990;
  
  public static final int rectangle = 2131296991;
  
  public static final int rectangles = 2131296992;
  
  /**
   * recycler, recyclerView and recycler_view hold 2131296993, 2131296994 and 2131296995.
   * recyclerView comes before recycler_view because 'V' precedes '_'.
   */
  public static final int recycler = 2131296993;
  
  public static final int recyclerView = 2131296994;
  
  public static final int recycler_view = 2131296995;
  
  public static final int red_dot = 2131296996;
  
  public static final int replay_img = 2131296998;
  
  public static final int replay_layout = 2131296999;
  
  public static final int restart = 2131297000;
  
  public static final int reverse = 2131297001;
  
  public static final int reverseSawtooth = 2131297002;
  
  public static final int right = 2131297003;
  
  public static final int rightToLeft = 2131297004;
  
  public static final int right_icon = 2131297005;
  
  public static final int right_side = 2131297006;
  
  public static final int rl_content = 2131297007;
  
  public static final int rl_float_display = 2131297008;
  
  public static final int rl_notice = 2131297009;
  
  public static final int rl_tips = 2131297010;
  
  public static final int rootView = 2131297012;
  
  public static final int round = 2131297014;
  
  public static final int roundAll = 2131297015;
  
  public static final int roundBottom = 2131297016;
  
  public static final int roundLeft = 2131297017;
  
  public static final int roundLeftBottom = 2131297018;
  
  public static final int roundRight = 2131297019;
  
  public static final int roundRightBottom = 2131297020;
  
  public static final int roundRightTop = 2131297021;
  
  public static final int roundTop = 2131297022;
  
  public static final int rounded = 2131297023;
  
  /**
   * roundleftTop sorts after roundTop (2131297022) because lowercase 'l' follows uppercase 'T'.
   * Its value is 2131297024, with 2131297023 taken by rounded.
   */
  public static final int roundleftTop = 2131297024;
  
  public static final int row_index_key = 2131297025;
  
  public static final int save_non_transition_alpha = 2131297028;
  
  public static final int save_overlay_view = 2131297029;
  
  public static final int sawtooth = 2131297030;
  
  public static final int scale = 2131297031;
  
  public static final int screen = 2131297032;
  
  public static final int scrollIndicatorDown = 2131297034;
  
  public static final int scrollIndicatorUp = 2131297035;
  
  public static final int scrollView = 2131297036;
  
  public static final int scroll_panel = 2131297037;
  
  public static final int scroll_text = 2131297038;
  
  public static final int scrollable = 2131297039;
  
  public static final int search_back_icon = 2131297040;
  
  public static final int search_badge = 2131297041;
  
  public static final int search_bar = 2131297042;
  
  public static final int search_button = 2131297043;
  
  public static final int search_close_btn = 2131297044;
  
  public static final int search_edit_frame = 2131297045;
  
  public static final int search_go_btn = 2131297046;
  
  public static final int search_icon_kit = 2131297047;
  
  public static final int search_mag_icon = 2131297048;
  
  public static final int search_plate = 2131297049;
  
  public static final int search_src_text = 2131297050;
  
  public static final int search_view_content = 2131297051;
  
  public static final int search_voice = 2131297052;
  
  public static final int search_voice_btn = 2131297053;
  
  public static final int secondary = 2131297054;
  
  public static final int security_scroll = 2131297055;
  
  public static final int seekbar = 2131297056;
  
  public static final int seekbar_value = 2131297057;
  
  public static final int select_dialog_listview = 2131297058;
  
  public static final int select_dialog_scroll = 2131297059;
  
  public static final int select_icon = 2131297060;
  
  public static final int selected = 2131297061;
  
  public static final int selected_normal = 2131297062;
  
  public static final int selection_item = 2131297063;
  
  public static final int selection_type = 2131297064;
  
  public static final int set_net = 2131297066;
  
  public static final int settings_tv2 = 2131297068;
  
  public static final int shadow = 2131297069;
  
  public static final int shortcut = 2131297070;
  
  public static final int show_txt = 2131297079;
  
  public static final int sin = 2131297080;
  
  public static final int single_card = 2131297081;
  
  public static final int six = 2131297082;
  
  public static final int slash = 2131297084;
  
  public static final int slide = 2131297085;
  
  public static final int sm_model_bt = 2131297088;
  
  /**
   * small is 2131297089 and NXsmall is 2131296293, a difference of 796.
   */
  public static final int small = 2131297089;
  
  public static final int small_land_btn_confirm = 2131297090;
  
  public static final int small_land_btn_exit = 2131297091;
  
  public static final int small_land_button_layout = 2131297092;
  
  public static final int snack_bar = 2131297094;
  
  public static final int snackbar_action = 2131297095;
  
  public static final int snackbar_text = 2131297096;
  
  public static final int software = 2131297099;
  
  public static final int spacer = 2131297100;
  
  public static final int special_effects_controller_view_tag = 2131297101;
  
  public static final int spinner = 2131297102;
  
  public static final int spline = 2131297105;
  
  public static final int split_action_bar = 2131297106;
  
  public static final int spread = 2131297107;
  
  public static final int spread_inside = 2131297108;
  
  public static final int square = 2131297109;
  
  public static final int src_atop = 2131297110;
  
  public static final int src_in = 2131297111;
  
  public static final int src_over = 2131297112;
  
  public static final int standard = 2131297113;
  
  public static final int start = 2131297114;
  
  public static final int startHorizontal = 2131297115;
  
  public static final int startToEnd = 2131297116;
  
  public static final int startVertical = 2131297117;
  
  public static final int state_txt = 2131297119;
  
  public static final int statement_protocol = 2131297120;
  
  public static final int staticLayout = 2131297121;
  
  public static final int staticPostLayout = 2131297122;
  
  public static final int statusTexts = 2131297123;
  
  public static final int status_bar_latest_event_content = 2131297125;
  
  public static final int step_bt = 2131297127;
  
  public static final int step_info = 2131297128;
  
  public static final int step_info_txt = 2131297129;
  
  public static final int step_less = 2131297130;
  
  public static final int stop = 2131297131;
  
  public static final int stretch = 2131297132;
  
  public static final int sub_summary = 2131297133;
  
  public static final int submenuarrow = 2131297134;
  
  public static final int submit_area = 2131297135;
  
  public static final int summary = 2131297136;
  
  /**
   * Its value 2131297137 differs from NXsummary_text2 at 2131296296.
   */
  public static final int summary_text2 = 2131297137;
  
  public static final int switchWidget = 2131297139;
  
  public static final int switch_layout = 2131297140;
  
  public static final int tab = 2131297141;
  
  public static final int tabMode = 2131297142;
  
  public static final int tab_close_iv = 2131297143;
  
  public static final int tab_dance_iv = 2131297144;
  
  public static final int tab_home_iv = 2131297145;
  
  public static final int tab_layout = 2131297146;
  
  public static final int tab_more_iv = 2131297147;
  
  /**
   * Thirteen tag_ constants fill 2131297148 through 2131297160 with no gap, ordered by the text
   * after tag_.
   */
  public static final int tag_accessibility_actions = 2131297148;
  
  public static final int tag_accessibility_clickable_spans = 2131297149;
  
  public static final int tag_accessibility_heading = 2131297150;
  
  public static final int tag_accessibility_pane_title = 2131297151;
  
  public static final int tag_on_apply_window_listener = 2131297152;
  
  public static final int tag_on_receive_content_listener = 2131297153;
  
  public static final int tag_on_receive_content_mime_types = 2131297154;
  
  public static final int tag_screen_reader_focusable = 2131297155;
  
  public static final int tag_state_description = 2131297156;
  
  public static final int tag_transition_group = 2131297157;
  
  public static final int tag_unhandled_key_event_manager = 2131297158;
  
  public static final int tag_unhandled_key_listeners = 2131297159;
  
  public static final int tag_window_insets_animation_callback = 2131297160;
  
  public static final int tail = 2131297161;
  
  public static final int tb1_rl = 2131297162;
  
  public static final int tb2_rl = 2131297163;
  
  public static final int tb3_rl = 2131297164;
  
  public static final int tbs_rl = 2131297165;
  
  public static final int test_checkbox_android_button_tint = 2131297166;
  
  public static final int test_checkbox_app_button_tint = 2131297167;
  
  public static final int test_radiobutton_android_button_tint = 2131297168;
  
  public static final int test_radiobutton_app_button_tint = 2131297169;
  
  /**
   * text (2131297170) precedes text2 (2131297171), and both precede textSpacerNoButtons, because
   * digits and uppercase letters sort before '_' and lowercase letters.
   */
  public static final int text = 2131297170;
  
  public static final int text2 = 2131297171;
  
  public static final int textSpacerNoButtons = 2131297173;
  
  public static final int textSpacerNoTitle = 2131297174;
  
  /**
   * textView_child comes after textSpacerNoTitle because 'V' follows 'S'. Its value 2131297177
   * skips 2131297175 and 2131297176.
   */
  public static final int textView_child = 2131297177;
  
  public static final int text_credit = 2131297178;
  
  public static final int text_input_end_icon = 2131297179;
  
  public static final int text_input_error = 2131297180;
  
  public static final int text_input_error_icon = 2131297181;
  
  public static final int text_input_start_icon = 2131297182;
  
  public static final int text_layout = 2131297183;
  
  public static final int text_title = 2131297185;
  
  public static final int textinput_counter = 2131297187;
  
  public static final int textinput_error = 2131297188;
  
  public static final int textinput_helper_text = 2131297189;
  
  public static final int textinput_placeholder = 2131297190;
  
  public static final int textinput_prefix_text = 2131297191;
  
  public static final int textinput_suffix_text = 2131297192;
  
  public static final int theme1_category_root = 2131297193;
  
  public static final int theme1_category_top_divider = 2131297194;
  
  public static final int theme1_timepicker_hour_text = 2131297195;
  
  public static final int theme1_timepicker_minute_text = 2131297196;
  
  public static final int time = 2131297197;
  
  public static final int time_picker_ampm = 2131297198;
  
  public static final int time_picker_date = 2131297199;
  
  public static final int time_picker_hour = 2131297200;
  
  public static final int time_picker_minute = 2131297201;
  
  public static final int time_pickers = 2131297202;
  
  public static final int tips = 2131297203;
  
  public static final int tips_iv = 2131297204;
  
  public static final int title = 2131297205;
  
  public static final int titleDividerNoCustom = 2131297206;
  
  public static final int title_template = 2131297208;
  
  public static final int title_tv = 2131297209;
  
  public static final int title_view_container = 2131297210;
  
  public static final int toastTextView = 2131297211;
  
  public static final int tool = 2131297213;
  
  public static final int toolbar = 2131297214;
  
  public static final int top = 2131297217;
  
  public static final int topPanel = 2131297218;
  
  public static final int top_img = 2131297219;
  
  public static final int top_tip_refresh = 2131297220;
  
  public static final int top_tip_refresh_text = 2131297221;
  
  public static final int touch_outside = 2131297222;
  
  public static final int touchsearch_popup_container = 2131297223;
  
  public static final int touchsearch_popup_content_name = 2131297224;
  
  public static final int touchsearch_popup_content_scrollview = 2131297225;
  
  public static final int touchsearch_popup_content_textview = 2131297226;
  
  public static final int transition_current_scene = 2131297229;
  
  public static final int transition_layout_save = 2131297230;
  
  public static final int transition_position = 2131297231;
  
  public static final int transition_scene_layoutid_cache = 2131297232;
  
  public static final int transition_transform = 2131297233;
  
  public static final int triangle = 2131297234;
  
  /**
   * Follows triangle (2131297234) after twelve unnamed numbers, 2131297235 through 2131297246.
   */
  public static final int tvTitle = 2131297247;
  
  /**
   * tv_action sorts after tvTitle because '_' (95) follows 'T' (84). The tv_ constants run from
   * 2131297248 to 2131297276 with several gaps.
   */
  public static final int tv_action = 2131297248;
  
  public static final int tv_byte = 2131297254;
  
  public static final int tv_cancel = 2131297255;
  
  public static final int tv_click = 2131297256;
  
  public static final int tv_content = 2131297257;
  
  public static final int tv_dialog_btn_left = 2131297258;
  
  public static final int tv_dialog_btn_right = 2131297259;
  
  public static final int tv_dialog_msg = 2131297260;
  
  public static final int tv_dialog_title = 2131297261;
  
  public static final int tv_float_sub_title = 2131297263;
  
  public static final int tv_float_title = 2131297264;
  
  public static final int tv_notice_content = 2131297266;
  
  public static final int tv_notice_operate = 2131297267;
  
  public static final int tv_notice_title = 2131297268;
  
  public static final int tv_percentage = 2131297269;
  
  public static final int tv_progress = 2131297272;
  
  public static final int tv_snack_bar_action = 2131297273;
  
  public static final int tv_snack_bar_content = 2131297274;
  
  public static final int tv_sub_title = 2131297275;
  
  public static final int tv_title = 2131297276;
  
  public static final int tw_bg = 2131297277;
  
  public static final int txt_content = 2131297278;
  
  public static final int txt_exit = 2131297279;
  
  public static final int txt_statement = 2131297280;
  
  public static final int txt_title = 2131297281;
  
  /**
   * unchecked, unclick, uniform, unlabeled, unpressed, unselected and unselected_normal take
   * 2131297283 to 2131297289 without a gap.
   */
  public static final int unchecked = 2131297283;
  
  public static final int unclick = 2131297284;
  
  public static final int uniform = 2131297285;
  
  public static final int unlabeled = 2131297286;
  
  public static final int unpressed = 2131297287;
  
  public static final int unselected = 2131297288;
  
  public static final int unselected_normal = 2131297289;
  
  public static final int up = 2131297290;
  
  public static final int user_avatar = 2131297292;
  
  public static final int user_name = 2131297293;
  
  public static final int view = 2131297294;
  
  /**
   * viewPager (2131297295) precedes viewPager2 (2131297296) as its prefix. Both precede
   * view_location because 'P' (80) sorts before '_' (95).
   */
  public static final int viewPager = 2131297295;
  
  public static final int viewPager2 = 2131297296;
  
  public static final int view_location = 2131297297;
  
  public static final int view_offset_helper = 2131297298;
  
  public static final int view_position = 2131297299;
  
  public static final int view_tree_lifecycle_owner = 2131297300;
  
  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297301;
  
  public static final int view_tree_saved_state_registry_owner = 2131297302;
  
  public static final int view_tree_view_model_store_owner = 2131297303;
  
  /**
   * viewpager (2131297304) and viewPager (2131297295) differ only in letter case and hold separate
   * numbers. Comparison is case-sensitive, so lowercase 'p' places this one after every view_
   * name.
   */
  public static final int viewpager = 2131297304;
  
  public static final int visible = 2131297305;
  
  public static final int visible_removing_fragment_view_tag = 2131297306;
  
  public static final int wait = 2131297307;
  
  public static final int watch_record_ImageView_finger = 2131297309;
  
  public static final int watch_record_ImageView_group = 2131297310;
  
  public static final int watch_record_ImageView_group_in = 2131297311;
  
  public static final int watch_record_ImageView_group_out = 2131297312;
  
  public static final int weather_bt = 2131297313;
  
  public static final int web_error_view = 2131297316;
  
  public static final int webview = 2131297320;
  
  public static final int webview_status = 2131297321;
  
  public static final int withinBounds = 2131297324;
  
  public static final int wrap = 2131297325;
  
  /**
   * Twin of NXwrap_content (2131296307), 1019 numbers higher at 2131297326.
   */
  public static final int wrap_content = 2131297326;
  
  public static final int wv_container = 2131297327;
  
  public static final int year = 2131297329;
  
  public static final int year_picker = 2131297330;
  
  public static final int yes_ll = 2131297331;
  
  /**
   * Last and highest value listed, 1075 above BOTTOM_END's 2131296257. It still leaves 2147483647
   * − 2131297332 = 16186315 of headroom below Integer.MAX_VALUE.
   */
  public static final int zero_corner_chip = 2131297332;
  
  /**
   * Without this constructor Java would supply a public no-argument one, letting code write new
   * R$id(). Keeping it private with an empty body leaves the class usable only through its static
   * fields.
   */
  private R$id() {}
}
