/*
 * Holds a flat table of int constants, one per name, declared in a final class whose only
 * constructor is private, so the values are read statically and no instance is ever made. The
 * values climb from 2131886080 to 2131886668 with gaps, and no two fields share a value.
 */
package com.wx.desktop.download;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated
 * from outside, so every member is reached as R$string.name.
 */
public final class R$string {
  /**
   * Each field is a static final int with a literal initializer, which makes it a compile-time
   * constant under Java rules. Classes that read it get the number copied into their own bytecode,
   * so changing a value here only reaches them after they are recompiled as well. The run from
   * this field down to abc_toolbar_collapse_description rises by exactly one per field, from
   * 2131886080 to 2131886148.
   */
  public static final int NXcolor_actionbar_back_title_default_text = 2131886080;
  
  public static final int NXcolor_allow_text = 2131886081;
  
  public static final int NXcolor_day = 2131886082;
  
  public static final int NXcolor_hour = 2131886083;
  
  public static final int NXcolor_install_download_progress_textview = 2131886084;
  
  public static final int NXcolor_loading_view_access_string = 2131886085;
  
  public static final int NXcolor_minute = 2131886086;
  
  public static final int NXcolor_month = 2131886087;
  
  public static final int NXcolor_reject_text = 2131886088;
  
  public static final int NXcolor_resolver_more = 2131886089;
  
  public static final int NXcolor_sau_dialog_description_head = 2131886090;
  
  public static final int NXcolor_sau_dialog_downloaded_prompt = 2131886091;
  
  public static final int NXcolor_sau_dialog_install_later = 2131886092;
  
  public static final int NXcolor_sau_dialog_install_now = 2131886093;
  
  public static final int NXcolor_sau_dialog_mobile_propmt = 2131886094;
  
  public static final int NXcolor_sau_dialog_new_version = 2131886095;
  
  public static final int NXcolor_sau_dialog_size = 2131886096;
  
  public static final int NXcolor_sau_dialog_upgrade_exit = 2131886097;
  
  public static final int NXcolor_sau_dialog_upgrade_later = 2131886098;
  
  public static final int NXcolor_sau_dialog_upgrade_now = 2131886099;
  
  public static final int NXcolor_sau_dialog_vername = 2131886100;
  
  public static final int NXcolor_search_view_text = 2131886101;
  
  public static final int NXcolor_security_alertdailog_privacy = 2131886102;
  
  public static final int NXcolor_security_alertdailog_statement = 2131886103;
  
  public static final int NXcolor_security_alertdialog_checkbox_msg = 2131886104;
  
  public static final int NXcolor_slide_delete = 2131886105;
  
  public static final int NXcolor_time_picker_day = 2131886106;
  
  public static final int NXcolor_time_picker_today = 2131886107;
  
  public static final int NXcolor_year = 2131886108;
  
  public static final int NXdays_ago = 2131886109;
  
  public static final int NXfragment_is_loading = 2131886110;
  
  public static final int NXhours_ago = 2131886111;
  
  public static final int NXjust_now = 2131886112;
  
  public static final int NXminutes_ago = 2131886113;
  
  public static final int NXmonths_ago = 2131886114;
  
  public static final int NXnear_progress_init_value = 2131886115;
  
  public static final int NXsupport_abc_toolbar_collapse_description = 2131886116;
  
  public static final int NXtheme1_loading_dialog_text_view = 2131886117;
  
  public static final int NXtheme1_lunar_leap_string = 2131886118;
  
  public static final int NXyears_ago = 2131886119;
  
  public static final int a = 2131886120;
  
  public static final int abc = 2131886121;
  
  public static final int abc_action_bar_home_description = 2131886122;
  
  public static final int abc_action_bar_up_description = 2131886123;
  
  public static final int abc_action_menu_overflow_description = 2131886124;
  
  public static final int abc_action_mode_done = 2131886125;
  
