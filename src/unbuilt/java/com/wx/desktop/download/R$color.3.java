package com.wx.desktop.download;

/**
 * Each field is an Android resource ID that names a color entry, not a color value. Pass it to
 * Resources.getColor or ContextCompat.getColor to get the ARGB int. Given straight to a method
 * that expects a color, 0x7f060586 would be read as a color with alpha 0x7f, about half
 * transparent, and the wrong hue. The fields are public static final int constants, so javac
 * copies each value into every class that reads it. Code compiled against one set of values keeps
 * them until it is rebuilt. The values must match the packaged resource table, so a value changed
 * by hand here points at some other entry or at none.
 */
public final class R$color {
    /**
     * In the Android resource ID layout, the top byte 0x7f selects the app package and the next
     * byte 0x06 the resource type. Only the low 16 bits tell these entries apart. For 0x7f060586
     * the entry index is 0x0586. Every field in this class shares the 0x7f06 prefix.
     */
    public static final int m3_ref_palette_tertiary80 = 0x7f060586;
    public static final int m3_ref_palette_tertiary90 = 0x7f060587;
    public static final int m3_ref_palette_tertiary95 = 0x7f060588;
    public static final int m3_ref_palette_tertiary99 = 0x7f060589;
    public static final int m3_ref_palette_white = 0x7f06058a;
    /**
     * Several names end in _selector or _tint. The ID alone does not say whether the entry is a
     * single color or a state list. Resources.getColor returns one color for either, while
     * getColorStateList keeps the per-state colors.
     */
    public static final int m3_selection_control_button_tint = 0x7f06058b;
    public static final int m3_selection_control_ripple_color_selector = 0x7f06058c;
    public static final int m3_slider_active_track_color = 0x7f06058d;
    public static final int m3_slider_halo_color = 0x7f06058e;
    public static final int m3_slider_inactive_track_color = 0x7f06058f;
    public static final int m3_slider_thumb_color = 0x7f060590;
    public static final int m3_switch_thumb_tint = 0x7f060591;
    public static final int m3_switch_track_tint = 0x7f060592;
    /**
     * The dark, dynamic dark, dynamic light and light system colors are four separate groups of
     * IDs. A name in one group maps to a different ID from the same role in another group. For
     * example, m3_sys_color_dark_primary is 0x7f0605a5 and m3_sys_color_light_primary is
     * 0x7f0605eb. Switching theme means picking the other field, not offsetting the ID.
     */
    public static final int m3_sys_color_dark_background = 0x7f060593;
    public static final int m3_sys_color_dark_error = 0x7f060594;
    public static final int m3_sys_color_dark_error_container = 0x7f060595;
    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f060596;
    public static final int m3_sys_color_dark_inverse_primary = 0x7f060597;
    public static final int m3_sys_color_dark_inverse_surface = 0x7f060598;
    public static final int m3_sys_color_dark_on_background = 0x7f060599;
    public static final int m3_sys_color_dark_on_error = 0x7f06059a;
    public static final int m3_sys_color_dark_on_error_container = 0x7f06059b;
    public static final int m3_sys_color_dark_on_primary = 0x7f06059c;
    public static final int m3_sys_color_dark_on_primary_container = 0x7f06059d;
    public static final int m3_sys_color_dark_on_secondary = 0x7f06059e;
    public static final int m3_sys_color_dark_on_secondary_container = 0x7f06059f;
    public static final int m3_sys_color_dark_on_surface = 0x7f0605a0;
    public static final int m3_sys_color_dark_on_surface_variant = 0x7f0605a1;
    public static final int m3_sys_color_dark_on_tertiary = 0x7f0605a2;
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0605a3;
    public static final int m3_sys_color_dark_outline = 0x7f0605a4;
    public static final int m3_sys_color_dark_primary = 0x7f0605a5;
    public static final int m3_sys_color_dark_primary_container = 0x7f0605a6;
    public static final int m3_sys_color_dark_secondary = 0x7f0605a7;
    public static final int m3_sys_color_dark_secondary_container = 0x7f0605a8;
    public static final int m3_sys_color_dark_surface = 0x7f0605a9;
    public static final int m3_sys_color_dark_surface_variant = 0x7f0605aa;
    public static final int m3_sys_color_dark_tertiary = 0x7f0605ab;
    public static final int m3_sys_color_dark_tertiary_container = 0x7f0605ac;
    /**
     * The dynamic groups have no error, error_container, on_error or on_error_container entries in
     * this class. Do not assume a dynamic field exists for every role in the plain dark and light
     * groups.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0605ad;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0605ae;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0605af;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0605b0;
    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0605b1;
    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0605b2;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0605b3;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0605b4;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0605b5;
    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0605b6;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0605b7;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0605b8;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0605b9;
    public static final int m3_sys_color_dynamic_dark_outline = 0x7f0605ba;
    public static final int m3_sys_color_dynamic_dark_primary = 0x7f0605bb;
    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0605bc;
    public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0605bd;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0605be;
    public static final int m3_sys_color_dynamic_dark_surface = 0x7f0605bf;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f0605c0;
    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f0605c1;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0605c2;
    public static final int m3_sys_color_dynamic_light_background = 0x7f0605c3;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0605c4;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f0605c5;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f0605c6;
    public static final int m3_sys_color_dynamic_light_on_background = 0x7f0605c7;
    public static final int m3_sys_color_dynamic_light_on_primary = 0x7f0605c8;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f0605c9;
    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f0605ca;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f0605cb;
    public static final int m3_sys_color_dynamic_light_on_surface = 0x7f0605cc;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f0605cd;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f0605ce;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f0605cf;
    public static final int m3_sys_color_dynamic_light_outline = 0x7f0605d0;
    public static final int m3_sys_color_dynamic_light_primary = 0x7f0605d1;
    public static final int m3_sys_color_dynamic_light_primary_container = 0x7f0605d2;
    public static final int m3_sys_color_dynamic_light_secondary = 0x7f0605d3;
    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f0605d4;
    public static final int m3_sys_color_dynamic_light_surface = 0x7f0605d5;
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f0605d6;
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f0605d7;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f0605d8;
    public static final int m3_sys_color_light_background = 0x7f0605d9;
    public static final int m3_sys_color_light_error = 0x7f0605da;
    public static final int m3_sys_color_light_error_container = 0x7f0605db;
    public static final int m3_sys_color_light_inverse_on_surface = 0x7f0605dc;
    public static final int m3_sys_color_light_inverse_primary = 0x7f0605dd;
    public static final int m3_sys_color_light_inverse_surface = 0x7f0605de;
    public static final int m3_sys_color_light_on_background = 0x7f0605df;
    public static final int m3_sys_color_light_on_error = 0x7f0605e0;
    public static final int m3_sys_color_light_on_error_container = 0x7f0605e1;
    public static final int m3_sys_color_light_on_primary = 0x7f0605e2;
    public static final int m3_sys_color_light_on_primary_container = 0x7f0605e3;
    public static final int m3_sys_color_light_on_secondary = 0x7f0605e4;
    public static final int m3_sys_color_light_on_secondary_container = 0x7f0605e5;
    public static final int m3_sys_color_light_on_surface = 0x7f0605e6;
    public static final int m3_sys_color_light_on_surface_variant = 0x7f0605e7;
    public static final int m3_sys_color_light_on_tertiary = 0x7f0605e8;
    public static final int m3_sys_color_light_on_tertiary_container = 0x7f0605e9;
    public static final int m3_sys_color_light_outline = 0x7f0605ea;
    public static final int m3_sys_color_light_primary = 0x7f0605eb;
    public static final int m3_sys_color_light_primary_container = 0x7f0605ec;
    public static final int m3_sys_color_light_secondary = 0x7f0605ed;
    public static final int m3_sys_color_light_secondary_container = 0x7f0605ee;
    public static final int m3_sys_color_light_surface = 0x7f0605ef;
    public static final int m3_sys_color_light_surface_variant = 0x7f0605f0;
    public static final int m3_sys_color_light_tertiary = 0x7f0605f1;
    public static final int m3_sys_color_light_tertiary_container = 0x7f0605f2;
    public static final int m3_tabs_icon_color = 0x7f0605f3;
    public static final int m3_tabs_ripple_color = 0x7f0605f4;
    public static final int m3_text_button_background_color_selector = 0x7f0605f5;
    public static final int m3_text_button_foreground_color_selector = 0x7f0605f6;
    public static final int m3_text_button_ripple_color_selector = 0x7f0605f7;
    public static final int m3_textfield_filled_background_color = 0x7f0605f8;
    public static final int m3_textfield_indicator_text_color = 0x7f0605f9;
    public static final int m3_textfield_input_text_color = 0x7f0605fa;
    public static final int m3_textfield_label_color = 0x7f0605fb;
    public static final int m3_textfield_stroke_color = 0x7f0605fc;
    public static final int m3_timepicker_button_background_color = 0x7f0605fd;
    public static final int m3_timepicker_button_ripple_color = 0x7f0605fe;
    public static final int m3_timepicker_button_text_color = 0x7f0605ff;
    public static final int m3_timepicker_clock_text_color = 0x7f060600;
    public static final int m3_timepicker_display_background_color = 0x7f060601;
    public static final int m3_timepicker_display_ripple_color = 0x7f060602;
    public static final int m3_timepicker_display_stroke_color = 0x7f060603;
    public static final int m3_timepicker_display_text_color = 0x7f060604;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f060605;
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f060606;
    public static final int m3_tonal_button_ripple_color_selector = 0x7f060607;
    /**
     * This field sits between the m3_ and material_ groups only because '3' sorts before 'a' in
     * the name order. Its value, 0x7f060608, follows on from m3_tonal_button_ripple_color_selector
     * at 0x7f060607.
     */
    public static final int main_bg_color = 0x7f060608;
    public static final int material_blue_grey_800 = 0x7f060609;
    public static final int material_blue_grey_900 = 0x7f06060a;
    public static final int material_blue_grey_950 = 0x7f06060b;
    public static final int material_cursor_color = 0x7f06060c;
    public static final int material_deep_teal_200 = 0x7f06060d;
    public static final int material_deep_teal_500 = 0x7f06060e;
    public static final int material_divider_color = 0x7f06060f;
    /**
     * Values follow the text order of the names, not the numeric order of any suffix. neutral0 is
     * 0x7f060610, neutral10 is 0x7f060611, neutral100 is 0x7f060612 and neutral20 is 0x7f060613.
     * Code that walks a tonal range by adding 1 to an ID would jump from tone 10 to tone 100, not
     * to 20.
     */
    public static final int material_dynamic_neutral0 = 0x7f060610;
    public static final int material_dynamic_neutral10 = 0x7f060611;
    public static final int material_dynamic_neutral100 = 0x7f060612;
    public static final int material_dynamic_neutral20 = 0x7f060613;
    public static final int material_dynamic_neutral30 = 0x7f060614;
    public static final int material_dynamic_neutral40 = 0x7f060615;
    public static final int material_dynamic_neutral50 = 0x7f060616;
    public static final int material_dynamic_neutral60 = 0x7f060617;
    public static final int material_dynamic_neutral70 = 0x7f060618;
    public static final int material_dynamic_neutral80 = 0x7f060619;
    public static final int material_dynamic_neutral90 = 0x7f06061a;
    public static final int material_dynamic_neutral95 = 0x7f06061b;
    public static final int material_dynamic_neutral99 = 0x7f06061c;
    public static final int material_dynamic_neutral_variant0 = 0x7f06061d;
    public static final int material_dynamic_neutral_variant10 = 0x7f06061e;
    public static final int material_dynamic_neutral_variant100 = 0x7f06061f;
    public static final int material_dynamic_neutral_variant20 = 0x7f060620;
    public static final int material_dynamic_neutral_variant30 = 0x7f060621;
    public static final int material_dynamic_neutral_variant40 = 0x7f060622;
    public static final int material_dynamic_neutral_variant50 = 0x7f060623;
    public static final int material_dynamic_neutral_variant60 = 0x7f060624;
    public static final int material_dynamic_neutral_variant70 = 0x7f060625;
    public static final int material_dynamic_neutral_variant80 = 0x7f060626;
    public static final int material_dynamic_neutral_variant90 = 0x7f060627;
    public static final int material_dynamic_neutral_variant95 = 0x7f060628;
    public static final int material_dynamic_neutral_variant99 = 0x7f060629;
    public static final int material_dynamic_primary0 = 0x7f06062a;
    public static final int material_dynamic_primary10 = 0x7f06062b;
    public static final int material_dynamic_primary100 = 0x7f06062c;
    public static final int material_dynamic_primary20 = 0x7f06062d;
    public static final int material_dynamic_primary30 = 0x7f06062e;
    public static final int material_dynamic_primary40 = 0x7f06062f;
    public static final int material_dynamic_primary50 = 0x7f060630;
    public static final int material_dynamic_primary60 = 0x7f060631;
    public static final int material_dynamic_primary70 = 0x7f060632;
    public static final int material_dynamic_primary80 = 0x7f060633;
    public static final int material_dynamic_primary90 = 0x7f060634;
    public static final int material_dynamic_primary95 = 0x7f060635;
    public static final int material_dynamic_primary99 = 0x7f060636;
    public static final int material_dynamic_secondary0 = 0x7f060637;
    public static final int material_dynamic_secondary10 = 0x7f060638;
    public static final int material_dynamic_secondary100 = 0x7f060639;
    public static final int material_dynamic_secondary20 = 0x7f06063a;
    public static final int material_dynamic_secondary30 = 0x7f06063b;
    public static final int material_dynamic_secondary40 = 0x7f06063c;
    public static final int material_dynamic_secondary50 = 0x7f06063d;
    public static final int material_dynamic_secondary60 = 0x7f06063e;
    public static final int material_dynamic_secondary70 = 0x7f06063f;
    public static final int material_dynamic_secondary80 = 0x7f060640;
    public static final int material_dynamic_secondary90 = 0x7f060641;
    public static final int material_dynamic_secondary95 = 0x7f060642;
    public static final int material_dynamic_secondary99 = 0x7f060643;
    public static final int material_dynamic_tertiary0 = 0x7f060644;
    public static final int material_dynamic_tertiary10 = 0x7f060645;
    public static final int material_dynamic_tertiary100 = 0x7f060646;
    public static final int material_dynamic_tertiary20 = 0x7f060647;
    public static final int material_dynamic_tertiary30 = 0x7f060648;
    public static final int material_dynamic_tertiary40 = 0x7f060649;
    public static final int material_dynamic_tertiary50 = 0x7f06064a;
    public static final int material_dynamic_tertiary60 = 0x7f06064b;
    public static final int material_dynamic_tertiary70 = 0x7f06064c;
    public static final int material_dynamic_tertiary80 = 0x7f06064d;
    public static final int material_dynamic_tertiary90 = 0x7f06064e;
    public static final int material_dynamic_tertiary95 = 0x7f06064f;
    public static final int material_dynamic_tertiary99 = 0x7f060650;
    /**
     * The same text ordering applies here. material_grey_300 is 0x7f060652, yet material_grey_50
     * is 0x7f060653. The numerically smaller shade has the larger ID, so these IDs cannot be
     * compared to rank shades.
     */
    public static final int material_grey_100 = 0x7f060651;
    public static final int material_grey_300 = 0x7f060652;
    public static final int material_grey_50 = 0x7f060653;
    public static final int material_grey_600 = 0x7f060654;
    public static final int material_grey_800 = 0x7f060655;
    public static final int material_grey_850 = 0x7f060656;
    public static final int material_grey_900 = 0x7f060657;
    /**
     * The material_harmonized_color_ fields cover the error roles only. Their IDs run from
     * 0x7f060658 to 0x7f06065b.
     */
    public static final int material_harmonized_color_error = 0x7f060658;
    public static final int material_harmonized_color_error_container = 0x7f060659;
    public static final int material_harmonized_color_on_error = 0x7f06065a;
    public static final int material_harmonized_color_on_error_container = 0x7f06065b;
    public static final int material_on_background_disabled = 0x7f06065c;
    public static final int material_on_background_emphasis_high_type = 0x7f06065d;
    public static final int material_on_background_emphasis_medium = 0x7f06065e;
    public static final int material_on_primary_disabled = 0x7f06065f;
    public static final int material_on_primary_emphasis_high_type = 0x7f060660;
    public static final int material_on_primary_emphasis_medium = 0x7f060661;
    public static final int material_on_surface_disabled = 0x7f060662;
    public static final int material_on_surface_emphasis_high_type = 0x7f060663;
    public static final int material_on_surface_emphasis_medium = 0x7f060664;
    public static final int material_on_surface_stroke = 0x7f060665;
    public static final int material_slider_active_tick_marks_color = 0x7f060666;
    public static final int material_slider_active_track_color = 0x7f060667;
    public static final int material_slider_halo_color = 0x7f060668;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060669;
    public static final int material_slider_inactive_track_color = 0x7f06066a;
    public static final int material_slider_thumb_color = 0x7f06066b;
    public static final int material_timepicker_button_background = 0x7f06066c;
    public static final int material_timepicker_button_stroke = 0x7f06066d;
    public static final int material_timepicker_clock_text_color = 0x7f06066e;
    public static final int material_timepicker_clockface = 0x7f06066f;
    public static final int material_timepicker_modebutton_tint = 0x7f060670;
    public static final int mtrl_btn_bg_color_selector = 0x7f060671;
    public static final int mtrl_btn_ripple_color = 0x7f060672;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060673;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060674;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060675;
    public static final int mtrl_btn_text_color_disabled = 0x7f060676;
    public static final int mtrl_btn_text_color_selector = 0x7f060677;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060678;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060679;
    public static final int mtrl_calendar_selected_range = 0x7f06067a;
    public static final int mtrl_card_view_foreground = 0x7f06067b;
    public static final int mtrl_card_view_ripple = 0x7f06067c;
    public static final int mtrl_chip_background_color = 0x7f06067d;
    public static final int mtrl_chip_close_icon_tint = 0x7f06067e;
    public static final int mtrl_chip_surface_color = 0x7f06067f;
    public static final int mtrl_chip_text_color = 0x7f060680;
    public static final int mtrl_choice_chip_background_color = 0x7f060681;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060682;
    public static final int mtrl_choice_chip_text_color = 0x7f060683;
    public static final int mtrl_error = 0x7f060684;
    public static final int mtrl_fab_bg_color_selector = 0x7f060685;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060686;
    public static final int mtrl_fab_ripple_color = 0x7f060687;
    public static final int mtrl_filled_background_color = 0x7f060688;
    public static final int mtrl_filled_icon_tint = 0x7f060689;
    public static final int mtrl_filled_stroke_color = 0x7f06068a;
    public static final int mtrl_indicator_text_color = 0x7f06068b;
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06068c;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f06068d;
    public static final int mtrl_navigation_bar_item_tint = 0x7f06068e;
    public static final int mtrl_navigation_bar_ripple_color = 0x7f06068f;
    public static final int mtrl_navigation_item_background_color = 0x7f060690;
    public static final int mtrl_navigation_item_icon_tint = 0x7f060691;
    public static final int mtrl_navigation_item_text_color = 0x7f060692;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060693;
    public static final int mtrl_on_surface_ripple_color = 0x7f060694;
    public static final int mtrl_outlined_icon_tint = 0x7f060695;
    public static final int mtrl_outlined_stroke_color = 0x7f060696;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060697;
    public static final int mtrl_scrim_color = 0x7f060698;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060699;
    public static final int mtrl_tabs_icon_color_selector = 0x7f06069a;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06069b;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06069c;
    public static final int mtrl_tabs_ripple_color = 0x7f06069d;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06069e;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06069f;
    public static final int mtrl_textinput_disabled_color = 0x7f0606a0;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0606a1;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0606a2;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0606a3;
    /**
     * The values are not always consecutive. mtrl_textinput_hovered_box_stroke_color is
     * 0x7f0606a3, but this field is 0x7f0606a5, skipping 0x7f0606a4. Look each ID up by its field
     * name and never compute one from a neighbour.
     */
    public static final int notification_action_color_filter = 0x7f0606a5;
    public static final int notification_icon_bg_color = 0x7f0606a6;
    public static final int notification_material_background_media_default_color = 0x7f0606a7;
    /**
     * These fields come after the notification_ ones because the name order compares "nx" with
     * "no" and 'x' sorts after 'o'. Their values continue from 0x7f0606a7 in that same order.
     */
    public static final int nxBlueDarkTintControlDisabled = 0x7f0606a8;
    public static final int nxBlueDarkTintLightNormal = 0x7f0606a9;
    public static final int nxBlueDarkTintLightPressed = 0x7f0606aa;
    public static final int nxBlueFifthBarDisabledColor = 0x7f0606ab;
    public static final int nxBlueFifthLightNormal = 0x7f0606ac;
    public static final int nxBlueFifthNormal = 0x7f0606ad;
    public static final int nxBlueFifthOnPopupNormal = 0x7f0606ae;
    public static final int nxBlueFifthTextHighLight = 0x7f0606af;
    public static final int nxBlueFifthTextNormal = 0x7f0606b0;
    public static final int nxBlueFirstBarDisabledColor = 0x7f0606b1;
    public static final int nxBlueFirstLightNormal = 0x7f0606b2;
    public static final int nxBlueFirstNormal = 0x7f0606b3;
    public static final int nxBlueFirstTextHighLight = 0x7f0606b4;
    public static final int nxBlueFourthBarDisabledColor = 0x7f0606b5;
    public static final int nxBlueFourthLightNormal = 0x7f0606b6;
    public static final int nxBlueFourthNormal = 0x7f0606b7;
    public static final int nxBlueFourthTextHighLight = 0x7f0606b8;
    public static final int nxBlueNumberPickerFocusTextColor = 0x7f0606b9;
    public static final int nxBlueSecondBarDisabledColor = 0x7f0606ba;
    public static final int nxBlueSecondLightNormal = 0x7f0606bb;
    public static final int nxBlueSecondNormal = 0x7f0606bc;
    public static final int nxBlueSecondTextHighLight = 0x7f0606bd;
}
