/*
 * Maps colour resource names to int identifiers for this app package, one public static final int
 * per name, with a private constructor and no methods. No field holds a colour value, so a field
 * is only useful when passed to a resource lookup that resolves it. Every value keeps the upper
 * half 0x7f06 and differs only in its 16-bit entry index, which rises with the byte-wise order of
 * the names within each unbroken run. The upper part of the class writes values in hex and the
 * lower part in decimal. Apart from black_50_percentage, the decimal values pick up at entry
 * 0x933, right after 0x932, the highest hex value.
 */
package com.wx.desktop.bathmos;

/**
 * Colour resource identifiers.
 */
public final class R$color {
  /**
   * All values share the upper half 0x7f06. Under the Android resource ID layout the top byte is
   * the package and the next byte the resource type, so every field here names an entry of one
   * type in one package. The low half is the entry index, and it starts at zero with this field.
   */
  public static final int NXSpinnerItem_text_color = 0x7f060000;
  /**
   * The lower-case suffix _theme3 extends the whole base name, so this entry lands at index 1,
   * right after its base at index 0, because a name sorts before every longer name that begins
   * with it. Groups further down add a capitalised Theme3 directly to the name instead. Code that
   * builds names from parts has to match the spelling each group actually uses.
   */
  public static final int NXSpinnerItem_text_color_theme3 = 0x7f060001;
  /**
   * Fields run in character-code order of their names, so uppercase S sorts before underscore, and
   * underscore before lowercase c. That puts this name between NXSpinnerItem and the NXcolor
   * names. Entry indices rise by exactly one per field, so inserting a name shifts the index of
   * every field after it. Code that kept a raw number rather than the field name would then point
   * at a different colour.
   */
  public static final int NX_color_dialog_fragment_navigation_bar_color = 0x7f060002;
  /**
   * Blue's first entry is index 3. Within one role the variants fall in the order Compat,
   * CompatTheme3, Theme3, Theme5. Compat is a prefix of CompatTheme3 so it comes first, 'C' sorts
   * before 'T', and '3' sorts before '5'. So index 3 is the plain Compat form of BarDisabledColor
   * and index 6 its Theme5 form.
   */
  public static final int NXcolorBlueFirstBarDisabledColorCompat = 0x7f060003;
  public static final int NXcolorBlueFirstBarDisabledColorCompatTheme3 = 0x7f060004;
  public static final int NXcolorBlueFirstBarDisabledColorTheme3 = 0x7f060005;
  public static final int NXcolorBlueFirstBarDisabledColorTheme5 = 0x7f060006;
  /**
   * LightNormal follows BarDisabledColor because 'B' (0x42) sorts before 'L' (0x4c). The six roles
   * fall out as BarDisabledColor, LightNormal, LightPressed, Normal, Pressed and TextHighLight
   * purely by their first differing letter. LightNormal comes ahead of LightPressed since 'N'
   * precedes 'P'.
   */
  public static final int NXcolorBlueFirstLightNormalCompat = 0x7f060007;
  public static final int NXcolorBlueFirstLightNormalCompatTheme3 = 0x7f060008;
  public static final int NXcolorBlueFirstLightNormalTheme3 = 0x7f060009;
  /**
   * Worked example: 0x7f06000a has entry index 0x000a, which is 10. This is the eleventh field,
   * counting NXSpinnerItem_text_color at index 0 as the first.
   */
  public static final int NXcolorBlueFirstLightNormalTheme5 = 0x7f06000a;
  /**
   * With four variants for each of six roles, the Blue First block spans 24 entries, from index 3
   * (0x03) to index 26 (0x1a). LightPressed takes 0x0b through 0x0e, which is 11 to 14 in decimal.
   */
  public static final int NXcolorBlueFirstLightPressedCompat = 0x7f06000b;
  public static final int NXcolorBlueFirstLightPressedCompatTheme3 = 0x7f06000c;
  public static final int NXcolorBlueFirstLightPressedTheme3 = 0x7f06000d;
  public static final int NXcolorBlueFirstLightPressedTheme5 = 0x7f06000e;
  /**
   * Each numbered colour group comes in up to four variants: a plain Compat name, CompatTheme3,
   * Theme3 and, for the First groups only, Theme5. This class maps each name to one number and
   * nothing more, so a caller must name the exact variant it wants.
   */
  public static final int NXcolorBlueFirstNormalCompat = 0x7f06000f;
  /**
   * The index passes from 0x0f to 0x10 here, 15 to 16. Only the hex digits roll over; the step is
   * still one. Normal sits after both Light roles since 'N' comes after 'L', and its four forms
   * take 0x0f to 0x12.
   */
  public static final int NXcolorBlueFirstNormalCompatTheme3 = 0x7f060010;
  public static final int NXcolorBlueFirstNormalTheme3 = 0x7f060011;
  public static final int NXcolorBlueFirstNormalTheme5 = 0x7f060012;
  public static final int NXcolorBlueFirstPressedCompat = 0x7f060013;
  public static final int NXcolorBlueFirstPressedCompatTheme3 = 0x7f060014;
  public static final int NXcolorBlueFirstPressedTheme3 = 0x7f060015;
  public static final int NXcolorBlueFirstPressedTheme5 = 0x7f060016;
  /**
   * The role is spelled TextHighLight with a capital L in the middle. Java identifiers are
   * case-sensitive, so a reference spelled TextHighlight does not compile against this class. The
   * four First forms of this role take 0x17 to 0x1a, 23 to 26.
   */
  public static final int NXcolorBlueFirstTextHighLightCompat = 0x7f060017;
  public static final int NXcolorBlueFirstTextHighLightCompatTheme3 = 0x7f060018;
  public static final int NXcolorBlueFirstTextHighLightTheme3 = 0x7f060019;
  public static final int NXcolorBlueFirstTextHighLightTheme5 = 0x7f06001a;
  /**
   * The Fourth, Second and Third groups have no Theme5 names. Only the First groups offer that
   * variant.
   */
  public static final int NXcolorBlueFourthBarDisabledColorCompat = 0x7f06001b;
  /**
   * Fourth has three variants per role, so its block is 6 × 3 = 18 entries, 0x1b to 0x2c, which is
   * 27 to 44. It follows First because "Fi" precedes "Fo" ('i' before 'o').
   */
  public static final int NXcolorBlueFourthBarDisabledColorCompatTheme3 = 0x7f06001c;
  public static final int NXcolorBlueFourthBarDisabledColorTheme3 = 0x7f06001d;
  public static final int NXcolorBlueFourthLightNormalCompat = 0x7f06001e;
  public static final int NXcolorBlueFourthLightNormalCompatTheme3 = 0x7f06001f;
  public static final int NXcolorBlueFourthLightNormalTheme3 = 0x7f060020;
  public static final int NXcolorBlueFourthLightPressedCompat = 0x7f060021;
  public static final int NXcolorBlueFourthLightPressedCompatTheme3 = 0x7f060022;
  public static final int NXcolorBlueFourthLightPressedTheme3 = 0x7f060023;
  /**
   * Normal for Fourth takes 0x24 to 0x26 (36 to 38): Compat, CompatTheme3 and Theme3. No Theme5
   * form fills a fourth slot, so the next role starts one place sooner than it would in the First
   * group.
   */
  public static final int NXcolorBlueFourthNormalCompat = 0x7f060024;
  public static final int NXcolorBlueFourthNormalCompatTheme3 = 0x7f060025;
  public static final int NXcolorBlueFourthNormalTheme3 = 0x7f060026;
  public static final int NXcolorBlueFourthPressedCompat = 0x7f060027;
  public static final int NXcolorBlueFourthPressedCompatTheme3 = 0x7f060028;
  public static final int NXcolorBlueFourthPressedTheme3 = 0x7f060029;
  public static final int NXcolorBlueFourthTextHighLightCompat = 0x7f06002a;
  public static final int NXcolorBlueFourthTextHighLightCompatTheme3 = 0x7f06002b;
  public static final int NXcolorBlueFourthTextHighLightTheme3 = 0x7f06002c;
  /**
   * Second begins right after Fourth ends at 0x2c. Its 18 entries run from 0x2d to 0x3e, 45 to 62,
   * in the same role and variant order as Fourth.
   */
  public static final int NXcolorBlueSecondBarDisabledColorCompat = 0x7f06002d;
  public static final int NXcolorBlueSecondBarDisabledColorCompatTheme3 = 0x7f06002e;
  public static final int NXcolorBlueSecondBarDisabledColorTheme3 = 0x7f06002f;
  public static final int NXcolorBlueSecondLightNormalCompat = 0x7f060030;
  public static final int NXcolorBlueSecondLightNormalCompatTheme3 = 0x7f060031;
  public static final int NXcolorBlueSecondLightNormalTheme3 = 0x7f060032;
  public static final int NXcolorBlueSecondLightPressedCompat = 0x7f060033;
  public static final int NXcolorBlueSecondLightPressedCompatTheme3 = 0x7f060034;
  public static final int NXcolorBlueSecondLightPressedTheme3 = 0x7f060035;
  public static final int NXcolorBlueSecondNormalCompat = 0x7f060036;
  public static final int NXcolorBlueSecondNormalCompatTheme3 = 0x7f060037;
  public static final int NXcolorBlueSecondNormalTheme3 = 0x7f060038;
  public static final int NXcolorBlueSecondPressedCompat = 0x7f060039;
  public static final int NXcolorBlueSecondPressedCompatTheme3 = 0x7f06003a;
  public static final int NXcolorBlueSecondPressedTheme3 = 0x7f06003b;
  public static final int NXcolorBlueSecondTextHighLightCompat = 0x7f06003c;
  public static final int NXcolorBlueSecondTextHighLightCompatTheme3 = 0x7f06003d;
  public static final int NXcolorBlueSecondTextHighLightTheme3 = 0x7f06003e;
  /**
   * Third runs 0x3f to 0x50, 63 to 80. 'S' before 'T' puts it after Second, so this group holds
   * the highest indices of Blue's numbered groups even though Fourth is the higher ordinal.
   */
  public static final int NXcolorBlueThirdBarDisabledColorCompat = 0x7f06003f;
  public static final int NXcolorBlueThirdBarDisabledColorCompatTheme3 = 0x7f060040;
  public static final int NXcolorBlueThirdBarDisabledColorTheme3 = 0x7f060041;
  public static final int NXcolorBlueThirdLightNormalCompat = 0x7f060042;
  public static final int NXcolorBlueThirdLightNormalCompatTheme3 = 0x7f060043;
  public static final int NXcolorBlueThirdLightNormalTheme3 = 0x7f060044;
  public static final int NXcolorBlueThirdLightPressedCompat = 0x7f060045;
  public static final int NXcolorBlueThirdLightPressedCompatTheme3 = 0x7f060046;
  public static final int NXcolorBlueThirdLightPressedTheme3 = 0x7f060047;
  public static final int NXcolorBlueThirdNormalCompat = 0x7f060048;
  public static final int NXcolorBlueThirdNormalCompatTheme3 = 0x7f060049;
  public static final int NXcolorBlueThirdNormalTheme3 = 0x7f06004a;
  public static final int NXcolorBlueThirdPressedCompat = 0x7f06004b;
  public static final int NXcolorBlueThirdPressedCompatTheme3 = 0x7f06004c;
  public static final int NXcolorBlueThirdPressedTheme3 = 0x7f06004d;
  public static final int NXcolorBlueThirdTextHighLightCompat = 0x7f06004e;
  public static final int NXcolorBlueThirdTextHighLightCompatTheme3 = 0x7f06004f;
  public static final int NXcolorBlueThirdTextHighLightTheme3 = 0x7f060050;
  /**
   * The Tint names use Theme3 and Theme4 suffixes rather than the Compat and Theme5 suffixes of
   * the numbered groups. The blue set has no unsuffixed TintControlDisabled name, while the green
   * set has one.
   */
  public static final int NXcolorBlueTintControlDisabledTheme3 = 0x7f060051;
  public static final int NXcolorBlueTintControlDisabledTheme4 = 0x7f060052;
  /**
   * The unsuffixed LightNormal precedes its Theme3 and Theme4 forms because it is a prefix of
   * both, and Theme3 precedes Theme4 because '3' sorts before '4'. Blue's Tint block therefore
   * holds 2 + 3 + 3 = 8 entries, 0x51 to 0x58.
   */
  public static final int NXcolorBlueTintLightNormal = 0x7f060053;
  public static final int NXcolorBlueTintLightNormalTheme3 = 0x7f060054;
  public static final int NXcolorBlueTintLightNormalTheme4 = 0x7f060055;
  public static final int NXcolorBlueTintLightPressed = 0x7f060056;
  public static final int NXcolorBlueTintLightPressedTheme3 = 0x7f060057;
  public static final int NXcolorBlueTintLightPressedTheme4 = 0x7f060058;
  /**
   * Blue occupies indices 0x03 to 0x58, which is 86 entries. Green starts at the next index, 0x59,
   * which is 89. It repeats the blue layout plus one extra Tint name, so it spans 87 entries from
   * 0x59 to 0xaf.
   */
  public static final int NXcolorGreenFirstBarDisabledColorCompat = 0x7f060059;
  /**
   * Green First mirrors Blue First name for name, starting 0x56 (86) places later: Blue's
   * BarDisabledColorCompat is 0x03 and Green's is 0x59. The block again spans 24 entries, here
   * 0x59 to 0x70, which is 89 to 112.
   */
  public static final int NXcolorGreenFirstBarDisabledColorCompatTheme3 = 0x7f06005a;
  public static final int NXcolorGreenFirstBarDisabledColorTheme3 = 0x7f06005b;
  public static final int NXcolorGreenFirstBarDisabledColorTheme5 = 0x7f06005c;
  public static final int NXcolorGreenFirstLightNormalCompat = 0x7f06005d;
  public static final int NXcolorGreenFirstLightNormalCompatTheme3 = 0x7f06005e;
  public static final int NXcolorGreenFirstLightNormalTheme3 = 0x7f06005f;
  public static final int NXcolorGreenFirstLightNormalTheme5 = 0x7f060060;
  public static final int NXcolorGreenFirstLightPressedCompat = 0x7f060061;
  public static final int NXcolorGreenFirstLightPressedCompatTheme3 = 0x7f060062;
  public static final int NXcolorGreenFirstLightPressedTheme3 = 0x7f060063;
  public static final int NXcolorGreenFirstLightPressedTheme5 = 0x7f060064;
  public static final int NXcolorGreenFirstNormalCompat = 0x7f060065;
  public static final int NXcolorGreenFirstNormalCompatTheme3 = 0x7f060066;
  public static final int NXcolorGreenFirstNormalTheme3 = 0x7f060067;
  public static final int NXcolorGreenFirstNormalTheme5 = 0x7f060068;
  public static final int NXcolorGreenFirstPressedCompat = 0x7f060069;
  public static final int NXcolorGreenFirstPressedCompatTheme3 = 0x7f06006a;
  public static final int NXcolorGreenFirstPressedTheme3 = 0x7f06006b;
  public static final int NXcolorGreenFirstPressedTheme5 = 0x7f06006c;
  public static final int NXcolorGreenFirstTextHighLightCompat = 0x7f06006d;
  public static final int NXcolorGreenFirstTextHighLightCompatTheme3 = 0x7f06006e;
  public static final int NXcolorGreenFirstTextHighLightTheme3 = 0x7f06006f;
  public static final int NXcolorGreenFirstTextHighLightTheme5 = 0x7f060070;
  /**
   * Green Fourth covers 0x71 to 0x82, 113 to 130. Each name here is 0x56 above its Blue twin,
   * since Blue Fourth starts at 0x1b. That offset holds only while both families list identical
   * names up to this point.
   */
  public static final int NXcolorGreenFourthBarDisabledColorCompat = 0x7f060071;
  public static final int NXcolorGreenFourthBarDisabledColorCompatTheme3 = 0x7f060072;
  public static final int NXcolorGreenFourthBarDisabledColorTheme3 = 0x7f060073;
  public static final int NXcolorGreenFourthLightNormalCompat = 0x7f060074;
  public static final int NXcolorGreenFourthLightNormalCompatTheme3 = 0x7f060075;
  public static final int NXcolorGreenFourthLightNormalTheme3 = 0x7f060076;
  public static final int NXcolorGreenFourthLightPressedCompat = 0x7f060077;
  public static final int NXcolorGreenFourthLightPressedCompatTheme3 = 0x7f060078;
  public static final int NXcolorGreenFourthLightPressedTheme3 = 0x7f060079;
  public static final int NXcolorGreenFourthNormalCompat = 0x7f06007a;
  public static final int NXcolorGreenFourthNormalCompatTheme3 = 0x7f06007b;
  public static final int NXcolorGreenFourthNormalTheme3 = 0x7f06007c;
  public static final int NXcolorGreenFourthPressedCompat = 0x7f06007d;
  public static final int NXcolorGreenFourthPressedCompatTheme3 = 0x7f06007e;
  public static final int NXcolorGreenFourthPressedTheme3 = 0x7f06007f;
  public static final int NXcolorGreenFourthTextHighLightCompat = 0x7f060080;
  public static final int NXcolorGreenFourthTextHighLightCompatTheme3 = 0x7f060081;
  public static final int NXcolorGreenFourthTextHighLightTheme3 = 0x7f060082;
  /**
   * Green Second spans 0x83 to 0x94 (131 to 148), with three variants for each of the six roles.
   */
  public static final int NXcolorGreenSecondBarDisabledColorCompat = 0x7f060083;
  public static final int NXcolorGreenSecondBarDisabledColorCompatTheme3 = 0x7f060084;
  public static final int NXcolorGreenSecondBarDisabledColorTheme3 = 0x7f060085;
  public static final int NXcolorGreenSecondLightNormalCompat = 0x7f060086;
  public static final int NXcolorGreenSecondLightNormalCompatTheme3 = 0x7f060087;
  public static final int NXcolorGreenSecondLightNormalTheme3 = 0x7f060088;
  public static final int NXcolorGreenSecondLightPressedCompat = 0x7f060089;
  public static final int NXcolorGreenSecondLightPressedCompatTheme3 = 0x7f06008a;
  public static final int NXcolorGreenSecondLightPressedTheme3 = 0x7f06008b;
  public static final int NXcolorGreenSecondNormalCompat = 0x7f06008c;
  public static final int NXcolorGreenSecondNormalCompatTheme3 = 0x7f06008d;
  public static final int NXcolorGreenSecondNormalTheme3 = 0x7f06008e;
  public static final int NXcolorGreenSecondPressedCompat = 0x7f06008f;
  public static final int NXcolorGreenSecondPressedCompatTheme3 = 0x7f060090;
  public static final int NXcolorGreenSecondPressedTheme3 = 0x7f060091;
  public static final int NXcolorGreenSecondTextHighLightCompat = 0x7f060092;
  public static final int NXcolorGreenSecondTextHighLightCompatTheme3 = 0x7f060093;
  public static final int NXcolorGreenSecondTextHighLightTheme3 = 0x7f060094;
  /**
   * Green Third spans 0x95 to 0xa6 (149 to 166), the last of Green's numbered groups before its
   * Tint block.
   */
  public static final int NXcolorGreenThirdBarDisabledColorCompat = 0x7f060095;
  public static final int NXcolorGreenThirdBarDisabledColorCompatTheme3 = 0x7f060096;
  public static final int NXcolorGreenThirdBarDisabledColorTheme3 = 0x7f060097;
  public static final int NXcolorGreenThirdLightNormalCompat = 0x7f060098;
  public static final int NXcolorGreenThirdLightNormalCompatTheme3 = 0x7f060099;
  public static final int NXcolorGreenThirdLightNormalTheme3 = 0x7f06009a;
  public static final int NXcolorGreenThirdLightPressedCompat = 0x7f06009b;
  public static final int NXcolorGreenThirdLightPressedCompatTheme3 = 0x7f06009c;
  public static final int NXcolorGreenThirdLightPressedTheme3 = 0x7f06009d;
  public static final int NXcolorGreenThirdNormalCompat = 0x7f06009e;
  public static final int NXcolorGreenThirdNormalCompatTheme3 = 0x7f06009f;
  public static final int NXcolorGreenThirdNormalTheme3 = 0x7f0600a0;
  public static final int NXcolorGreenThirdPressedCompat = 0x7f0600a1;
  public static final int NXcolorGreenThirdPressedCompatTheme3 = 0x7f0600a2;
  public static final int NXcolorGreenThirdPressedTheme3 = 0x7f0600a3;
  public static final int NXcolorGreenThirdTextHighLightCompat = 0x7f0600a4;
  public static final int NXcolorGreenThirdTextHighLightCompatTheme3 = 0x7f0600a5;
  public static final int NXcolorGreenThirdTextHighLightTheme3 = 0x7f0600a6;
  /**
   * This unsuffixed name is the one the blue set lacks. It is why green ends one index later than
   * a straight copy of blue would.
   */
  public static final int NXcolorGreenTintControlDisabled = 0x7f0600a7;
  /**
   * Green's Tint block runs 0xa7 to 0xaf, nine entries. Because of the extra unsuffixed
   * ControlDisabled name, Green's TintLightNormal (0xaa) sits 0x57 above Blue's (0x53), not 0x56.
   * The offset between matching names therefore shifts once this block starts.
   */
  public static final int NXcolorGreenTintControlDisabledTheme3 = 0x7f0600a8;
  public static final int NXcolorGreenTintControlDisabledTheme4 = 0x7f0600a9;
  public static final int NXcolorGreenTintLightNormal = 0x7f0600aa;
  public static final int NXcolorGreenTintLightNormalTheme3 = 0x7f0600ab;
  public static final int NXcolorGreenTintLightNormalTheme4 = 0x7f0600ac;
  public static final int NXcolorGreenTintLightPressed = 0x7f0600ad;
  public static final int NXcolorGreenTintLightPressedTheme3 = 0x7f0600ae;
  public static final int NXcolorGreenTintLightPressedTheme4 = 0x7f0600af;
  /**
   * Orange begins at 0xb0, right after the last green index 0xaf, so numbering stays gapless
   * across colour families. Its First groups again carry the extra Theme5 variant.
   */
  public static final int NXcolorOrangeFirstBarDisabledColorCompat = 0x7f0600b0;
  /**
   * Orange has the same 87-entry layout as Green, so its First block runs 0xb0 to 0xc7 (176 to
   * 199). Its names sit exactly 0x57 (87) above the matching Green names: Green's
   * BarDisabledColorCompat is 0x59 and Orange's is 0xb0.
   */
  public static final int NXcolorOrangeFirstBarDisabledColorCompatTheme3 = 0x7f0600b1;
  public static final int NXcolorOrangeFirstBarDisabledColorTheme3 = 0x7f0600b2;
  public static final int NXcolorOrangeFirstBarDisabledColorTheme5 = 0x7f0600b3;
  public static final int NXcolorOrangeFirstLightNormalCompat = 0x7f0600b4;
  public static final int NXcolorOrangeFirstLightNormalCompatTheme3 = 0x7f0600b5;
  public static final int NXcolorOrangeFirstLightNormalTheme3 = 0x7f0600b6;
  public static final int NXcolorOrangeFirstLightNormalTheme5 = 0x7f0600b7;
  public static final int NXcolorOrangeFirstLightPressedCompat = 0x7f0600b8;
  public static final int NXcolorOrangeFirstLightPressedCompatTheme3 = 0x7f0600b9;
  public static final int NXcolorOrangeFirstLightPressedTheme3 = 0x7f0600ba;
  public static final int NXcolorOrangeFirstLightPressedTheme5 = 0x7f0600bb;
  public static final int NXcolorOrangeFirstNormalCompat = 0x7f0600bc;
  public static final int NXcolorOrangeFirstNormalCompatTheme3 = 0x7f0600bd;
  public static final int NXcolorOrangeFirstNormalTheme3 = 0x7f0600be;
  public static final int NXcolorOrangeFirstNormalTheme5 = 0x7f0600bf;
  public static final int NXcolorOrangeFirstPressedCompat = 0x7f0600c0;
  public static final int NXcolorOrangeFirstPressedCompatTheme3 = 0x7f0600c1;
  public static final int NXcolorOrangeFirstPressedTheme3 = 0x7f0600c2;
  public static final int NXcolorOrangeFirstPressedTheme5 = 0x7f0600c3;
  public static final int NXcolorOrangeFirstTextHighLightCompat = 0x7f0600c4;
  public static final int NXcolorOrangeFirstTextHighLightCompatTheme3 = 0x7f0600c5;
  public static final int NXcolorOrangeFirstTextHighLightTheme3 = 0x7f0600c6;
  public static final int NXcolorOrangeFirstTextHighLightTheme5 = 0x7f0600c7;
  /**
   * Orange Fourth spans 0xc8 to 0xd9 (200 to 217), three variants per role.
   */
  public static final int NXcolorOrangeFourthBarDisabledColorCompat = 0x7f0600c8;
  public static final int NXcolorOrangeFourthBarDisabledColorCompatTheme3 = 0x7f0600c9;
  public static final int NXcolorOrangeFourthBarDisabledColorTheme3 = 0x7f0600ca;
  public static final int NXcolorOrangeFourthLightNormalCompat = 0x7f0600cb;
  public static final int NXcolorOrangeFourthLightNormalCompatTheme3 = 0x7f0600cc;
  public static final int NXcolorOrangeFourthLightNormalTheme3 = 0x7f0600cd;
  public static final int NXcolorOrangeFourthLightPressedCompat = 0x7f0600ce;
  public static final int NXcolorOrangeFourthLightPressedCompatTheme3 = 0x7f0600cf;
  public static final int NXcolorOrangeFourthLightPressedTheme3 = 0x7f0600d0;
  public static final int NXcolorOrangeFourthNormalCompat = 0x7f0600d1;
  public static final int NXcolorOrangeFourthNormalCompatTheme3 = 0x7f0600d2;
  public static final int NXcolorOrangeFourthNormalTheme3 = 0x7f0600d3;
  public static final int NXcolorOrangeFourthPressedCompat = 0x7f0600d4;
  public static final int NXcolorOrangeFourthPressedCompatTheme3 = 0x7f0600d5;
  public static final int NXcolorOrangeFourthPressedTheme3 = 0x7f0600d6;
  public static final int NXcolorOrangeFourthTextHighLightCompat = 0x7f0600d7;
  public static final int NXcolorOrangeFourthTextHighLightCompatTheme3 = 0x7f0600d8;
  public static final int NXcolorOrangeFourthTextHighLightTheme3 = 0x7f0600d9;
  /**
   * Orange Second spans 0xda to 0xeb (218 to 235), in the same role order as Fourth.
   */
  public static final int NXcolorOrangeSecondBarDisabledColorCompat = 0x7f0600da;
  public static final int NXcolorOrangeSecondBarDisabledColorCompatTheme3 = 0x7f0600db;
  public static final int NXcolorOrangeSecondBarDisabledColorTheme3 = 0x7f0600dc;
  public static final int NXcolorOrangeSecondLightNormalCompat = 0x7f0600dd;
  public static final int NXcolorOrangeSecondLightNormalCompatTheme3 = 0x7f0600de;
  public static final int NXcolorOrangeSecondLightNormalTheme3 = 0x7f0600df;
  public static final int NXcolorOrangeSecondLightPressedCompat = 0x7f0600e0;
  public static final int NXcolorOrangeSecondLightPressedCompatTheme3 = 0x7f0600e1;
  public static final int NXcolorOrangeSecondLightPressedTheme3 = 0x7f0600e2;
  public static final int NXcolorOrangeSecondNormalCompat = 0x7f0600e3;
  public static final int NXcolorOrangeSecondNormalCompatTheme3 = 0x7f0600e4;
  public static final int NXcolorOrangeSecondNormalTheme3 = 0x7f0600e5;
  public static final int NXcolorOrangeSecondPressedCompat = 0x7f0600e6;
  public static final int NXcolorOrangeSecondPressedCompatTheme3 = 0x7f0600e7;
  public static final int NXcolorOrangeSecondPressedTheme3 = 0x7f0600e8;
  public static final int NXcolorOrangeSecondTextHighLightCompat = 0x7f0600e9;
  public static final int NXcolorOrangeSecondTextHighLightCompatTheme3 = 0x7f0600ea;
  public static final int NXcolorOrangeSecondTextHighLightTheme3 = 0x7f0600eb;
  /**
   * Orange Third spans 0xec to 0xfd (236 to 253). It ends just below the point where the entry
   * index passes 0xff and carries into the next hex digit.
   */
  public static final int NXcolorOrangeThirdBarDisabledColorCompat = 0x7f0600ec;
  public static final int NXcolorOrangeThirdBarDisabledColorCompatTheme3 = 0x7f0600ed;
  public static final int NXcolorOrangeThirdBarDisabledColorTheme3 = 0x7f0600ee;
  public static final int NXcolorOrangeThirdLightNormalCompat = 0x7f0600ef;
  public static final int NXcolorOrangeThirdLightNormalCompatTheme3 = 0x7f0600f0;
  public static final int NXcolorOrangeThirdLightNormalTheme3 = 0x7f0600f1;
  public static final int NXcolorOrangeThirdLightPressedCompat = 0x7f0600f2;
  public static final int NXcolorOrangeThirdLightPressedCompatTheme3 = 0x7f0600f3;
  public static final int NXcolorOrangeThirdLightPressedTheme3 = 0x7f0600f4;
  public static final int NXcolorOrangeThirdNormalCompat = 0x7f0600f5;
  public static final int NXcolorOrangeThirdNormalCompatTheme3 = 0x7f0600f6;
  public static final int NXcolorOrangeThirdNormalTheme3 = 0x7f0600f7;
  /**
   * Each number appears once in this class. A repeated value would let two names refer to one
   * resource.
   */
  public static final int NXcolorOrangeThirdPressedCompat = 0x7f0600f8;
	/**
	 * The ID packs three fields, 0xPPTTEEEE. Package 0x7f is the app's own package, type 0x06 is
	 * the type every constant in this class shares, and the low 16 bits are the entry index. Here
	 * 0x7f0600f9 gives entry 0x00f9, which is 249.
	 */
	public static final int NXcolorOrangeThirdPressedCompatTheme3 = 0x7f0600f9;
	public static final int NXcolorOrangeThirdPressedTheme3 = 0x7f0600fa;
	public static final int NXcolorOrangeThirdTextHighLightCompat = 0x7f0600fb;
	public static final int NXcolorOrangeThirdTextHighLightCompatTheme3 = 0x7f0600fc;
	public static final int NXcolorOrangeThirdTextHighLightTheme3 = 0x7f0600fd;
	/**
	 * Orange's Tint block starts at 0xfe (254) and crosses from 0xff to 0x100 two lines down. Only
	 * the entry field changes at that crossing; the 0x7f06 upper half stays put. The block holds
	 * nine entries and ends at 0x106 (262).
	 */
	public static final int NXcolorOrangeTintControlDisabled = 0x7f0600fe;
	public static final int NXcolorOrangeTintControlDisabledTheme3 = 0x7f0600ff;
	public static final int NXcolorOrangeTintControlDisabledTheme4 = 0x7f060100;
	public static final int NXcolorOrangeTintLightNormal = 0x7f060101;
	public static final int NXcolorOrangeTintLightNormalTheme3 = 0x7f060102;
	public static final int NXcolorOrangeTintLightNormalTheme4 = 0x7f060103;
	public static final int NXcolorOrangeTintLightPressed = 0x7f060104;
	public static final int NXcolorOrangeTintLightPressedTheme3 = 0x7f060105;
	public static final int NXcolorOrangeTintLightPressedTheme4 = 0x7f060106;
	/**
	 * Entry numbers rise by exactly one per name, in ascending name order. The Orange group ends
	 * at 0x7f060106 and the Purple group starts at 0x7f060107. A name added between two existing
	 * ones would shift every later ID by one, so refer to these constants by name and never store
	 * or compare the raw numbers.
	 */
	public static final int NXcolorPurpleTintControlDisabled = 0x7f060107;
	/**
	 * Purple has only a Tint block, nine entries from 0x107 to 0x10f (263 to 271), and no Purple
	 * ordinal names appear in this class. 'P' sorts after 'O' and before 'R', so Purple lies
	 * between Orange and Red.
	 */
	public static final int NXcolorPurpleTintControlDisabledTheme3 = 0x7f060108;
	public static final int NXcolorPurpleTintControlDisabledTheme4 = 0x7f060109;
	public static final int NXcolorPurpleTintLightNormal = 0x7f06010a;
	public static final int NXcolorPurpleTintLightNormalTheme3 = 0x7f06010b;
	public static final int NXcolorPurpleTintLightNormalTheme4 = 0x7f06010c;
	public static final int NXcolorPurpleTintLightPressed = 0x7f06010d;
	public static final int NXcolorPurpleTintLightPressedTheme3 = 0x7f06010e;
	public static final int NXcolorPurpleTintLightPressedTheme4 = 0x7f06010f;
	/**
	 * From here the Red groups carry four variants per state: plain Compat, CompatTheme3, Theme3
	 * and, for First only, Theme5. Fourth, Second and Third stop at Theme3, so a Theme5 lookup
	 * exists for some Red groups and not others.
	 */
	public static final int NXcolorRedFirstBarDisabledColorCompat = 0x7f060110;
	/**
	 * Red First spans 0x110 to 0x127 (272 to 295). Red's first entry is 0x110 − 0xb0 = 0x60 (96)
	 * above Orange's: the 87 Orange names plus Purple's nine lie between them.
	 */
	public static final int NXcolorRedFirstBarDisabledColorCompatTheme3 = 0x7f060111;
	public static final int NXcolorRedFirstBarDisabledColorTheme3 = 0x7f060112;
	public static final int NXcolorRedFirstBarDisabledColorTheme5 = 0x7f060113;
	public static final int NXcolorRedFirstLightNormalCompat = 0x7f060114;
	public static final int NXcolorRedFirstLightNormalCompatTheme3 = 0x7f060115;
	public static final int NXcolorRedFirstLightNormalTheme3 = 0x7f060116;
	public static final int NXcolorRedFirstLightNormalTheme5 = 0x7f060117;
	public static final int NXcolorRedFirstLightPressedCompat = 0x7f060118;
	public static final int NXcolorRedFirstLightPressedCompatTheme3 = 0x7f060119;
	public static final int NXcolorRedFirstLightPressedTheme3 = 0x7f06011a;
	public static final int NXcolorRedFirstLightPressedTheme5 = 0x7f06011b;
	public static final int NXcolorRedFirstNormalCompat = 0x7f06011c;
	public static final int NXcolorRedFirstNormalCompatTheme3 = 0x7f06011d;
	public static final int NXcolorRedFirstNormalTheme3 = 0x7f06011e;
	public static final int NXcolorRedFirstNormalTheme5 = 0x7f06011f;
	public static final int NXcolorRedFirstPressedCompat = 0x7f060120;
	public static final int NXcolorRedFirstPressedCompatTheme3 = 0x7f060121;
	public static final int NXcolorRedFirstPressedTheme3 = 0x7f060122;
	public static final int NXcolorRedFirstPressedTheme5 = 0x7f060123;
	public static final int NXcolorRedFirstTextHighLightCompat = 0x7f060124;
	public static final int NXcolorRedFirstTextHighLightCompatTheme3 = 0x7f060125;
	public static final int NXcolorRedFirstTextHighLightTheme3 = 0x7f060126;
	public static final int NXcolorRedFirstTextHighLightTheme5 = 0x7f060127;
	/**
	 * Red Fourth spans 0x128 to 0x139 (296 to 313), three variants per role.
	 */
	public static final int NXcolorRedFourthBarDisabledColorCompat = 0x7f060128;
	public static final int NXcolorRedFourthBarDisabledColorCompatTheme3 = 0x7f060129;
	public static final int NXcolorRedFourthBarDisabledColorTheme3 = 0x7f06012a;
	public static final int NXcolorRedFourthLightNormalCompat = 0x7f06012b;
	public static final int NXcolorRedFourthLightNormalCompatTheme3 = 0x7f06012c;
	public static final int NXcolorRedFourthLightNormalTheme3 = 0x7f06012d;
	public static final int NXcolorRedFourthLightPressedCompat = 0x7f06012e;
	public static final int NXcolorRedFourthLightPressedCompatTheme3 = 0x7f06012f;
	public static final int NXcolorRedFourthLightPressedTheme3 = 0x7f060130;
	public static final int NXcolorRedFourthNormalCompat = 0x7f060131;
	public static final int NXcolorRedFourthNormalCompatTheme3 = 0x7f060132;
	public static final int NXcolorRedFourthNormalTheme3 = 0x7f060133;
	public static final int NXcolorRedFourthPressedCompat = 0x7f060134;
	public static final int NXcolorRedFourthPressedCompatTheme3 = 0x7f060135;
	public static final int NXcolorRedFourthPressedTheme3 = 0x7f060136;
	public static final int NXcolorRedFourthTextHighLightCompat = 0x7f060137;
	public static final int NXcolorRedFourthTextHighLightCompatTheme3 = 0x7f060138;
	public static final int NXcolorRedFourthTextHighLightTheme3 = 0x7f060139;
	/**
	 * Red Second spans 0x13a to 0x14b (314 to 331).
	 */
	public static final int NXcolorRedSecondBarDisabledColorCompat = 0x7f06013a;
	public static final int NXcolorRedSecondBarDisabledColorCompatTheme3 = 0x7f06013b;
	public static final int NXcolorRedSecondBarDisabledColorTheme3 = 0x7f06013c;
	public static final int NXcolorRedSecondLightNormalCompat = 0x7f06013d;
	public static final int NXcolorRedSecondLightNormalCompatTheme3 = 0x7f06013e;
	public static final int NXcolorRedSecondLightNormalTheme3 = 0x7f06013f;
	public static final int NXcolorRedSecondLightPressedCompat = 0x7f060140;
	public static final int NXcolorRedSecondLightPressedCompatTheme3 = 0x7f060141;
	public static final int NXcolorRedSecondLightPressedTheme3 = 0x7f060142;
	public static final int NXcolorRedSecondNormalCompat = 0x7f060143;
	public static final int NXcolorRedSecondNormalCompatTheme3 = 0x7f060144;
	public static final int NXcolorRedSecondNormalTheme3 = 0x7f060145;
	public static final int NXcolorRedSecondPressedCompat = 0x7f060146;
	public static final int NXcolorRedSecondPressedCompatTheme3 = 0x7f060147;
	public static final int NXcolorRedSecondPressedTheme3 = 0x7f060148;
	public static final int NXcolorRedSecondTextHighLightCompat = 0x7f060149;
	public static final int NXcolorRedSecondTextHighLightCompatTheme3 = 0x7f06014a;
	public static final int NXcolorRedSecondTextHighLightTheme3 = 0x7f06014b;
	/**
	 * Red Third spans 0x14c to 0x15d (332 to 349), the last Red numbered group before its Tint
	 * names.
	 */
	public static final int NXcolorRedThirdBarDisabledColorCompat = 0x7f06014c;
	public static final int NXcolorRedThirdBarDisabledColorCompatTheme3 = 0x7f06014d;
	public static final int NXcolorRedThirdBarDisabledColorTheme3 = 0x7f06014e;
	public static final int NXcolorRedThirdLightNormalCompat = 0x7f06014f;
	public static final int NXcolorRedThirdLightNormalCompatTheme3 = 0x7f060150;
	public static final int NXcolorRedThirdLightNormalTheme3 = 0x7f060151;
	public static final int NXcolorRedThirdLightPressedCompat = 0x7f060152;
	public static final int NXcolorRedThirdLightPressedCompatTheme3 = 0x7f060153;
	public static final int NXcolorRedThirdLightPressedTheme3 = 0x7f060154;
	public static final int NXcolorRedThirdNormalCompat = 0x7f060155;
	public static final int NXcolorRedThirdNormalCompatTheme3 = 0x7f060156;
	public static final int NXcolorRedThirdNormalTheme3 = 0x7f060157;
	public static final int NXcolorRedThirdPressedCompat = 0x7f060158;
	public static final int NXcolorRedThirdPressedCompatTheme3 = 0x7f060159;
	public static final int NXcolorRedThirdPressedTheme3 = 0x7f06015a;
	public static final int NXcolorRedThirdTextHighLightCompat = 0x7f06015b;
	public static final int NXcolorRedThirdTextHighLightCompatTheme3 = 0x7f06015c;
	public static final int NXcolorRedThirdTextHighLightTheme3 = 0x7f06015d;
	/**
	 * The Red Tint names follow the Orange and Purple Tint pattern: Theme3 and Theme4 variants,
	 * with no Compat or Theme5 form. Disabled, LightNormal and LightPressed each take three
	 * consecutive entries, 0x15e through 0x166.
	 */
	public static final int NXcolorRedTintControlDisabled = 0x7f06015e;
	public static final int NXcolorRedTintControlDisabledTheme3 = 0x7f06015f;
	public static final int NXcolorRedTintControlDisabledTheme4 = 0x7f060160;
	public static final int NXcolorRedTintLightNormal = 0x7f060161;
	public static final int NXcolorRedTintLightNormalTheme3 = 0x7f060162;
	public static final int NXcolorRedTintLightNormalTheme4 = 0x7f060163;
	public static final int NXcolorRedTintLightPressed = 0x7f060164;
	public static final int NXcolorRedTintLightPressedTheme3 = 0x7f060165;
	public static final int NXcolorRedTintLightPressedTheme4 = 0x7f060166;
	/**
	 * The Single groups pair each state with Theme3 and Theme5 only, in adjacent entries. For
	 * example, EighthBarDisabledColorTheme3 is 0x167 and its Theme5 form is 0x168. Code that swaps
	 * themes by adding or subtracting one from an ID would depend on this adjacency, which
	 * ordering by name does not guarantee for other groups.
	 */
	public static final int NXcolorSingleEighthBarDisabledColorTheme3 = 0x7f060167;
	/**
	 * Theme5 follows Theme3 because '3' sorts before '5'. Each Single ordinal group holds 6 roles
	 * × 2 themes = 12 entries. Eighth covers 0x167 to 0x172, which is 359 to 370.
	 */
	public static final int NXcolorSingleEighthBarDisabledColorTheme5 = 0x7f060168;
	public static final int NXcolorSingleEighthLightNormalTheme3 = 0x7f060169;
	public static final int NXcolorSingleEighthLightNormalTheme5 = 0x7f06016a;
	public static final int NXcolorSingleEighthLightPressedTheme3 = 0x7f06016b;
	public static final int NXcolorSingleEighthLightPressedTheme5 = 0x7f06016c;
	public static final int NXcolorSingleEighthNormalTheme3 = 0x7f06016d;
	public static final int NXcolorSingleEighthNormalTheme5 = 0x7f06016e;
	public static final int NXcolorSingleEighthPressedTheme3 = 0x7f06016f;
	public static final int NXcolorSingleEighthPressedTheme5 = 0x7f060170;
	public static final int NXcolorSingleEighthTextHighLightTheme3 = 0x7f060171;
	public static final int NXcolorSingleEighthTextHighLightTheme5 = 0x7f060172;
	/**
	 * This group has six names ending in a bare "5", and neither a Theme3 nor a Theme5 form
	 * appears for it. Code that builds a name from a group and a theme suffix finds no match here
	 * and must handle the absence.
	 */
	public static final int NXcolorSingleEleventhBarDisabledColor5 = 0x7f060173;
	/**
	 * Eleventh lands between Eighth and Fifth: "Ei" precedes "El" since 'i' is below 'l', and "El"
	 * precedes "F". Its six entries, 0x173 to 0x178, give one per role, half the size of the other
	 * Single groups.
	 */
	public static final int NXcolorSingleEleventhLightNormal5 = 0x7f060174;
	public static final int NXcolorSingleEleventhLightPressed5 = 0x7f060175;
	public static final int NXcolorSingleEleventhNormal5 = 0x7f060176;
	public static final int NXcolorSingleEleventhPressed5 = 0x7f060177;
	public static final int NXcolorSingleEleventhTextHighLight5 = 0x7f060178;
	/**
	 * Ordinal words sort as plain text, not by number. Fifth comes before First, Fourth before
	 * Ninth, and Tenth before Third. Neighbouring IDs therefore say nothing about numeric
	 * sequence, so do not loop over entries expecting First, Second, Third in order.
	 */
	public static final int NXcolorSingleFifthBarDisabledColorTheme3 = 0x7f060179;
	public static final int NXcolorSingleFifthBarDisabledColorTheme5 = 0x7f06017a;
	public static final int NXcolorSingleFifthLightNormalTheme3 = 0x7f06017b;
	public static final int NXcolorSingleFifthLightNormalTheme5 = 0x7f06017c;
	public static final int NXcolorSingleFifthLightPressedTheme3 = 0x7f06017d;
	public static final int NXcolorSingleFifthLightPressedTheme5 = 0x7f06017e;
	public static final int NXcolorSingleFifthNormalTheme3 = 0x7f06017f;
	public static final int NXcolorSingleFifthNormalTheme5 = 0x7f060180;
	public static final int NXcolorSingleFifthPressedTheme3 = 0x7f060181;
	public static final int NXcolorSingleFifthPressedTheme5 = 0x7f060182;
	public static final int NXcolorSingleFifthTextHighLightTheme3 = 0x7f060183;
	public static final int NXcolorSingleFifthTextHighLightTheme5 = 0x7f060184;
	/**
	 * Single First follows Single Fifth. The names agree through "Fi", then 'f' (0x66) precedes
	 * 'r' (0x72). First covers 0x185 to 0x190, 389 to 400.
	 */
	public static final int NXcolorSingleFirstBarDisabledColorTheme3 = 0x7f060185;
	public static final int NXcolorSingleFirstBarDisabledColorTheme5 = 0x7f060186;
	public static final int NXcolorSingleFirstLightNormalTheme3 = 0x7f060187;
	public static final int NXcolorSingleFirstLightNormalTheme5 = 0x7f060188;
	public static final int NXcolorSingleFirstLightPressedTheme3 = 0x7f060189;
	public static final int NXcolorSingleFirstLightPressedTheme5 = 0x7f06018a;
	public static final int NXcolorSingleFirstNormalTheme3 = 0x7f06018b;
	public static final int NXcolorSingleFirstNormalTheme5 = 0x7f06018c;
	public static final int NXcolorSingleFirstPressedTheme3 = 0x7f06018d;
	public static final int NXcolorSingleFirstPressedTheme5 = 0x7f06018e;
	public static final int NXcolorSingleFirstTextHighLightTheme3 = 0x7f06018f;
	public static final int NXcolorSingleFirstTextHighLightTheme5 = 0x7f060190;
	/**
	 * Single Fourth spans 0x191 to 0x19c. Fifth, First and Fourth take three adjacent 12-entry
	 * blocks starting at 0x179, 0x185 and 0x191, each 0x0c apart.
	 */
	public static final int NXcolorSingleFourthBarDisabledColorTheme3 = 0x7f060191;
	public static final int NXcolorSingleFourthBarDisabledColorTheme5 = 0x7f060192;
	public static final int NXcolorSingleFourthLightNormalTheme3 = 0x7f060193;
	public static final int NXcolorSingleFourthLightNormalTheme5 = 0x7f060194;
	public static final int NXcolorSingleFourthLightPressedTheme3 = 0x7f060195;
	public static final int NXcolorSingleFourthLightPressedTheme5 = 0x7f060196;
	public static final int NXcolorSingleFourthNormalTheme3 = 0x7f060197;
	public static final int NXcolorSingleFourthNormalTheme5 = 0x7f060198;
	public static final int NXcolorSingleFourthPressedTheme3 = 0x7f060199;
	public static final int NXcolorSingleFourthPressedTheme5 = 0x7f06019a;
	public static final int NXcolorSingleFourthTextHighLightTheme3 = 0x7f06019b;
	public static final int NXcolorSingleFourthTextHighLightTheme5 = 0x7f06019c;
	/**
	 * Ninth, at 0x19d to 0x1a8, sorts after Fourth because 'N' follows 'F', and before Second
	 * because 'N' precedes 'S'.
	 */
	public static final int NXcolorSingleNinthBarDisabledColorTheme3 = 0x7f06019d;
	public static final int NXcolorSingleNinthBarDisabledColorTheme5 = 0x7f06019e;
	public static final int NXcolorSingleNinthLightNormalTheme3 = 0x7f06019f;
	public static final int NXcolorSingleNinthLightNormalTheme5 = 0x7f0601a0;
	public static final int NXcolorSingleNinthLightPressedTheme3 = 0x7f0601a1;
	public static final int NXcolorSingleNinthLightPressedTheme5 = 0x7f0601a2;
	public static final int NXcolorSingleNinthNormalTheme3 = 0x7f0601a3;
	public static final int NXcolorSingleNinthNormalTheme5 = 0x7f0601a4;
	public static final int NXcolorSingleNinthPressedTheme3 = 0x7f0601a5;
	public static final int NXcolorSingleNinthPressedTheme5 = 0x7f0601a6;
	public static final int NXcolorSingleNinthTextHighLightTheme3 = 0x7f0601a7;
	public static final int NXcolorSingleNinthTextHighLightTheme5 = 0x7f0601a8;
	/**
	 * Single Second spans 0x1a9 to 0x1b4 (425 to 436).
	 */
	public static final int NXcolorSingleSecondBarDisabledColorTheme3 = 0x7f0601a9;
	public static final int NXcolorSingleSecondBarDisabledColorTheme5 = 0x7f0601aa;
	public static final int NXcolorSingleSecondLightNormalTheme3 = 0x7f0601ab;
	public static final int NXcolorSingleSecondLightNormalTheme5 = 0x7f0601ac;
	public static final int NXcolorSingleSecondLightPressedTheme3 = 0x7f0601ad;
	public static final int NXcolorSingleSecondLightPressedTheme5 = 0x7f0601ae;
	public static final int NXcolorSingleSecondNormalTheme3 = 0x7f0601af;
	public static final int NXcolorSingleSecondNormalTheme5 = 0x7f0601b0;
	public static final int NXcolorSingleSecondPressedTheme3 = 0x7f0601b1;
	public static final int NXcolorSingleSecondPressedTheme5 = 0x7f0601b2;
	public static final int NXcolorSingleSecondTextHighLightTheme3 = 0x7f0601b3;
	public static final int NXcolorSingleSecondTextHighLightTheme5 = 0x7f0601b4;
	/**
	 * Seventh follows Second since, after the shared "Se", 'c' precedes 'v'. Sixth follows Seventh
	 * since 'e' precedes 'i'. Seventh spans 0x1b5 to 0x1c0.
	 */
	public static final int NXcolorSingleSeventhBarDisabledColorTheme3 = 0x7f0601b5;
	public static final int NXcolorSingleSeventhBarDisabledColorTheme5 = 0x7f0601b6;
	public static final int NXcolorSingleSeventhLightNormalTheme3 = 0x7f0601b7;
	public static final int NXcolorSingleSeventhLightNormalTheme5 = 0x7f0601b8;
	public static final int NXcolorSingleSeventhLightPressedTheme3 = 0x7f0601b9;
	public static final int NXcolorSingleSeventhLightPressedTheme5 = 0x7f0601ba;
	public static final int NXcolorSingleSeventhNormalTheme3 = 0x7f0601bb;
	public static final int NXcolorSingleSeventhNormalTheme5 = 0x7f0601bc;
	public static final int NXcolorSingleSeventhPressedTheme3 = 0x7f0601bd;
	public static final int NXcolorSingleSeventhPressedTheme5 = 0x7f0601be;
	public static final int NXcolorSingleSeventhTextHighLightTheme3 = 0x7f0601bf;
	public static final int NXcolorSingleSeventhTextHighLightTheme5 = 0x7f0601c0;
	/**
	 * Single Sixth spans 0x1c1 to 0x1cc (449 to 460).
	 */
	public static final int NXcolorSingleSixthBarDisabledColorTheme3 = 0x7f0601c1;
	public static final int NXcolorSingleSixthBarDisabledColorTheme5 = 0x7f0601c2;
	public static final int NXcolorSingleSixthLightNormalTheme3 = 0x7f0601c3;
	public static final int NXcolorSingleSixthLightNormalTheme5 = 0x7f0601c4;
	public static final int NXcolorSingleSixthLightPressedTheme3 = 0x7f0601c5;
	public static final int NXcolorSingleSixthLightPressedTheme5 = 0x7f0601c6;
	public static final int NXcolorSingleSixthNormalTheme3 = 0x7f0601c7;
	public static final int NXcolorSingleSixthNormalTheme5 = 0x7f0601c8;
	public static final int NXcolorSingleSixthPressedTheme3 = 0x7f0601c9;
	public static final int NXcolorSingleSixthPressedTheme5 = 0x7f0601ca;
	public static final int NXcolorSingleSixthTextHighLightTheme3 = 0x7f0601cb;
	public static final int NXcolorSingleSixthTextHighLightTheme5 = 0x7f0601cc;
	/**
	 * Tenth precedes Third because 'e' sorts before 'h'. Tenth spans 0x1cd to 0x1d8 and Third
	 * spans 0x1d9 to 0x1e4, the last Single block. Ten 12-entry groups plus Eleventh's six give
	 * 126 Single entries, 0x167 through 0x1e4.
	 */
	public static final int NXcolorSingleTenthBarDisabledColorTheme3 = 0x7f0601cd;
	public static final int NXcolorSingleTenthBarDisabledColorTheme5 = 0x7f0601ce;
	public static final int NXcolorSingleTenthLightNormalTheme3 = 0x7f0601cf;
	public static final int NXcolorSingleTenthLightNormalTheme5 = 0x7f0601d0;
	public static final int NXcolorSingleTenthLightPressedTheme3 = 0x7f0601d1;
	public static final int NXcolorSingleTenthLightPressedTheme5 = 0x7f0601d2;
	public static final int NXcolorSingleTenthNormalTheme3 = 0x7f0601d3;
	public static final int NXcolorSingleTenthNormalTheme5 = 0x7f0601d4;
	public static final int NXcolorSingleTenthPressedTheme3 = 0x7f0601d5;
	public static final int NXcolorSingleTenthPressedTheme5 = 0x7f0601d6;
	public static final int NXcolorSingleTenthTextHighLightTheme3 = 0x7f0601d7;
	public static final int NXcolorSingleTenthTextHighLightTheme5 = 0x7f0601d8;
	public static final int NXcolorSingleThirdBarDisabledColorTheme3 = 0x7f0601d9;
	public static final int NXcolorSingleThirdBarDisabledColorTheme5 = 0x7f0601da;
	public static final int NXcolorSingleThirdLightNormalTheme3 = 0x7f0601db;
	public static final int NXcolorSingleThirdLightNormalTheme5 = 0x7f0601dc;
	public static final int NXcolorSingleThirdLightPressedTheme3 = 0x7f0601dd;
	public static final int NXcolorSingleThirdLightPressedTheme5 = 0x7f0601de;
	public static final int NXcolorSingleThirdNormalTheme3 = 0x7f0601df;
	public static final int NXcolorSingleThirdNormalTheme5 = 0x7f0601e0;
	public static final int NXcolorSingleThirdPressedTheme3 = 0x7f0601e1;
	public static final int NXcolorSingleThirdPressedTheme5 = 0x7f0601e2;
	public static final int NXcolorSingleThirdTextHighLightTheme3 = 0x7f0601e3;
	public static final int NXcolorSingleThirdTextHighLightTheme5 = 0x7f0601e4;
	/**
	 * SkyBlue First mirrors Red First, with Compat, CompatTheme3, Theme3 and Theme5 for each
	 * state. The run continues past the last entry here, so its remaining members sit at higher
	 * entry numbers.
	 */
	public static final int NXcolorSkyBlueFirstBarDisabledColorCompat = 0x7f0601e5;
	/**
	 * "Single" sorts before "SkyBlue" because 'i' precedes 'k'. That is why this family starts at
	 * 0x1e5 (485), right after Single Third ends at 0x1e4.
	 */
	public static final int NXcolorSkyBlueFirstBarDisabledColorCompatTheme3 = 0x7f0601e6;
	public static final int NXcolorSkyBlueFirstBarDisabledColorTheme3 = 0x7f0601e7;
	public static final int NXcolorSkyBlueFirstBarDisabledColorTheme5 = 0x7f0601e8;
	public static final int NXcolorSkyBlueFirstLightNormalCompat = 0x7f0601e9;
	public static final int NXcolorSkyBlueFirstLightNormalCompatTheme3 = 0x7f0601ea;
	public static final int NXcolorSkyBlueFirstLightNormalTheme3 = 0x7f0601eb;
	public static final int NXcolorSkyBlueFirstLightNormalTheme5 = 0x7f0601ec;
	public static final int NXcolorSkyBlueFirstLightPressedCompat = 0x7f0601ed;
	public static final int NXcolorSkyBlueFirstLightPressedCompatTheme3 = 0x7f0601ee;
	public static final int NXcolorSkyBlueFirstLightPressedTheme3 = 0x7f0601ef;
	public static final int NXcolorSkyBlueFirstLightPressedTheme5 = 0x7f0601f0;
	public static final int NXcolorSkyBlueFirstNormalCompat = 0x7f0601f1;
	public static final int NXcolorSkyBlueFirstNormalCompatTheme3 = 0x7f0601f2;
	public static final int NXcolorSkyBlueFirstNormalTheme3 = 0x7f0601f3;
	public static final int NXcolorSkyBlueFirstNormalTheme5 = 0x7f0601f4;
	/**
	 * This is the last constant shown. Entry 0x01f5 is 501, so this run covers entries 249 through
	 * 501 inclusive, which is 253 IDs with none skipped.
	 */
	public static final int NXcolorSkyBlueFirstPressedCompat = 0x7f0601f5;
    /**
     * The values run without a gap, one per field, from 0x7f0601f6 up to 0x7f0602f5. That is 0x2f5
     * - 0x1f6 + 1 = 256 constants. They increase in the same order as the field names sort.
     * Inserting or renaming an entry by hand would break either the step of one or that ordering.
     */
    public static final int NXcolorSkyBlueFirstPressedCompatTheme3 = 0x7f0601f6;
    /**
     * The SkyBlue First Pressed forms are split by comment blocks but stay consecutive: Compat at
     * 0x1f5, CompatTheme3 at 0x1f6, Theme3 here at 0x1f7 and Theme5 at 0x1f8.
     */
    public static final int NXcolorSkyBlueFirstPressedTheme3 = 0x7f0601f7;
    /**
     * Within each colour family shown, only the First group has a Theme5 entry. For example,
     * NXcolorYellowFirstNormalTheme5 exists but NXcolorYellowSecondNormalTheme5 does not. Code
     * that picks a variant by ordinal and theme has no Theme5 constant for Second, Third or
     * Fourth.
     */
    public static final int NXcolorSkyBlueFirstPressedTheme5 = 0x7f0601f8;
    /**
     * TextHighLight is the last SkyBlue First role, 0x1f9 to 0x1fc (505 to 508). It closes a
     * 24-entry block that began at 0x1e5 (485).
     */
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
    /**
     * SkyBlue Second spans 0x20f to 0x220 (527 to 544). The Fourth group just above it spans 0x1fd
     * to 0x20e.
     */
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
    /**
     * SkyBlue Third spans 0x221 to 0x232 (545 to 562), the last block spelled with a capital B
     * before the Tint names.
     */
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
    /**
     * The Skyblue Tint block holds nine entries, 0x233 to 0x23b, the same shape as the Green,
     * Orange, Purple and Red Tint blocks. The SkyBlue family totals 24 + 54 + 9 = 87 entries, from
     * 0x1e5 to 0x23b, matching Green, Orange and Red.
     */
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
    /**
     * Yellow sorts after every Skyblue name because 'Y' follows 'S'. Its first entry, 0x23c, is
     * 0x57 (87) above SkyBlue's 0x1e5, the same stride seen between Green, Orange and Red.
     */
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
    /**
     * Yellow Fourth spans 0x254 to 0x265 (596 to 613), three variants per role.
     */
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
    /**
     * Yellow Second spans 0x266 to 0x277 (614 to 631).
     */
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
    /**
     * Yellow Third spans 0x278 to 0x289 (632 to 649), the last Yellow numbered group.
     */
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
    /**
     * Yellow's Tint block ends at 0x292 (658). That is the last of the camel-case NXcolor names;
     * the next name switches to underscores.
     */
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
    /**
     * The underscore block holds 51 entries, 0x293 to 0x2c5. actionbar precedes appbarlayout
     * because 'c' precedes 'p' after the shared 'a'.
     */
    public static final int NXcolor_appbarlayout_default_bg = 0x7f060294;
    /**
     * The five borderless_button entries, 0x295 to 0x299, put padding before solid and solid
     * before text. solid_color_disabled precedes solid_color_normal. Each of these orders is set
     * by the first letter that differs.
     */
    public static final int NXcolor_borderless_button_padding_color_normal = 0x7f060295;
    public static final int NXcolor_borderless_button_solid_color_disabled = 0x7f060296;
    public static final int NXcolor_borderless_button_solid_color_normal = 0x7f060297;
    public static final int NXcolor_borderless_button_text_color = 0x7f060298;
    public static final int NXcolor_borderless_button_text_color_disabled = 0x7f060299;
    /**
     * btn_default, btn_drawable, btn_stress and btn_text come in that order because "de" < "dr" <
     * "s" < "t". Within each, disabled precedes normal and normal precedes pressed, so the three
     * btn_default text states take 0x29a, 0x29b and 0x29c.
     */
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
    /**
     * The word is spelled backgroud, without an n. The field must be referenced exactly as
     * written; a corrected spelling names no constant in this class.
     */
    public static final int NXcolor_loading_view_backgroud_circle_default_color = 0x7f0602a4;
    public static final int NXcolor_loading_view_default_color = 0x7f0602a5;
    /**
     * navigation_default_bg (0x2a6) precedes navigation_divider (0x2a7) because, after the shared
     * "navigation_d", 'e' precedes 'i'. The three navigation_tool states follow at 0x2a8 to 0x2aa.
     */
    public static final int NXcolor_navigation_default_bg = 0x7f0602a6;
    public static final int NXcolor_navigation_divider = 0x7f0602a7;
    public static final int NXcolor_navigation_tool_disabled_color = 0x7f0602a8;
    public static final int NXcolor_navigation_tool_normal_color = 0x7f0602a9;
    public static final int NXcolor_navigation_tool_pressed_color = 0x7f0602aa;
    /**
     * preference_bg_normal and preference_bg_press sit at 0x2ab and 0x2ac. 'n' precedes 'p', so
     * the normal state gets the lower number.
     */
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
    /**
     * Each base here is followed by its theme3 form: hint_color at 0x2b2 with 0x2b3, and
     * input_text_color at 0x2b4 with 0x2b5. The pairing breaks at normal_hint_color below.
     */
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
    /**
     * search_view_search_background and its theme3 form take 0x2ba and 0x2bb, resuming the
     * base-then-theme3 pattern after the disable entries.
     */
    public static final int NXcolor_search_view_search_background = 0x7f0602ba;
    public static final int NXcolor_search_view_search_background_theme3 = 0x7f0602bb;
    /**
     * seek_intent sorts after search_view because at the third letter 'a' precedes 'e'. The next
     * two names are spelled prefernce, and that is the identifier code must use.
     */
    public static final int NXcolor_seek_intent_second_bar_background_color = 0x7f0602bc;
    public static final int NXcolor_select_prefernce_default_tv_color = 0x7f0602bd;
    public static final int NXcolor_select_prefernce_focus_tv_color = 0x7f0602be;
    public static final int NXcolor_slide_selector_color_listview_bg = 0x7f0602bf;
    /**
     * tab_text, tool_navigation and toolbar follow slide_selector since 's' < 't'. tool_navigation
     * precedes toolbar because '_' (0x5f) precedes 'b' (0x62).
     */
    public static final int NXcolor_tab_text_normal_color = 0x7f0602c0;
    public static final int NXcolor_tool_navigation_item_bg_color = 0x7f0602c1;
    public static final int NXcolor_toolbar_item_bg_color = 0x7f0602c2;
    /**
     * Three toolbar text colours, large_title, subtitle and title, take 0x2c3 to 0x2c5 in
     * first-letter order, so the plain title colour is the last of them.
     */
    public static final int NXcolor_toolbar_large_title_text_color = 0x7f0602c3;
    public static final int NXcolor_toolbar_subtitle_text_color = 0x7f0602c4;
    public static final int NXcolor_toolbar_title_text_color = 0x7f0602c5;
    /**
     * From here on the prefix changes (NXds, NXnearbutton, NXsupport, NXswitch, NXtheme1). The id
     * run still continues by one per field across the prefix change.
     */
    public static final int NXds_list_bg = 0x7f0602c6;
    /**
     * NXds precedes NXnearbutton, and NXnearbutton precedes NXsupport, by their first letter after
     * NX. The three NXnearbutton names run 0x2c7 to 0x2c9, with disable_background before
     * disable_textcolor and both before white_disable_textcolor.
     */
    public static final int NXnearbutton_disable_background = 0x7f0602c7;
    public static final int NXnearbutton_disable_textcolor = 0x7f0602c8;
    public static final int NXnearbutton_white_disable_textcolor = 0x7f0602c9;
    /**
     * The NXsupport names list dark and light variants side by side where both exist. Some roles
     * have only a light form, such as background, highlighted text and link text. Lookups that
     * switch dark or light by name have nothing to fall back on for those.
     */
    public static final int NXsupport_background_material_light = 0x7f0602ca;
    /**
     * NXsupport spans 23 entries, 0x2ca to 0x2e0. Where a role has both forms, the dark name takes
     * the slot just below the light one, since 'd' sorts before 'l'.
     */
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
    /**
     * material_deep_teal_500 has no dark or light suffix. It sits between link_text and
     * primary_dark because 'm' falls between 'l' and 'p'.
     */
    public static final int NXsupport_material_deep_teal_500 = 0x7f0602d5;
    /**
     * primary_dark_material_light sorts before primary_text because 'd' precedes 't'. No
     * primary_dark_material_dark name sits beside it.
     */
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
    /**
     * The 20 NXswitch entries run 0x2e1 to 0x2f4. bar_disabled, bar_unchecked, checked_bar,
     * inner_circle, inner_uncheck, outer_ and unchecked_ names order by their first differing
     * letter. That is why theme2, theme3 and unsuffixed names are interleaved rather than grouped
     * by theme.
     */
    public static final int NXswitch_bar_unchecked_color_theme2 = 0x7f0602e2;
    public static final int NXswitch_checked_bar_color_theme2 = 0x7f0602e3;
    public static final int NXswitch_inner_circle_color_theme2 = 0x7f0602e4;
    public static final int NXswitch_inner_uncheck_disable_color_theme2 = 0x7f0602e5;
    /**
     * The unsuffixed outer_circle_color (0x2e6) comes right before its theme2 form (0x2e7), since
     * a name sorts before its own extensions.
     */
    public static final int NXswitch_outer_circle_color = 0x7f0602e6;
    public static final int NXswitch_outer_circle_color_theme2 = 0x7f0602e7;
    public static final int NXswitch_outer_circle_disable_color = 0x7f0602e8;
    public static final int NXswitch_outer_circle_disable_color_theme3 = 0x7f0602e9;
    public static final int NXswitch_outer_circle_disable_dark_color_theme2 = 0x7f0602ea;
    public static final int NXswitch_outer_disable_color_theme2 = 0x7f0602eb;
    public static final int NXswitch_outer_unchecked_color_theme2 = 0x7f0602ec;
    /**
     * unchecked_bar_color, unchecked_bar_color_theme3 and unchecked_bar_dark_color_theme2 run
     * 0x2ed to 0x2ef. 'c' in color precedes 'd' in dark, and the base precedes its _theme3
     * extension.
     */
    public static final int NXswitch_unchecked_bar_color = 0x7f0602ed;
    public static final int NXswitch_unchecked_bar_color_theme3 = 0x7f0602ee;
    public static final int NXswitch_unchecked_bar_dark_color_theme2 = 0x7f0602ef;
    public static final int NXswitch_unchecked_bar_disabled_color = 0x7f0602f0;
    public static final int NXswitch_unchecked_bar_disabled_color_theme3 = 0x7f0602f1;
    public static final int NXswitch_unchecked_bar_disabled_dark_color_theme2 = 0x7f0602f2;
    /**
     * The two inner-circle names differ only by the word dark before color. 'c' precedes 'd', so
     * the name without dark takes 0x2f3 and the dark one 0x2f4.
     */
    public static final int NXswitch_unchecked_inner_circle_disabled_color = 0x7f0602f3;
    public static final int NXswitch_unchecked_inner_circle_disabled_dark_color = 0x7f0602f4;
    /**
     * The last id in this class is 0x7f0602f5, the 256th consecutive value starting from
     * 0x7f0601f6.
     */
    public static final int NXtheme1_compoundbutton_textcolor_disable = 0x7f0602f5;