  public static final int abc_activity_chooser_view_see_all = 2131886126;
  
  public static final int abc_activitychooserview_choose_application = 2131886127;
  
  public static final int abc_capital_off = 2131886128;
  
  public static final int abc_capital_on = 2131886129;
  
  public static final int abc_menu_alt_shortcut_label = 2131886130;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131886131;
  
  public static final int abc_menu_delete_shortcut_label = 2131886132;
  
  public static final int abc_menu_enter_shortcut_label = 2131886133;
  
  public static final int abc_menu_function_shortcut_label = 2131886134;
  
  public static final int abc_menu_meta_shortcut_label = 2131886135;
  
  public static final int abc_menu_shift_shortcut_label = 2131886136;
  
  public static final int abc_menu_space_shortcut_label = 2131886137;
  
  public static final int abc_menu_sym_shortcut_label = 2131886138;
  
  public static final int abc_prepend_shortcut_label = 2131886139;
  
  public static final int abc_search_hint = 2131886140;
  
  public static final int abc_searchview_description_clear = 2131886141;
  
  public static final int abc_searchview_description_query = 2131886142;
  
  public static final int abc_searchview_description_search = 2131886143;
  
  public static final int abc_searchview_description_submit = 2131886144;
  
  public static final int abc_searchview_description_voice = 2131886145;
  
  public static final int abc_shareactionprovider_share_with = 2131886146;
  
  public static final int abc_shareactionprovider_share_with_application = 2131886147;
  
  public static final int abc_toolbar_collapse_description = 2131886148;
  
  /**
   * The value jumps from 2131886148 to 2131886150 here, so 2131886149 is not held by any field in
   * this class.
   */
  public static final int androidx_startup = 2131886150;
  
  public static final int app_name = 2131886151;
  
  public static final int appbar_scrolling_view_behavior = 2131886152;
  
  public static final int application_on_going = 2131886153;
  
  public static final int attend = 2131886154;
  
  public static final int auth_dialog_button_exit = 2131886155;
  
  public static final int auth_dialog_cancel = 2131886156;
  
  public static final int auth_dialog_loading_text = 2131886157;
  
  public static final int auth_dialog_perssion_dialog_allow = 2131886158;
  
  public static final int auth_dialog_privacy_title = 2131886159;
  
  public static final int auth_dialog_regs_resume = 2131886160;
  
  public static final int auth_no_network_setting = 2131886161;
  
  public static final int auth_no_network_tips = 2131886162;
  
  public static final int auth_server_error_tips = 2131886163;
  
  /**
   * The next field skips three values, going from 2131886164 to 2131886168.
   */
  public static final int b = 2131886164;
  
  public static final int bottom_sheet_behavior = 2131886168;
  
  public static final int bottomsheet_action_expand_halfway = 2131886169;
  
  public static final int buy_forever = 2131886170;
  
  public static final int buy_month_card = 2131886171;
  
  public static final int buy_timelimit_role = 2131886172;
  
  public static final int byteShort = 2131886173;
  
  public static final int byteSpeed = 2131886174;
  
  public static final int c = 2131886175;
  
  public static final int calendar_picker_day_of_week_typeface = 2131886176;
  
  public static final int calendar_picker_day_typeface = 2131886177;
  
  public static final int calendar_picker_month_typeface = 2131886178;
  
  public static final int calendar_picker_next_content = 2131886179;
  
  public static final int calendar_picker_prev_content = 2131886180;
  
  public static final int call_show_name = 2131886181;
  
  public static final int cancle = 2131886182;
  
  public static final int character_counter_content_description = 2131886183;
  
  public static final int character_counter_overflowed_content_description = 2131886184;
  
  public static final int character_counter_pattern = 2131886185;
  
  public static final int check_network = 2131886186;
  
  /**
   * The values 2131886187 and 2131886188 fall between check_network and chip_text and belong to no
   * field here.
   */
  public static final int chip_text = 2131886189;
  
