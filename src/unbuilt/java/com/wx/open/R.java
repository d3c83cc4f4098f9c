package com.wx.open;

/**
 * Id
 */
public final class R {


    public final static class id {
        private id() {
        }

        /**
         * BOTTOM_END id
         */
        public final static int BOTTOM_END = 2131296257;
        /**
         * BOTTOM_START id
         */
        public final static int BOTTOM_START = 2131296258;
        /**
         * NO_DEBUG id
         */
        public final static int NO_DEBUG = 2131296262;
        /**
         * alert_dialog_bottom_space id
         */
        public final static int NXalert_dialog_bottom_space = 2131296263;
        /**
         * fill_parent id
         */
        public final static int NXfill_parent = 2131296276;
        /**
         * item_touch_helper_previous_elevation id
         */
        public final static int NXitem_touch_helper_previous_elevation = 2131296278;
        /**
         * large id
         */
        public final static int NXlarge = 2131296279;
        /**
         * listPanel id
         */
        public final static int NXlistPanel = 2131296281;
        /**
         * match_parent id
         */
        public final static int NXmatch_parent = 2131296282;
        /**
         * medium id
         */
        public final static int NXmedium = 2131296283;
        /**
         * noPoint id
         */
        public final static int NXnoPoint = 2131296284;
        /**
         * option_dialog_divider id
         */
        public final static int NXoption_dialog_divider = 2131296285;
        /**
         * pointWithNum id
         */
        public final static int NXpointWithNum = 2131296286;
        /**
         * ponitOnly id
         */
        public final static int NXponitOnly = 2131296287;
        /**
         * search_icon id
         */
        public final static int NXsearch_icon = 2131296290;
        /**
         * search_src id
         */
        public final static int NXsearch_src = 2131296291;
        /**
         * search_src_icon id
         */
        public final static int NXsearch_src_icon = 2131296292;
        /**
         * small id
         */
        public final static int NXsmall = 2131296293;
        /**
         * summary_text2 id
         */
        public final static int NXsummary_text2 = 2131296296;
        /**
         * support_action_bar_activity_content id
         */
        public final static int NXsupport_action_bar_activity_content = 2131296297;
        /**
         * support_action_bar_spinner id
         */
        public final static int NXsupport_action_bar_spinner = 2131296298;
        /**
         * support_action_menu_divider id
         */
        public final static int NXsupport_action_menu_divider = 2131296299;
        /**
         * support_action_menu_presenter id
         */
        public final static int NXsupport_action_menu_presenter = 2131296300;
        /**
         * support_home id
         */
        public final static int NXsupport_home = 2131296301;
        /**
         * support_progress_circular id
         */
        public final static int NXsupport_progress_circular = 2131296302;
        /**
         * support_progress_horizontal id
         */
        public final static int NXsupport_progress_horizontal = 2131296303;
        /**
         * support_split_action_bar id
         */
        public final static int NXsupport_split_action_bar = 2131296304;
        /**
         * support_up id
         */
        public final static int NXsupport_up = 2131296305;
        /**
         * wrap_content id
         */
        public final static int NXwrap_content = 2131296307;
        /**
         * SHOW_ALL id
         */
        public final static int SHOW_ALL = 2131296309;
        /**
         * SHOW_PATH id
         */
        public final static int SHOW_PATH = 2131296310;
        /**
         * SHOW_PROGRESS id
         */
        public final static int SHOW_PROGRESS = 2131296311;
        /**
         * TOP_END id
         */
        public final static int TOP_END = 2131296313;
        /**
         * TOP_START id
         */
        public final static int TOP_START = 2131296314;
        /**
         * abl id
         */
        public final static int abl = 2131296315;
        /**
         * accelerate id
         */
        public final static int accelerate = 2131296316;
        /**
         * clickable_span id
         */
        public final static int accessibility_action_clickable_span = 2131296317;
        /**
         * custom action 0 id
         */
        public final static int accessibility_custom_action_0 = 2131296318;
        /**
         * custom action 1 id
         */
        public final static int accessibility_custom_action_1 = 2131296319;
        /**
         * custom action 10 id
         */
        public final static int accessibility_custom_action_10 = 2131296320;
        /**
         * custom action 11 id
         */
        public final static int accessibility_custom_action_11 = 2131296321;
        /**
         * custom action 12 id
         */
        public final static int accessibility_custom_action_12 = 2131296322;
        /**
         * custom action 13 id
         */
        public final static int accessibility_custom_action_13 = 2131296323;
        /**
         * custom action 14 id
         */
        public final static int accessibility_custom_action_14 = 2131296324;
        /**
         * custom action 15 id
         */
        public final static int accessibility_custom_action_15 = 2131296325;
        /**
         * custom action 16 id
         */
        public final static int accessibility_custom_action_16 = 2131296326;
        /**
         * custom action 17 id
         */
        public final static int accessibility_custom_action_17 = 2131296327;
        /**
         * custom action 18 id
         */
        public final static int accessibility_custom_action_18 = 2131296328;
        /**
         * custom action 19 id
         */
        public final static int accessibility_custom_action_19 = 2131296329;
        /**
         * custom action 2 id
         */
        public final static int accessibility_custom_action_2 = 2131296330;
        /**
         * custom action 20 id
         */
        public final static int accessibility_custom_action_20 = 2131296331;
        /**
         * custom action 21 id
         */
        public final static int accessibility_custom_action_21 = 2131296332;
        /**
         * custom action 22 id
         */
        public final static int accessibility_custom_action_22 = 2131296333;
        /**
         * custom action 23 id
         */
        public final static int accessibility_custom_action_23 = 2131296334;
        /**
         * custom action 24 id
         */
        public final static int accessibility_custom_action_24 = 2131296335;
        /**
         * custom action 25 id
         */
        public final static int accessibility_custom_action_25 = 2131296336;
        /**
         * custom action 26 id
         */
        public final static int accessibility_custom_action_26 = 2131296337;
        /**
         * custom action 27 id
         */
        public final static int accessibility_custom_action_27 = 2131296338;
        /**
         * custom action 28 id
         */
        public final static int accessibility_custom_action_28 = 2131296339;
        /**
         * custom action 29 id
         */
        public final static int accessibility_custom_action_29 = 2131296340;
        /**
         * custom action 3 id
         */
        public final static int accessibility_custom_action_3 = 2131296341;
        /**
         * custom action 30 id
         */
        public final static int accessibility_custom_action_30 = 2131296342;
        /**
         * custom action 31 id
         */
        public final static int accessibility_custom_action_31 = 2131296343;
        /**
         * custom action 4 id
         */
        public final static int accessibility_custom_action_4 = 2131296344;
        /**
         * custom action 5 id
         */
        public final static int accessibility_custom_action_5 = 2131296345;
        /**
         * custom action 6 id
         */
        public final static int accessibility_custom_action_6 = 2131296346;
        /**
         * custom action 7 id
         */
        public final static int accessibility_custom_action_7 = 2131296347;
        /**
         * custom action 8 id
         */
        public final static int accessibility_custom_action_8 = 2131296348;
        /**
         * custom action 9 id
         */
        public final static int accessibility_custom_action_9 = 2131296349;
        /**
         * action 0 id
         */
        public final static int action0 = 2131296350;
        /**
         * action_bar id
         */
        public final static int action_bar = 2131296351;
        /**
         * action_bar_activity_content id
         */
        public final static int action_bar_activity_content = 2131296352;
        /**
         * action_bar_container id
         */
        public final static int action_bar_container = 2131296353;
        /**
         * action_bar_root id
         */
        public final static int action_bar_root = 2131296354;
        /**
         * action_bar_spinner id
         */
        public final static int action_bar_spinner = 2131296355;
        /**
         * action_bar_subtitle id
         */
        public final static int action_bar_subtitle = 2131296356;
        /**
         * action_bar_title id
         */
        public final static int action_bar_title = 2131296357;
        /**
         * action_container id
         */
        public final static int action_container = 2131296358;
        /**
         * action_context_bar id
         */
        public final static int action_context_bar = 2131296359;
        /**
         * action_divider id
         */
        public final static int action_divider = 2131296360;
        /**
         * action_image id
         */
        public final static int action_image = 2131296361;
        /**
         * action_menu_divider id
         */
        public final static int action_menu_divider = 2131296362;
        /**
         * action_menu_presenter id
         */
        public final static int action_menu_presenter = 2131296363;
        /**
         * action_mode_bar id
         */
        public final static int action_mode_bar = 2131296364;
        /**
         * action_mode_bar_stub id
         */
        public final static int action_mode_bar_stub = 2131296365;
        /**
         * action_mode_close_button id
         */
        public final static int action_mode_close_button = 2131296366;
        /**
         * action_text id
         */
        public final static int action_text = 2131296368;
        /**
         * actions id
         */
        public final static int actions = 2131296369;
        /**
         * activity_chooser_view_content id
         */
        public final static int activity_chooser_view_content = 2131296370;
        /**
         * activity_fragment_frame_layout id
         */
        public final static int activity_fragment_frame_layout = 2131296371;
        /**
         * add id
         */
        public final static int add = 2131296372;
        /**
         * alertTitle id
         */
        public final static int alertTitle = 2131296374;
        /**
         * alert_title_scroll_view id
         */
        public final static int alert_title_scroll_view = 2131296375;
        /**
         * aligned id
         */
        public final static int aligned = 2131296376;
        /**
         * all_checked id
         */
        public final static int all_checked = 2131296378;
        /**
         * amPm id
         */
        public final static int amPm = 2131296380;
        /**
         * animateToEnd id
         */
        public final static int animateToEnd = 2131296384;
        /**
         * animateToStart id
         */
        public final static int animateToStart = 2131296385;
        /**
         * animated_cancel id
         */
        public final static int animated_cancel = 2131296386;
        /**
         * animated_cancel_button id
         */
        public final static int animated_cancel_button = 2131296387;
        /**
         * animated_hint id
         */
        public final static int animated_hint = 2131296388;
        /**
         * animated_hint_layout id
         */
        public final static int animated_hint_layout = 2131296389;
        /**
         * animated_hint_layout_inner id
         */
        public final static int animated_hint_layout_inner = 2131296390;
        /**
         * animated_hint_layout_search_voice id
         */
        public final static int animated_hint_layout_search_voice = 2131296391;
        /**
         * animated_search_icon id
         */
        public final static int animated_search_icon = 2131296392;
        /**
         * animated_search_icon_next id
         */
        public final static int animated_search_icon_next = 2131296393;
        /**
         * animated_search_view id
         */
        public final static int animated_search_view = 2131296394;
        /**
         * animator id
         */
        public final static int animator = 2131296395;
        /**
         * appbar id
         */
        public final static int appbar = 2131296396;
        /**
         * appbar_layout id
         */
        public final static int appbar_layout = 2131296397;
        /**
         * arc id
         */
        public final static int arc = 2131296398;
        /**
         * asConfigured id
         */
        public final static int asConfigured = 2131296399;
        /**
         * assignment id
         */
        public final static int assignment = 2131296400;
        /**
         * async id
         */
        public final static int async = 2131296401;
        /**
         * auto id
         */
        public final static int auto = 2131296402;
        /**
         * autoComplete id
         */
        public final static int autoComplete = 2131296403;
        /**
         * autoCompleteToEnd id
         */
        public final static int autoCompleteToEnd = 2131296404;
        /**
         * autoCompleteToStart id
         */
        public final static int autoCompleteToStart = 2131296405;
        /**
         * automatic id
         */
        public final static int automatic = 2131296406;
        /**
         * back_iv id
         */
        public final static int back_iv = 2131296407;
        /**
         * barrier id
         */
        public final static int barrier = 2131296408;
        /**
         * baseline id
         */
        public final static int baseline = 2131296409;
        /**
         * blocking id
         */
        public final static int blocking = 2131296415;
        /**
         * body id
         */
        public final static int body = 2131296416;
        /**
         * bottom id
         */
        public final static int bottom = 2131296417;
        /**
         * bottom_bar id
         */
        public final static int bottom_bar = 2131296418;
        /**
         * bottom_sheet_dialog id
         */
        public final static int bottom_sheet_dialog = 2131296419;
        /**
         * bottom_sheet_toolbar id
         */
        public final static int bottom_sheet_toolbar = 2131296420;
        /**
         * bounce id
         */
        public final static int bounce = 2131296421;
        /**
         * btn_cancel id
         */
        public final static int btn_cancel = 2131296428;
        /**
         * btn_confirm id
         */
        public final static int btn_confirm = 2131296429;
        /**
         * btn_dialog_one id
         */
        public final static int btn_dialog_one = 2131296430;
        /**
         * buttonPanel id
         */
        public final static int buttonPanel = 2131296434;
        /**
         * button_layout id
         */
        public final static int button_layout = 2131296435;
        /**
         * cancel_action id
         */
        public final static int cancel_action = 2131296436;
        /**
         * cancel_button id
         */
        public final static int cancel_button = 2131296437;
        /**
         * cancel_divider id
         */
        public final static int cancel_divider = 2131296438;
        /**
         * cancel_ll id
         */
        public final static int cancel_ll = 2131296439;
        /**
         * cancel_tv id
         */
        public final static int cancel_tv = 2131296440;
        /**
         * center id
         */
        public final static int center = 2131296441;
        /**
         * centerCrop id
         */
        public final static int centerCrop = 2131296442;
        /**
         * centerInside id
         */
        public final static int centerInside = 2131296443;
        /**
         * center_vertical id
         */
        public final static int center_vertical = 2131296447;
        /**
         * chain id
         */
        public final static int chain = 2131296448;
        /**
         * changeable_dialog_custom_container id
         */
        public final static int changeable_dialog_custom_container = 2131296452;
        /**
         * changeable_dialog_message_container id
         */
        public final static int changeable_dialog_message_container = 2131296453;
        /**
         * changeable_dialog_message_view id
         */
        public final static int changeable_dialog_message_view = 2131296454;
        /**
         * check_box_layout id
         */
        public final static int check_box_layout = 2131296455;
        /**
         * checkbox id
         */
        public final static int checkbox = 2131296456;
        /**
         * checkbox_custom id
         */
        public final static int checkbox_custom = 2131296457;
        /**
         * checkbox_layout id
         */
        public final static int checkbox_layout = 2131296458;
        /**
         * checkbox_password id
         */
        public final static int checkbox_password = 2131296459;
        /**
         * summary id
         */
        public final static int checkbox_summary = 2131296460;
        /**
         * title id
         */
        public final static int checkbox_title = 2131296461;
        /**
         * checked id
         */
        public final static int checked = 2131296462;
        /**
         * checkedtextview id
         */
        public final static int checkedtextview = 2131296463;
        /**
         * chip id
         */
        public final static int chip = 2131296464;
        /**
         * chip1 id
         */
        public final static int chip1 = 2131296465;
        /**
         * chip2 id
         */
        public final static int chip2 = 2131296466;
        /**
         * chip3 id
         */
        public final static int chip3 = 2131296467;
        /**
         * chip_group id
         */
        public final static int chip_group = 2131296468;
        /**
         * chronometer id
         */
        public final static int chronometer = 2131296469;
        /**
         * circle id
         */
        public final static int circle = 2131296470;
        /**
         * circle_center id
         */
        public final static int circle_center = 2131296471;
        /**
         * clear_text id
         */
        public final static int clear_text = 2131296472;
        /**
         * click id
         */
        public final static int click = 2131296473;
        /**
         * clockwise id
         */
        public final static int clockwise = 2131296477;
        /**
         * close id
         */
        public final static int close = 2131296478;
        /**
         * code_container_edittext id
         */
        public final static int code_container_edittext = 2131296481;
        /**
         * code_container_layout id
         */
        public final static int code_container_layout = 2131296482;
        /**
         * collapsable id
         */
        public final static int collapsable = 2131296484;
        /**
         * color_alert_dialog_list_divider id
         */
        public final static int color_alert_dialog_list_divider = 2131296486;
        /**
         * color_delete_alert_dialog_divider id
         */
        public final static int color_delete_alert_dialog_divider = 2131296487;
        /**
         * color_sau_dialog_descrpition id
         */
        public final static int color_sau_dialog_descrpition = 2131296488;
        /**
         * color_sau_dialog_network_prompt id
         */
        public final static int color_sau_dialog_network_prompt = 2131296489;
        /**
         * color_sau_dialog_size id
         */
        public final static int color_sau_dialog_size = 2131296490;
        /**
         * color_sau_dialog_vername id
         */
        public final static int color_sau_dialog_vername = 2131296491;
        /**
         * color_security_alertdailog_checkbox id
         */
        public final static int color_security_alertdailog_checkbox = 2131296492;
        /**
         * color_security_alertdailog_message id
         */
        public final static int color_security_alertdailog_message = 2131296493;
        /**
         * color_security_alertdialog_statement id
         */
        public final static int color_security_alertdialog_statement = 2131296494;
        /**
         * color_snack_bar id
         */
        public final static int color_snack_bar = 2131296495;
        /**
         * color_statusText_select id
         */
        public final static int color_statusText_select = 2131296496;
        /**
         * compress id
         */
        public final static int compress = 2131296497;
        /**
         * confirm_button id
         */
        public final static int confirm_button = 2131296498;
        /**
         * container id
         */
        public final static int container = 2131296500;
        /**
         * content id
         */
        public final static int content = 2131296501;
        /**
         * contentPanel id
         */
        public final static int contentPanel = 2131296502;
        /**
         * contentSv id
         */
        public final static int contentSv = 2131296503;
        /**
         * contentTv id
         */
        public final static int contentTv = 2131296504;
        /**
         * content_img id
         */
        public final static int content_img = 2131296505;
        /**
         * contiguous id
         */
        public final static int contiguous = 2131296511;
        /**
         * coordinator id
         */
        public final static int coordinator = 2131296512;
        /**
         * cos id
         */
        public final static int cos = 2131296514;
        /**
         * coui_security_alertdailog_checkbox id
         */
        public final static int coui_security_alertdailog_checkbox = 2131296515;
        /**
         * coui_security_alertdailog_message id
         */
        public final static int coui_security_alertdailog_message = 2131296516;
        /**
         * coui_security_alertdialog_statement id
         */
        public final static int coui_security_alertdialog_statement = 2131296517;
        /**
         * countdown_text id
         */
        public final static int countdown_text = 2131296518;
        /**
         * counterclockwise id
         */
        public final static int counterclockwise = 2131296519;
        /**
         * custom id
         */
        public final static int custom = 2131296520;
        /**
         * customPanel id
         */
        public final static int customPanel = 2131296521;
        /**
         * custom_panel id
         */
        public final static int custom_panel = 2131296522;
        /**
         * cut id
         */
        public final static int cut = 2131296523;
        /**
         * date_picker_actions id
         */
        public final static int date_picker_actions = 2131296529;
        /**
         * date_picker_day_picker id
         */
        public final static int date_picker_day_picker = 2131296530;
        /**
         * date_picker_header id
         */
        public final static int date_picker_header = 2131296531;
        /**
         * date_picker_header_month id
         */
        public final static int date_picker_header_month = 2131296532;
        /**
         * date_picker_header_month_layout id
         */
        public final static int date_picker_header_month_layout = 2131296533;
        /**
         * date_picker_year_picker id
         */
        public final static int date_picker_year_picker = 2131296534;
        /**
         * day id
         */
        public final static int day = 2131296535;
        /**
         * day_picker_view_pager id
         */
        public final static int day_picker_view_pager = 2131296536;
        /**
         * decelerate id
         */
        public final static int decelerate = 2131296537;
        /**
         * decelerateAndComplete id
         */
        public final static int decelerateAndComplete = 2131296538;
        /**
         * decor_content_parent id
         */
        public final static int decor_content_parent = 2131296539;
        /**
         * decrement id
         */
        public final static int decrement = 2131296540;
        /**
         * default_activity_button id
         */
        public final static int default_activity_button = 2131296541;
        /**
         * default_value id
         */
        public final static int default_value = 2131296542;
        /**
         * deltaRelative id
         */
        public final static int deltaRelative = 2131296543;
        /**
         * description id
         */
        public final static int description = 2131296544;
        /**
         * design_bottom_sheet id
         */
        public final static int design_bottom_sheet = 2131296545;
        /**
         * design_menu_item_action_area id
         */
        public final static int design_menu_item_action_area = 2131296546;
        /**
         * design_menu_item_action_area_stub id
         */
        public final static int design_menu_item_action_area_stub = 2131296547;
        /**
         * design_menu_item_text id
         */
        public final static int design_menu_item_text = 2131296548;
        /**
         * design_navigation_view id
         */
        public final static int design_navigation_view = 2131296549;
        /**
         * dialog_button id
         */
        public final static int dialog_button = 2131296553;
        /**
         * dialog_close id
         */
        public final static int dialog_close = 2131296554;
        /**
         * dialog_layout id
         */
        public final static int dialog_layout = 2131296555;
        /**
         * dialog_panel id
         */
        public final static int dialog_panel = 2131296556;
        /**
         * disjoint id
         */
        public final static int disjoint = 2131296565;
        /**
         * dismissIv id
         */
        public final static int dismissIv = 2131296566;
        /**
         * div id
         */
        public final static int div = 2131296567;
        /**
         * divide_line id
         */
        public final static int divide_line = 2131296568;
        /**
         * divider_line id
         */
        public final static int divider_line = 2131296569;
        /**
         * dot id
         */
        public final static int dot = 2131296579;
        /**
         * double_row_widget id
         */
        public final static int double_row_widget = 2131296580;
        /**
         * download_progress id
         */
        public final static int download_progress = 2131296581;
        /**
         * dragDown id
         */
        public final static int dragDown = 2131296582;
        /**
         * dragEnd id
         */
        public final static int dragEnd = 2131296583;
        /**
         * dragLeft id
         */
        public final static int dragLeft = 2131296584;
        /**
         * dragRight id
         */
        public final static int dragRight = 2131296585;
        /**
         * dragStart id
         */
        public final static int dragStart = 2131296586;
        /**
         * dragUp id
         */
        public final static int dragUp = 2131296587;
        /**
         * drag_img id
         */
        public final static int drag_img = 2131296588;
        /**
         * dropdown_editable id
         */
        public final static int dropdown_editable = 2131296589;
        /**
         * dropdown_menu id
         */
        public final static int dropdown_menu = 2131296590;
        /**
         * dropdown_noneditable id
         */
        public final static int dropdown_noneditable = 2131296591;
        /**
         * easeIn id
         */
        public final static int easeIn = 2131296593;
        /**
         * easeInOut id
         */
        public final static int easeInOut = 2131296594;
        /**
         * easeOut id
         */
        public final static int easeOut = 2131296595;
        /**
         * edit_query id
         */
        public final static int edit_query = 2131296596;
        /**
         * edit_text id
         */
        public final static int edit_text = 2131296597;
        /**
         * edittext_container id
         */
        public final static int edittext_container = 2131296598;
        /**
         * edittext_dropdown_editable id
         */
        public final static int edittext_dropdown_editable = 2131296599;
        /**
         * edittext_dropdown_noneditable id
         */
        public final static int edittext_dropdown_noneditable = 2131296600;
        /**
         * elastic id
         */
        public final static int elastic = 2131296601;
        /**
         * end id
         */
        public final static int end = 2131296604;
        /**
         * endToStart id
         */
        public final static int endToStart = 2131296605;
        /**
         * end_padder id
         */
        public final static int end_padder = 2131296606;
        /**
         * end_text id
         */
        public final static int end_text = 2131296607;
        /**
         * enlarge id
         */
        public final static int enlarge = 2131296608;
        /**
         * The parent view of input box
         */
        public final static int err_layout = 2131296611;

