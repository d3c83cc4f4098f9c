/*
 * Holds only int constants, each the Android resource identifier of one color entry, and code
 * passes a field to a lookup such as Resources.getColor or ContextCompat.getColor to get the
 * actual color. There are no methods, no instance state and no required call order. All values
 * share the high bytes 0x7f06 and grow as the names go down in character-code order. The sequence
 * has jumps, so each id must come from its own field rather than from arithmetic on another. Names
 * that differ only in case, prefix, suffix or word order map to unrelated identifiers.
 */
package com.wx.desktop.renderdesign.config;

/**
 * Each constant is an Android resource id, not a color value. The top byte 0x7f is the application
 * package, the next byte 0x06 is the type shared by every entry here, and the low 16 bits are the
 * entry index. For example, 0x7f0600f7 splits into package 0x7f, type 0x06 and entry 0xf7, which
 * is 247. To get the actual color, resolve the id through Resources or ContextCompat.getColor.
 * Passing one of these ints straight to an API that expects ARGB still compiles, because both are
 * plain ints, but it draws the id bits as a color.
 */
public final class R$color {
    /**
     * Entry indices start at 0x0000 and rise by exactly one per field, in ASCII order of the
     * names. Uppercase letters and the underscore sort before lowercase ones. That is why the
     * NXSpinnerItem and NX_color names come before every NXcolor name.
     */
    public static final int NXSpinnerItem_text_color                                = 0x7f060000;
    /**
     * A name that is a prefix of another sorts first. This _theme3 variant therefore takes the
     * index right after the plain name: 0x0000 becomes 0x0001.
     */
    public static final int NXSpinnerItem_text_color_theme3                         = 0x7f060001;
    /**
     * The underscore (0x5F) sorts after 'S' (0x53) and before 'c' (0x63). So this single entry
     * sits between the spinner pair and the NXcolor block.
     */
    public static final int NX_color_dialog_fragment_navigation_bar_color           = 0x7f060002;
    /**
     * Within each hue the ordinals are ordered alphabetically, not numerically: First, Fourth,
     * Second, Third. Blue First starts at 0x0003, Fourth at 0x001b, Second at 0x002d and Third at
     * 0x003f.
     */
    public static final int NXcolorBlueFirstBarDisabledColorCompat                  = 0x7f060003;
    /**
     * CompatTheme3 lands between Compat and Theme3 for two reasons. Compat is a prefix of it, so
     * Compat sorts first, and 'C' (0x43) is below 'T' (0x54), so it sorts before the plain Theme3
     * form. That fixes the order within each role as Compat, CompatTheme3, Theme3, then Theme5
     * where it exists. For BarDisabledColor that gives 0x0003, 0x0004, 0x0005 and 0x0006.
     */
    public static final int NXcolorBlueFirstBarDisabledColorCompatTheme3            = 0x7f060004;
    /**
     * Within an ordinal the six roles run BarDisabledColor, LightNormal, LightPressed, Normal,
     * Pressed, TextHighLight, because their leading capitals B, L, N, P and T rise in ASCII.
     * LightNormal precedes LightPressed because 'N' comes before 'P'. The same role order repeats
     * in every NXcolor ordinal block below, with or without Theme5.
     */
    public static final int NXcolorBlueFirstBarDisabledColorTheme3                  = 0x7f060005;
    /**
     * Theme5 variants exist only for the First ordinal of each hue. For First, each state has four
     * entries instead of three. Blue First therefore spans 0x0003 to 0x001a, which is 24 ids. Code
     * that builds a Theme5 name for Second, Third or Fourth has no matching field in this class.
     */
    public static final int NXcolorBlueFirstBarDisabledColorTheme5                  = 0x7f060006;
    /**
     * LightNormal is the second role, so its Compat form sits one role stride past
     * BarDisabledColorCompat. With four forms per First role the stride is 4, and 0x0003 plus 4
     * gives 0x0007. This arithmetic only explains the layout; callers still reference each field
     * by name.
     */
    public static final int NXcolorBlueFirstLightNormalCompat                       = 0x7f060007;
    public static final int NXcolorBlueFirstLightNormalCompatTheme3                 = 0x7f060008;
    public static final int NXcolorBlueFirstLightNormalTheme3                       = 0x7f060009;
    public static final int NXcolorBlueFirstLightNormalTheme5                       = 0x7f06000a;
    /**
     * LightPressed is role index 2, counting from zero, so its Compat id is 0x0003 plus 2 times 4,
     * which is 0x000b. The Theme5 form that closes this role is 0x000e.
     */
    public static final int NXcolorBlueFirstLightPressedCompat                      = 0x7f06000b;
    public static final int NXcolorBlueFirstLightPressedCompatTheme3                = 0x7f06000c;
    public static final int NXcolorBlueFirstLightPressedTheme3                      = 0x7f06000d;
    public static final int NXcolorBlueFirstLightPressedTheme5                      = 0x7f06000e;
    /**
     * Normal comes after LightPressed because 'N' (0x4E) is above 'L' (0x4C). As role index 3 its
     * Compat id is 0x0003 plus 12, giving 0x000f, and its four forms run to 0x0012.
     */
    public static final int NXcolorBlueFirstNormalCompat                            = 0x7f06000f;
    public static final int NXcolorBlueFirstNormalCompatTheme3                      = 0x7f060010;
    public static final int NXcolorBlueFirstNormalTheme3                            = 0x7f060011;
    public static final int NXcolorBlueFirstNormalTheme5                            = 0x7f060012;
    /**
     * Pressed is role index 4, so 0x0003 plus 16 gives 0x0013. Pressed and LightPressed are
     * separate roles with ids eight apart, 0x000b and 0x0013, and neither can stand in for the
     * other.
     */
    public static final int NXcolorBlueFirstPressedCompat                           = 0x7f060013;
    public static final int NXcolorBlueFirstPressedCompatTheme3                     = 0x7f060014;
    public static final int NXcolorBlueFirstPressedTheme3                           = 0x7f060015;
    public static final int NXcolorBlueFirstPressedTheme5                           = 0x7f060016;
    /**
     * TextHighLight is the last role because 'T' is the highest of the six leading capitals. Its
     * four forms end at 0x001a, the final Blue First id, and the next id, 0x001b, opens the Fourth
     * ordinal.
     */
    public static final int NXcolorBlueFirstTextHighLightCompat                     = 0x7f060017;
    public static final int NXcolorBlueFirstTextHighLightCompatTheme3               = 0x7f060018;
    public static final int NXcolorBlueFirstTextHighLightTheme3                     = 0x7f060019;
    public static final int NXcolorBlueFirstTextHighLightTheme5                     = 0x7f06001a;
    /**
     * Fourth has no Theme5 entries, so each state takes three ids. Blue Fourth spans 0x001b to
     * 0x002c, which is 18 ids.
     */
    public static final int NXcolorBlueFourthBarDisabledColorCompat                 = 0x7f06001b;
    /**
     * With three forms per role the stride drops to 3. BarDisabledColor is at 0x001b, LightNormal
     * at 0x001e, LightPressed at 0x0021, Normal at 0x0024, Pressed at 0x0027 and TextHighLight at
     * 0x002a. Reusing the First stride of 4 here would land on the wrong role.
     */
    public static final int NXcolorBlueFourthBarDisabledColorCompatTheme3           = 0x7f06001c;
    public static final int NXcolorBlueFourthBarDisabledColorTheme3                 = 0x7f06001d;
    public static final int NXcolorBlueFourthLightNormalCompat                      = 0x7f06001e;
    public static final int NXcolorBlueFourthLightNormalCompatTheme3                = 0x7f06001f;
    public static final int NXcolorBlueFourthLightNormalTheme3                      = 0x7f060020;
    public static final int NXcolorBlueFourthLightPressedCompat                     = 0x7f060021;
    public static final int NXcolorBlueFourthLightPressedCompatTheme3               = 0x7f060022;
    public static final int NXcolorBlueFourthLightPressedTheme3                     = 0x7f060023;
    public static final int NXcolorBlueFourthNormalCompat                           = 0x7f060024;
    public static final int NXcolorBlueFourthNormalCompatTheme3                     = 0x7f060025;
    public static final int NXcolorBlueFourthNormalTheme3                           = 0x7f060026;
    public static final int NXcolorBlueFourthPressedCompat                          = 0x7f060027;
    public static final int NXcolorBlueFourthPressedCompatTheme3                    = 0x7f060028;
    public static final int NXcolorBlueFourthPressedTheme3                          = 0x7f060029;
    public static final int NXcolorBlueFourthTextHighLightCompat                    = 0x7f06002a;
    public static final int NXcolorBlueFourthTextHighLightCompatTheme3              = 0x7f06002b;
    public static final int NXcolorBlueFourthTextHighLightTheme3                    = 0x7f06002c;
    /**
     * Second follows Fourth because 'S' (0x53) is above 'F' (0x46). Fourth used 18 ids, so Second
     * begins at 0x001b plus 0x12, which is 0x002d. Its own six roles carry it to 0x003e.
     */
    public static final int NXcolorBlueSecondBarDisabledColorCompat                 = 0x7f06002d;
    public static final int NXcolorBlueSecondBarDisabledColorCompatTheme3           = 0x7f06002e;
    public static final int NXcolorBlueSecondBarDisabledColorTheme3                 = 0x7f06002f;
    public static final int NXcolorBlueSecondLightNormalCompat                      = 0x7f060030;
    public static final int NXcolorBlueSecondLightNormalCompatTheme3                = 0x7f060031;
    public static final int NXcolorBlueSecondLightNormalTheme3                      = 0x7f060032;
    public static final int NXcolorBlueSecondLightPressedCompat                     = 0x7f060033;
    public static final int NXcolorBlueSecondLightPressedCompatTheme3               = 0x7f060034;
    public static final int NXcolorBlueSecondLightPressedTheme3                     = 0x7f060035;
    public static final int NXcolorBlueSecondNormalCompat                           = 0x7f060036;
    public static final int NXcolorBlueSecondNormalCompatTheme3                     = 0x7f060037;
    public static final int NXcolorBlueSecondNormalTheme3                           = 0x7f060038;
    public static final int NXcolorBlueSecondPressedCompat                          = 0x7f060039;
    public static final int NXcolorBlueSecondPressedCompatTheme3                    = 0x7f06003a;
    public static final int NXcolorBlueSecondPressedTheme3                          = 0x7f06003b;
    public static final int NXcolorBlueSecondTextHighLightCompat                    = 0x7f06003c;
    public static final int NXcolorBlueSecondTextHighLightCompatTheme3              = 0x7f06003d;
    public static final int NXcolorBlueSecondTextHighLightTheme3                    = 0x7f06003e;
    /**
     * Third sorts after Second because 'T' follows 'S', which makes it the last ordinal of the
     * hue. 0x002d plus 18 gives 0x003f, and with the same three-form stride the Third block ends
     * at 0x0050, just before the tint group.
     */
    public static final int NXcolorBlueThirdBarDisabledColorCompat                  = 0x7f06003f;
    public static final int NXcolorBlueThirdBarDisabledColorCompatTheme3            = 0x7f060040;
    public static final int NXcolorBlueThirdBarDisabledColorTheme3                  = 0x7f060041;
    public static final int NXcolorBlueThirdLightNormalCompat                       = 0x7f060042;
    public static final int NXcolorBlueThirdLightNormalCompatTheme3                 = 0x7f060043;
    public static final int NXcolorBlueThirdLightNormalTheme3                       = 0x7f060044;
    public static final int NXcolorBlueThirdLightPressedCompat                      = 0x7f060045;
    public static final int NXcolorBlueThirdLightPressedCompatTheme3                = 0x7f060046;
    public static final int NXcolorBlueThirdLightPressedTheme3                      = 0x7f060047;
    public static final int NXcolorBlueThirdNormalCompat                            = 0x7f060048;
    public static final int NXcolorBlueThirdNormalCompatTheme3                      = 0x7f060049;
    public static final int NXcolorBlueThirdNormalTheme3                            = 0x7f06004a;
    public static final int NXcolorBlueThirdPressedCompat                           = 0x7f06004b;
    public static final int NXcolorBlueThirdPressedCompatTheme3                     = 0x7f06004c;
    public static final int NXcolorBlueThirdPressedTheme3                           = 0x7f06004d;
    public static final int NXcolorBlueThirdTextHighLightCompat                     = 0x7f06004e;
    public static final int NXcolorBlueThirdTextHighLightCompatTheme3               = 0x7f06004f;
    public static final int NXcolorBlueThirdTextHighLightTheme3                     = 0x7f060050;
    /**
     * The Blue tint group has TintControlDisabled only as Theme3 and Theme4, with no unsuffixed
     * TintControlDisabled. Its LightNormal and LightPressed, however, do have an unsuffixed form.
     * Code that expects an unsuffixed disabled tint for every hue will not find one for Blue here.
     */
    public static final int NXcolorBlueTintControlDisabledTheme3                    = 0x7f060051;
    /**
     * Theme4 follows Theme3 because '4' sorts after '3'. ControlDisabled precedes LightNormal and
     * LightPressed because 'C' is below 'L', so the Blue tint group runs from 0x0051 to 0x0058.
     */
    public static final int NXcolorBlueTintControlDisabledTheme4                    = 0x7f060052;
    /**
     * Tint entries use Theme3 and Theme4 suffixes, while the ordinal groups use Compat, Theme3 and
     * Theme5. The suffix sets differ by group, so a suffix valid in one group cannot be assumed in
     * another.
     */
    public static final int NXcolorBlueTintLightNormal                              = 0x7f060053;
    public static final int NXcolorBlueTintLightNormalTheme3                        = 0x7f060054;
    public static final int NXcolorBlueTintLightNormalTheme4                        = 0x7f060055;
    /**
     * Each tint role lists its unsuffixed name first, because that name is a prefix of its Theme3
     * and Theme4 forms. Here that gives 0x0056, 0x0057 and 0x0058. The last of these is the last
     * Blue id: 78 ordinal ids plus eight tint ids make Blue's 86.
     */
    public static final int NXcolorBlueTintLightPressed                             = 0x7f060056;
    public static final int NXcolorBlueTintLightPressedTheme3                       = 0x7f060057;
    public static final int NXcolorBlueTintLightPressedTheme4                       = 0x7f060058;
    /**
     * Green repeats the Blue layout exactly, offset by 0x56 ids. Blue First BarDisabledColorCompat
     * is 0x0003, and Green's is 0x0059.
     */
    public static final int NXcolorGreenFirstBarDisabledColorCompat                 = 0x7f060059;
    /**
     * Green sorts after Blue because 'G' (0x47) is above 'B' (0x42). The 0x56 offset equals Blue's
     * full span from 0x0003 to 0x0058: 24 ids for First, 18 each for Fourth, Second and Third, and
     * 8 for the tint group, which adds up to 86.
     */
    public static final int NXcolorGreenFirstBarDisabledColorCompatTheme3           = 0x7f06005a;
    public static final int NXcolorGreenFirstBarDisabledColorTheme3                 = 0x7f06005b;
    public static final int NXcolorGreenFirstBarDisabledColorTheme5                 = 0x7f06005c;
    public static final int NXcolorGreenFirstLightNormalCompat                      = 0x7f06005d;
    public static final int NXcolorGreenFirstLightNormalCompatTheme3                = 0x7f06005e;
    public static final int NXcolorGreenFirstLightNormalTheme3                      = 0x7f06005f;
    public static final int NXcolorGreenFirstLightNormalTheme5                      = 0x7f060060;
    public static final int NXcolorGreenFirstLightPressedCompat                     = 0x7f060061;
    public static final int NXcolorGreenFirstLightPressedCompatTheme3               = 0x7f060062;
    public static final int NXcolorGreenFirstLightPressedTheme3                     = 0x7f060063;
    public static final int NXcolorGreenFirstLightPressedTheme5                     = 0x7f060064;
    public static final int NXcolorGreenFirstNormalCompat                           = 0x7f060065;
    public static final int NXcolorGreenFirstNormalCompatTheme3                     = 0x7f060066;
    public static final int NXcolorGreenFirstNormalTheme3                           = 0x7f060067;
    public static final int NXcolorGreenFirstNormalTheme5                           = 0x7f060068;
    public static final int NXcolorGreenFirstPressedCompat                          = 0x7f060069;
    public static final int NXcolorGreenFirstPressedCompatTheme3                    = 0x7f06006a;
    public static final int NXcolorGreenFirstPressedTheme3                          = 0x7f06006b;
    public static final int NXcolorGreenFirstPressedTheme5                          = 0x7f06006c;
    public static final int NXcolorGreenFirstTextHighLightCompat                    = 0x7f06006d;
    public static final int NXcolorGreenFirstTextHighLightCompatTheme3              = 0x7f06006e;
    public static final int NXcolorGreenFirstTextHighLightTheme3                    = 0x7f06006f;
    public static final int NXcolorGreenFirstTextHighLightTheme5                    = 0x7f060070;
    /**
     * Green Fourth begins 24 ids after Green First, at 0x0059 plus 0x18, which is 0x0071. From
     * here the role stride is three again, as in Blue Fourth.
     */
    public static final int NXcolorGreenFourthBarDisabledColorCompat                = 0x7f060071;
    public static final int NXcolorGreenFourthBarDisabledColorCompatTheme3          = 0x7f060072;
    public static final int NXcolorGreenFourthBarDisabledColorTheme3                = 0x7f060073;
    public static final int NXcolorGreenFourthLightNormalCompat                     = 0x7f060074;
    public static final int NXcolorGreenFourthLightNormalCompatTheme3               = 0x7f060075;
    public static final int NXcolorGreenFourthLightNormalTheme3                     = 0x7f060076;
    public static final int NXcolorGreenFourthLightPressedCompat                    = 0x7f060077;
    public static final int NXcolorGreenFourthLightPressedCompatTheme3              = 0x7f060078;
    public static final int NXcolorGreenFourthLightPressedTheme3                    = 0x7f060079;
    public static final int NXcolorGreenFourthNormalCompat                          = 0x7f06007a;
    public static final int NXcolorGreenFourthNormalCompatTheme3                    = 0x7f06007b;
    public static final int NXcolorGreenFourthNormalTheme3                          = 0x7f06007c;
    public static final int NXcolorGreenFourthPressedCompat                         = 0x7f06007d;
    public static final int NXcolorGreenFourthPressedCompatTheme3                   = 0x7f06007e;
    public static final int NXcolorGreenFourthPressedTheme3                         = 0x7f06007f;
    public static final int NXcolorGreenFourthTextHighLightCompat                   = 0x7f060080;
    public static final int NXcolorGreenFourthTextHighLightCompatTheme3             = 0x7f060081;
    public static final int NXcolorGreenFourthTextHighLightTheme3                   = 0x7f060082;
    /**
     * Green Second begins 18 ids after Green Fourth: 0x0071 plus 0x12 is 0x0083. That also equals
     * Blue Second at 0x002d plus the 0x56 offset.
     */
    public static final int NXcolorGreenSecondBarDisabledColorCompat                = 0x7f060083;
    public static final int NXcolorGreenSecondBarDisabledColorCompatTheme3          = 0x7f060084;
    public static final int NXcolorGreenSecondBarDisabledColorTheme3                = 0x7f060085;
    public static final int NXcolorGreenSecondLightNormalCompat                     = 0x7f060086;
    public static final int NXcolorGreenSecondLightNormalCompatTheme3               = 0x7f060087;
    public static final int NXcolorGreenSecondLightNormalTheme3                     = 0x7f060088;
    public static final int NXcolorGreenSecondLightPressedCompat                    = 0x7f060089;
    public static final int NXcolorGreenSecondLightPressedCompatTheme3              = 0x7f06008a;
    public static final int NXcolorGreenSecondLightPressedTheme3                    = 0x7f06008b;
    public static final int NXcolorGreenSecondNormalCompat                          = 0x7f06008c;
    public static final int NXcolorGreenSecondNormalCompatTheme3                    = 0x7f06008d;
    public static final int NXcolorGreenSecondNormalTheme3                          = 0x7f06008e;
    public static final int NXcolorGreenSecondPressedCompat                         = 0x7f06008f;
    public static final int NXcolorGreenSecondPressedCompatTheme3                   = 0x7f060090;
    public static final int NXcolorGreenSecondPressedTheme3                         = 0x7f060091;
    public static final int NXcolorGreenSecondTextHighLightCompat                   = 0x7f060092;
    public static final int NXcolorGreenSecondTextHighLightCompatTheme3             = 0x7f060093;
    public static final int NXcolorGreenSecondTextHighLightTheme3                   = 0x7f060094;
    /**
     * Green Third starts at 0x0095, which is 0x0083 plus 0x12 and also Blue Third's 0x003f plus
     * 0x56. Up to this point the ordinal blocks of the two hues line up one for one.
     */
    public static final int NXcolorGreenThirdBarDisabledColorCompat                 = 0x7f060095;
    public static final int NXcolorGreenThirdBarDisabledColorCompatTheme3           = 0x7f060096;
    public static final int NXcolorGreenThirdBarDisabledColorTheme3                 = 0x7f060097;
    public static final int NXcolorGreenThirdLightNormalCompat                      = 0x7f060098;
    public static final int NXcolorGreenThirdLightNormalCompatTheme3                = 0x7f060099;
    public static final int NXcolorGreenThirdLightNormalTheme3                      = 0x7f06009a;
    public static final int NXcolorGreenThirdLightPressedCompat                     = 0x7f06009b;
    public static final int NXcolorGreenThirdLightPressedCompatTheme3               = 0x7f06009c;
    public static final int NXcolorGreenThirdLightPressedTheme3                     = 0x7f06009d;
    public static final int NXcolorGreenThirdNormalCompat                           = 0x7f06009e;
    public static final int NXcolorGreenThirdNormalCompatTheme3                     = 0x7f06009f;
    public static final int NXcolorGreenThirdNormalTheme3                           = 0x7f0600a0;
    public static final int NXcolorGreenThirdPressedCompat                          = 0x7f0600a1;
    public static final int NXcolorGreenThirdPressedCompatTheme3                    = 0x7f0600a2;
    public static final int NXcolorGreenThirdPressedTheme3                          = 0x7f0600a3;
    public static final int NXcolorGreenThirdTextHighLightCompat                    = 0x7f0600a4;
    public static final int NXcolorGreenThirdTextHighLightCompatTheme3              = 0x7f0600a5;
    public static final int NXcolorGreenThirdTextHighLightTheme3                    = 0x7f0600a6;
    /**
     * Unlike Blue, Green has an unsuffixed TintControlDisabled. That gives it nine tint entries,
     * 0x00a7 to 0x00af, against Blue's eight.
     */
    public static final int NXcolorGreenTintControlDisabled                         = 0x7f0600a7;
    public static final int NXcolorGreenTintControlDisabledTheme3                   = 0x7f0600a8;
    public static final int NXcolorGreenTintControlDisabledTheme4                   = 0x7f0600a9;
    /**
     * LightNormal follows the three ControlDisabled forms, so it starts at 0x00aa. Blue
     * TintLightNormal at 0x0053 plus 0x56 would give 0x00a9, so the shared offset no longer holds
     * inside the tint group, where Green has one more id.
     */
    public static final int NXcolorGreenTintLightNormal                             = 0x7f0600aa;
    public static final int NXcolorGreenTintLightNormalTheme3                       = 0x7f0600ab;
    public static final int NXcolorGreenTintLightNormalTheme4                       = 0x7f0600ac;
    public static final int NXcolorGreenTintLightPressed                            = 0x7f0600ad;
    public static final int NXcolorGreenTintLightPressedTheme3                      = 0x7f0600ae;
    /**
     * 0x00af closes Green, which spans 0x0059 to 0x00af, or 87 ids. Orange therefore starts 0x57
     * after Green's first id, not 0x56, so no single offset maps one hue onto the next.
     */
    public static final int NXcolorGreenTintLightPressedTheme4                      = 0x7f0600af;
    /**
     * Orange follows the same First, Fourth, Second, Third order. Its First group also has the
     * extra Theme5 entries, spanning 0x00b0 to 0x00c7.
     */
    public static final int NXcolorOrangeFirstBarDisabledColorCompat                = 0x7f0600b0;
    /**
     * Orange follows Green because 'O' (0x4F) is above 'G' (0x47). Its First block keeps the
     * four-form stride: BarDisabledColor at 0x00b0, LightNormal at 0x00b4, LightPressed at 0x00b8,
     * Normal at 0x00bc, Pressed at 0x00c0 and TextHighLight at 0x00c4.
     */
    public static final int NXcolorOrangeFirstBarDisabledColorCompatTheme3          = 0x7f0600b1;
    public static final int NXcolorOrangeFirstBarDisabledColorTheme3                = 0x7f0600b2;
    public static final int NXcolorOrangeFirstBarDisabledColorTheme5                = 0x7f0600b3;
    public static final int NXcolorOrangeFirstLightNormalCompat                     = 0x7f0600b4;
    public static final int NXcolorOrangeFirstLightNormalCompatTheme3               = 0x7f0600b5;
    public static final int NXcolorOrangeFirstLightNormalTheme3                     = 0x7f0600b6;
    public static final int NXcolorOrangeFirstLightNormalTheme5                     = 0x7f0600b7;
    public static final int NXcolorOrangeFirstLightPressedCompat                    = 0x7f0600b8;
    public static final int NXcolorOrangeFirstLightPressedCompatTheme3              = 0x7f0600b9;
    public static final int NXcolorOrangeFirstLightPressedTheme3                    = 0x7f0600ba;
    public static final int NXcolorOrangeFirstLightPressedTheme5                    = 0x7f0600bb;
    public static final int NXcolorOrangeFirstNormalCompat                          = 0x7f0600bc;
    public static final int NXcolorOrangeFirstNormalCompatTheme3                    = 0x7f0600bd;
    public static final int NXcolorOrangeFirstNormalTheme3                          = 0x7f0600be;
    public static final int NXcolorOrangeFirstNormalTheme5                          = 0x7f0600bf;
    public static final int NXcolorOrangeFirstPressedCompat                         = 0x7f0600c0;
    public static final int NXcolorOrangeFirstPressedCompatTheme3                   = 0x7f0600c1;
    public static final int NXcolorOrangeFirstPressedTheme3                         = 0x7f0600c2;
    public static final int NXcolorOrangeFirstPressedTheme5                         = 0x7f0600c3;
    public static final int NXcolorOrangeFirstTextHighLightCompat                   = 0x7f0600c4;
    public static final int NXcolorOrangeFirstTextHighLightCompatTheme3             = 0x7f0600c5;
    public static final int NXcolorOrangeFirstTextHighLightTheme3                   = 0x7f0600c6;
    public static final int NXcolorOrangeFirstTextHighLightTheme5                   = 0x7f0600c7;
    /**
     * Orange Fourth opens at 0x00c8, which is 24 ids after 0x00b0. Its roles have no Theme5 form,
     * so the stride is three, and the block ends at 0x00d9.
     */
    public static final int NXcolorOrangeFourthBarDisabledColorCompat               = 0x7f0600c8;
    public static final int NXcolorOrangeFourthBarDisabledColorCompatTheme3         = 0x7f0600c9;
    public static final int NXcolorOrangeFourthBarDisabledColorTheme3               = 0x7f0600ca;
    public static final int NXcolorOrangeFourthLightNormalCompat                    = 0x7f0600cb;
    public static final int NXcolorOrangeFourthLightNormalCompatTheme3              = 0x7f0600cc;
    public static final int NXcolorOrangeFourthLightNormalTheme3                    = 0x7f0600cd;
    public static final int NXcolorOrangeFourthLightPressedCompat                   = 0x7f0600ce;
    public static final int NXcolorOrangeFourthLightPressedCompatTheme3             = 0x7f0600cf;
    public static final int NXcolorOrangeFourthLightPressedTheme3                   = 0x7f0600d0;
    public static final int NXcolorOrangeFourthNormalCompat                         = 0x7f0600d1;
    public static final int NXcolorOrangeFourthNormalCompatTheme3                   = 0x7f0600d2;
    public static final int NXcolorOrangeFourthNormalTheme3                         = 0x7f0600d3;
    public static final int NXcolorOrangeFourthPressedCompat                        = 0x7f0600d4;
    public static final int NXcolorOrangeFourthPressedCompatTheme3                  = 0x7f0600d5;
    public static final int NXcolorOrangeFourthPressedTheme3                        = 0x7f0600d6;
    public static final int NXcolorOrangeFourthTextHighLightCompat                  = 0x7f0600d7;
    public static final int NXcolorOrangeFourthTextHighLightCompatTheme3            = 0x7f0600d8;
    public static final int NXcolorOrangeFourthTextHighLightTheme3                  = 0x7f0600d9;
    /**
     * Orange Second starts at 0x00c8 plus 0x12, which is 0x00da, and runs through 0x00eb with the
     * same three-form stride.
     */
    public static final int NXcolorOrangeSecondBarDisabledColorCompat               = 0x7f0600da;
    public static final int NXcolorOrangeSecondBarDisabledColorCompatTheme3         = 0x7f0600db;
    public static final int NXcolorOrangeSecondBarDisabledColorTheme3               = 0x7f0600dc;
    public static final int NXcolorOrangeSecondLightNormalCompat                    = 0x7f0600dd;
    public static final int NXcolorOrangeSecondLightNormalCompatTheme3              = 0x7f0600de;
    public static final int NXcolorOrangeSecondLightNormalTheme3                    = 0x7f0600df;
    public static final int NXcolorOrangeSecondLightPressedCompat                   = 0x7f0600e0;
    public static final int NXcolorOrangeSecondLightPressedCompatTheme3             = 0x7f0600e1;
    public static final int NXcolorOrangeSecondLightPressedTheme3                   = 0x7f0600e2;
    public static final int NXcolorOrangeSecondNormalCompat                         = 0x7f0600e3;
    public static final int NXcolorOrangeSecondNormalCompatTheme3                   = 0x7f0600e4;
    public static final int NXcolorOrangeSecondNormalTheme3                         = 0x7f0600e5;
    public static final int NXcolorOrangeSecondPressedCompat                        = 0x7f0600e6;
    public static final int NXcolorOrangeSecondPressedCompatTheme3                  = 0x7f0600e7;
    public static final int NXcolorOrangeSecondPressedTheme3                        = 0x7f0600e8;
    public static final int NXcolorOrangeSecondTextHighLightCompat                  = 0x7f0600e9;
    public static final int NXcolorOrangeSecondTextHighLightCompatTheme3            = 0x7f0600ea;
    public static final int NXcolorOrangeSecondTextHighLightTheme3                  = 0x7f0600eb;
    /**
     * Orange Third begins at 0x00da plus 0x12, or 0x00ec. Its BarDisabledColor, LightNormal,
     * LightPressed and Normal roles take 0x00ec through 0x00f7, three ids each.
     */
    public static final int NXcolorOrangeThirdBarDisabledColorCompat                = 0x7f0600ec;
    public static final int NXcolorOrangeThirdBarDisabledColorCompatTheme3          = 0x7f0600ed;
    public static final int NXcolorOrangeThirdBarDisabledColorTheme3                = 0x7f0600ee;
    public static final int NXcolorOrangeThirdLightNormalCompat                     = 0x7f0600ef;
    public static final int NXcolorOrangeThirdLightNormalCompatTheme3               = 0x7f0600f0;
    public static final int NXcolorOrangeThirdLightNormalTheme3                     = 0x7f0600f1;
    public static final int NXcolorOrangeThirdLightPressedCompat                    = 0x7f0600f2;
    public static final int NXcolorOrangeThirdLightPressedCompatTheme3              = 0x7f0600f3;
    public static final int NXcolorOrangeThirdLightPressedTheme3                    = 0x7f0600f4;
    /**
     * Normal is role index 3, and with a stride of three its Compat id is 0x00ec plus 9, which is
     * 0x00f5. Its CompatTheme3 and Theme3 forms follow at 0x00f6 and 0x00f7.
     */
    public static final int NXcolorOrangeThirdNormalCompat                          = 0x7f0600f5;
    public static final int NXcolorOrangeThirdNormalCompatTheme3                    = 0x7f0600f6;
    /**
     * This is the highest index in the class, 0xf7, which means 248 entries from 0x0000.
     */
    public static final int NXcolorOrangeThirdNormalTheme3                          = 0x7f0600f7;
/**
 * Every field here is a compile-time constant, so javac copies each value into any class that
 * reads it rather than reading this class at run time. A changed value only takes effect in
 * callers that are recompiled against it. Because the values are constants, they can also serve as
 * case labels in a switch. Each value uses the Android resource ID layout: the top byte is the
 * package, the next byte is the type, and the low 16 bits are the entry. Every entry here shares
 * the top two bytes, 0x7f06. The top byte is 0x7f, which is below 0x80, so the int sign bit is
 * clear and every ID is positive.
 */
    /**
     * Worked split: 0x7f0601f4 is package byte 0x7f, type byte 0x06 and entry 0x01f4, which is
     * 500. From here on, each following field is exactly one more than the one before, with no
     * gaps. The fields are in ASCII order of name.
     */
    public static final int NXcolorSkyBlueFirstNormalTheme5=0x7f0601f4;
    /**
     * SkyBlue comes after Orange because 'S' (0x53) is above 'O' (0x4F). The value just above is
     * 0x7f0601f4, and the Orange field before it is 0x7f0600f7, a jump of 253. Stepping from one
     * hue's ids therefore never reaches another's. Pressed opens at 0x01f5 with the four-form
     * First stride.
     */
    public static final int NXcolorSkyBlueFirstPressedCompat=0x7f0601f5;
    public static final int NXcolorSkyBlueFirstPressedCompatTheme3=0x7f0601f6;
    public static final int NXcolorSkyBlueFirstPressedTheme3=0x7f0601f7;
    /**
     * In this file, Theme5 variants appear only in the SkyBlueFirst and YellowFirst groups. Code
     * that builds a name by adding "Theme5" to another group will find no such field.
     */
    public static final int NXcolorSkyBlueFirstPressedTheme5=0x7f0601f8;
    /**
     * TextHighLight follows Pressed by four ids, 0x01f9 after 0x01f5, and its Theme5 form at
     * 0x01fc is the last SkyBlue First id.
     */
    public static final int NXcolorSkyBlueFirstTextHighLightCompat=0x7f0601f9;
    public static final int NXcolorSkyBlueFirstTextHighLightCompatTheme3=0x7f0601fa;
    public static final int NXcolorSkyBlueFirstTextHighLightTheme3=0x7f0601fb;
    public static final int NXcolorSkyBlueFirstTextHighLightTheme5=0x7f0601fc;
    /**
     * Each SkyBlueFourth, Second and Third role comes in three forms: Compat, CompatTheme3 and
     * Theme3. There is no form without a suffix and no Theme5 form.
     */
    public static final int NXcolorSkyBlueFourthBarDisabledColorCompat=0x7f0601fd;
    /**
     * SkyBlue Fourth begins at 0x01fd and steps by three per role: LightNormal at 0x0200,
     * LightPressed at 0x0203, Normal at 0x0206, Pressed at 0x0209 and TextHighLight at 0x020c. The
     * low hex digits roll over from 0x01ff to 0x0200 between the first two roles without any gap.
     */
    public static final int NXcolorSkyBlueFourthBarDisabledColorCompatTheme3=0x7f0601fe;
    public static final int NXcolorSkyBlueFourthBarDisabledColorTheme3=0x7f0601ff;
    public static final int NXcolorSkyBlueFourthLightNormalCompat=0x7f060200;
    public static final int NXcolorSkyBlueFourthLightNormalCompatTheme3=0x7f060201;
    public static final int NXcolorSkyBlueFourthLightNormalTheme3=0x7f060202;
    public static final int NXcolorSkyBlueFourthLightPressedCompat=0x7f060203;
    public static final int NXcolorSkyBlueFourthLightPressedCompatTheme3=0x7f060204;
    public static final int NXcolorSkyBlueFourthLightPressedTheme3=0x7f060205;
    public static final int NXcolorSkyBlueFourthNormalCompat=0x7f060206;
    public static final int NXcolorSkyBlueFourthNormalCompatTheme3=0x7f060207;
    public static final int NXcolorSkyBlueFourthNormalTheme3=0x7f060208;
    public static final int NXcolorSkyBlueFourthPressedCompat=0x7f060209;
    public static final int NXcolorSkyBlueFourthPressedCompatTheme3=0x7f06020a;
    public static final int NXcolorSkyBlueFourthPressedTheme3=0x7f06020b;
    public static final int NXcolorSkyBlueFourthTextHighLightCompat=0x7f06020c;
    public static final int NXcolorSkyBlueFourthTextHighLightCompatTheme3=0x7f06020d;
    public static final int NXcolorSkyBlueFourthTextHighLightTheme3=0x7f06020e;
    /**
     * SkyBlue Second starts at 0x01fd plus 0x12, which is 0x020f, just as Second follows Fourth by
     * 18 ids in the other hues.
     */
    public static final int NXcolorSkyBlueSecondBarDisabledColorCompat=0x7f06020f;
    public static final int NXcolorSkyBlueSecondBarDisabledColorCompatTheme3=0x7f060210;
    public static final int NXcolorSkyBlueSecondBarDisabledColorTheme3=0x7f060211;
    public static final int NXcolorSkyBlueSecondLightNormalCompat=0x7f060212;
    public static final int NXcolorSkyBlueSecondLightNormalCompatTheme3=0x7f060213;
    public static final int NXcolorSkyBlueSecondLightNormalTheme3=0x7f060214;
    public static final int NXcolorSkyBlueSecondLightPressedCompat=0x7f060215;
    public static final int NXcolorSkyBlueSecondLightPressedCompatTheme3=0x7f060216;
    public static final int NXcolorSkyBlueSecondLightPressedTheme3=0x7f060217;
    public static final int NXcolorSkyBlueSecondNormalCompat=0x7f060218;
    public static final int NXcolorSkyBlueSecondNormalCompatTheme3=0x7f060219;
    public static final int NXcolorSkyBlueSecondNormalTheme3=0x7f06021a;
    public static final int NXcolorSkyBlueSecondPressedCompat=0x7f06021b;
    public static final int NXcolorSkyBlueSecondPressedCompatTheme3=0x7f06021c;
    public static final int NXcolorSkyBlueSecondPressedTheme3=0x7f06021d;
    public static final int NXcolorSkyBlueSecondTextHighLightCompat=0x7f06021e;
    public static final int NXcolorSkyBlueSecondTextHighLightCompatTheme3=0x7f06021f;
    public static final int NXcolorSkyBlueSecondTextHighLightTheme3=0x7f060220;
    /**
     * SkyBlue Third starts at 0x020f plus 0x12, or 0x0221, and closes at 0x0232, the last SkyBlue
     * id spelled with a capital B in this block.
     */
    public static final int NXcolorSkyBlueThirdBarDisabledColorCompat=0x7f060221;
    public static final int NXcolorSkyBlueThirdBarDisabledColorCompatTheme3=0x7f060222;
    public static final int NXcolorSkyBlueThirdBarDisabledColorTheme3=0x7f060223;
    public static final int NXcolorSkyBlueThirdLightNormalCompat=0x7f060224;
    public static final int NXcolorSkyBlueThirdLightNormalCompatTheme3=0x7f060225;
    public static final int NXcolorSkyBlueThirdLightNormalTheme3=0x7f060226;
    public static final int NXcolorSkyBlueThirdLightPressedCompat=0x7f060227;
    public static final int NXcolorSkyBlueThirdLightPressedCompatTheme3=0x7f060228;
    public static final int NXcolorSkyBlueThirdLightPressedTheme3=0x7f060229;
    public static final int NXcolorSkyBlueThirdNormalCompat=0x7f06022a;
    public static final int NXcolorSkyBlueThirdNormalCompatTheme3=0x7f06022b;
    public static final int NXcolorSkyBlueThirdNormalTheme3=0x7f06022c;
    public static final int NXcolorSkyBlueThirdPressedCompat=0x7f06022d;
    public static final int NXcolorSkyBlueThirdPressedCompatTheme3=0x7f06022e;
    public static final int NXcolorSkyBlueThirdPressedTheme3=0x7f06022f;
    public static final int NXcolorSkyBlueThirdTextHighLightCompat=0x7f060230;
    public static final int NXcolorSkyBlueThirdTextHighLightCompatTheme3=0x7f060231;
    public static final int NXcolorSkyBlueThirdTextHighLightTheme3=0x7f060232;
    /**
     * "Skyblue" with a lowercase b sorts after every "SkyBlue" name, because 'B' (0x42) comes
     * before 'b' (0x62) in ASCII. That is why these names sit after the SkyBlueThird group and not
     * beside the other SkyBlue names. Lookups by name are case-sensitive, so the two spellings are
     * separate resources.
     */
    public static final int NXcolorSkyblueTintControlDisabled=0x7f060233;
    /**
     * The lowercase-b tint group gives ControlDisabled all three forms, unsuffixed, Theme3 and
     * Theme4, from 0x0233 to 0x0235. Blue, by contrast, has only the two suffixed forms.
     */
    public static final int NXcolorSkyblueTintControlDisabledTheme3=0x7f060234;
    /**
     * Theme4 occurs only in the Tint groups, next to a form without a suffix and a Theme3 form.
     * The Tint groups have no Compat forms.
     */
    public static final int NXcolorSkyblueTintControlDisabledTheme4=0x7f060235;
    /**
     * LightNormal starts at 0x0236, three ids after ControlDisabled. The whole Skyblue tint group
     * spans 0x0233 to 0x023b, which is nine ids, the same count as Green's.
     */
    public static final int NXcolorSkyblueTintLightNormal=0x7f060236;
    public static final int NXcolorSkyblueTintLightNormalTheme3=0x7f060237;
    public static final int NXcolorSkyblueTintLightNormalTheme4=0x7f060238;
    public static final int NXcolorSkyblueTintLightPressed=0x7f060239;
    public static final int NXcolorSkyblueTintLightPressedTheme3=0x7f06023a;
    public static final int NXcolorSkyblueTintLightPressedTheme4=0x7f06023b;
    /**
     * Each YellowFirst role has four forms: Compat, CompatTheme3, Theme3 and Theme5. The other
     * Yellow groups below have only the first three.
     */
    public static final int NXcolorYellowFirstBarDisabledColorCompat=0x7f06023c;
    /**
     * Yellow comes last among the hues because 'Y' (0x59) is above the 'S' of Skyblue. The First
     * stride of four puts LightNormal at 0x0240, LightPressed at 0x0244, Normal at 0x0248, Pressed
     * at 0x024c and TextHighLight at 0x0250.
     */
    public static final int NXcolorYellowFirstBarDisabledColorCompatTheme3=0x7f06023d;
    public static final int NXcolorYellowFirstBarDisabledColorTheme3=0x7f06023e;
    public static final int NXcolorYellowFirstBarDisabledColorTheme5=0x7f06023f;
    public static final int NXcolorYellowFirstLightNormalCompat=0x7f060240;
    public static final int NXcolorYellowFirstLightNormalCompatTheme3=0x7f060241;
    public static final int NXcolorYellowFirstLightNormalTheme3=0x7f060242;
    public static final int NXcolorYellowFirstLightNormalTheme5=0x7f060243;
    public static final int NXcolorYellowFirstLightPressedCompat=0x7f060244;
    public static final int NXcolorYellowFirstLightPressedCompatTheme3=0x7f060245;
    public static final int NXcolorYellowFirstLightPressedTheme3=0x7f060246;
    public static final int NXcolorYellowFirstLightPressedTheme5=0x7f060247;
    public static final int NXcolorYellowFirstNormalCompat=0x7f060248;
    public static final int NXcolorYellowFirstNormalCompatTheme3=0x7f060249;
    public static final int NXcolorYellowFirstNormalTheme3=0x7f06024a;
    public static final int NXcolorYellowFirstNormalTheme5=0x7f06024b;
    public static final int NXcolorYellowFirstPressedCompat=0x7f06024c;
    public static final int NXcolorYellowFirstPressedCompatTheme3=0x7f06024d;
    public static final int NXcolorYellowFirstPressedTheme3=0x7f06024e;
    public static final int NXcolorYellowFirstPressedTheme5=0x7f06024f;
    public static final int NXcolorYellowFirstTextHighLightCompat=0x7f060250;
    public static final int NXcolorYellowFirstTextHighLightCompatTheme3=0x7f060251;
    public static final int NXcolorYellowFirstTextHighLightTheme3=0x7f060252;
    public static final int NXcolorYellowFirstTextHighLightTheme5=0x7f060253;
    /**
     * 0x7f060254 minus 0x7f06023c is 0x18, which is 24. That matches the four forms of each of the
     * six YellowFirst roles above.
     */
    public static final int NXcolorYellowFourthBarDisabledColorCompat=0x7f060254;
    public static final int NXcolorYellowFourthBarDisabledColorCompatTheme3=0x7f060255;
    public static final int NXcolorYellowFourthBarDisabledColorTheme3=0x7f060256;
    /**
     * Yellow Fourth uses the three-form stride from 0x0254. LightNormal is at 0x0257, then
     * LightPressed at 0x025a, Normal at 0x025d, Pressed at 0x0260 and TextHighLight at 0x0263.
     */
    public static final int NXcolorYellowFourthLightNormalCompat=0x7f060257;
    public static final int NXcolorYellowFourthLightNormalCompatTheme3=0x7f060258;
    public static final int NXcolorYellowFourthLightNormalTheme3=0x7f060259;
    public static final int NXcolorYellowFourthLightPressedCompat=0x7f06025a;
    public static final int NXcolorYellowFourthLightPressedCompatTheme3=0x7f06025b;
    public static final int NXcolorYellowFourthLightPressedTheme3=0x7f06025c;
    public static final int NXcolorYellowFourthNormalCompat=0x7f06025d;
    public static final int NXcolorYellowFourthNormalCompatTheme3=0x7f06025e;
    public static final int NXcolorYellowFourthNormalTheme3=0x7f06025f;
    public static final int NXcolorYellowFourthPressedCompat=0x7f060260;
    public static final int NXcolorYellowFourthPressedCompatTheme3=0x7f060261;
    public static final int NXcolorYellowFourthPressedTheme3=0x7f060262;
    public static final int NXcolorYellowFourthTextHighLightCompat=0x7f060263;
    public static final int NXcolorYellowFourthTextHighLightCompatTheme3=0x7f060264;
    public static final int NXcolorYellowFourthTextHighLightTheme3=0x7f060265;
    /**
     * Yellow Second starts at 0x0254 plus 0x12, which is 0x0266. It is the same 18-id block that
     * follows Fourth in every other hue.
     */
    public static final int NXcolorYellowSecondBarDisabledColorCompat=0x7f060266;
    public static final int NXcolorYellowSecondBarDisabledColorCompatTheme3=0x7f060267;
    public static final int NXcolorYellowSecondBarDisabledColorTheme3=0x7f060268;
    public static final int NXcolorYellowSecondLightNormalCompat=0x7f060269;
    public static final int NXcolorYellowSecondLightNormalCompatTheme3=0x7f06026a;
    public static final int NXcolorYellowSecondLightNormalTheme3=0x7f06026b;
    public static final int NXcolorYellowSecondLightPressedCompat=0x7f06026c;
    public static final int NXcolorYellowSecondLightPressedCompatTheme3=0x7f06026d;
    public static final int NXcolorYellowSecondLightPressedTheme3=0x7f06026e;
    public static final int NXcolorYellowSecondNormalCompat=0x7f06026f;
    public static final int NXcolorYellowSecondNormalCompatTheme3=0x7f060270;
    public static final int NXcolorYellowSecondNormalTheme3=0x7f060271;
    public static final int NXcolorYellowSecondPressedCompat=0x7f060272;
    public static final int NXcolorYellowSecondPressedCompatTheme3=0x7f060273;
    public static final int NXcolorYellowSecondPressedTheme3=0x7f060274;
    public static final int NXcolorYellowSecondTextHighLightCompat=0x7f060275;
    public static final int NXcolorYellowSecondTextHighLightCompatTheme3=0x7f060276;
    public static final int NXcolorYellowSecondTextHighLightTheme3=0x7f060277;
    /**
     * Yellow Third starts at 0x0266 plus 0x12, which is 0x0278, and ends at 0x0289, right before
     * the tint group.
     */
    public static final int NXcolorYellowThirdBarDisabledColorCompat=0x7f060278;
    public static final int NXcolorYellowThirdBarDisabledColorCompatTheme3=0x7f060279;
    public static final int NXcolorYellowThirdBarDisabledColorTheme3=0x7f06027a;
    public static final int NXcolorYellowThirdLightNormalCompat=0x7f06027b;
    public static final int NXcolorYellowThirdLightNormalCompatTheme3=0x7f06027c;
    public static final int NXcolorYellowThirdLightNormalTheme3=0x7f06027d;
    public static final int NXcolorYellowThirdLightPressedCompat=0x7f06027e;
    public static final int NXcolorYellowThirdLightPressedCompatTheme3=0x7f06027f;
    public static final int NXcolorYellowThirdLightPressedTheme3=0x7f060280;
    public static final int NXcolorYellowThirdNormalCompat=0x7f060281;
    public static final int NXcolorYellowThirdNormalCompatTheme3=0x7f060282;
    public static final int NXcolorYellowThirdNormalTheme3=0x7f060283;
    public static final int NXcolorYellowThirdPressedCompat=0x7f060284;
    public static final int NXcolorYellowThirdPressedCompatTheme3=0x7f060285;
    public static final int NXcolorYellowThirdPressedTheme3=0x7f060286;
    public static final int NXcolorYellowThirdTextHighLightCompat=0x7f060287;
    public static final int NXcolorYellowThirdTextHighLightCompatTheme3=0x7f060288;
    public static final int NXcolorYellowThirdTextHighLightTheme3=0x7f060289;
    /**
     * The Yellow tint group has nine ids, 0x028a to 0x0292, with an unsuffixed ControlDisabled as
     * in Green and Skyblue. That makes Yellow's whole span, 0x023c to 0x0292, 87 ids, matching
     * Green.
     */
    public static final int NXcolorYellowTintControlDisabled=0x7f06028a;
    public static final int NXcolorYellowTintControlDisabledTheme3=0x7f06028b;
    public static final int NXcolorYellowTintControlDisabledTheme4=0x7f06028c;
    public static final int NXcolorYellowTintLightNormal=0x7f06028d;
    public static final int NXcolorYellowTintLightNormalTheme3=0x7f06028e;
    public static final int NXcolorYellowTintLightNormalTheme4=0x7f06028f;
    public static final int NXcolorYellowTintLightPressed=0x7f060290;
    public static final int NXcolorYellowTintLightPressedTheme3=0x7f060291;
    public static final int NXcolorYellowTintLightPressedTheme4=0x7f060292;
    /**
     * The underscore names start here because '_' (0x5F) sorts after the uppercase 'Y' (0x59) in
     * "NXcolorYellow". It sorts before lowercase letters, which is why "NXds" follows.
     */
    public static final int NXcolor_actionbar_hint_text_color=0x7f060293;
    /**
     * actionbar sorts first among the underscore names because "ac" is below "ap". Outside the
     * search view entries further on, each name in this run is a single resource with no Compat or
     * theme3 companion.
     */
    public static final int NXcolor_appbarlayout_default_bg=0x7f060294;
    /**
     * The borderless button entries are ordered by the word after button_: padding, solid, text.
     * Within solid, disabled precedes normal because 'd' is below 'n'. text_color precedes
     * text_color_disabled because a prefix sorts first.
     */
    public static final int NXcolor_borderless_button_padding_color_normal=0x7f060295;
    public static final int NXcolor_borderless_button_solid_color_disabled=0x7f060296;
    public static final int NXcolor_borderless_button_solid_color_normal=0x7f060297;
    public static final int NXcolor_borderless_button_text_color=0x7f060298;
    public static final int NXcolor_borderless_button_text_color_disabled=0x7f060299;
    /**
     * btn_ sorts after borderless_ because the 'o' in "bo" is below the 't' in "bt". The default
     * and stress text entries each come as disabled, normal and pressed, ordered by 'd', 'n' and
     * 'p'.
     */
    public static final int NXcolor_btn_default_text_disabled_color=0x7f06029a;
    public static final int NXcolor_btn_default_text_normal_color=0x7f06029b;
    public static final int NXcolor_btn_default_text_pressed_color=0x7f06029c;
    /**
     * btn_drawable falls between btn_default and btn_stress: "de" is below "dr", and 'd' is below
     * 's'. It has only a disabled form.
     */
    public static final int NXcolor_btn_drawable_color_disabled=0x7f06029d;
    public static final int NXcolor_btn_stress_text_disabled_color=0x7f06029e;
    public static final int NXcolor_btn_stress_text_normal_color=0x7f06029f;
    public static final int NXcolor_btn_stress_text_pressed_color=0x7f0602a0;
    /**
     * In these names the state comes after color, as in btn_text_color_disabled. The default and
     * stress names above place it before color, as in btn_default_text_disabled_color. Neither
     * pattern can be built from the other.
     */
    public static final int NXcolor_btn_text_color_disabled=0x7f0602a1;
    public static final int NXcolor_btn_text_color_normal=0x7f0602a2;
    public static final int NXcolor_btn_text_color_pressed=0x7f0602a3;
    /**
     * Field names must match the resource names character for character. Renaming a field here
     * without renaming the resource breaks lookups by name.
     */
    public static final int NXcolor_loading_view_backgroud_circle_default_color=0x7f0602a4;
    /**
     * loading_view_default_color follows the circle entry because 'b' is below 'd'. Both are
     * single ids with no dark or theme form in this class.
     */
    public static final int NXcolor_loading_view_default_color=0x7f0602a5;
    /**
     * navigation_default_bg, navigation_divider and the three navigation_tool states sort by "de",
     * "di", then "t". The tool states run disabled, normal, pressed at 0x02a8 to 0x02aa.
     */
    public static final int NXcolor_navigation_default_bg=0x7f0602a6;
    public static final int NXcolor_navigation_divider=0x7f0602a7;
    public static final int NXcolor_navigation_tool_disabled_color=0x7f0602a8;
    public static final int NXcolor_navigation_tool_normal_color=0x7f0602a9;
    public static final int NXcolor_navigation_tool_pressed_color=0x7f0602aa;
    /**
     * The preference entries pair bg_normal with bg_press, which ends in press rather than
     * pressed, and category_divider with category_title. Lookups need each name exactly as it
     * appears.
     */
    public static final int NXcolor_preference_bg_normal=0x7f0602ab;
    public static final int NXcolor_preference_bg_press=0x7f0602ac;
    public static final int NXcolor_preference_category_divider=0x7f0602ad;
    public static final int NXcolor_preference_category_title=0x7f0602ae;
    /**
     * sau_dialog sorts before search_view because 'a' is below 'e', and search_view follows as the
     * start of the only run here with _theme3 forms.
     */
    public static final int NXcolor_sau_dialog_appinfo_color=0x7f0602af;
    public static final int NXcolor_search_view_bg_color=0x7f0602b0;
    /**
     * This group marks its variant with a lowercase "_theme3" suffix, while the camel-case groups
     * above use "Theme3". Code that derives names must use the form each group actually has.
     */
    public static final int NXcolor_search_view_bg_color_theme3=0x7f0602b1;
    /**
     * Each search view name has a plain form directly followed by its _theme3 form, because the
     * plain name is a prefix of it. bg_color takes 0x02b0 and 0x02b1, hint_color 0x02b2 and
     * 0x02b3, and input_text_color 0x02b4 and 0x02b5.
     */
    public static final int NXcolor_search_view_hint_color=0x7f0602b2;
    public static final int NXcolor_search_view_hint_color_theme3=0x7f0602b3;
    public static final int NXcolor_search_view_input_text_color=0x7f0602b4;
    public static final int NXcolor_search_view_input_text_color_theme3=0x7f0602b5;
    public static final int NXcolor_search_view_normal_hint_color=0x7f0602b6;
    /**
     * Here "_disable" comes before "_theme3", so the combined name ends in "_disable_theme3" and
     * not "_theme3_disable".
     */
    public static final int NXcolor_search_view_normal_hint_color_disable=0x7f0602b7;
    public static final int NXcolor_search_view_normal_hint_color_disable_theme3=0x7f0602b8;
    /**
     * normal_hint_color_theme3 comes after both _disable entries because 'd' (0x64) is below 't'
     * (0x74). So this theme3 form is not next to its plain name at 0x02b6.
     */
    public static final int NXcolor_search_view_normal_hint_color_theme3=0x7f0602b9;
    public static final int NXcolor_search_view_search_background=0x7f0602ba;
    public static final int NXcolor_search_view_search_background_theme3=0x7f0602bb;
    /**
     * seek_intent sorts before select_prefernce because "see" is below "sel". prefernce is part of
     * these two names exactly as it appears.
     */
    public static final int NXcolor_seek_intent_second_bar_background_color=0x7f0602bc;
    public static final int NXcolor_select_prefernce_default_tv_color=0x7f0602bd;
    public static final int NXcolor_select_prefernce_focus_tv_color=0x7f0602be;
    public static final int NXcolor_slide_selector_color_listview_bg=0x7f0602bf;
    /**
     * tab_text, tool_navigation and the toolbar entries follow slide_selector by their first
     * letters. tool_ sorts before toolbar_ because '_' (0x5F) is below 'b' (0x62).
     */
    public static final int NXcolor_tab_text_normal_color=0x7f0602c0;
    public static final int NXcolor_tool_navigation_item_bg_color=0x7f0602c1;
    public static final int NXcolor_toolbar_item_bg_color=0x7f0602c2;
    /**
     * The toolbar text colors run large_title, subtitle, title, by 'l', 's' and 't'. So
     * title_text_color, at 0x02c5, ends the NXcolor_ run of 51 ids that began at 0x0293.
     */
    public static final int NXcolor_toolbar_large_title_text_color=0x7f0602c3;
    public static final int NXcolor_toolbar_subtitle_text_color=0x7f0602c4;
    public static final int NXcolor_toolbar_title_text_color=0x7f0602c5;
    /**
     * Each prefix after "NXcolor" ("NXds", "NXnearbutton", "NXsupport", "NXswitch") keeps the same
     * consecutive numbering. The ASCII order of the full name, not the prefix, sets each position.
     */
    public static final int NXds_list_bg=0x7f0602c6;
    /**
     * The NXnearbutton entries sort disable_background, disable_textcolor, then
     * white_disable_textcolor: 'b' comes before 't', then 'd' before 'w'.
     */
    public static final int NXnearbutton_disable_background=0x7f0602c7;
    public static final int NXnearbutton_disable_textcolor=0x7f0602c8;
    public static final int NXnearbutton_white_disable_textcolor=0x7f0602c9;
    /**
     * Light and dark forms are separate fields with separate IDs. This file has no rule that pairs
     * them, so each one must be referenced on its own.
     */
    public static final int NXsupport_background_material_light=0x7f0602ca;
    /**
     * Where a NXsupport role has both forms, _dark precedes _light because 'd' is below 'l'. Each
     * such pair takes two neighbouring ids, as with bright_foreground_disabled at 0x02cb and
     * 0x02cc.
     */
    public static final int NXsupport_bright_foreground_disabled_material_dark=0x7f0602cb;
    public static final int NXsupport_bright_foreground_disabled_material_light=0x7f0602cc;
    public static final int NXsupport_bright_foreground_material_dark=0x7f0602cd;
    public static final int NXsupport_bright_foreground_material_light=0x7f0602ce;
    public static final int NXsupport_button_material_dark=0x7f0602cf;
    public static final int NXsupport_button_material_light=0x7f0602d0;
    /**
     * highlighted_text, link_text and primary_dark appear only in a _light form, so a dark
     * counterpart cannot be formed by changing the suffix.
     */
    public static final int NXsupport_highlighted_text_material_light=0x7f0602d1;
    public static final int NXsupport_hint_foreground_material_dark=0x7f0602d2;
    public static final int NXsupport_hint_foreground_material_light=0x7f0602d3;
    public static final int NXsupport_link_text_material_light=0x7f0602d4;
    public static final int NXsupport_material_deep_teal_500=0x7f0602d5;
    public static final int NXsupport_primary_dark_material_light=0x7f0602d6;
    /**
     * primary_text_default and primary_text_disabled each have dark and light forms, ordered
     * default then disabled because "de" is below "di". The secondary_text entries repeat the same
     * four-id pattern from 0x02dd.
     */
    public static final int NXsupport_primary_text_default_material_dark=0x7f0602d7;
    public static final int NXsupport_primary_text_default_material_light=0x7f0602d8;
    public static final int NXsupport_primary_text_disabled_material_dark=0x7f0602d9;
    public static final int NXsupport_primary_text_disabled_material_light=0x7f0602da;
    public static final int NXsupport_ripple_material_dark=0x7f0602db;
    public static final int NXsupport_ripple_material_light=0x7f0602dc;
    public static final int NXsupport_secondary_text_default_material_dark=0x7f0602dd;
    public static final int NXsupport_secondary_text_default_material_light=0x7f0602de;
    public static final int NXsupport_secondary_text_disabled_material_dark=0x7f0602df;
    public static final int NXsupport_secondary_text_disabled_material_light=0x7f0602e0;
    /**
     * The "_theme2" suffix occurs only among the NXswitch names. Some roles here have a theme2
     * form, a theme3 form, or neither, so not every role has every suffix.
     */
    public static final int NXswitch_bar_disabled_color_theme2=0x7f0602e1;
    /**
     * These theme2 entries have no plain or theme3 partner: bar_disabled_color_theme2,
     * bar_unchecked_color_theme2, checked_bar_color_theme2 and the two inner entries each stand
     * alone.
     */
    public static final int NXswitch_bar_unchecked_color_theme2=0x7f0602e2;
    public static final int NXswitch_checked_bar_color_theme2=0x7f0602e3;
    public static final int NXswitch_inner_circle_color_theme2=0x7f0602e4;
    public static final int NXswitch_inner_uncheck_disable_color_theme2=0x7f0602e5;
    /**
     * This name has no suffix and sorts between its "_theme2"-free neighbours by plain ASCII
     * order, since "color" comes before "color_theme2".
     */
    public static final int NXswitch_outer_circle_color=0x7f0602e6;
    public static final int NXswitch_outer_circle_color_theme2=0x7f0602e7;
    /**
     * outer_circle_disable_color has a theme3 partner, not a theme2 one.
     * outer_circle_disable_dark_color_theme2 follows because "color" sorts before "dark".
     */
    public static final int NXswitch_outer_circle_disable_color=0x7f0602e8;
    public static final int NXswitch_outer_circle_disable_color_theme3=0x7f0602e9;
    public static final int NXswitch_outer_circle_disable_dark_color_theme2=0x7f0602ea;
    /**
     * outer_disable and outer_unchecked sort after every outer_circle name because 'd' and 'u' are
     * above 'c'.
     */
    public static final int NXswitch_outer_disable_color_theme2=0x7f0602eb;
    public static final int NXswitch_outer_unchecked_color_theme2=0x7f0602ec;
    /**
     * unchecked_bar_color and its theme3 form are adjacent. unchecked_bar_dark_color_theme2 comes
     * next because "dark" sorts after "color", and the disabled forms follow because "da" is below
     * "di".
     */
    public static final int NXswitch_unchecked_bar_color=0x7f0602ed;
    public static final int NXswitch_unchecked_bar_color_theme3=0x7f0602ee;
    public static final int NXswitch_unchecked_bar_dark_color_theme2=0x7f0602ef;
    public static final int NXswitch_unchecked_bar_disabled_color=0x7f0602f0;
    public static final int NXswitch_unchecked_bar_disabled_color_theme3=0x7f0602f1;
    /**
     * This is the last entry, 0x02f2, which is 754. Counting from the first, 754 - 500 + 1 = 255,
     * one ID for each field in the class with none skipped.
     */
    public static final int NXswitch_unchecked_bar_disabled_dark_color_theme2=0x7f0602f2;
/**
 * Colour resource identifiers, each mapped to a fixed integer value.
 */