  public static final int choose_month_card_role = 2131886190;
  
  public static final int clear_text_end_icon_content_description = 2131886191;
  
  public static final int copy = 2131886193;
  
  public static final int d = 2131886194;
  
  public static final int data_error = 2131886195;
  
  public static final int day_str = 2131886196;
  
  public static final int def = 2131886197;
  
  /**
   * The largest gap in the first half sits here: the value jumps from 2131886197 (def) to
   * 2131886220, leaving 22 numbers with no field.
   */
  public static final int e = 2131886220;
  
  public static final int ensure = 2131886221;
  
  public static final int error_icon_content_description = 2131886222;
  
  public static final int expand_button_title = 2131886223;
  
  public static final int exposed_dropdown_menu_content_description = 2131886225;
  
  public static final int f = 2131886226;
  
  public static final int fab_transformation_scrim_behavior = 2131886227;
  
  public static final int fab_transformation_sheet_behavior = 2131886228;
  
  public static final int flaot_notic_msg = 2131886229;
  
  public static final int flaot_permis_msg = 2131886230;
  
  public static final int g = 2131886231;
  
  public static final int ghi = 2131886232;
  
  public static final int gigaByteSpeed = 2131886233;
  
  public static final int gigabyteShort = 2131886234;
  
  public static final int go_to_app_get_role = 2131886235;
  
  public static final int h = 2131886236;
  
  public static final int has_no_right = 2131886238;
  
  public static final int hidden_ask = 2131886239;
  
  public static final int hidden_pendant_days = 2131886240;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131886241;
  
  public static final int hint = 2131886242;
  
  public static final int i = 2131886244;
  
  public static final int icon_content_description = 2131886246;
  
  public static final int ime_action_done = 2131886247;
  
  public static final int item_view_role_description = 2131886249;
  
  public static final int j = 2131886250;
  
  public static final int jkl = 2131886251;
  
  public static final int k = 2131886252;
  
  public static final int keyboardview_keycode_alt = 2131886253;
  
  public static final int keyboardview_keycode_cancel = 2131886254;
  
  public static final int keyboardview_keycode_delete = 2131886255;
  
  public static final int keyboardview_keycode_done = 2131886256;
  
  public static final int keyboardview_keycode_enter = 2131886257;
  
  public static final int keyboardview_keycode_mode_change = 2131886258;
  
  public static final int keyboardview_keycode_shift = 2131886259;
  
  public static final int kiloByteSpeed = 2131886260;
  
  public static final int kilobyteShort = 2131886261;
  
  public static final int l = 2131886262;
  
  public static final int label = 2131886263;
  
  public static final int later = 2131886264;
  
  public static final int load_fail = 2131886265;
  
  public static final int load_win_message = 2131886267;
  
  public static final int loading = 2131886268;
  
  public static final int loadview_message = 2131886269;
  
  public static final int lockscreen_access_pattern_area = 2131886270;
  
  public static final int lockscreen_access_pattern_cell_added_verbose = 2131886271;
  
  public static final int lockscreen_access_pattern_cleared = 2131886272;
  
  public static final int lockscreen_access_pattern_detected = 2131886273;
  
  public static final int lockscreen_access_pattern_start = 2131886274;
  
  public static final int login_on_other_client = 2131886275;
  
  public static final int m = 2131886276;
  
  public static final int m3_ref_typeface_brand_medium = 2131886277;
  
  public static final int m3_ref_typeface_brand_regular = 2131886278;
  
  public static final int m3_ref_typeface_plain_medium = 2131886279;
  
  public static final int m3_ref_typeface_plain_regular = 2131886280;
  
  public static final int m3_sys_motion_easing_emphasized = 2131886281;
  
  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886282;
  
  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886283;
  
  public static final int m3_sys_motion_easing_emphasized_path_data = 2131886284;
  
  public static final int m3_sys_motion_easing_legacy = 2131886285;
  
