package com.wx.desktop.renderdesign.config;

/**
 * Colour resource identifiers, each mapped to a fixed integer value.
 */
public final class R$color {

    /**
     * Every field here is a static final int initialised with a literal, so javac copies the
     * number into each class that reads it. A changed value reaches other classes only when they
     * are recompiled as well.
     */
    public static final int NXswitch_unchecked_inner_circle_disabled_color = 0x7f0602f3;
    public static final int NXswitch_unchecked_inner_circle_disabled_dark_color = 0x7f0602f4;
    public static final int NXtheme1_compoundbutton_textcolor_disable = 0x7f0602f5;
    public static final int NXtheme1_compoundbutton_textcolor_nomal = 0x7f0602f6;
    public static final int NXtheme1_dialog_button_divider_color = 0x7f0602f7;
    public static final int NXtheme1_list_seletor_color_disable = 0x7f0602f8;
    public static final int NXtheme1_list_seletor_color_pressed = 0x7f0602f9;
    public static final int NXtheme1_preference_category_text_color = 0x7f0602fa;
    public static final int NXtheme1_title_text_color_large = 0x7f0602fb;
    public static final int NXtheme2_list_popupwindow_seletor_color_pressed = 0x7f0602fc;
    public static final int NXtheme2_list_seletor_color_selected = 0x7f0602fd;
    public static final int NXtheme3_dialog_button_divider_color = 0x7f0602fe;
    public static final int NXtool_tips_dismiss_background_color = 0x7f0602ff;
    /**
     * Values rise with the names in character-code order. Capitals sort before lowercase letters,
     * so the NX entries come first, and this one at 0x7f060300 sits just ahead of the abc entries
     * at 0x7f060301.
     */
    public static final int NXtoolbar_popupwindowbrckground = 0x7f060300;
    /**
     * The values strictly increase down the file, so no two fields share one. Keep it that way:
     * two equal values used as case labels in one switch would stop that switch from compiling.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060301;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060302;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060303;
    public static final int abc_btn_colored_text_material = 0x7f060304;
    public static final int abc_color_highlight_material = 0x7f060305;
    public static final int abc_decor_view_status_guard = 0x7f060306;
    public static final int abc_decor_view_status_guard_light = 0x7f060307;
    public static final int abc_hint_foreground_material_dark = 0x7f060308;
    public static final int abc_hint_foreground_material_light = 0x7f060309;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06030a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06030b;
    public static final int abc_primary_text_material_dark = 0x7f06030c;
    public static final int abc_primary_text_material_light = 0x7f06030d;
    public static final int abc_search_url_text = 0x7f06030e;
    public static final int abc_search_url_text_normal = 0x7f06030f;
    public static final int abc_search_url_text_pressed = 0x7f060310;
    public static final int abc_search_url_text_selected = 0x7f060311;
    public static final int abc_secondary_text_material_dark = 0x7f060312;
    public static final int abc_secondary_text_material_light = 0x7f060313;
    public static final int abc_tint_btn_checkable = 0x7f060314;
    public static final int abc_tint_default = 0x7f060315;
    public static final int abc_tint_edittext = 0x7f060316;
    public static final int abc_tint_seek_thumb = 0x7f060317;
    public static final int abc_tint_spinner = 0x7f060318;
    public static final int abc_tint_switch_track = 0x7f060319;
    public static final int accent_material_dark = 0x7f06031a;
    public static final int accent_material_light = 0x7f06031b;
    /**
     * The value skips from 0x7f06031b on the line above to 0x7f06031d here, so the sequence is not
     * contiguous. Never derive one identifier by adding an offset to another; name each field
     * directly.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06031d;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06031e;
    public static final int auth_actionbar_menu_text_color_selector = 0x7f06031f;
    /**
     * The hex digits in the auth_color names belong to the name only. The field holds an
     * identifier, not a colour, so auth_color_FF000000 is 0x7f060328. Passing the field where a
     * packed colour int is expected would use 0x7f060328 as the colour.
     */
    public static final int auth_color_404040 = 0x7f060320;
    public static final int auth_color_4D000000 = 0x7f060321;
    public static final int auth_color_4D32CEB2 = 0x7f060322;
    public static final int auth_color_4D999999 = 0x7f060323;
    public static final int auth_color_898989 = 0x7f060324;
    public static final int auth_color_8c000000 = 0x7f060325;
    public static final int auth_color_F5F5F5 = 0x7f060326;
    public static final int auth_color_FAFAFA = 0x7f060327;
    public static final int auth_color_FF000000 = 0x7f060328;
    public static final int auth_color_FF2CE1CB = 0x7f060329;
    public static final int auth_color_FF32CEB2 = 0x7f06032a;
    public static final int auth_color_FF363636 = 0x7f06032b;
    public static final int auth_color_FF898989 = 0x7f06032c;
    public static final int auth_color_FFA8A8A8 = 0x7f06032d;
    public static final int auth_color_FFF2F2F2 = 0x7f06032e;
    /**
     * auth_color_FFFFFF, auth_color_FFFFFFFF and auth_color_FFFFFFFF2 are three separate entries
     * at 0x7f06032f, 0x7f060330 and 0x7f060331. Comparing identifiers treats them as unrelated,
     * whatever their names suggest.
     */
    public static final int auth_color_FFFFFF = 0x7f06032f;
    public static final int auth_color_FFFFFFFF = 0x7f060330;
    public static final int auth_color_FFFFFFFF2 = 0x7f060331;
    public static final int auth_color_primary_color = 0x7f060332;
    public static final int auth_color_tint_light_normal = 0x7f060333;
    public static final int auth_title_color_F5F5F5 = 0x7f060334;
    public static final int back_gray = 0x7f060335;
    public static final int background_floating_material_dark = 0x7f060336;
    public static final int background_floating_material_light = 0x7f060337;
    public static final int background_material_dark = 0x7f060338;
    public static final int background_material_light = 0x7f060339;
    public static final int bg_color = 0x7f06033a;
    /**
     * Another jump, from 0x7f06033a to 0x7f06033e, so black is not bg_color plus one.
     */
    public static final int black = 0x7f06033e;
    public static final int black_000000 = 0x7f06033f;
    public static final int black_10_percentage = 0x7f060340;
    public static final int black_12_percentage = 0x7f060341;
    public static final int black_15_percentage = 0x7f060342;
    public static final int black_20_percentage = 0x7f060343;
    public static final int black_282828 = 0x7f060344;
    public static final int black_40_percentage = 0x7f060345;
    public static final int black_50_percentage = 0x7f060346;
    public static final int black_75_percentage = 0x7f060347;
    public static final int black_85_percentage = 0x7f060348;
    public static final int black_d8d8d8 = 0x7f06034a;
    public static final int blue_btn = 0x7f06034b;
    public static final int bright_foreground_disabled_material_dark = 0x7f06034d;
    public static final int bright_foreground_disabled_material_light = 0x7f06034e;
    public static final int bright_foreground_inverse_material_dark = 0x7f06034f;
    public static final int bright_foreground_inverse_material_light = 0x7f060350;
    public static final int bright_foreground_material_dark = 0x7f060351;
    public static final int bright_foreground_material_light = 0x7f060352;
    public static final int button_material_dark = 0x7f060353;
    public static final int button_material_light = 0x7f060354;
    public static final int calendar_picker_day_hint_color = 0x7f060355;
    public static final int cardview_dark_background = 0x7f060356;
    public static final int cardview_light_background = 0x7f060357;
    public static final int cardview_shadow_end_color = 0x7f060358;
    public static final int cardview_shadow_start_color = 0x7f060359;
    public static final int checkbox_themeable_attribute_color = 0x7f06035a;
    /**
     * colorAccent, colorPrimary and the two colorPrimaryDark entries sort ahead of color_bar
     * because 'A' and 'P' have lower codes than '_'. Their values, 0x7f06035b to 0x7f06035e, come
     * first for the same reason.
     */
    public static final int colorAccent = 0x7f06035b;
    public static final int colorPrimary = 0x7f06035c;
    public static final int colorPrimaryDark = 0x7f06035d;
    public static final int colorPrimaryDarkPressed = 0x7f06035e;
    /**
     * The value jumps from 0x7f06035e to 0x7f060361 here, and again from 0x7f060362 to 0x7f060365
     * two lines below.
     */
    public static final int color_bar = 0x7f060361;
    public static final int color_black_alpha_90 = 0x7f060362;
    public static final int color_search_view_55 = 0x7f060365;
    public static final int color_search_view_85 = 0x7f060366;
    public static final int couiBlueDarkTintControlDisabled = 0x7f060367;
    public static final int couiBlueDarkTintLightNormal = 0x7f060368;
    public static final int couiBlueDarkTintLightPressed = 0x7f060369;
    public static final int couiBlueFifthBarDisabledColor = 0x7f06036a;
    public static final int couiBlueFifthLightNormal = 0x7f06036b;
    public static final int couiBlueFifthNormal = 0x7f06036c;
    public static final int couiBlueFifthOnPopupNormal = 0x7f06036d;
    public static final int couiBlueFifthTextHighLight = 0x7f06036e;
    public static final int couiBlueFifthTextNormal = 0x7f06036f;
    public static final int couiBlueFirstBarDisabledColor = 0x7f060370;
    public static final int couiBlueFirstLightNormal = 0x7f060371;
    public static final int couiBlueFirstNormal = 0x7f060372;
    public static final int couiBlueFirstTextHighLight = 0x7f060373;
    public static final int couiBlueFourthBarDisabledColor = 0x7f060374;
    public static final int couiBlueFourthLightNormal = 0x7f060375;
    public static final int couiBlueFourthNormal = 0x7f060376;
    public static final int couiBlueFourthTextHighLight = 0x7f060377;
    public static final int couiBlueSecondBarDisabledColor = 0x7f060378;
    public static final int couiBlueSecondLightNormal = 0x7f060379;
    public static final int couiBlueSecondNormal = 0x7f06037a;
    public static final int couiBlueSecondTextHighLight = 0x7f06037b;
    public static final int couiBlueThirdBarDisabledColor = 0x7f06037c;
    public static final int couiBlueThirdLightNormal = 0x7f06037d;
    public static final int couiBlueThirdNormal = 0x7f06037e;
    public static final int couiBlueThirdTextHighLight = 0x7f06037f;
    public static final int couiBlueTintControlDisabled = 0x7f060380;
    public static final int couiBlueTintControlNormal = 0x7f060381;
    public static final int couiBlueTintControlNormalPreferenceBg = 0x7f060382;
    public static final int couiBlueTintControlPressed = 0x7f060383;
    public static final int couiBlueTintLightNormal = 0x7f060384;
    public static final int couiBlueTintLightPressed = 0x7f060385;
    /**
     * The P and R suffixes are part of each name. couiDefaultPrimaryP and couiDefaultPrimaryR are
     * distinct identifiers, 0x7f060388 and 0x7f060389.
     */
    public static final int couiDefaultBarDisabledColorP = 0x7f060386;
    public static final int couiDefaultBarDisabledColorR = 0x7f060387;
    public static final int couiDefaultPrimaryP = 0x7f060388;
    public static final int couiDefaultPrimaryR = 0x7f060389;
    public static final int couiDefaultSecondaryP = 0x7f06038a;
    public static final int couiDefaultSecondaryR = 0x7f06038b;
    public static final int couiDefaultTextHighLightP = 0x7f06038c;
    public static final int couiDefaultTextHighLightR = 0x7f06038d;
    public static final int couiGreenDarkTintControlDisabled = 0x7f06038e;
    public static final int couiGreenDarkTintLightNormal = 0x7f06038f;
    public static final int couiGreenDarkTintLightPressed = 0x7f060390;
    public static final int couiGreenFifthBarDisabledColor = 0x7f060391;
    public static final int couiGreenFifthLightNormal = 0x7f060392;
    public static final int couiGreenFifthNormal = 0x7f060393;
    public static final int couiGreenFifthOnPopupNormal = 0x7f060394;
    public static final int couiGreenFifthTextHighLight = 0x7f060395;
    public static final int couiGreenFifthTextNormal = 0x7f060396;
    public static final int couiGreenFirstBarDisabledColor = 0x7f060397;
    public static final int couiGreenFirstLightNormal = 0x7f060398;
    public static final int couiGreenFirstNormal = 0x7f060399;
    public static final int couiGreenFirstTextHighLight = 0x7f06039a;
    public static final int couiGreenFourthBarDisabledColor = 0x7f06039b;
    public static final int couiGreenFourthLightNormal = 0x7f06039c;
    public static final int couiGreenFourthNormal = 0x7f06039d;
    public static final int couiGreenFourthTextHighLight = 0x7f06039e;
    public static final int couiGreenSecondBarDisabledColor = 0x7f06039f;
    public static final int couiGreenSecondLightNormal = 0x7f0603a0;
    public static final int couiGreenSecondNormal = 0x7f0603a1;
    public static final int couiGreenSecondTextHighLight = 0x7f0603a2;
    public static final int couiGreenThirdBarDisabledColor = 0x7f0603a3;
    public static final int couiGreenThirdLightNormal = 0x7f0603a4;
    public static final int couiGreenThirdNormal = 0x7f0603a5;
    public static final int couiGreenThirdTextHighLight = 0x7f0603a6;
    public static final int couiGreenTintControlDisabled = 0x7f0603a7;
    public static final int couiGreenTintControlNormal = 0x7f0603a8;
    public static final int couiGreenTintControlNormalPreferenceBg = 0x7f0603a9;
    public static final int couiGreenTintControlPressed = 0x7f0603aa;
    public static final int couiGreenTintLightNormal = 0x7f0603ab;
    public static final int couiGreenTintLightPressed = 0x7f0603ac;
    public static final int couiOrangeDarkTintControlDisabled = 0x7f0603ad;
    public static final int couiOrangeDarkTintLightNormal = 0x7f0603ae;
    public static final int couiOrangeDarkTintLightPressed = 0x7f0603af;
    public static final int couiOrangeFifthBarDisabledColor = 0x7f0603b0;
    public static final int couiOrangeFifthLightNormal = 0x7f0603b1;
    public static final int couiOrangeFifthNormal = 0x7f0603b2;
    public static final int couiOrangeFifthOnPopupNormal = 0x7f0603b3;
    public static final int couiOrangeFifthTextHighLight = 0x7f0603b4;
    public static final int couiOrangeFifthTextNormal = 0x7f0603b5;
    public static final int couiOrangeFirstBarDisabledColor = 0x7f0603b6;
    public static final int couiOrangeFirstLightNormal = 0x7f0603b7;
    public static final int couiOrangeFirstNormal = 0x7f0603b8;
    public static final int couiOrangeFirstTextHighLight = 0x7f0603b9;
    public static final int couiOrangeFourthBarDisabledColor = 0x7f0603ba;
    public static final int couiOrangeFourthLightNormal = 0x7f0603bb;
    public static final int couiOrangeFourthNormal = 0x7f0603bc;
    public static final int couiOrangeFourthTextHighLight = 0x7f0603bd;
    public static final int couiOrangeSecondBarDisabledColor = 0x7f0603be;
    public static final int couiOrangeSecondLightNormal = 0x7f0603bf;
    public static final int couiOrangeSecondNormal = 0x7f0603c0;
    public static final int couiOrangeSecondTextHighLight = 0x7f0603c1;
    public static final int couiOrangeThirdBarDisabledColor = 0x7f0603c2;
    public static final int couiOrangeThirdLightNormal = 0x7f0603c3;
    public static final int couiOrangeThirdNormal = 0x7f0603c4;
    public static final int couiOrangeThirdTextHighLight = 0x7f0603c5;
    public static final int couiOrangeTintControlDisabled = 0x7f0603c6;
    public static final int couiOrangeTintControlNormal = 0x7f0603c7;
    public static final int couiOrangeTintControlPressed = 0x7f0603c8;
    public static final int couiOrangeTintLightNormal = 0x7f0603c9;
    public static final int couiOrangeTintLightPressed = 0x7f0603ca;
    public static final int couiRedDarkTintControlDisabled = 0x7f0603cb;
    public static final int couiRedDarkTintLightNormal = 0x7f0603cc;
    public static final int couiRedDarkTintLightPressed = 0x7f0603cd;
    public static final int couiRedFifthBarDisabledColor = 0x7f0603ce;
    public static final int couiRedFifthLightNormal = 0x7f0603cf;
    public static final int couiRedFifthNormal = 0x7f0603d0;
    public static final int couiRedFifthOnPopupNormal = 0x7f0603d1;
    public static final int couiRedFifthTextHighLight = 0x7f0603d2;
    public static final int couiRedFifthTextNormal = 0x7f0603d3;
    public static final int couiRedFirstBarDisabledColor = 0x7f0603d4;
    public static final int couiRedFirstLightNormal = 0x7f0603d5;
    public static final int couiRedFirstNormal = 0x7f0603d6;
    public static final int couiRedFirstTextHighLight = 0x7f0603d7;
    public static final int couiRedFourthBarDisabledColor = 0x7f0603d8;
    public static final int couiRedFourthLightNormal = 0x7f0603d9;
    public static final int couiRedFourthNormal = 0x7f0603da;
    public static final int couiRedFourthTextHighLight = 0x7f0603db;
    public static final int couiRedSecondBarDisabledColor = 0x7f0603dc;
    public static final int couiRedSecondLightNormal = 0x7f0603dd;
    public static final int couiRedSecondNormal = 0x7f0603de;
    public static final int couiRedSecondTextHighLight = 0x7f0603df;
    public static final int couiRedThirdBarDisabledColor = 0x7f0603e0;
    public static final int couiRedThirdLightNormal = 0x7f0603e1;
    public static final int couiRedThirdNormal = 0x7f0603e2;
    public static final int couiRedThirdTextHighLight = 0x7f0603e3;
    public static final int couiRedTintControlDisabled = 0x7f0603e4;
    public static final int couiRedTintControlNormal = 0x7f0603e5;
    public static final int couiRedTintControlNormalPreferenceBg = 0x7f0603e6;
    public static final int couiRedTintControlPressed = 0x7f0603e7;
    public static final int couiRedTintLightNormal = 0x7f0603e8;
    public static final int couiRedTintLightPressed = 0x7f0603e9;
    public static final int couiSingleEighthBarDisabledColor = 0x7f0603ea;
    public static final int couiSingleEighthLightNormal = 0x7f0603eb;
    public static final int couiSingleEighthNormal = 0x7f0603ec;
    public static final int couiSingleEighthTextHighLight = 0x7f0603ed;
    public static final int couiSingleFifthBarDisabledColor = 0x7f0603ee;
    public static final int couiSingleFifthLightNormal = 0x7f0603ef;
    public static final int couiSingleFifthNormal = 0x7f0603f0;
    public static final int couiSingleFifthTextHighLight = 0x7f0603f1;
    public static final int couiSingleFirstBarDisabledColor = 0x7f0603f2;
    public static final int couiSingleFirstLightNormal = 0x7f0603f3;
    public static final int couiSingleFirstNormal = 0x7f0603f4;
    public static final int couiSingleFirstTextHighLight = 0x7f0603f5;
    public static final int couiSingleFourthBarDisabledColor = 0x7f0603f6;
    public static final int couiSingleFourthLightNormal = 0x7f0603f7;
    public static final int couiSingleFourthNormal = 0x7f0603f8;
    public static final int couiSingleFourthTextHighLight = 0x7f0603f9;
    public static final int couiSingleNinthBarDisabledColor = 0x7f0603fa;
    public static final int couiSingleNinthLightNormal = 0x7f0603fb;
    public static final int couiSingleNinthNormal = 0x7f0603fc;
    public static final int couiSingleNinthTextHighLight = 0x7f0603fd;
    public static final int couiSingleSecondBarDisabledColor = 0x7f0603fe;
    public static final int couiSingleSecondLightNormal = 0x7f0603ff;
    public static final int couiSingleSecondNormal = 0x7f060400;
    public static final int couiSingleSecondTextHighLight = 0x7f060401;
    public static final int couiSingleSeventhBarDisabledColor = 0x7f060402;
    public static final int couiSingleSeventhLightNormal = 0x7f060403;
    public static final int couiSingleSeventhNormal = 0x7f060404;
    public static final int couiSingleSeventhTextHighLight = 0x7f060405;
    public static final int couiSingleSixthBarDisabledColor = 0x7f060406;
    public static final int couiSingleSixthLightNormal = 0x7f060407;
    public static final int couiSingleSixthNormal = 0x7f060408;
    public static final int couiSingleSixthTextHighLight = 0x7f060409;
    public static final int couiSingleTenthBarDisabledColor = 0x7f06040a;
    public static final int couiSingleTenthLightNormal = 0x7f06040b;
    public static final int couiSingleTenthNormal = 0x7f06040c;
    public static final int couiSingleTenthTextHighLight = 0x7f06040d;
    public static final int couiSingleThirdBarDisabledColor = 0x7f06040e;
    public static final int couiSingleThirdLightNormal = 0x7f06040f;
    public static final int couiSingleThirdNormal = 0x7f060410;
    public static final int couiSingleThirdTextHighLight = 0x7f060411;
    public static final int couiSkyBlueFifthBarDisabledColor = 0x7f060412;
    public static final int couiSkyBlueFifthLightNormal = 0x7f060413;
    public static final int couiSkyBlueFifthNormal = 0x7f060414;
    public static final int couiSkyBlueFifthOnPopupNormal = 0x7f060415;
    public static final int couiSkyBlueFifthTextHighLight = 0x7f060416;
    public static final int couiSkyBlueFifthTextNormal = 0x7f060417;
    public static final int couiSkyBlueFirstBarDisabledColor = 0x7f060418;
    public static final int couiSkyBlueFirstLightNormal = 0x7f060419;
    public static final int couiSkyBlueFirstNormal = 0x7f06041a;
    public static final int couiSkyBlueFirstTextHighLight = 0x7f06041b;
    public static final int couiSkyBlueFourthBarDisabledColor = 0x7f06041c;
    public static final int couiSkyBlueFourthLightNormal = 0x7f06041d;
    public static final int couiSkyBlueFourthNormal = 0x7f06041e;
    public static final int couiSkyBlueFourthTextHighLight = 0x7f06041f;
    public static final int couiSkyBlueSecondBarDisabledColor = 0x7f060420;
    public static final int couiSkyBlueSecondLightNormal = 0x7f060421;
    public static final int couiSkyBlueSecondNormal = 0x7f060422;
    public static final int couiSkyBlueSecondTextHighLight = 0x7f060423;
    public static final int couiSkyBlueThirdBarDisabledColor = 0x7f060424;
    public static final int couiSkyBlueThirdLightNormal = 0x7f060425;
    public static final int couiSkyBlueThirdNormal = 0x7f060426;
    public static final int couiSkyBlueThirdTextHighLight = 0x7f060427;
    /**
     * Both couiSkyBlue and couiSkyblue spellings exist as distinct fields. The capital-B group
     * sorts first because 'B' has a lower code than 'b', which is why this entry at 0x7f060428
     * precedes couiSkyblueDarkTintControlDisabled at 0x7f060429. Typing a name with the other
     * capitalisation names a different field or fails to compile.
     */
    public static final int couiSkyBlueTintControlNormalPreferenceBg = 0x7f060428;
    public static final int couiSkyblueDarkTintControlDisabled = 0x7f060429;
    public static final int couiSkyblueDarkTintLightNormal = 0x7f06042a;
    public static final int couiSkyblueDarkTintLightPressed = 0x7f06042b;
    public static final int couiSkyblueTintControlDisabled = 0x7f06042c;
    public static final int couiSkyblueTintControlNormal = 0x7f06042d;
    public static final int couiSkyblueTintControlPressed = 0x7f06042e;
    public static final int couiSkyblueTintLightNormal = 0x7f06042f;
    public static final int couiSkyblueTintLightPressed = 0x7f060430;
    /**
     * The six couiText...Highlight fields form one run from 0x7f060431 to 0x7f060436. Here the
     * colour comes after "Text", unlike the per-colour TextHighLight fields, which spell "Light"
     * with a capital L.
     */
    public static final int couiTextBlueHighlight = 0x7f060431;
    public static final int couiTextGreenHighlight = 0x7f060432;
    public static final int couiTextOrangeHighlight = 0x7f060433;
    public static final int couiTextRedHighlight = 0x7f060434;
    public static final int couiTextSkyblueHighlight = 0x7f060435;
    public static final int couiTextYellowHighlight = 0x7f060436;
    public static final int couiYellowDarkTintControlDisabled = 0x7f060437;
    public static final int couiYellowDarkTintLightNormal = 0x7f060438;
    public static final int couiYellowDarkTintLightPressed = 0x7f060439;
    public static final int couiYellowFifthBarDisabledColor = 0x7f06043a;
    public static final int couiYellowFifthLightNormal = 0x7f06043b;
    public static final int couiYellowFifthNormal = 0x7f06043c;
    public static final int couiYellowFifthOnPopupNormal = 0x7f06043d;
    public static final int couiYellowFifthTextHighLight = 0x7f06043e;
    public static final int couiYellowFifthTextNormal = 0x7f06043f;
    public static final int couiYellowFirstBarDisabledColor = 0x7f060440;
    public static final int couiYellowFirstLightNormal = 0x7f060441;
    public static final int couiYellowFirstNormal = 0x7f060442;
}
