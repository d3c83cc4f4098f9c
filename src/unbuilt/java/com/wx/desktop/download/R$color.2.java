package com.wx.desktop.download;

// This file is an excerpt of a larger generated class. It holds a run of public static final
// colour resource identifiers, which are fixed integer ids used to look up colour resources.
public final class R$color {
  /**
   * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then a
   * 16-bit entry index. For 0x7f060443 that gives package 0x7f, type 0x06 and entry 0x0443, which
   * is 1091. Every field shown here shares the 0x7f06 prefix, so only the entry part tells them
   * apart. Because each field is a static final int with a constant initializer, Java copies the
   * value into every class that reads it when that class is compiled. A new value here does not
   * reach callers until they are compiled again.
   */
  public static final int couiYellowFirstTextHighLight = 0x7f060443;

  public static final int couiYellowFourthBarDisabledColor = 0x7f060444;

  public static final int couiYellowFourthLightNormal = 0x7f060445;

  public static final int couiYellowFourthNormal = 0x7f060446;

  public static final int couiYellowFourthTextHighLight = 0x7f060447;

  public static final int couiYellowSecondBarDisabledColor = 0x7f060448;

  public static final int couiYellowSecondLightNormal = 0x7f060449;

  public static final int couiYellowSecondNormal = 0x7f06044a;

  public static final int couiYellowSecondTextHighLight = 0x7f06044b;

  public static final int couiYellowThirdBarDisabledColor = 0x7f06044c;

  public static final int couiYellowThirdLightNormal = 0x7f06044d;

  public static final int couiYellowThirdNormal = 0x7f06044e;

  public static final int couiYellowThirdTextHighLight = 0x7f06044f;

  public static final int couiYellowTintControlDisabled = 0x7f060450;

  public static final int couiYellowTintControlNormal = 0x7f060451;

  public static final int couiYellowTintControlNormalFg = 0x7f060452;

  public static final int couiYellowTintControlPressed = 0x7f060453;

  public static final int couiYellowTintLightNormal = 0x7f060454;

  public static final int couiYellowTintLightPressed = 0x7f060455;

  /**
   * Names are sorted by character code. In that order an uppercase letter comes before '_', and
   * '_' comes before a lowercase letter. So all couiYellow... entries come before coui_color...,
   * even though both start with "coui". Adding a name can shift the entry index of every name that
   * sorts after it. Store and compare these ids only within one build, and never persist the raw
   * numbers.
   */
  public static final int coui_color_additional_azure = 0x7f060456;

  public static final int coui_color_additional_blue = 0x7f060457;

  public static final int coui_color_additional_green = 0x7f060458;

  public static final int coui_color_additional_orange = 0x7f060459;

  public static final int coui_color_additional_purple = 0x7f06045a;

  public static final int coui_color_additional_red = 0x7f06045b;

  public static final int coui_color_additional_violet = 0x7f06045c;

  public static final int coui_color_additional_yellow = 0x7f06045d;

  /**
   * These constants are compile-time constant expressions, so they may serve as switch case
   * labels. Any such switch is tied to the values as they stand in this build.
   */
  public static final int coui_color_background = 0x7f06045e;

  public static final int coui_color_background_with_card = 0x7f06045f;

  public static final int coui_color_card_background = 0x7f060460;

  public static final int coui_color_card_pressed = 0x7f060461;

  public static final int coui_color_controls = 0x7f060462;

  public static final int coui_color_disabled_neutral = 0x7f060463;

  public static final int coui_color_divider = 0x7f060464;

  public static final int coui_color_error = 0x7f060465;

  public static final int coui_color_hint_neutral = 0x7f060466;

  public static final int coui_color_link = 0x7f060467;

  public static final int coui_color_mask = 0x7f060468;

  public static final int coui_color_on_primary = 0x7f060469;

  public static final int coui_color_press_background = 0x7f06046a;

  public static final int coui_color_primary_blue = 0x7f06046b;

  public static final int coui_color_primary_green = 0x7f06046c;

  public static final int coui_color_primary_neutral = 0x7f06046d;

  public static final int coui_color_primary_on_popup_blue = 0x7f06046e;