  public static final int m3_sys_motion_easing_legacy_accelerate = 2131886286;
  
  public static final int m3_sys_motion_easing_legacy_decelerate = 2131886287;
  
  public static final int m3_sys_motion_easing_linear = 2131886288;
  
  public static final int m3_sys_motion_easing_standard = 2131886289;
  
  public static final int m3_sys_motion_easing_standard_accelerate = 2131886290;
  
  public static final int m3_sys_motion_easing_standard_decelerate = 2131886291;
  
  public static final int material_clock_display_divider = 2131886292;
  
  public static final int material_clock_toggle_content_description = 2131886293;
  
  public static final int material_hour_selection = 2131886294;
  
  public static final int material_hour_suffix = 2131886295;
  
  public static final int material_minute_selection = 2131886296;
  
  public static final int material_minute_suffix = 2131886297;
  
  public static final int material_motion_easing_accelerated = 2131886298;
  
  public static final int material_motion_easing_decelerated = 2131886299;
  
  public static final int material_motion_easing_emphasized = 2131886300;
  
  public static final int material_motion_easing_linear = 2131886301;
  
  public static final int material_motion_easing_standard = 2131886302;
  
  public static final int material_slider_range_end = 2131886303;
  
  public static final int material_slider_range_start = 2131886304;
  
  public static final int material_timepicker_am = 2131886305;
  
  public static final int material_timepicker_clock_mode_description = 2131886306;
  
  public static final int material_timepicker_hour = 2131886307;
  
  public static final int material_timepicker_minute = 2131886308;
  
  public static final int material_timepicker_pm = 2131886309;
  
  public static final int material_timepicker_select_time = 2131886310;
  
  public static final int material_timepicker_text_input_mode_description = 2131886311;
  
  public static final int megaByteSpeed = 2131886312;
  
  public static final int megabyteShort = 2131886313;
  
  public static final int miss_opportunity = 2131886314;
  
  public static final int mno = 2131886315;
  
  /**
   * The value steps from 2131886315 to 2131886318, skipping two numbers.
   */
  public static final int more_time_download = 2131886318;
  
  public static final int most_time_download = 2131886319;
  
  public static final int mtrl_badge_numberless_content_description = 2131886321;
  
  public static final int mtrl_chip_close_icon_content_description = 2131886322;
  
  public static final int mtrl_exceed_max_badge_number_content_description = 2131886323;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 2131886324;
  
  public static final int mtrl_picker_a11y_next_month = 2131886325;
  
  public static final int mtrl_picker_a11y_prev_month = 2131886326;
  
  public static final int mtrl_picker_announce_current_selection = 2131886327;
  
  public static final int mtrl_picker_cancel = 2131886328;
  
  public static final int mtrl_picker_confirm = 2131886329;
  
  public static final int mtrl_picker_date_header_selected = 2131886330;
  
  public static final int mtrl_picker_date_header_title = 2131886331;
  
  public static final int mtrl_picker_date_header_unselected = 2131886332;
  
  public static final int mtrl_picker_day_of_week_column_header = 2131886333;
  
  public static final int mtrl_picker_invalid_format = 2131886334;
  
  public static final int mtrl_picker_invalid_format_example = 2131886335;
  
  public static final int mtrl_picker_invalid_format_use = 2131886336;
  
  public static final int mtrl_picker_invalid_range = 2131886337;
  
  public static final int mtrl_picker_navigate_to_year_description = 2131886338;
  
  public static final int mtrl_picker_out_of_range = 2131886339;
  
  public static final int mtrl_picker_range_header_only_end_selected = 2131886340;
  
  public static final int mtrl_picker_range_header_only_start_selected = 2131886341;
  
  public static final int mtrl_picker_range_header_selected = 2131886342;
  
  public static final int mtrl_picker_range_header_title = 2131886343;
  
  public static final int mtrl_picker_range_header_unselected = 2131886344;
  
  public static final int mtrl_picker_save = 2131886345;
  