        /**
         * The TextView to show the error message
         */
        public final static int err_text = 2131296612;

        /**
         * error img
         */
        public final static int error_img = 2131296613;
        /**
         * error animation img
         */
        public final static int error_img_anim = 2131296614;

        /**
         * error id
         */
        public final static int errview = 2131296620;
        /**
         * et_input_box1 id
         */
        public final static int et_input_box1 = 2131296621;
        /**
         * expand id
         */
        public final static int expand = 2131296623;
        /**
         * expand_activities_button id
         */
        public final static int expand_activities_button = 2131296624;
        /**
         * expanded_menu id
         */
        public final static int expanded_menu = 2131296625;
        /**
         * fade id
         */
        public final static int fade = 2131296626;
        /**
         * fail id
         */
        public final static int fail = 2131296627;
        /**
         * fill id
         */
        public final static int fill = 2131296628;
        /**
         * filled id
         */
        public final static int filled = 2131296631;
        /**
         * first_panel_container id
         */
        public final static int first_panel_container = 2131296632;
        /**
         * fitCenter id
         */
        public final static int fitCenter = 2131296633;
        /**
         * fitEnd id
         */
        public final static int fitEnd = 2131296634;
        /**
         * fitStart id
         */
        public final static int fitStart = 2131296635;
        /**
         * fitXY id
         */
        public final static int fitXY = 2131296637;
        /**
         * fixed id
         */
        public final static int fixed = 2131296638;
        /**
         * fixedCollapsed id
         */
        public final static int fixedCollapsed = 2131296639;
        /**
         * fixedExpanded id
         */
        public final static int fixedExpanded = 2131296640;
        /**
         * fl_container_title id
         */
        public final static int fl_container_title = 2131296641;
        /**
         * fl_content id
         */
        public final static int fl_content = 2131296642;
        /**
         * fl_root id
         */
        public final static int fl_root = 2131296643;
        /**
         * flip id
         */
        public final static int flip = 2131296644;
        /**
         * float_dialog_main_btn id
         */
        public final static int float_dialog_main_btn = 2131296645;
        /**
         * float_dialog_sub_btn id
         */
        public final static int float_dialog_sub_btn = 2131296646;
        /**
         * floating id
         */
        public final static int floating = 2131296647;
        /**
         * follow_btn id
         */
        public final static int follow_btn = 2131296648;
        /**
         * forever id
         */
        public final static int forever = 2131296649;
        /**
         * four id
         */
        public final static int four = 2131296650;
        /**
         * fragment_container id
         */
        public final static int fragment_container = 2131296651;
        /**
         * fragment container view id
         */
        public final static int fragment_container_view = 2131296652;
        /**
         * fragment container view tag id
         */
        public final static int fragment_container_view_tag = 2131296653;
        /**
         * full id
         */
        public final static int full = 2131296655;
        /**
         * fullscreen_header id
         */
        public final static int fullscreen_header = 2131296656;
        /**
         * ghost_view id
         */
        public final static int ghost_view = 2131296657;
        /**
         * ghost_view_holder id
         */
        public final static int ghost_view_holder = 2131296658;
        /**
         * glide_custom_view_target_tag id
         */
        public final static int glide_custom_view_target_tag = 2131296659;
        /**
         * gone id
         */
        public final static int gone = 2131296660;
        /**
         * group_divider id
         */
        public final static int group_divider = 2131296663;
        /**
         * guideline id
         */
        public final static int guideline = 2131296666;
        /**
         * hardware id
         */
        public final static int hardware = 2131296668;
        /**
         * head id
         */
        public final static int head = 2131296669;
        /**
         * header_container id
         */
        public final static int header_container = 2131296670;
        /**
         * header_title id
         */
        public final static int header_title = 2131296671;
        /**
         * home id
         */
        public final static int home = 2131296673;
        /**
         * honorRequest id
         */
        public final static int honorRequest = 2131296675;
        /**
         * hour id
         */
        public final static int hour = 2131296676;
        /**
         * icon id
         */
        public final static int icon = 2131296677;
        /**
         * icon_frame id
         */
        public final static int icon_frame = 2131296678;
        /**
         * icon_group id
         */
        public final static int icon_group = 2131296679;
        /**
         * icon_left id
         */
        public final static int icon_left = 2131296680;
        /**
         * icon_right id
         */
        public final static int icon_right = 2131296681;
        /**
         * icon_right_two id
         */
        public final static int icon_right_two = 2131296682;
        /**
         * id_tv_loadingmsg id
         */
        public final static int id_tv_loadingmsg = 2131296683;
        /**
         * ignore id
         */
        public final static int ignore = 2131296685;
        /**
         * ignoreRequest id
         */
        public final static int ignoreRequest = 2131296686;
        /**
         * image id
         */
        public final static int image = 2131296687;
        /**
         * image_template id
         */
        public final static int image_template = 2131296688;
        /**
         * img_layout id
         */
        public final static int img_layout = 2131296691;
        /**
         * img_red_dot id
         */
        public final static int img_red_dot = 2131296692;
        /**
         * increment id
         */
        public final static int increment = 2131296693;
        /**
         * indeterminate id
         */
        public final static int indeterminate = 2131296694;
        /**
         * indicator id
         */
        public final static int indicator = 2131296695;
        /**
         * info id
         */
        public final static int info = 2131296696;
        /**
         * input_count id
         */
        public final static int input_count = 2131296697;
        /**
         * input_layout id
         */
        public final static int input_layout = 2131296698;
        /**
         * invisible id
         */
        public final static int invisible = 2131296699;
        /**
         * inward id
         */
        public final static int inward = 2131296700;
        /**
         * italic id
         */
        public final static int italic = 2131296702;
        /**
         * item_name id
         */
        public final static int item_name = 2131296703;
        /**
         * item_touch_helper_previous_elevation id
         */
        public final static int item_touch_helper_previous_elevation = 2131296704;
        /**
         * item_value_1 id
         */
        public final static int item_value_1 = 2131296705;
        /**
         * item_value_2 id
         */
        public final static int item_value_2 = 2131296706;
        /**
         * itemdiver id
         */
        public final static int itemdiver = 2131296707;
        /**
         * iv_button_content_divider id
         */
        public final static int iv_button_content_divider = 2131296709;
        /**
         * iv_button_divider_1 id
         */
        public final static int iv_button_divider_1 = 2131296710;
        /**
         * iv_button_divider_2 id
         */
        public final static int iv_button_divider_2 = 2131296711;
        /**
         * iv_close id
         */
        public final static int iv_close = 2131296712;
        /**
         * iv_float_close id
         */
        public final static int iv_float_close = 2131296714;
        /**
         * iv_float_icon id
         */
        public final static int iv_float_icon = 2131296715;
        /**
         * iv_icon id
         */
        public final static int iv_icon = 2131296716;
        /**
         * iv_notice_content id
         */
        public final static int iv_notice_content = 2131296717;
        /**
         * iv_notice_title id
         */
        public final static int iv_notice_title = 2131296718;
        /**
         * iv_notice_title_close id
         */
        public final static int iv_notice_title_close = 2131296719;
        /**
         * iv_security_button_content_divider id
         */
        public final static int iv_security_button_content_divider = 2131296721;
        /**
         * snack bar icon view
         */
        public final static int iv_snack_bar_icon = 2131296722;
        /**
         * jumpToEnd id
         */
        public final static int jumpToEnd = 2131296723;
        /**
         * jumpToStart id
         */
        public final static int jumpToStart = 2131296724;
        /**
         * jump_icon_red_dot id
         */
        public final static int jump_icon_red_dot = 2131296725;
        /**
         * key_preview id
         */
        public final static int key_preview = 2131296726;
        /**
         * keyboard_view id
         */
        public final static int keyboard_view = 2131296727;
        /**
         * keyboardview id
         */
        public final static int keyboardview = 2131296728;
        /**
         * labeled id
         */
        public final static int labeled = 2131296729;
        /**
         * large id
         */
        public final static int large = 2131296730;
        /**
         * layout id
         */
        public final static int layout = 2131296731;
        /**
         * layout_bar id
         */
        public final static int layout_bar = 2131296732;
        /**
         * layout_container id
         */
        public final static int layout_container = 2131296733;
        /**
         * layout_left id
         */
        public final static int layout_left = 2131296734;
        /**
         * layout_right id
         */
        public final static int layout_right = 2131296735;
        /**
         * layout_right_two id
         */
        public final static int layout_right_two = 2131296736;
        /**
         * layout_scroll_text id
         */
        public final static int layout_scroll_text = 2131296737;
        /**
         * left id
         */
        public final static int left = 2131296738;
        /**
         * leftToRight id
         */
        public final static int leftToRight = 2131296739;
        /**
         * line id
         */
        public final static int line = 2131296740;
        /**
         * line1 id
         */
        public final static int line1 = 2131296741;
        /**
         * line1_text id
         */
        public final static int line1_text = 2131296742;
        /**
         * line2_text id
         */
        public final static int line2_text = 2131296743;
        /**
         * line3 id
         */
        public final static int line3 = 2131296744;
        /**
         * line3_text id
         */
        public final static int line3_text = 2131296745;
        /**
         * linear id
         */
        public final static int linear = 2131296746;
        /**
         * listMode id
         */
        public final static int listMode = 2131296747;
        /**
         * list_divider id
         */
        public final static int list_divider = 2131296749;
        /**
         * listPanel id
         */
        public final static int listPanel = 2131296748;
        /**
         * list_item id
         */
        public final static int list_item = 2131296750;
        /**
         * list_view id
         */
        public final static int list_view = 2131296751;
        /**
         * ll_dialog_container id
         */
        public final static int ll_dialog_container = 2131296752;
        /**
         * linear_layout_two id
         */
        public final static int ll_dialog_two_btn = 2131296753;
        /**
         * linear_layout_content id
         */
        public final static int ll_float_content = 2131296755;
        /**
         * linear_layout_notice_title id
         */
        public final static int ll_notice_title = 2131296756;
        /**
         * loadingImageView id
         */
        public final static int loadingImageView = 2131296757;
        /**
         * loading_container id
         */
        public final static int loading_container = 2131296758;
        /**
         * loading_error_img id
         */
        public final static int loading_error_img = 2131296759;
        /**
         * loading_layout id
         */
        public final static int loading_layout = 2131296760;
        /**
         * loading_progress id
         */
        public final static int loading_progress = 2131296761;
        /**
         * loadingview id
         */
        public final static int loadingview = 2131296762;
        /**
         * main_layout id
         */
        public final static int main_layout = 2131296766;
        /**
         * masked id
         */
        public final static int masked = 2131296767;
        /**
         * material_clock_display id
         */
        public final static int material_clock_display = 2131296768;
        /**
         * material_clock_face id
         */
        public final static int material_clock_face = 2131296769;
        /**
         * material_clock_hand id
         */
        public final static int material_clock_hand = 2131296770;
        /**
         * material_clock_period_am_button id
         */
        public final static int material_clock_period_am_button = 2131296771;
        /**
         * material_clock_period_pm_button id
         */
        public final static int material_clock_period_pm_button = 2131296772;
        /**
         * material_clock_period_toggle id
         */
        public final static int material_clock_period_toggle = 2131296773;
        /**
         * material_hour_text_input id
         */
        public final static int material_hour_text_input = 2131296774;
        /**
         * material_hour_tv id
         */
        public final static int material_hour_tv = 2131296775;
        /**
         * material_label id
         */
        public final static int material_label = 2131296776;
        /**
         * material_minute_text_input id
         */
        public final static int material_minute_text_input = 2131296777;
        /**
         * material_minute_tv id
         */
        public final static int material_minute_tv = 2131296778;
        /**
         * material_textinput_timepicker id
         */
        public final static int material_textinput_timepicker = 2131296779;
        /**
         * material_timepicker_cancel_button id
         */
        public final static int material_timepicker_cancel_button = 2131296780;
        /**
         * material_timepicker_container id
         */
        public final static int material_timepicker_container = 2131296781;
        /**
         * material_timepicker_edit_text id
         */
        public final static int material_timepicker_edit_text = 2131296782;
        /**
         * material_timepicker_mode_button id
         */
        public final static int material_timepicker_mode_button = 2131296783;
        /**
         * material_timepicker_ok_button id
         */
        public final static int material_timepicker_ok_button = 2131296784;
        /**
         * material_timepicker_view id
         */
        public final static int material_timepicker_view = 2131296785;
        /**
         * material_value_index id
         */
        public final static int material_value_index = 2131296786;
        /**
         * matrix id
         */
        public final static int matrix = 2131296787;
        /**
         * media_actions id
         */
        public final static int media_actions = 2131296788;
        /**
         * medium id
         */
        public final static int medium = 2131296789;
        /**
         * cancel id
         */
        public final static int menu_cancel = 2131296791;
        /**
         * save id
         */
        public final static int menu_save = 2131296796;
        /**
         * message id
         */
        public final static int message = 2131296797;
        /**
         * message_view id
         */
        public final static int message_view = 2131296799;
        /**
         * middle id
         */
        public final static int middle = 2131296800;
        /**
         * mini id
         */
        public final static int mini = 2131296801;
        /**
         * minute id
         */
        public final static int minute = 2131296802;
        /**
         * month id
         */
        public final static int month = 2131296803;
        /**
         * month_grid id
         */
        public final static int month_grid = 2131296804;
        /**
         * month_navigation_bar id
         */
        public final static int month_navigation_bar = 2131296805;
        /**
         * month_navigation_fragment_toggle id
         */
        public final static int month_navigation_fragment_toggle = 2131296806;
        /**
         * month_navigation_next id
         */
        public final static int month_navigation_next = 2131296807;
        /**
         * month_navigation_previous id
         */
        public final static int month_navigation_previous = 2131296808;
        /**
         * month_title id
         */
        public final static int month_title = 2131296809;
        /**
         * month_view id
         */
        public final static int month_view = 2131296810;
        /**
         * more id
         */
        public final static int more = 2131296811;
        /**
         * more_button id
         */
        public final static int more_button = 2131296812;
        /**
         * motion_base id
         */
        public final static int motion_base = 2131296813;
        /**
         * moving id
         */
        public final static int moving = 2131296814;
        /**
         * mtrl_anchor_parent id
         */
        public final static int mtrl_anchor_parent = 2131296815;
        /**
         * mtrl_calendar_day_selector_frame id
         */
        public final static int mtrl_calendar_day_selector_frame = 2131296816;
        /**
         * mtrl_calendar_days_of_week id
         */
        public final static int mtrl_calendar_days_of_week = 2131296817;
        /**
         * mtrl_calendar_frame id
         */
        public final static int mtrl_calendar_frame = 2131296818;
        /**
         * mtrl_calendar_main_pane id
         */
        public final static int mtrl_calendar_main_pane = 2131296819;
        /**
         * mtrl_calendar_months id
         */
        public final static int mtrl_calendar_months = 2131296820;
        /**
         * mtrl_calendar_selection_frame id
         */
        public final static int mtrl_calendar_selection_frame = 2131296821;
        /**
         * mtrl_calendar_text_input_frame id
         */
        public final static int mtrl_calendar_text_input_frame = 2131296822;
        /**
         * mtrl_calendar_year_selector_frame id
         */
        public final static int mtrl_calendar_year_selector_frame = 2131296823;
        /**
         * mtrl_card_checked_layer_id id
         */
        public final static int mtrl_card_checked_layer_id = 2131296824;
        /**
         * mtrl_child_content_container id
         */
        public final static int mtrl_child_content_container = 2131296825;
        /**
         * mtrl_internal_children_alpha_tag id
         */
        public final static int mtrl_internal_children_alpha_tag = 2131296826;
        /**
         * mtrl_motion_snapshot_view id
         */
        public final static int mtrl_motion_snapshot_view = 2131296827;
        /**
         * mtrl_picker_fullscreen id
         */
        public final static int mtrl_picker_fullscreen = 2131296828;
        /**
         * mtrl_picker_header id
         */
        public final static int mtrl_picker_header = 2131296829;
        /**
         * mtrl_picker_header_selection_text id
         */
        public final static int mtrl_picker_header_selection_text = 2131296830;
        /**
         * mtrl_picker_header_title_and_selection id
         */
        public final static int mtrl_picker_header_title_and_selection = 2131296831;
        /**
         * mtrl_picker_header_toggle id
         */
        public final static int mtrl_picker_header_toggle = 2131296832;
        /**
         * mtrl_picker_text_input_date id
         */
        public final static int mtrl_picker_text_input_date = 2131296833;
        /**
         * mtrl_picker_text_input_range_end id
         */
        public final static int mtrl_picker_text_input_range_end = 2131296834;
        /**
         * mtrl_picker_text_input_range_start id
         */
        public final static int mtrl_picker_text_input_range_start = 2131296835;
        /**
         * mtrl_picker_title_text id
         */
        public final static int mtrl_picker_title_text = 2131296836;
        /**
         * mtrl_view_tag_bottom_padding id
         */
        public final static int mtrl_view_tag_bottom_padding = 2131296837;
        /**
         * multi id
         */
        public final static int multi = 2131296838;
        /**
         * multiply id
         */
        public final static int multiply = 2131296839;
        /**
         * nav_back id
         */
        public final static int nav_back = 2131296840;
        /**
         * navigation_bar_item_active_indicator_view id
         */
        public final static int navigation_bar_item_active_indicator_view = 2131296844;
        /**
         * navigation_bar_item_icon_container id
         */
        public final static int navigation_bar_item_icon_container = 2131296845;
        /**
         * navigation_bar_item_icon_view id
         */
        public final static int navigation_bar_item_icon_view = 2131296846;
        /**
         * navigation_bar_item_labels_group id
         */
        public final static int navigation_bar_item_labels_group = 2131296847;
        /**
         * navigation_bar_item_large_label_view id
         */
        public final static int navigation_bar_item_large_label_view = 2131296848;
        /**
         * navigation_bar_item_small_label_view id
         */
        public final static int navigation_bar_item_small_label_view = 2131296849;
        /**
         * navigation_header_container id
         */
        public final static int navigation_header_container = 2131296850;
        /**
         * nb_float_action id
         */
        public final static int nb_float_action = 2131296851;
        /**
         * NxViewPager id
         */
        public final static int nearViewPager = 2131296852;
        /**
         * near_statusText id
         */
        public final static int near_statusText = 2131296853;
        /**
         * network error tv 1 id
         */
        public final static int network_error_tv1 = 2131296854;
        /**
         * network error tv 2 id
         */
        public final static int network_error_tv2 = 2131296855;
        /**
         * next id
         */
        public final static int next = 2131296857;
        /**
         * noLine id
         */
        public final static int noLine = 2131296858;
        /**
         * noPoint id
         */
        public final static int noPoint = 2131296859;
        /**
         * no_heard_close id
         */
        public final static int no_heard_close = 2131296861;
        /**
         * nomal id
         */
        public final static int nomal = 2131296862;
        /**
         * none id
         */
        public final static int none = 2131296863;
        /**
         * none_checked id
         */
        public final static int none_checked = 2131296864;
        /**
         * normal id
         */
        public final static int normal = 2131296865;
        /**
         * normalLable id
         */
        public final static int normalLable = 2131296866;
        /**
         * normal_bottom_sheet_toolbar id
         */
        public final static int normal_bottom_sheet_toolbar = 2131296867;
        /**
         * notification_background id
         */
        public final static int notification_background = 2131296869;
        /**
         * notification_main_column id
         */
        public final static int notification_main_column = 2131296870;
        /**
         * notification_main_column_container id
         */
        public final static int notification_main_column_container = 2131296871;
        /**
         * number id
         */
        public final static int number = 2131296872;
        /**
         * numberPassword id
         */
        public final static int numberPassword = 2131296873;
        /**
         * numberpicker_input id
         */
        public final static int numberpicker_input = 2131296874;
        /**
         * nxBigRoundButton id
         */
        public final static int nxBigRoundButton = 2131296875;
        /**
         * nxDefaultSmallRoundButton id
         */
        public final static int nxDefaultSmallRoundButton = 2131296876;
        /**
         * nxDialog id
         */
        public final static int nxDialog = 2131296877;
        /**
         * nxDropdown id
         */
        public final static int nxDropdown = 2131296878;
        /**
         * nxSmallCircleButton id
         */
        public final static int nxSmallCircleButton = 2131296879;
        /**
         * alert_dialog_list_divider id
         */
        public final static int nx_alert_dialog_list_divider = 2131296880;
        /**
         * appbar_subtitle_content id
         */
        public final static int nx_appbar_subtitle_content = 2131296881;
        /**
         * color_page_indicator_dot id
         */
        public final static int nx_color_page_indicator_dot = 2131296882;
        /**
         * dialog_button_divider_1 id
         */
        public final static int nx_dialog_button_divider_1 = 2131296883;
        /**
         * dialog_button_divider_2 id
         */
        public final static int nx_dialog_button_divider_2 = 2131296884;
        /**
         * NxDraggableVerticalLinearLayout id
         */
        public final static int nx_draggable_vertical_linear_layout = 2131296885;
        /**
         * floating_button_child_fab id
         */
        public final static int nx_floating_button_child_fab = 2131296886;
        /**
         * floating_button_label id
         */
        public final static int nx_floating_button_label = 2131296887;
        /**
         * floating_button_label_container id
         */
        public final static int nx_floating_button_label_container = 2131296888;
        /**
         * floating_button_main_fab id
         */
        public final static int nx_floating_button_main_fab = 2131296889;
        /**
         * NxGlobalThemeId id
         */
        public final static int nx_global_theme = 2131296890;
        /**
         * head_mark id
         */
        public final static int nx_head_mark = 2131296891;
        /**
         * nxIcon id
         */
        public final static int nx_icon = 2131296892;
        /**
         * nxIconContainer id
         */
        public final static int nx_icon_container = 2131296893;
        /**
         * keyboard_view_close id
         */
        public final static int nx_keyboard_view_close = 2131296894;
        /**
         * keyboard_view_detail id
         */
        public final static int nx_keyboard_view_detail = 2131296895;
        /**
         * keyboard_view_text id
         */
        public final static int nx_keyboard_view_text = 2131296896;
        /**
         * keyboard_view_top id
         */
        public final static int nx_keyboard_view_top = 2131296897;
        /**
         * ItemBackground id
         */
        public final static int nx_multilevel_preference_layout_bg = 2131296898;
        /**
         * NxPreferenceAvatar id
         */
        public final static int nx_near_preference_widget_avatar = 2131296899;
        /**
         * content id
         */
        public final static int nx_panel_content_layout = 2131296900;
        /**
         * popup_list_view id
         */
        public final static int nx_popup_list_view = 2131296901;
        /**
         * NxPreference id
         */
        public final static int nx_preference = 2131296902;
        /**
         * nx preference listview id
         */
        public final static int nx_preference_listview = 2131296903;
        /**
         * preference_widget_jump id
         */
        public final static int nx_preference_widget_jump = 2131296904;
        /**
         * red_dot id
         */
        public final static int nx_red_dot = 2131296905;
        /**
         * search_view_msg id
         */
        public final static int nx_search_view_msg = 2131296906;
        /**
         * search_view_msg_next id
         */
        public final static int nx_search_view_msg_next = 2131296907;
        /**
         * security_alert_dialog_checkbox id
         */
        public final static int nx_security_alert_dialog_checkbox = 2131296908;
        /**
         * statusText id
         */
        public final static int nx_statusText1 = 2131296909;
        /**
         * statusText id
         */
        public final static int nx_statusText2 = 2131296910;
        /**
         * nx statusText3 id
         */
        public final static int nx_statusText3 = 2131296911;
        /**
         * tail_mark id
         */
        public final static int nx_tail_mark = 2131296912;
        /**
         * off id
         */
        public final static int off = 2131296913;
        /**
         * ok_tv id
         */
        public final static int ok_tv = 2131296914;
        /**
         * on id
         */
        public final static int on = 2131296915;
        /**
         * open id
         */
        public final static int open = 2131296916;
        /**
         * option_dialog_divider id
         */
        public final static int option_dialog_divider = 2131296924;
        /**
         * outline id
         */
        public final static int outline = 2131296925;
        /**
         * outward id
         */
        public final static int outward = 2131296926;
        /**
         * oval id
         */
        public final static int oval = 2131296927;
        /**
         * packed id
         */
        public final static int packed = 2131296928;
        /**
         * paddingMode id
         */
        public final static int paddingMode = 2131296929;
        /**
         * panel_container id
         */
        public final static int panel_container = 2131296930;
        /**
         * panel_content id
         */
        public final static int panel_content = 2131296931;
        /**
         * parallax id
         */
        public final static int parallax = 2131296932;
        /**
         * parent id
         */
        public final static int parent = 2131296933;
        /**
         * parentPanel id
         */
        public final static int parentPanel = 2131296934;
        /**
         * parentRelative id
         */
        public final static int parentRelative = 2131296935;
        /**
         * parent_matrix id
         */
        public final static int parent_matrix = 2131296936;
        /**
         * part_checked id
         */
        public final static int part_checked = 2131296937;
        /**
         * part_normal id
         */
        public final static int part_normal = 2131296938;
        /**
         * password_toggle id
         */
        public final static int password_toggle = 2131296939;
        /**
         * path id
         */
        public final static int path = 2131296940;
        /**
         * pathRelative id
         */
        public final static int pathRelative = 2131296941;
        /**
         * pb id
         */
        public final static int pb = 2131296942;
        /**
         * percent id
         */
        public final static int percent = 2131296944;
        /**
         * pickers id
         */
        public final static int pickers = 2131296946;
        /**
         * pin id
         */
        public final static int pin = 2131296947;
        /**
         * pointWithNum id
         */
        public final static int pointWithNum = 2131296953;
        /**
         * ponitOnly id
         */
        public final static int ponitOnly = 2131296954;
        /**
         * popup_item_imageView id
         */
        public final static int popup_item_imageView = 2131296956;
        /**
         * popup_item_textView id
         */
        public final static int popup_item_textView = 2131296957;
        /**
         * popup_list_view id
         */
        public final static int popup_list_view = 2131296958;
        /**
         * popup_list_window_item_icon id
         */
        public final static int popup_list_window_item_icon = 2131296959;
        /**
         * popup_list_window_item_red_dot id
         */
        public final static int popup_list_window_item_red_dot = 2131296960;
        /**
         * popup_list_window_item_title id
         */
        public final static int popup_list_window_item_title = 2131296961;
        /**
         * position id
         */
        public final static int position = 2131296962;
        /**
         * postLayout id
         */
        public final static int postLayout = 2131296963;
        /**
         * NxPreferenceBottom id
         */
        public final static int preference_bottom = 2131296964;
        /**
         * NxPreferenceEndContainer id
         */
        public final static int preference_end_container = 2131296965;
        /**
         * NxPreferenceEndIcon id
         */
        public final static int preference_end_icon = 2131296966;
        /**
         * NxPreferenceMultiWidgetContainer id
         */
        public final static int preference_end_multi_container = 2131296967;
        /**
         * NxPreferenceMultiWidgetIcon id
         */
        public final static int preference_end_multi_icon = 2131296968;
        /**
         * NxPreferenceMultiWidgetText id
         */
        public final static int preference_end_multi_text = 2131296969;
        /**
         * NxPreferenceWidget id
         */
        public final static int preference_end_text = 2131296970;
        /**
         * NxPreferenceLoadingView id
         */
        public final static int preference_loadingView = 2131296971;
        /**
         * preference_loading_text id
         */
        public final static int preference_loading_text = 2131296972;
        /**
         * pressed id
         */
        public final static int pressed = 2131296973;
        /**
         * prev id
         */
        public final static int prev = 2131296974;
        /**
         * progress id
         */
        public final static int progress = 2131296976;
        /**
         * progress_bar id
         */
        public final static int progress_bar = 2131296977;
        /**
         * progress_circular id
         */
        public final static int progress_circular = 2131296978;
        /**
         * progress_horizontal id
         */
        public final static int progress_horizontal = 2131296979;
        /**
         * progress_loading id
         */
        public final static int progress_loading = 2131296980;
        /**
         * radio id
         */
        public final static int radio = 2131296983;
        /**
         * radio_button id
         */
        public final static int radio_button = 2131296984;
        /**
         * radio_layout id
         */
        public final static int radio_layout = 2131296985;
        /**
         * radio_off id
         */
        public final static int radio_off = 2131296986;
        /**
         * radio_on id
         */
        public final static int radio_on = 2131296987;
        /**
         * reMeasureMode id
         */
        public final static int reMeasureMode = 2131296989;
        /**
         * recommended_recycler_view id
         */
        public final static int recommended_recycler_view = 2131296990;
        /**
         * rectangle id
         */
        public final static int rectangle = 2131296991;
        /**
         * rectangles id
         */
        public final static int rectangles = 2131296992;
        /**
         * recycler id
         */
        public final static int recycler = 2131296993;
        /**
         * recyclerView id
         */
        public final static int recyclerView = 2131296994;
        /**
         * recycler_view id
         */
        public final static int recycler_view = 2131296995;
        /**
         * red_dot id
         */
        public final static int red_dot = 2131296996;
        /**
         * replay_img id
         */
        public final static int replay_img = 2131296998;
        /**
         * replay_layout id
         */
        public final static int replay_layout = 2131296999;
        /**
         * restart id
         */
        public final static int restart = 2131297000;
        /**
         * reverse id
         */
        public final static int reverse = 2131297001;
        /**
         * reverseSawtooth id
         */
        public final static int reverseSawtooth = 2131297002;
        /**
         * right id
         */
        public final static int right = 2131297003;
        /**
         * rightToLeft id
         */
        public final static int rightToLeft = 2131297004;
        /**
         * right_icon id
         */
        public final static int right_icon = 2131297005;
        /**
         * right_side id
         */
        public final static int right_side = 2131297006;
        /**
         * rl_content id
         */
        public final static int rl_content = 2131297007;
        /**
         * rl_float_display id
         */
        public final static int rl_float_display = 2131297008;
        /**
         * rl_notice id
         */
        public final static int rl_notice = 2131297009;
        /**
         * rl_tips id
         */
        public final static int rl_tips = 2131297010;
        /**
         * rootView id
         */
        public final static int rootView = 2131297012;
        /**
         * round id
         */
        public final static int round = 2131297014;
        /**
         * roundAll id
         */
        public final static int roundAll = 2131297015;
        /**
         * roundBottom id
         */
        public final static int roundBottom = 2131297016;
        /**
         * roundLeft id
         */
        public final static int roundLeft = 2131297017;
        /**
         * roundLeftBottom id
         */
        public final static int roundLeftBottom = 2131297018;
        /**
         * roundRight id
         */
        public final static int roundRight = 2131297019;
        /**
         * roundRightBottom id
         */
        public final static int roundRightBottom = 2131297020;
        /**
         * roundRightTop id
         */
        public final static int roundRightTop = 2131297021;
        /**
         * roundTop id
         */
        public final static int roundTop = 2131297022;
        /**
         * rounded id
         */
        public final static int rounded = 2131297023;
        /**
         * roundleftTop id
         */
        public final static int roundleftTop = 2131297024;
        /**
         * row_index_key id
         */
        public final static int row_index_key = 2131297025;
        /**
         * save_non_transition_alpha id
         */
        public final static int save_non_transition_alpha = 2131297028;
        /**
         * save_overlay_view id
         */
        public final static int save_overlay_view = 2131297029;
        /**
         * sawtooth id
         */
        public final static int sawtooth = 2131297030;
        /**
         * scale id
         */
        public final static int scale = 2131297031;
        /**
         * screen id
         */
        public final static int screen = 2131297032;
        /**
         * scrollIndicatorDown id
         */
        public final static int scrollIndicatorDown = 2131297034;
        /**
         * scrollIndicatorUp id
         */
        public final static int scrollIndicatorUp = 2131297035;
        /**
         * scrollView id
         */
        public final static int scrollView = 2131297036;
        /**
         * scroll_panel id
         */
        public final static int scroll_panel = 2131297037;
        /**
         * scroll_text id
         */
        public final static int scroll_text = 2131297038;
        /**
         * scrollable id
         */
        public final static int scrollable = 2131297039;
        /**
         * search_back_icon id
         */
        public final static int search_back_icon = 2131297040;
        /**
         * search_badge id
         */
        public final static int search_badge = 2131297041;
        /**
         * search_bar id
         */
        public final static int search_bar = 2131297042;
        /**
         * search_button id
         */
        public final static int search_button = 2131297043;
        /**
         * search_close_btn id
         */
        public final static int search_close_btn = 2131297044;
        /**
         * search_edit_frame id
         */
        public final static int search_edit_frame = 2131297045;
        /**
         * search_go_btn id
         */
        public final static int search_go_btn = 2131297046;
        /**
         * search_icon_kit id
         */
        public final static int search_icon_kit = 2131297047;
        /**
         * search_mag_icon id
         */
        public final static int search_mag_icon = 2131297048;
        /**
         * search_plate id
         */
        public final static int search_plate = 2131297049;
        /**
         * search_src_text id
         */
        public final static int search_src_text = 2131297050;
        /**
         * search_view_content id
         */
        public final static int search_view_content = 2131297051;
        /**
         * search_voice id
         */
        public final static int search_voice = 2131297052;
        /**
         * search_voice_btn id
         */
        public final static int search_voice_btn = 2131297053;
        /**
         * secondary id
         */
        public final static int secondary = 2131297054;
        /**
         * security_scroll id
         */
        public final static int security_scroll = 2131297055;
        /**
         * seek_bar id
         */
        public final static int seekbar = 2131297056;
        /**
         * seekbar_value id
         */
        public final static int seekbar_value = 2131297057;
        /**
         * select_dialog_listview id
         */
        public final static int select_dialog_listview = 2131297058;
        /**
         * select_dialog_scroll id
         */
        public final static int select_dialog_scroll = 2131297059;
        /**
         * select_icon id
         */
        public final static int select_icon = 2131297060;
        /**
         * selected id
         */
        public final static int selected = 2131297061;
        /**
         * selected_normal id
         */
        public final static int selected_normal = 2131297062;
        /**
         * selection_item id
         */
        public final static int selection_item = 2131297063;
        /**
         * selection_type id
         */
        public final static int selection_type = 2131297064;
        /**
         * set net id
         */
        public final static int set_net = 2131297066;
        /**
         * settings_tv2 id
         */
        public final static int settings_tv2 = 2131297068;
        /**
         * shadow id
         */
        public final static int shadow = 2131297069;
        /**
         * shortcut id
         */
        public final static int shortcut = 2131297070;
        /**
         * show_txt id
         */
        public final static int show_txt = 2131297079;
        /**
         * sin id
         */
        public final static int sin = 2131297080;
        /**
         * single_card id
         */
        public final static int single_card = 2131297081;
        /**
         * six id
         */
        public final static int six = 2131297082;
        /**
         * slash id
         */
        public final static int slash = 2131297084;
        /**
         * slide id
         */
        public final static int slide = 2131297085;
        /**
         * small id
         */
        public final static int small = 2131297089;
        /**
         * small button id
         */
        public final static int small_land_btn_confirm = 2131297090;
        /**
         * small_land_btn_exit id
         */
        public final static int small_land_btn_exit = 2131297091;
        /**
         * small_land_button_layout id
         */
        public final static int small_land_button_layout = 2131297092;
        /**
         * snack bar layout
         */
        public final static int snack_bar = 2131297094;
        /**
         * snackbar action
         */
        public final static int snackbar_action = 2131297095;
        /**
         * snackbar text
         */
        public final static int snackbar_text = 2131297096;
        /**
         * software id
         */
        public final static int software = 2131297099;
        /**
         * spacer id
         */
        public final static int spacer = 2131297100;
        /**
         * special_effects_controller_view_tag id
         */
        public final static int special_effects_controller_view_tag = 2131297101;
        /**
         * spinner id
         */
        public final static int spinner = 2131297102;
        /**
         * spline id
         */
        public final static int spline = 2131297105;
        /**
         * split_action_bar id
         */
        public final static int split_action_bar = 2131297106;
        /**
         * spread id
         */
        public final static int spread = 2131297107;
        /**
         * spread_inside id
         */
        public final static int spread_inside = 2131297108;
        /**
         * square id
         */
        public final static int square = 2131297109;
        /**
         * src_atop id
         */
        public final static int src_atop = 2131297110;
        /**
         * src_in id
         */
        public final static int src_in = 2131297111;
        /**
         * src_over id
         */
        public final static int src_over = 2131297112;
        /**
         * standard id
         */
        public final static int standard = 2131297113;
        /**
         * start id
         */
        public final static int start = 2131297114;
        /**
         * startHorizontal id
         */
        public final static int startHorizontal = 2131297115;
        /**
         * startToEnd id
         */
        public final static int startToEnd = 2131297116;
        /**
         * startVertical id
         */
        public final static int startVertical = 2131297117;
        /**
         * statement_protocol id
         */
        public final static int statement_protocol = 2131297120;
        /**
         * staticLayout id
         */
        public final static int staticLayout = 2131297121;
        /**
         * staticPostLayout id
         */
        public final static int staticPostLayout = 2131297122;
        /**
         * statusTexts id
         */
        public final static int statusTexts = 2131297123;
        /**
         * status_bar_latest_event_content id
         */
        public final static int status_bar_latest_event_content = 2131297125;
        /**
         * step_less id
         */
        public final static int step_less = 2131297130;
        /**
         * stop id
         */
        public final static int stop = 2131297131;
        /**
         * stretch id
         */
        public final static int stretch = 2131297132;
        /**
         * sub_summary id
         */
        public final static int sub_summary = 2131297133;
        /**
         * submenuarrow id
         */
        public final static int submenuarrow = 2131297134;
        /**
         * submit_area id
         */
        public final static int submit_area = 2131297135;
        /**
         * summary id
         */
        public final static int summary = 2131297136;
        /**
         * summary_text2 id
         */
        public final static int summary_text2 = 2131297137;
        /**
         * switchWidget id
         */
        public final static int switchWidget = 2131297139;
        /**
         * NxSwitchLayout id
         */
        public final static int switch_layout = 2131297140;
        /**
         * tab id
         */
        public final static int tab = 2131297141;
        /**
         * tabMode id
         */
        public final static int tabMode = 2131297142;
        /**
         * tab_layout id
         */
        public final static int tab_layout = 2131297146;
        /**
         * tag_accessibility_actions id
         */
        public final static int tag_accessibility_actions = 2131297148;
        /**
         * tag_accessibility_clickable_spans id
         */
        public final static int tag_accessibility_clickable_spans = 2131297149;
        /**
         * tag_accessibility_heading id
         */
        public final static int tag_accessibility_heading = 2131297150;
        /**
         * tag_accessibility_pane_title id
         */
        public final static int tag_accessibility_pane_title = 2131297151;
        /**
         * tag_on_apply_window_listener id
         */
        public final static int tag_on_apply_window_listener = 2131297152;
        /**
         * tag_on_receive_content_listener id
         */
        public final static int tag_on_receive_content_listener = 2131297153;
        /**
         * tag_on_receive_content_mime_types id
         */
        public final static int tag_on_receive_content_mime_types = 2131297154;
        /**
         * tag_screen_reader_focusable id
         */
        public final static int tag_screen_reader_focusable = 2131297155;
        /**
         * tag_state_description id
         */
        public final static int tag_state_description = 2131297156;
        /**
         * tag_transition_group id
         */
        public final static int tag_transition_group = 2131297157;
        /**
         * tag_unhandled_key_event_manager id
         */
        public final static int tag_unhandled_key_event_manager = 2131297158;
        /**
         * tag_unhandled_key_listeners id
         */
        public final static int tag_unhandled_key_listeners = 2131297159;
        /**
         * tag_window_insets_animation_callback id
         */
        public final static int tag_window_insets_animation_callback = 2131297160;
        /**
         * tail id
         */
        public final static int tail = 2131297161;
        /**
         * test_checkbox_android_button_tint id
         */
        public final static int test_checkbox_android_button_tint = 2131297166;
        /**
         * test_checkbox_app_button_tint id
         */
        public final static int test_checkbox_app_button_tint = 2131297167;
        /**
         * test_radiobutton_android_button_tint id
         */
        public final static int test_radiobutton_android_button_tint = 2131297168;
        /**
         * test_radiobutton_app_button_tint id
         */
        public final static int test_radiobutton_app_button_tint = 2131297169;
        /**
         * text id
         */
        public final static int text = 2131297170;
        /**
         * message text2 id
         */
        public final static int text2 = 2131297171;
        /**
         * textSpacerNoButtons id
         */
        public final static int textSpacerNoButtons = 2131297173;
        /**
         * textSpacerNoTitle id
         */
        public final static int textSpacerNoTitle = 2131297174;