  public static final int coui_color_primary_on_popup_green = 0x7f06046f;

  public static final int coui_color_primary_on_popup_orange = 0x7f060470;

  public static final int coui_color_primary_on_popup_red = 0x7f060471;

  public static final int coui_color_primary_on_popup_yellow = 0x7f060472;

  public static final int coui_color_primary_orange = 0x7f060473;

  public static final int coui_color_primary_purple = 0x7f060474;

  public static final int coui_color_primary_red = 0x7f060475;

  public static final int coui_color_primary_text_blue = 0x7f060476;

  public static final int coui_color_primary_text_green = 0x7f060477;

  public static final int coui_color_primary_text_orange = 0x7f060478;

  public static final int coui_color_primary_text_red = 0x7f060479;

  public static final int coui_color_primary_text_yellow = 0x7f06047a;

  public static final int coui_color_primary_yellow = 0x7f06047b;

  public static final int coui_color_ripple_press_background = 0x7f06047c;

  public static final int coui_color_secondary_blue = 0x7f06047d;

  public static final int coui_color_secondary_green = 0x7f06047e;

  public static final int coui_color_secondary_neutral = 0x7f06047f;

  public static final int coui_color_secondary_orange = 0x7f060480;

  public static final int coui_color_secondary_purple = 0x7f060481;

  public static final int coui_color_secondary_red = 0x7f060482;

  public static final int coui_color_secondary_yellow = 0x7f060483;

  public static final int coui_color_success = 0x7f060484;

  public static final int coui_color_surface = 0x7f060485;

  public static final int coui_color_surface_top = 0x7f060486;

  public static final int coui_color_surface_with_card = 0x7f060487;

  public static final int coui_color_tips = 0x7f060488;

  public static final int coui_color_white = 0x7f060489;

  public static final int coui_status_bar_color = 0x7f06048a;

  public static final int coui_theme_primary_color = 0x7f06048b;

  public static final int coui_transparence = 0x7f06048c;

  /**
   * dark_red falls between the coui_* and design_* groups only by string order. The grouping of
   * names implies no shared theme or owner.
   */
  public static final int dark_red = 0x7f06048d;

  public static final int design_bottom_navigation_shadow_color = 0x7f06048e;

  public static final int design_box_stroke_color = 0x7f06048f;

  public static final int design_dark_default_color_background = 0x7f060490;

  public static final int design_dark_default_color_error = 0x7f060491;

  public static final int design_dark_default_color_on_background = 0x7f060492;

  public static final int design_dark_default_color_on_error = 0x7f060493;

  public static final int design_dark_default_color_on_primary = 0x7f060494;

  public static final int design_dark_default_color_on_secondary = 0x7f060495;

  public static final int design_dark_default_color_on_surface = 0x7f060496;

  public static final int design_dark_default_color_primary = 0x7f060497;

  public static final int design_dark_default_color_primary_dark = 0x7f060498;

  public static final int design_dark_default_color_primary_variant = 0x7f060499;

  public static final int design_dark_default_color_secondary = 0x7f06049a;

  public static final int design_dark_default_color_secondary_variant = 0x7f06049b;

  public static final int design_dark_default_color_surface = 0x7f06049c;

  /**
   * The design_default_color_* ids are separate from the design_dark_default_color_* ids above.
   * Nothing in this class links a light entry to its dark counterpart, so a caller that switches
   * between them must name both constants itself.
   */
  public static final int design_default_color_background = 0x7f06049d;

  public static final int design_default_color_error = 0x7f06049e;

  public static final int design_default_color_on_background = 0x7f06049f;

  public static final int design_default_color_on_error = 0x7f0604a0;

  public static final int design_default_color_on_primary = 0x7f0604a1;

  public static final int design_default_color_on_secondary = 0x7f0604a2;

  public static final int design_default_color_on_surface = 0x7f0604a3;

  public static final int design_default_color_primary = 0x7f0604a4;

  public static final int design_default_color_primary_dark = 0x7f0604a5;

  public static final int design_default_color_primary_variant = 0x7f0604a6;

  public static final int design_default_color_secondary = 0x7f0604a7;

  public static final int design_default_color_secondary_variant = 0x7f0604a8;