  public static final int mtrl_picker_text_input_date_hint = 2131886346;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886347;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886348;
  
  public static final int mtrl_picker_text_input_day_abbr = 2131886349;
  
  public static final int mtrl_picker_text_input_month_abbr = 2131886350;
  
  public static final int mtrl_picker_text_input_year_abbr = 2131886351;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886352;
  
  public static final int mtrl_picker_toggle_to_day_selection = 2131886353;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886354;
  
  public static final int mtrl_picker_toggle_to_year_selection = 2131886355;
  
  public static final int mtrl_timepicker_confirm = 2131886356;
  
  public static final int n = 2131886357;
  
  /**
   * The value moves from 2131886357 to 2131886360, skipping two numbers.
   */
  public static final int network_error = 2131886360;
  
  public static final int network_not_good = 2131886361;
  
  /**
   * The value jumps from 2131886361 to 2131886373, so eleven numbers in between have no field in
   * this class.
   */
  public static final int not_login = 2131886373;
  
  public static final int not_set = 2131886374;
  
  public static final int not_support_download = 2131886375;
  
  /**
   * From here to nx_touchsearch_dot, the values again rise by exactly one per field, from
   * 2131886376 to 2131886474.
   */
  public static final int nx_allow_text = 2131886376;
  
  public static final int nx_banner_title = 2131886377;
  
  public static final int nx_bottom_recommended_header_title = 2131886378;
  
  public static final int nx_bottom_sheet_behavior = 2131886379;
  
  public static final int nx_fast_scroller_dots = 2131886380;
  
  public static final int nx_guide_behavior = 2131886381;
  
  public static final int nx_hour_abbreviation = 2131886382;
  
  public static final int nx_keyboard_view_access_close_button = 2131886383;
  
  public static final int nx_keyboard_view_access_detail_button = 2131886384;
  
  public static final int nx_keyboard_view_keycode_low_shift = 2131886385;
  
  public static final int nx_keyboard_view_top_text = 2131886386;
  
  public static final int nx_keyboardview_keycode_accentedsymbol = 2131886387;
  
  public static final int nx_keyboardview_keycode_andsymbol = 2131886388;
  
  public static final int nx_keyboardview_keycode_apostrophe = 2131886389;
  
  public static final int nx_keyboardview_keycode_asterisk = 2131886390;
  
  public static final int nx_keyboardview_keycode_atsymbol = 2131886391;
  
  public static final int nx_keyboardview_keycode_backslash = 2131886392;
  
  public static final int nx_keyboardview_keycode_capslock = 2131886393;
  
  public static final int nx_keyboardview_keycode_caret = 2131886394;
  
  public static final int nx_keyboardview_keycode_cents = 2131886395;
  
  public static final int nx_keyboardview_keycode_chapter = 2131886396;
  
  public static final int nx_keyboardview_keycode_colon = 2131886397;
  
  public static final int nx_keyboardview_keycode_comma = 2131886398;
  
  public static final int nx_keyboardview_keycode_dash = 2131886399;
  
  public static final int nx_keyboardview_keycode_dollar = 2131886400;
  
  public static final int nx_keyboardview_keycode_eight = 2131886401;
  
  public static final int nx_keyboardview_keycode_ellipsis = 2131886402;
  
  public static final int nx_keyboardview_keycode_equal = 2131886403;
  
  public static final int nx_keyboardview_keycode_euro = 2131886404;
  
  public static final int nx_keyboardview_keycode_exclamation = 2131886405;
  
  public static final int nx_keyboardview_keycode_five = 2131886406;
  
  public static final int nx_keyboardview_keycode_four = 2131886407;
  
  public static final int nx_keyboardview_keycode_greater = 2131886408;
  
  public static final int nx_keyboardview_keycode_initialcapitalization = 2131886409;
  
  public static final int nx_keyboardview_keycode_intervalnumber = 2131886410;
  