    /**
     * Every field here is a static final int initialised with a literal, so javac copies the
     * number into each class that reads it. A changed value reaches other classes only when they
     * are recompiled as well.
     */
    public static final int NXswitch_unchecked_inner_circle_disabled_color = 0x7f0602f3;
    /**
     * unchecked_inner_circle sorts after every unchecked_bar name because 'i' is above 'b', so the
     * values continue from 0x02f2 to 0x02f3 with no jump. The inner circle has a plain and a dark
     * disabled form and no theme suffix.
     */
    public static final int NXswitch_unchecked_inner_circle_disabled_dark_color = 0x7f0602f4;
    /**
     * NXtheme1 follows NXswitch because 't' (0x74) is above 's' (0x73). nomal and seletor are part
     * of these names exactly as they appear, and lookups must match them.
     */
    public static final int NXtheme1_compoundbutton_textcolor_disable = 0x7f0602f5;
    public static final int NXtheme1_compoundbutton_textcolor_nomal = 0x7f0602f6;
    public static final int NXtheme1_dialog_button_divider_color = 0x7f0602f7;
    public static final int NXtheme1_list_seletor_color_disable = 0x7f0602f8;
    public static final int NXtheme1_list_seletor_color_pressed = 0x7f0602f9;
    public static final int NXtheme1_preference_category_text_color = 0x7f0602fa;
    public static final int NXtheme1_title_text_color_large = 0x7f0602fb;
    /**
     * The digits in NXtheme sort as characters, so theme1 entries (0x02f5 to 0x02fb) come before
     * theme2 (0x02fc, 0x02fd) and theme3 (0x02fe). theme1 and theme3 each have a
     * dialog_button_divider_color, at 0x02f7 and 0x02fe, and these are distinct ids.
     */
    public static final int NXtheme2_list_popupwindow_seletor_color_pressed = 0x7f0602fc;
    public static final int NXtheme2_list_seletor_color_selected = 0x7f0602fd;
    public static final int NXtheme3_dialog_button_divider_color = 0x7f0602fe;
    /**
     * NXtool_tips sorts before NXtoolbar because '_' (0x5F) is below 'b' (0x62), so this entry
     * takes 0x02ff and the toolbar entry takes the next id.
     */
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
    /**
     * In the abc entries each dark form precedes its light form because 'd' is below 'l'.
     * background_cache_hint_selector_material therefore takes 0x0301 for dark and 0x0302 for
     * light.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060302;
    /**
     * btn_colored_borderless_text sorts before btn_colored_text because 'b' is below 't', giving
     * 0x0303 and 0x0304.
     */
    public static final int abc_btn_colored_borderless_text_material = 0x7f060303;
    public static final int abc_btn_colored_text_material = 0x7f060304;
    public static final int abc_color_highlight_material = 0x7f060305;
    /**
     * decor_view_status_guard and its _light form are adjacent because the plain name is a prefix
     * of the other. There is no _dark form.
     */
    public static final int abc_decor_view_status_guard = 0x7f060306;
    public static final int abc_decor_view_status_guard_light = 0x7f060307;
    public static final int abc_hint_foreground_material_dark = 0x7f060308;
    public static final int abc_hint_foreground_material_light = 0x7f060309;
    /**
     * primary_text_disable_only sorts before primary_text_material because 'd' (0x64) is below 'm'
     * (0x6D). The four primary entries run disable_only dark, disable_only light, material dark,
     * material light, from 0x030a to 0x030d.
     */
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06030a;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06030b;
    public static final int abc_primary_text_material_dark = 0x7f06030c;
    public static final int abc_primary_text_material_light = 0x7f06030d;
    /**
     * abc_search_url_text is a prefix of its three state forms, so it takes 0x030e. The states
     * follow as normal, pressed, selected, by 'n', 'p' and 's'.
     */
    public static final int abc_search_url_text = 0x7f06030e;
    public static final int abc_search_url_text_normal = 0x7f06030f;
    public static final int abc_search_url_text_pressed = 0x7f060310;
    public static final int abc_search_url_text_selected = 0x7f060311;
    public static final int abc_secondary_text_material_dark = 0x7f060312;
    public static final int abc_secondary_text_material_light = 0x7f060313;
    /**
     * The abc_tint entries sort btn_checkable, default, edittext, seek_thumb, spinner,
     * switch_track. Among the three s-names, "se", "sp" and "sw" are ordered by 'e', 'p' and 'w',
     * which places the switch track last at 0x0319.
     */
    public static final int abc_tint_btn_checkable = 0x7f060314;
    public static final int abc_tint_default = 0x7f060315;
    public static final int abc_tint_edittext = 0x7f060316;
    public static final int abc_tint_seek_thumb = 0x7f060317;
    public static final int abc_tint_spinner = 0x7f060318;
    public static final int abc_tint_switch_track = 0x7f060319;
    /**
     * accent sorts after every abc name because "ac" is above "ab". Dark precedes light again, at
     * 0x031a and 0x031b.
     */
    public static final int accent_material_dark = 0x7f06031a;
    public static final int accent_material_light = 0x7f06031b;
    /**
     * The value skips from 0x7f06031b on the line above to 0x7f06031d here, so the sequence is not
     * contiguous. Never derive one identifier by adding an offset to another; name each field
     * directly.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06031d;
    /**
     * androidx follows accent because "an" is above "ac". The ripple and secondary text entries
     * exist only in a light form.
     */
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06031e;
    /**
     * auth sorts after androidx because 'u' is above 'n'. The actionbar entry precedes every
     * auth_color entry because 'a' is below 'c'.
     */
    public static final int auth_actionbar_menu_text_color_selector = 0x7f06031f;
    /**
     * The hex digits in the auth_color names belong to the name only. The field holds an
     * identifier, not a colour, so auth_color_FF000000 is 0x7f060328. Passing the field where a
     * packed colour int is expected would use 0x7f060328 as the colour.
     */
    public static final int auth_color_404040 = 0x7f060320;
    /**
     * The auth_color names sort by character code, and digits (0x30 to 0x39) come before capitals
     * (0x41 to 0x5A). So 404040 precedes 4D000000, because '0' is below 'D'.
     */
    public static final int auth_color_4D000000 = 0x7f060321;
    public static final int auth_color_4D32CEB2 = 0x7f060322;
    public static final int auth_color_4D999999 = 0x7f060323;
    public static final int auth_color_898989 = 0x7f060324;
    /**
     * auth_color_8c000000 has a lowercase c and sorts after auth_color_898989 because '9' (0x39)
     * is below 'c' (0x63). It still precedes F5F5F5 because its first character, '8', is below
     * 'F'.
     */
    public static final int auth_color_8c000000 = 0x7f060325;
    public static final int auth_color_F5F5F5 = 0x7f060326;
    public static final int auth_color_FAFAFA = 0x7f060327;
    public static final int auth_color_FF000000 = 0x7f060328;
    /**
     * FF2CE1CB precedes FF32CEB2 because the third characters, '2' and '3', decide. Comparison
     * stops at the first character that differs, so length only matters when one name is a prefix
     * of another.
     */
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
    /**
     * auth_color_primary_color follows every hex-named entry because lowercase 'p' (0x70) is above
     * every digit and capital. auth_color_tint_light_normal follows it because 't' is above 'p'.
     */
    public static final int auth_color_primary_color = 0x7f060332;
    public static final int auth_color_tint_light_normal = 0x7f060333;
    /**
     * auth_title sorts after auth_color because 't' is above 'c'. Its F5F5F5 suffix does not tie
     * it to auth_color_F5F5F5 at 0x0326; the two are separate ids.
     */
    public static final int auth_title_color_F5F5F5 = 0x7f060334;
    /**
     * back_gray precedes the background names because '_' (0x5F) is below 'g' (0x67), even though
     * "back" is a prefix of "background".
     */
    public static final int back_gray = 0x7f060335;
    /**
     * Each background role has dark and light ids. floating_material takes 0x0336 and 0x0337, then
     * material takes 0x0338 and 0x0339, because 'f' is below 'm'.
     */
    public static final int background_floating_material_dark = 0x7f060336;
    public static final int background_floating_material_light = 0x7f060337;
    public static final int background_material_dark = 0x7f060338;
    public static final int background_material_light = 0x7f060339;
    /**
     * bg_color sorts after the background names because "bg" is above "ba".
     */
    public static final int bg_color = 0x7f06033a;
    /**
     * Another jump, from 0x7f06033a to 0x7f06033e, so black is not bg_color plus one.
     */
    public static final int black = 0x7f06033e;
    /**
     * black is a prefix of every black_ name, so it takes the lowest black id. The suffixes sort
     * as characters: 000000 comes first, then 10, 12, 15 and 20 percentage. 282828 lands between
     * 20 and 40 because '8' is above '0' in the second character.
     */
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
    /**
     * black_d8d8d8 is 0x7f06034a while black_85_percentage is 0x7f060348, so the value skips
     * 0x7f060349. The letter 'd' sorts after every digit, which puts this name last among the
     * black entries.
     */
    public static final int black_d8d8d8 = 0x7f06034a;
    /**
     * blue_btn sorts after every black name because "bl" ties and 'u' is above 'a'. The next
     * field, bright_foreground_disabled_material_dark, is 0x7f06034d, so 0x7f06034c is skipped as
     * well.
     */
    public static final int blue_btn = 0x7f06034b;
    public static final int bright_foreground_disabled_material_dark = 0x7f06034d;
    public static final int bright_foreground_disabled_material_light = 0x7f06034e;
    /**
     * The bright_foreground names are ordered disabled, inverse, then plain material, by 'd', 'i'
     * and 'm', each as a dark and light pair.
     */
    public static final int bright_foreground_inverse_material_dark = 0x7f06034f;
    public static final int bright_foreground_inverse_material_light = 0x7f060350;
    public static final int bright_foreground_material_dark = 0x7f060351;
    public static final int bright_foreground_material_light = 0x7f060352;
    /**
     * button follows bright because 'u' is above 'r', and it keeps the dark-then-light pairing at
     * 0x0353 and 0x0354.
     */
    public static final int button_material_dark = 0x7f060353;
    public static final int button_material_light = 0x7f060354;
    /**
     * calendar sorts before cardview because "cal" is below "car". The cardview shadow pair puts
     * end before start, because 'e' is below 's'.
     */
    public static final int calendar_picker_day_hint_color = 0x7f060355;
    public static final int cardview_dark_background = 0x7f060356;
    public static final int cardview_light_background = 0x7f060357;
    public static final int cardview_shadow_end_color = 0x7f060358;
    public static final int cardview_shadow_start_color = 0x7f060359;
    /**
     * checkbox follows cardview because 'h' is above 'a'. It is the last id before the colorAccent
     * run at 0x035b.
     */
    public static final int checkbox_themeable_attribute_color = 0x7f06035a;
    /**
     * colorAccent, colorPrimary and the two colorPrimaryDark entries sort ahead of color_bar
     * because 'A' and 'P' have lower codes than '_'. Their values, 0x7f06035b to 0x7f06035e, come
     * first for the same reason.
     */
    public static final int colorAccent = 0x7f06035b;
    public static final int colorPrimary = 0x7f06035c;
    /**
     * colorPrimaryDark is a prefix of colorPrimaryDarkPressed, so it takes the lower id,
     * 0x7f06035d, and the pressed form takes 0x7f06035e.
     */
    public static final int colorPrimaryDark = 0x7f06035d;
    public static final int colorPrimaryDarkPressed = 0x7f06035e;
    /**
     * The value jumps from 0x7f06035e to 0x7f060361 here, and again from 0x7f060362 to 0x7f060365
     * two lines below.
     */
    public static final int color_bar = 0x7f060361;
    /**
     * color_bar precedes color_black because "ba" is below "bl". color_search_view_55 and
     * color_search_view_85 differ only in their digits, and '5' being below '8' puts 55 first.
     */
    public static final int color_black_alpha_90 = 0x7f060362;
    public static final int color_search_view_55 = 0x7f060365;
    public static final int color_search_view_85 = 0x7f060366;
    /**
     * The coui names follow every color_ name because 'u' (0x75) is above 'l' (0x6C) in the third
     * letter. Each coloured coui hue opens with three DarkTint ids, here 0x0367 to 0x0369, because
     * "Dark" sorts before "Fifth".
     */
    public static final int couiBlueDarkTintControlDisabled = 0x7f060367;
    public static final int couiBlueDarkTintLightNormal = 0x7f060368;
    public static final int couiBlueDarkTintLightPressed = 0x7f060369;
    /**
     * The Fifth ordinal has six roles: BarDisabledColor, LightNormal, Normal, OnPopupNormal,
     * TextHighLight and TextNormal. TextHighLight precedes TextNormal because 'H' is below 'N'.
     * Fifth sorts before First because 'f' is below 'r' in "Fif" against "Fir".
     */
    public static final int couiBlueFifthBarDisabledColor = 0x7f06036a;
    public static final int couiBlueFifthLightNormal = 0x7f06036b;
    public static final int couiBlueFifthNormal = 0x7f06036c;
    public static final int couiBlueFifthOnPopupNormal = 0x7f06036d;
    public static final int couiBlueFifthTextHighLight = 0x7f06036e;
    public static final int couiBlueFifthTextNormal = 0x7f06036f;
    /**
     * The coui First, Fourth, Second and Third ordinals each hold four roles: BarDisabledColor,
     * LightNormal, Normal and TextHighLight. Unlike the NXcolor groups, they have no LightPressed
     * or Pressed form and no Compat or Theme suffix.
     */
    public static final int couiBlueFirstBarDisabledColor = 0x7f060370;
    public static final int couiBlueFirstLightNormal = 0x7f060371;
    public static final int couiBlueFirstNormal = 0x7f060372;
    public static final int couiBlueFirstTextHighLight = 0x7f060373;
    /**
     * Fourth begins four ids after First, at 0x0374, and Second and Third follow at 0x0378 and
     * 0x037c.
     */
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
    /**
     * The Blue tint group has six ids: ControlDisabled, ControlNormal, ControlNormalPreferenceBg,
     * ControlPressed, LightNormal and LightPressed. With 3 Dark ids, 6 Fifth ids, 16 for the four
     * plain ordinals and 6 tint ids, couiBlue spans 31 ids.
     */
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
    /**
     * couiGreen follows couiDefault because 'G' is above 'D', and couiDefault follows couiBlue
     * because 'D' is above 'B'. Green repeats Blue's 31-id layout, from 0x038e to 0x03ac.
     */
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
    /**
     * couiOrange starts at 0x03ad, 31 ids after Green's 0x038e, because Green has the same count
     * as Blue.
     */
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
    /**
     * The Orange tint group has only five ids, with no ControlNormalPreferenceBg, so
     * ControlPressed follows ControlNormal directly at 0x03c8. That makes couiOrange 30 ids long,
     * one fewer than Blue, Green and Red.
     */
    public static final int couiOrangeTintControlDisabled = 0x7f0603c6;
    public static final int couiOrangeTintControlNormal = 0x7f0603c7;
    public static final int couiOrangeTintControlPressed = 0x7f0603c8;
    public static final int couiOrangeTintLightNormal = 0x7f0603c9;
    public static final int couiOrangeTintLightPressed = 0x7f0603ca;
    /**
     * couiRed follows Orange because 'R' is above 'O', and it starts at 0x03ad plus 30, which is
     * 0x03cb.
     */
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
    /**
     * Red keeps the PreferenceBg tint, so its tint group is six ids, from 0x03e4 to 0x03e9,
     * matching Blue and Green.
     */
    public static final int couiRedTintControlNormalPreferenceBg = 0x7f0603e6;
    public static final int couiRedTintControlPressed = 0x7f0603e7;
    public static final int couiRedTintLightNormal = 0x7f0603e8;
    public static final int couiRedTintLightPressed = 0x7f0603e9;
    /**
     * couiSingle follows couiRed because 'S' is above 'R'. It has ten ordinals, each with the four
     * roles BarDisabledColor, LightNormal, Normal and TextHighLight, and no DarkTint or tint
     * group, so it spans 40 ids, from 0x03ea to 0x0411. Even its Fifth ordinal has four roles
     * here, not six.
     */
    public static final int couiSingleEighthBarDisabledColor = 0x7f0603ea;
    public static final int couiSingleEighthLightNormal = 0x7f0603eb;
    public static final int couiSingleEighthNormal = 0x7f0603ec;
    public static final int couiSingleEighthTextHighLight = 0x7f0603ed;
    /**
     * The ten ordinals sort by spelling, not by number: Eighth, Fifth, First, Fourth, Ninth,
     * Second, Seventh, Sixth, Tenth, Third. Fifth comes after Eighth because 'F' is above 'E'.
     */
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
    /**
     * Seventh sorts after Second because 'v' is above 'c' in the third letter, and before Sixth
     * because 'e' is below 'i'.
     */
    public static final int couiSingleSeventhBarDisabledColor = 0x7f060402;
    public static final int couiSingleSeventhLightNormal = 0x7f060403;
    public static final int couiSingleSeventhNormal = 0x7f060404;
    public static final int couiSingleSeventhTextHighLight = 0x7f060405;
    public static final int couiSingleSixthBarDisabledColor = 0x7f060406;
    public static final int couiSingleSixthLightNormal = 0x7f060407;
    public static final int couiSingleSixthNormal = 0x7f060408;
    public static final int couiSingleSixthTextHighLight = 0x7f060409;
    /**
     * Tenth precedes Third because 'e' is below 'h', so Third, at 0x040e to 0x0411, closes the
     * Single block.
     */
    public static final int couiSingleTenthBarDisabledColor = 0x7f06040a;
    public static final int couiSingleTenthLightNormal = 0x7f06040b;
    public static final int couiSingleTenthNormal = 0x7f06040c;
    public static final int couiSingleTenthTextHighLight = 0x7f06040d;
    public static final int couiSingleThirdBarDisabledColor = 0x7f06040e;
    public static final int couiSingleThirdLightNormal = 0x7f06040f;
    public static final int couiSingleThirdNormal = 0x7f060410;
    public static final int couiSingleThirdTextHighLight = 0x7f060411;
    /**
     * couiSkyBlue with a capital B has no DarkTint entries; its first id is the Fifth
     * BarDisabledColor at 0x0412. Its dark tints and most of its tint group use the lowercase-b
     * spelling from 0x0429 on. Only the PreferenceBg tint uses the capital-B spelling.
     */
    public static final int couiSkyBlueFifthBarDisabledColor = 0x7f060412;
    public static final int couiSkyBlueFifthLightNormal = 0x7f060413;
    public static final int couiSkyBlueFifthNormal = 0x7f060414;
    public static final int couiSkyBlueFifthOnPopupNormal = 0x7f060415;
    public static final int couiSkyBlueFifthTextHighLight = 0x7f060416;
    public static final int couiSkyBlueFifthTextNormal = 0x7f060417;
    /**
     * SkyBlue First through Third follow the same four-role pattern as the other coui hues,
     * starting at 0x0418 and stepping four ids per ordinal.
     */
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
    /**
     * The lowercase-b tint group has five ids, 0x042c to 0x0430, with no PreferenceBg form. That
     * form sits under couiSkyBlue at 0x0428.
     */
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
    /**
     * The couiText names follow couiSkyblue because 'T' is above 'S', and precede couiYellow
     * because 'T' is below 'Y'. Within the run the colors sort Blue, Green, Orange, Red, Skyblue,
     * Yellow, and Skyblue here uses a lowercase b.
     */
    public static final int couiTextGreenHighlight = 0x7f060432;
    public static final int couiTextOrangeHighlight = 0x7f060433;
    public static final int couiTextRedHighlight = 0x7f060434;
    public static final int couiTextSkyblueHighlight = 0x7f060435;
    public static final int couiTextYellowHighlight = 0x7f060436;
    /**
     * couiYellow opens with three DarkTint ids, 0x0437 to 0x0439, like the other coloured hues.
     * Its six-role Fifth ordinal follows, from 0x043a to 0x043f.
     */
    public static final int couiYellowDarkTintControlDisabled = 0x7f060437;
    public static final int couiYellowDarkTintLightNormal = 0x7f060438;
    public static final int couiYellowDarkTintLightPressed = 0x7f060439;
    public static final int couiYellowFifthBarDisabledColor = 0x7f06043a;
    public static final int couiYellowFifthLightNormal = 0x7f06043b;
    public static final int couiYellowFifthNormal = 0x7f06043c;
    public static final int couiYellowFifthOnPopupNormal = 0x7f06043d;
    public static final int couiYellowFifthTextHighLight = 0x7f06043e;
    public static final int couiYellowFifthTextNormal = 0x7f06043f;
    /**
     * Yellow First starts at 0x0440, right after the Fifth block, and uses the four coui roles.
     */
    public static final int couiYellowFirstBarDisabledColor = 0x7f060440;
    public static final int couiYellowFirstLightNormal = 0x7f060441;
    /**
     * After couiYellowFirstNormal at 0x7f060442, the next field in this class,
     * nx_chip_checked_text_color, is 0x7f0607f4, which is 946 higher. The nx_ names sort after
     * every coui name because 'n' is above 'c'.
     */
    public static final int couiYellowFirstNormal = 0x7f060442;
/**
 * Color resource identifiers.
 */
    /**
     * Every field is a static final int set from a constant, so javac copies the value into each
     * class that reads it. After any value here changes, every class that uses it must be
     * recompiled, or it keeps the old number. Because they are constants, these fields can also
     * serve as switch case labels.
     */
    public static final int nx_chip_checked_text_color = 0x7f0607f4;
    /**
     * The chip entries are ordered checked, disabled, text, unchecked, by their first letters. The
     * two unchecked text colors end in choice and record, and 'c' below 'r' puts choice first.
     */
    public static final int nx_chip_disabled_text_color = 0x7f0607f5;
    public static final int nx_chip_text_color = 0x7f0607f6;
    public static final int nx_chip_unchecked_background_color = 0x7f0607f7;
    public static final int nx_chip_unchecked_text_color_choice = 0x7f0607f8;
    public static final int nx_chip_unchecked_text_color_record = 0x7f0607f9;
    /**
     * nx_code follows nx_chip because 'o' is above 'h'. nx_collapsed precedes nx_color because 'l'
     * is below 'o' in "coll" against "colo".
     */
    public static final int nx_code_input_security_circle_color = 0x7f0607fa;
    public static final int nx_collapsed_text_color = 0x7f0607fb;
    /**
     * The additional hues sort azure, blue, green, orange, purple, red, violet, yellow, eight ids
     * from 0x07fc to 0x0803, so azure, not blue, comes first.
     */
    public static final int nx_color_additional_azure = 0x7f0607fc;
    public static final int nx_color_additional_blue = 0x7f0607fd;
    public static final int nx_color_additional_green = 0x7f0607fe;
    /**
     * Worked step across a digit carry: this is 0x7f0607ff, and adding one gives 0x7f060800 on the
     * next line. The sequence stays contiguous as whole integers even though the low hex digits
     * roll over.
     */
    public static final int nx_color_additional_orange = 0x7f0607ff;
    public static final int nx_color_additional_purple = 0x7f060800;
    public static final int nx_color_additional_red = 0x7f060801;
    public static final int nx_color_additional_violet = 0x7f060802;
    public static final int nx_color_additional_yellow = 0x7f060803;
    /**
     * nx_color_background is a prefix of nx_color_background_with_card, so it takes the lower id,
     * 0x0805. bottom_tool_navigation follows because "bo" is above "ba".
     */
    public static final int nx_color_alert_dialog_content_text_color = 0x7f060804;
    public static final int nx_color_background = 0x7f060805;
    public static final int nx_color_background_with_card = 0x7f060806;
    public static final int nx_color_bottom_tool_navigation_item_selector = 0x7f060807;
    /**
     * btn_add_row and btn_delete_row are not neighbours. The btn_ names sort by the next word, so
     * add_row is 0x0808 and delete_row is 0x0810, with background, check and default between them.
     */
    public static final int nx_color_btn_add_row_color = 0x7f060808;
    public static final int nx_color_btn_background_color = 0x7f060809;
    /**
     * The check entries sort color before inner, because 'c' is below 'i', and off before on,
     * because 'f' is below 'n'. Only the on state has an inner color, in disabled and normal
     * forms.
     */
    public static final int nx_color_btn_check_color_off_disabled = 0x7f06080a;
    public static final int nx_color_btn_check_color_off_normal = 0x7f06080b;
    public static final int nx_color_btn_check_color_on_disabled = 0x7f06080c;
    public static final int nx_color_btn_check_inner_color_on_disabled = 0x7f06080d;
    public static final int nx_color_btn_check_inner_color_on_normal = 0x7f06080e;
    public static final int nx_color_btn_default_text_color = 0x7f06080f;
    public static final int nx_color_btn_delete_row_color = 0x7f060810;
    public static final int nx_color_btn_drawable_color_disabled = 0x7f060811;
    public static final int nx_color_btn_eye_color = 0x7f060812;
    /**
     * nx_color_btn_gray and nx_color_btn_gray_color hold different ids. A name that is a prefix of
     * another sorts first, which is why this one gets the lower value.
     */
    public static final int nx_color_btn_gray = 0x7f060813;
    public static final int nx_color_btn_gray_color = 0x7f060814;
    public static final int nx_color_btn_large_text_color = 0x7f060815;
    public static final int nx_color_btn_large_text_color_light = 0x7f060816;
    /**
     * The part_check entries have no off state: only color_on_disabled and two inner on forms,
     * from 0x0817 to 0x0819.
     */
    public static final int nx_color_btn_part_check_color_on_disabled = 0x7f060817;
    public static final int nx_color_btn_part_check_inner_color_on_disabled = 0x7f060818;
    public static final int nx_color_btn_part_check_inner_color_on_normal = 0x7f060819;
    /**
     * The radio entries come as off and on, each followed by a disabled form, since the plain name
     * is a prefix: off at 0x081a, off_disabled at 0x081b, on at 0x081c and on_disabled at 0x081d.
     */
    public static final int nx_color_btn_radio_color_off = 0x7f06081a;
    public static final int nx_color_btn_radio_color_off_disabled = 0x7f06081b;
    public static final int nx_color_btn_radio_color_on = 0x7f06081c;
    public static final int nx_color_btn_radio_color_on_disabled = 0x7f06081d;
    /**
     * stress_text_color precedes text_color because 's' is below 't'. text_color_black extends
     * text_color, so it follows it.
     */
    public static final int nx_color_btn_stress_text_color = 0x7f06081e;
    public static final int nx_color_btn_text_color = 0x7f06081f;
    public static final int nx_color_btn_text_color_black = 0x7f060820;
    public static final int nx_color_card_background = 0x7f060821;
    public static final int nx_color_card_pressed = 0x7f060822;
    public static final int nx_color_clickable_text_color = 0x7f060823;
    /**
     * control_highlight precedes controls because '_' (0x5F) is below 's' (0x73), even though both
     * start with "control".
     */
    public static final int nx_color_control_highlight = 0x7f060824;
    public static final int nx_color_controls = 0x7f060825;
    public static final int nx_color_dialog_button_text_color = 0x7f060826;
    /**
     * Code must use this field by its exact spelling. Renaming it would move it in the name order
     * and, under the sequencing rule, change the values of the fields that follow.
     */
    public static final int nx_color_dialog_button_text_color_fouse = 0x7f060827;
    /**
     * disabled_neutral follows dialog_button because "dis" is above "dia", and divider follows it
     * because 'v' is above 's' in the third letter.
     */
    public static final int nx_color_disabled_neutral = 0x7f060828;
    public static final int nx_color_divider = 0x7f060829;
    public static final int nx_color_edit_text_delete_bg_color_pressed = 0x7f06082a;
    public static final int nx_color_error = 0x7f06082b;
    public static final int nx_color_focus_text_color = 0x7f06082c;
    /**
     * These two ids differ from nx_full_page_statement_privacy_icon_color and
     * nx_full_page_statement_privacy_icon_light_color further down (0x7f0608cc and 0x7f0608cd).
     * The names differ only by the nx_color_ prefix, so swapping one for the other silently refers
     * to a different resource.
     */
    public static final int nx_color_full_page_statement_privacy_icon_color = 0x7f06082d;
    public static final int nx_color_full_page_statement_privacy_icon_light_color = 0x7f06082e;
    /**
     * The entries from hint_neutral to menu_text sort by the first letters h, k, l and m.
     * menu_icon precedes menu_text because 'i' is below 't'.
     */
    public static final int nx_color_hint_neutral = 0x7f06082f;
    public static final int nx_color_keyboard_number_text_color = 0x7f060830;
    public static final int nx_color_link = 0x7f060831;
    public static final int nx_color_mask = 0x7f060832;
    public static final int nx_color_menu_icon_color = 0x7f060833;
    public static final int nx_color_menu_text_color = 0x7f060834;
    public static final int nx_color_navigation_default_tool_color = 0x7f060835;
    public static final int nx_color_navigation_tab_click_color = 0x7f060836;
    /**
     * The numeric keyboard entries put default_letter and default_line ahead of the letter, line
     * and number colors without default, because 'd' sorts before 'l' and 'n'.
     */
    public static final int nx_color_numeric_keyboard_default_letter_color = 0x7f060837;
    public static final int nx_color_numeric_keyboard_default_line_color = 0x7f060838;
    public static final int nx_color_numeric_keyboard_letter_color = 0x7f060839;
    public static final int nx_color_numeric_keyboard_line_color = 0x7f06083a;
    public static final int nx_color_numeric_keyboard_number_color = 0x7f06083b;
    public static final int nx_color_numeric_keyboard_word_text_color = 0x7f06083c;
    public static final int nx_color_numeric_keyboard_word_text_press_color = 0x7f06083d;
    /**
     * The numeric_word_text entries follow all numeric_keyboard entries because 'w' is above 'k'.
     * So nx_color_numeric_keyboard_word_text_press_color and
     * nx_color_numeric_word_text_press_color are separate ids, 0x083d and 0x083f.
     */
    public static final int nx_color_numeric_word_text_normal_color = 0x7f06083e;
    public static final int nx_color_numeric_word_text_press_color = 0x7f06083f;
    public static final int nx_color_on_primary = 0x7f060840;
    /**
     * nx_color_panel_drag_view_color (0x7f060841) and nx_panel_drag_view_color (0x7f060920) are
     * separate ids with near-identical names. The same holds for the shadow-tint and
     * navigation-bar pairs on the next lines and their nx_panel_ counterparts.
     */
    public static final int nx_color_panel_drag_view_color = 0x7f060841;
    /**
     * The drag view and shadow tint entries are each followed by a _dark form, because the plain
     * name is a prefix of it. That places each pair on consecutive ids.
     */
    public static final int nx_color_panel_drag_view_color_dark = 0x7f060842;
    public static final int nx_color_panel_layout_with_shadow_tint = 0x7f060843;
    public static final int nx_color_panel_layout_with_shadow_tint_dark = 0x7f060844;
    /**
     * Among the nx_color_panel_ names the navigation bar appears only in a _dark form. The plain
     * navigation bar id is nx_panel_navigation_bar_color at 0x7f060927.
     */
    public static final int nx_color_panel_navigation_bar_color_dark = 0x7f060845;
    public static final int nx_color_panel_out_side_view_background = 0x7f060846;
    /**
     * This id differs from nx_popup_list_window_text_color_19_selector on the last line
     * (0x7f06092e). Both are plain ints, so the compiler will not catch one being used in place of
     * the other.
     */
    public static final int nx_color_popup_list_window_text_color_selector = 0x7f060847;
    /**
     * preference_assignment precedes preference_title because 'a' is below 't'. The title color
     * then has three ids, plain, _theme and _theme2, and each name is a prefix of the next.
     */
    public static final int nx_color_preference_assignment_text_color = 0x7f060848;
    public static final int nx_color_preference_title_color = 0x7f060849;
    public static final int nx_color_preference_title_color_theme = 0x7f06084a;
    public static final int nx_color_preference_title_color_theme2 = 0x7f06084b;
    public static final int nx_color_press_background = 0x7f06084c;
    public static final int nx_color_press_background_dark = 0x7f06084d;
    /**
     * The primary entries do not form one run per hue. neutral, at 0x0850, is followed by six
     * on_popup entries, then orange, purple and red at 0x0857 to 0x0859, then six text entries,
     * and yellow comes last at 0x0860. That is because "on" sorts between "ne" and "or", and
     * "text" sorts between "red" and "yellow".
     */
    public static final int nx_color_primary_blue = 0x7f06084e;
    public static final int nx_color_primary_green = 0x7f06084f;
    public static final int nx_color_primary_neutral = 0x7f060850;
    /**
     * on_popup and primary_text each cover blue, green, orange, purple, red and yellow, with no
     * neutral form. Plain primary has neutral, at 0x0850.
     */
    public static final int nx_color_primary_on_popup_blue = 0x7f060851;
    public static final int nx_color_primary_on_popup_green = 0x7f060852;
    public static final int nx_color_primary_on_popup_orange = 0x7f060853;
    public static final int nx_color_primary_on_popup_purple = 0x7f060854;
    public static final int nx_color_primary_on_popup_red = 0x7f060855;
    public static final int nx_color_primary_on_popup_yellow = 0x7f060856;
    public static final int nx_color_primary_orange = 0x7f060857;
    public static final int nx_color_primary_purple = 0x7f060858;
    public static final int nx_color_primary_red = 0x7f060859;
    public static final int nx_color_primary_text_blue = 0x7f06085a;
    public static final int nx_color_primary_text_green = 0x7f06085b;
    public static final int nx_color_primary_text_orange = 0x7f06085c;
    public static final int nx_color_primary_text_purple = 0x7f06085d;
    public static final int nx_color_primary_text_red = 0x7f06085e;
    public static final int nx_color_primary_text_yellow = 0x7f06085f;
    public static final int nx_color_primary_yellow = 0x7f060860;
    public static final int nx_color_ripple_press_background = 0x7f060861;
    /**
     * The search_icon, search_view and searchview names are ordered by character. "search_"
     * precedes "searchv" because '_' is below 'v', so nx_color_searchview_hint_background, at
     * 0x0866, comes after every search_ entry.
     */
    public static final int nx_color_search_icon_color = 0x7f060862;
    public static final int nx_color_search_view_hint_color_selector = 0x7f060863;
    public static final int nx_color_search_view_text_color = 0x7f060864;
    public static final int nx_color_search_view_text_color_selector = 0x7f060865;
    public static final int nx_color_searchview_hint_background = 0x7f060866;
    /**
     * The secondary hues form one unbroken run of seven ids, blue, green, neutral, orange, purple,
     * red and yellow, from 0x0867 to 0x086d, unlike the primary entries above.
     */
    public static final int nx_color_secondary_blue = 0x7f060867;
    public static final int nx_color_secondary_green = 0x7f060868;
    public static final int nx_color_secondary_neutral = 0x7f060869;
    public static final int nx_color_secondary_orange = 0x7f06086a;
    public static final int nx_color_secondary_purple = 0x7f06086b;
    public static final int nx_color_secondary_red = 0x7f06086c;
    public static final int nx_color_secondary_yellow = 0x7f06086d;
    /**
     * security_keyboard comes after secondary because 'u' is above 'c' in "secu" against "seco".
     * Its go_label entry precedes item because 'g' is below 'i'.
     */
    public static final int nx_color_security_keyboard_go_label_text_color = 0x7f06086e;
    public static final int nx_color_security_keyboard_item_text_color = 0x7f06086f;
    /**
     * The light and night entries are two independent ids. Nothing in this class links them, so
     * the caller decides which one applies.
     */
    public static final int nx_color_seekbar_intent_light = 0x7f060870;
    public static final int nx_color_seekbar_intent_night = 0x7f060871;
    /**
     * seekbar_thumb_background_shadow follows seekbar_intent_night because 't' is above 'i'.
     */
    public static final int nx_color_seekbar_thumb_background_shadow = 0x7f060872;
    /**
     * The shape_btn_check entries sort fill before stroke and, within each, off_disabled before
     * off_normal. None of them has an on form.
     */
    public static final int nx_color_shape_btn_check_fill_color_off_disabled = 0x7f060873;
    public static final int nx_color_shape_btn_check_fill_color_off_normal = 0x7f060874;
    public static final int nx_color_shape_btn_check_stroke_color_off_disabled = 0x7f060875;
    public static final int nx_color_shape_btn_check_stroke_color_off_normal = 0x7f060876;
    /**
     * slide, success, surface and sym sort by their second letters l, u, u and y, with "suc" below
     * "sur". surface is a prefix of surface_top and surface_with_card, and top precedes with
     * because 't' is below 'w'.
     */
    public static final int nx_color_slide_secletor_item_bg = 0x7f060877;
    public static final int nx_color_success = 0x7f060878;
    public static final int nx_color_surface = 0x7f060879;
    public static final int nx_color_surface_top = 0x7f06087a;
    public static final int nx_color_surface_with_card = 0x7f06087b;
    public static final int nx_color_sym_keyboard_label_text_color = 0x7f06087c;
    /**
     * The tab entries sort large_default, large_resize, layout_base, small_default, text_normal.
     * "large" precedes "layout" because 'r' is below 'y'.
     */
    public static final int nx_color_tab_large_default_color = 0x7f06087d;
    public static final int nx_color_tab_large_resize_default_color = 0x7f06087e;
    public static final int nx_color_tab_layout_base_color = 0x7f06087f;
    public static final int nx_color_tab_small_default_color = 0x7f060880;
    public static final int nx_color_tab_text_normal_color = 0x7f060881;
    /**
     * nx_color_tint_list (0x7f060882) and nx_deaulft_color_tint_list (0x7f060896) are distinct
     * values. Code has to name the exact field it means.
     */
    public static final int nx_color_tint_list = 0x7f060882;
    /**
     * tint_list precedes tips because "tin" is below "tip". tips, transparent and white end the
     * nx_color_ run at 0x0885.
     */
    public static final int nx_color_tips = 0x7f060883;
    public static final int nx_color_transparent = 0x7f060884;
    public static final int nx_color_white = 0x7f060885;
    /**
     * nx_common follows nx_color because 'm' is above 'l' in "com" against "col". Every common
     * entry except background_color carries a _light suffix, and none of them has a dark partner
     * here.
     */
    public static final int nx_common_background_color = 0x7f060886;
    public static final int nx_common_disabled_light_color = 0x7f060887;
    public static final int nx_common_hint_light_color = 0x7f060888;
    public static final int nx_common_link_light_color = 0x7f060889;
    public static final int nx_common_primary_light_color = 0x7f06088a;
    public static final int nx_common_secondary_light_color = 0x7f06088b;
    public static final int nx_common_tips_light_color = 0x7f06088c;
    public static final int nx_common_warning_light_color = 0x7f06088d;
    /**
     * nx_compoundbutton sorts after nx_common because 'p' is above 'm', and before nx_control
     * because "comp" is below "cont".
     */
    public static final int nx_compoundbutton_text_color = 0x7f06088e;
    public static final int nx_control_highlight_material = 0x7f06088f;
    /**
     * The control icon colors come as active and inactive, each with dark, default and light
     * forms. dark precedes default because 'a' is below 'e', and active precedes inactive because
     * 'a' is below 'i'.
     */
    public static final int nx_control_icon_color_active_dark = 0x7f060890;
    public static final int nx_control_icon_color_active_default = 0x7f060891;
    public static final int nx_control_icon_color_active_light = 0x7f060892;
    public static final int nx_control_icon_color_inactive_dark = 0x7f060893;
    public static final int nx_control_icon_color_inactive_default = 0x7f060894;
    public static final int nx_control_icon_color_inactive_light = 0x7f060895;
    /**
     * nx_deaulft sorts before nx_default because 'a' is below 'f' in the third letter. Each name
     * is used exactly as it appears.
     */
    public static final int nx_deaulft_color_tint_list = 0x7f060896;
    public static final int nx_default_image_bg = 0x7f060897;
    public static final int nx_default_image_stroke_bg = 0x7f060898;
    /**
     * The delete entries sort alert_dialog, dialog_button, dialog_text, text. The
     * dialog_button_warning id is 0x089a and the plain delete text color is 0x089c.
     */
    public static final int nx_delete_alert_dialog_button_focused_color = 0x7f060899;
    public static final int nx_delete_dialog_button_warning_color = 0x7f06089a;
    public static final int nx_delete_dialog_text_color = 0x7f06089b;
    public static final int nx_delete_text_color = 0x7f06089c;
    /**
     * nx_detail follows nx_delete because "det" is above "del". detail_floating_text_color
     * precedes its _dark form because it is a prefix of it.
     */
    public static final int nx_detail_floating_text_color = 0x7f06089d;
    public static final int nx_detail_floating_text_color_dark = 0x7f06089e;
    /**
     * The dialog suffixes differ by role: bg, tip and one title entry carry _theme2, while
     * bottom_space, button, content and title_text have none. dialog_title_color_theme2 and
     * dialog_title_text_color are separate ids, 0x08aa and 0x08ab.
     */
    public static final int nx_dialog_bg_theme2 = 0x7f06089f;
    public static final int nx_dialog_bottom_space_color = 0x7f0608a0;
    public static final int nx_dialog_button_divider_color = 0x7f0608a1;
    public static final int nx_dialog_button_layout_text_color_center = 0x7f0608a2;
    public static final int nx_dialog_button_pressed_color = 0x7f0608a3;
    public static final int nx_dialog_button_text_color_bottom = 0x7f0608a4;
    public static final int nx_dialog_button_text_color_center = 0x7f0608a5;
    /**
     * content_text_color is a prefix of its _large and _small forms, which follow it because 'l'
     * is below 's'.
     */
    public static final int nx_dialog_content_text_color = 0x7f0608a6;
    public static final int nx_dialog_content_text_color_large = 0x7f0608a7;
    public static final int nx_dialog_content_text_color_small = 0x7f0608a8;
    public static final int nx_dialog_tip_color_theme2 = 0x7f0608a9;
    public static final int nx_dialog_title_color_theme2 = 0x7f0608aa;
    public static final int nx_dialog_title_text_color = 0x7f0608ab;
    /**
     * nx_dividerColor sorts before nx_divider_background_color because uppercase 'C' comes before
     * '_' in plain character order. The sequence follows that case-sensitive ordering, not a
     * case-insensitive one.
     */
    public static final int nx_dividerColor = 0x7f0608ac;
    public static final int nx_divider_background_color = 0x7f0608ad;
    public static final int nx_divider_line_bg_color = 0x7f0608ae;
    /**
     * edit_hint precedes edit_text because 'h' is below 't'. It is a theme2 entry with no plain
     * form.
     */
    public static final int nx_edit_hint_color_theme2 = 0x7f0608af;
    /**
     * The edit_text_color entries follow a state order of plain, disabled, focused, hint,
     * unfocused. The focused, hint and unfocused forms are each followed by a _black form, because
     * the plain name is its prefix.
     */
    public static final int nx_edit_text_color = 0x7f0608b0;
    public static final int nx_edit_text_color_disabled = 0x7f0608b1;
    public static final int nx_edit_text_color_focused = 0x7f0608b2;
    public static final int nx_edit_text_color_focused_black = 0x7f0608b3;
    public static final int nx_edit_text_color_hint = 0x7f0608b4;
    public static final int nx_edit_text_color_hint_black = 0x7f0608b5;
    public static final int nx_edit_text_color_unfocused = 0x7f0608b6;
    public static final int nx_edit_text_color_unfocused_black = 0x7f0608b7;
    /**
     * The normal, dark and pressed delete-background colors are separate ids. The pressed light
     * variant sits much earlier, as nx_color_edit_text_delete_bg_color_pressed (0x7f06082a),
     * because it carries the nx_color_ prefix.
     */
    public static final int nx_edit_text_delete_bg_color_normal = 0x7f0608b8;
    public static final int nx_edit_text_delete_bg_color_normal_dark = 0x7f0608b9;
    public static final int nx_edit_text_delete_bg_color_pressed_dark = 0x7f0608ba;
    /**
     * delete_icon_color follows delete_bg_color because 'i' is above 'b'. It has normal and
     * pressed forms and no dark form.
     */
    public static final int nx_edit_text_delete_icon_color_normal = 0x7f0608bb;
    public static final int nx_edit_text_delete_icon_color_pressed = 0x7f0608bc;
    /**
     * edit_text_hint_color and edit_text_color_hint are different ids, 0x08bd and 0x08b4, because
     * their words come in a different order. edittext, without the underscore, follows every
     * edit_text name because '_' is below 't'.
     */
    public static final int nx_edit_text_hint_color = 0x7f0608bd;
    public static final int nx_edit_text_hint_color_press = 0x7f0608be;
    public static final int nx_edit_text_title_text_color = 0x7f0608bf;
    public static final int nx_edittext_color = 0x7f0608c0;
    /**
     * nx_error_color_default (0x7f0608c1) and nx_color_error (0x7f06082b) are different ids. They
     * cannot be exchanged without changing which resource is looked up.
     */
    public static final int nx_error_color_default = 0x7f0608c1;
    /**
     * nx_fast_scroller follows nx_error because 'f' is above 'e'.
     */
    public static final int nx_fast_scroller_message_text_color = 0x7f0608c2;
    /**
     * The floating button label entries sort background, broader, ripple, text, and the text color
     * has disable and enable forms after the plain one. floating_button_text_color_selector
     * follows every label entry because 't' is above 'l'.
     */
    public static final int nx_floating_button_label_background_color = 0x7f0608c3;
    public static final int nx_floating_button_label_broader_color = 0x7f0608c4;
    public static final int nx_floating_button_label_ripple_color = 0x7f0608c5;
    public static final int nx_floating_button_label_text_color = 0x7f0608c6;
    public static final int nx_floating_button_label_text_color_disable = 0x7f0608c7;
    public static final int nx_floating_button_label_text_color_enable = 0x7f0608c8;
    public static final int nx_floating_button_text_color_selector = 0x7f0608c9;
    /**
     * The divider line and text roles each have a plain and a dark id. The privacy icon has a
     * plain and a light id, and the light one adds a light_dark form at 0x08ce, which sorts after
     * light_color because 'd' is above 'c'.
     */
    public static final int nx_full_page_statement_divider_line_color = 0x7f0608ca;
    public static final int nx_full_page_statement_divider_line_dark_color = 0x7f0608cb;
    public static final int nx_full_page_statement_privacy_icon_color = 0x7f0608cc;
    public static final int nx_full_page_statement_privacy_icon_light_color = 0x7f0608cd;
    public static final int nx_full_page_statement_privacy_icon_light_dark_color = 0x7f0608ce;
    public static final int nx_full_page_statement_text_color = 0x7f0608cf;
    public static final int nx_full_page_statement_text_dark_color = 0x7f0608d0;
    /**
     * hint_red_dot precedes hint_text because 'r' is below 't'.
     */
    public static final int nx_hint_red_dot_text_color = 0x7f0608d1;
    public static final int nx_hint_text_color = 0x7f0608d2;
    /**
     * icon_black, icon_tint and input_title are ordered by 'b' below 't', then by "ic" below "in".
     */
    public static final int nx_icon_black = 0x7f0608d3;
    public static final int nx_icon_tint = 0x7f0608d4;
    public static final int nx_input_title_color = 0x7f0608d5;
    /**
     * The jump preference entries sort btn_next_bg_color, btn_next_color, normal_color. bg_color
     * precedes color because 'b' is below 'c'.
     */
    public static final int nx_jump_preference_btn_next_bg_color = 0x7f0608d6;
    public static final int nx_jump_preference_btn_next_color = 0x7f0608d7;
    public static final int nx_jump_preference_normal_color = 0x7f0608d8;
    public static final int nx_keyboard_view_top_text_color = 0x7f0608d9;
    /**
     * list_color_pressed, list_overscroll and the selector entries are ordered by 'c', 'o' and
     * 's'. selector precedes separator because 'l' is below 'p' in "sel" against "sep".
     */
    public static final int nx_list_color_pressed = 0x7f0608da;
    public static final int nx_list_overscroll_background_color = 0x7f0608db;
    public static final int nx_list_selector_color_disabled = 0x7f0608dc;
    public static final int nx_list_selector_color_pressed = 0x7f0608dd;
    public static final int nx_list_separator_text_color = 0x7f0608de;
    /**
     * The large list text color has disabled, normal, pressed and selected forms after the plain
     * one. The small one has only plain and disabled, at 0x08e4 and 0x08e5.
     */
    public static final int nx_list_text_color_large = 0x7f0608df;
    public static final int nx_list_text_color_large_disabled = 0x7f0608e0;
    public static final int nx_list_text_color_large_normal = 0x7f0608e1;
    public static final int nx_list_text_color_large_pressed = 0x7f0608e2;
    public static final int nx_list_text_color_large_selected = 0x7f0608e3;
    public static final int nx_list_text_color_small = 0x7f0608e4;
    public static final int nx_list_text_color_small_disabled = 0x7f0608e5;
    /**
     * loading_dialog_button, loading_progress and loading_view_medium_color sort by 'd', 'p' and
     * 'v'.
     */
    public static final int nx_loading_dialog_button = 0x7f0608e6;
    public static final int nx_loading_progress = 0x7f0608e7;
    public static final int nx_loading_view_medium_color = 0x7f0608e8;
    /**
     * Each lock-pattern state has its own plain and _dark id, and a separate launcher id. Choosing
     * between them is left to the caller, since these are only numbers.
     */
    public static final int nx_lock_pattern_dot_color = 0x7f0608e9;
    public static final int nx_lock_pattern_dot_dark_color = 0x7f0608ea;
    public static final int nx_lock_pattern_error_color = 0x7f0608eb;
    public static final int nx_lock_pattern_error_dark_color = 0x7f0608ec;
    /**
     * The launcher entries sit between error and path because 'l' falls between 'e' and 'p'. They
     * have dot, error, path and success forms and no _dark form.
     */
    public static final int nx_lock_pattern_launcher_dot_color = 0x7f0608ed;
    public static final int nx_lock_pattern_launcher_error_color = 0x7f0608ee;
    public static final int nx_lock_pattern_launcher_path_color = 0x7f0608ef;
    public static final int nx_lock_pattern_launcher_success_color = 0x7f0608f0;
    public static final int nx_lock_pattern_path_color = 0x7f0608f1;
    public static final int nx_lock_pattern_path_dark_color = 0x7f0608f2;
    public static final int nx_lock_pattern_success_color = 0x7f0608f3;
    public static final int nx_lock_pattern_success_dark_color = 0x7f0608f4;
    /**
     * menu precedes message because "men" is below "mes".
     */
    public static final int nx_menu_text_color_selector = 0x7f0608f5;
    public static final int nx_message_text_color = 0x7f0608f6;
    public static final int nx_navigation_enlarge_item_color = 0x7f0608f7;
    /**
     * navigation_lable_select_theme2 precedes navigation_lable_theme2 because 's' is below 't'.
     * Both names are used exactly as they appear.
     */
    public static final int nx_navigation_lable_select_theme2 = 0x7f0608f8;
    public static final int nx_navigation_lable_theme2 = 0x7f0608f9;
    /**
     * The near entries sort hint_text, progress_background, then tab_large dark and light.
     */
    public static final int nx_near_hint_text_color = 0x7f0608fa;
    public static final int nx_near_progress_background = 0x7f0608fb;
    public static final int nx_near_tab_large_dark_color = 0x7f0608fc;
    public static final int nx_near_tab_large_light_color = 0x7f0608fd;
    /**
     * The number colors place dark differently. The focus pair is focus_text_color and
     * focus_text_dark_color, while the normal pair is normal_text_color and
     * normal_text_color_dark. No single fixed rule derives the dark name from the plain one.
     */
    public static final int nx_number_focus_text_color = 0x7f0608fe;
    public static final int nx_number_focus_text_dark_color = 0x7f0608ff;
    public static final int nx_number_normal_text_color = 0x7f060900;
    public static final int nx_number_normal_text_color_dark = 0x7f060901;
    /**
     * In the keyboard entries, "dark" appears both as a style word and as a trailing _dark_color
     * suffix. For example, nx_numeric_keyboard_dark_letter_color (0x7f060902) and
     * nx_numeric_keyboard_dark_letter_dark_color (0x7f060903) are two different ids.
     */
    public static final int nx_numeric_keyboard_dark_letter_color = 0x7f060902;
    public static final int nx_numeric_keyboard_dark_letter_dark_color = 0x7f060903;
    /**
     * In the dark keyboard set each role appears plain and with _dark_color, except
     * word_text_normal, which has no _dark_color form. word_text_press has both, at 0x090b and
     * 0x090c.
     */
    public static final int nx_numeric_keyboard_dark_line_color = 0x7f060904;
    public static final int nx_numeric_keyboard_dark_line_dark_color = 0x7f060905;
    public static final int nx_numeric_keyboard_dark_number_color = 0x7f060906;
    public static final int nx_numeric_keyboard_dark_number_dark_color = 0x7f060907;
    public static final int nx_numeric_keyboard_dark_number_press_color = 0x7f060908;
    public static final int nx_numeric_keyboard_dark_number_press_dark_color = 0x7f060909;
    public static final int nx_numeric_keyboard_dark_word_text_normal_color = 0x7f06090a;
    public static final int nx_numeric_keyboard_dark_word_text_press_color = 0x7f06090b;
    public static final int nx_numeric_keyboard_dark_word_text_press_dark_color = 0x7f06090c;
    /**
     * These nx_numeric_keyboard_ ids are distinct from the nx_color_numeric_keyboard_ ids near the
     * top (0x7f060837 to 0x7f06083d), even where the rest of the name matches.
     */
    public static final int nx_numeric_keyboard_letter_color = 0x7f06090d;
    public static final int nx_numeric_keyboard_line_color = 0x7f06090e;
    public static final int nx_numeric_keyboard_number_color = 0x7f06090f;
    public static final int nx_numeric_keyboard_number_press_color = 0x7f060910;
    public static final int nx_numeric_keyboard_word_text_normal_color = 0x7f060911;
    public static final int nx_numeric_keyboard_word_text_press_color = 0x7f060912;
    /**
     * The op_btn entries are single ids: colored_raised_text exists in light only, colored_text in
     * dark only and ripple in light only.
     */
    public static final int nx_op_btn_colored_raised_text_material_light = 0x7f060913;
    public static final int nx_op_btn_colored_text_material_dark = 0x7f060914;
    public static final int nx_op_btn_ripple_material_light = 0x7f060915;
    public static final int nx_outline_button_background_color = 0x7f060916;
    public static final int nx_outline_button_line_color = 0x7f060917;
    /**
     * The page indicator dot and trace dot each have an _in_dark_bg form. The trace dot also has a
     * separate dark_color form at 0x091c, and in_dark_bg precedes it because "color_in" sorts
     * below "dark".
     */
    public static final int nx_page_indicator_dot_color = 0x7f060918;
    public static final int nx_page_indicator_dot_color_in_dark_bg = 0x7f060919;
    public static final int nx_page_indicator_trace_dot_color = 0x7f06091a;
    public static final int nx_page_indicator_trace_dot_color_in_dark_bg = 0x7f06091b;
    public static final int nx_page_indicator_trace_dot_dark_color = 0x7f06091c;
    /**
     * nx_pane precedes nx_panel because '_' (0x5F) is below 'l' (0x6C), although "pane" is a
     * prefix of "panel".
     */
    public static final int nx_pane_icon_bg_color = 0x7f06091d;
    public static final int nx_pane_icon_fill_color = 0x7f06091e;
    public static final int nx_panel_divider_background_color = 0x7f06091f;
    public static final int nx_panel_drag_view_color = 0x7f060920;
    public static final int nx_panel_drag_view_color_dark = 0x7f060921;
    /**
     * drag_view_new_color follows drag_view_color_dark because 'n' is above 'c', and it has no
     * dark form.
     */
    public static final int nx_panel_drag_view_new_color = 0x7f060922;
    /**
     * panel_layout_tint precedes panel_layout_with_shadow_tint because 't' is below 'w', and each
     * is followed by a _dark form on the next id.
     */
    public static final int nx_panel_layout_tint = 0x7f060923;
    public static final int nx_panel_layout_tint_dark = 0x7f060924;
    public static final int nx_panel_layout_with_shadow_tint = 0x7f060925;
    public static final int nx_panel_layout_with_shadow_tint_dark = 0x7f060926;
    public static final int nx_panel_navigation_bar_color = 0x7f060927;
    public static final int nx_panel_navigation_bar_color_dark = 0x7f060928;
    /**
     * popup_list_selected_text_color precedes the selector entries because "selecte" is below
     * "selecto". The selector has disable, normal, pressed and pressed_dark forms, from 0x092a to
     * 0x092d.
     */
    public static final int nx_popup_list_selected_text_color = 0x7f060929;
    public static final int nx_popup_list_selector_color_disable = 0x7f06092a;
    public static final int nx_popup_list_selector_color_normal = 0x7f06092b;
    public static final int nx_popup_list_selector_color_pressed = 0x7f06092c;
    public static final int nx_popup_list_selector_color_pressed_dark = 0x7f06092d;
    /**
     * Last field and highest value, 0x7f06092e. A name added after it in sort order would, under
     * the same rule, take 0x7f06092f.
     */
    public static final int nx_popup_list_window_text_color_19_selector = 0x7f06092e;
}