        /**
         * Each value packs three fields as 0xPPTTEEEE: a package byte, a type byte and a 16-bit
         * entry index. For example, 0x7f060445 splits into package 0x7f, type 0x06 and entry
         * 0x0445, which is 1093. Package byte 0x7f is the one given to the application's own
         * resources. Every constant in this section shares type byte 0x06. Lookups use the whole
         * 32-bit value, so a hand-edited number points at a different colour or at no resource.
         * The numbers must come from the same build step that writes the resource table.
         */
        public static final int couiYellowFourthLightNormal=0x7f060445;
        /**
         * Each field is a static final int set from a literal, so javac copies the value into
         * every class that reads it. A changed value only reaches callers that are recompiled
         * together with this class. A stale copy elsewhere keeps resolving the old entry.
         */
        public static final int couiYellowFourthNormal=0x7f060446;
        /**
         * couiYellowFourthTextHighLight at 0x447 is the last Fourth entry in the class. These coui
         * names carry no Compat or Theme suffix, so each role in a group has one identifier.
         */
        public static final int couiYellowFourthTextHighLight=0x7f060447;
        /**
         * couiYellowSecond has four roles, BarDisabledColor, LightNormal, Normal and
         * TextHighLight, at 0x448 to 0x44b. No LightPressed or Pressed name appears for it, unlike
         * the NXcolorYellowSecond groups, which list six roles.
         */
        public static final int couiYellowSecondBarDisabledColor=0x7f060448;
        public static final int couiYellowSecondLightNormal=0x7f060449;
        public static final int couiYellowSecondNormal=0x7f06044a;
        public static final int couiYellowSecondTextHighLight=0x7f06044b;
        /**
         * couiYellowThird repeats the four-role shape at 0x44c to 0x44f (1100 to 1103).
         */
        public static final int couiYellowThirdBarDisabledColor=0x7f06044c;
        public static final int couiYellowThirdLightNormal=0x7f06044d;
        public static final int couiYellowThirdNormal=0x7f06044e;
        public static final int couiYellowThirdTextHighLight=0x7f06044f;
        /**
         * The coui Tint names, 0x450 to 0x455, include ControlNormal, ControlNormalFg and
         * ControlPressed, which none of the NXcolor Tint blocks list. ControlNormal precedes
         * ControlNormalFg as its prefix, and the Control names precede the Light names since 'C'
         * precedes 'L'.
         */
        public static final int couiYellowTintControlDisabled=0x7f060450;
        public static final int couiYellowTintControlNormal=0x7f060451;
        public static final int couiYellowTintControlNormalFg=0x7f060452;
        public static final int couiYellowTintControlPressed=0x7f060453;
        public static final int couiYellowTintLightNormal=0x7f060454;
        public static final int couiYellowTintLightPressed=0x7f060455;
        /**
         * Ordering is by character code, so after the shared prefix the camel-case names above
         * ('Y', 0x59) come before the names with an underscore ('_', 0x5f). Because IDs follow
         * name order, a new name that sorts earlier can give every later constant a new value on
         * the next build. Do not store or send these IDs outside the running app and expect them
         * to match another build.
         */
        public static final int coui_color_additional_azure=0x7f060456;
        /**
         * The eight additional colours sort alphabetically, azure through yellow, at 0x456 to
         * 0x45d (1110 to 1117).
         */
        public static final int coui_color_additional_blue=0x7f060457;
        public static final int coui_color_additional_green=0x7f060458;
        public static final int coui_color_additional_orange=0x7f060459;
        public static final int coui_color_additional_purple=0x7f06045a;
        public static final int coui_color_additional_red=0x7f06045b;
        public static final int coui_color_additional_violet=0x7f06045c;
        public static final int coui_color_additional_yellow=0x7f06045d;
        /**
         * These ints are resource IDs, not ARGB colour values, and must be resolved through the
         * resources before drawing. Read directly as ARGB, 0x7f06045e would give alpha 0x7f and
         * the remaining bytes as red, green and blue, which is unrelated to the colour the
         * resource defines.
         */
        public static final int coui_color_background=0x7f06045e;
        /**
         * background and background_with_card take 0x45e and 0x45f; the shorter name comes first
         * as a prefix of the longer one.
         */
        public static final int coui_color_background_with_card=0x7f06045f;
        public static final int coui_color_card_background=0x7f060460;
        public static final int coui_color_card_pressed=0x7f060461;
        /**
         * controls (0x462) follows card_pressed because, after 'c', the names compare 'a' against
         * 'o'. disabled_neutral precedes divider since 's' precedes 'v'.
         */
        public static final int coui_color_controls=0x7f060462;
        public static final int coui_color_disabled_neutral=0x7f060463;
        public static final int coui_color_divider=0x7f060464;
        public static final int coui_color_error=0x7f060465;
        /**
         * hint_neutral follows error because 'h' follows 'e'. link, mask and on_primary then
         * follow by first letter, at 0x467 to 0x469.
         */
        public static final int coui_color_hint_neutral=0x7f060466;
        public static final int coui_color_link=0x7f060467;
        public static final int coui_color_mask=0x7f060468;
        public static final int coui_color_on_primary=0x7f060469;
        public static final int coui_color_press_background=0x7f06046a;
        /**
         * The coui_color_primary_ names run 0x46b to 0x47b. Colour words sort as plain text, so
         * the on_popup and text variants fall between neutral and yellow rather than beside their
         * colour. Purple appears only as a plain primary colour, at 0x474.
         */
        public static final int coui_color_primary_blue=0x7f06046b;
        public static final int coui_color_primary_green=0x7f06046c;
        public static final int coui_color_primary_neutral=0x7f06046d;
        /**
         * Five on_popup colours take 0x46e to 0x472: blue, green, orange, red and yellow. The
         * nx_color_primary_on_popup set further down has six because it adds purple, so the two
         * prefixes do not line up colour for colour.
         */
        public static final int coui_color_primary_on_popup_blue=0x7f06046e;
        public static final int coui_color_primary_on_popup_green=0x7f06046f;
        public static final int coui_color_primary_on_popup_orange=0x7f060470;
        public static final int coui_color_primary_on_popup_red=0x7f060471;
        public static final int coui_color_primary_on_popup_yellow=0x7f060472;
        public static final int coui_color_primary_orange=0x7f060473;
        public static final int coui_color_primary_purple=0x7f060474;
        public static final int coui_color_primary_red=0x7f060475;
        /**
         * primary_text_blue through primary_text_yellow take 0x476 to 0x47a, after primary_red
         * since 't' follows 'r'. Primary yellow then follows at 0x47b because "text" precedes
         * "yellow".
         */
        public static final int coui_color_primary_text_blue=0x7f060476;
        public static final int coui_color_primary_text_green=0x7f060477;
        public static final int coui_color_primary_text_orange=0x7f060478;
        public static final int coui_color_primary_text_red=0x7f060479;
        public static final int coui_color_primary_text_yellow=0x7f06047a;
        public static final int coui_color_primary_yellow=0x7f06047b;
        public static final int coui_color_ripple_press_background=0x7f06047c;
        /**
         * The secondary colours run 0x47d to 0x483: blue, green, neutral, orange, purple, red and
         * yellow, seven in all.
         */
        public static final int coui_color_secondary_blue=0x7f06047d;
        public static final int coui_color_secondary_green=0x7f06047e;
        public static final int coui_color_secondary_neutral=0x7f06047f;
        public static final int coui_color_secondary_orange=0x7f060480;
        public static final int coui_color_secondary_purple=0x7f060481;
        public static final int coui_color_secondary_red=0x7f060482;
        public static final int coui_color_secondary_yellow=0x7f060483;
        /**
         * success, surface, surface_top and surface_with_card take 0x484 to 0x487. After "su", 'c'
         * precedes 'r', and surface precedes its own extensions.
         */
        public static final int coui_color_success=0x7f060484;
        public static final int coui_color_surface=0x7f060485;
        public static final int coui_color_surface_top=0x7f060486;
        public static final int coui_color_surface_with_card=0x7f060487;
        public static final int coui_color_tips=0x7f060488;
        public static final int coui_color_white=0x7f060489;
        /**
         * coui_status_bar_color sorts after every coui_color_ name since 's' follows 'c'. theme
         * and transparence follow, with 'h' before 'r'.
         */
        public static final int coui_status_bar_color=0x7f06048a;
        public static final int coui_theme_primary_color=0x7f06048b;
        public static final int coui_transparence=0x7f06048c;
        /**
         * A name without a shared prefix still takes its slot purely by sort order: 'd' follows
         * "coui" and precedes "design". The fields are all members of one class, so each name can
         * be declared only once across the whole class, not just within this section.
         */
        public static final int dark_red=0x7f06048d;
        /**
         * The design_ names run 0x48e to 0x4b3. bottom_navigation and box_stroke precede dark
         * since 'b' precedes 'd'; between them, "bot" precedes "box" because 't' precedes 'x'.
         */
        public static final int design_bottom_navigation_shadow_color=0x7f06048e;
        public static final int design_box_stroke_color=0x7f06048f;
        public static final int design_dark_default_color_background=0x7f060490;
        /**
         * error precedes on_background because 'e' precedes 'o', so the five on_ names sit
         * together after error and before primary, at 0x492 to 0x496.
         */
        public static final int design_dark_default_color_error=0x7f060491;
        public static final int design_dark_default_color_on_background=0x7f060492;
        public static final int design_dark_default_color_on_error=0x7f060493;
        public static final int design_dark_default_color_on_primary=0x7f060494;
        public static final int design_dark_default_color_on_secondary=0x7f060495;
        public static final int design_dark_default_color_on_surface=0x7f060496;
        /**
         * primary, primary_dark and primary_variant take 0x497 to 0x499. The base name comes
         * first, then dark before variant.
         */
        public static final int design_dark_default_color_primary=0x7f060497;
        public static final int design_dark_default_color_primary_dark=0x7f060498;
        public static final int design_dark_default_color_primary_variant=0x7f060499;
        public static final int design_dark_default_color_secondary=0x7f06049a;
        public static final int design_dark_default_color_secondary_variant=0x7f06049b;
        public static final int design_dark_default_color_surface=0x7f06049c;
        /**
         * The light defaults from here to 0x7f0604a9 mirror the dark set from 0x7f060490 to
         * 0x7f06049c, 13 names each. The dark block sorts first because "design_dark" precedes
         * "design_default" at the second letter after the underscore. Paired names therefore
         * differ by 0x0d in their IDs, but that spacing follows from sorting and must not be
         * relied on.
         */
        public static final int design_default_color_background=0x7f06049d;
        public static final int design_default_color_error=0x7f06049e;
        public static final int design_default_color_on_background=0x7f06049f;
        public static final int design_default_color_on_error=0x7f0604a0;
        public static final int design_default_color_on_primary=0x7f0604a1;
        public static final int design_default_color_on_secondary=0x7f0604a2;
        public static final int design_default_color_on_surface=0x7f0604a3;
        public static final int design_default_color_primary=0x7f0604a4;
        public static final int design_default_color_primary_dark=0x7f0604a5;
        public static final int design_default_color_primary_variant=0x7f0604a6;
        public static final int design_default_color_secondary=0x7f0604a7;
        public static final int design_default_color_secondary_variant=0x7f0604a8;
        public static final int design_default_color_surface=0x7f0604a9;
        /**
         * design_error (0x4aa) sorts after design_default_color_surface because 'd' precedes 'e'
         * at the letter after design_. It is a separate entry from design_default_color_error at
         * 0x49e.
         */
        public static final int design_error=0x7f0604aa;
        /**
         * The seven fab shadow and stroke names take 0x4ab to 0x4b1. shadow precedes stroke ('h'
         * before 't'), and within them end precedes mid, mid precedes start, and end precedes top,
         * each by first letter.
         */
        public static final int design_fab_shadow_end_color=0x7f0604ab;
        public static final int design_fab_shadow_mid_color=0x7f0604ac;
        public static final int design_fab_shadow_start_color=0x7f0604ad;
        public static final int design_fab_stroke_end_inner_color=0x7f0604ae;
        public static final int design_fab_stroke_end_outer_color=0x7f0604af;
        public static final int design_fab_stroke_top_inner_color=0x7f0604b0;
        public static final int design_fab_stroke_top_outer_color=0x7f0604b1;
        public static final int design_icon_tint=0x7f0604b2;
        public static final int design_snackbar_background_color=0x7f0604b3;
        /**
         * dialog_bg_color and dialog_loading_center_bg take 0x4b4 and 0x4b5, after every design_
         * name because 'e' precedes 'i'.
         */
        public static final int dialog_bg_color=0x7f0604b4;
        public static final int dialog_loading_center_bg=0x7f0604b5;
        /**
         * The four dim_foreground names take 0x4b6 to 0x4b9. The disabled_material dark and light
         * forms come before the plain material pair since 'd' precedes 'm'.
         */
        public static final int dim_foreground_disabled_material_dark=0x7f0604b6;
        public static final int dim_foreground_disabled_material_light=0x7f0604b7;
        public static final int dim_foreground_material_dark=0x7f0604b8;
        public static final int dim_foreground_material_light=0x7f0604b9;
        /**
         * error_color_material and foreground_material each list a dark form before a light form,
         * at 0x4ba/0x4bb and 0x4bc/0x4bd.
         */
        public static final int error_color_material_dark=0x7f0604ba;
        public static final int error_color_material_light=0x7f0604bb;
        public static final int foreground_material_dark=0x7f0604bc;
        public static final int foreground_material_light=0x7f0604bd;
        public static final int green_2ad181=0x7f0604be;
        /**
         * Field names repeat the resource names exactly, case included, so this one is referenced
         * with the capital D. Digits sort before letters, which places green_2ad181 and
         * green_34D387 ahead of green_dff8ec.
         */
        public static final int green_34D387=0x7f0604bf;
        /**
         * The numbering here steps from 0x7f0604bf to 0x7f0604c1. The next lines also step past
         * 0x7f0604c2 and 0x7f0604c8, so this run is not contiguous. Never derive one ID from
         * another by adding an offset or by counting positions; always name the constant.
         */
        public static final int green_dff8ec=0x7f0604c1;
        /**
         * hd_black and hd_white take 0x4c3 and 0x4c4, after the skipped value 0x4c2. A number
         * inside a gap belongs to no field in this class.
         */
        public static final int hd_black=0x7f0604c3;
        public static final int hd_white=0x7f0604c4;
        /**
         * The highlighted_text_material dark and light forms take 0x4c5 and 0x4c6. hd_ precedes
         * highlighted_ because the second letter 'd' precedes 'i'.
         */
        public static final int highlighted_text_material_dark=0x7f0604c5;
        public static final int highlighted_text_material_light=0x7f0604c6;
        public static final int icon_black=0x7f0604c7;
        /**
         * line_gray takes 0x4c9, after the gap at 0x4c8 that follows icon_black at 0x4c7.
         */
        public static final int line_gray=0x7f0604c9;
        /**
         * m3_appbar_overlay_color opens the m3_ names at 0x4ca, right after line_gray, because 'l'
         * precedes 'm'. m3_assist_chip names follow since "ap" precedes "as".
         */
        public static final int m3_appbar_overlay_color=0x7f0604ca;
        public static final int m3_assist_chip_icon_tint_color=0x7f0604cb;
        public static final int m3_assist_chip_stroke_color=0x7f0604cc;
        /**
         * The five button names take 0x4cd to 0x4d1: background, foreground, outline, ripple_color
         * and ripple_color_selector. The last two are adjacent because one name is a prefix of the
         * other.
         */
        public static final int m3_button_background_color_selector=0x7f0604cd;
        public static final int m3_button_foreground_color_selector=0x7f0604ce;
        public static final int m3_button_outline_color_selector=0x7f0604cf;
        public static final int m3_button_ripple_color=0x7f0604d0;
        public static final int m3_button_ripple_color_selector=0x7f0604d1;
        /**
         * The calendar names follow the button names since 'b' < 'c', and calendar precedes card
         * because 'l' precedes 'r'.
         */
        public static final int m3_calendar_item_disabled_text=0x7f0604d2;
        public static final int m3_calendar_item_stroke_color=0x7f0604d3;
        public static final int m3_card_foreground_color=0x7f0604d4;
        public static final int m3_card_ripple_color=0x7f0604d5;
        public static final int m3_card_stroke_color=0x7f0604d6;
        /**
         * Five chip names, 0x4d7 to 0x4db, order their roles assist_text, background, ripple,
         * stroke and text by first letter.
         */
        public static final int m3_chip_assist_text_color=0x7f0604d7;
        public static final int m3_chip_background_color=0x7f0604d8;
        public static final int m3_chip_ripple_color=0x7f0604d9;
        public static final int m3_chip_stroke_color=0x7f0604da;
        public static final int m3_chip_text_color=0x7f0604db;
        /**
         * The dark, dynamic and plain text-colour groups here are separate resources with separate
         * IDs. Code that picks one for the current theme has to name each constant itself.
         * Switching themes does not remap one ID onto another.
         */
        public static final int m3_dark_default_color_primary_text=0x7f0604dc;
        public static final int m3_dark_default_color_secondary_text=0x7f0604dd;
        public static final int m3_dark_highlighted_text=0x7f0604de;
        public static final int m3_dark_hint_foreground=0x7f0604df;
        public static final int m3_dark_primary_text_disable_only=0x7f0604e0;
        /**
         * m3_default_color_primary_text (0x4e1) sorts after all m3_dark_ names since "da" precedes
         * "de". It sorts before m3_dynamic_ since 'e' precedes 'y'.
         */
        public static final int m3_default_color_primary_text=0x7f0604e1;
        public static final int m3_default_color_secondary_text=0x7f0604e2;
        /**
         * The dynamic dark group (0x4e3 to 0x4e7) has the same five suffixes as the plain dark
         * group (0x4dc to 0x4e0), so matching names sit 7 apart here. That distance comes from the
         * two default names between them and is not a rule.
         */
        public static final int m3_dynamic_dark_default_color_primary_text=0x7f0604e3;
        public static final int m3_dynamic_dark_default_color_secondary_text=0x7f0604e4;
        public static final int m3_dynamic_dark_highlighted_text=0x7f0604e5;
        public static final int m3_dynamic_dark_hint_foreground=0x7f0604e6;
        public static final int m3_dynamic_dark_primary_text_disable_only=0x7f0604e7;
        /**
         * The dynamic default primary and secondary text names and the dynamic highlighted_text,
         * hint_foreground and primary_text_disable_only names run 0x4e8 to 0x4ec. Their
         * non-dynamic counterparts are scattered at 0x4e1, 0x4e2, 0x4ee, 0x4ef and 0x4f8.
         */
        public static final int m3_dynamic_default_color_primary_text=0x7f0604e8;
        public static final int m3_dynamic_default_color_secondary_text=0x7f0604e9;
        public static final int m3_dynamic_highlighted_text=0x7f0604ea;
        public static final int m3_dynamic_hint_foreground=0x7f0604eb;
        public static final int m3_dynamic_primary_text_disable_only=0x7f0604ec;
        /**
         * m3_elevated_chip_background_color (0x4ed) lands between the dynamic names and
         * highlighted_text because 'e' falls between 'd' and 'h'. It is a separate entry from
         * m3_chip_background_color at 0x4d8.
         */
        public static final int m3_elevated_chip_background_color=0x7f0604ed;
        public static final int m3_highlighted_text=0x7f0604ee;
        public static final int m3_hint_foreground=0x7f0604ef;
        /**
         * Seven navigation names take 0x4f0 to 0x4f6. navigation_bar_ precedes navigation_item_
         * since 'b' precedes 'i'. Within the bar names, item_with_indicator precedes ripple.
         */
        public static final int m3_navigation_bar_item_with_indicator_icon_tint=0x7f0604f0;
        public static final int m3_navigation_bar_item_with_indicator_label_tint=0x7f0604f1;
        public static final int m3_navigation_bar_ripple_color_selector=0x7f0604f2;
        public static final int m3_navigation_item_background_color=0x7f0604f3;
        public static final int m3_navigation_item_icon_tint=0x7f0604f4;
        public static final int m3_navigation_item_ripple_color=0x7f0604f5;
        public static final int m3_navigation_item_text_color=0x7f0604f6;
        /**
         * popupmenu_overlay_color, primary_text_disable_only and radiobutton_ripple_tint take
         * 0x4f7 to 0x4f9, because "po" precedes "pr" and 'p' precedes 'r'.
         */
        public static final int m3_popupmenu_overlay_color=0x7f0604f7;
        public static final int m3_primary_text_disable_only=0x7f0604f8;
        public static final int m3_radiobutton_ripple_tint=0x7f0604f9;
        /**
         * The dynamic palette families, 0x7f0604fb through 0x7f06053b, sort ahead of the fixed
         * families that start at error0 (0x7f06053c), because 'd' comes before 'e'. Pick the
         * constant by family name rather than by position relative to this one.
         */
        public static final int m3_ref_palette_black=0x7f0604fa;
        /**
         * Tone 0 of the dynamic neutral family is 0x4fb. With 13 tones per family, the five
         * dynamic families end at 0x4fb + 5 × 13 − 1 = 0x53b.
         */
        public static final int m3_ref_palette_dynamic_neutral0=0x7f0604fb;
        public static final int m3_ref_palette_dynamic_neutral10=0x7f0604fc;
        /**
         * Names sort as text, not as numbers, so neutral100 (0x7f0604fd) falls between neutral10
         * (0x7f0604fc) and neutral20 (0x7f0604fe). Code that walks tones from dark to light has to
         * order by the numeric suffix, not by ID. Each family such as this one holds 13 tones: 0,
         * 10, 20 through 90, 95, 99 and 100.
         */
        public static final int m3_ref_palette_dynamic_neutral100=0x7f0604fd;
        /**
         * After neutral100, the tones 20 through 90 happen to sort numerically, and then 95 and 99
         * follow since '5' precedes '9'. So neutral20 is 0x4fe and neutral99 is 0x507.
         */
        public static final int m3_ref_palette_dynamic_neutral20=0x7f0604fe;
        public static final int m3_ref_palette_dynamic_neutral30=0x7f0604ff;
        public static final int m3_ref_palette_dynamic_neutral40=0x7f060500;
        public static final int m3_ref_palette_dynamic_neutral50=0x7f060501;
        public static final int m3_ref_palette_dynamic_neutral60=0x7f060502;
        public static final int m3_ref_palette_dynamic_neutral70=0x7f060503;
        public static final int m3_ref_palette_dynamic_neutral80=0x7f060504;
        public static final int m3_ref_palette_dynamic_neutral90=0x7f060505;
        public static final int m3_ref_palette_dynamic_neutral95=0x7f060506;
        public static final int m3_ref_palette_dynamic_neutral99=0x7f060507;
        /**
         * neutral99 precedes neutral_variant0 because '9' (0x39) sorts below '_' (0x5f), so all
         * neutral tones come before any neutral_variant tone. The variant family spans 0x508 to
         * 0x514.
         */
        public static final int m3_ref_palette_dynamic_neutral_variant0=0x7f060508;
        public static final int m3_ref_palette_dynamic_neutral_variant10=0x7f060509;
        public static final int m3_ref_palette_dynamic_neutral_variant100=0x7f06050a;
        public static final int m3_ref_palette_dynamic_neutral_variant20=0x7f06050b;
        public static final int m3_ref_palette_dynamic_neutral_variant30=0x7f06050c;
        public static final int m3_ref_palette_dynamic_neutral_variant40=0x7f06050d;
        public static final int m3_ref_palette_dynamic_neutral_variant50=0x7f06050e;
        public static final int m3_ref_palette_dynamic_neutral_variant60=0x7f06050f;
        public static final int m3_ref_palette_dynamic_neutral_variant70=0x7f060510;
        public static final int m3_ref_palette_dynamic_neutral_variant80=0x7f060511;
        public static final int m3_ref_palette_dynamic_neutral_variant90=0x7f060512;
        public static final int m3_ref_palette_dynamic_neutral_variant95=0x7f060513;
        public static final int m3_ref_palette_dynamic_neutral_variant99=0x7f060514;
        /**
         * The dynamic primary family spans 0x515 to 0x521. Its tone 40 is 0x515 + 5 = 0x51a,
         * because tones 0, 10, 100, 20 and 30 sort ahead of it.
         */
        public static final int m3_ref_palette_dynamic_primary0=0x7f060515;
        public static final int m3_ref_palette_dynamic_primary10=0x7f060516;
        public static final int m3_ref_palette_dynamic_primary100=0x7f060517;
        public static final int m3_ref_palette_dynamic_primary20=0x7f060518;
        public static final int m3_ref_palette_dynamic_primary30=0x7f060519;
        public static final int m3_ref_palette_dynamic_primary40=0x7f06051a;
        public static final int m3_ref_palette_dynamic_primary50=0x7f06051b;
        public static final int m3_ref_palette_dynamic_primary60=0x7f06051c;
        public static final int m3_ref_palette_dynamic_primary70=0x7f06051d;
        public static final int m3_ref_palette_dynamic_primary80=0x7f06051e;
        public static final int m3_ref_palette_dynamic_primary90=0x7f06051f;
        public static final int m3_ref_palette_dynamic_primary95=0x7f060520;
        public static final int m3_ref_palette_dynamic_primary99=0x7f060521;
        /**
         * The dynamic secondary family spans 0x522 to 0x52e (1314 to 1326), 13 tones in text
         * order.
         */
        public static final int m3_ref_palette_dynamic_secondary0=0x7f060522;
        public static final int m3_ref_palette_dynamic_secondary10=0x7f060523;
        public static final int m3_ref_palette_dynamic_secondary100=0x7f060524;
        public static final int m3_ref_palette_dynamic_secondary20=0x7f060525;
        public static final int m3_ref_palette_dynamic_secondary30=0x7f060526;
        public static final int m3_ref_palette_dynamic_secondary40=0x7f060527;
        public static final int m3_ref_palette_dynamic_secondary50=0x7f060528;
        public static final int m3_ref_palette_dynamic_secondary60=0x7f060529;
        public static final int m3_ref_palette_dynamic_secondary70=0x7f06052a;
        public static final int m3_ref_palette_dynamic_secondary80=0x7f06052b;
        public static final int m3_ref_palette_dynamic_secondary90=0x7f06052c;
        public static final int m3_ref_palette_dynamic_secondary95=0x7f06052d;
        public static final int m3_ref_palette_dynamic_secondary99=0x7f06052e;
        /**
         * The dynamic tertiary family spans 0x52f to 0x53b and closes the dynamic families.
         */
        public static final int m3_ref_palette_dynamic_tertiary0=0x7f06052f;
        public static final int m3_ref_palette_dynamic_tertiary10=0x7f060530;
        public static final int m3_ref_palette_dynamic_tertiary100=0x7f060531;
        public static final int m3_ref_palette_dynamic_tertiary20=0x7f060532;
        public static final int m3_ref_palette_dynamic_tertiary30=0x7f060533;
        public static final int m3_ref_palette_dynamic_tertiary40=0x7f060534;
        public static final int m3_ref_palette_dynamic_tertiary50=0x7f060535;
        public static final int m3_ref_palette_dynamic_tertiary60=0x7f060536;
        public static final int m3_ref_palette_dynamic_tertiary70=0x7f060537;
        public static final int m3_ref_palette_dynamic_tertiary80=0x7f060538;
        public static final int m3_ref_palette_dynamic_tertiary90=0x7f060539;
        public static final int m3_ref_palette_dynamic_tertiary95=0x7f06053a;
        public static final int m3_ref_palette_dynamic_tertiary99=0x7f06053b;
        /**
         * The fixed error family runs from 0x7f06053c to 0x7f060548, 13 entries, the same size as
         * each dynamic family. No dynamic error family appears in the sequence, so
         * dynamic_tertiary99 (0x7f06053b) is followed directly by this entry.
         */
        public static final int m3_ref_palette_error0=0x7f06053c;
        public static final int m3_ref_palette_error10=0x7f06053d;
        public static final int m3_ref_palette_error100=0x7f06053e;
        public static final int m3_ref_palette_error20=0x7f06053f;
        public static final int m3_ref_palette_error30=0x7f060540;
        public static final int m3_ref_palette_error40=0x7f060541;
        public static final int m3_ref_palette_error50=0x7f060542;
        public static final int m3_ref_palette_error60=0x7f060543;
        public static final int m3_ref_palette_error70=0x7f060544;
        public static final int m3_ref_palette_error80=0x7f060545;
        public static final int m3_ref_palette_error90=0x7f060546;
        public static final int m3_ref_palette_error95=0x7f060547;
        public static final int m3_ref_palette_error99=0x7f060548;
        /**
         * The fixed neutral family starts at 0x549 (1353). A fixed and a dynamic family with the
         * same name are separate entries: m3_ref_palette_neutral40 is 0x54e and
         * m3_ref_palette_dynamic_neutral40 is 0x500.
         */
        public static final int m3_ref_palette_neutral0=0x7f060549;
        public static final int m3_ref_palette_neutral10=0x7f06054a;
        public static final int m3_ref_palette_neutral100=0x7f06054b;
        public static final int m3_ref_palette_neutral20=0x7f06054c;
        public static final int m3_ref_palette_neutral30=0x7f06054d;
        public static final int m3_ref_palette_neutral40=0x7f06054e;
        public static final int m3_ref_palette_neutral50=0x7f06054f;
        public static final int m3_ref_palette_neutral60=0x7f060550;
        public static final int m3_ref_palette_neutral70=0x7f060551;
        public static final int m3_ref_palette_neutral80=0x7f060552;
        public static final int m3_ref_palette_neutral90=0x7f060553;
        public static final int m3_ref_palette_neutral95=0x7f060554;
        public static final int m3_ref_palette_neutral99=0x7f060555;
        /**
         * The fixed neutral_variant family spans 0x556 to 0x562, again 13 tones in text order.
         */
        public static final int m3_ref_palette_neutral_variant0=0x7f060556;
        public static final int m3_ref_palette_neutral_variant10=0x7f060557;
        public static final int m3_ref_palette_neutral_variant100=0x7f060558;
        public static final int m3_ref_palette_neutral_variant20=0x7f060559;
        public static final int m3_ref_palette_neutral_variant30=0x7f06055a;
        public static final int m3_ref_palette_neutral_variant40=0x7f06055b;
        public static final int m3_ref_palette_neutral_variant50=0x7f06055c;
        public static final int m3_ref_palette_neutral_variant60=0x7f06055d;
        public static final int m3_ref_palette_neutral_variant70=0x7f06055e;
        public static final int m3_ref_palette_neutral_variant80=0x7f06055f;
        public static final int m3_ref_palette_neutral_variant90=0x7f060560;
        public static final int m3_ref_palette_neutral_variant95=0x7f060561;
        public static final int m3_ref_palette_neutral_variant99=0x7f060562;
        /**
         * The fixed primary family spans 0x563 to 0x56f (1379 to 1391).
         */
        public static final int m3_ref_palette_primary0=0x7f060563;
        public static final int m3_ref_palette_primary10=0x7f060564;
        public static final int m3_ref_palette_primary100=0x7f060565;
        public static final int m3_ref_palette_primary20=0x7f060566;
        public static final int m3_ref_palette_primary30=0x7f060567;
        public static final int m3_ref_palette_primary40=0x7f060568;
        public static final int m3_ref_palette_primary50=0x7f060569;
        public static final int m3_ref_palette_primary60=0x7f06056a;
        public static final int m3_ref_palette_primary70=0x7f06056b;
        public static final int m3_ref_palette_primary80=0x7f06056c;
        public static final int m3_ref_palette_primary90=0x7f06056d;
        public static final int m3_ref_palette_primary95=0x7f06056e;
        public static final int m3_ref_palette_primary99=0x7f06056f;
        /**
         * The fixed secondary family spans 0x570 to 0x57c (1392 to 1404).
         */
        public static final int m3_ref_palette_secondary0=0x7f060570;
        public static final int m3_ref_palette_secondary10=0x7f060571;
        public static final int m3_ref_palette_secondary100=0x7f060572;
        public static final int m3_ref_palette_secondary20=0x7f060573;
        public static final int m3_ref_palette_secondary30=0x7f060574;
        public static final int m3_ref_palette_secondary40=0x7f060575;
        public static final int m3_ref_palette_secondary50=0x7f060576;
        public static final int m3_ref_palette_secondary60=0x7f060577;
        public static final int m3_ref_palette_secondary70=0x7f060578;
        public static final int m3_ref_palette_secondary80=0x7f060579;
        public static final int m3_ref_palette_secondary90=0x7f06057a;
        public static final int m3_ref_palette_secondary95=0x7f06057b;
        public static final int m3_ref_palette_secondary99=0x7f06057c;
        /**
         * The fixed tertiary family starts at 0x57d. Its last two tones are split within the
         * class: tertiary95 is 0x588 in this run, and tertiary99 is 0x589, declared after the
         * material_grey fields.
         */
        public static final int m3_ref_palette_tertiary0=0x7f06057d;
        public static final int m3_ref_palette_tertiary10=0x7f06057e;
        public static final int m3_ref_palette_tertiary100=0x7f06057f;
        public static final int m3_ref_palette_tertiary20=0x7f060580;
        public static final int m3_ref_palette_tertiary30=0x7f060581;
        public static final int m3_ref_palette_tertiary40=0x7f060582;
        public static final int m3_ref_palette_tertiary50=0x7f060583;
        public static final int m3_ref_palette_tertiary60=0x7f060584;
        public static final int m3_ref_palette_tertiary70=0x7f060585;
        public static final int m3_ref_palette_tertiary80=0x7f060586;
        public static final int m3_ref_palette_tertiary90=0x7f060587;
        /**
         * This is the highest value in the section, entry 0x0588, which is 1416. From 1093 to 1416
         * there are 324 index slots. They hold 321 constants here because of the three skipped
         * values, so a count of the fields is not the size of the index range.
         */
        public static final int m3_ref_palette_tertiary95=0x7f060588;
    /**
     * Values follow the byte order of the names, not numeric order. "100" < "300" < "50" < "600" <
     * "800" < "850" < "900" as strings, so material_grey_100 gets 0x651 and material_grey_50 gets
     * 0x653. Do not sort these fields by number and expect the IDs to follow.
     */
    public static final int material_grey_50 = 0x7f060653;
    /**
     * material_grey_100 holds the lowest of the seven grey values, 0x651, though it is declared
     * second. Declaration order has no effect on a field's value.
     */
    public static final int material_grey_100 = 0x7f060651;
    public static final int material_grey_300 = 0x7f060652;
    /**
     * 600, 800, 850 and 900 take 0x654 to 0x657. 850 sorts after 800 because its second digit '5'
     * is above '0', and before 900 because its first digit '8' is below '9'.
     */
    public static final int material_grey_600 = 0x7f060654;
    public static final int material_grey_800 = 0x7f060655;
    public static final int material_grey_850 = 0x7f060656;
    public static final int material_grey_900 = 0x7f060657;
    /**
     * The ID drops back from 0x657 to 0x589 here. Declaration order in this file is not ID order,
     * so a field's position says nothing about its value. Look up the constant itself, not a
     * neighbour plus an offset.
     */
    public static final int m3_ref_palette_tertiary99 = 0x7f060589;
    /**
     * m3_ref_palette_white (0x58a) closes the palette names; 'w' sorts after 't', so it follows
     * every tertiary tone.
     */
    public static final int m3_ref_palette_white = 0x7f06058a;
    /**
     * selection_control_button_tint and selection_control_ripple_color_selector take 0x58b and
     * 0x58c, since 'b' precedes 'r'.
     */
    public static final int m3_selection_control_button_tint = 0x7f06058b;
    public static final int m3_selection_control_ripple_color_selector = 0x7f06058c;
    /**
     * The four slider names, 0x58d to 0x590, read active_track, halo, inactive_track and thumb in
     * first-letter order. active and inactive are not adjacent because halo sorts between them.
     */
    public static final int m3_slider_active_track_color = 0x7f06058d;
    public static final int m3_slider_halo_color = 0x7f06058e;
    public static final int m3_slider_inactive_track_color = 0x7f06058f;
    public static final int m3_slider_thumb_color = 0x7f060590;
    /**
     * switch_thumb_tint and switch_track_tint take 0x591 and 0x592: after the shared 't', 'h'
     * precedes 'r'.
     */
    public static final int m3_switch_thumb_tint = 0x7f060591;
    public static final int m3_switch_track_tint = 0x7f060592;
    /**
     * The dark set runs from 0x593 to 0x5ac, 26 entries, and includes the four error colors. The
     * dynamic sets below have no error entries, so each spans 22. Offsets between matching names
     * therefore differ: dark_background to dynamic_dark_background is 0x1a, but
     * dynamic_dark_background to dynamic_light_background is 0x16. Never compute one set's ID from
     * another's.
     */
    public static final int m3_sys_color_dark_background = 0x7f060593;
    /**
     * In the dark set, the inverse_ names take 0x596 to 0x598. on_background through
     * on_tertiary_container then take 0x599 to 0x5a3.
     */
    public static final int m3_sys_color_dark_error = 0x7f060594;
    public static final int m3_sys_color_dark_error_container = 0x7f060595;
    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f060596;
    public static final int m3_sys_color_dark_inverse_primary = 0x7f060597;
    public static final int m3_sys_color_dark_inverse_surface = 0x7f060598;
    public static final int m3_sys_color_dark_on_background = 0x7f060599;
    public static final int m3_sys_color_dark_on_error = 0x7f06059a;
    public static final int m3_sys_color_dark_on_error_container = 0x7f06059b;
    /**
     * on_primary and on_primary_container are adjacent, 0x59c and 0x59d, because the container
     * name extends the base name. In this set, each role with a container form has it in the very
     * next slot.
     */
    public static final int m3_sys_color_dark_on_primary = 0x7f06059c;
    public static final int m3_sys_color_dark_on_primary_container = 0x7f06059d;
    public static final int m3_sys_color_dark_on_secondary = 0x7f06059e;
    public static final int m3_sys_color_dark_on_secondary_container = 0x7f06059f;
    public static final int m3_sys_color_dark_on_surface = 0x7f0605a0;
    public static final int m3_sys_color_dark_on_surface_variant = 0x7f0605a1;
    public static final int m3_sys_color_dark_on_tertiary = 0x7f0605a2;
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0605a3;
    /**
     * outline falls after on_tertiary_container since 'u' follows 'n' at the second letter, and
     * before primary since 'o' precedes 'p'.
     */
    public static final int m3_sys_color_dark_outline = 0x7f0605a4;
    /**
     * The dark primary colour is 0x5a5, and m3_sys_color_light_primary is 0x5eb, 0x46 (70) higher.
     * The gap is the 26 dark names plus the 44 dynamic names that lie between the two sets.
     */
    public static final int m3_sys_color_dark_primary = 0x7f0605a5;
    public static final int m3_sys_color_dark_primary_container = 0x7f0605a6;
    public static final int m3_sys_color_dark_secondary = 0x7f0605a7;
    public static final int m3_sys_color_dark_secondary_container = 0x7f0605a8;
    public static final int m3_sys_color_dark_surface = 0x7f0605a9;
    public static final int m3_sys_color_dark_surface_variant = 0x7f0605aa;
    public static final int m3_sys_color_dark_tertiary = 0x7f0605ab;
    public static final int m3_sys_color_dark_tertiary_container = 0x7f0605ac;
    /**
     * This set and the next run from 0x5ad to 0x5d8 with no gaps. Adding an entry with a name that
     * falls between two of them would shift every later index, so values must be refreshed
     * together with the resource table, never edited by hand.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0605ad;
    /**
     * The dynamic dark set starts at 0x5ad, immediately after dark_tertiary_container, because
     * "dark" precedes "dynamic" ('a' below 'y').
     */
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
    /**
     * The dynamic_light names follow every dynamic_dark name since 'd' precedes 'l'. This set ends
     * at 0x5d8, closing the gapless stretch that began at 0x5ad.
     */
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
    /**
     * The plain light set, 0x5d9 to 0x5f2, has the same 26 suffixes as the plain dark set,
     * including the four error names.
     */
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
    /**
     * tabs_icon_color and tabs_ripple_color take 0x5f3 and 0x5f4. m3_sys sorts before m3_tabs
     * because 's' precedes 't'.
     */
    public static final int m3_tabs_icon_color = 0x7f0605f3;
    public static final int m3_tabs_ripple_color = 0x7f0605f4;
    /**
     * text_button names precede textfield names because, after "text", '_' (0x5f) precedes 'f'
     * (0x66). The three text_button selectors take 0x5f5 to 0x5f7.
     */
    public static final int m3_text_button_background_color_selector = 0x7f0605f5;
    public static final int m3_text_button_foreground_color_selector = 0x7f0605f6;
    public static final int m3_text_button_ripple_color_selector = 0x7f0605f7;
    /**
     * Five textfield names take 0x5f8 to 0x5fc: filled_background, indicator_text, input_text,
     * label and stroke. indicator precedes input since 'd' precedes 'p'.
     */
    public static final int m3_textfield_filled_background_color = 0x7f0605f8;
    public static final int m3_textfield_indicator_text_color = 0x7f0605f9;
    public static final int m3_textfield_input_text_color = 0x7f0605fa;
    public static final int m3_textfield_label_color = 0x7f0605fb;
    public static final int m3_textfield_stroke_color = 0x7f0605fc;
    /**
     * Ten timepicker names run 0x5fd to 0x606. button names precede clock, clock precedes display,
     * and display precedes secondary by first letter. Within display, background, ripple, stroke
     * and text follow the same rule.
     */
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
     * The character '3' sorts before 'a', so every m3_ name precedes main_bg_color, which takes
     * 0x608 right after m3_tonal_button_ripple_color_selector at 0x607. "main" in turn sorts
     * before "material", which is why it sits between the two groups.
     */
    public static final int main_bg_color = 0x7f060608;
    /**
     * blue_grey 800, 900 and 950 take 0x609 to 0x60b. These three sort in numeric order only
     * because all three have the same number of digits.
     */
    public static final int material_blue_grey_800 = 0x7f060609;
    public static final int material_blue_grey_900 = 0x7f06060a;
    public static final int material_blue_grey_950 = 0x7f06060b;
    /**
     * cursor, deep_teal_200, deep_teal_500 and divider take 0x60c to 0x60f. deep precedes divider
     * because 'e' precedes 'i', and divider precedes dynamic because 'i' precedes 'y'.
     */
    public static final int material_cursor_color = 0x7f06060c;
    public static final int material_deep_teal_200 = 0x7f06060d;
    public static final int material_deep_teal_500 = 0x7f06060e;
    public static final int material_divider_color = 0x7f06060f;
    /**
     * Numeric suffixes sort as text, so the order is 0, 10, 100, 20, …, 99, giving neutral0 =
     * 0x610, neutral10 = 0x611 and neutral100 = 0x612. The same pattern repeats for
     * neutral_variant, primary, secondary and tertiary. Each block holds 13 entries: 0x610–0x61c,
     * 0x61d–0x629, 0x62a–0x636, 0x637–0x643 and 0x644–0x650.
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
    /**
     * neutral99 at 0x61c is followed by neutral_variant0 at 0x61d, the same '9'-before-'_'
     * ordering as in the m3 palettes.
     */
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
    /**
     * material_dynamic_primary0 is 0x62a. These material_dynamic_ names and the
     * m3_ref_palette_dynamic_ names list the same five families and 13 tones, but they are
     * separate entries. Here primary0 is 0x62a, while m3_ref_palette_dynamic_primary0 is 0x515.
     */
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
    /**
     * The tertiary block closes at 0x650 with tone 99. The next value, 0x651, belongs to
     * material_grey_100, declared earlier in the class.
     */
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
     * Numbering resumes at 0x658 because "grey" sorts between "dynamic" and "harmonized". The
     * seven grey entries declared at the top of the class fill 0x651–0x657, so this range has no
     * gap.
     */
    public static final int material_harmonized_color_error = 0x7f060658;
    public static final int material_harmonized_color_error_container = 0x7f060659;
    public static final int material_harmonized_color_on_error = 0x7f06065a;
    public static final int material_harmonized_color_on_error_container = 0x7f06065b;
    /**
     * Ten on_ names take 0x65c to 0x665. on_background, on_primary and on_surface each have
     * disabled, emphasis_high_type and emphasis_medium, and on_surface adds stroke at the end.
     */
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
    /**
     * Six slider names take 0x666 to 0x66b. active_tick_marks precedes active_track since 'i'
     * precedes 'r', and the inactive pair follows halo, as in the m3 slider names.
     */
    public static final int material_slider_active_tick_marks_color = 0x7f060666;
    public static final int material_slider_active_track_color = 0x7f060667;
    public static final int material_slider_halo_color = 0x7f060668;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060669;
    public static final int material_slider_inactive_track_color = 0x7f06066a;
    public static final int material_slider_thumb_color = 0x7f06066b;
    /**
     * Five timepicker names take 0x66c to 0x670: button_background, button_stroke,
     * clock_text_color, clockface and modebutton_tint. clock_text precedes clockface because '_'
     * precedes 'f'.
     */
    public static final int material_timepicker_button_background = 0x7f06066c;
    public static final int material_timepicker_button_stroke = 0x7f06066d;
    public static final int material_timepicker_clock_text_color = 0x7f06066e;
    public static final int material_timepicker_clockface = 0x7f06066f;
    public static final int material_timepicker_modebutton_tint = 0x7f060670;
    /**
     * The mtrl_ entries occupy 0x671–0x6a3 contiguously. Any two with adjacent names differ by
     * exactly one, which is a quick check that a value has not been mistyped.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f060671;
    /**
     * btn_ripple_color precedes the btn_stroke and btn_text names since 'r' precedes 's' and 't'.
     * The btn names take eight entries, 0x671 to 0x678.
     */
    public static final int mtrl_btn_ripple_color = 0x7f060672;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060673;
    /**
     * text_btn_bg_color_selector and text_btn_ripple_color (0x674, 0x675) sort before
     * text_color_disabled because 'b' in btn precedes 'c' in color.
     */
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060674;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060675;
    public static final int mtrl_btn_text_color_disabled = 0x7f060676;
    public static final int mtrl_btn_text_color_selector = 0x7f060677;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060678;
    /**
     * The calendar and card names take 0x679 to 0x67c; "cal" precedes "car".
     */
    public static final int mtrl_calendar_item_stroke_color = 0x7f060679;
    public static final int mtrl_calendar_selected_range = 0x7f06067a;
    public static final int mtrl_card_view_foreground = 0x7f06067b;
    public static final int mtrl_card_view_ripple = 0x7f06067c;
    /**
     * The four chip names (0x67d to 0x680) precede the three choice_chip names (0x681 to 0x683)
     * because, after "ch", 'i' precedes 'o'.
     */
    public static final int mtrl_chip_background_color = 0x7f06067d;
    public static final int mtrl_chip_close_icon_tint = 0x7f06067e;
    public static final int mtrl_chip_surface_color = 0x7f06067f;
    public static final int mtrl_chip_text_color = 0x7f060680;
    public static final int mtrl_choice_chip_background_color = 0x7f060681;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060682;
    public static final int mtrl_choice_chip_text_color = 0x7f060683;
    /**
     * mtrl_error (0x684) sits between choice and fab by first letter. It is its own entry and
     * shares nothing with design_error at 0x4aa.
     */
    public static final int mtrl_error = 0x7f060684;
    public static final int mtrl_fab_bg_color_selector = 0x7f060685;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060686;
    public static final int mtrl_fab_ripple_color = 0x7f060687;
    /**
     * filled_background_color, filled_icon_tint and filled_stroke_color take 0x688 to 0x68a. The
     * outlined_icon_tint and outlined_stroke_color pair sits at 0x695 and 0x696.
     */
    public static final int mtrl_filled_background_color = 0x7f060688;
    public static final int mtrl_filled_icon_tint = 0x7f060689;
    public static final int mtrl_filled_stroke_color = 0x7f06068a;
    public static final int mtrl_indicator_text_color = 0x7f06068b;
    /**
     * Four navigation_bar names (0x68c to 0x68f) precede three navigation_item names (0x690 to
     * 0x692). The colored_ names precede item_ and ripple_ because 'c' precedes 'i' and 'r'.
     */
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06068c;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f06068d;
    public static final int mtrl_navigation_bar_item_tint = 0x7f06068e;
    public static final int mtrl_navigation_bar_ripple_color = 0x7f06068f;
    public static final int mtrl_navigation_item_background_color = 0x7f060690;
    public static final int mtrl_navigation_item_icon_tint = 0x7f060691;
    public static final int mtrl_navigation_item_text_color = 0x7f060692;
    /**
     * on_primary_text_btn_text_color_selector and on_surface_ripple_color take 0x693 and 0x694,
     * since 'p' precedes 's'.
     */
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060693;
    public static final int mtrl_on_surface_ripple_color = 0x7f060694;
    public static final int mtrl_outlined_icon_tint = 0x7f060695;
    public static final int mtrl_outlined_stroke_color = 0x7f060696;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060697;
    public static final int mtrl_scrim_color = 0x7f060698;
    /**
     * Five tabs names take 0x699 to 0x69d. tabs_colored_ripple_color comes first because 'c'
     * precedes 'i'. tabs_icon_color_selector precedes tabs_icon_color_selector_colored as its
     * prefix.
     */
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060699;
    public static final int mtrl_tabs_icon_color_selector = 0x7f06069a;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06069b;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06069c;
    public static final int mtrl_tabs_ripple_color = 0x7f06069d;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06069e;
    /**
     * The textinput names (0x69f to 0x6a3) follow text_btn because, after "text", '_' precedes
     * 'i'. default, disabled, filled, focused and hovered follow first-letter order.
     */
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06069f;
    public static final int mtrl_textinput_disabled_color = 0x7f0606a0;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0606a1;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0606a2;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0606a3;
    /**
     * "nor" sorts before "not", and "not" before "nx", so this entry sits at 0x6a4 between the
     * last mtrl_ value at 0x6a3 and the notification colors at 0x6a5–0x6a7.
     */
    public static final int normal_txt_btn_color = 0x7f0606a4;
    /**
     * notification_action_color_filter, notification_icon_bg_color and
     * notification_material_background_media_default_color take 0x6a5 to 0x6a7, in the
     * first-letter order of action, icon and material.
     */
    public static final int notification_action_color_filter = 0x7f0606a5;
    public static final int notification_icon_bg_color = 0x7f0606a6;
    public static final int notification_material_background_media_default_color = 0x7f0606a7;
    /**
     * These names use capitals, so ordering is by character code, where uppercase sorts before
     * lowercase and letters compare one by one: "Dark" < "Fifth" < "First" < "Fourth" < "Number" <
     * "Second". A name differing only in case would land elsewhere in the sequence.
     */
    public static final int nxBlueDarkTintControlDisabled = 0x7f0606a8;
    /**
     * The nxBlue names sort after notification_ because 'o' precedes 'x' at the second letter.
     * They sort before nx_ names because 'B' (0x42) precedes '_' (0x5f). The three Dark Tint names
     * take 0x6a8 to 0x6aa.
     */
    public static final int nxBlueDarkTintLightNormal = 0x7f0606a9;
    public static final int nxBlueDarkTintLightPressed = 0x7f0606aa;
    /**
     * Fifth has six roles here, 0x6ab to 0x6b0, including OnPopupNormal and TextNormal, which no
     * other nxBlue group lists. OnPopupNormal sorts after Normal since 'O' follows 'N', and
     * TextHighLight precedes TextNormal since 'H' precedes 'N'.
     */
    public static final int nxBlueFifthBarDisabledColor = 0x7f0606ab;
    public static final int nxBlueFifthLightNormal = 0x7f0606ac;
    public static final int nxBlueFifthNormal = 0x7f0606ad;
    public static final int nxBlueFifthOnPopupNormal = 0x7f0606ae;
    public static final int nxBlueFifthTextHighLight = 0x7f0606af;
    public static final int nxBlueFifthTextNormal = 0x7f0606b0;
    /**
     * First and Fourth each hold four roles, BarDisabledColor, LightNormal, Normal and
     * TextHighLight. First takes 0x6b1 to 0x6b4 and Fourth takes 0x6b5 to 0x6b8.
     */
    public static final int nxBlueFirstBarDisabledColor = 0x7f0606b1;
    public static final int nxBlueFirstLightNormal = 0x7f0606b2;
    public static final int nxBlueFirstNormal = 0x7f0606b3;
    public static final int nxBlueFirstTextHighLight = 0x7f0606b4;
    public static final int nxBlueFourthBarDisabledColor = 0x7f0606b5;
    public static final int nxBlueFourthLightNormal = 0x7f0606b6;
    public static final int nxBlueFourthNormal = 0x7f0606b7;
    public static final int nxBlueFourthTextHighLight = 0x7f0606b8;
    /**
     * NumberPickerFocusTextColor (0x6b9) sits between Fourth and Second because 'N' falls between
     * 'F' and 'S'. It belongs to no ordinal group.
     */
    public static final int nxBlueNumberPickerFocusTextColor = 0x7f0606b9;
    /**
     * "SecondBar" comes before "Secondary…" because 'B' has a lower code than 'a'. That puts
     * nxBlueSecondBarDisabledColor at 0x6ba, while the nxBlueSecondaryButtonBackground entries
     * come later at 0x6be–0x6c0.
     */
    public static final int nxBlueSecondBarDisabledColor = 0x7f0606ba;
    /**
     * Second holds the same four roles as First and Fourth, at 0x6ba to 0x6bd.
     */
    public static final int nxBlueSecondLightNormal = 0x7f0606bb;
    public static final int nxBlueSecondNormal = 0x7f0606bc;
    public static final int nxBlueSecondTextHighLight = 0x7f0606bd;
    /**
     * SecondaryButtonBackground and its Theme3 form take 0x6be and 0x6bf. The unsuffixed name
     * comes first as a prefix of the other.
     */
    public static final int nxBlueSecondaryButtonBackground = 0x7f0606be;
    public static final int nxBlueSecondaryButtonBackgroundTheme3 = 0x7f0606bf;
    /**
     * This is the highest ID declared here, 0x7f0606c0. Every value in the class is distinct, and
     * code that looks colors up by ID relies on no two names sharing one.
     */
    public static final int nxBlueSecondaryButtonBackgroundTheme4 = 0x7f0606c0;
    /**
     * Worked example: 0x7f0607f8 splits into package 0x7f, type 0x06 and entry 0x07f8, which is
     * 2040 in decimal. This is the lowest entry shown, and each following line is exactly one
     * higher.
     */
    public static final int nx_chip_unchecked_text_color_choice=0x7f0607f8;
    /**
     * The choice and record variants of chip_unchecked_text_color take 0x7f8 and 0x7f9, since 'c'
     * precedes 'r'.
     */
    public static final int nx_chip_unchecked_text_color_record=0x7f0607f9;
    /**
     * code_input precedes collapsed, and collapsed precedes color: after "co", 'd' < 'l', and
     * after "col", 'l' < 'o'.
     */
    public static final int nx_code_input_security_circle_color=0x7f0607fa;
    public static final int nx_collapsed_text_color=0x7f0607fb;
    /**
     * nx_color_additional_ lists the same eight colour words as coui_color_additional_, azure
     * through yellow, at 0x7fc to 0x803. The two sets are separate entries, 0x3a6 (934) apart.
     */
    public static final int nx_color_additional_azure=0x7f0607fc;
    public static final int nx_color_additional_blue=0x7f0607fd;
    public static final int nx_color_additional_green=0x7f0607fe;
    /**
     * The entry index rolls over from 0x07ff here to 0x0800 on the next line. Only the entry field
     * carries; the package and type bytes stay the same. The entry field holds 16 bits, so the
     * highest possible index is 0xffff.
     */
    public static final int nx_color_additional_orange=0x7f0607ff;
    /**
     * purple, red, violet and yellow take 0x800 to 0x803, completing the eight additional colours.
     */
    public static final int nx_color_additional_purple=0x7f060800;
    public static final int nx_color_additional_red=0x7f060801;
    public static final int nx_color_additional_violet=0x7f060802;
    public static final int nx_color_additional_yellow=0x7f060803;
    /**
     * alert_dialog_content_text_color (0x804) follows the additional names because "ad" precedes
     * "al", and precedes background since 'a' precedes 'b'.
     */
    public static final int nx_color_alert_dialog_content_text_color=0x7f060804;
    /**
     * background and background_with_card take 0x805 and 0x806, the same pair that coui_color_ has
     * at 0x45e and 0x45f.
     */
    public static final int nx_color_background=0x7f060805;
    public static final int nx_color_background_with_card=0x7f060806;
    /**
     * bottom_tool_navigation_item_selector (0x807) precedes the btn_ names since, after 'b', 'o'
     * precedes 't'.
     */
    public static final int nx_color_bottom_tool_navigation_item_selector=0x7f060807;
    public static final int nx_color_btn_add_row_color=0x7f060808;
    public static final int nx_color_btn_background_color=0x7f060809;
    /**
     * The btn_check names take 0x80a to 0x80e. color_off_disabled and color_off_normal precede
     * color_on_disabled because, after 'o', 'f' precedes 'n'. The inner_ names follow the color_
     * names since 'c' precedes 'i'.
     */
    public static final int nx_color_btn_check_color_off_disabled=0x7f06080a;
    public static final int nx_color_btn_check_color_off_normal=0x7f06080b;
    public static final int nx_color_btn_check_color_on_disabled=0x7f06080c;
    public static final int nx_color_btn_check_inner_color_on_disabled=0x7f06080d;
    public static final int nx_color_btn_check_inner_color_on_normal=0x7f06080e;
    /**
     * btn_default_text_color, btn_delete_row_color, btn_drawable_color_disabled and btn_eye_color
     * take 0x80f to 0x812, because "def" < "del" < "dr" < "e".
     */
    public static final int nx_color_btn_default_text_color=0x7f06080f;
    public static final int nx_color_btn_delete_row_color=0x7f060810;
    public static final int nx_color_btn_drawable_color_disabled=0x7f060811;
    public static final int nx_color_btn_eye_color=0x7f060812;
    /**
     * The shorter name comes first because a name that is a prefix of another sorts before it. So
     * nx_color_btn_gray gets 0x813 and nx_color_btn_gray_color gets 0x814.
     */
    public static final int nx_color_btn_gray=0x7f060813;
    public static final int nx_color_btn_gray_color=0x7f060814;
    /**
     * btn_large_text_color and its _light form take 0x815 and 0x816, base first.
     */
    public static final int nx_color_btn_large_text_color=0x7f060815;
    public static final int nx_color_btn_large_text_color_light=0x7f060816;
    /**
     * The three part_check names, 0x817 to 0x819, repeat the on_disabled and inner on_ states of
     * the check names at 0x80c to 0x80e, under their own identifiers.
     */
    public static final int nx_color_btn_part_check_color_on_disabled=0x7f060817;
    public static final int nx_color_btn_part_check_inner_color_on_disabled=0x7f060818;
    public static final int nx_color_btn_part_check_inner_color_on_normal=0x7f060819;
    /**
     * The radio button states take 0x81a to 0x81d: off, off_disabled, on and on_disabled. Each
     * bare state precedes its _disabled form, and off precedes on because 'f' precedes 'n'.
     */
    public static final int nx_color_btn_radio_color_off=0x7f06081a;
    public static final int nx_color_btn_radio_color_off_disabled=0x7f06081b;
    public static final int nx_color_btn_radio_color_on=0x7f06081c;
    public static final int nx_color_btn_radio_color_on_disabled=0x7f06081d;
    /**
     * stress_text_color, text_color and text_color_black take 0x81e to 0x820, ending the btn_
     * names.
     */
    public static final int nx_color_btn_stress_text_color=0x7f06081e;
    public static final int nx_color_btn_text_color=0x7f06081f;
    public static final int nx_color_btn_text_color_black=0x7f060820;
    /**
     * card_background and card_pressed at 0x821 and 0x822 share their suffixes with
     * coui_color_card_background and coui_color_card_pressed. The coui pair, though, is 0x460 and
     * 0x461.
     */
    public static final int nx_color_card_background=0x7f060821;
    public static final int nx_color_card_pressed=0x7f060822;
    /**
     * clickable_text_color, control_highlight, controls and dialog_button_text_color take 0x823 to
     * 0x826. control_highlight precedes controls because '_' precedes 's'.
     */
    public static final int nx_color_clickable_text_color=0x7f060823;
    public static final int nx_color_control_highlight=0x7f060824;
    public static final int nx_color_controls=0x7f060825;
    public static final int nx_color_dialog_button_text_color=0x7f060826;
    /**
     * This name is spelled "fouse" and other names here read "deaulft", "secletor" and "lable".
     * The resource is looked up by the exact identifier, so code that refers to these must use
     * that spelling.
     */
    public static final int nx_color_dialog_button_text_color_fouse=0x7f060827;
    /**
     * disabled_neutral, divider, edit_text_delete_bg_color_pressed, error and focus_text_color
     * take 0x828 to 0x82c in first-letter order.
     */
    public static final int nx_color_disabled_neutral=0x7f060828;
    public static final int nx_color_divider=0x7f060829;
    public static final int nx_color_edit_text_delete_bg_color_pressed=0x7f06082a;
    public static final int nx_color_error=0x7f06082b;
    public static final int nx_color_focus_text_color=0x7f06082c;
    /**
     * The two full_page_statement_privacy_icon names take 0x82d and 0x82e. A second pair without
     * color_ in the prefix sits at 0x8cc and 0x8cd.
     */
    public static final int nx_color_full_page_statement_privacy_icon_color=0x7f06082d;
    public static final int nx_color_full_page_statement_privacy_icon_light_color=0x7f06082e;
    public static final int nx_color_hint_neutral=0x7f06082f;
    /**
     * keyboard_number_text_color (0x830) is not part of the numeric_keyboard names at 0x837 to
     * 0x83d. 'k' precedes 'l', 'm' and 'n', so link, mask, menu and navigation sit between them.
     */
    public static final int nx_color_keyboard_number_text_color=0x7f060830;
    public static final int nx_color_link=0x7f060831;
    public static final int nx_color_mask=0x7f060832;
    public static final int nx_color_menu_icon_color=0x7f060833;
    public static final int nx_color_menu_text_color=0x7f060834;
    /**
     * navigation_default_tool_color and navigation_tab_click_color take 0x835 and 0x836, since 'd'
     * precedes 't'.
     */
    public static final int nx_color_navigation_default_tool_color=0x7f060835;
    public static final int nx_color_navigation_tab_click_color=0x7f060836;
    /**
     * Seven numeric_keyboard names take 0x837 to 0x83d. default_letter and default_line come first
     * since 'd' precedes 'l', 'n' and 'w', and word_text and word_text_press end the run.
     */
    public static final int nx_color_numeric_keyboard_default_letter_color=0x7f060837;
    public static final int nx_color_numeric_keyboard_default_line_color=0x7f060838;
    public static final int nx_color_numeric_keyboard_letter_color=0x7f060839;
    public static final int nx_color_numeric_keyboard_line_color=0x7f06083a;
    public static final int nx_color_numeric_keyboard_number_color=0x7f06083b;
    public static final int nx_color_numeric_keyboard_word_text_color=0x7f06083c;
    public static final int nx_color_numeric_keyboard_word_text_press_color=0x7f06083d;
    /**
     * After "numeric_", 'k' precedes 'w', so these two numeric_word names, 0x83e and 0x83f, sort
     * after all seven keyboard names.
     */
    public static final int nx_color_numeric_word_text_normal_color=0x7f06083e;
    public static final int nx_color_numeric_word_text_press_color=0x7f06083f;
    public static final int nx_color_on_primary=0x7f060840;
    /**
     * The panel names use _dark suffixes: drag_view_color at 0x841 with its dark form at 0x842,
     * and with_shadow_tint at 0x843 with 0x844.
     */
    public static final int nx_color_panel_drag_view_color=0x7f060841;
    public static final int nx_color_panel_drag_view_color_dark=0x7f060842;
    public static final int nx_color_panel_layout_with_shadow_tint=0x7f060843;
    public static final int nx_color_panel_layout_with_shadow_tint_dark=0x7f060844;
    /**
     * panel_navigation_bar_color_dark (0x845) has no unsuffixed partner under nx_color_. The
     * navigation bar colour without a suffix is nx_panel_navigation_bar_color at 0x927, under a
     * different prefix.
     */
    public static final int nx_color_panel_navigation_bar_color_dark=0x7f060845;
    public static final int nx_color_panel_out_side_view_background=0x7f060846;
    /**
     * popup_list_window_text_color_selector, preference_assignment_text_color and the three
     * preference_title_color names take 0x847 to 0x84b. title_color, title_color_theme and
     * title_color_theme2 chain as prefixes.
     */
    public static final int nx_color_popup_list_window_text_color_selector=0x7f060847;
    public static final int nx_color_preference_assignment_text_color=0x7f060848;
    public static final int nx_color_preference_title_color=0x7f060849;
    public static final int nx_color_preference_title_color_theme=0x7f06084a;
    public static final int nx_color_preference_title_color_theme2=0x7f06084b;
    /**
     * press_background and press_background_dark take 0x84c and 0x84d. press precedes primary
     * since 'e' precedes 'i'.
     */
    public static final int nx_color_press_background=0x7f06084c;
    public static final int nx_color_press_background_dark=0x7f06084d;
    /**
     * nx_color_primary_ runs from 0x84e to 0x860 with 19 names. Unlike coui_color_primary_, it has
     * purple in both the on_popup and the text groups, six names each.
     */
    public static final int nx_color_primary_blue=0x7f06084e;
    public static final int nx_color_primary_green=0x7f06084f;
    public static final int nx_color_primary_neutral=0x7f060850;
    public static final int nx_color_primary_on_popup_blue=0x7f060851;
    public static final int nx_color_primary_on_popup_green=0x7f060852;
    public static final int nx_color_primary_on_popup_orange=0x7f060853;
    public static final int nx_color_primary_on_popup_purple=0x7f060854;
    public static final int nx_color_primary_on_popup_red=0x7f060855;
    public static final int nx_color_primary_on_popup_yellow=0x7f060856;
    public static final int nx_color_primary_orange=0x7f060857;
    public static final int nx_color_primary_purple=0x7f060858;
    public static final int nx_color_primary_red=0x7f060859;
    public static final int nx_color_primary_text_blue=0x7f06085a;
    public static final int nx_color_primary_text_green=0x7f06085b;
    public static final int nx_color_primary_text_orange=0x7f06085c;
    public static final int nx_color_primary_text_purple=0x7f06085d;
    public static final int nx_color_primary_text_red=0x7f06085e;
    /**
     * nx_color_primary_text_yellow sorts before nx_color_primary_yellow because "text" comes
     * before "yellow". That is why the yellow primary color sits after the whole primary_text
     * block instead of next to the other primary colors.
     */
    public static final int nx_color_primary_text_yellow=0x7f06085f;
    public static final int nx_color_primary_yellow=0x7f060860;
    public static final int nx_color_ripple_press_background=0x7f060861;
    /**
     * search_icon_color, search_view_hint_color_selector, search_view_text_color and its _selector
     * form take 0x862 to 0x865. searchview_hint_background follows at 0x866 because '_' precedes
     * 'v'.
     */
    public static final int nx_color_search_icon_color=0x7f060862;
    public static final int nx_color_search_view_hint_color_selector=0x7f060863;
    public static final int nx_color_search_view_text_color=0x7f060864;
    public static final int nx_color_search_view_text_color_selector=0x7f060865;
    public static final int nx_color_searchview_hint_background=0x7f060866;
    /**
     * Seven secondary colours take 0x867 to 0x86d, the same colour words as coui_color_secondary_.
     */
    public static final int nx_color_secondary_blue=0x7f060867;
    public static final int nx_color_secondary_green=0x7f060868;
    public static final int nx_color_secondary_neutral=0x7f060869;
    public static final int nx_color_secondary_orange=0x7f06086a;
    public static final int nx_color_secondary_purple=0x7f06086b;
    public static final int nx_color_secondary_red=0x7f06086c;
    public static final int nx_color_secondary_yellow=0x7f06086d;
    /**
     * security_keyboard_go_label_text_color and security_keyboard_item_text_color take 0x86e and
     * 0x86f, since 'g' precedes 'i'.
     */
    public static final int nx_color_security_keyboard_go_label_text_color=0x7f06086e;
    public static final int nx_color_security_keyboard_item_text_color=0x7f06086f;
    /**
     * seekbar_intent_light precedes seekbar_intent_night since 'l' precedes 'n', and
     * seekbar_thumb_background_shadow follows at 0x872.
     */
    public static final int nx_color_seekbar_intent_light=0x7f060870;
    public static final int nx_color_seekbar_intent_night=0x7f060871;
    public static final int nx_color_seekbar_thumb_background_shadow=0x7f060872;
    /**
     * The four shape_btn_check names take 0x873 to 0x876: fill before stroke, and off_disabled
     * before off_normal within each.
     */
    public static final int nx_color_shape_btn_check_fill_color_off_disabled=0x7f060873;
    public static final int nx_color_shape_btn_check_fill_color_off_normal=0x7f060874;
    public static final int nx_color_shape_btn_check_stroke_color_off_disabled=0x7f060875;
    public static final int nx_color_shape_btn_check_stroke_color_off_normal=0x7f060876;
    public static final int nx_color_slide_secletor_item_bg=0x7f060877;
    /**
     * success, surface, surface_top and surface_with_card take 0x878 to 0x87b, the same four
     * suffixes that coui_color_ has at 0x484 to 0x487.
     */
    public static final int nx_color_success=0x7f060878;
    public static final int nx_color_surface=0x7f060879;
    public static final int nx_color_surface_top=0x7f06087a;
    public static final int nx_color_surface_with_card=0x7f06087b;
    public static final int nx_color_sym_keyboard_label_text_color=0x7f06087c;
    /**
     * Five tab_ names take 0x87d to 0x881: large_default, large_resize_default, layout_base,
     * small_default and text_normal. large precedes layout since 'r' precedes 'y'.
     */
    public static final int nx_color_tab_large_default_color=0x7f06087d;
    public static final int nx_color_tab_large_resize_default_color=0x7f06087e;
    public static final int nx_color_tab_layout_base_color=0x7f06087f;
    public static final int nx_color_tab_small_default_color=0x7f060880;
    public static final int nx_color_tab_text_normal_color=0x7f060881;
    /**
     * tint_list, tips, transparent and white take 0x882 to 0x885. tint precedes tips since 'n'
     * precedes 'p'.
     */
    public static final int nx_color_tint_list=0x7f060882;
    public static final int nx_color_tips=0x7f060883;
    public static final int nx_color_transparent=0x7f060884;
    public static final int nx_color_white=0x7f060885;
    /**
     * The nx_common_ names, 0x886 to 0x88d, follow nx_color_ since, after "co", 'l' precedes 'm'.
     * background comes first, then the seven _light_color names, with warning last.
     */
    public static final int nx_common_background_color=0x7f060886;
    public static final int nx_common_disabled_light_color=0x7f060887;
    public static final int nx_common_hint_light_color=0x7f060888;
    public static final int nx_common_link_light_color=0x7f060889;
    public static final int nx_common_primary_light_color=0x7f06088a;
    public static final int nx_common_secondary_light_color=0x7f06088b;
    public static final int nx_common_tips_light_color=0x7f06088c;
    public static final int nx_common_warning_light_color=0x7f06088d;
    /**
     * compoundbutton_text_color (0x88e) follows the common_ names since, after "com", 'm' precedes
     * 'p'.
     */
    public static final int nx_compoundbutton_text_color=0x7f06088e;
    public static final int nx_control_highlight_material=0x7f06088f;
    /**
     * Six control_icon names take 0x890 to 0x895: active before inactive, and dark, default and
     * light in that order within each, since after 'd' the letter 'a' precedes 'e'.
     */
    public static final int nx_control_icon_color_active_dark=0x7f060890;
    public static final int nx_control_icon_color_active_default=0x7f060891;
    public static final int nx_control_icon_color_active_light=0x7f060892;
    public static final int nx_control_icon_color_inactive_dark=0x7f060893;
    public static final int nx_control_icon_color_inactive_default=0x7f060894;
    public static final int nx_control_icon_color_inactive_light=0x7f060895;
    /**
     * The entries shown are in ascending name order, and each value is one more than the one
     * before, with no gaps. If a name is inserted or removed, every later entry moves by one. Any
     * code still holding the old numbers would then resolve to a neighbouring color and raise no
     * error.
     */
    public static final int nx_deaulft_color_tint_list=0x7f060896;
    /**
     * default_image_bg and default_image_stroke_bg take 0x897 and 0x898, since 'b' precedes 's'.
     */
    public static final int nx_default_image_bg=0x7f060897;
    public static final int nx_default_image_stroke_bg=0x7f060898;
    /**
     * Four delete_ names take 0x899 to 0x89c: alert_dialog_button_focused, dialog_button_warning,
     * dialog_text and text.
     */
    public static final int nx_delete_alert_dialog_button_focused_color=0x7f060899;
    public static final int nx_delete_dialog_button_warning_color=0x7f06089a;
    public static final int nx_delete_dialog_text_color=0x7f06089b;
    public static final int nx_delete_text_color=0x7f06089c;
    /**
     * detail_floating_text_color and its _dark form take 0x89d and 0x89e.
     */
    public static final int nx_detail_floating_text_color=0x7f06089d;
    public static final int nx_detail_floating_text_color_dark=0x7f06089e;
    /**
     * Thirteen dialog_ names run 0x89f to 0x8ab. bg_theme2 comes first ('g' before 'o'), then
     * bottom_space ('o' before 'u'), then the button_ names, all before content_.
     */
    public static final int nx_dialog_bg_theme2=0x7f06089f;
    public static final int nx_dialog_bottom_space_color=0x7f0608a0;
    public static final int nx_dialog_button_divider_color=0x7f0608a1;
    public static final int nx_dialog_button_layout_text_color_center=0x7f0608a2;
    public static final int nx_dialog_button_pressed_color=0x7f0608a3;
    public static final int nx_dialog_button_text_color_bottom=0x7f0608a4;
    public static final int nx_dialog_button_text_color_center=0x7f0608a5;
    /**
     * content_text_color, content_text_color_large and content_text_color_small take 0x8a6 to
     * 0x8a8: base first, then 'l' before 's'.
     */
    public static final int nx_dialog_content_text_color=0x7f0608a6;
    public static final int nx_dialog_content_text_color_large=0x7f0608a7;
    public static final int nx_dialog_content_text_color_small=0x7f0608a8;
    /**
     * tip_color_theme2, title_color_theme2 and title_text_color take 0x8a9 to 0x8ab. tip precedes
     * title since 'p' precedes 't'.
     */
    public static final int nx_dialog_tip_color_theme2=0x7f0608a9;
    public static final int nx_dialog_title_color_theme2=0x7f0608aa;
    public static final int nx_dialog_title_text_color=0x7f0608ab;
    /**
     * The capital C in nx_dividerColor has a lower character code than the underscore in
     * nx_divider_background_color. So the camel-case name takes 0x8ac ahead of it, even though it
     * would come later in a case-insensitive order.
     */
    public static final int nx_dividerColor=0x7f0608ac;
    public static final int nx_divider_background_color=0x7f0608ad;
    /**
     * divider_line_bg_color (0x8ae) follows divider_background_color since 'l' follows 'b'.
     */
    public static final int nx_divider_line_bg_color=0x7f0608ae;
    /**
     * edit_hint_color_theme2 (0x8af) precedes the edit_text names because 'h' precedes 't'.
     */
    public static final int nx_edit_hint_color_theme2=0x7f0608af;
    /**
     * The edit_text_color variants take 0x8b0 to 0x8b7. focused, hint and unfocused each have a
     * _black form right after them; disabled has none.
     */
    public static final int nx_edit_text_color=0x7f0608b0;
    public static final int nx_edit_text_color_disabled=0x7f0608b1;
    public static final int nx_edit_text_color_focused=0x7f0608b2;
    public static final int nx_edit_text_color_focused_black=0x7f0608b3;
    public static final int nx_edit_text_color_hint=0x7f0608b4;
    public static final int nx_edit_text_color_hint_black=0x7f0608b5;
    public static final int nx_edit_text_color_unfocused=0x7f0608b6;
    public static final int nx_edit_text_color_unfocused_black=0x7f0608b7;
    /**
     * Five edit_text_delete names take 0x8b8 to 0x8bc: bg normal, bg normal dark, bg pressed dark,
     * icon normal and icon pressed. A plain bg pressed name exists only under nx_color_, at 0x82a.
     */
    public static final int nx_edit_text_delete_bg_color_normal=0x7f0608b8;
    public static final int nx_edit_text_delete_bg_color_normal_dark=0x7f0608b9;
    public static final int nx_edit_text_delete_bg_color_pressed_dark=0x7f0608ba;
    public static final int nx_edit_text_delete_icon_color_normal=0x7f0608bb;
    public static final int nx_edit_text_delete_icon_color_pressed=0x7f0608bc;
    /**
     * edit_text_hint_color, its _press form and edit_text_title_text_color take 0x8bd to 0x8bf.
     * nx_edittext_color follows at 0x8c0 because '_' precedes 't'.
     */
    public static final int nx_edit_text_hint_color=0x7f0608bd;
    public static final int nx_edit_text_hint_color_press=0x7f0608be;
    public static final int nx_edit_text_title_text_color=0x7f0608bf;
    public static final int nx_edittext_color=0x7f0608c0;
    /**
     * error_color_default, fast_scroller_message_text_color and the floating_button names follow
     * by first letters: "e" < "fa" < "fl".
     */
    public static final int nx_error_color_default=0x7f0608c1;
    public static final int nx_fast_scroller_message_text_color=0x7f0608c2;
    public static final int nx_floating_button_label_background_color=0x7f0608c3;
    public static final int nx_floating_button_label_broader_color=0x7f0608c4;
    public static final int nx_floating_button_label_ripple_color=0x7f0608c5;
    /**
     * The label text colours take 0x8c6 to 0x8c8: the plain name, then _disable and _enable, since
     * 'd' precedes 'e'.
     */
    public static final int nx_floating_button_label_text_color=0x7f0608c6;
    public static final int nx_floating_button_label_text_color_disable=0x7f0608c7;
    public static final int nx_floating_button_label_text_color_enable=0x7f0608c8;
    public static final int nx_floating_button_text_color_selector=0x7f0608c9;
    /**
     * Seven full_page_statement names take 0x8ca to 0x8d0. divider_line_color and
     * divider_line_dark_color are adjacent, as are privacy_icon_color, privacy_icon_light_color
     * and privacy_icon_light_dark_color.
     */
    public static final int nx_full_page_statement_divider_line_color=0x7f0608ca;
    public static final int nx_full_page_statement_divider_line_dark_color=0x7f0608cb;
    public static final int nx_full_page_statement_privacy_icon_color=0x7f0608cc;
    public static final int nx_full_page_statement_privacy_icon_light_color=0x7f0608cd;
    public static final int nx_full_page_statement_privacy_icon_light_dark_color=0x7f0608ce;
    public static final int nx_full_page_statement_text_color=0x7f0608cf;
    public static final int nx_full_page_statement_text_dark_color=0x7f0608d0;
    /**
     * hint_red_dot_text_color precedes hint_text_color since 'r' precedes 't'.
     */
    public static final int nx_hint_red_dot_text_color=0x7f0608d1;
    public static final int nx_hint_text_color=0x7f0608d2;
    /**
     * nx_icon_black (0x8d3) has the same ending as the unprefixed icon_black at 0x4c7. The nx_
     * prefix makes it a distinct entry.
     */
    public static final int nx_icon_black=0x7f0608d3;
    public static final int nx_icon_tint=0x7f0608d4;
    public static final int nx_input_title_color=0x7f0608d5;
    /**
     * The jump_preference names take 0x8d6 to 0x8d8. btn_next_bg_color precedes btn_next_color
     * since 'b' precedes 'c'.
     */
    public static final int nx_jump_preference_btn_next_bg_color=0x7f0608d6;
    public static final int nx_jump_preference_btn_next_color=0x7f0608d7;
    public static final int nx_jump_preference_normal_color=0x7f0608d8;
    public static final int nx_keyboard_view_top_text_color=0x7f0608d9;
    /**
     * Twelve list_ names take 0x8da to 0x8e5. color_pressed and overscroll_background_color
     * precede the selector_ and separator_ names, and "sel" precedes "sep".
     */
    public static final int nx_list_color_pressed=0x7f0608da;
    public static final int nx_list_overscroll_background_color=0x7f0608db;
    public static final int nx_list_selector_color_disabled=0x7f0608dc;
    public static final int nx_list_selector_color_pressed=0x7f0608dd;
    public static final int nx_list_separator_text_color=0x7f0608de;
    /**
     * list_text_color_large and its four state forms take 0x8df to 0x8e3: base, disabled, normal,
     * pressed and selected.
     */
    public static final int nx_list_text_color_large=0x7f0608df;
    public static final int nx_list_text_color_large_disabled=0x7f0608e0;
    public static final int nx_list_text_color_large_normal=0x7f0608e1;
    public static final int nx_list_text_color_large_pressed=0x7f0608e2;
    public static final int nx_list_text_color_large_selected=0x7f0608e3;
    /**
     * list_text_color_small and its _disabled form take 0x8e4 and 0x8e5; no other small states
     * appear.
     */
    public static final int nx_list_text_color_small=0x7f0608e4;
    public static final int nx_list_text_color_small_disabled=0x7f0608e5;
    /**
     * loading_dialog_button, loading_progress and loading_view_medium_color take 0x8e6 to 0x8e8.
     */
    public static final int nx_loading_dialog_button=0x7f0608e6;
    public static final int nx_loading_progress=0x7f0608e7;
    public static final int nx_loading_view_medium_color=0x7f0608e8;
    /**
     * Twelve lock_pattern names take 0x8e9 to 0x8f4. Each plain colour has a dark_ form. The four
     * launcher_ names sit between error and path, since 'l' lies between 'e' and 'p', and have no
     * dark form.
     */
    public static final int nx_lock_pattern_dot_color=0x7f0608e9;
    public static final int nx_lock_pattern_dot_dark_color=0x7f0608ea;
    public static final int nx_lock_pattern_error_color=0x7f0608eb;
    public static final int nx_lock_pattern_error_dark_color=0x7f0608ec;
    public static final int nx_lock_pattern_launcher_dot_color=0x7f0608ed;
    public static final int nx_lock_pattern_launcher_error_color=0x7f0608ee;
    public static final int nx_lock_pattern_launcher_path_color=0x7f0608ef;
    public static final int nx_lock_pattern_launcher_success_color=0x7f0608f0;
    public static final int nx_lock_pattern_path_color=0x7f0608f1;
    public static final int nx_lock_pattern_path_dark_color=0x7f0608f2;
    public static final int nx_lock_pattern_success_color=0x7f0608f3;
    public static final int nx_lock_pattern_success_dark_color=0x7f0608f4;
    /**
     * menu_text_color_selector and message_text_color take 0x8f5 and 0x8f6, since after "me" 'n'
     * precedes 's'.
     */
    public static final int nx_menu_text_color_selector=0x7f0608f5;
    public static final int nx_message_text_color=0x7f0608f6;
    /**
     * navigation_enlarge_item_color comes first of three navigation names. The other two are
     * spelled lable and end in theme2.
     */
    public static final int nx_navigation_enlarge_item_color=0x7f0608f7;
    public static final int nx_navigation_lable_select_theme2=0x7f0608f8;
    public static final int nx_navigation_lable_theme2=0x7f0608f9;
    /**
     * Four near_ names take 0x8fa to 0x8fd: hint_text_color, progress_background, then
     * tab_large_dark_color before tab_large_light_color.
     */
    public static final int nx_near_hint_text_color=0x7f0608fa;
    public static final int nx_near_progress_background=0x7f0608fb;
    public static final int nx_near_tab_large_dark_color=0x7f0608fc;
    public static final int nx_near_tab_large_light_color=0x7f0608fd;
    /**
     * Four number_ names take 0x8fe to 0x901. focus_text_dark_color puts dark mid-name, while
     * normal_text_color_dark puts it at the end. Both orders keep the plain name first.
     */
    public static final int nx_number_focus_text_color=0x7f0608fe;
    public static final int nx_number_focus_text_dark_color=0x7f0608ff;
    public static final int nx_number_normal_text_color=0x7f060900;
    public static final int nx_number_normal_text_color_dark=0x7f060901;
    /**
     * Eleven numeric_keyboard_dark_ names run 0x902 to 0x90c. word_text_normal_color has no
     * _dark_color partner, unlike letter, line, number, number_press and word_text_press.
     */
    public static final int nx_numeric_keyboard_dark_letter_color=0x7f060902;
    public static final int nx_numeric_keyboard_dark_letter_dark_color=0x7f060903;
    public static final int nx_numeric_keyboard_dark_line_color=0x7f060904;
    public static final int nx_numeric_keyboard_dark_line_dark_color=0x7f060905;
    public static final int nx_numeric_keyboard_dark_number_color=0x7f060906;
    public static final int nx_numeric_keyboard_dark_number_dark_color=0x7f060907;
    public static final int nx_numeric_keyboard_dark_number_press_color=0x7f060908;
    public static final int nx_numeric_keyboard_dark_number_press_dark_color=0x7f060909;
    public static final int nx_numeric_keyboard_dark_word_text_normal_color=0x7f06090a;
    public static final int nx_numeric_keyboard_dark_word_text_press_color=0x7f06090b;
    public static final int nx_numeric_keyboard_dark_word_text_press_dark_color=0x7f06090c;
    /**
     * Six plain numeric_keyboard_ names, 0x90d to 0x912, follow the dark_ names because 'd'
     * precedes 'l', 'n' and 'w'.
     */
    public static final int nx_numeric_keyboard_letter_color=0x7f06090d;
    public static final int nx_numeric_keyboard_line_color=0x7f06090e;
    public static final int nx_numeric_keyboard_number_color=0x7f06090f;
    public static final int nx_numeric_keyboard_number_press_color=0x7f060910;
    public static final int nx_numeric_keyboard_word_text_normal_color=0x7f060911;
    public static final int nx_numeric_keyboard_word_text_press_color=0x7f060912;
    /**
     * Three op_btn names take 0x913 to 0x915: colored_raised_text_material_light,
     * colored_text_material_dark and ripple_material_light.
     */
    public static final int nx_op_btn_colored_raised_text_material_light=0x7f060913;
    public static final int nx_op_btn_colored_text_material_dark=0x7f060914;
    public static final int nx_op_btn_ripple_material_light=0x7f060915;
    /**
     * outline_button_background_color and outline_button_line_color take 0x916 and 0x917.
     */
    public static final int nx_outline_button_background_color=0x7f060916;
    public static final int nx_outline_button_line_color=0x7f060917;
    /**
     * Five page_indicator names take 0x918 to 0x91c. dot_color_in_dark_bg follows dot_color as its
     * extension. trace_dot_color_in_dark_bg precedes trace_dot_dark_color because 'c' precedes
     * 'd'.
     */
    public static final int nx_page_indicator_dot_color=0x7f060918;
    public static final int nx_page_indicator_dot_color_in_dark_bg=0x7f060919;
    public static final int nx_page_indicator_trace_dot_color=0x7f06091a;
    public static final int nx_page_indicator_trace_dot_color_in_dark_bg=0x7f06091b;
    public static final int nx_page_indicator_trace_dot_dark_color=0x7f06091c;
    /**
     * pane_icon_bg_color and pane_icon_fill_color take 0x91d and 0x91e, ahead of panel_ since '_'
     * (0x5f) precedes 'l' (0x6c).
     */
    public static final int nx_pane_icon_bg_color=0x7f06091d;
    public static final int nx_pane_icon_fill_color=0x7f06091e;
    /**
     * Similar names with different prefixes, such as nx_color_panel_drag_view_color and
     * nx_panel_drag_view_color, are separate entries with separate identifiers. Reading one does
     * not give the other's value.
     */
    public static final int nx_panel_divider_background_color=0x7f06091f;
    public static final int nx_panel_drag_view_color=0x7f060920;
    public static final int nx_panel_drag_view_color_dark=0x7f060921;
    public static final int nx_panel_drag_view_new_color=0x7f060922;
    public static final int nx_panel_layout_tint=0x7f060923;
    public static final int nx_panel_layout_tint_dark=0x7f060924;
    public static final int nx_panel_layout_with_shadow_tint=0x7f060925;
    public static final int nx_panel_layout_with_shadow_tint_dark=0x7f060926;
    public static final int nx_panel_navigation_bar_color=0x7f060927;
    public static final int nx_panel_navigation_bar_color_dark=0x7f060928;
    /**
     * Five popup_list names take 0x929 to 0x92d. selected_text_color precedes the selector_ names
     * because, after "select", 'e' precedes 'o'.
     */
    public static final int nx_popup_list_selected_text_color=0x7f060929;
    public static final int nx_popup_list_selector_color_disable=0x7f06092a;
    public static final int nx_popup_list_selector_color_normal=0x7f06092b;
    public static final int nx_popup_list_selector_color_pressed=0x7f06092c;
    public static final int nx_popup_list_selector_color_pressed_dark=0x7f06092d;
    /**
     * _19_selector sorts first among the window_text_color suffixes because '1' (0x31) precedes
     * every letter.
     */
    public static final int nx_popup_list_window_text_color_19_selector=0x7f06092e;
    /**
     * disabled, disabled_dark and light take 0x92f to 0x931. normal at 0x932 and normal_dark at
     * 2131102003 (0x7f060933) continue the run across the change from hex to decimal.
     */
    public static final int nx_popup_list_window_text_color_disabled=0x7f06092f;
    public static final int nx_popup_list_window_text_color_disabled_dark=0x7f060930;
    public static final int nx_popup_list_window_text_color_light=0x7f060931;
    /**
     * This is the highest entry shown, 0x0932 or 2354 in decimal. From 2040 to 2354 inclusive
     * there are 315 consecutive identifiers, one per field in this class. Any new identifier added
     * after it must not reuse a value already assigned above.
     */
    public static final int nx_popup_list_window_text_color_normal=0x7f060932;
    /**
     * Values rise strictly from top to bottom, and no two fields share a number. Keep both true:
     * two fields with the same value could not be told apart by comparing ints. The order follows
     * byte-wise name order, where uppercase letters and '_' sort before lowercase letters. This
     * first value is 1517 below the next one (2131102003 - 2131100486), so no field's number can
     * be worked out from its neighbour.
     */
    public static final int black_50_percentage = 2131100486;
    /**
     * From here down to on_light_is_black the numbers run without a break. That is 220 fields
     * spanning 2131102003 to 2131102222, a difference of 219. Inserting or removing a name inside
     * this run would shift every number after it.
     */
    public static final int nx_popup_list_window_text_color_normal_dark = 2131102003;
    /**
     * 2131102004 is 0x7f060934, entry 2356. selector follows normal_dark since 's' follows 'n'.
     */
    public static final int nx_popup_list_window_text_color_selector = 2131102004;
    /**
     * The names switch here from text_color_ to text_ plus a state. 'c' in color precedes 'd' in
     * disable, so they follow every text_color_ name.
     */
    public static final int nx_popup_list_window_text_disable_color = 2131102005;
    public static final int nx_popup_list_window_text_normal_color = 2131102006;
    public static final int nx_popup_list_window_text_pressed_color = 2131102007;
    /**
     * Eighteen preference names run 2131102008 to 2131102025. category_divider_color precedes
     * category_focus since 'd' precedes 'f'.
     */
    public static final int nx_preference_category_divider_color = 2131102008;
    public static final int nx_preference_category_focus = 2131102009;
    public static final int nx_preference_divider = 2131102010;
    public static final int nx_preference_focus_title_text_color = 2131102011;
    public static final int nx_preference_radio_vertical_divider_color = 2131102012;
    /**
     * nx_preference_red (2131102013) sorts between radio_vertical and secondary_text, since "ra"
     * precedes "re".
     */
    public static final int nx_preference_red = 2131102013;
    /**
     * secondary_text_color and its _disabled, _theme and _theme2 forms take 2131102014 to
     * 2131102017; the base is a prefix of all three.
     */
    public static final int nx_preference_secondary_text_color = 2131102014;
    public static final int nx_preference_secondary_text_color_disabled = 2131102015;
    public static final int nx_preference_secondary_text_color_theme = 2131102016;
    public static final int nx_preference_secondary_text_color_theme2 = 2131102017;
    public static final int nx_preference_sub_summary_text_color = 2131102018;
    public static final int nx_preference_summary_enable_color = 2131102019;
    /**
     * The four title_color states, disabled, normal, pressed and selected, take 2131102020 to
     * 2131102023. title_enable_color follows since 'c' precedes 'e'.
     */
    public static final int nx_preference_title_color_disabled = 2131102020;
    public static final int nx_preference_title_color_normal = 2131102021;
    public static final int nx_preference_title_color_pressed = 2131102022;
    public static final int nx_preference_title_color_selected = 2131102023;
    public static final int nx_preference_title_enable_color = 2131102024;
    public static final int nx_preference_warning_title_text_color = 2131102025;
    /**
     * primary_text_color, its _dark form, primary_text_dark, primary_text_disable_only and
     * primary_text_inverse_when_activated_material_light take 2131102026 to 2131102030.
     * text_color_dark and text_dark are distinct names with distinct numbers.
     */
    public static final int nx_primary_text_color = 2131102026;
    public static final int nx_primary_text_color_dark = 2131102027;
    public static final int nx_primary_text_dark = 2131102028;
    public static final int nx_primary_text_disable_only = 2131102029;
    public static final int nx_primary_text_inverse_when_activated_material_light = 2131102030;
    /**
     * progress_background, progress_bar_selector and progress_spinner_background_color take
     * 2131102031 to 2131102033. "bac" precedes "bar" since 'c' precedes 'r'.
     */
    public static final int nx_progress_background = 2131102031;
    public static final int nx_progress_bar_selector = 2131102032;
    public static final int nx_progress_spinner_background_color = 2131102033;
    /**
     * Three roundimageview names take 2131102034 to 2131102036. outcircle_color_dark and
     * outcircle_dark_color differ only in word order, yet they are separate entries one apart.
     */
    public static final int nx_roundimageview_outcircle_color = 2131102034;
    public static final int nx_roundimageview_outcircle_color_dark = 2131102035;
    public static final int nx_roundimageview_outcircle_dark_color = 2131102036;
    /**
     * Both fields sit in the same consecutive run, so their values differ by exactly one. Nothing
     * in their numbers reflects the v19 and v21 parts of the names.
     */
    public static final int nx_search_cursor_v19_low_color = 2131102037;
    public static final int nx_search_cursor_v21_high_color = 2131102038;
    /**
     * search_icon_color (2131102039) precedes the search_view_ names since 'i' precedes 'v'.
     */
    public static final int nx_search_icon_color = 2131102039;
    /**
     * Eighteen search_view_ names run 2131102040 to 2131102057. bg_color precedes the cancel_ and
     * hint_ names by first letter.
     */
    public static final int nx_search_view_bg_color = 2131102040;
    public static final int nx_search_view_cancel_button_color_disabled = 2131102041;
    public static final int nx_search_view_cancel_button_solid_color = 2131102042;
    /**
     * hint_color, hint_color_dark, hint_color_selector and hint_text_color take 2131102043 to
     * 2131102046. "_d" precedes "_s", and both follow the bare name.
     */
    public static final int nx_search_view_hint_color = 2131102043;
    public static final int nx_search_view_hint_color_dark = 2131102044;
    public static final int nx_search_view_hint_color_selector = 2131102045;
    public static final int nx_search_view_hint_text_color = 2131102046;
    public static final int nx_search_view_input_text_color = 2131102047;
    public static final int nx_search_view_input_text_color_dark = 2131102048;
    /**
     * linear_divider, linear_divider_color and linear_divider_color_dark take 2131102049 to
     * 2131102051, each a prefix of the next.
     */
    public static final int nx_search_view_linear_divider = 2131102049;
    public static final int nx_search_view_linear_divider_color = 2131102050;
    public static final int nx_search_view_linear_divider_color_dark = 2131102051;
    public static final int nx_search_view_normal_hint_color_disable = 2131102052;
    public static final int nx_search_view_normal_hint_color_disable_dark = 2131102053;
    public static final int nx_search_view_search_background = 2131102054;
    public static final int nx_search_view_search_background_dark = 2131102055;
    public static final int nx_search_view_selector_color_pressed = 2131102056;
    public static final int nx_search_view_text_color = 2131102057;
    /**
     * This name sorts after nx_search_view_text_color because '_' comes before 'v'. Names that
     * read almost alike can therefore land far apart.
     */
    public static final int nx_searchview_cancel_button_color = 2131102058;
    /**
     * Eight searchview_ names take 2131102058 to 2131102065. hint_background precedes the hint_bg_
     * names because 'a' precedes 'g'.
     */
    public static final int nx_searchview_cancel_text_color = 2131102059;
    public static final int nx_searchview_cancel_text_color_dark = 2131102060;
    public static final int nx_searchview_hint_background = 2131102061;
    public static final int nx_searchview_hint_bg_color_disabled = 2131102062;
    public static final int nx_searchview_hint_bg_color_disabled_dark = 2131102063;
    public static final int nx_searchview_hint_bg_color_normal = 2131102064;
    public static final int nx_searchview_hint_bg_color_normal_dark = 2131102065;
    /**
     * Nine security_keyboard names take 2131102066 to 2131102074. bg_bottom, bg_middle and bg_top
     * follow letter order, and only bg_top has no _dark form.
     */
    public static final int nx_security_keyboard_bg_bottom_color = 2131102066;
    public static final int nx_security_keyboard_bg_bottom_color_dark = 2131102067;
    public static final int nx_security_keyboard_bg_middle_color = 2131102068;
    public static final int nx_security_keyboard_bg_middle_color_dark = 2131102069;
    public static final int nx_security_keyboard_bg_top_color = 2131102070;
    public static final int nx_security_keyboard_go_label_text_color_normal = 2131102071;
    public static final int nx_security_keyboard_go_label_text_color_pressed = 2131102072;
    public static final int nx_security_keyboard_special_key_bg_color = 2131102073;
    public static final int nx_security_keyboard_special_key_bg_color_dark = 2131102074;
    /**
     * seek_bar_background_color_theme2 (2131102075) precedes every seekbar_ name because, after
     * "seek", '_' precedes 'b'.
     */
    public static final int nx_seek_bar_background_color_theme2 = 2131102075;
    /**
     * Twenty-five seekbar_ names run 2131102076 to 2131102100. background_color_disabled and
     * background_color_normal each have a _dark form directly after them.
     */
    public static final int nx_seekbar_background_color_disabled = 2131102076;
    public static final int nx_seekbar_background_color_disabled_dark = 2131102077;
    public static final int nx_seekbar_background_color_normal = 2131102078;
    public static final int nx_seekbar_background_color_normal_dark = 2131102079;
    public static final int nx_seekbar_background_highlight_color = 2131102080;
    public static final int nx_seekbar_background_selector = 2131102081;
    /**
     * mark_active_anim_end and mark_inactive_anim_end take 2131102082 and 2131102083.
     */
    public static final int nx_seekbar_mark_active_anim_end = 2131102082;
    public static final int nx_seekbar_mark_inactive_anim_end = 2131102083;
    public static final int nx_seekbar_popup_text_color = 2131102084;
    /**
     * progress_color_disabled, its dark form, progress_color_normal and its dark form come first.
     * progress_dark_color_disabled follows at 2131102089, because 'c' in color precedes 'd' in
     * dark.
     */
    public static final int nx_seekbar_progress_color_disabled = 2131102085;
    public static final int nx_seekbar_progress_color_disabled_dark = 2131102086;
    public static final int nx_seekbar_progress_color_normal = 2131102087;
    public static final int nx_seekbar_progress_color_normal_dark = 2131102088;
    public static final int nx_seekbar_progress_dark_color_disabled = 2131102089;
    public static final int nx_seekbar_progress_selector = 2131102090;
    public static final int nx_seekbar_secondary_progress_color = 2131102091;
    public static final int nx_seekbar_shadow_progress_color = 2131102092;
    /**
     * thumb_color through thumb_shadow_color_dark take 2131102093 to 2131102098.
     * thumb_color_disabled_dark follows thumb_color_disabled as its extension.
     */
    public static final int nx_seekbar_thumb_color = 2131102093;
    public static final int nx_seekbar_thumb_color_disabled = 2131102094;
    public static final int nx_seekbar_thumb_color_disabled_dark = 2131102095;
    public static final int nx_seekbar_thumb_color_selector = 2131102096;
    public static final int nx_seekbar_thumb_shadow_color = 2131102097;
    public static final int nx_seekbar_thumb_shadow_color_dark = 2131102098;
    /**
     * tick_mark_color and its dark form close the seekbar_ names at 2131102099 and 2131102100.
     */
    public static final int nx_seekbar_tick_mark_color = 2131102099;
    public static final int nx_seekbar_tick_mark_color_dark = 2131102100;
    /**
     * selected_background_color and selected_background_dark_color take 2131102101 and 2131102102,
     * since 'c' precedes 'd'.
     */
    public static final int nx_selected_background_color = 2131102101;
    public static final int nx_selected_background_dark_color = 2131102102;
    public static final int nx_shape_btn_check_fill_color_off_normal = 2131102103;
    /**
     * Six simple_lock names take 2131102104 to 2131102109. filled_ and outlined_ each have a dark
     * form, and the two transparent_ names follow since 't' follows 'o'.
     */
    public static final int nx_simple_lock_filled_rectangle_icon_color = 2131102104;
    public static final int nx_simple_lock_filled_rectangle_icon_dark_color = 2131102105;
    public static final int nx_simple_lock_outlined_rectangle_icon_color = 2131102106;
    public static final int nx_simple_lock_outlined_rectangle_icon_dark_color = 2131102107;
    public static final int nx_simple_lock_transparent_filled_rectangle_icon_color = 2131102108;
    public static final int nx_simple_lock_transparent_outlined_rectangle_icon_color = 2131102109;
    /**
     * slide_view_item_background_color and its _dark form take 2131102110 and 2131102111, ahead of
     * slideview_ since '_' precedes 'v'.
     */
    public static final int nx_slide_view_item_background_color = 2131102110;
    public static final int nx_slide_view_item_background_color_dark = 2131102111;
    /**
     * Five slideview_ names take 2131102112 to 2131102116: backcolor, copy_background,
     * delete_divider_color, rename_background and textcolor.
     */
    public static final int nx_slideview_backcolor = 2131102112;
    public static final int nx_slideview_copy_background = 2131102113;
    public static final int nx_slideview_delete_divider_color = 2131102114;
    public static final int nx_slideview_rename_background = 2131102115;
    public static final int nx_slideview_textcolor = 2131102116;
    /**
     * Eight snack_bar names run 2131102117 to 2131102124. The four action_text names put color,
     * disable, enable and selector in letter order.
     */
    public static final int nx_snack_bar_action_text_color = 2131102117;
    public static final int nx_snack_bar_action_text_disable = 2131102118;
    public static final int nx_snack_bar_action_text_enable = 2131102119;
    public static final int nx_snack_bar_action_text_selector = 2131102120;
    public static final int nx_snack_bar_background_color = 2131102121;
    public static final int nx_snack_bar_content_text_color = 2131102122;
    public static final int nx_snack_bar_sub_text_color = 2131102123;
    public static final int nx_snack_bar_title_text_color = 2131102124;
    /**
     * status_bar_color and summary_color_theme2 take 2131102125 and 2131102126, since after 's'
     * the letter 't' precedes 'u'.
     */
    public static final int nx_status_bar_color = 2131102125;
    public static final int nx_summary_color_theme2 = 2131102126;
    /**
     * Nineteen support_ names take 2131102127 to 2131102145. The abc_ names come before the menu_
     * and switch_ names since 'a' precedes 'm' and 's'.
     */
    public static final int nx_support_abc_background_cache_hint_selector_material_light = 2131102127;
    public static final int nx_support_abc_primary_text_disable_only_material_dark = 2131102128;
    public static final int nx_support_abc_primary_text_disable_only_material_light = 2131102129;
    public static final int nx_support_abc_primary_text_material_dark = 2131102130;
    public static final int nx_support_abc_primary_text_material_light = 2131102131;
    /**
     * search_url_text and its normal, pressed and selected forms take 2131102132 to 2131102135.
     */
    public static final int nx_support_abc_search_url_text = 2131102132;
    public static final int nx_support_abc_search_url_text_normal = 2131102133;
    public static final int nx_support_abc_search_url_text_pressed = 2131102134;
    public static final int nx_support_abc_search_url_text_selected = 2131102135;
    public static final int nx_support_abc_secondary_text_material_dark = 2131102136;
    public static final int nx_support_abc_secondary_text_material_light = 2131102137;
    public static final int nx_support_menu_text_color_normal = 2131102138;
    public static final int nx_support_menu_text_color_select = 2131102139;
    /**
     * Six switch_thumb names take 2131102140 to 2131102145: disabled, plain and normal, each dark
     * then light.
     */
    public static final int nx_support_switch_thumb_disabled_material_dark = 2131102140;
    public static final int nx_support_switch_thumb_disabled_material_light = 2131102141;
    public static final int nx_support_switch_thumb_material_dark = 2131102142;
    public static final int nx_support_switch_thumb_material_light = 2131102143;
    public static final int nx_support_switch_thumb_normal_material_dark = 2131102144;
    public static final int nx_support_switch_thumb_normal_material_light = 2131102145;
    /**
     * Three nx_switch_ dark names take 2131102146 to 2131102148. They share endings with
     * NXswitch_outer_circle_disable_dark_color_theme2 and
     * NXswitch_unchecked_bar_dark_color_theme2, but they are separate entries.
     */
    public static final int nx_switch_outer_circle_disable_dark_color = 2131102146;
    public static final int nx_switch_unchecked_bar_dark_color = 2131102147;
    public static final int nx_switch_unchecked_bar_disabled_dark_color = 2131102148;
    /**
     * sym_keyboard_label_text_color_normal and _pressed take 2131102149 and 2131102150.
     * nx_color_sym_keyboard_label_text_color at 0x87c is the unsuffixed name under another prefix.
     */
    public static final int nx_sym_keyboard_label_text_color_normal = 2131102149;
    public static final int nx_sym_keyboard_label_text_color_pressed = 2131102150;
    /**
     * Thirteen tab_ names run 2131102151 to 2131102163. indicator_disable_color precedes the
     * layout_ names since 'i' precedes 'l'.
     */
    public static final int nx_tab_indicator_disable_color = 2131102151;
    public static final int nx_tab_layout_background = 2131102152;
    public static final int nx_tab_layout_indicator_background = 2131102153;
    public static final int nx_tab_layout_small_tab_text_color = 2131102154;
    /**
     * tab_text_color_normal, _selected and _theme4 take 2131102155 to 2131102157.
     * text_disable_color and later names follow, since 'c' precedes 'd', 'h', 'i' and 's'.
     */
    public static final int nx_tab_text_color_normal = 2131102155;
    public static final int nx_tab_text_color_selected = 2131102156;
    public static final int nx_tab_text_color_theme4 = 2131102157;
    public static final int nx_tab_text_disable_color = 2131102158;
    public static final int nx_tab_text_hint_color = 2131102159;
    public static final int nx_tab_text_indicator_color = 2131102160;
    public static final int nx_tab_text_selected_color = 2131102161;
    /**
     * tab_tv_select_theme4 and tab_tv_unselect_theme4 follow every tab_text_ name since, after
     * "tab_t", 'v' follows 'e'.
     */
    public static final int nx_tab_tv_select_theme4 = 2131102162;
    public static final int nx_tab_tv_unselect_theme4 = 2131102163;
    /**
     * tablayout_indicator_background (2131102164) follows every tab_ name because '_' precedes
     * 'l'.
     */
    public static final int nx_tablayout_indicator_background = 2131102164;
    /**
     * text_button_color, text_button_color_disable and text_button_dark_color take 2131102165 to
     * 2131102167.
     */
    public static final int nx_text_button_color = 2131102165;
    public static final int nx_text_button_color_disable = 2131102166;
    public static final int nx_text_button_dark_color = 2131102167;
    /**
     * text_input_ and textinput_ are separate prefixes: text_input_stroke_color_default is
     * 2131102168 and textinput_stroke_color_default is 2131102176, eight apart.
     */
    public static final int nx_text_input_stroke_color_default = 2131102168;
    public static final int nx_text_input_stroke_color_disabled = 2131102169;
    public static final int nx_text_ripple_bg_color = 2131102170;
    /**
     * The text_view_ names (2131102171 to 2131102175) and the textview_ names (2131102180 to
     * 2131102184) share the same five endings, nine apart, as separate entries.
     */
    public static final int nx_text_view_content_text_color = 2131102171;
    public static final int nx_text_view_default_disable = 2131102172;
    public static final int nx_text_view_default_normal = 2131102173;
    public static final int nx_text_view_default_selected = 2131102174;
    public static final int nx_text_view_title_text_color = 2131102175;
    /**
     * Four textinput_ names take 2131102176 to 2131102179: two stroke colours, each followed by
     * its dark form.
     */
    public static final int nx_textinput_stroke_color_default = 2131102176;
    public static final int nx_textinput_stroke_color_default_dark = 2131102177;
    public static final int nx_textinput_stroke_color_disabled = 2131102178;
    public static final int nx_textinput_stroke_color_disabled_dark = 2131102179;
    public static final int nx_textview_content_text_color = 2131102180;
    public static final int nx_textview_default_disable = 2131102181;
    public static final int nx_textview_default_normal = 2131102182;
    public static final int nx_textview_default_selected = 2131102183;
    public static final int nx_textview_title_text_color = 2131102184;
    /**
     * theme2_btn_gray_color, theme2_seekbar_progress_selector, theme3_edit_text_color and
     * theme_primary_color take 2131102185 to 2131102188, because '2' precedes '3' and '3' precedes
     * '_'.
     */
    public static final int nx_theme2_btn_gray_color = 2131102185;
    public static final int nx_theme2_seekbar_progress_selector = 2131102186;
    public static final int nx_theme3_edit_text_color = 2131102187;
    public static final int nx_theme_primary_color = 2131102188;
    /**
     * tint_selector, tip_view_stroke_color and title_color_theme2 take 2131102189 to 2131102191.
     * tint precedes tip since 'n' precedes 'p'.
     */
    public static final int nx_tint_selector = 2131102189;
    public static final int nx_tip_view_stroke_color = 2131102190;
    public static final int nx_title_color_theme2 = 2131102191;
    /**
     * title_text_color_black_alpha_100 and title_text_color_large take 2131102192 and 2131102193,
     * since 'b' precedes 'l'.
     */
    public static final int nx_title_text_color_black_alpha_100 = 2131102192;
    public static final int nx_title_text_color_large = 2131102193;
    /**
     * tool_navigation_item_bg and the four tool_tips names take 2131102194 to 2131102198, ahead of
     * toolbar_ since '_' precedes 'b'.
     */
    public static final int nx_tool_navigation_item_bg = 2131102194;
    public static final int nx_tool_tips_background_color = 2131102195;
    public static final int nx_tool_tips_delete_icon_bg_color = 2131102196;
    public static final int nx_tool_tips_delete_icon_color = 2131102197;
    public static final int nx_tool_tips_text_color = 2131102198;
    /**
     * Ten toolbar_ names run 2131102199 to 2131102208. menu_bg_color and menu_icon_color precede
     * navigation, and popup_window_color_theme2 follows its base.
     */
    public static final int nx_toolbar_background = 2131102199;
    public static final int nx_toolbar_divider_color = 2131102200;
    public static final int nx_toolbar_menu_bg_color = 2131102201;
    public static final int nx_toolbar_menu_icon_color = 2131102202;
    public static final int nx_toolbar_navigation_color = 2131102203;
    public static final int nx_toolbar_popup_window_color = 2131102204;
    public static final int nx_toolbar_popup_window_color_theme2 = 2131102205;
    public static final int nx_toolbar_subtitle_text_color = 2131102206;
    public static final int nx_toolbar_text_menu_bg_color = 2131102207;
    public static final int nx_toolbar_title_text_color = 2131102208;
    /**
     * Six touchsearch names take 2131102209 to 2131102214. touchsearch_popup_text_color precedes
     * the popupwin_ names because '_' precedes 'w'.
     */
    public static final int nx_touchsearch_popup_text_color = 2131102209;
    public static final int nx_touchsearch_popupwin_main_textcolor = 2131102210;
    public static final int nx_touchsearch_popupwin_sub_textcolor = 2131102211;
    public static final int nx_touchsearchview_key_text_color_unpressed = 2131102212;
    public static final int nx_touchsearchview_key_text_dark_color_unpressed = 2131102213;
    public static final int nx_touchsearchview_text_color = 2131102214;
    /**
     * transparence takes 2131102215, then four unlock_keyboard names take 2131102216 to
     * 2131102219.
     */
    public static final int nx_transparence = 2131102215;
    public static final int nx_unlock_keyboard_item_text_color = 2131102216;
    public static final int nx_unlock_keyboard_label_text_color = 2131102217;
    public static final int nx_unlock_keyboard_label_text_color_normal = 2131102218;
    public static final int nx_unlock_keyboard_label_text_color_pressed = 2131102219;
    /**
     * window_background_color and its _theme2 form take 2131102220 and 2131102221, the last two
     * nx_ names. on_light_is_black follows because 'n' precedes 'o'.
     */
    public static final int nx_window_background_color = 2131102220;
    public static final int nx_window_background_color_theme2 = 2131102221;
    /**
     * Last field of the first consecutive run.
     */
    public static final int on_light_is_black = 2131102222;
    /**
     * The numbering jumps from 2131102222 to 2131102239 here, skipping 16 values. The name keeps
     * its uppercase C: it sorts before pay_sdk_dialog_bg_end because 'C' comes before 'd'.
     */
    public static final int pay_sdk_C20 = 2131102239;
    /**
     * pay_sdk_dialog_bg_end and pay_sdk_dialog_bg_start take 2131102240 and 2131102241, since 'e'
     * precedes 's'.
     */
    public static final int pay_sdk_dialog_bg_end = 2131102240;
    public static final int pay_sdk_dialog_bg_start = 2131102241;
    /**
     * pay_sdk_main_color and pay_sdk_transparent end the pay_sdk_ names at 2131102243.
     */
    public static final int pay_sdk_main_color = 2131102242;
    public static final int pay_sdk_transparent = 2131102243;
    /**
     * Still inside the run that started at pay_sdk_C20. That run covers 88 fields, from 2131102239
     * to 2131102326, with no gaps.
     */
    public static final int preference_fallback_accent_color = 2131102244;
    /**
     * primary_btn_text_color precedes primary_dark_btn_text_color since 'b' precedes 'd'. That one
     * precedes primary_dark_material_ because, after "dark_", 'b' precedes 'm'.
     */
    public static final int primary_btn_text_color = 2131102245;
    public static final int primary_dark_btn_text_color = 2131102246;
    /**
     * Eight material names take 2131102247 to 2131102254, as dark-then-light pairs for
     * primary_dark, primary, primary_text_default and primary_text_disabled.
     */
    public static final int primary_dark_material_dark = 2131102247;
    public static final int primary_dark_material_light = 2131102248;
    public static final int primary_material_dark = 2131102249;
    public static final int primary_material_light = 2131102250;
    public static final int primary_text_default_material_dark = 2131102251;
    public static final int primary_text_default_material_light = 2131102252;
    public static final int primary_text_disabled_material_dark = 2131102253;
    public static final int primary_text_disabled_material_light = 2131102254;
    /**
     * progress_alpha and progress_gray take 2131102255 and 2131102256.
     */
    public static final int progress_alpha = 2131102255;
    public static final int progress_gray = 2131102256;
    /**
     * purple_200, purple_500 and purple_700 take 2131102257 to 2131102259. With equal digit
     * counts, text order matches numeric order.
     */
    public static final int purple_200 = 2131102257;
    public static final int purple_500 = 2131102258;
    public static final int purple_700 = 2131102259;
    /**
     * radiobutton_themeable_attribute_color, red and red_text_back take 2131102260 to 2131102262;
     * red precedes red_text_back as its prefix.
     */
    public static final int radiobutton_themeable_attribute_color = 2131102260;
    public static final int red = 2131102261;
    public static final int red_text_back = 2131102262;
    /**
     * ripple_material_dark and ripple_material_light take 2131102263 and 2131102264. They are
     * separate entries from NXsupport_ripple_material_ and support_ripple_material_.
     */
    public static final int ripple_material_dark = 2131102263;
    public static final int ripple_material_light = 2131102264;
    /**
     * search_red and search_view_window_mask take 2131102265 and 2131102266, since 'r' precedes
     * 'v'.
     */
    public static final int search_red = 2131102265;
    public static final int search_view_window_mask = 2131102266;
    /**
     * secondary_text_color precedes the four secondary_text_ material names since 'c' precedes
     * 'd'.
     */
    public static final int secondary_text_color = 2131102267;
    public static final int secondary_text_default_material_dark = 2131102268;
    public static final int secondary_text_default_material_light = 2131102269;
    public static final int secondary_text_disabled_material_dark = 2131102270;
    public static final int secondary_text_disabled_material_light = 2131102271;
    /**
     * sky_text (2131102272) sits between the secondary_ and support_ names, because after 's' the
     * letters order as 'e' < 'k' < 'u'.
     */
    public static final int sky_text = 2131102272;
    /**
     * Twenty-one support_ names take 2131102273 to 2131102293. They repeat the NXsupport_ endings
     * at 0x2ca to 0x2e0 except the bright_foreground_material dark and light pair, which only
     * NXsupport_ has.
     */
    public static final int support_background_material_light = 2131102273;
    public static final int support_bright_foreground_disabled_material_dark = 2131102274;
    public static final int support_bright_foreground_disabled_material_light = 2131102275;
    public static final int support_button_material_dark = 2131102276;
    public static final int support_button_material_light = 2131102277;
    public static final int support_highlighted_text_material_light = 2131102278;
    public static final int support_hint_foreground_material_dark = 2131102279;
    public static final int support_hint_foreground_material_light = 2131102280;
    public static final int support_link_text_material_light = 2131102281;
    public static final int support_material_deep_teal_500 = 2131102282;
    public static final int support_primary_dark_material_light = 2131102283;
    public static final int support_primary_text_default_material_dark = 2131102284;
    public static final int support_primary_text_default_material_light = 2131102285;
    public static final int support_primary_text_disabled_material_dark = 2131102286;
    public static final int support_primary_text_disabled_material_light = 2131102287;
    public static final int support_ripple_material_dark = 2131102288;
    public static final int support_ripple_material_light = 2131102289;
    public static final int support_secondary_text_default_material_dark = 2131102290;
    public static final int support_secondary_text_default_material_light = 2131102291;
    public static final int support_secondary_text_disabled_material_dark = 2131102292;
    public static final int support_secondary_text_disabled_material_light = 2131102293;
    /**
     * The switchChecked... names come before switch_outer_circle_color because 'C' sorts before
     * '_'. Mixed-case names keep that byte-wise order rather than a case-insensitive one.
     */
    public static final int switchCheckedBlueBarDisabledColor = 2131102294;
    /**
     * Twelve switchChecked names take 2131102294 to 2131102305: Blue, Green, Orange, Red, Skyblue
     * and Yellow, each with BarDisabledColor then InnerCircleDisabledColor. Skyblue here uses a
     * lower-case b.
     */
    public static final int switchCheckedBlueInnerCircleDisabledColor = 2131102295;
    public static final int switchCheckedGreenBarDisabledColor = 2131102296;
    public static final int switchCheckedGreenInnerCircleDisabledColor = 2131102297;
    public static final int switchCheckedOrangeBarDisabledColor = 2131102298;
    public static final int switchCheckedOrangeInnerCircleDisabledColor = 2131102299;
    public static final int switchCheckedRedBarDisabledColor = 2131102300;
    public static final int switchCheckedRedInnerCircleDisabledColor = 2131102301;
    public static final int switchCheckedSkyblueBarDisabledColor = 2131102302;
    public static final int switchCheckedSkyblueInnerCircleDisabledColor = 2131102303;
    public static final int switchCheckedYellowBarDisabledColor = 2131102304;
    public static final int switchCheckedYellowInnerCircleDisabledColor = 2131102305;
    /**
     * Continues the same run directly after switchCheckedYellowInnerCircleDisabledColor
     * (2131102305 to 2131102306), despite the change in naming style.
     */
    public static final int switch_outer_circle_color = 2131102306;
    /**
     * Eleven switch_ names run 2131102306 to 2131102316. outer_circle_color precedes
     * outer_circle_disable_color because 'c' precedes 'd'.
     */
    public static final int switch_outer_circle_disable_color = 2131102307;
    /**
     * The six switch_thumb names pair dark and light for disabled, plain and normal. They match
     * nx_support_switch_thumb_ at 2131102140 to 2131102145, under separate numbers.
     */
    public static final int switch_thumb_disabled_material_dark = 2131102308;
    public static final int switch_thumb_disabled_material_light = 2131102309;
    public static final int switch_thumb_material_dark = 2131102310;
    public static final int switch_thumb_material_light = 2131102311;
    public static final int switch_thumb_normal_material_dark = 2131102312;
    public static final int switch_thumb_normal_material_light = 2131102313;
    /**
     * unchecked_bar_color, unchecked_bar_disabled_color and unchecked_inner_circle_disabled_color
     * take 2131102314 to 2131102316.
     */
    public static final int switch_unchecked_bar_color = 2131102314;
    public static final int switch_unchecked_bar_disabled_color = 2131102315;
    public static final int switch_unchecked_inner_circle_disabled_color = 2131102316;
    /**
     * teal_200 and teal_700 take 2131102317 and 2131102318.
     */
    public static final int teal_200 = 2131102317;
    public static final int teal_700 = 2131102318;
    /**
     * Several entries from here on carry test_ prefixes but get ordinary numbers in the same
     * sequence. Nothing in the value marks them apart from the rest.
     */
    public static final int test_color = 2131102319;
    public static final int test_mtrl_calendar_day = 2131102320;
    public static final int test_mtrl_calendar_day_selected = 2131102321;
    /**
     * Four text_ names take 2131102322 to 2131102325: accent, dark, gray and yellow. test_
     * precedes text_ because 's' precedes 'x'.
     */
    public static final int text_accent = 2131102322;
    public static final int text_dark = 2131102323;
    public static final int text_gray = 2131102324;
    public static final int text_yellow = 2131102325;
    /**
     * Last field of the 88-field run.
     */
    public static final int theme3_black = 2131102326;
    /**
     * The numbering skips one value here (2131102326 to 2131102328). A short run of five fields
     * follows, ending at transparent with 2131102332.
     */
    public static final int toolbar_menu_icon_color = 2131102328;
    /**
     * toolbar_menu_icon_color and its _dark form take 2131102328 and 2131102329. These names sort
     * after theme3_black since 'h' precedes 'o'.
     */
    public static final int toolbar_menu_icon_color_dark = 2131102329;
    /**
     * tooltip_background_dark and tooltip_background_light take 2131102330 and 2131102331. toolbar
     * precedes tooltip since 'b' precedes 't'.
     */
    public static final int tooltip_background_dark = 2131102330;
    public static final int tooltip_background_light = 2131102331;
    /**
     * Last field of the five-field run.
     */
    public static final int transparent = 2131102332;
    /**
     * The numbering jumps by 32 here (2131102332 to 2131102364). The final five fields run without
     * gaps up to 2131102368.
     */
    public static final int white = 2131102364;
    /**
     * white_20_percentage, white_65_percentage and white_95_percentage take 2131102365 to
     * 2131102367. Digits sort before letters, so white_ffffff comes last.
     */
    public static final int white_20_percentage = 2131102365;
    public static final int white_65_percentage = 2131102366;
    public static final int white_95_percentage = 2131102367;
    /**
     * Highest value in the class. It stays well below Integer.MAX_VALUE (2147483647), so every
     * field fits a positive int.
     */
    public static final int white_ffffff = 2131102368;

    /**
     * Private so the class cannot be instantiated, leaving only its static constants.
     */
    private R$color() {
    }
}