  public static final int nx_keyboardview_keycode_koreanwon = 2131886411;
  
  public static final int nx_keyboardview_keycode_leftbrace = 2131886412;
  
  public static final int nx_keyboardview_keycode_leftdoublequote = 2131886413;
  
  public static final int nx_keyboardview_keycode_leftdoubletitle = 2131886414;
  
  public static final int nx_keyboardview_keycode_leftparenthesis = 2131886415;
  
  public static final int nx_keyboardview_keycode_leftsinglequote = 2131886416;
  
  public static final int nx_keyboardview_keycode_leftsquarebracket = 2131886417;
  
  public static final int nx_keyboardview_keycode_lessthan = 2131886418;
  
  public static final int nx_keyboardview_keycode_letters = 2131886419;
  
  public static final int nx_keyboardview_keycode_minus = 2131886420;
  
  public static final int nx_keyboardview_keycode_moresymbols = 2131886421;
  
  public static final int nx_keyboardview_keycode_nine = 2131886422;
  
  public static final int nx_keyboardview_keycode_number = 2131886423;
  
  public static final int nx_keyboardview_keycode_one = 2131886424;
  
  public static final int nx_keyboardview_keycode_percentage = 2131886425;
  
  public static final int nx_keyboardview_keycode_philippinepeso = 2131886426;
  
  public static final int nx_keyboardview_keycode_plus = 2131886427;
  
  public static final int nx_keyboardview_keycode_poundsterling = 2131886428;
  
  public static final int nx_keyboardview_keycode_punctuation = 2131886429;
  
  public static final int nx_keyboardview_keycode_question = 2131886430;
  
  public static final int nx_keyboardview_keycode_quotation = 2131886431;
  
  public static final int nx_keyboardview_keycode_renminbi = 2131886432;
  
  public static final int nx_keyboardview_keycode_reverseexclamation = 2131886433;
  
  public static final int nx_keyboardview_keycode_reversequestion = 2131886434;
  
  public static final int nx_keyboardview_keycode_rightbrace = 2131886435;
  
  public static final int nx_keyboardview_keycode_rightdoublequote = 2131886436;
  
  public static final int nx_keyboardview_keycode_rightdoubletitle = 2131886437;
  
  public static final int nx_keyboardview_keycode_rightparenthesis = 2131886438;
  
  public static final int nx_keyboardview_keycode_rightsinglequote = 2131886439;
  
  public static final int nx_keyboardview_keycode_rightsquarebracket = 2131886440;
  
  public static final int nx_keyboardview_keycode_semicolon = 2131886441;
  
  public static final int nx_keyboardview_keycode_seven = 2131886442;
  
  public static final int nx_keyboardview_keycode_shift_to_uppercase = 2131886443;
  
  public static final int nx_keyboardview_keycode_six = 2131886444;
  
  public static final int nx_keyboardview_keycode_slash = 2131886445;
  
  public static final int nx_keyboardview_keycode_space = 2131886446;
  
  public static final int nx_keyboardview_keycode_symbol = 2131886447;
  
  public static final int nx_keyboardview_keycode_thousandminutes = 2131886448;
  
  public static final int nx_keyboardview_keycode_three = 2131886449;
  
  public static final int nx_keyboardview_keycode_two = 2131886450;
  
  public static final int nx_keyboardview_keycode_underline = 2131886451;
  
  public static final int nx_keyboardview_keycode_verticalline = 2131886452;
  
  public static final int nx_keyboardview_keycode_wavenumber = 2131886453;
  
  public static final int nx_keyboardview_keycode_well = 2131886454;
  
  public static final int nx_keyboardview_keycode_zero = 2131886455;
  
  public static final int nx_large_window_name = 2131886456;
  
  public static final int nx_loading_button_dots = 2131886457;
  
  public static final int nx_loading_rotating_json = 2131886458;
  
  public static final int nx_middle_window_name = 2131886459;
  
  public static final int nx_minute_abbreviation = 2131886460;
  