  public static final int design_default_color_surface = 0x7f0604a9;

  public static final int design_error = 0x7f0604aa;

  public static final int design_fab_shadow_end_color = 0x7f0604ab;

  public static final int design_fab_shadow_mid_color = 0x7f0604ac;

  public static final int design_fab_shadow_start_color = 0x7f0604ad;

  public static final int design_fab_stroke_end_inner_color = 0x7f0604ae;

  public static final int design_fab_stroke_end_outer_color = 0x7f0604af;

  public static final int design_fab_stroke_top_inner_color = 0x7f0604b0;

  public static final int design_fab_stroke_top_outer_color = 0x7f0604b1;

  public static final int design_icon_tint = 0x7f0604b2;

  public static final int design_snackbar_background_color = 0x7f0604b3;

  public static final int dialog_bg_color = 0x7f0604b4;

  public static final int dialog_loading_center_bg = 0x7f0604b5;

  public static final int dim_foreground_disabled_material_dark = 0x7f0604b6;

  public static final int dim_foreground_disabled_material_light = 0x7f0604b7;

  public static final int dim_foreground_material_dark = 0x7f0604b8;

  public static final int dim_foreground_material_light = 0x7f0604b9;

  public static final int error_color_material_dark = 0x7f0604ba;

  public static final int error_color_material_light = 0x7f0604bb;

  public static final int foreground_material_dark = 0x7f0604bc;

  public static final int foreground_material_light = 0x7f0604bd;

  /**
   * The name looks like a colour code, but 0x7f0604be is only an id that must be resolved through
   * the resources. Passing the constant where an ARGB colour int is expected would draw the id's
   * own bit pattern as a colour instead of the resource's colour.
   */
  public static final int green_2ad181 = 0x7f0604be;

  public static final int green_34D387 = 0x7f0604bf;

  /**
   * The ids do not always step by one. 0x7f0604bf above is followed by 0x7f0604c1 here, and the
   * same happens at hd_black and line_gray. Code must never work out one colour id by adding an
   * offset to another; name each constant directly.
   */
  public static final int green_dff8ec = 0x7f0604c1;

  public static final int hd_black = 0x7f0604c3;

  public static final int hd_white = 0x7f0604c4;

  public static final int highlighted_text_material_dark = 0x7f0604c5;

  public static final int highlighted_text_material_light = 0x7f0604c6;

  public static final int icon_black = 0x7f0604c7;

  public static final int line_gray = 0x7f0604c9;

  public static final int m3_appbar_overlay_color = 0x7f0604ca;

  public static final int m3_assist_chip_icon_tint_color = 0x7f0604cb;

  public static final int m3_assist_chip_stroke_color = 0x7f0604cc;

  /**
   * The value is an ordinary id like its neighbours. The selector in the name is not visible from
   * this class, so treat the id like any other colour id when looking it up.
   */
  public static final int m3_button_background_color_selector = 0x7f0604cd;

  public static final int m3_button_foreground_color_selector = 0x7f0604ce;

  public static final int m3_button_outline_color_selector = 0x7f0604cf;

  public static final int m3_button_ripple_color = 0x7f0604d0;

  public static final int m3_button_ripple_color_selector = 0x7f0604d1;

  public static final int m3_calendar_item_disabled_text = 0x7f0604d2;

  public static final int m3_calendar_item_stroke_color = 0x7f0604d3;

  public static final int m3_card_foreground_color = 0x7f0604d4;

  public static final int m3_card_ripple_color = 0x7f0604d5;

  public static final int m3_card_stroke_color = 0x7f0604d6;

  public static final int m3_chip_assist_text_color = 0x7f0604d7;

  public static final int m3_chip_background_color = 0x7f0604d8;

  public static final int m3_chip_ripple_color = 0x7f0604d9;

  public static final int m3_chip_stroke_color = 0x7f0604da;

  public static final int m3_chip_text_color = 0x7f0604db;

  /**
   * The m3_dark_* and m3_* text entries are likewise independent ids. Each pair differs in the
   * entry part alone: 0x7f0604dc here against 0x7f0604e1 for m3_default_color_primary_text.
   */
  public static final int m3_dark_default_color_primary_text = 0x7f0604dc;

