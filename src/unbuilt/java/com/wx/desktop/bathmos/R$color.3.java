package com.wx.desktop.bathmos;

/**
 * Holds the colour resource identifiers of this package as compile-time int constants. Each value
 * is a handle looked up at run time to get the actual colour; it is not a colour itself. Because
 * the fields are static final ints with constant initialisers, Java inlines them into every class
 * that uses them. Changing a value here therefore does not reach classes already built against the
 * old value until they are rebuilt.
 */
public final class R$color {
    /**
     * The values run without a gap, one per field, from 0x7f0601f6 up to 0x7f0602f5. That is 0x2f5
     * - 0x1f6 + 1 = 256 constants. They increase in the same order as the field names sort.
     * Inserting or renaming an entry by hand would break either the step of one or that ordering.
     */
    public static final int NXcolorSkyBlueFirstPressedCompatTheme3 = 0x7f0601f6;
    public static final int NXcolorSkyBlueFirstPressedTheme3 = 0x7f0601f7;
    /**
     * Within each colour family shown, only the First group has a Theme5 entry. For example,
     * NXcolorYellowFirstNormalTheme5 exists but NXcolorYellowSecondNormalTheme5 does not. Code
     * that picks a variant by ordinal and theme has no Theme5 constant for Second, Third or
     * Fourth.
     */
    public static final int NXcolorSkyBlueFirstPressedTheme5 = 0x7f0601f8;
    public static final int NXcolorSkyBlueFirstTextHighLightCompat = 0x7f0601f9;
    public static final int NXcolorSkyBlueFirstTextHighLightCompatTheme3 = 0x7f0601fa;
    public static final int NXcolorSkyBlueFirstTextHighLightTheme3 = 0x7f0601fb;
    public static final int NXcolorSkyBlueFirstTextHighLightTheme5 = 0x7f0601fc;
    /**
     * Each ordinal group repeats the same roles: BarDisabledColor, LightNormal, LightPressed,
     * Normal, Pressed and TextHighLight. Each role comes in a Compat, CompatTheme3 and Theme3
     * form. Sorting puts BarDisabledColor first and TextHighLight last within a group, so the ids
     * follow that order and not the order of use.
     */
    public static final int NXcolorSkyBlueFourthBarDisabledColorCompat = 0x7f0601fd;
    public static final int NXcolorSkyBlueFourthBarDisabledColorCompatTheme3 = 0x7f0601fe;
    public static final int NXcolorSkyBlueFourthBarDisabledColorTheme3 = 0x7f0601ff;
    public static final int NXcolorSkyBlueFourthLightNormalCompat = 0x7f060200;
    public static final int NXcolorSkyBlueFourthLightNormalCompatTheme3 = 0x7f060201;
    public static final int NXcolorSkyBlueFourthLightNormalTheme3 = 0x7f060202;
    public static final int NXcolorSkyBlueFourthLightPressedCompat = 0x7f060203;
    public static final int NXcolorSkyBlueFourthLightPressedCompatTheme3 = 0x7f060204;
    public static final int NXcolorSkyBlueFourthLightPressedTheme3 = 0x7f060205;
    public static final int NXcolorSkyBlueFourthNormalCompat = 0x7f060206;
    public static final int NXcolorSkyBlueFourthNormalCompatTheme3 = 0x7f060207;
    public static final int NXcolorSkyBlueFourthNormalTheme3 = 0x7f060208;
    public static final int NXcolorSkyBlueFourthPressedCompat = 0x7f060209;
    public static final int NXcolorSkyBlueFourthPressedCompatTheme3 = 0x7f06020a;
    public static final int NXcolorSkyBlueFourthPressedTheme3 = 0x7f06020b;
    public static final int NXcolorSkyBlueFourthTextHighLightCompat = 0x7f06020c;
    public static final int NXcolorSkyBlueFourthTextHighLightCompatTheme3 = 0x7f06020d;
    public static final int NXcolorSkyBlueFourthTextHighLightTheme3 = 0x7f06020e;
    public static final int NXcolorSkyBlueSecondBarDisabledColorCompat = 0x7f06020f;
    public static final int NXcolorSkyBlueSecondBarDisabledColorCompatTheme3 = 0x7f060210;
    public static final int NXcolorSkyBlueSecondBarDisabledColorTheme3 = 0x7f060211;
    public static final int NXcolorSkyBlueSecondLightNormalCompat = 0x7f060212;
    public static final int NXcolorSkyBlueSecondLightNormalCompatTheme3 = 0x7f060213;
    public static final int NXcolorSkyBlueSecondLightNormalTheme3 = 0x7f060214;
    public static final int NXcolorSkyBlueSecondLightPressedCompat = 0x7f060215;
    public static final int NXcolorSkyBlueSecondLightPressedCompatTheme3 = 0x7f060216;
    public static final int NXcolorSkyBlueSecondLightPressedTheme3 = 0x7f060217;
    public static final int NXcolorSkyBlueSecondNormalCompat = 0x7f060218;
    public static final int NXcolorSkyBlueSecondNormalCompatTheme3 = 0x7f060219;
    public static final int NXcolorSkyBlueSecondNormalTheme3 = 0x7f06021a;
    public static final int NXcolorSkyBlueSecondPressedCompat = 0x7f06021b;
    public static final int NXcolorSkyBlueSecondPressedCompatTheme3 = 0x7f06021c;
    public static final int NXcolorSkyBlueSecondPressedTheme3 = 0x7f06021d;
    public static final int NXcolorSkyBlueSecondTextHighLightCompat = 0x7f06021e;
    public static final int NXcolorSkyBlueSecondTextHighLightCompatTheme3 = 0x7f06021f;
    public static final int NXcolorSkyBlueSecondTextHighLightTheme3 = 0x7f060220;
    public static final int NXcolorSkyBlueThirdBarDisabledColorCompat = 0x7f060221;
    public static final int NXcolorSkyBlueThirdBarDisabledColorCompatTheme3 = 0x7f060222;
    public static final int NXcolorSkyBlueThirdBarDisabledColorTheme3 = 0x7f060223;
    public static final int NXcolorSkyBlueThirdLightNormalCompat = 0x7f060224;
    public static final int NXcolorSkyBlueThirdLightNormalCompatTheme3 = 0x7f060225;
    public static final int NXcolorSkyBlueThirdLightNormalTheme3 = 0x7f060226;
    public static final int NXcolorSkyBlueThirdLightPressedCompat = 0x7f060227;
    public static final int NXcolorSkyBlueThirdLightPressedCompatTheme3 = 0x7f060228;
    public static final int NXcolorSkyBlueThirdLightPressedTheme3 = 0x7f060229;
    public static final int NXcolorSkyBlueThirdNormalCompat = 0x7f06022a;
    public static final int NXcolorSkyBlueThirdNormalCompatTheme3 = 0x7f06022b;
    public static final int NXcolorSkyBlueThirdNormalTheme3 = 0x7f06022c;
    public static final int NXcolorSkyBlueThirdPressedCompat = 0x7f06022d;
    public static final int NXcolorSkyBlueThirdPressedCompatTheme3 = 0x7f06022e;
    public static final int NXcolorSkyBlueThirdPressedTheme3 = 0x7f06022f;
    public static final int NXcolorSkyBlueThirdTextHighLightCompat = 0x7f060230;
    public static final int NXcolorSkyBlueThirdTextHighLightCompatTheme3 = 0x7f060231;
    public static final int NXcolorSkyBlueThirdTextHighLightTheme3 = 0x7f060232;
    /**
     * These Tint entries spell the family "Skyblue" with a lower-case b, while the entries above
     * use "SkyBlue". Java names are case-sensitive, so each must be referenced exactly as written
     * here. The lower-case b sorts after every "SkyBlue" name, which is why this block follows the
     * Third group.
     */
    public static final int NXcolorSkyblueTintControlDisabled = 0x7f060233;
    public static final int NXcolorSkyblueTintControlDisabledTheme3 = 0x7f060234;
    public static final int NXcolorSkyblueTintControlDisabledTheme4 = 0x7f060235;
    public static final int NXcolorSkyblueTintLightNormal = 0x7f060236;
    public static final int NXcolorSkyblueTintLightNormalTheme3 = 0x7f060237;
    public static final int NXcolorSkyblueTintLightNormalTheme4 = 0x7f060238;
    public static final int NXcolorSkyblueTintLightPressed = 0x7f060239;
    public static final int NXcolorSkyblueTintLightPressedTheme3 = 0x7f06023a;
    public static final int NXcolorSkyblueTintLightPressedTheme4 = 0x7f06023b;
    /**
     * The Yellow family repeats the SkyBlue layout, starting at 0x7f06023c. Its First group has
     * four forms per role (Compat, CompatTheme3, Theme3, Theme5). The other groups have three, so
     * the Yellow First block spans 6 × 4 = 24 ids: 0x7f06023c to 0x7f060253.
     */
    public static final int NXcolorYellowFirstBarDisabledColorCompat = 0x7f06023c;
    public static final int NXcolorYellowFirstBarDisabledColorCompatTheme3 = 0x7f06023d;
    public static final int NXcolorYellowFirstBarDisabledColorTheme3 = 0x7f06023e;
    public static final int NXcolorYellowFirstBarDisabledColorTheme5 = 0x7f06023f;
    public static final int NXcolorYellowFirstLightNormalCompat = 0x7f060240;
    public static final int NXcolorYellowFirstLightNormalCompatTheme3 = 0x7f060241;
    public static final int NXcolorYellowFirstLightNormalTheme3 = 0x7f060242;
    public static final int NXcolorYellowFirstLightNormalTheme5 = 0x7f060243;
    public static final int NXcolorYellowFirstLightPressedCompat = 0x7f060244;
    public static final int NXcolorYellowFirstLightPressedCompatTheme3 = 0x7f060245;
    public static final int NXcolorYellowFirstLightPressedTheme3 = 0x7f060246;
    public static final int NXcolorYellowFirstLightPressedTheme5 = 0x7f060247;
    public static final int NXcolorYellowFirstNormalCompat = 0x7f060248;
    public static final int NXcolorYellowFirstNormalCompatTheme3 = 0x7f060249;
    public static final int NXcolorYellowFirstNormalTheme3 = 0x7f06024a;
    public static final int NXcolorYellowFirstNormalTheme5 = 0x7f06024b;
    public static final int NXcolorYellowFirstPressedCompat = 0x7f06024c;
    public static final int NXcolorYellowFirstPressedCompatTheme3 = 0x7f06024d;
    public static final int NXcolorYellowFirstPressedTheme3 = 0x7f06024e;
    public static final int NXcolorYellowFirstPressedTheme5 = 0x7f06024f;
    public static final int NXcolorYellowFirstTextHighLightCompat = 0x7f060250;
    public static final int NXcolorYellowFirstTextHighLightCompatTheme3 = 0x7f060251;
    public static final int NXcolorYellowFirstTextHighLightTheme3 = 0x7f060252;
    public static final int NXcolorYellowFirstTextHighLightTheme5 = 0x7f060253;
    /**
     * Fourth sorts before Second and Third by name, so its ids come first even though the ordinal
     * is higher. Id order says nothing about ordinal order.
     */
    public static final int NXcolorYellowFourthBarDisabledColorCompat = 0x7f060254;
    public static final int NXcolorYellowFourthBarDisabledColorCompatTheme3 = 0x7f060255;
    public static final int NXcolorYellowFourthBarDisabledColorTheme3 = 0x7f060256;
    public static final int NXcolorYellowFourthLightNormalCompat = 0x7f060257;
    public static final int NXcolorYellowFourthLightNormalCompatTheme3 = 0x7f060258;
    public static final int NXcolorYellowFourthLightNormalTheme3 = 0x7f060259;
    public static final int NXcolorYellowFourthLightPressedCompat = 0x7f06025a;
    public static final int NXcolorYellowFourthLightPressedCompatTheme3 = 0x7f06025b;
    public static final int NXcolorYellowFourthLightPressedTheme3 = 0x7f06025c;
    public static final int NXcolorYellowFourthNormalCompat = 0x7f06025d;
    public static final int NXcolorYellowFourthNormalCompatTheme3 = 0x7f06025e;
    public static final int NXcolorYellowFourthNormalTheme3 = 0x7f06025f;
    public static final int NXcolorYellowFourthPressedCompat = 0x7f060260;
    public static final int NXcolorYellowFourthPressedCompatTheme3 = 0x7f060261;
    public static final int NXcolorYellowFourthPressedTheme3 = 0x7f060262;
    public static final int NXcolorYellowFourthTextHighLightCompat = 0x7f060263;
    public static final int NXcolorYellowFourthTextHighLightCompatTheme3 = 0x7f060264;
    public static final int NXcolorYellowFourthTextHighLightTheme3 = 0x7f060265;
    public static final int NXcolorYellowSecondBarDisabledColorCompat = 0x7f060266;
    public static final int NXcolorYellowSecondBarDisabledColorCompatTheme3 = 0x7f060267;
    public static final int NXcolorYellowSecondBarDisabledColorTheme3 = 0x7f060268;
    public static final int NXcolorYellowSecondLightNormalCompat = 0x7f060269;
    public static final int NXcolorYellowSecondLightNormalCompatTheme3 = 0x7f06026a;
    public static final int NXcolorYellowSecondLightNormalTheme3 = 0x7f06026b;
    public static final int NXcolorYellowSecondLightPressedCompat = 0x7f06026c;
    public static final int NXcolorYellowSecondLightPressedCompatTheme3 = 0x7f06026d;
    public static final int NXcolorYellowSecondLightPressedTheme3 = 0x7f06026e;
    public static final int NXcolorYellowSecondNormalCompat = 0x7f06026f;
    public static final int NXcolorYellowSecondNormalCompatTheme3 = 0x7f060270;
    public static final int NXcolorYellowSecondNormalTheme3 = 0x7f060271;
    public static final int NXcolorYellowSecondPressedCompat = 0x7f060272;
    public static final int NXcolorYellowSecondPressedCompatTheme3 = 0x7f060273;
    public static final int NXcolorYellowSecondPressedTheme3 = 0x7f060274;
    public static final int NXcolorYellowSecondTextHighLightCompat = 0x7f060275;
    public static final int NXcolorYellowSecondTextHighLightCompatTheme3 = 0x7f060276;
    public static final int NXcolorYellowSecondTextHighLightTheme3 = 0x7f060277;
    public static final int NXcolorYellowThirdBarDisabledColorCompat = 0x7f060278;
    public static final int NXcolorYellowThirdBarDisabledColorCompatTheme3 = 0x7f060279;
    public static final int NXcolorYellowThirdBarDisabledColorTheme3 = 0x7f06027a;
    public static final int NXcolorYellowThirdLightNormalCompat = 0x7f06027b;
    public static final int NXcolorYellowThirdLightNormalCompatTheme3 = 0x7f06027c;
    public static final int NXcolorYellowThirdLightNormalTheme3 = 0x7f06027d;
    public static final int NXcolorYellowThirdLightPressedCompat = 0x7f06027e;
    public static final int NXcolorYellowThirdLightPressedCompatTheme3 = 0x7f06027f;
    public static final int NXcolorYellowThirdLightPressedTheme3 = 0x7f060280;
    public static final int NXcolorYellowThirdNormalCompat = 0x7f060281;
    public static final int NXcolorYellowThirdNormalCompatTheme3 = 0x7f060282;
    public static final int NXcolorYellowThirdNormalTheme3 = 0x7f060283;
    public static final int NXcolorYellowThirdPressedCompat = 0x7f060284;
    public static final int NXcolorYellowThirdPressedCompatTheme3 = 0x7f060285;
    public static final int NXcolorYellowThirdPressedTheme3 = 0x7f060286;
    public static final int NXcolorYellowThirdTextHighLightCompat = 0x7f060287;
    public static final int NXcolorYellowThirdTextHighLightCompatTheme3 = 0x7f060288;
    public static final int NXcolorYellowThirdTextHighLightTheme3 = 0x7f060289;
    /**
     * The Tint entries use Theme3 and Theme4 variants plus an unsuffixed base. They have no Compat
     * or Theme5 form, unlike the ordinal groups above.
     */
    public static final int NXcolorYellowTintControlDisabled = 0x7f06028a;
    public static final int NXcolorYellowTintControlDisabledTheme3 = 0x7f06028b;
    public static final int NXcolorYellowTintControlDisabledTheme4 = 0x7f06028c;
    public static final int NXcolorYellowTintLightNormal = 0x7f06028d;
    public static final int NXcolorYellowTintLightNormalTheme3 = 0x7f06028e;
    public static final int NXcolorYellowTintLightNormalTheme4 = 0x7f06028f;
    public static final int NXcolorYellowTintLightPressed = 0x7f060290;
    public static final int NXcolorYellowTintLightPressedTheme3 = 0x7f060291;
    public static final int NXcolorYellowTintLightPressedTheme4 = 0x7f060292;
    /**
     * The names from here on use underscores. '_' sorts after every capital letter, so this block
     * follows the Yellow entries even though it shares the NXcolor prefix. Some names here spell
     * words differently from their usual form. They must be referenced exactly as written.
     */
    public static final int NXcolor_actionbar_hint_text_color = 0x7f060293;
    public static final int NXcolor_appbarlayout_default_bg = 0x7f060294;
    public static final int NXcolor_borderless_button_padding_color_normal = 0x7f060295;
    public static final int NXcolor_borderless_button_solid_color_disabled = 0x7f060296;
    public static final int NXcolor_borderless_button_solid_color_normal = 0x7f060297;
    public static final int NXcolor_borderless_button_text_color = 0x7f060298;
    public static final int NXcolor_borderless_button_text_color_disabled = 0x7f060299;
    public static final int NXcolor_btn_default_text_disabled_color = 0x7f06029a;
    public static final int NXcolor_btn_default_text_normal_color = 0x7f06029b;
    public static final int NXcolor_btn_default_text_pressed_color = 0x7f06029c;
    public static final int NXcolor_btn_drawable_color_disabled = 0x7f06029d;
    public static final int NXcolor_btn_stress_text_disabled_color = 0x7f06029e;
    public static final int NXcolor_btn_stress_text_normal_color = 0x7f06029f;
    public static final int NXcolor_btn_stress_text_pressed_color = 0x7f0602a0;
    public static final int NXcolor_btn_text_color_disabled = 0x7f0602a1;
    public static final int NXcolor_btn_text_color_normal = 0x7f0602a2;
    public static final int NXcolor_btn_text_color_pressed = 0x7f0602a3;
    public static final int NXcolor_loading_view_backgroud_circle_default_color = 0x7f0602a4;
    public static final int NXcolor_loading_view_default_color = 0x7f0602a5;
    public static final int NXcolor_navigation_default_bg = 0x7f0602a6;
    public static final int NXcolor_navigation_divider = 0x7f0602a7;
    public static final int NXcolor_navigation_tool_disabled_color = 0x7f0602a8;
    public static final int NXcolor_navigation_tool_normal_color = 0x7f0602a9;
    public static final int NXcolor_navigation_tool_pressed_color = 0x7f0602aa;
    public static final int NXcolor_preference_bg_normal = 0x7f0602ab;
    public static final int NXcolor_preference_bg_press = 0x7f0602ac;
    public static final int NXcolor_preference_category_divider = 0x7f0602ad;
    public static final int NXcolor_preference_category_title = 0x7f0602ae;
    public static final int NXcolor_sau_dialog_appinfo_color = 0x7f0602af;
    public static final int NXcolor_search_view_bg_color = 0x7f0602b0;
    /**
     * A theme3 variant sits right after its base name here, because the suffix only extends the
     * base. For example, NXcolor_search_view_bg_color_theme3 is the base id + 1.
     */
    public static final int NXcolor_search_view_bg_color_theme3 = 0x7f0602b1;
    public static final int NXcolor_search_view_hint_color = 0x7f0602b2;
    public static final int NXcolor_search_view_hint_color_theme3 = 0x7f0602b3;
    public static final int NXcolor_search_view_input_text_color = 0x7f0602b4;
    public static final int NXcolor_search_view_input_text_color_theme3 = 0x7f0602b5;
    public static final int NXcolor_search_view_normal_hint_color = 0x7f0602b6;
    /**
     * The suffix "_disable" sorts before "_theme3", so the disabled hint colour comes between the
     * normal hint colour and its theme3 variant. Do not assume a fixed offset between a base id
     * and its theme3 id across this block.
     */
    public static final int NXcolor_search_view_normal_hint_color_disable = 0x7f0602b7;
    public static final int NXcolor_search_view_normal_hint_color_disable_theme3 = 0x7f0602b8;
    public static final int NXcolor_search_view_normal_hint_color_theme3 = 0x7f0602b9;
    public static final int NXcolor_search_view_search_background = 0x7f0602ba;
    public static final int NXcolor_search_view_search_background_theme3 = 0x7f0602bb;
    public static final int NXcolor_seek_intent_second_bar_background_color = 0x7f0602bc;
    public static final int NXcolor_select_prefernce_default_tv_color = 0x7f0602bd;
    public static final int NXcolor_select_prefernce_focus_tv_color = 0x7f0602be;
    public static final int NXcolor_slide_selector_color_listview_bg = 0x7f0602bf;
    public static final int NXcolor_tab_text_normal_color = 0x7f0602c0;
    public static final int NXcolor_tool_navigation_item_bg_color = 0x7f0602c1;
    public static final int NXcolor_toolbar_item_bg_color = 0x7f0602c2;
    public static final int NXcolor_toolbar_large_title_text_color = 0x7f0602c3;
    public static final int NXcolor_toolbar_subtitle_text_color = 0x7f0602c4;
    public static final int NXcolor_toolbar_title_text_color = 0x7f0602c5;
    /**
     * From here on the prefix changes (NXds, NXnearbutton, NXsupport, NXswitch, NXtheme1). The id
     * run still continues by one per field across the prefix change.
     */
    public static final int NXds_list_bg = 0x7f0602c6;
    public static final int NXnearbutton_disable_background = 0x7f0602c7;
    public static final int NXnearbutton_disable_textcolor = 0x7f0602c8;
    public static final int NXnearbutton_white_disable_textcolor = 0x7f0602c9;
    /**
     * The NXsupport names list dark and light variants side by side where both exist. Some roles
     * have only a light form, such as background, highlighted text and link text. Lookups that
     * switch dark or light by name have nothing to fall back on for those.
     */
    public static final int NXsupport_background_material_light = 0x7f0602ca;
    public static final int NXsupport_bright_foreground_disabled_material_dark = 0x7f0602cb;
    public static final int NXsupport_bright_foreground_disabled_material_light = 0x7f0602cc;
    public static final int NXsupport_bright_foreground_material_dark = 0x7f0602cd;
    public static final int NXsupport_bright_foreground_material_light = 0x7f0602ce;
    public static final int NXsupport_button_material_dark = 0x7f0602cf;
    public static final int NXsupport_button_material_light = 0x7f0602d0;
    public static final int NXsupport_highlighted_text_material_light = 0x7f0602d1;
    public static final int NXsupport_hint_foreground_material_dark = 0x7f0602d2;
    public static final int NXsupport_hint_foreground_material_light = 0x7f0602d3;
    public static final int NXsupport_link_text_material_light = 0x7f0602d4;
    public static final int NXsupport_material_deep_teal_500 = 0x7f0602d5;
    public static final int NXsupport_primary_dark_material_light = 0x7f0602d6;
    public static final int NXsupport_primary_text_default_material_dark = 0x7f0602d7;
    public static final int NXsupport_primary_text_default_material_light = 0x7f0602d8;
    public static final int NXsupport_primary_text_disabled_material_dark = 0x7f0602d9;
    public static final int NXsupport_primary_text_disabled_material_light = 0x7f0602da;
    public static final int NXsupport_ripple_material_dark = 0x7f0602db;
    public static final int NXsupport_ripple_material_light = 0x7f0602dc;
    public static final int NXsupport_secondary_text_default_material_dark = 0x7f0602dd;
    public static final int NXsupport_secondary_text_default_material_light = 0x7f0602de;
    public static final int NXsupport_secondary_text_disabled_material_dark = 0x7f0602df;
    public static final int NXsupport_secondary_text_disabled_material_light = 0x7f0602e0;
    /**
     * The switch colours mix theme2 and theme3 variants with unsuffixed bases. No role here has
     * every variant, so each combination must be checked against this list before use.
     */
    public static final int NXswitch_bar_disabled_color_theme2 = 0x7f0602e1;
    public static final int NXswitch_bar_unchecked_color_theme2 = 0x7f0602e2;
    public static final int NXswitch_checked_bar_color_theme2 = 0x7f0602e3;
    public static final int NXswitch_inner_circle_color_theme2 = 0x7f0602e4;
    public static final int NXswitch_inner_uncheck_disable_color_theme2 = 0x7f0602e5;
    public static final int NXswitch_outer_circle_color = 0x7f0602e6;
    public static final int NXswitch_outer_circle_color_theme2 = 0x7f0602e7;
    public static final int NXswitch_outer_circle_disable_color = 0x7f0602e8;
    public static final int NXswitch_outer_circle_disable_color_theme3 = 0x7f0602e9;
    public static final int NXswitch_outer_circle_disable_dark_color_theme2 = 0x7f0602ea;
    public static final int NXswitch_outer_disable_color_theme2 = 0x7f0602eb;
    public static final int NXswitch_outer_unchecked_color_theme2 = 0x7f0602ec;
    public static final int NXswitch_unchecked_bar_color = 0x7f0602ed;
    public static final int NXswitch_unchecked_bar_color_theme3 = 0x7f0602ee;
    public static final int NXswitch_unchecked_bar_dark_color_theme2 = 0x7f0602ef;
    public static final int NXswitch_unchecked_bar_disabled_color = 0x7f0602f0;
    public static final int NXswitch_unchecked_bar_disabled_color_theme3 = 0x7f0602f1;
    public static final int NXswitch_unchecked_bar_disabled_dark_color_theme2 = 0x7f0602f2;
    public static final int NXswitch_unchecked_inner_circle_disabled_color = 0x7f0602f3;
    public static final int NXswitch_unchecked_inner_circle_disabled_dark_color = 0x7f0602f4;
    /**
     * The last id in this class is 0x7f0602f5, the 256th consecutive value starting from
     * 0x7f0601f6.
     */
    public static final int NXtheme1_compoundbutton_textcolor_disable = 0x7f0602f5;
}