  public static final int nx_normal_window_name = 2131886461;
  
  public static final int nx_number_keyboard_delete = 2131886462;
  
  public static final int nx_numeric_keyboard_sure = 2131886463;
  
  public static final int nx_password_keyboard_label_symbol_ok = 2131886464;
  
  public static final int nx_picker_talkback_tip = 2131886465;
  
  public static final int nx_red_dot_description = 2131886466;
  
  public static final int nx_responsive_ui_window_type = 2131886467;
  
  public static final int nx_search_view_cancel = 2131886468;
  
  public static final int nx_search_view_text = 2131886469;
  
  public static final int nx_side_pane_icon_content_desciption = 2131886470;
  
  public static final int nx_simple_lock_access_description = 2131886471;
  
  public static final int nx_slide_delete = 2131886472;
  
  public static final int nx_small_window_name = 2131886473;
  
  public static final int nx_touchsearch_dot = 2131886474;
  
  public static final int o = 2131886475;
  
  public static final int open_btn = 2131886476;
  
  /**
   * The value jumps from 2131886476 (open_btn) to 2131886485, skipping eight numbers.
   */
  public static final int p = 2131886485;
  
  public static final int password_keyboard_label_alpha_key = 2131886486;
  
  public static final int password_toggle_content_description = 2131886487;
  
  public static final int path_password_eye = 2131886488;
  
  public static final int path_password_eye_mask_strike_through = 2131886489;
  
  public static final int path_password_eye_mask_visible = 2131886490;
  
  public static final int path_password_strike_through = 2131886491;
  
  public static final int payment_failed_with_code = 2131886492;
  
  public static final int payment_success = 2131886493;
  
  public static final int petaByteSpeed = 2131886494;
  
  public static final int petabyteShort = 2131886495;
  
  public static final int picker_talkback_tip = 2131886496;
  
  /**
   * Declaration order and value order differ here: preference_copied holds 2131886503 while pqrs,
   * declared just after it, holds the smaller 2131886502. Code that assumes the fields ascend in
   * source order would misplace these two.
   */
  public static final int preference_copied = 2131886503;
  
  /**
   * Together with preference_copied above, this fills 2131886502 and 2131886503, but in reverse
   * order of declaration. Nothing here uses 2131886497 to 2131886501.
   */
  public static final int pqrs = 2131886502;
  
  public static final int q = 2131886504;
  
  public static final int r = 2131886505;
  
  public static final int red_dot_description = 2131886506;
  
  /**
   * The value steps from 2131886506 to 2131886510, skipping three numbers.
   */
  public static final int role_trial_time_left_of_your_role = 2131886510;
  
  public static final int role_trial_time_less_of_your_role = 2131886511;
  
  public static final int s = 2131886512;
  
  /**
   * The value jumps from 2131886512 to 2131886520, skipping seven numbers.
   */
  public static final int search_menu_title = 2131886520;
  
  public static final int server_error = 2131886521;
  
  /**
   * The value jumps from 2131886521 to 2131886534, so twelve numbers between server_error and
   * setting_network are unused in this class.
   */
  public static final int setting_network = 2131886534;
  
  public static final int shou_qi_ask = 2131886535;
  
  public static final int something_wrong = 2131886536;
  
  public static final int star_character = 2131886537;
  
  public static final int status_bar_notification_info_overflow = 2131886538;
  
  public static final int summary_collapsed_preference_list = 2131886539;
  
  public static final int support_abc_searchview_description_clear = 2131886540;
  
  public static final int support_abc_searchview_description_search = 2131886541;
  
  public static final int support_abc_searchview_description_submit = 2131886542;
  
  public static final int support_abc_searchview_description_voice = 2131886543;
  
  public static final int support_abc_toolbar_collapse_description = 2131886544;
  
  public static final int switch_loading = 2131886545;
  
  public static final int switch_off = 2131886546;
  