        /**
         * textView_child id
         */
        public final static int textView_child = 2131297177;

        /**
         * text_credit id
         */
        public final static int text_credit = 2131297178;
        /**
         * text_input_end_icon id
         */
        public final static int text_input_end_icon = 2131297179;
        /**
         * text_input_error id
         */
        public final static int text_input_error = 2131297180;
        /**
         * text_input_error_icon id
         */
        public final static int text_input_error_icon = 2131297181;
        /**
         * text_input_start_icon id
         */
        public final static int text_input_start_icon = 2131297182;
        /**
         * text_layout id
         */
        public final static int text_layout = 2131297183;
        /**
         * text_title id
         */
        public final static int text_title = 2131297185;
        /**
         * textinput_counter id
         */
        public final static int textinput_counter = 2131297187;
        /**
         * textinput_error id
         */
        public final static int textinput_error = 2131297188;
        /**
         * textinput_helper_text id
         */
        public final static int textinput_helper_text = 2131297189;
        /**
         * textinput_placeholder id
         */
        public final static int textinput_placeholder = 2131297190;
        /**
         * textinput_prefix_text id
         */
        public final static int textinput_prefix_text = 2131297191;
        /**
         * textinput_suffix_text id
         */
        public final static int textinput_suffix_text = 2131297192;
        /**
         * theme1 category view id
         */
        public final static int theme1_category_root = 2131297193;
        /**
         * theme1 category top divider id
         */
        public final static int theme1_category_top_divider = 2131297194;
        /**
         * theme1 timepicker hourTextView Id
         */
        public final static int theme1_timepicker_hour_text = 2131297195;
        /**
         * theme1 timepicker minuteTextView Id
         */
        public final static int theme1_timepicker_minute_text = 2131297196;
        /**
         * time id
         */
        public final static int time = 2131297197;
        /**
         * time_picker_ampm id
         */
        public final static int time_picker_ampm = 2131297198;
        /**
         * time_picker_date id
         */
        public final static int time_picker_date = 2131297199;
        /**
         * time_picker_hour id
         */
        public final static int time_picker_hour = 2131297200;
        /**
         * time_picker_minute id
         */
        public final static int time_picker_minute = 2131297201;
        /**
         * time_pickers id
         */
        public final static int time_pickers = 2131297202;
        /**
         * tips id
         */
        public final static int tips = 2131297203;
        /**
         * title id
         */
        public final static int title = 2131297205;
        /**
         * titleDividerNoCustom id
         */
        public final static int titleDividerNoCustom = 2131297206;
        /**
         * title_template id
         */
        public final static int title_template = 2131297208;
        /**
         * title_tv id
         */
        public final static int title_tv = 2131297209;
        /**
         * title_view_container id
         */
        public final static int title_view_container = 2131297210;
        /**
         * toastTextView id
         */
        public final static int toastTextView = 2131297211;
        /**
         * tool id
         */
        public final static int tool = 2131297213;
        /**
         * toolbar id
         */
        public final static int toolbar = 2131297214;
        /**
         * top id
         */
        public final static int top = 2131297217;
        /**
         * topPanel id
         */
        public final static int topPanel = 2131297218;
        /**
         * top_img id
         */
        public final static int top_img = 2131297219;
        /**
         * top_tip_refresh id
         */
        public final static int top_tip_refresh = 2131297220;
        /**
         * top_tip_refresh_text id
         */
        public final static int top_tip_refresh_text = 2131297221;
        /**
         * touch_outside id
         */
        public final static int touch_outside = 2131297222;
        /**
         * touchsearch_popup_container id
         */
        public final static int touchsearch_popup_container = 2131297223;
        /**
         * touchsearch_popup_content_name id
         */
        public final static int touchsearch_popup_content_name = 2131297224;
        /**
         * touchsearch_popup_content_scrollview id
         */
        public final static int touchsearch_popup_content_scrollview = 2131297225;
        /**
         * touchsearch_popup_content_textview id
         */
        public final static int touchsearch_popup_content_textview = 2131297226;
        /**
         * transition_current_scene id
         */
        public final static int transition_current_scene = 2131297229;
        /**
         * transition_layout_save id
         */
        public final static int transition_layout_save = 2131297230;
        /**
         * transition_position id
         */
        public final static int transition_position = 2131297231;
        /**
         * transition_scene_layoutid_cache id
         */
        public final static int transition_scene_layoutid_cache = 2131297232;
        /**
         * transition_transform id
         */
        public final static int transition_transform = 2131297233;
        /**
         * triangle id
         */
        public final static int triangle = 2131297234;
        /**
         * tvTitle id
         */
        public final static int tvTitle = 2131297247;
        /**
         * tv_action id
         */
        public final static int tv_action = 2131297248;
        /**
         * tv_byte id
         */
        public final static int tv_byte = 2131297254;
        /**
         * tv_cancel id
         */
        public final static int tv_cancel = 2131297255;
        /**
         * tv_click id
         */
        public final static int tv_click = 2131297256;
        /**
         * tv_content id
         */
        public final static int tv_content = 2131297257;
        /**
         * tv_dialog_btn_left id
         */
        public final static int tv_dialog_btn_left = 2131297258;
        /**
         * tv_dialog_btn_right id
         */
        public final static int tv_dialog_btn_right = 2131297259;
        /**
         * tv_dialog_msg id
         */
        public final static int tv_dialog_msg = 2131297260;
        /**
         * tv_dialog_title id
         */
        public final static int tv_dialog_title = 2131297261;
        /**
         * tv_float_sub_title id
         */
        public final static int tv_float_sub_title = 2131297263;
        /**
         * tv_float_title id
         */
        public final static int tv_float_title = 2131297264;
        /**
         * tv_notice_content id
         */
        public final static int tv_notice_content = 2131297266;
        /**
         * tv_notice_operate id
         */
        public final static int tv_notice_operate = 2131297267;
        /**
         * tv_notice_title id
         */
        public final static int tv_notice_title = 2131297268;
        /**
         * tv_percentage id
         */
        public final static int tv_percentage = 2131297269;
        /**
         * tv_progress id
         */
        public final static int tv_progress = 2131297272;
        /**
         * snack bar action view
         */
        public final static int tv_snack_bar_action = 2131297273;
        /**
         * snack bar content view
         */
        public final static int tv_snack_bar_content = 2131297274;
        /**
         * tv_sub_title id
         */
        public final static int tv_sub_title = 2131297275;
        /**
         * tv_title id
         */
        public final static int tv_title = 2131297276;
        /**
         * txt_content id
         */
        public final static int txt_content = 2131297278;
        /**
         * txt_exit id
         */
        public final static int txt_exit = 2131297279;
        /**
         * txt_statement id
         */
        public final static int txt_statement = 2131297280;
        /**
         * txt_title id
         */
        public final static int txt_title = 2131297281;
        /**
         * unchecked id
         */
        public final static int unchecked = 2131297283;
        /**
         * unclick id
         */
        public final static int unclick = 2131297284;
        /**
         * uniform id
         */
        public final static int uniform = 2131297285;
        /**
         * unlabeled id
         */
        public final static int unlabeled = 2131297286;
        /**
         * unpressed id
         */
        public final static int unpressed = 2131297287;
        /**
         * unselected id
         */
        public final static int unselected = 2131297288;
        /**
         * unselected_normal id
         */
        public final static int unselected_normal = 2131297289;
        /**
         * up id
         */
        public final static int up = 2131297290;