  public static final int m3_dark_default_color_secondary_text = 0x7f0604dd;

  public static final int m3_dark_highlighted_text = 0x7f0604de;

  public static final int m3_dark_hint_foreground = 0x7f0604df;

  public static final int m3_dark_primary_text_disable_only = 0x7f0604e0;

  public static final int m3_default_color_primary_text = 0x7f0604e1;

  public static final int m3_default_color_secondary_text = 0x7f0604e2;

  /**
   * The m3_dynamic_* entries have ids of their own, apart from the plain m3_* ones. Choosing a
   * dynamic colour means referencing these constants rather than changing the id of a plain entry.
   */
  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0604e3;

  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0604e4;

  public static final int m3_dynamic_dark_highlighted_text = 0x7f0604e5;

  public static final int m3_dynamic_dark_hint_foreground = 0x7f0604e6;

  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f0604e7;

  public static final int m3_dynamic_default_color_primary_text = 0x7f0604e8;

  public static final int m3_dynamic_default_color_secondary_text = 0x7f0604e9;

  public static final int m3_dynamic_highlighted_text = 0x7f0604ea;

  public static final int m3_dynamic_hint_foreground = 0x7f0604eb;

  public static final int m3_dynamic_primary_text_disable_only = 0x7f0604ec;

  public static final int m3_elevated_chip_background_color = 0x7f0604ed;

  public static final int m3_highlighted_text = 0x7f0604ee;

  public static final int m3_hint_foreground = 0x7f0604ef;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0604f0;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0604f1;

  public static final int m3_navigation_bar_ripple_color_selector = 0x7f0604f2;

  public static final int m3_navigation_item_background_color = 0x7f0604f3;

  public static final int m3_navigation_item_icon_tint = 0x7f0604f4;

  public static final int m3_navigation_item_ripple_color = 0x7f0604f5;

  public static final int m3_navigation_item_text_color = 0x7f0604f6;

  public static final int m3_popupmenu_overlay_color = 0x7f0604f7;

  public static final int m3_primary_text_disable_only = 0x7f0604f8;

  public static final int m3_radiobutton_ripple_tint = 0x7f0604f9;

  /**
   * m3_ref_palette_black sorts before the dynamic palette because "black" precedes "dynamic" in
   * string order. Its position says nothing about how the colour relates to the tones that follow.
   */
  public static final int m3_ref_palette_black = 0x7f0604fa;

  public static final int m3_ref_palette_dynamic_neutral0 = 0x7f0604fb;

  public static final int m3_ref_palette_dynamic_neutral10 = 0x7f0604fc;

  /**
   * The ids follow the string order of the names, not the numeric order of their suffixes. That is
   * why neutral100 (0x7f0604fd) sits between neutral10 (0x7f0604fc) and neutral20 (0x7f0604fe). A
   * loop that steps through palette tones by id would visit them as 0, 10, 100, 20 and so on. It
   * would not visit them in tone order.
   */
  public static final int m3_ref_palette_dynamic_neutral100 = 0x7f0604fd;

  public static final int m3_ref_palette_dynamic_neutral20 = 0x7f0604fe;

  public static final int m3_ref_palette_dynamic_neutral30 = 0x7f0604ff;

  public static final int m3_ref_palette_dynamic_neutral40 = 0x7f060500;

  public static final int m3_ref_palette_dynamic_neutral50 = 0x7f060501;

  public static final int m3_ref_palette_dynamic_neutral60 = 0x7f060502;

  public static final int m3_ref_palette_dynamic_neutral70 = 0x7f060503;

  public static final int m3_ref_palette_dynamic_neutral80 = 0x7f060504;

  public static final int m3_ref_palette_dynamic_neutral90 = 0x7f060505;

  public static final int m3_ref_palette_dynamic_neutral95 = 0x7f060506;

  public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060507;

  public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060508;

  public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060509;

  public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f06050a;

  public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f06050b;

  public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f06050c;

  public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06050d;

  public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06050e;

  public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f06050f;

  public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060510;

  public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060511;

  public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060512;

  public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060513;

  public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060514;

  public static final int m3_ref_palette_dynamic_primary0 = 0x7f060515;

