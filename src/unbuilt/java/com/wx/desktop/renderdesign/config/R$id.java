/*
 * Declares integer view-identifier constants for an Android app, one name per fixed int, all in
 * the block from 0x7f090001 to 0x7f090434. Code elsewhere reads these ints and compares them for
 * equality, for example as view lookup keys, tag keys or switch labels. The class holds no state
 * and runs no logic. Every field is a compile-time constant, so javac copies its value into each
 * class that reads it, and an edited value reaches a caller only after that caller is recompiled.
 * The ints work only if they equal the ids in the app's compiled resource table, and nothing here
 * checks that.
 */
package com.wx.desktop.renderdesign.config;

/**
 * Final, and with the private constructor below it cannot be subclassed or instantiated; it serves
 * only as a namespace. The dollar sign is part of this top-level class's own name, so callers
 * write R$id.title after importing com.wx.desktop.renderdesign.config.R$id, not R.id.title.
 */
public final class R$id {
    /**
     * Values rise in the same order as the names sorted by character code, so every name that
     * starts with a capital letter comes before any lower-case one. BOTTOM_END (0x7f090001)
     * precedes abl (0x7f09003b) because 'B' (0x42) sorts below 'a' (0x61). In decimal, 0x7f090001
     * is 127 × 16777216 + 9 × 65536 + 1 = 2131296257, so the constants are positive and fit a
     * signed int.
     */
    public static final int BOTTOM_END               = 0x7f090001;
    public static final int BOTTOM_START             = 0x7f090002;
    /**
     * The values skip numbers. BOTTOM_START is 0x7f090002 and NO_DEBUG is 0x7f090006, so no field
     * here holds 0x7f090003, 0x7f090004 or 0x7f090005. Never derive one id by adding to another:
     * BOTTOM_START + 1 names nothing in this class.
     */
    public static final int NO_DEBUG                 = 0x7f090006;
    /**
     * NO_DEBUG precedes this NX group because the second characters compare 'O' (0x4F) below 'X'
     * (0x58). The NX group ends before SHOW_ALL because 'N' (0x4E) sorts below 'S' (0x53).
     */
    public static final int NXalert_dialog_bottom_space = 0x7f090007;
    public static final int NXfill_parent            = 0x7f090014;
    public static final int NXitem_touch_helper_previous_elevation = 0x7f090016;
    public static final int NXlarge                  = 0x7f090017;
    /**
     * NXlistPanel (0x7f090019) and listPanel (0x7f0901ec) are different ints despite the shared
     * stem. An equality test against one never matches the other, so a view that carries one of
     * these ids is found only through that exact constant.
     */
    public static final int NXlistPanel              = 0x7f090019;
    /**
     * NXmatch_parent and NXwrap_content are positive resource ids, not the -1 and -2 that
     * android.view.ViewGroup.LayoutParams uses for MATCH_PARENT and WRAP_CONTENT. Stored as a
     * width, NXmatch_parent would be read as 2131296282 pixels rather than as a sizing rule.
     */
    public static final int NXmatch_parent           = 0x7f09001a;
    public static final int NXmedium                 = 0x7f09001b;
    public static final int NXnoPoint                = 0x7f09001c;
    public static final int NXoption_dialog_divider  = 0x7f09001d;
    public static final int NXpointWithNum           = 0x7f09001e;
    /**
     * NXponitOnly, and ponitOnly further down, are spelled as shown. Java matches identifiers
     * literally, so a reference must use exactly this spelling to compile.
     */
    public static final int NXponitOnly              = 0x7f09001f;
    /**
     * NXsearch_icon, NXsearch_src and NXsearch_src_icon hold the adjacent values 0x7f090022 to
     * 0x7f090024 only because their names sort next to each other. A range test such as id >=
     * NXsearch_icon && id <= NXsearch_src_icon would also accept any constant whose name later
     * sorts between them, so equality tests are the stable choice.
     */
    public static final int NXsearch_icon            = 0x7f090022;
    public static final int NXsearch_src             = 0x7f090023;
    public static final int NXsearch_src_icon        = 0x7f090024;
    public static final int NXsmall                  = 0x7f090025;
    public static final int NXsummary_text2          = 0x7f090028;
    public static final int NXsupport_action_bar_activity_content = 0x7f090029;
    public static final int NXsupport_action_bar_spinner = 0x7f09002a;
    public static final int NXsupport_action_menu_divider = 0x7f09002b;
    public static final int NXsupport_action_menu_presenter = 0x7f09002c;
    public static final int NXsupport_home           = 0x7f09002d;
    public static final int NXsupport_progress_circular = 0x7f09002e;
    public static final int NXsupport_progress_horizontal = 0x7f09002f;
    public static final int NXsupport_split_action_bar = 0x7f090030;
    public static final int NXsupport_up             = 0x7f090031;
    /**
     * NXwrap_content is 0x7f090033 and SHOW_ALL is 0x7f090035, so 0x7f090034 belongs to no field
     * here.
     */
    public static final int NXwrap_content           = 0x7f090033;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x7f090035 to 0x7f090037 in that order. After the
     * shared "SHOW_" prefix, 'A' sorts below 'P', and "PATH" sorts before "PROGRESS" because 'A'
     * sorts below 'R' at the second letter.
     */
    public static final int SHOW_ALL                 = 0x7f090035;
    public static final int SHOW_PATH                = 0x7f090036;
    public static final int SHOW_PROGRESS            = 0x7f090037;
    public static final int TOP_END                  = 0x7f090039;
    public static final int TOP_START                = 0x7f09003a;
    /**
     * TOP_START (0x7f09003a) is the last upper-case name and abl (0x7f09003b) opens the lower-case
     * run. Every lower-case constant in this class is therefore greater than every upper-case one.
     */
    public static final int abl                      = 0x7f09003b;
    public static final int accelerate               = 0x7f09003c;
    public static final int accessibility_action_clickable_span = 0x7f09003d;
    /**
     * This numbered series is ordered as text, not as numbers. _1 (0x7f09003f) is followed by _10
     * to _19 (0x7f090040 to 0x7f090049), and only then comes _2 at 0x7f09004a. Mapping an index n
     * to its constant as 0x7f09003e + n therefore gives the wrong field: for n = 2 it yields
     * 0x7f090040, which is _10.
     */
    public static final int accessibility_custom_action_0 = 0x7f09003e;
    public static final int accessibility_custom_action_1 = 0x7f09003f;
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
     * _2 follows _19 and precedes _20 because '2' followed by end-of-name sorts before '2'
     * followed by '0'. The same rule puts _3 after _29 and _4 after _31.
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
    public static final int accessibility_custom_action_30 = 0x7f090056;
    public static final int accessibility_custom_action_31 = 0x7f090057;
    public static final int accessibility_custom_action_4 = 0x7f090058;
    public static final int accessibility_custom_action_5 = 0x7f090059;
    public static final int accessibility_custom_action_6 = 0x7f09005a;
    public static final int accessibility_custom_action_7 = 0x7f09005b;
    public static final int accessibility_custom_action_8 = 0x7f09005c;
    /**
     * The 32 entries _0 to _31 fill 0x7f09003e to 0x7f09005d (0x5d - 0x3e + 1 = 32) with no gap. A
     * range test over these two ends matches exactly this series, even though index order and
     * value order differ.
     */
    public static final int accessibility_custom_action_9 = 0x7f09005d;
    /**
     * action0 (0x7f09005e) precedes action_bar because '0' (0x30) sorts below '_' (0x5F), and the
     * same character order places every action_* name after it.
     */
    public static final int action0                  = 0x7f09005e;
    public static final int action_bar               = 0x7f09005f;
    public static final int action_bar_activity_content = 0x7f090060;
    public static final int action_bar_container     = 0x7f090061;
    public static final int action_bar_root          = 0x7f090062;
    public static final int action_bar_spinner       = 0x7f090063;
    public static final int action_bar_subtitle      = 0x7f090064;
    public static final int action_bar_title         = 0x7f090065;
    public static final int action_container         = 0x7f090066;
    public static final int action_context_bar       = 0x7f090067;
    public static final int action_divider           = 0x7f090068;
    public static final int action_image             = 0x7f090069;
    public static final int action_menu_divider      = 0x7f09006a;
    public static final int action_menu_presenter    = 0x7f09006b;
    public static final int action_mode_bar          = 0x7f09006c;
    public static final int action_mode_bar_stub     = 0x7f09006d;
    /**
     * action_mode_close_button is 0x7f09006e and action_text is 0x7f090070, so 0x7f09006f belongs
     * to no field here.
     */
    public static final int action_mode_close_button = 0x7f09006e;
    public static final int action_text              = 0x7f090070;
    public static final int actions                  = 0x7f090071;
    public static final int activity_chooser_view_content = 0x7f090072;
    public static final int activity_fragment_frame_layout = 0x7f090073;
    public static final int add                      = 0x7f090074;
    /**
     * alertTitle precedes alert_title_scroll_view because the capital 'T' (0x54) sorts below '_'
     * (0x5F). Capitals inside a name sort ahead of lower-case letters too, which is why amPm and
     * the animateTo* names fall where they do.
     */
    public static final int alertTitle               = 0x7f090076;
    public static final int alert_title_scroll_view  = 0x7f090077;
    public static final int aligned                  = 0x7f090078;
    public static final int all_checked              = 0x7f09007a;
    /**
     * amPm is 0x7f09007c and animateToEnd is 0x7f090080, so the three values 0x7f09007d to
     * 0x7f09007f belong to no constant here.
     */
    public static final int amPm                     = 0x7f09007c;
    public static final int animateToEnd             = 0x7f090080;
    public static final int animateToStart           = 0x7f090081;
    public static final int animated_cancel          = 0x7f090082;
    public static final int animated_cancel_button   = 0x7f090083;
    public static final int animated_hint            = 0x7f090084;
    public static final int animated_hint_layout     = 0x7f090085;
    public static final int animated_hint_layout_inner = 0x7f090086;
    public static final int animated_hint_layout_search_voice = 0x7f090087;
    public static final int animated_search_icon     = 0x7f090088;
    public static final int animated_search_icon_next = 0x7f090089;
    public static final int animated_search_view     = 0x7f09008a;
    public static final int animator                 = 0x7f09008b;
    public static final int appbar                   = 0x7f09008c;
    public static final int appbar_layout            = 0x7f09008d;
    public static final int arc                      = 0x7f09008e;
    public static final int asConfigured             = 0x7f09008f;
    /**
     * Every value shares the upper 16 bits 0x7f09: (id >>> 24) is 127 and ((id >>> 16) & 0xFF) is
     * 9 for all of them. Only the low 16 bits, id & 0xFFFF, differ; for assignment that is 0x0090,
     * or 144.
     */
    public static final int assignment               = 0x7f090090;
    public static final int async                    = 0x7f090091;
    public static final int auto                     = 0x7f090092;
    public static final int autoComplete             = 0x7f090093;
    public static final int autoCompleteToEnd        = 0x7f090094;
    public static final int autoCompleteToStart      = 0x7f090095;
    public static final int automatic                = 0x7f090096;
    public static final int back_iv                  = 0x7f090097;
    public static final int barrier                  = 0x7f090098;
    public static final int baseline                 = 0x7f090099;
    /**
     * blocking (0x7f09009f) comes five values after baseline (0x7f090099), so 0x7f09009a to
     * 0x7f09009e belong to no field here.
     */
    public static final int blocking                 = 0x7f09009f;
    public static final int body                     = 0x7f0900a0;
    public static final int bottom                   = 0x7f0900a1;
    public static final int bottom_bar               = 0x7f0900a2;
    public static final int bottom_sheet_dialog      = 0x7f0900a3;
    public static final int bottom_sheet_toolbar     = 0x7f0900a4;
    public static final int bounce                   = 0x7f0900a5;
    /**
     * btn_cancel (0x7f0900ac) follows bounce (0x7f0900a5) with six unassigned values between them,
     * 0x7f0900a6 to 0x7f0900ab.
     */
    public static final int btn_cancel               = 0x7f0900ac;
    public static final int btn_confirm              = 0x7f0900ad;
    public static final int btn_dialog_one           = 0x7f0900ae;
    public static final int buttonPanel              = 0x7f0900b2;
    public static final int button_layout            = 0x7f0900b3;
    public static final int cancel_action            = 0x7f0900b4;
    public static final int cancel_button            = 0x7f0900b5;
    public static final int cancel_divider           = 0x7f0900b6;
    public static final int cancel_ll                = 0x7f0900b7;
    public static final int cancel_tv                = 0x7f0900b8;
    public static final int center                   = 0x7f0900b9;
    public static final int centerCrop               = 0x7f0900ba;
    public static final int centerInside             = 0x7f0900bb;
    /**
     * center_vertical is 0x7f0900bf, four above centerInside (0x7f0900bb). center, centerCrop and
     * centerInside come first because 'C' and 'I' sort below '_'.
     */
    public static final int center_vertical          = 0x7f0900bf;
    public static final int chain                    = 0x7f0900c0;
    public static final int changeable_dialog_custom_container = 0x7f0900c4;
    public static final int changeable_dialog_message_container = 0x7f0900c5;
    public static final int changeable_dialog_message_view = 0x7f0900c6;
    public static final int check_box_layout         = 0x7f0900c7;
    public static final int checkbox                 = 0x7f0900c8;
    public static final int checkbox_custom          = 0x7f0900c9;
    public static final int checkbox_layout          = 0x7f0900ca;
    public static final int checkbox_password        = 0x7f0900cb;
    public static final int checkbox_summary         = 0x7f0900cc;
    public static final int checkbox_title           = 0x7f0900cd;
    public static final int checked                  = 0x7f0900ce;
    public static final int checkedtextview          = 0x7f0900cf;
    public static final int chip                     = 0x7f0900d0;
    /**
     * chip, chip1, chip2 and chip3 take 0x7f0900d0 to 0x7f0900d3 in a row, yet chip_group follows
     * at 0x7f0900d4 because '_' sorts above the digits. Any digit suffix added later would push
     * chip_group up.
     */
    public static final int chip1                    = 0x7f0900d1;
    public static final int chip2                    = 0x7f0900d2;
    public static final int chip3                    = 0x7f0900d3;
    public static final int chip_group               = 0x7f0900d4;
    public static final int chronometer              = 0x7f0900d5;
    public static final int circle                   = 0x7f0900d6;
    public static final int circle_center            = 0x7f0900d7;
    public static final int clear_text               = 0x7f0900d8;
    public static final int click                    = 0x7f0900d9;
    /**
     * clockwise (0x7f0900dd) sits four above click (0x7f0900d9), so 0x7f0900da to 0x7f0900dc
     * belong to no constant here.
     */
    public static final int clockwise                = 0x7f0900dd;
    public static final int close                    = 0x7f0900de;
    public static final int code_container_edittext  = 0x7f0900e1;
    public static final int code_container_layout    = 0x7f0900e2;
    public static final int collapsable              = 0x7f0900e4;
    public static final int color_alert_dialog_list_divider = 0x7f0900e6;
    public static final int color_delete_alert_dialog_divider = 0x7f0900e7;
    public static final int color_sau_dialog_descrpition = 0x7f0900e8;
    public static final int color_sau_dialog_network_prompt = 0x7f0900e9;
    public static final int color_sau_dialog_size    = 0x7f0900ea;
    public static final int color_sau_dialog_vername = 0x7f0900eb;
    /**
     * The color_security_* names do not share one spelling: the first two use "alertdailog" and
     * the third uses "alertdialog". They are three distinct identifiers, and each must be written
     * exactly as declared.
     */
    public static final int color_security_alertdailog_checkbox = 0x7f0900ec;
    public static final int color_security_alertdailog_message = 0x7f0900ed;
    public static final int color_security_alertdialog_statement = 0x7f0900ee;
    public static final int color_snack_bar          = 0x7f0900ef;
    public static final int color_statusText_select  = 0x7f0900f0;
    public static final int compress                 = 0x7f0900f1;
    public static final int confirm_button           = 0x7f0900f2;
    public static final int container                = 0x7f0900f4;
    public static final int content                  = 0x7f0900f5;
    public static final int contentPanel             = 0x7f0900f6;
    public static final int contentSv                = 0x7f0900f7;
    public static final int contentTv                = 0x7f0900f8;
    public static final int content_img              = 0x7f0900f9;
    public static final int contiguous               = 0x7f0900ff;
    public static final int coordinator              = 0x7f090100;
    public static final int cos                      = 0x7f090102;
    /**
     * coui_security_alertdailog_checkbox (0x7f090103) and color_security_alertdailog_checkbox
     * (0x7f0900ec) are different ids, 0x17 = 23 apart. Code that reacts to either must test both
     * constants.
     */
    public static final int coui_security_alertdailog_checkbox = 0x7f090103;
    public static final int coui_security_alertdailog_message = 0x7f090104;
    public static final int coui_security_alertdialog_statement = 0x7f090105;
    public static final int countdown_text           = 0x7f090106;
    public static final int counterclockwise         = 0x7f090107;
    public static final int custom                   = 0x7f090108;
    public static final int customPanel              = 0x7f090109;
    public static final int custom_panel             = 0x7f09010a;
    public static final int cut                      = 0x7f09010b;
    /**
     * date_picker_actions (0x7f090111) follows cut (0x7f09010b), leaving 0x7f09010c to 0x7f090110
     * unassigned here.
     */
    public static final int date_picker_actions      = 0x7f090111;
    public static final int date_picker_day_picker   = 0x7f090112;
    public static final int date_picker_header       = 0x7f090113;
    public static final int date_picker_header_month = 0x7f090114;
    public static final int date_picker_header_month_layout = 0x7f090115;
    public static final int date_picker_year_picker  = 0x7f090116;
    public static final int day                      = 0x7f090117;
    public static final int day_picker_view_pager    = 0x7f090118;
    public static final int decelerate               = 0x7f090119;
    public static final int decelerateAndComplete    = 0x7f09011a;
    public static final int decor_content_parent     = 0x7f09011b;
    public static final int decrement                = 0x7f09011c;
    public static final int default_activity_button  = 0x7f09011d;
    public static final int default_value            = 0x7f09011e;
    public static final int deltaRelative            = 0x7f09011f;
    public static final int description              = 0x7f090120;
    public static final int design_bottom_sheet      = 0x7f090121;
    public static final int design_menu_item_action_area = 0x7f090122;
    public static final int design_menu_item_action_area_stub = 0x7f090123;
    public static final int design_menu_item_text    = 0x7f090124;
    public static final int design_navigation_view   = 0x7f090125;
    public static final int dialog_button            = 0x7f090129;
    public static final int dialog_close             = 0x7f09012a;
    public static final int dialog_layout            = 0x7f09012b;
    public static final int dialog_panel             = 0x7f09012c;
    /**
     * disjoint (0x7f090135) follows dialog_panel (0x7f09012c), so the eight values 0x7f09012d to
     * 0x7f090134 belong to no field in this class.
     */
    public static final int disjoint                 = 0x7f090135;
    public static final int dismissIv                = 0x7f090136;
    public static final int div                      = 0x7f090137;
    public static final int divide_line              = 0x7f090138;
    public static final int divider_line             = 0x7f090139;
    /**
     * dot (0x7f090143) follows divider_line (0x7f090139), with the nine values 0x7f09013a to
     * 0x7f090142 assigned to nothing here.
     */
    public static final int dot                      = 0x7f090143;
    public static final int double_row_widget        = 0x7f090144;
    public static final int download_progress        = 0x7f090145;
    public static final int dragDown                 = 0x7f090146;
    public static final int dragEnd                  = 0x7f090147;
    public static final int dragLeft                 = 0x7f090148;
    public static final int dragRight                = 0x7f090149;
    public static final int dragStart                = 0x7f09014a;
    public static final int dragUp                   = 0x7f09014b;
    public static final int drag_img                 = 0x7f09014c;
    public static final int dropdown_editable        = 0x7f09014d;
    public static final int dropdown_menu            = 0x7f09014e;
    public static final int dropdown_noneditable     = 0x7f09014f;
    public static final int easeIn                   = 0x7f090151;
    public static final int easeInOut                = 0x7f090152;
    public static final int easeOut                  = 0x7f090153;
    public static final int edit_query               = 0x7f090154;
    public static final int edit_text                = 0x7f090155;
    public static final int edittext_container       = 0x7f090156;
    public static final int edittext_dropdown_editable = 0x7f090157;
    public static final int edittext_dropdown_noneditable = 0x7f090158;
    public static final int elastic                  = 0x7f090159;
    public static final int end                      = 0x7f09015c;
    public static final int endToStart               = 0x7f09015d;
    public static final int end_padder               = 0x7f09015e;
    public static final int end_text                 = 0x7f09015f;
    public static final int enlarge                  = 0x7f090160;
    public static final int err_layout               = 0x7f090163;
    public static final int err_text                 = 0x7f090164;
    public static final int error_img                = 0x7f090165;
    public static final int error_img_anim           = 0x7f090166;
    public static final int errview                  = 0x7f09016c;
    public static final int et_input_box1            = 0x7f09016d;
    public static final int expand                   = 0x7f09016f;
    public static final int expand_activities_button = 0x7f090170;
    public static final int expanded_menu            = 0x7f090171;
    public static final int fade                     = 0x7f090172;
    public static final int fail                     = 0x7f090173;
    public static final int fill                     = 0x7f090174;
    public static final int filled                   = 0x7f090177;
    public static final int first_panel_container    = 0x7f090178;
    public static final int fitCenter                = 0x7f090179;
    public static final int fitEnd                   = 0x7f09017a;
    public static final int fitStart                 = 0x7f09017b;
    public static final int fitXY                    = 0x7f09017d;
    public static final int fixed                    = 0x7f09017e;
    public static final int fixedCollapsed           = 0x7f09017f;
    public static final int fixedExpanded            = 0x7f090180;
    public static final int fl_container_title       = 0x7f090181;
    public static final int fl_content               = 0x7f090182;
    public static final int fl_root                  = 0x7f090183;
    public static final int flip                     = 0x7f090184;
    public static final int float_dialog_main_btn    = 0x7f090185;
    public static final int float_dialog_sub_btn     = 0x7f090186;
    public static final int floating                 = 0x7f090187;
    public static final int follow_btn               = 0x7f090188;
    public static final int forever                  = 0x7f090189;
    public static final int four                     = 0x7f09018a;
    public static final int fragment_container       = 0x7f09018b;
    public static final int fragment_container_view  = 0x7f09018c;
    public static final int fragment_container_view_tag = 0x7f09018d;
    public static final int full                     = 0x7f09018f;
    public static final int fullscreen_header        = 0x7f090190;
    public static final int ghost_view               = 0x7f090191;
    public static final int ghost_view_holder        = 0x7f090192;
    public static final int glide_custom_view_target_tag = 0x7f090193;
    /**
     * gone, invisible and visible are resource ids, not the android.view.View visibility values
     * GONE (8), INVISIBLE (4) and VISIBLE (0). gone is 0x7f090194, or 2131296660 in decimal, so
     * passing it to setVisibility is not the same as passing View.GONE.
     */
    public static final int gone                     = 0x7f090194;
    public static final int group_divider            = 0x7f090197;
    public static final int guideline                = 0x7f09019a;
    public static final int hardware                 = 0x7f09019c;
    public static final int head                     = 0x7f09019d;
    public static final int header_container         = 0x7f09019e;
    public static final int header_title             = 0x7f09019f;
    public static final int home                     = 0x7f0901a1;
    public static final int honorRequest             = 0x7f0901a3;
    public static final int hour                     = 0x7f0901a4;
    public static final int icon                     = 0x7f0901a5;
    public static final int icon_frame               = 0x7f0901a6;
    public static final int icon_group               = 0x7f0901a7;
    public static final int icon_left                = 0x7f0901a8;
    public static final int icon_right               = 0x7f0901a9;
    public static final int icon_right_two           = 0x7f0901aa;
    public static final int id_tv_loadingmsg         = 0x7f0901ab;
    public static final int ignore                   = 0x7f0901ad;
    public static final int ignoreRequest            = 0x7f0901ae;
    public static final int image                    = 0x7f0901af;
    public static final int image_template           = 0x7f0901b0;
    public static final int img_layout               = 0x7f0901b3;
    public static final int img_red_dot              = 0x7f0901b4;
    public static final int increment                = 0x7f0901b5;
    public static final int indeterminate            = 0x7f0901b6;
    public static final int indicator                = 0x7f0901b7;
    public static final int info                     = 0x7f0901b8;
    public static final int input_count              = 0x7f0901b9;
    public static final int input_layout             = 0x7f0901ba;
    public static final int invisible                = 0x7f0901bb;
    public static final int inward                   = 0x7f0901bc;
    public static final int italic                   = 0x7f0901be;
    public static final int item_name                = 0x7f0901bf;
    /**
     * item_touch_helper_previous_elevation (0x7f0901c0) and NXitem_touch_helper_previous_elevation
     * (0x7f090016) are separate ints, so an id read back from a view matches only the constant
     * that was used to store it.
     */
    public static final int item_touch_helper_previous_elevation = 0x7f0901c0;
    public static final int item_value_1             = 0x7f0901c1;
    public static final int item_value_2             = 0x7f0901c2;
    public static final int itemdiver                = 0x7f0901c3;
    public static final int iv_button_content_divider = 0x7f0901c5;
    public static final int iv_button_divider_1      = 0x7f0901c6;
    public static final int iv_button_divider_2      = 0x7f0901c7;
    public static final int iv_close                 = 0x7f0901c8;
    public static final int iv_float_close           = 0x7f0901ca;
    public static final int iv_float_icon            = 0x7f0901cb;
    public static final int iv_icon                  = 0x7f0901cc;
    public static final int iv_notice_content        = 0x7f0901cd;
    public static final int iv_notice_title          = 0x7f0901ce;
    public static final int iv_notice_title_close    = 0x7f0901cf;
    public static final int iv_security_button_content_divider = 0x7f0901d1;
    public static final int iv_snack_bar_icon        = 0x7f0901d2;
    public static final int jumpToEnd                = 0x7f0901d3;
    public static final int jumpToStart              = 0x7f0901d4;
    public static final int jump_icon_red_dot        = 0x7f0901d5;
    public static final int key_preview              = 0x7f0901d6;
    public static final int keyboard_view            = 0x7f0901d7;
    /**
     * keyboard_view (0x7f0901d7) and keyboardview (0x7f0901d8) differ only by an underscore but
     * are separate ids. The underscore version sorts first because '_' (0x5F) is below 'v' (0x76).
     */
    public static final int keyboardview             = 0x7f0901d8;
    public static final int labeled                  = 0x7f0901d9;
    public static final int large                    = 0x7f0901da;
    public static final int layout                   = 0x7f0901db;
    public static final int layout_bar               = 0x7f0901dc;
    public static final int layout_container         = 0x7f0901dd;
    public static final int layout_left              = 0x7f0901de;
    public static final int layout_right             = 0x7f0901df;
    public static final int layout_right_two         = 0x7f0901e0;
    public static final int layout_scroll_text       = 0x7f0901e1;
    public static final int left                     = 0x7f0901e2;
    public static final int leftToRight              = 0x7f0901e3;
    public static final int line                     = 0x7f0901e4;
    public static final int line1                    = 0x7f0901e5;
    public static final int line1_text               = 0x7f0901e6;
    public static final int line2_text               = 0x7f0901e7;
    public static final int line3                    = 0x7f0901e8;
    public static final int line3_text               = 0x7f0901e9;
    public static final int linear                   = 0x7f0901ea;
    public static final int listMode                 = 0x7f0901eb;
    /**
     * listPanel (0x7f0901ec) falls between listMode and list_divider because 'M' sorts below 'P'
     * and both capitals sort below '_'.
     */
    public static final int listPanel                = 0x7f0901ec;
    public static final int list_divider             = 0x7f0901ed;
    public static final int list_item                = 0x7f0901ee;
    public static final int list_view                = 0x7f0901ef;
    public static final int ll_dialog_container      = 0x7f0901f0;
    public static final int ll_dialog_two_btn        = 0x7f0901f1;
    public static final int ll_float_content         = 0x7f0901f3;
    public static final int ll_notice_title          = 0x7f0901f4;
    public static final int loadingImageView         = 0x7f0901f5;
    public static final int loading_container        = 0x7f0901f6;
    public static final int loading_error_img        = 0x7f0901f7;
    public static final int loading_layout           = 0x7f0901f8;
    public static final int loading_progress         = 0x7f0901f9;
    public static final int loadingview              = 0x7f0901fa;
    public static final int main_layout              = 0x7f0901fe;
    public static final int masked                   = 0x7f0901ff;
    public static final int material_clock_display   = 0x7f090200;
    public static final int material_clock_face      = 0x7f090201;
    public static final int material_clock_hand      = 0x7f090202;
    public static final int material_clock_period_am_button = 0x7f090203;
    public static final int material_clock_period_pm_button = 0x7f090204;
    public static final int material_clock_period_toggle = 0x7f090205;
    public static final int material_hour_text_input = 0x7f090206;
    public static final int material_hour_tv         = 0x7f090207;
    public static final int material_label           = 0x7f090208;
    public static final int material_minute_text_input = 0x7f090209;
    public static final int material_minute_tv       = 0x7f09020a;
    public static final int material_textinput_timepicker = 0x7f09020b;
    public static final int material_timepicker_cancel_button = 0x7f09020c;
    public static final int material_timepicker_container = 0x7f09020d;
    public static final int material_timepicker_edit_text = 0x7f09020e;
    public static final int material_timepicker_mode_button = 0x7f09020f;
    public static final int material_timepicker_ok_button = 0x7f090210;
    public static final int material_timepicker_view = 0x7f090211;
    public static final int material_value_index     = 0x7f090212;
    public static final int matrix                   = 0x7f090213;
    public static final int media_actions            = 0x7f090214;
    public static final int medium                   = 0x7f090215;
    /**
     * menu_cancel is 0x7f090217 and menu_save is 0x7f09021c, so the four values between them
     * belong to no field here.
     */
    public static final int menu_cancel              = 0x7f090217;
    public static final int menu_save                = 0x7f09021c;
    public static final int message                  = 0x7f09021d;
    public static final int message_view             = 0x7f09021f;
    public static final int middle                   = 0x7f090220;
    public static final int mini                     = 0x7f090221;
    public static final int minute                   = 0x7f090222;
    public static final int month                    = 0x7f090223;
    public static final int month_grid               = 0x7f090224;
    public static final int month_navigation_bar     = 0x7f090225;
    public static final int month_navigation_fragment_toggle = 0x7f090226;
    public static final int month_navigation_next    = 0x7f090227;
    public static final int month_navigation_previous = 0x7f090228;
    public static final int month_title              = 0x7f090229;
    public static final int month_view               = 0x7f09022a;
    public static final int more                     = 0x7f09022b;
    public static final int more_button              = 0x7f09022c;
    public static final int motion_base              = 0x7f09022d;
    public static final int moving                   = 0x7f09022e;
    public static final int mtrl_anchor_parent       = 0x7f09022f;
    public static final int mtrl_calendar_day_selector_frame = 0x7f090230;
    public static final int mtrl_calendar_days_of_week = 0x7f090231;
    public static final int mtrl_calendar_frame      = 0x7f090232;
    public static final int mtrl_calendar_main_pane  = 0x7f090233;
    public static final int mtrl_calendar_months     = 0x7f090234;
    public static final int mtrl_calendar_selection_frame = 0x7f090235;
    public static final int mtrl_calendar_text_input_frame = 0x7f090236;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090237;
    public static final int mtrl_card_checked_layer_id = 0x7f090238;
    public static final int mtrl_child_content_container = 0x7f090239;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09023a;
    public static final int mtrl_motion_snapshot_view = 0x7f09023b;
    public static final int mtrl_picker_fullscreen   = 0x7f09023c;
    public static final int mtrl_picker_header       = 0x7f09023d;
    public static final int mtrl_picker_header_selection_text = 0x7f09023e;
    public static final int mtrl_picker_header_title_and_selection = 0x7f09023f;
    public static final int mtrl_picker_header_toggle = 0x7f090240;
    public static final int mtrl_picker_text_input_date = 0x7f090241;
    public static final int mtrl_picker_text_input_range_end = 0x7f090242;
    public static final int mtrl_picker_text_input_range_start = 0x7f090243;
    public static final int mtrl_picker_title_text   = 0x7f090244;
    public static final int mtrl_view_tag_bottom_padding = 0x7f090245;
    public static final int multi                    = 0x7f090246;
    public static final int multiply                 = 0x7f090247;
    public static final int nav_back                 = 0x7f090248;
    public static final int navigation_bar_item_active_indicator_view = 0x7f09024c;
    public static final int navigation_bar_item_icon_container = 0x7f09024d;
    public static final int navigation_bar_item_icon_view = 0x7f09024e;
    public static final int navigation_bar_item_labels_group = 0x7f09024f;
    public static final int navigation_bar_item_large_label_view = 0x7f090250;
    public static final int navigation_bar_item_small_label_view = 0x7f090251;
    public static final int navigation_header_container = 0x7f090252;
    public static final int nb_float_action          = 0x7f090253;
    public static final int nearViewPager            = 0x7f090254;
    public static final int near_statusText          = 0x7f090255;
    public static final int network_error_tv1        = 0x7f090256;
    public static final int network_error_tv2        = 0x7f090257;
    public static final int next                     = 0x7f090259;
    public static final int noLine                   = 0x7f09025a;
    /**
     * noPoint (0x7f09025b) and NXnoPoint (0x7f09001c) are unrelated values, 0x23f = 575 apart, and
     * one can never stand in for the other.
     */
    public static final int noPoint                  = 0x7f09025b;
    public static final int no_heard_close           = 0x7f09025d;
    /**
     * nomal (0x7f09025e) and normal (0x7f090261) are separate identifiers three values apart, so a
     * reference using either spelling compiles and yields a different int.
     */
    public static final int nomal                    = 0x7f09025e;
    public static final int none                     = 0x7f09025f;
    public static final int none_checked             = 0x7f090260;
    public static final int normal                   = 0x7f090261;
    public static final int normalLable              = 0x7f090262;
    public static final int normal_bottom_sheet_toolbar = 0x7f090263;
    public static final int notification_background  = 0x7f090265;
    public static final int notification_main_column = 0x7f090266;
    public static final int notification_main_column_container = 0x7f090267;
    public static final int number                   = 0x7f090268;
    public static final int numberPassword           = 0x7f090269;
    public static final int numberpicker_input       = 0x7f09026a;
    /**
     * The lower-case nx names start at 0x7f09026b, right after numberpicker_input because 'u'
     * (0x75) sorts below 'x' (0x78). They are far from the capital NX block, since 'N' and 'n'
     * differ by 0x20 in character code.
     */
    public static final int nxBigRoundButton         = 0x7f09026b;
    public static final int nxDefaultSmallRoundButton = 0x7f09026c;
    public static final int nxDialog                 = 0x7f09026d;
    public static final int nxDropdown               = 0x7f09026e;
    public static final int nxSmallCircleButton      = 0x7f09026f;
    /**
     * nxSmallCircleButton (0x7f09026f) sorts before nx_alert_dialog_list_divider (0x7f090270)
     * because every capital letter sorts below '_'. So nx-plus-capital names always come before
     * nx_-prefixed ones.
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
    public static final int nx_global_theme         = 0x7f09027a;
    public static final int nx_head_mark            = 0x7f09027b;
    public static final int nx_icon                 = 0x7f09027c;
    public static final int nx_icon_container       = 0x7f09027d;
    public static final int nx_keyboard_view_close  = 0x7f09027e;
    public static final int nx_keyboard_view_detail = 0x7f09027f;
    public static final int nx_keyboard_view_text   = 0x7f090280;
    public static final int nx_keyboard_view_top    = 0x7f090281;
    public static final int nx_multilevel_preference_layout_bg = 0x7f090282;
    public static final int nx_near_preference_widget_avatar = 0x7f090283;
    public static final int nx_panel_content_layout = 0x7f090284;
    public static final int nx_popup_list_view      = 0x7f090285;
    public static final int nx_preference           = 0x7f090286;
    public static final int nx_preference_listview  = 0x7f090287;
    public static final int nx_preference_widget_jump = 0x7f090288;
    public static final int nx_red_dot              = 0x7f090289;
    public static final int nx_search_view_msg      = 0x7f09028a;
    public static final int nx_search_view_msg_next = 0x7f09028b;
    public static final int nx_security_alert_dialog_checkbox = 0x7f09028c;
    public static final int nx_statusText1          = 0x7f09028d;
    public static final int nx_statusText2          = 0x7f09028e;
    public static final int nx_statusText3          = 0x7f09028f;
    /**
     * nx_tail_mark (0x7f090290) and nx_head_mark (0x7f09027b) are 21 apart, and tail (0x7f090389)
     * and head (0x7f09019d) are separate ints again. The four names give four unrelated values.
     */
    public static final int nx_tail_mark           = 0x7f090290;
    public static final int off                     = 0x7f090291;
    public static final int ok_tv                   = 0x7f090292;
    public static final int on                      = 0x7f090293;
    public static final int open                    = 0x7f090294;
    /**
     * option_dialog_divider (0x7f09029c) follows open (0x7f090294) with seven values unassigned
     * between them. Its capital-prefixed twin NXoption_dialog_divider is 0x7f09001d.
     */
    public static final int option_dialog_divider   = 0x7f09029c;
    public static final int outline                 = 0x7f09029d;
    public static final int outward                 = 0x7f09029e;
    public static final int oval                    = 0x7f09029f;
    public static final int packed                  = 0x7f0902a0;
    public static final int paddingMode             = 0x7f0902a1;
    public static final int panel_container         = 0x7f0902a2;
    public static final int panel_content           = 0x7f0902a3;
    public static final int parallax                = 0x7f0902a4;
    public static final int parent                  = 0x7f0902a5;
    public static final int parentPanel             = 0x7f0902a6;
    public static final int parentRelative          = 0x7f0902a7;
    public static final int parent_matrix           = 0x7f0902a8;
    public static final int part_checked            = 0x7f0902a9;
    public static final int part_normal             = 0x7f0902aa;
    public static final int password_toggle         = 0x7f0902ab;
    public static final int path                    = 0x7f0902ac;
    public static final int pathRelative            = 0x7f0902ad;
    public static final int pb                      = 0x7f0902ae;
    public static final int percent                 = 0x7f0902b0;
    public static final int pickers                 = 0x7f0902b2;
    public static final int pin                     = 0x7f0902b3;
    /**
     * pointWithNum (0x7f0902b9) follows pin (0x7f0902b3), leaving 0x7f0902b4 to 0x7f0902b8
     * unassigned here. NXpointWithNum (0x7f09001e) is a separate value.
     */
    public static final int pointWithNum            = 0x7f0902b9;
    public static final int ponitOnly               = 0x7f0902ba;
    public static final int popup_item_imageView    = 0x7f0902bc;
    public static final int popup_item_textView     = 0x7f0902bd;
    public static final int popup_list_view         = 0x7f0902be;
    public static final int popup_list_window_item_icon = 0x7f0902bf;
    public static final int popup_list_window_item_red_dot = 0x7f0902c0;
    public static final int popup_list_window_item_title = 0x7f0902c1;
    public static final int position                = 0x7f0902c2;
    public static final int postLayout              = 0x7f0902c3;
    public static final int preference_bottom       = 0x7f0902c4;
    public static final int preference_end_container = 0x7f0902c5;
    public static final int preference_end_icon     = 0x7f0902c6;
    public static final int preference_end_multi_container = 0x7f0902c7;
    public static final int preference_end_multi_icon = 0x7f0902c8;
    public static final int preference_end_multi_text = 0x7f0902c9;
    public static final int preference_end_text     = 0x7f0902ca;
    public static final int preference_loadingView  = 0x7f0902cb;
    public static final int preference_loading_text = 0x7f0902cc;
    public static final int pressed                 = 0x7f0902cd;
    public static final int prev                    = 0x7f0902ce;
    public static final int progress                = 0x7f0902d0;
    public static final int progress_bar            = 0x7f0902d1;
    public static final int progress_circular       = 0x7f0902d2;
    public static final int progress_horizontal     = 0x7f0902d3;
    public static final int progress_loading        = 0x7f0902d4;
    public static final int radio                   = 0x7f0902d7;
    public static final int radio_button            = 0x7f0902d8;
    public static final int radio_layout            = 0x7f0902d9;
    public static final int radio_off               = 0x7f0902da;
    public static final int radio_on                = 0x7f0902db;
    public static final int reMeasureMode           = 0x7f0902dd;
    public static final int recommended_recycler_view = 0x7f0902de;
    public static final int rectangle               = 0x7f0902df;
    public static final int rectangles              = 0x7f0902e0;
    public static final int recycler                = 0x7f0902e1;
    /**
     * recycler, recyclerView and recycler_view hold 0x7f0902e1, 0x7f0902e2 and 0x7f0902e3. The
     * bare name sorts first as the shortest prefix, and 'V' (0x56) sorts below '_' (0x5F).
     */
    public static final int recyclerView            = 0x7f0902e2;
    public static final int recycler_view           = 0x7f0902e3;
    public static final int red_dot                 = 0x7f0902e4;
    public static final int replay_img              = 0x7f0902e6;
    public static final int replay_layout           = 0x7f0902e7;
    public static final int restart                 = 0x7f0902e8;
    public static final int reverse                 = 0x7f0902e9;
    public static final int reverseSawtooth         = 0x7f0902ea;
    public static final int right                   = 0x7f0902eb;
    public static final int rightToLeft             = 0x7f0902ec;
    public static final int right_icon              = 0x7f0902ed;
    public static final int right_side              = 0x7f0902ee;
    public static final int rl_content              = 0x7f0902ef;
    public static final int rl_float_display        = 0x7f0902f0;
    public static final int rl_notice               = 0x7f0902f1;
    public static final int rl_tips                 = 0x7f0902f2;
    public static final int rootView                = 0x7f0902f4;
    /**
     * The round* names run in character order: round, roundAll through roundTop (capital after
     * "round"), then rounded ('e'), then roundleftTop ('l'), which is why roundleftTop
     * (0x7f090300) is separated from roundLeft (0x7f0902f9). Its lower-case 'l' is part of the
     * identifier and must be written as declared.
     */
    public static final int round                   = 0x7f0902f6;
    public static final int roundAll                = 0x7f0902f7;
    public static final int roundBottom             = 0x7f0902f8;
    public static final int roundLeft               = 0x7f0902f9;
    public static final int roundLeftBottom         = 0x7f0902fa;
    public static final int roundRight              = 0x7f0902fb;
    public static final int roundRightBottom        = 0x7f0902fc;
    public static final int roundRightTop           = 0x7f0902fd;
    public static final int roundTop                = 0x7f0902fe;
    public static final int rounded                 = 0x7f0902ff;
    public static final int roundleftTop            = 0x7f090300;
    public static final int row_index_key           = 0x7f090301;
    public static final int save_non_transition_alpha = 0x7f090304;
    public static final int save_overlay_view       = 0x7f090305;
    public static final int sawtooth                = 0x7f090306;
    public static final int scale                   = 0x7f090307;
    public static final int screen                  = 0x7f090308;
    public static final int scrollIndicatorDown     = 0x7f09030a;
    public static final int scrollIndicatorUp       = 0x7f09030b;
    public static final int scrollView              = 0x7f09030c;
    public static final int scroll_panel            = 0x7f09030d;
    public static final int scroll_text             = 0x7f09030e;
    public static final int scrollable              = 0x7f09030f;
    public static final int search_back_icon        = 0x7f090310;
    public static final int search_badge            = 0x7f090311;
    public static final int search_bar              = 0x7f090312;
    public static final int search_button           = 0x7f090313;
    public static final int search_close_btn        = 0x7f090314;
    public static final int search_edit_frame       = 0x7f090315;
    public static final int search_go_btn           = 0x7f090316;
    public static final int search_icon_kit         = 0x7f090317;
    public static final int search_mag_icon         = 0x7f090318;
    public static final int search_plate            = 0x7f090319;
    public static final int search_src_text         = 0x7f09031a;
    public static final int search_view_content     = 0x7f09031b;
    public static final int search_voice            = 0x7f09031c;
    public static final int search_voice_btn        = 0x7f09031d;
    public static final int secondary               = 0x7f09031e;
    public static final int security_scroll         = 0x7f09031f;
    public static final int seekbar                 = 0x7f090320;
    public static final int seekbar_value           = 0x7f090321;
    public static final int select_dialog_listview  = 0x7f090322;
    public static final int select_dialog_scroll    = 0x7f090323;
    public static final int select_icon             = 0x7f090324;
    public static final int selected                = 0x7f090325;
    public static final int selected_normal         = 0x7f090326;
    public static final int selection_item          = 0x7f090327;
    public static final int selection_type          = 0x7f090328;
    public static final int set_net                 = 0x7f09032a;
    public static final int settings_tv2            = 0x7f09032c;
    public static final int shadow                  = 0x7f09032d;
    public static final int shortcut                = 0x7f09032e;
    public static final int show_txt                = 0x7f090337;
    public static final int sin                     = 0x7f090338;
    public static final int single_card             = 0x7f090339;
    public static final int six                     = 0x7f09033a;
    public static final int slash                   = 0x7f09033c;
    public static final int slide                   = 0x7f09033d;
    public static final int small                   = 0x7f090341;
    public static final int small_land_btn_confirm  = 0x7f090342;
    public static final int small_land_btn_exit     = 0x7f090343;
    public static final int small_land_button_layout = 0x7f090344;
    public static final int snack_bar               = 0x7f090346;
    public static final int snackbar_action         = 0x7f090347;
    public static final int snackbar_text           = 0x7f090348;
    /**
     * software (0x7f09034b) follows snackbar_text (0x7f090348), so 0x7f090349 and 0x7f09034a
     * belong to no constant here.
     */
    public static final int software                = 0x7f09034b;
    public static final int spacer                  = 0x7f09034c;
    public static final int special_effects_controller_view_tag = 0x7f09034d;
    public static final int spinner                 = 0x7f09034e;
    public static final int spline                  = 0x7f090351;
    public static final int split_action_bar        = 0x7f090352;
    public static final int spread                  = 0x7f090353;
    public static final int spread_inside           = 0x7f090354;
    public static final int square                  = 0x7f090355;
    public static final int src_atop                = 0x7f090356;
    public static final int src_in                  = 0x7f090357;
    public static final int src_over                = 0x7f090358;
    public static final int standard                = 0x7f090359;
    public static final int start                   = 0x7f09035a;
    public static final int startHorizontal         = 0x7f09035b;
    public static final int startToEnd              = 0x7f09035c;
    public static final int startVertical           = 0x7f09035d;
    public static final int statement_protocol      = 0x7f090360;
    public static final int staticLayout            = 0x7f090361;
    public static final int staticPostLayout        = 0x7f090362;
    public static final int statusTexts             = 0x7f090363;
    public static final int status_bar_latest_event_content = 0x7f090365;
    public static final int step_less               = 0x7f09036a;
    public static final int stop                    = 0x7f09036b;
    public static final int stretch                 = 0x7f09036c;
    public static final int sub_summary             = 0x7f09036d;
    public static final int submenuarrow            = 0x7f09036e;
    public static final int submit_area             = 0x7f09036f;
    public static final int summary                 = 0x7f090370;
    public static final int summary_text2           = 0x7f090371;
    public static final int switchWidget            = 0x7f090373;
    public static final int switch_layout           = 0x7f090374;
    public static final int tab                     = 0x7f090375;
    public static final int tabMode                 = 0x7f090376;
    public static final int tab_layout              = 0x7f09037a;
    /**
     * If any constant is used as a key for android.view.View.setTag(int, Object), it passes that
     * method's key check, which rejects keys whose top byte is below 2. Every value here has top
     * byte 0x7f (127).
     */
    public static final int tag_accessibility_actions = 0x7f09037c;
    public static final int tag_accessibility_clickable_spans = 0x7f09037d;
    public static final int tag_accessibility_heading = 0x7f09037e;
    public static final int tag_accessibility_pane_title = 0x7f09037f;
    public static final int tag_on_apply_window_listener = 0x7f090380;
    public static final int tag_on_receive_content_listener = 0x7f090381;
    public static final int tag_on_receive_content_mime_types = 0x7f090382;
    public static final int tag_screen_reader_focusable = 0x7f090383;
    public static final int tag_state_description    = 0x7f090384;
    public static final int tag_transition_group     = 0x7f090385;
    public static final int tag_unhandled_key_event_manager = 0x7f090386;
    public static final int tag_unhandled_key_listeners = 0x7f090387;
    public static final int tag_window_insets_animation_callback = 0x7f090388;
    /**
     * tail (0x7f090389) follows tag_window_insets_animation_callback because "tai" sorts above
     * "tag" ('i' 0x69 versus 'g' 0x67).
     */
    public static final int tail                    = 0x7f090389;
    public static final int test_checkbox_android_button_tint = 0x7f09038e;
    public static final int test_checkbox_app_button_tint = 0x7f09038f;
    public static final int test_radiobutton_android_button_tint = 0x7f090390;
    public static final int test_radiobutton_app_button_tint = 0x7f090391;
    /**
     * text (0x7f090392) and text2 (0x7f090393) are adjacent only through sorting. summary_text2
     * (0x7f090371) and NXsummary_text2 (0x7f090028) are further distinct values despite the shared
     * ending.
     */
    public static final int text                     = 0x7f090392;
    public static final int text2                    = 0x7f090393;
    public static final int textSpacerNoButtons      = 0x7f090395;
    public static final int textSpacerNoTitle        = 0x7f090396;
    public static final int textView_child           = 0x7f090399;
    public static final int text_credit              = 0x7f09039a;
    public static final int text_input_end_icon      = 0x7f09039b;
    public static final int text_input_error         = 0x7f09039c;
    public static final int text_input_error_icon    = 0x7f09039d;
    public static final int text_input_start_icon    = 0x7f09039e;
    public static final int text_layout              = 0x7f09039f;
    public static final int text_title               = 0x7f0903a1;
    public static final int textinput_counter        = 0x7f0903a3;
    public static final int textinput_error          = 0x7f0903a4;
    public static final int textinput_helper_text    = 0x7f0903a5;
    public static final int textinput_placeholder    = 0x7f0903a6;
    public static final int textinput_prefix_text    = 0x7f0903a7;
    public static final int textinput_suffix_text    = 0x7f0903a8;
    /**
     * The theme1_* names sort after textinput_* because 'h' (0x68) is above 'e' (0x65) at the
     * second letter, so their values 0x7f0903a9 to 0x7f0903ac come right after
     * textinput_suffix_text.
     */
    public static final int theme1_category_root     = 0x7f0903a9;
    public static final int theme1_category_top_divider = 0x7f0903aa;
    public static final int theme1_timepicker_hour_text = 0x7f0903ab;
    public static final int theme1_timepicker_minute_text = 0x7f0903ac;
    public static final int time                     = 0x7f0903ad;
    public static final int time_picker_ampm         = 0x7f0903ae;
    public static final int time_picker_date         = 0x7f0903af;
    public static final int time_picker_hour         = 0x7f0903b0;
    public static final int time_picker_minute       = 0x7f0903b1;
    public static final int time_pickers             = 0x7f0903b2;
    public static final int tips                     = 0x7f0903b3;
    public static final int title                    = 0x7f0903b5;
    public static final int titleDividerNoCustom     = 0x7f0903b6;
    public static final int title_template           = 0x7f0903b8;
    public static final int title_tv                 = 0x7f0903b9;
    public static final int title_view_container     = 0x7f0903ba;
    public static final int toastTextView            = 0x7f0903bb;
    public static final int tool                     = 0x7f0903bd;
    public static final int toolbar                  = 0x7f0903be;
    public static final int top                      = 0x7f0903c1;
    public static final int topPanel                 = 0x7f0903c2;
    public static final int top_img                  = 0x7f0903c3;
    public static final int top_tip_refresh          = 0x7f0903c4;
    public static final int top_tip_refresh_text     = 0x7f0903c5;
    public static final int touch_outside            = 0x7f0903c6;
    public static final int touchsearch_popup_container = 0x7f0903c7;
    public static final int touchsearch_popup_content_name = 0x7f0903c8;
    public static final int touchsearch_popup_content_scrollview = 0x7f0903c9;
    public static final int touchsearch_popup_content_textview = 0x7f0903ca;
    public static final int transition_current_scene = 0x7f0903cd;
    public static final int transition_layout_save   = 0x7f0903ce;
    public static final int transition_position      = 0x7f0903cf;
    public static final int transition_scene_layoutid_cache = 0x7f0903d0;
    public static final int transition_transform     = 0x7f0903d1;
    public static final int triangle                 = 0x7f0903d2;
    /**
     * tvTitle (0x7f0903df) comes twelve values after triangle (0x7f0903d2), leaving 0x7f0903d3 to
     * 0x7f0903de unassigned. tvTitle, tv_title (0x7f0903fc), title_tv (0x7f0903b9), text_title
     * (0x7f0903a1) and txt_title (0x7f090401) are five separate ints.
     */
    public static final int tvTitle                  = 0x7f0903df;
    public static final int tv_action                = 0x7f0903e0;
    public static final int tv_byte                  = 0x7f0903e6;
    public static final int tv_cancel                = 0x7f0903e7;
    public static final int tv_click                 = 0x7f0903e8;
    public static final int tv_content               = 0x7f0903e9;
    public static final int tv_dialog_btn_left       = 0x7f0903ea;
    public static final int tv_dialog_btn_right      = 0x7f0903eb;
    public static final int tv_dialog_msg            = 0x7f0903ec;
    public static final int tv_dialog_title          = 0x7f0903ed;
    public static final int tv_float_sub_title       = 0x7f0903ef;
    public static final int tv_float_title           = 0x7f0903f0;
    public static final int tv_notice_content        = 0x7f0903f2;
    public static final int tv_notice_operate        = 0x7f0903f3;
    public static final int tv_notice_title          = 0x7f0903f4;
    public static final int tv_percentage            = 0x7f0903f5;
    public static final int tv_progress              = 0x7f0903f8;
    public static final int tv_snack_bar_action      = 0x7f0903f9;
    public static final int tv_snack_bar_content     = 0x7f0903fa;
    public static final int tv_sub_title             = 0x7f0903fb;
    public static final int tv_title                 = 0x7f0903fc;
    /**
     * txt_content (0x7f0903fe) and tv_content (0x7f0903e9) are different ids, as are txt_title and
     * tv_title. Each prefix pair must be matched by its own constant.
     */
    public static final int txt_content             = 0x7f0903fe;
    public static final int txt_exit                 = 0x7f0903ff;
    public static final int txt_statement            = 0x7f090400;
    public static final int txt_title                = 0x7f090401;
    public static final int unchecked                = 0x7f090403;
    public static final int unclick                  = 0x7f090404;
    public static final int uniform                  = 0x7f090405;
    public static final int unlabeled                = 0x7f090406;
    public static final int unpressed                = 0x7f090407;
    public static final int unselected               = 0x7f090408;
    public static final int unselected_normal        = 0x7f090409;
    public static final int up                       = 0x7f09040a;
    public static final int user_avatar              = 0x7f09040c;
    public static final int user_name                = 0x7f09040d;
    public static final int view                     = 0x7f09040e;
    /**
     * viewPager (0x7f09040f), viewPager2 (0x7f090410) and viewpager (0x7f090418) are three
     * separate ids. Java names are case-sensitive, so viewPager and viewpager never alias, and the
     * capital 'P' version sorts eight entries earlier.
     */
    public static final int viewPager                = 0x7f09040f;
    public static final int viewPager2               = 0x7f090410;
    public static final int view_location            = 0x7f090411;
    public static final int view_offset_helper       = 0x7f090412;
    public static final int view_position            = 0x7f090413;
    public static final int view_tree_lifecycle_owner = 0x7f090414;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090415;
    public static final int view_tree_saved_state_registry_owner = 0x7f090416;
    public static final int view_tree_view_model_store_owner = 0x7f090417;
    public static final int viewpager                = 0x7f090418;
    /**
     * visible (0x7f090419) is not View.VISIBLE (0). Testing getVisibility() == visible is never
     * true, because View reports only 0, 4 or 8.
     */
    public static final int visible                  = 0x7f090419;
    public static final int visible_removing_fragment_view_tag = 0x7f09041a;
    public static final int wait                     = 0x7f09041b;
    /**
     * web_error_view (0x7f090424) follows wait (0x7f09041b), leaving eight values unassigned, and
     * webview follows four values later at 0x7f090428.
     */
    public static final int web_error_view           = 0x7f090424;
    public static final int webview                  = 0x7f090428;
    public static final int webview_status           = 0x7f090429;
    public static final int withinBounds             = 0x7f09042c;
    public static final int wrap                     = 0x7f09042d;
    /**
     * wrap_content (0x7f09042e) is neither NXwrap_content (0x7f090033) nor
     * LayoutParams.WRAP_CONTENT (-2). Each of the three is a distinct int used in a different way.
     */
    public static final int wrap_content             = 0x7f09042e;
    public static final int wv_container             = 0x7f09042f;
    public static final int year                     = 0x7f090431;
    public static final int year_picker              = 0x7f090432;
    public static final int yes_ll                   = 0x7f090433;
    /**
     * zero_corner_chip is the highest value, 0x7f090434 (2131297332), so the low 16 bits span
     * 0x0001 to 0x0434, 1076 slots, of which the 831 constants here fill 831 and 245 go unused.
     * Subtracting any two values gives at most 1075 in magnitude, so comparators that subtract ids
     * never overflow.
     */
    public static final int zero_corner_chip         = 0x7f090434;

    /**
     * Private and empty, so no code outside this class can create an instance. Since every member
     * is static, an instance would carry no data anyway.
     */
    private R$id() {}
}