        /**
         * user_avatar id
         */
        public final static int user_avatar = 2131297292;
        /**
         * user_name id
         */
        public final static int user_name = 2131297293;
        /**
         * view id
         */
        public final static int view = 2131297294;
        /**
         * viewPager id
         */
        public final static int viewPager = 2131297295;
        /**
         * viewPager2 id
         */
        public final static int viewPager2 = 2131297296;
        /**
         * view_location id
         */
        public final static int view_location = 2131297297;
        /**
         * view_offset_helper id
         */
        public final static int view_offset_helper = 2131297298;
        /**
         * view_position id
         */
        public final static int view_position = 2131297299;
        /**
         * view_tree_lifecycle_owner id
         */
        public final static int view_tree_lifecycle_owner = 2131297300;
        /**
         * view_tree_on_back_pressed_dispatcher_owner id
         */
        public final static int view_tree_on_back_pressed_dispatcher_owner = 2131297301;
        /**
         * view_tree_saved_state_registry_owner id
         */
        public final static int view_tree_saved_state_registry_owner = 2131297302;
        /**
         * view_tree_view_model_store_owner id
         */
        public final static int view_tree_view_model_store_owner = 2131297303;
        /**
         * viewpager id
         */
        public final static int viewpager = 2131297304;
        /**
         * visible id
         */
        public final static int visible = 2131297305;
        /**
         * visible_removing_fragment_view_tag id
         */
        public final static int visible_removing_fragment_view_tag = 2131297306;
        /**
         * wait id
         */
        public final static int wait = 2131297307;
        /**
         * web_error_view id
         */
        public final static int web_error_view = 2131297316;
        /**
         * webview id
         */
        public final static int webview = 2131297320;
        /**
         * webview_status id
         */
        public final static int webview_status = 2131297321;
        /**
         * withinBounds id
         */
        public final static int withinBounds = 2131297324;
        /**
         * wrap id
         */
        public final static int wrap = 2131297325;
        /**
         * wrap_content id
         */
        public final static int wrap_content = 2131297326;
        /**
         * wv_container id
         */
        public final static int wv_container = 2131297327;
        /**
         * year id
         */
        public final static int year = 2131297329;
        /**
         * year_picker id
         */
        public final static int year_picker = 2131297330;
        /**
         * yes_ll id
         */
        public final static int yes_ll = 2131297331;
        /**
         * zero_corner_chip id
         */
        public final static int zero_corner_chip = 2131297332;
    }

}