  public static final int m3_ref_palette_dynamic_primary10 = 0x7f060516;

  public static final int m3_ref_palette_dynamic_primary100 = 0x7f060517;

  public static final int m3_ref_palette_dynamic_primary20 = 0x7f060518;

  public static final int m3_ref_palette_dynamic_primary30 = 0x7f060519;

  public static final int m3_ref_palette_dynamic_primary40 = 0x7f06051a;

  public static final int m3_ref_palette_dynamic_primary50 = 0x7f06051b;

  public static final int m3_ref_palette_dynamic_primary60 = 0x7f06051c;

  public static final int m3_ref_palette_dynamic_primary70 = 0x7f06051d;

  public static final int m3_ref_palette_dynamic_primary80 = 0x7f06051e;

  public static final int m3_ref_palette_dynamic_primary90 = 0x7f06051f;

  public static final int m3_ref_palette_dynamic_primary95 = 0x7f060520;

  public static final int m3_ref_palette_dynamic_primary99 = 0x7f060521;

  public static final int m3_ref_palette_dynamic_secondary0 = 0x7f060522;

  public static final int m3_ref_palette_dynamic_secondary10 = 0x7f060523;

  public static final int m3_ref_palette_dynamic_secondary100 = 0x7f060524;

  public static final int m3_ref_palette_dynamic_secondary20 = 0x7f060525;

  public static final int m3_ref_palette_dynamic_secondary30 = 0x7f060526;

  public static final int m3_ref_palette_dynamic_secondary40 = 0x7f060527;

  public static final int m3_ref_palette_dynamic_secondary50 = 0x7f060528;

  public static final int m3_ref_palette_dynamic_secondary60 = 0x7f060529;

  public static final int m3_ref_palette_dynamic_secondary70 = 0x7f06052a;

  public static final int m3_ref_palette_dynamic_secondary80 = 0x7f06052b;

  public static final int m3_ref_palette_dynamic_secondary90 = 0x7f06052c;

  public static final int m3_ref_palette_dynamic_secondary95 = 0x7f06052d;

  public static final int m3_ref_palette_dynamic_secondary99 = 0x7f06052e;

  public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f06052f;

  public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f060530;

  public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f060531;

  public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f060532;

  public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f060533;

  public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f060534;

  public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f060535;

  public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f060536;

  public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f060537;

  public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f060538;

  public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f060539;

  public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f06053a;

  public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f06053b;

  /**
   * After the dynamic palette, the fixed palette repeats the same tone suffixes under new ids. For
   * example, error0 is 0x7f06053c and primary0 is 0x7f060563. A dynamic tone and the fixed tone
   * with the same suffix never share an id here.
   */
  public static final int m3_ref_palette_error0 = 0x7f06053c;

  public static final int m3_ref_palette_error10 = 0x7f06053d;

  public static final int m3_ref_palette_error100 = 0x7f06053e;

  public static final int m3_ref_palette_error20 = 0x7f06053f;

  public static final int m3_ref_palette_error30 = 0x7f060540;

  public static final int m3_ref_palette_error40 = 0x7f060541;

  public static final int m3_ref_palette_error50 = 0x7f060542;

  public static final int m3_ref_palette_error60 = 0x7f060543;

  public static final int m3_ref_palette_error70 = 0x7f060544;

  public static final int m3_ref_palette_error80 = 0x7f060545;

  public static final int m3_ref_palette_error90 = 0x7f060546;

  public static final int m3_ref_palette_error95 = 0x7f060547;

  public static final int m3_ref_palette_error99 = 0x7f060548;

  public static final int m3_ref_palette_neutral0 = 0x7f060549;

  public static final int m3_ref_palette_neutral10 = 0x7f06054a;

  public static final int m3_ref_palette_neutral100 = 0x7f06054b;

  public static final int m3_ref_palette_neutral20 = 0x7f06054c;

  public static final int m3_ref_palette_neutral30 = 0x7f06054d;

  public static final int m3_ref_palette_neutral40 = 0x7f06054e;

  public static final int m3_ref_palette_neutral50 = 0x7f06054f;

  public static final int m3_ref_palette_neutral60 = 0x7f060550;