  public static final int switch_on = 2131886547;
  
  public static final int t = 2131886550;
  
  public static final int teraByteSpeed = 2131886551;
  
  public static final int terabyteShort = 2131886552;
  
  public static final int time_limit_trial_about_to_expired = 2131886554;
  
  public static final int time_limit_trial_expired = 2131886555;
  
  public static final int time_limit_trial_expired_of_role = 2131886556;
  
  public static final int time_limit_trial_expired_of_role_desc = 2131886557;
  
  public static final int trial_about_to_expired = 2131886561;
  
  public static final int trial_expired = 2131886562;
  
  public static final int trial_expired_desc = 2131886563;
  
  public static final int trial_expired_desc_month_card = 2131886564;
  
  public static final int trial_no_trial_time_left_of_role = 2131886565;
  
  public static final int try_flush = 2131886566;
  
  /**
   * The widest gap in the class comes here, from 2131886566 (try_flush) to 2131886616, leaving 49
   * numbers with no field.
   */
  public static final int tuv = 2131886616;
  
  public static final int tx_cancel = 2131886617;
  
  public static final int tx_download_cancel = 2131886618;
  
  public static final int tx_download_fail = 2131886619;
  
  public static final int tx_download_progress_tips = 2131886620;
  
  public static final int tx_download_url_error = 2131886621;
  
  public static final int tx_install = 2131886622;
  
  public static final int tx_insuff_storage_space = 2131886623;
  
  public static final int tx_know = 2131886624;
  
  public static final int tx_load_fail = 2131886625;
  
  public static final int tx_manual_cancel = 2131886626;
  
  public static final int tx_manual_download = 2131886627;
  
  public static final int tx_mobile_out_memory = 2131886628;
  
  public static final int tx_mobile_service = 2131886629;
  
  public static final int tx_network_error = 2131886630;
  
  public static final int tx_no_app_tip = 2131886631;
  
  public static final int tx_other_error = 2131886632;
  
  public static final int tx_sure = 2131886633;
  
  public static final int tx_verify_fail = 2131886634;
  
  /**
   * The value moves from 2131886634 to 2131886639, skipping four numbers.
   */
  public static final int u = 2131886639;
  
  public static final int un_conn_network = 2131886642;
  
  public static final int unknown_error = 2131886643;
  
  public static final int update_dialog_cancel = 2131886644;
  
  public static final int update_dialog_download = 2131886645;
  
  public static final int update_dialog_title = 2131886646;
  
  public static final int user_month_card_role = 2131886648;
  
  public static final int user_month_card_role_success = 2131886649;
  
  public static final int v = 2131886650;
  
  public static final int v7_preference_off = 2131886651;
  
  public static final int v7_preference_on = 2131886652;
  
  public static final int w = 2131886653;
  
  public static final int web_request_time_out = 2131886654;
  
  public static final int well_character = 2131886656;
  
  public static final int wxyz = 2131886657;
  
  public static final int x = 2131886658;
  
  public static final int y = 2131886659;
  
  public static final int ymdw = 2131886660;
  
  public static final int ymdwhm = 2131886661;
  
  public static final int ymdwshm = 2131886662;
  
  public static final int you_can_buy_this_role = 2131886663;
  
  public static final int you_can_buy_this_role_or_buy_month_card = 2131886664;
  
  public static final int you_can_buy_this_role_or_buy_month_card_to_exp = 2131886665;
  
  public static final int you_can_buy_this_role_or_use_month_card = 2131886666;
  
  public static final int you_can_buy_this_role_to_exp = 2131886667;
  
  /**
   * This is the last and largest value in the class, 2131886668, still well under
   * Integer.MAX_VALUE (2147483647), so every field is a positive int.
   */
  public static final int z = 2131886668;
  
  /**
   * Declaring this constructor private stops the default public one from being created, so the
   * class cannot be instantiated from outside and works only as a holder of static constants.
   */
  private R$string() {}
}