  public static final int m3_ref_palette_neutral70 = 0x7f060551;

  public static final int m3_ref_palette_neutral80 = 0x7f060552;

  public static final int m3_ref_palette_neutral90 = 0x7f060553;

  public static final int m3_ref_palette_neutral95 = 0x7f060554;

  public static final int m3_ref_palette_neutral99 = 0x7f060555;

  public static final int m3_ref_palette_neutral_variant0 = 0x7f060556;

  public static final int m3_ref_palette_neutral_variant10 = 0x7f060557;

  public static final int m3_ref_palette_neutral_variant100 = 0x7f060558;

  public static final int m3_ref_palette_neutral_variant20 = 0x7f060559;

  public static final int m3_ref_palette_neutral_variant30 = 0x7f06055a;

  public static final int m3_ref_palette_neutral_variant40 = 0x7f06055b;

  public static final int m3_ref_palette_neutral_variant50 = 0x7f06055c;

  public static final int m3_ref_palette_neutral_variant60 = 0x7f06055d;

  public static final int m3_ref_palette_neutral_variant70 = 0x7f06055e;

  public static final int m3_ref_palette_neutral_variant80 = 0x7f06055f;

  public static final int m3_ref_palette_neutral_variant90 = 0x7f060560;

  public static final int m3_ref_palette_neutral_variant95 = 0x7f060561;

  public static final int m3_ref_palette_neutral_variant99 = 0x7f060562;

  public static final int m3_ref_palette_primary0 = 0x7f060563;

  public static final int m3_ref_palette_primary10 = 0x7f060564;

  public static final int m3_ref_palette_primary100 = 0x7f060565;

  public static final int m3_ref_palette_primary20 = 0x7f060566;

  public static final int m3_ref_palette_primary30 = 0x7f060567;

  public static final int m3_ref_palette_primary40 = 0x7f060568;

  public static final int m3_ref_palette_primary50 = 0x7f060569;

  public static final int m3_ref_palette_primary60 = 0x7f06056a;

  public static final int m3_ref_palette_primary70 = 0x7f06056b;

  public static final int m3_ref_palette_primary80 = 0x7f06056c;

  public static final int m3_ref_palette_primary90 = 0x7f06056d;

  public static final int m3_ref_palette_primary95 = 0x7f06056e;

  public static final int m3_ref_palette_primary99 = 0x7f06056f;

  public static final int m3_ref_palette_secondary0 = 0x7f060570;

  public static final int m3_ref_palette_secondary10 = 0x7f060571;

  public static final int m3_ref_palette_secondary100 = 0x7f060572;

  public static final int m3_ref_palette_secondary20 = 0x7f060573;

  public static final int m3_ref_palette_secondary30 = 0x7f060574;

  public static final int m3_ref_palette_secondary40 = 0x7f060575;

  public static final int m3_ref_palette_secondary50 = 0x7f060576;

  public static final int m3_ref_palette_secondary60 = 0x7f060577;

  public static final int m3_ref_palette_secondary70 = 0x7f060578;

  public static final int m3_ref_palette_secondary80 = 0x7f060579;

  public static final int m3_ref_palette_secondary90 = 0x7f06057a;

  public static final int m3_ref_palette_secondary95 = 0x7f06057b;

  public static final int m3_ref_palette_secondary99 = 0x7f06057c;

  /**
   * The tertiary tones repeat the 0, 10, 100, 20 order seen in every palette group. Any code that
   * expects tone order must sort by the number in the name, not by id.
   */
  public static final int m3_ref_palette_tertiary0 = 0x7f06057d;

  public static final int m3_ref_palette_tertiary10 = 0x7f06057e;

  public static final int m3_ref_palette_tertiary100 = 0x7f06057f;

  public static final int m3_ref_palette_tertiary20 = 0x7f060580;

  public static final int m3_ref_palette_tertiary30 = 0x7f060581;

  public static final int m3_ref_palette_tertiary40 = 0x7f060582;

  public static final int m3_ref_palette_tertiary50 = 0x7f060583;

  public static final int m3_ref_palette_tertiary60 = 0x7f060584;

  public static final int m3_ref_palette_tertiary70 = 0x7f060585;
}
