/*
 * Maps colour resource names to the int IDs that Android's Resources lookups expect, one public
 * static final int per entry. The class has no methods and keeps no state beyond these constants.
 * A caller passes a field, such as coui_color_primary_blue, to Resources.getColor,
 * getColorStateList or ContextCompat, and the platform resolves it against the resource table
 * packaged with the app for the current configuration. Fields are listed in the character-code
 * order of their names, and the IDs rise with that order, so a field's number comes from its
 * position in the list, not from its meaning.
 */
package com.wx.desktop.download;

/**
 * Each field is an Android resource ID for a colour, not an ARGB colour value. Resolve it through
 * Resources or ContextCompat before use. Passing one straight to a method that expects a colour
 * int would paint whatever colour its bits happen to read as. The values must match the resource
 * table packaged with the app, or lookups will fail or return a different entry.
 */
public final class R$color {
    /**
     * An ID splits into three parts: package byte, type byte, then a 16-bit entry index. For
     * 0x7f0600f8 that is package 0x7f, type 0x06, entry 0x00f8 = 248. Every field in this class
     * shares the 0x7f06 prefix.
     */
    public static final int NXcolorOrangeThirdPressedCompat = 0x7f0600f8;
    /**
     * Within one role, the suffix sets the order. CompatTheme3 (0x7f0600f9) sorts after Compat
     * because a name that is a prefix of another sorts first. It sorts before plain Theme3
     * (0x7f0600fa) because 'C' precedes 'T'. Moving a suffix between naming styles would renumber
     * every entry after it.
     */
    public static final int NXcolorOrangeThirdPressedCompatTheme3 = 0x7f0600f9;
    public static final int NXcolorOrangeThirdPressedTheme3 = 0x7f0600fa;
    /**
     * TextHighLight follows Pressed because 'P' precedes 'T', which gives it entry 0x00fb, or 251.
     * The role name alone places it, not any visual grouping of pressed and highlighted states.
     */
    public static final int NXcolorOrangeThirdTextHighLightCompat = 0x7f0600fb;
    public static final int NXcolorOrangeThirdTextHighLightCompatTheme3 = 0x7f0600fc;
    public static final int NXcolorOrangeThirdTextHighLightTheme3 = 0x7f0600fd;
    /**
     * The Tint block follows the Third block because "Thi" sorts before "Tin" ('h' before 'i').
     * Among the Orange fields in this class, only the Tint ones have a Theme4 variant. A name
     * built with "Theme4" for a Third role resolves to nothing.
     */
    public static final int NXcolorOrangeTintControlDisabled = 0x7f0600fe;
    public static final int NXcolorOrangeTintControlDisabledTheme3 = 0x7f0600ff;
    /**
     * The entry index is 16 bits, so 0x7f0600ff + 1 = 0x7f060100 carries into the upper entry
     * byte, not the type byte. This field is still entry 256 of type 0x06.
     */
    public static final int NXcolorOrangeTintControlDisabledTheme4 = 0x7f060100;
    /**
     * No Tint field uses the Compat or Theme5 suffix. A name assembled as "…TintLightNormalCompat"
     * or "…TintLightNormalTheme5" has no matching field, and a getIdentifier call for it would
     * return 0.
     */
    public static final int NXcolorOrangeTintLightNormal = 0x7f060101;
    public static final int NXcolorOrangeTintLightNormalTheme3 = 0x7f060102;
    public static final int NXcolorOrangeTintLightNormalTheme4 = 0x7f060103;
    /**
     * LightPressed comes after LightNormal because 'N' precedes 'P'. This entry is 0x0104, or 260.
     * The Orange Tint block spans 0x7f0600fe to 0x7f060106: nine entries, which is three roles
     * times the no-suffix, Theme3 and Theme4 variants.
     */
    public static final int NXcolorOrangeTintLightPressed = 0x7f060104;
    public static final int NXcolorOrangeTintLightPressedTheme3 = 0x7f060105;
    public static final int NXcolorOrangeTintLightPressedTheme4 = 0x7f060106;
    /**
     * Purple, like Orange above, has only the Tint entries with no suffix, Theme3 and Theme4. It
     * has none of the First to Fourth sets.
     */
    public static final int NXcolorPurpleTintControlDisabled = 0x7f060107;
    /**
     * Purple follows Orange because 'O' precedes 'P'. The nine Purple entries run from 0x0107
     * (263) to 0x010f (271) in the same role and suffix order as Orange Tint. Walking one block by
     * the other's offsets happens to line up here, but nothing in this class guarantees it.
     */
    public static final int NXcolorPurpleTintControlDisabledTheme3 = 0x7f060108;
    public static final int NXcolorPurpleTintControlDisabledTheme4 = 0x7f060109;
    public static final int NXcolorPurpleTintLightNormal = 0x7f06010a;
    public static final int NXcolorPurpleTintLightNormalTheme3 = 0x7f06010b;
    public static final int NXcolorPurpleTintLightNormalTheme4 = 0x7f06010c;
    public static final int NXcolorPurpleTintLightPressed = 0x7f06010d;
    public static final int NXcolorPurpleTintLightPressedTheme3 = 0x7f06010e;
    /**
     * This is the last Purple field, at entry 271. Red starts at the very next index, 0x0110
     * (272), because 'P' sorts before 'R'.
     */
    public static final int NXcolorPurpleTintLightPressedTheme4 = 0x7f06010f;
    /**
     * Not every colour set has every suffix. Red First has Compat, CompatTheme3, Theme3 and
     * Theme5, while Red Second to Fourth stop at Theme3. Code that builds a name and resolves it
     * with getIdentifier must handle a missing variant, which returns 0.
     */
    public static final int NXcolorRedFirstBarDisabledColorCompat = 0x7f060110;
    public static final int NXcolorRedFirstBarDisabledColorCompatTheme3 = 0x7f060111;
    public static final int NXcolorRedFirstBarDisabledColorTheme3 = 0x7f060112;
    public static final int NXcolorRedFirstBarDisabledColorTheme5 = 0x7f060113;
    /**
     * Within Red First, BarDisabledColor entries come before LightNormal ('B' before 'L').
     * LightNormal comes before LightPressed ('N' before 'P'). Each role carries four variants, so
     * Red First spans 24 entries, 0x7f060110 to 0x7f060127.
     */
    public static final int NXcolorRedFirstLightNormalCompat = 0x7f060114;
    public static final int NXcolorRedFirstLightNormalCompatTheme3 = 0x7f060115;
    public static final int NXcolorRedFirstLightNormalTheme3 = 0x7f060116;
    public static final int NXcolorRedFirstLightNormalTheme5 = 0x7f060117;
    public static final int NXcolorRedFirstLightPressedCompat = 0x7f060118;
    public static final int NXcolorRedFirstLightPressedCompatTheme3 = 0x7f060119;
    public static final int NXcolorRedFirstLightPressedTheme3 = 0x7f06011a;
    public static final int NXcolorRedFirstLightPressedTheme5 = 0x7f06011b;
    /**
     * The plain Normal role follows both Light roles because 'L' precedes 'N'. A Light entry and
     * its plain partner, such as LightNormal and Normal, are therefore eight entries apart here,
     * not neighbours.
     */
    public static final int NXcolorRedFirstNormalCompat = 0x7f06011c;
    public static final int NXcolorRedFirstNormalCompatTheme3 = 0x7f06011d;
    public static final int NXcolorRedFirstNormalTheme3 = 0x7f06011e;
    public static final int NXcolorRedFirstNormalTheme5 = 0x7f06011f;
    /**
     * Pressed comes after Normal, and its four variants take 0x7f060120 to 0x7f060123. The
     * difference from RedFirstNormal is not a rule anyone can lean on: it holds only while no role
     * name is added that sorts between them.
     */
    public static final int NXcolorRedFirstPressedCompat = 0x7f060120;
    public static final int NXcolorRedFirstPressedCompatTheme3 = 0x7f060121;
    public static final int NXcolorRedFirstPressedTheme3 = 0x7f060122;
    public static final int NXcolorRedFirstPressedTheme5 = 0x7f060123;
    /**
     * TextHighLight is the last Red First role ('T' after 'P'). Its Theme5 variant at 0x7f060127
     * ends the block.
     */
    public static final int NXcolorRedFirstTextHighLightCompat = 0x7f060124;
    public static final int NXcolorRedFirstTextHighLightCompatTheme3 = 0x7f060125;
    public static final int NXcolorRedFirstTextHighLightTheme3 = 0x7f060126;
    public static final int NXcolorRedFirstTextHighLightTheme5 = 0x7f060127;
    /**
     * Red Fourth sorts straight after Red First, ahead of Second and Third, because "Fi" precedes
     * "Fo" and 'F' precedes 'S'. The same holds for Blue and Yellow further down. Code that needs
     * ordinal order must list the names itself rather than follow field or ID order.
     */
    public static final int NXcolorRedFourthBarDisabledColorCompat = 0x7f060128;
    public static final int NXcolorRedFourthBarDisabledColorCompatTheme3 = 0x7f060129;
    public static final int NXcolorRedFourthBarDisabledColorTheme3 = 0x7f06012a;
    /**
     * Red Fourth carries three variants per role (Compat, CompatTheme3, Theme3) and no Theme5. Its
     * block runs from 0x7f060128 (entry 296) to 0x7f060139, which is 18 entries: six roles times
     * three.
     */
    public static final int NXcolorRedFourthLightNormalCompat = 0x7f06012b;
    public static final int NXcolorRedFourthLightNormalCompatTheme3 = 0x7f06012c;
    public static final int NXcolorRedFourthLightNormalTheme3 = 0x7f06012d;
    public static final int NXcolorRedFourthLightPressedCompat = 0x7f06012e;
    public static final int NXcolorRedFourthLightPressedCompatTheme3 = 0x7f06012f;
    public static final int NXcolorRedFourthLightPressedTheme3 = 0x7f060130;
    /**
     * Normal and Pressed keep the same relative places as in Red First. Because each role has
     * three variants here instead of four, distances between roles differ from Red First's. A
     * fixed stride copied from one block gives the wrong entry in the other.
     */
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
     * Red Second starts at 0x7f06013a, directly after Red Fourth's last entry 0x7f060139. It has
     * the same 18-entry, three-variant layout, ending at 0x7f06014b.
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
    /**
     * Normal sits ninth in the Second block (0x7f060143), the same slot it has in the Fourth block
     * at 0x7f060131. The two values differ by 0x12, the block size. That step holds only while
     * both blocks keep identical role sets.
     */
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
     * Red Third begins at 0x7f06014c and follows Second because "Se" precedes "Th". Like Fourth
     * and Second, it has 18 entries and no Theme5 variant.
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
    /**
     * Pressed in the Third block takes 0x7f060158 to 0x7f06015a. Its CompatTheme3 variant is the
     * middle value, matching the suffix order used in every Red block.
     */
    public static final int NXcolorRedThirdPressedCompat = 0x7f060158;
    public static final int NXcolorRedThirdPressedCompatTheme3 = 0x7f060159;
    public static final int NXcolorRedThirdPressedTheme3 = 0x7f06015a;
    public static final int NXcolorRedThirdTextHighLightCompat = 0x7f06015b;
    public static final int NXcolorRedThirdTextHighLightCompatTheme3 = 0x7f06015c;
    public static final int NXcolorRedThirdTextHighLightTheme3 = 0x7f06015d;
    /**
     * The Red Tint block follows Third because "Thi" precedes "Tin". It mirrors Orange and Purple:
     * three roles, each with no suffix, Theme3 and Theme4, for nine entries from 0x7f06015e to
     * 0x7f060166.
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
     * The Single sets come only as Theme3 and Theme5, with no Compat variants. Each set has six
     * roles: BarDisabledColor, LightNormal, LightPressed, Normal, Pressed and TextHighLight.
     */
    public static final int NXcolorSingleEighthBarDisabledColorTheme3 = 0x7f060167;
    /**
     * The Single sets start at entry 0x0167 (359). Eighth comes first of them because "Ei" sorts
     * before "El" and both before "Fi". Each variant pair here sits next to each other, Theme3
     * then Theme5, since '3' sorts before '5'.
     */
    public static final int NXcolorSingleEighthBarDisabledColorTheme5 = 0x7f060168;
    public static final int NXcolorSingleEighthLightNormalTheme3 = 0x7f060169;
    public static final int NXcolorSingleEighthLightNormalTheme5 = 0x7f06016a;
    public static final int NXcolorSingleEighthLightPressedTheme3 = 0x7f06016b;
    public static final int NXcolorSingleEighthLightPressedTheme5 = 0x7f06016c;
    /**
     * In a Single set, Normal is the seventh and eighth entry after the set's start, following the
     * BarDisabledColor and both Light roles. For Eighth that puts NormalTheme3 at 0x7f06016d.
     */
    public static final int NXcolorSingleEighthNormalTheme3 = 0x7f06016d;
    public static final int NXcolorSingleEighthNormalTheme5 = 0x7f06016e;
    public static final int NXcolorSingleEighthPressedTheme3 = 0x7f06016f;
    public static final int NXcolorSingleEighthPressedTheme5 = 0x7f060170;
    public static final int NXcolorSingleEighthTextHighLightTheme3 = 0x7f060171;
    public static final int NXcolorSingleEighthTextHighLightTheme5 = 0x7f060172;
    /**
     * These six names end in a bare 5 instead of Theme5, and there is no Theme3 counterpart. A
     * lookup that appends "Theme5" to a base name will not find them.
     */
    public static final int NXcolorSingleEleventhBarDisabledColor5 = 0x7f060173;
    /**
     * Eleventh begins at 0x7f060173, entry 371. With one variant per role, its six fields take
     * only six entries, half the span of the other Single sets.
     */
    public static final int NXcolorSingleEleventhLightNormal5 = 0x7f060174;
    public static final int NXcolorSingleEleventhLightPressed5 = 0x7f060175;
    public static final int NXcolorSingleEleventhNormal5 = 0x7f060176;
    public static final int NXcolorSingleEleventhPressed5 = 0x7f060177;
    public static final int NXcolorSingleEleventhTextHighLight5 = 0x7f060178;
    /**
     * Fifth follows Eleventh ('E' before 'F') and precedes First because "Fif" sorts before "Fir".
     * The twelve Fifth entries run 0x7f060179 to 0x7f060184.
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
     * First lands fourth among the Single sets, after Eighth, Eleventh and Fifth. Its place in the
     * alphabet, not its ordinal, decides its IDs: 0x7f060185 to 0x7f060190.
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
     * Fourth follows First ("Fi" before "Fo") and spans 0x7f060191 to 0x7f06019c. A caller that
     * picks a set by index into a list of ordinals must map the ordinal to the name. Stepping by
     * twelve from Eighth's start would not find the set it expects.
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
     * Ninth follows Fourth because 'F' precedes 'N'. It takes 0x7f06019d to 0x7f0601a8.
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
     * Second starts at 0x7f0601a9. It sorts before Seventh ("Sec" before "Sev"), and Seventh
     * before Sixth ("Se" before "Si").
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
     * Seventh covers 0x7f0601b5 to 0x7f0601c0. Counting the Single sets: ten sets of twelve plus
     * the six-entry Eleventh give 126 entries, from 0x7f060167 to 0x7f0601e4.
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
     * Sixth spans 0x7f0601c1 to 0x7f0601cc and precedes Tenth because 'S' sorts before 'T'.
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
     * Tenth precedes Third because "Te" sorts before "Th". It fills 0x7f0601cd to 0x7f0601d8.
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
    /**
     * Third is the last Single set, ending at 0x7f0601e4. The next field starts the SkyBlue group,
     * since "Si" sorts before "Sk".
     */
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
     * SkyBlue First follows the same four-suffix pattern as Red First: Compat, CompatTheme3,
     * Theme3 and Theme5.
     */
    public static final int NXcolorSkyBlueFirstBarDisabledColorCompat = 0x7f0601e5;
    public static final int NXcolorSkyBlueFirstBarDisabledColorCompatTheme3 = 0x7f0601e6;
    public static final int NXcolorSkyBlueFirstBarDisabledColorTheme3 = 0x7f0601e7;
    public static final int NXcolorSkyBlueFirstBarDisabledColorTheme5 = 0x7f0601e8;
    /**
     * SkyBlue First uses the same four roles before Normal as Red First: BarDisabledColor,
     * LightNormal and LightPressed, each with four variants. That places LightNormalCompat four
     * entries after BarDisabledColorCompat.
     */
    public static final int NXcolorSkyBlueFirstLightNormalCompat = 0x7f0601e9;
    public static final int NXcolorSkyBlueFirstLightNormalCompatTheme3 = 0x7f0601ea;
    public static final int NXcolorSkyBlueFirstLightNormalTheme3 = 0x7f0601eb;
    public static final int NXcolorSkyBlueFirstLightNormalTheme5 = 0x7f0601ec;
    public static final int NXcolorSkyBlueFirstLightPressedCompat = 0x7f0601ed;
    public static final int NXcolorSkyBlueFirstLightPressedCompatTheme3 = 0x7f0601ee;
    public static final int NXcolorSkyBlueFirstLightPressedTheme3 = 0x7f0601ef;
    public static final int NXcolorSkyBlueFirstLightPressedTheme5 = 0x7f0601f0;
    /**
     * The Normal role of SkyBlue First starts here at 0x7f0601f1. Its Compat and CompatTheme3
     * variants precede the Theme3 field below.
     */
    public static final int NXcolorSkyBlueFirstNormalCompat = 0x7f0601f1;
    public static final int NXcolorSkyBlueFirstNormalCompatTheme3 = 0x7f0601f2;
    /**
     * This is the last field: entry 0x01f3 = 499. From 248 through 499 there are 252 entries,
     * which matches the 252 fields here, so the index has no gaps within this class.
     */
    public static final int NXcolorSkyBlueFirstNormalTheme3 = 0x7f0601f3;
  /**
   * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then a
   * 16-bit entry index. For 0x7f060443 that gives package 0x7f, type 0x06 and entry 0x0443, which
   * is 1091. Every field shown here shares the 0x7f06 prefix, so only the entry part tells them
   * apart. Because each field is a static final int with a constant initializer, Java copies the
   * value into every class that reads it when that class is compiled. A new value here does not
   * reach callers until they are compiled again.
   */
  public static final int couiYellowFirstTextHighLight = 0x7f060443;

  /**
   * Fourth follows First here as in the other colour groups, since "Fi" sorts before "Fo". Entry
   * 0x0444 is 1092. The Yellow sets have four roles only: BarDisabledColor, LightNormal, Normal
   * and TextHighLight. Neither LightPressed nor Pressed appears.
   */
  public static final int couiYellowFourthBarDisabledColor = 0x7f060444;

  public static final int couiYellowFourthLightNormal = 0x7f060445;

  /**
   * With no LightPressed role, Normal directly follows LightNormal in each Yellow set. Each set
   * spans four entries rather than the six or more seen in other groups.
   */
  public static final int couiYellowFourthNormal = 0x7f060446;

  public static final int couiYellowFourthTextHighLight = 0x7f060447;

  /**
   * Second follows Fourth ('F' before 'S') and takes 0x7f060448 to 0x7f06044b, again with one
   * field per role and no theme suffix.
   */
  public static final int couiYellowSecondBarDisabledColor = 0x7f060448;

  public static final int couiYellowSecondLightNormal = 0x7f060449;

  public static final int couiYellowSecondNormal = 0x7f06044a;

  public static final int couiYellowSecondTextHighLight = 0x7f06044b;

  /**
   * Third is the last numbered Yellow set, at 0x7f06044c to 0x7f06044f. It sorts after Second
   * ("Se" before "Th") and before the Tint fields ("Th" before "Ti").
   */
  public static final int couiYellowThirdBarDisabledColor = 0x7f06044c;

  public static final int couiYellowThirdLightNormal = 0x7f06044d;

  public static final int couiYellowThirdNormal = 0x7f06044e;

  public static final int couiYellowThirdTextHighLight = 0x7f06044f;

  /**
   * The six Yellow Tint fields have different roles from the numbered sets: ControlDisabled,
   * ControlNormal, ControlNormalFg, ControlPressed, LightNormal and LightPressed. A helper that
   * assumes one role list for all Yellow fields will miss some.
   */
  public static final int couiYellowTintControlDisabled = 0x7f060450;

  public static final int couiYellowTintControlNormal = 0x7f060451;

  /**
   * ControlNormalFg comes right after ControlNormal because a name that is a prefix of another
   * sorts first. Adding a field such as ControlNormalBg would push this one to a new ID.
   */
  public static final int couiYellowTintControlNormalFg = 0x7f060452;

  public static final int couiYellowTintControlPressed = 0x7f060453;

  public static final int couiYellowTintLightNormal = 0x7f060454;

  /**
   * This is the last couiYellow field, at 0x7f060455. The coui_color fields start at the next
   * entry, 0x0456 (1110).
   */
  public static final int couiYellowTintLightPressed = 0x7f060455;

  /**
   * Names are sorted by character code. In that order an uppercase letter comes before '_', and
   * '_' comes before a lowercase letter. So all couiYellow... entries come before coui_color...,
   * even though both start with "coui". Adding a name can shift the entry index of every name that
   * sorts after it. Store and compare these ids only within one build, and never persist the raw
   * numbers.
   */
  public static final int coui_color_additional_azure = 0x7f060456;

  /**
   * The additional_ colours run blue, green, orange, purple, red, violet and yellow after azure.
   * Their eight IDs, 0x7f060456 to 0x7f06045d, follow the alphabetical order of the colour words,
   * not a hue order.
   */
  public static final int coui_color_additional_blue = 0x7f060457;

  public static final int coui_color_additional_green = 0x7f060458;

  public static final int coui_color_additional_orange = 0x7f060459;

  public static final int coui_color_additional_purple = 0x7f06045a;

  public static final int coui_color_additional_red = 0x7f06045b;

  public static final int coui_color_additional_violet = 0x7f06045c;

  /**
   * additional_yellow ends the additional_ group. The next name, coui_color_background, takes
   * 0x7f06045e because "ad" sorts before "ba".
   */
  public static final int coui_color_additional_yellow = 0x7f06045d;

  /**
   * These constants are compile-time constant expressions, so they may serve as switch case
   * labels. Any such switch is tied to the values as they stand in this build.
   */
  public static final int coui_color_background = 0x7f06045e;

  public static final int coui_color_background_with_card = 0x7f06045f;

  /**
   * card_background sorts after background_with_card because 'b' precedes 'c'. So two card-related
   * IDs, 0x7f06045f and 0x7f060460, sit side by side only by chance of spelling.
   */
  public static final int coui_color_card_background = 0x7f060460;

  public static final int coui_color_card_pressed = 0x7f060461;

  public static final int coui_color_controls = 0x7f060462;

  /**
   * disabled_neutral and hint_neutral (0x7f060466) are separate entries. Nothing in the class
   * pairs a neutral role with a primary_ or secondary_ one.
   */
  public static final int coui_color_disabled_neutral = 0x7f060463;

  public static final int coui_color_divider = 0x7f060464;

  public static final int coui_color_error = 0x7f060465;

  public static final int coui_color_hint_neutral = 0x7f060466;

  public static final int coui_color_link = 0x7f060467;

  public static final int coui_color_mask = 0x7f060468;

  public static final int coui_color_on_primary = 0x7f060469;

  public static final int coui_color_press_background = 0x7f06046a;

  /**
   * The primary_ names mix three families: plain colours, on_popup_ colours and text_ colours. In
   * sort order, blue, green and neutral come first, then the five on_popup_ entries, then orange,
   * purple and red, then five text_ entries, then yellow. primary_green (0x7f06046c) and
   * primary_orange (0x7f060473) are seven apart for that reason.
   */
  public static final int coui_color_primary_blue = 0x7f06046b;

  public static final int coui_color_primary_green = 0x7f06046c;

  public static final int coui_color_primary_neutral = 0x7f06046d;

  /**
   * The on_popup_ family has five colours: blue, green, orange, red and yellow. There is no
   * neutral or purple, although the plain primary_ family has both.
   */
  public static final int coui_color_primary_on_popup_blue = 0x7f06046e;

  public static final int coui_color_primary_on_popup_green = 0x7f06046f;

  public static final int coui_color_primary_on_popup_orange = 0x7f060470;

  public static final int coui_color_primary_on_popup_red = 0x7f060471;

  public static final int coui_color_primary_on_popup_yellow = 0x7f060472;

  public static final int coui_color_primary_orange = 0x7f060473;

  public static final int coui_color_primary_purple = 0x7f060474;

  public static final int coui_color_primary_red = 0x7f060475;

  /**
   * The text_ family holds the same five colours as on_popup_, at 0x7f060476 to 0x7f06047a.
   * Looking up a primary_text_ entry for purple or neutral finds no field.
   */
  public static final int coui_color_primary_text_blue = 0x7f060476;

  public static final int coui_color_primary_text_green = 0x7f060477;

  public static final int coui_color_primary_text_orange = 0x7f060478;

  public static final int coui_color_primary_text_red = 0x7f060479;

  public static final int coui_color_primary_text_yellow = 0x7f06047a;

  /**
   * primary_yellow sorts after every primary_text_ name because 't' precedes 'y'. That separates
   * it from the other plain primary_ colours.
   */
  public static final int coui_color_primary_yellow = 0x7f06047b;

  public static final int coui_color_ripple_press_background = 0x7f06047c;

  /**
   * The secondary_ family has the seven plain colours found in primary_: blue, green, neutral,
   * orange, purple, red and yellow. It has no on_popup_ or text_ variants, so its seven entries
   * are contiguous at 0x7f06047d to 0x7f060483.
   */
  public static final int coui_color_secondary_blue = 0x7f06047d;

  public static final int coui_color_secondary_green = 0x7f06047e;

  public static final int coui_color_secondary_neutral = 0x7f06047f;

  public static final int coui_color_secondary_orange = 0x7f060480;

  public static final int coui_color_secondary_purple = 0x7f060481;

  public static final int coui_color_secondary_red = 0x7f060482;

  public static final int coui_color_secondary_yellow = 0x7f060483;

  public static final int coui_color_success = 0x7f060484;

  /**
   * surface, surface_top and surface_with_card share a prefix. The bare name sorts first, then
   * "top" before "with" ('t' before 'w').
   */
  public static final int coui_color_surface = 0x7f060485;

  public static final int coui_color_surface_top = 0x7f060486;

  public static final int coui_color_surface_with_card = 0x7f060487;

  public static final int coui_color_tips = 0x7f060488;

  public static final int coui_color_white = 0x7f060489;

  /**
   * coui_status_bar_color follows every coui_color_ name because "coui_c" sorts before "coui_s". A
   * different field, nx_status_bar_color, holds its own ID, 0x7f0609ad.
   */
  public static final int coui_status_bar_color = 0x7f06048a;

  public static final int coui_theme_primary_color = 0x7f06048b;

  /**
   * coui_transparence is one of several similarly named entries. nx_transparence (0x7f060a07) and
   * transparent (0x7f060a7c) are separate IDs, and none of them refers to another through this
   * class.
   */
  public static final int coui_transparence = 0x7f06048c;

  /**
   * dark_red falls between the coui_* and design_* groups only by string order. The grouping of
   * names implies no shared theme or owner.
   */
  public static final int dark_red = 0x7f06048d;

  /**
   * The design_ names start at 0x7f06048e. design_bottom_navigation_shadow_color precedes
   * design_box_stroke_color because "bot" sorts before "box".
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f06048e;

  public static final int design_box_stroke_color = 0x7f06048f;

  /**
   * The dark group lists thirteen roles: background, error, the five on_ roles, primary,
   * primary_dark, primary_variant, secondary, secondary_variant and surface. They fill 0x7f060490
   * to 0x7f06049c. The light group below holds the same thirteen names in the same order.
   */
  public static final int design_dark_default_color_background = 0x7f060490;

  public static final int design_dark_default_color_error = 0x7f060491;

  public static final int design_dark_default_color_on_background = 0x7f060492;

  public static final int design_dark_default_color_on_error = 0x7f060493;

  public static final int design_dark_default_color_on_primary = 0x7f060494;

  public static final int design_dark_default_color_on_secondary = 0x7f060495;

  public static final int design_dark_default_color_on_surface = 0x7f060496;

  public static final int design_dark_default_color_primary = 0x7f060497;

  /**
   * The first "dark" in this name selects the group, and the trailing primary_dark is a role. The
   * light group has its own primary_dark role, design_default_color_primary_dark at 0x7f0604a5.
   */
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

  /**
   * Each light entry here is thirteen entries above its dark partner, for example 0x7f06049e
   * against 0x7f060491 for error. That distance holds only while both groups keep the same role
   * list.
   */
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

  /**
   * design_error is an ID apart from design_default_color_error, design_dark_default_color_error,
   * coui_color_error and mtrl_error. Choosing among them means naming one field, not adjusting a
   * number.
   */
  public static final int design_error = 0x7f0604aa;

  /**
   * The three fab shadow entries run end, mid, start in alphabetical order, not in the order a
   * gradient would use them. Code that feeds them to a gradient must list them in the order it
   * needs.
   */
  public static final int design_fab_shadow_end_color = 0x7f0604ab;

  public static final int design_fab_shadow_mid_color = 0x7f0604ac;

  public static final int design_fab_shadow_start_color = 0x7f0604ad;

  /**
   * The four stroke names pair a position (end or top) with inner or outer. Sorting puts both end_
   * entries first, at 0x7f0604ae and 0x7f0604af, then both top_ entries.
   */
  public static final int design_fab_stroke_end_inner_color = 0x7f0604ae;

  public static final int design_fab_stroke_end_outer_color = 0x7f0604af;

  public static final int design_fab_stroke_top_inner_color = 0x7f0604b0;

  public static final int design_fab_stroke_top_outer_color = 0x7f0604b1;

  public static final int design_icon_tint = 0x7f0604b2;

  public static final int design_snackbar_background_color = 0x7f0604b3;

  /**
   * dialog_ names follow design_ because "de" sorts before "di". They come before dim_ because
   * "dia" precedes "dim".
   */
  public static final int dialog_bg_color = 0x7f0604b4;

  public static final int dialog_loading_center_bg = 0x7f0604b5;

  /**
   * The dim_foreground names come in dark and light pairs, and the disabled pair sorts first
   * because "dis" precedes "mat". Each dark name sorts just before its light partner, since 'd'
   * precedes 'l'.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7f0604b6;

  public static final int dim_foreground_disabled_material_light = 0x7f0604b7;

  public static final int dim_foreground_material_dark = 0x7f0604b8;

  public static final int dim_foreground_material_light = 0x7f0604b9;

  /**
   * error_color_material_dark and _light sit at 0x7f0604ba and 0x7f0604bb. They are independent of
   * every other error entry in the class.
   */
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

  /**
   * Field names are case-sensitive in Java. green_34D387, with its uppercase letter, must be
   * written exactly so. Its place after green_2ad181 comes from '2' sorting before '3'.
   */
  public static final int green_34D387 = 0x7f0604bf;

  /**
   * The ids do not always step by one. 0x7f0604bf above is followed by 0x7f0604c1 here, and the
   * same happens at hd_black and line_gray. Code must never work out one colour id by adding an
   * offset to another; name each constant directly.
   */
  public static final int green_dff8ec = 0x7f0604c1;

  /**
   * hd_black and hd_white are adjacent at 0x7f0604c3 and 0x7f0604c4. theme3_black and icon_black
   * elsewhere are different IDs with no link through this class.
   */
  public static final int hd_black = 0x7f0604c3;

  public static final int hd_white = 0x7f0604c4;

  public static final int highlighted_text_material_dark = 0x7f0604c5;

  public static final int highlighted_text_material_light = 0x7f0604c6;

  /**
   * icon_black is 0x7f0604c7, and the next field, line_gray, is 0x7f0604c9. Walking IDs upward by
   * one from icon_black would reach an entry no field here names.
   */
  public static final int icon_black = 0x7f0604c7;

  public static final int line_gray = 0x7f0604c9;

  public static final int m3_appbar_overlay_color = 0x7f0604ca;

  /**
   * m3_assist_chip_icon_tint_color and m3_assist_chip_stroke_color sort among the "as" names near
   * the start of the m3_ group. The chip entries named m3_chip_… appear later, from 0x7f0604d7, so
   * chip-related IDs do not form one run.
   */
  public static final int m3_assist_chip_icon_tint_color = 0x7f0604cb;

  public static final int m3_assist_chip_stroke_color = 0x7f0604cc;

  /**
   * The value is an ordinary id like its neighbours. The selector in the name is not visible from
   * this class, so treat the id like any other colour id when looking it up.
   */
  public static final int m3_button_background_color_selector = 0x7f0604cd;

  public static final int m3_button_foreground_color_selector = 0x7f0604ce;

  public static final int m3_button_outline_color_selector = 0x7f0604cf;

  /**
   * m3_button_ripple_color and m3_button_ripple_color_selector are two entries, at 0x7f0604d0 and
   * 0x7f0604d1. The shorter name sorts first because it is a prefix of the longer one.
   */
  public static final int m3_button_ripple_color = 0x7f0604d0;

  public static final int m3_button_ripple_color_selector = 0x7f0604d1;

  public static final int m3_calendar_item_disabled_text = 0x7f0604d2;

  public static final int m3_calendar_item_stroke_color = 0x7f0604d3;

  /**
   * The three m3_card_ entries, foreground, ripple and stroke, follow m3_calendar_ because "ca"
   * then 'r' beats 'l'. They precede m3_chip_ because "ca" precedes "ch".
   */
  public static final int m3_card_foreground_color = 0x7f0604d4;

  public static final int m3_card_ripple_color = 0x7f0604d5;

  public static final int m3_card_stroke_color = 0x7f0604d6;

  /**
   * m3_chip_assist_text_color is a different entry from the two m3_assist_chip_ fields above. Word
   * order in the name alone separates them, and their IDs are 0x7f0604d7 against 0x7f0604cb and
   * 0x7f0604cc.
   */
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

  /**
   * m3_dark_highlighted_text is 0x7f0604de and m3_highlighted_text is 0x7f0604ee. Switching
   * between the two means naming the other field, since the gap between them depends on every name
   * that sorts in between.
   */
  public static final int m3_dark_highlighted_text = 0x7f0604de;

  public static final int m3_dark_hint_foreground = 0x7f0604df;

  /**
   * The disable_only entries exist in three forms: this one, the m3_dynamic_ pair below and
   * m3_primary_text_disable_only at 0x7f0604f8. Each form has its own ID.
   */
  public static final int m3_dark_primary_text_disable_only = 0x7f0604e0;

  public static final int m3_default_color_primary_text = 0x7f0604e1;

  public static final int m3_default_color_secondary_text = 0x7f0604e2;

  /**
   * The m3_dynamic_* entries have ids of their own, apart from the plain m3_* ones. Choosing a
   * dynamic colour means referencing these constants rather than changing the id of a plain entry.
   */
  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0604e3;

  /**
   * The dynamic entries mirror the plain text roles: primary and secondary default text,
   * highlighted text, hint foreground and disable_only, each in dark and light forms. There are
   * ten in all, from 0x7f0604e3 to 0x7f0604ec.
   */
  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0604e4;

  public static final int m3_dynamic_dark_highlighted_text = 0x7f0604e5;

  public static final int m3_dynamic_dark_hint_foreground = 0x7f0604e6;

  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f0604e7;

  /**
   * The light-side dynamic entries follow the dark ones because "dark" sorts before "default",
   * "highlighted", "hint" and "primary".
   */
  public static final int m3_dynamic_default_color_primary_text = 0x7f0604e8;

  public static final int m3_dynamic_default_color_secondary_text = 0x7f0604e9;

  public static final int m3_dynamic_highlighted_text = 0x7f0604ea;

  public static final int m3_dynamic_hint_foreground = 0x7f0604eb;

  public static final int m3_dynamic_primary_text_disable_only = 0x7f0604ec;

  /**
   * m3_elevated_chip_background_color is a third chip background entry, apart from
   * m3_chip_background_color at 0x7f0604d8 and mtrl_chip_background_color at 0x7f06067d.
   */
  public static final int m3_elevated_chip_background_color = 0x7f0604ed;

  public static final int m3_highlighted_text = 0x7f0604ee;

  public static final int m3_hint_foreground = 0x7f0604ef;

  /**
   * The two with_indicator entries for the navigation bar are icon and label tints. The navigation
   * item entries that follow use background, icon, ripple and text instead, so the two families do
   * not share role names.
   */
  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0604f0;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0604f1;

  public static final int m3_navigation_bar_ripple_color_selector = 0x7f0604f2;

  public static final int m3_navigation_item_background_color = 0x7f0604f3;

  public static final int m3_navigation_item_icon_tint = 0x7f0604f4;

  public static final int m3_navigation_item_ripple_color = 0x7f0604f5;

  public static final int m3_navigation_item_text_color = 0x7f0604f6;

  /**
   * m3_popupmenu_overlay_color is one of three overlay-related entries, with
   * m3_appbar_overlay_color (0x7f0604ca) and mtrl_popupmenu_overlay_color (0x7f060697). Each is
   * looked up on its own.
   */
  public static final int m3_popupmenu_overlay_color = 0x7f0604f7;

  public static final int m3_primary_text_disable_only = 0x7f0604f8;

  public static final int m3_radiobutton_ripple_tint = 0x7f0604f9;

  /**
   * m3_ref_palette_black sorts before the dynamic palette because "black" precedes "dynamic" in
   * string order. Its position says nothing about how the colour relates to the tones that follow.
   */
  public static final int m3_ref_palette_black = 0x7f0604fa;

  /**
   * Entry 0x04fb is 1275. Each palette group holds thirteen tones: 0, 10, 100, 20, 30, 40, 50, 60,
   * 70, 80, 90, 95 and 99, in that sort order.
   */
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

  /**
   * neutral_variant0 follows neutral99 because a digit (0x30 to 0x39) sorts before '_' (0x5f). All
   * thirteen neutral tones therefore precede all thirteen neutral_variant tones.
   */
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

  /**
   * The dynamic primary tones start at 0x7f060515. The dynamic palette has four more groups after
   * neutral: neutral_variant, primary, secondary and tertiary. It has no error group.
   */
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

  /**
   * The dynamic secondary tones fill 0x7f060522 to 0x7f06052e, thirteen entries directly after the
   * primary ones.
   */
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

  /**
   * The dynamic tertiary tones close the dynamic palette at 0x7f06053b. The fixed error0 comes
   * next, since "dynamic" sorts before "error".
   */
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

  /**
   * Unlike the dynamic palette, the fixed palette has an error group with the same thirteen tones.
   * A lookup that maps a fixed error tone onto a dynamic field has no target.
   */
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

  /**
   * The fixed neutral tones begin at 0x7f060549, right after error99, because "er" sorts before
   * "ne".
   */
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

  /**
   * As in the dynamic palette, neutral_variant0 (0x7f060556) follows neutral99 because the digit
   * sorts before the underscore.
   */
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

  /**
   * The fixed primary tones start at 0x7f060563. Both palettes have thirteen tones per group, yet
   * the dynamic primary0, at 0x7f060515, is not a fixed distance from this one in any way code
   * should rely on.
   */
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

  /**
   * The fixed secondary tones span 0x7f060570 to 0x7f06057c. They sort after primary because 'p'
   * precedes 's'.
   */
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

  /**
   * tertiary10 follows tertiary0 and precedes tertiary100, which precedes tertiary20. The same
   * string ordering applies in each of the eleven palette groups.
   */
  public static final int m3_ref_palette_tertiary10 = 0x7f06057e;

  public static final int m3_ref_palette_tertiary100 = 0x7f06057f;

  public static final int m3_ref_palette_tertiary20 = 0x7f060580;

  public static final int m3_ref_palette_tertiary30 = 0x7f060581;

  public static final int m3_ref_palette_tertiary40 = 0x7f060582;

  public static final int m3_ref_palette_tertiary50 = 0x7f060583;

  public static final int m3_ref_palette_tertiary60 = 0x7f060584;

  public static final int m3_ref_palette_tertiary70 = 0x7f060585;
    /**
     * In the Android resource ID layout, the top byte 0x7f selects the app package and the next
     * byte 0x06 the resource type. Only the low 16 bits tell these entries apart. For 0x7f060586
     * the entry index is 0x0586. Every field in this class shares the 0x7f06 prefix.
     */
    public static final int m3_ref_palette_tertiary80 = 0x7f060586;
    /**
     * The tertiary group ends at tertiary99, 0x7f060589. Its thirteen entries begin at 0x7f06057d.
     */
    public static final int m3_ref_palette_tertiary90 = 0x7f060587;
    public static final int m3_ref_palette_tertiary95 = 0x7f060588;
    public static final int m3_ref_palette_tertiary99 = 0x7f060589;
    /**
     * m3_ref_palette_white sorts after all tertiary tones because 't' precedes 'w'. So white
     * (0x7f06058a) and black (0x7f0604fa) sit at opposite ends of the palette entries.
     */
    public static final int m3_ref_palette_white = 0x7f06058a;
    /**
     * Several names end in _selector or _tint. The ID alone does not say whether the entry is a
     * single color or a state list. Resources.getColor returns one color for either, while
     * getColorStateList keeps the per-state colors.
     */
    public static final int m3_selection_control_button_tint = 0x7f06058b;
    public static final int m3_selection_control_ripple_color_selector = 0x7f06058c;
    /**
     * The m3_slider_ entries cover active track, halo, inactive track and thumb. material_slider_
     * below has tick-mark entries too, so the two sets do not match role for role.
     */
    public static final int m3_slider_active_track_color = 0x7f06058d;
    public static final int m3_slider_halo_color = 0x7f06058e;
    public static final int m3_slider_inactive_track_color = 0x7f06058f;
    public static final int m3_slider_thumb_color = 0x7f060590;
    /**
     * m3_switch_thumb_tint and m3_switch_track_tint come after the slider entries because "sl"
     * sorts before "sw".
     */
    public static final int m3_switch_thumb_tint = 0x7f060591;
    public static final int m3_switch_track_tint = 0x7f060592;
    /**
     * The dark, dynamic dark, dynamic light and light system colors are four separate groups of
     * IDs. A name in one group maps to a different ID from the same role in another group. For
     * example, m3_sys_color_dark_primary is 0x7f0605a5 and m3_sys_color_light_primary is
     * 0x7f0605eb. Switching theme means picking the other field, not offsetting the ID.
     */
    public static final int m3_sys_color_dark_background = 0x7f060593;
    /**
     * The dark system group holds 26 roles, from 0x7f060593 (entry 1427) to 0x7f0605ac. Roles sort
     * alphabetically, so all on_ roles cluster together, away from the roles they pair with.
     * dark_on_primary (0x7f06059c) is nine entries before dark_primary.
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
     * on_primary and on_primary_container are next to each other. primary and primary_container
     * are further down at 0x7f0605a5 and 0x7f0605a6, following the same prefix-first rule.
     */
    public static final int m3_sys_color_dark_on_primary = 0x7f06059c;
    public static final int m3_sys_color_dark_on_primary_container = 0x7f06059d;
    public static final int m3_sys_color_dark_on_secondary = 0x7f06059e;
    public static final int m3_sys_color_dark_on_secondary_container = 0x7f06059f;
    public static final int m3_sys_color_dark_on_surface = 0x7f0605a0;
    public static final int m3_sys_color_dark_on_surface_variant = 0x7f0605a1;
    public static final int m3_sys_color_dark_on_tertiary = 0x7f0605a2;
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0605a3;
    public static final int m3_sys_color_dark_outline = 0x7f0605a4;
    /**
     * dark_primary is 0x7f0605a5. The same role is 0x7f0605bb in the dynamic dark group,
     * 0x7f0605d1 in dynamic light and 0x7f0605eb in light. These four values come from the four
     * groups' sizes and positions, not from any fixed offset.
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
     * The dynamic groups have no error, error_container, on_error or on_error_container entries in
     * this class. Do not assume a dynamic field exists for every role in the plain dark and light
     * groups.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0605ad;
    /**
     * Each dynamic group has 22 roles, four fewer than the 26 in the plain dark and light groups.
     * So the same role sits at a different position within each kind of group.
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
     * The dynamic light group starts at 0x7f0605c3 because "dark" sorts before "light". It spans
     * 22 entries, to 0x7f0605d8.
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
     * The plain light group starts at 0x7f0605d9, after both dynamic groups, because "dynamic"
     * sorts before "light". It has the full 26 roles, including the four error roles.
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
     * m3_tabs_ names follow the system colours because "sy" sorts before "ta". m3_tabs_icon_color
     * and m3_tabs_ripple_color are separate from mtrl_tabs_icon_color_selector and
     * mtrl_tabs_ripple_color further down.
     */
    public static final int m3_tabs_icon_color = 0x7f0605f3;
    public static final int m3_tabs_ripple_color = 0x7f0605f4;
    /**
     * m3_text_button_ sorts before m3_textfield_ because '_' precedes 'f'. That keeps the three
     * button entries together at 0x7f0605f5 to 0x7f0605f7.
     */
    public static final int m3_text_button_background_color_selector = 0x7f0605f5;
    public static final int m3_text_button_foreground_color_selector = 0x7f0605f6;
    public static final int m3_text_button_ripple_color_selector = 0x7f0605f7;
    public static final int m3_textfield_filled_background_color = 0x7f0605f8;
    public static final int m3_textfield_indicator_text_color = 0x7f0605f9;
    public static final int m3_textfield_input_text_color = 0x7f0605fa;
    public static final int m3_textfield_label_color = 0x7f0605fb;
    public static final int m3_textfield_stroke_color = 0x7f0605fc;
    /**
     * The timepicker entries are grouped by the widget part named next: button, clock, display and
     * secondary text button. Each part has its own set of roles, so button and display do not
     * mirror each other.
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
     * This field sits between the m3_ and material_ groups only because '3' sorts before 'a' in
     * the name order. Its value, 0x7f060608, follows on from m3_tonal_button_ripple_color_selector
     * at 0x7f060607.
     */
    public static final int main_bg_color = 0x7f060608;
    /**
     * The digits in these names are part of the text and sort as characters: 800, 900, then 950.
     * They happen to line up with numeric order here because all three have the same length.
     */
    public static final int material_blue_grey_800 = 0x7f060609;
    public static final int material_blue_grey_900 = 0x7f06060a;
    public static final int material_blue_grey_950 = 0x7f06060b;
    public static final int material_cursor_color = 0x7f06060c;
    /**
     * material_deep_teal_500 (0x7f06060e) and support_material_deep_teal_500 (0x7f060a4a) are two
     * entries. Matching on the name suffix does not find one from the other.
     */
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
    /**
     * The neutral_variant tones follow neutral99 because the digit sorts before '_'. They run from
     * 0x7f06061d to 0x7f060629.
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
     * The primary tones start at 0x7f06062a, entry 1578, and cover thirteen entries to 0x7f060636.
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
    /**
     * The secondary tones fill 0x7f060637 to 0x7f060643. They sit in the same order as every other
     * tonal group in the class.
     */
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
     * The tertiary tones end the material_dynamic_ run at 0x7f060650, entry 1616. The grey shades
     * follow, since "dy" sorts before "gr".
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
     * The same text ordering applies here. material_grey_300 is 0x7f060652, yet material_grey_50
     * is 0x7f060653. The numerically smaller shade has the larger ID, so these IDs cannot be
     * compared to rank shades.
     */
    public static final int material_grey_100 = 0x7f060651;
    public static final int material_grey_300 = 0x7f060652;
    public static final int material_grey_50 = 0x7f060653;
    public static final int material_grey_600 = 0x7f060654;
    public static final int material_grey_800 = 0x7f060655;
    /**
     * material_grey_850 sorts between 800 and 900 as text, since all three are three characters
     * long. Only the shorter 50 falls out of numeric place, after 300.
     */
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
    /**
     * The on_ entries cover three surfaces: background, primary and surface. Each has disabled,
     * emphasis_high_type and emphasis_medium. on_surface has one extra entry, stroke, at
     * 0x7f060665.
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
     * material_slider_ has six entries, adding active and inactive tick marks to the four roles
     * m3_slider_ uses. The tick-mark names interleave with the track names because "tick" sorts
     * before "track".
     */
    public static final int material_slider_active_tick_marks_color = 0x7f060666;
    public static final int material_slider_active_track_color = 0x7f060667;
    public static final int material_slider_halo_color = 0x7f060668;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060669;
    public static final int material_slider_inactive_track_color = 0x7f06066a;
    public static final int material_slider_thumb_color = 0x7f06066b;
    /**
     * The material_timepicker_ names differ from the m3_timepicker_ ones: background, stroke,
     * clock text, clockface and modebutton tint. Neither set is a drop-in swap for the other.
     */
    public static final int material_timepicker_button_background = 0x7f06066c;
    public static final int material_timepicker_button_stroke = 0x7f06066d;
    public static final int material_timepicker_clock_text_color = 0x7f06066e;
    public static final int material_timepicker_clockface = 0x7f06066f;
    public static final int material_timepicker_modebutton_tint = 0x7f060670;
    /**
     * The mtrl_btn_ entries sort after every material_ name because "ma" precedes "mt".
     * Background, ripple, stroke and text entries follow each other in that alphabetical order.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f060671;
    public static final int mtrl_btn_ripple_color = 0x7f060672;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060673;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060674;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060675;
    /**
     * mtrl_btn_text_color_disabled and mtrl_btn_text_color_selector are distinct entries, at
     * 0x7f060676 and 0x7f060677. The disabled name sorts first because 'd' precedes 's'.
     */
    public static final int mtrl_btn_text_color_disabled = 0x7f060676;
    public static final int mtrl_btn_text_color_selector = 0x7f060677;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060678;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060679;
    public static final int mtrl_calendar_selected_range = 0x7f06067a;
    public static final int mtrl_card_view_foreground = 0x7f06067b;
    public static final int mtrl_card_view_ripple = 0x7f06067c;
    /**
     * mtrl_chip_ and mtrl_choice_chip_ are separate families. "chip" sorts before "choice" because
     * 'i' precedes 'o', so all four mtrl_chip_ entries come first.
     */
    public static final int mtrl_chip_background_color = 0x7f06067d;
    public static final int mtrl_chip_close_icon_tint = 0x7f06067e;
    public static final int mtrl_chip_surface_color = 0x7f06067f;
    public static final int mtrl_chip_text_color = 0x7f060680;
    public static final int mtrl_choice_chip_background_color = 0x7f060681;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060682;
    public static final int mtrl_choice_chip_text_color = 0x7f060683;
    /**
     * mtrl_error, at 0x7f060684, stands alone among the mtrl_ names. It shares no ID with the
     * design_ or coui_ error entries.
     */
    public static final int mtrl_error = 0x7f060684;
    public static final int mtrl_fab_bg_color_selector = 0x7f060685;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060686;
    public static final int mtrl_fab_ripple_color = 0x7f060687;
    /**
     * mtrl_filled_ and mtrl_outlined_ (0x7f060695) each have an icon tint and a stroke colour.
     * Only the filled family also has a background entry.
     */
    public static final int mtrl_filled_background_color = 0x7f060688;
    public static final int mtrl_filled_icon_tint = 0x7f060689;
    public static final int mtrl_filled_stroke_color = 0x7f06068a;
    public static final int mtrl_indicator_text_color = 0x7f06068b;
    /**
     * The navigation bar entries come in colored and plain forms for both item tint and ripple.
     * "colored" sorts before "item" and "ripple", so both colored entries come first.
     */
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
    /**
     * The mtrl_tabs_ entries include two icon selectors: a plain one and one ending in _colored.
     * The plain name is a prefix of the other, so it sorts first at 0x7f06069a.
     */
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060699;
    public static final int mtrl_tabs_icon_color_selector = 0x7f06069a;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06069b;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06069c;
    public static final int mtrl_tabs_ripple_color = 0x7f06069d;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06069e;
    /**
     * The textinput entries cover the default, focused and hovered box stroke, plus disabled and
     * filled background. The box stroke states are not next to each other, because "disabled" and
     * "filled" sort between "default" and "focused".
     */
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
    /**
     * The notification_ entries take 0x7f0606a5 to 0x7f0606a7. They sort after mtrl_ because 'm'
     * precedes 'n'.
     */
    public static final int notification_icon_bg_color = 0x7f0606a6;
    public static final int notification_material_background_media_default_color = 0x7f0606a7;
    /**
     * These fields come after the notification_ ones because the name order compares "nx" with
     * "no" and 'x' sorts after 'o'. Their values continue from 0x7f0606a7 in that same order.
     */
    public static final int nxBlueDarkTintControlDisabled = 0x7f0606a8;
    /**
     * nxBlueDark sorts before nxBlueFifth because 'D' precedes 'F'. All nxBlue names come before
     * nx_ names, since uppercase 'B' (0x42) precedes '_' (0x5f).
     */
    public static final int nxBlueDarkTintLightNormal = 0x7f0606a9;
    public static final int nxBlueDarkTintLightPressed = 0x7f0606aa;
    /**
     * Fifth carries six roles, including OnPopupNormal and TextNormal. First, Fourth and Second
     * have only four: BarDisabledColor, LightNormal, Normal and TextHighLight. Code that looks up
     * OnPopupNormal for another ordinal finds no field.
     */
    public static final int nxBlueFifthBarDisabledColor = 0x7f0606ab;
    public static final int nxBlueFifthLightNormal = 0x7f0606ac;
    public static final int nxBlueFifthNormal = 0x7f0606ad;
    public static final int nxBlueFifthOnPopupNormal = 0x7f0606ae;
    public static final int nxBlueFifthTextHighLight = 0x7f0606af;
    public static final int nxBlueFifthTextNormal = 0x7f0606b0;
    /**
     * nxBlueFirst follows Fifth because "Fif" sorts before "Fir". It holds four entries,
     * 0x7f0606b1 to 0x7f0606b4.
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
     * nxBlueNumberPickerFocusTextColor sits between Fourth and Second only because 'N' falls
     * between 'F' and 'S'. It belongs to none of the numbered sets.
     */
    public static final int nxBlueNumberPickerFocusTextColor = 0x7f0606b9;
    public static final int nxBlueSecondBarDisabledColor = 0x7f0606ba;
    public static final int nxBlueSecondLightNormal = 0x7f0606bb;
    public static final int nxBlueSecondNormal = 0x7f0606bc;
    /**
     * This field is 0x7f0606bd, entry 1725, and the next field,
     * nx_popup_list_window_text_color_disabled, is 0x7f06092f, entry 2351. The index rises by 626
     * across this boundary. No field in this class uses the entries in between.
     */
    public static final int nxBlueSecondTextHighLight = 0x7f0606bd;
        /**
         * Values follow Android's resource ID layout: a package byte, a type byte, then a 16-bit
         * entry index. For 0x7f06092f that is package 0x7f, type 0x06, entry 0x092f. Every field
         * in this class shares the 0x7f06 prefix, so they all belong to one type table and differ
         * only in the entry index. None of the values is 0, which Android treats as "no resource".
         */
        public static final int nx_popup_list_window_text_color_disabled = 0x7f06092f;

        /**
         * A _dark name is a separate entry with its own ID, one above its partner here (0x7f060930
         * against 0x7f06092f). Nothing in this class links the two. Code that switches between the
         * plain and _dark colors has to name both fields.
         */
        public static final int nx_popup_list_window_text_color_disabled_dark = 0x7f060930;

        /**
         * _light sorts after _disabled_dark because 'd' precedes 'l'. It is a third colour for the
         * popup text, apart from the plain and _dark entries.
         */
        public static final int nx_popup_list_window_text_color_light = 0x7f060931;

        public static final int nx_popup_list_window_text_color_normal = 0x7f060932;

        public static final int nx_popup_list_window_text_color_normal_dark = 0x7f060933;

        /**
         * The _selector entry comes after _normal_dark because 'n' precedes 's'. Despite the
         * shared prefix, it is not derived from the three state colours around it as far as this
         * class shows. Each ID is independent.
         */
        public static final int nx_popup_list_window_text_color_selector = 0x7f060934;

        /**
         * nx_popup_list_window_text_disable_color (0x7f060935) and
         * nx_popup_list_window_text_color_disabled (0x7f06092f) differ only in word order. They
         * are distinct entries, so the right one must be picked by its exact name.
         */
        public static final int nx_popup_list_window_text_disable_color = 0x7f060935;

        public static final int nx_popup_list_window_text_normal_color = 0x7f060936;

        public static final int nx_popup_list_window_text_pressed_color = 0x7f060937;

        /**
         * The nx_preference_ entries start at 0x7f060938. They sort after nx_popup_ because "po"
         * precedes "pr".
         */
        public static final int nx_preference_category_divider_color = 0x7f060938;

        public static final int nx_preference_category_focus = 0x7f060939;

        public static final int nx_preference_divider = 0x7f06093a;

        public static final int nx_preference_focus_title_text_color = 0x7f06093b;

        public static final int nx_preference_radio_vertical_divider_color = 0x7f06093c;

        /**
         * nx_preference_red, red (0x7f060a35) and search_red (0x7f060a39) are three entries. Their
         * shared word implies no shared ID.
         */
        public static final int nx_preference_red = 0x7f06093d;

        public static final int nx_preference_secondary_text_color = 0x7f06093e;

        public static final int nx_preference_secondary_text_color_disabled = 0x7f06093f;

        /**
         * _theme and _theme2 are neighbours because a name that is a prefix of another sorts
         * first. A new _theme3 would take the next entry and renumber everything after it.
         */
        public static final int nx_preference_secondary_text_color_theme = 0x7f060940;

        public static final int nx_preference_secondary_text_color_theme2 = 0x7f060941;

        public static final int nx_preference_sub_summary_text_color = 0x7f060942;

        public static final int nx_preference_summary_enable_color = 0x7f060943;

        /**
         * The four title colour states, disabled, normal, pressed and selected, sit in
         * alphabetical order, not in any state-priority order.
         */
        public static final int nx_preference_title_color_disabled = 0x7f060944;

        public static final int nx_preference_title_color_normal = 0x7f060945;

        public static final int nx_preference_title_color_pressed = 0x7f060946;

        public static final int nx_preference_title_color_selected = 0x7f060947;

        public static final int nx_preference_title_enable_color = 0x7f060948;

        public static final int nx_preference_warning_title_text_color = 0x7f060949;

        /**
         * nx_primary_text_color_dark (0x7f06094b) and nx_primary_text_dark (0x7f06094c) are
         * different entries despite their similar names. Use the exact field the layout or code
         * needs.
         */
        public static final int nx_primary_text_color = 0x7f06094a;

        public static final int nx_primary_text_color_dark = 0x7f06094b;

        public static final int nx_primary_text_dark = 0x7f06094c;

        public static final int nx_primary_text_disable_only = 0x7f06094d;

        public static final int nx_primary_text_inverse_when_activated_material_light = 0x7f06094e;

        /**
         * nx_progress_ names follow nx_primary_ because "pri" precedes "pro". They take three
         * entries, 0x7f06094f to 0x7f060951.
         */
        public static final int nx_progress_background = 0x7f06094f;

        public static final int nx_progress_bar_selector = 0x7f060950;

        public static final int nx_progress_spinner_background_color = 0x7f060951;

        /**
         * nx_roundimageview_outcircle_color_dark and nx_roundimageview_outcircle_dark_color are
         * two separate entries, 0x7f060953 and 0x7f060954. Swapping one for the other compiles,
         * since both exist.
         */
        public static final int nx_roundimageview_outcircle_color = 0x7f060952;

        public static final int nx_roundimageview_outcircle_color_dark = 0x7f060953;

        public static final int nx_roundimageview_outcircle_dark_color = 0x7f060954;

        /**
         * The digits in v19 and v21 sort as text. "v1" precedes "v2", so the low entry comes first
         * at 0x7f060955.
         */
        public static final int nx_search_cursor_v19_low_color = 0x7f060955;

        public static final int nx_search_cursor_v21_high_color = 0x7f060956;

        public static final int nx_search_icon_color = 0x7f060957;

        /**
         * nx_search_view_ names run from 0x7f060958 to 0x7f060969. nx_searchview_ names, without
         * the middle underscore, follow at 0x7f06096a, because '_' precedes 'v'.
         */
        public static final int nx_search_view_bg_color = 0x7f060958;

        public static final int nx_search_view_cancel_button_color_disabled = 0x7f060959;

        public static final int nx_search_view_cancel_button_solid_color = 0x7f06095a;

        public static final int nx_search_view_hint_color = 0x7f06095b;

        public static final int nx_search_view_hint_color_dark = 0x7f06095c;

        public static final int nx_search_view_hint_color_selector = 0x7f06095d;

        public static final int nx_search_view_hint_text_color = 0x7f06095e;

        public static final int nx_search_view_input_text_color = 0x7f06095f;

        public static final int nx_search_view_input_text_color_dark = 0x7f060960;

        public static final int nx_search_view_linear_divider = 0x7f060961;

        public static final int nx_search_view_linear_divider_color = 0x7f060962;

        public static final int nx_search_view_linear_divider_color_dark = 0x7f060963;

        public static final int nx_search_view_normal_hint_color_disable = 0x7f060964;

        public static final int nx_search_view_normal_hint_color_disable_dark = 0x7f060965;

        public static final int nx_search_view_search_background = 0x7f060966;

        public static final int nx_search_view_search_background_dark = 0x7f060967;

        public static final int nx_search_view_selector_color_pressed = 0x7f060968;

        public static final int nx_search_view_text_color = 0x7f060969;

        /**
         * nx_searchview_ is a separate family from nx_search_view_, and the names are not paired.
         * For example, nx_searchview_cancel_button_color and
         * nx_search_view_cancel_button_solid_color differ in more than the underscore.
         */
        public static final int nx_searchview_cancel_button_color = 0x7f06096a;

        public static final int nx_searchview_cancel_text_color = 0x7f06096b;

        public static final int nx_searchview_cancel_text_color_dark = 0x7f06096c;

        public static final int nx_searchview_hint_background = 0x7f06096d;

        public static final int nx_searchview_hint_bg_color_disabled = 0x7f06096e;

        public static final int nx_searchview_hint_bg_color_disabled_dark = 0x7f06096f;

        public static final int nx_searchview_hint_bg_color_normal = 0x7f060970;

        public static final int nx_searchview_hint_bg_color_normal_dark = 0x7f060971;

        /**
         * The keyboard background entries sort bottom, middle, top. Bottom and middle each have a
         * _dark variant, but top does not. Dark-mode code that expects a dark top colour finds no
         * field.
         */
        public static final int nx_security_keyboard_bg_bottom_color = 0x7f060972;

        public static final int nx_security_keyboard_bg_bottom_color_dark = 0x7f060973;

        public static final int nx_security_keyboard_bg_middle_color = 0x7f060974;

        public static final int nx_security_keyboard_bg_middle_color_dark = 0x7f060975;

        public static final int nx_security_keyboard_bg_top_color = 0x7f060976;

        public static final int nx_security_keyboard_go_label_text_color_normal = 0x7f060977;

        public static final int nx_security_keyboard_go_label_text_color_pressed = 0x7f060978;

        /**
         * The special key background has a _dark variant at 0x7f06097a. The go-label text entries
         * above come in normal and pressed forms instead.
         */
        public static final int nx_security_keyboard_special_key_bg_color = 0x7f060979;

        public static final int nx_security_keyboard_special_key_bg_color_dark = 0x7f06097a;

        /**
         * The entry index rises with the ASCII order of the field names, not with a plain
         * alphabetical reading. Underscore (0x5f) sorts before lowercase letters, so
         * nx_seek_bar_background_color_theme2 (0x7f06097b) comes before every nx_seekbar_ name
         * (0x7f06097c and up). Where a name lands in this ordering decides its number, so go by
         * the field rather than by the literal.
         */
        public static final int nx_seek_bar_background_color_theme2 = 0x7f06097b;

        public static final int nx_seekbar_background_color_disabled = 0x7f06097c;

        public static final int nx_seekbar_background_color_disabled_dark = 0x7f06097d;

        public static final int nx_seekbar_background_color_normal = 0x7f06097e;

        public static final int nx_seekbar_background_color_normal_dark = 0x7f06097f;

        public static final int nx_seekbar_background_highlight_color = 0x7f060980;

        /**
         * The _selector names in the nx_seekbar_ group are separate entries. Background, progress
         * and thumb each have one, at 0x7f060981, 0x7f06098a and 0x7f060990.
         */
        public static final int nx_seekbar_background_selector = 0x7f060981;

        public static final int nx_seekbar_mark_active_anim_end = 0x7f060982;

        public static final int nx_seekbar_mark_inactive_anim_end = 0x7f060983;

        public static final int nx_seekbar_popup_text_color = 0x7f060984;

        /**
         * The progress entries include both nx_seekbar_progress_color_disabled_dark and
         * nx_seekbar_progress_dark_color_disabled. They are separate IDs, 0x7f060986 and
         * 0x7f060989.
         */
        public static final int nx_seekbar_progress_color_disabled = 0x7f060985;

        public static final int nx_seekbar_progress_color_disabled_dark = 0x7f060986;

        public static final int nx_seekbar_progress_color_normal = 0x7f060987;

        public static final int nx_seekbar_progress_color_normal_dark = 0x7f060988;

        public static final int nx_seekbar_progress_dark_color_disabled = 0x7f060989;

        public static final int nx_seekbar_progress_selector = 0x7f06098a;

        public static final int nx_seekbar_secondary_progress_color = 0x7f06098b;

        public static final int nx_seekbar_shadow_progress_color = 0x7f06098c;

        /**
         * The thumb entries cover a base colour, disabled and disabled_dark states, a selector,
         * and a shadow with its own _dark variant. They fill 0x7f06098d to 0x7f060992.
         */
        public static final int nx_seekbar_thumb_color = 0x7f06098d;

        public static final int nx_seekbar_thumb_color_disabled = 0x7f06098e;

        public static final int nx_seekbar_thumb_color_disabled_dark = 0x7f06098f;

        public static final int nx_seekbar_thumb_color_selector = 0x7f060990;

        public static final int nx_seekbar_thumb_shadow_color = 0x7f060991;

        public static final int nx_seekbar_thumb_shadow_color_dark = 0x7f060992;

        public static final int nx_seekbar_tick_mark_color = 0x7f060993;

        public static final int nx_seekbar_tick_mark_color_dark = 0x7f060994;

        /**
         * nx_selected_ names follow nx_seekbar_ because "see" precedes "sel". The _dark_color form
         * here follows a different pattern from the _dark suffix used by most nx_ entries.
         */
        public static final int nx_selected_background_color = 0x7f060995;

        public static final int nx_selected_background_dark_color = 0x7f060996;

        public static final int nx_shape_btn_check_fill_color_off_normal = 0x7f060997;

        public static final int nx_simple_lock_filled_rectangle_icon_color = 0x7f060998;

        public static final int nx_simple_lock_filled_rectangle_icon_dark_color = 0x7f060999;

        public static final int nx_simple_lock_outlined_rectangle_icon_color = 0x7f06099a;

        public static final int nx_simple_lock_outlined_rectangle_icon_dark_color = 0x7f06099b;

        /**
         * The two transparent_ lock icon entries have no dark variants, unlike the filled and
         * outlined entries above.
         */
        public static final int nx_simple_lock_transparent_filled_rectangle_icon_color = 0x7f06099c;

        public static final int nx_simple_lock_transparent_outlined_rectangle_icon_color = 0x7f06099d;

        /**
         * nx_slide_view_item_background_color and nx_slideview_backcolor belong to two spellings
         * that sort into separate runs, because '_' precedes 'v'.
         */
        public static final int nx_slide_view_item_background_color = 0x7f06099e;

        public static final int nx_slide_view_item_background_color_dark = 0x7f06099f;

        public static final int nx_slideview_backcolor = 0x7f0609a0;

        public static final int nx_slideview_copy_background = 0x7f0609a1;

        public static final int nx_slideview_delete_divider_color = 0x7f0609a2;

        public static final int nx_slideview_rename_background = 0x7f0609a3;

        public static final int nx_slideview_textcolor = 0x7f0609a4;

        /**
         * The snack bar action text has _color, _disable, _enable and _selector entries. They sort
         * alphabetically, so the selector comes last of the four.
         */
        public static final int nx_snack_bar_action_text_color = 0x7f0609a5;

        public static final int nx_snack_bar_action_text_disable = 0x7f0609a6;

        public static final int nx_snack_bar_action_text_enable = 0x7f0609a7;

        public static final int nx_snack_bar_action_text_selector = 0x7f0609a8;

        public static final int nx_snack_bar_background_color = 0x7f0609a9;

        public static final int nx_snack_bar_content_text_color = 0x7f0609aa;

        public static final int nx_snack_bar_sub_text_color = 0x7f0609ab;

        public static final int nx_snack_bar_title_text_color = 0x7f0609ac;

        /**
         * nx_status_bar_color is independent of coui_status_bar_color at 0x7f06048a. Each must be
         * named directly.
         */
        public static final int nx_status_bar_color = 0x7f0609ad;

        public static final int nx_summary_color_theme2 = 0x7f0609ae;

        /**
         * The nx_support_abc_ entries sort ahead of nx_support_menu_ and nx_support_switch_
         * because 'a' precedes 'm' and 's'.
         */
        public static final int nx_support_abc_background_cache_hint_selector_material_light = 0x7f0609af;

        public static final int nx_support_abc_primary_text_disable_only_material_dark = 0x7f0609b0;

        public static final int nx_support_abc_primary_text_disable_only_material_light = 0x7f0609b1;

        public static final int nx_support_abc_primary_text_material_dark = 0x7f0609b2;

        public static final int nx_support_abc_primary_text_material_light = 0x7f0609b3;

        public static final int nx_support_abc_search_url_text = 0x7f0609b4;

        public static final int nx_support_abc_search_url_text_normal = 0x7f0609b5;

        public static final int nx_support_abc_search_url_text_pressed = 0x7f0609b6;

        public static final int nx_support_abc_search_url_text_selected = 0x7f0609b7;

        public static final int nx_support_abc_secondary_text_material_dark = 0x7f0609b8;

        public static final int nx_support_abc_secondary_text_material_light = 0x7f0609b9;

        public static final int nx_support_menu_text_color_normal = 0x7f0609ba;

        public static final int nx_support_menu_text_color_select = 0x7f0609bb;

        /**
         * nx_support_switch_thumb_ has the same six role and theme combinations as switch_thumb_
         * further down (0x7f060a64 to 0x7f060a69), but under separate IDs.
         */
        public static final int nx_support_switch_thumb_disabled_material_dark = 0x7f0609bc;

        public static final int nx_support_switch_thumb_disabled_material_light = 0x7f0609bd;

        public static final int nx_support_switch_thumb_material_dark = 0x7f0609be;

        public static final int nx_support_switch_thumb_material_light = 0x7f0609bf;

        public static final int nx_support_switch_thumb_normal_material_dark = 0x7f0609c0;

        public static final int nx_support_switch_thumb_normal_material_light = 0x7f0609c1;

        /**
         * nx_switch_ follows nx_support_ because "su" precedes "sw". Only dark-named entries
         * appear in this short group.
         */
        public static final int nx_switch_outer_circle_disable_dark_color = 0x7f0609c2;

        public static final int nx_switch_unchecked_bar_dark_color = 0x7f0609c3;

        public static final int nx_switch_unchecked_bar_disabled_dark_color = 0x7f0609c4;

        public static final int nx_sym_keyboard_label_text_color_normal = 0x7f0609c5;

        public static final int nx_sym_keyboard_label_text_color_pressed = 0x7f0609c6;

        /**
         * nx_tab_ names come before nx_tablayout_ because '_' precedes 'l'. nx_tab_layout_ and
         * nx_tablayout_ are two spellings that land in separate runs.
         */
        public static final int nx_tab_indicator_disable_color = 0x7f0609c7;

        public static final int nx_tab_layout_background = 0x7f0609c8;

        public static final int nx_tab_layout_indicator_background = 0x7f0609c9;

        public static final int nx_tab_layout_small_tab_text_color = 0x7f0609ca;

        /**
         * The tab text entries mix state names (normal, selected) with a theme name (theme4).
         * Normal and selected sit next to each other, then theme4, since "s" precedes "t".
         */
        public static final int nx_tab_text_color_normal = 0x7f0609cb;

        public static final int nx_tab_text_color_selected = 0x7f0609cc;

        public static final int nx_tab_text_color_theme4 = 0x7f0609cd;

        public static final int nx_tab_text_disable_color = 0x7f0609ce;

        public static final int nx_tab_text_hint_color = 0x7f0609cf;

        public static final int nx_tab_text_indicator_color = 0x7f0609d0;

        public static final int nx_tab_text_selected_color = 0x7f0609d1;

        /**
         * nx_tab_tv_select_theme4 and nx_tab_tv_unselect_theme4 are the only entries of this form,
         * and both carry the theme4 suffix.
         */
        public static final int nx_tab_tv_select_theme4 = 0x7f0609d2;

        public static final int nx_tab_tv_unselect_theme4 = 0x7f0609d3;

        /**
         * Same rule: nx_tab_tv_unselect_theme4 (0x7f0609d3) sorts before
         * nx_tablayout_indicator_background (0x7f0609d4) because '_' precedes 'l'.
         */
        public static final int nx_tablayout_indicator_background = 0x7f0609d4;

        public static final int nx_text_button_color = 0x7f0609d5;

        public static final int nx_text_button_color_disable = 0x7f0609d6;

        public static final int nx_text_button_dark_color = 0x7f0609d7;

        /**
         * nx_text_input_ and nx_textinput_ (0x7f0609e0) are two families. Only the nx_textinput_
         * one has _dark variants.
         */
        public static final int nx_text_input_stroke_color_default = 0x7f0609d8;

        public static final int nx_text_input_stroke_color_disabled = 0x7f0609d9;

        public static final int nx_text_ripple_bg_color = 0x7f0609da;

        /**
         * nx_text_view_ and nx_textview_ (0x7f0609e4) use the same five role names. Each family
         * has its own IDs, five apart in sort position here, with four other entries between them.
         */
        public static final int nx_text_view_content_text_color = 0x7f0609db;

        public static final int nx_text_view_default_disable = 0x7f0609dc;

        public static final int nx_text_view_default_normal = 0x7f0609dd;

        public static final int nx_text_view_default_selected = 0x7f0609de;

        public static final int nx_text_view_title_text_color = 0x7f0609df;

        public static final int nx_textinput_stroke_color_default = 0x7f0609e0;

        public static final int nx_textinput_stroke_color_default_dark = 0x7f0609e1;

        public static final int nx_textinput_stroke_color_disabled = 0x7f0609e2;

        public static final int nx_textinput_stroke_color_disabled_dark = 0x7f0609e3;

        public static final int nx_textview_content_text_color = 0x7f0609e4;

        public static final int nx_textview_default_disable = 0x7f0609e5;

        public static final int nx_textview_default_normal = 0x7f0609e6;

        public static final int nx_textview_default_selected = 0x7f0609e7;

        public static final int nx_textview_title_text_color = 0x7f0609e8;

        /**
         * nx_theme2_ and nx_theme3_ take three entries, 0x7f0609e9 to 0x7f0609eb. They precede
         * nx_theme_primary_color because digits sort before '_'.
         */
        public static final int nx_theme2_btn_gray_color = 0x7f0609e9;

        public static final int nx_theme2_seekbar_progress_selector = 0x7f0609ea;

        public static final int nx_theme3_edit_text_color = 0x7f0609eb;

        /**
         * Digits sort before underscore, so nx_theme2_ and nx_theme3_ (0x7f0609e9 to 0x7f0609eb)
         * come before nx_theme_primary_color (0x7f0609ec).
         */
        public static final int nx_theme_primary_color = 0x7f0609ec;

        public static final int nx_tint_selector = 0x7f0609ed;

        public static final int nx_tip_view_stroke_color = 0x7f0609ee;

        public static final int nx_title_color_theme2 = 0x7f0609ef;

        /**
         * The digits in this name sort as text like any other characters. They play no part in the
         * ID beyond placing the name after nx_title_color_theme2.
         */
        public static final int nx_title_text_color_black_alpha_100 = 0x7f0609f0;

        public static final int nx_title_text_color_large = 0x7f0609f1;

        /**
         * nx_tool_ names precede nx_toolbar_ names because '_' (0x5f) sorts before 'b' (0x62). The
         * tool-tip entries therefore come before every toolbar entry.
         */
        public static final int nx_tool_navigation_item_bg = 0x7f0609f2;

        public static final int nx_tool_tips_background_color = 0x7f0609f3;

        public static final int nx_tool_tips_delete_icon_bg_color = 0x7f0609f4;

        public static final int nx_tool_tips_delete_icon_color = 0x7f0609f5;

        public static final int nx_tool_tips_text_color = 0x7f0609f6;

        public static final int nx_toolbar_background = 0x7f0609f7;

        public static final int nx_toolbar_divider_color = 0x7f0609f8;

        public static final int nx_toolbar_menu_bg_color = 0x7f0609f9;

        public static final int nx_toolbar_menu_icon_color = 0x7f0609fa;

        public static final int nx_toolbar_navigation_color = 0x7f0609fb;

        public static final int nx_toolbar_popup_window_color = 0x7f0609fc;

        public static final int nx_toolbar_popup_window_color_theme2 = 0x7f0609fd;

        public static final int nx_toolbar_subtitle_text_color = 0x7f0609fe;

        public static final int nx_toolbar_text_menu_bg_color = 0x7f0609ff;

        /**
         * The entry index here is 0x0a00, which is 2560. The step from 0x7f0609ff carries into the
         * upper entry byte and leaves the type byte 0x06 unchanged.
         */
        public static final int nx_toolbar_title_text_color = 0x7f060a00;

        /**
         * The touchsearch names split into three spellings: nx_touchsearch_popup_,
         * nx_touchsearch_popupwin_ and nx_touchsearchview_. They sort into that order because '_'
         * precedes 'w' and 'v'.
         */
        public static final int nx_touchsearch_popup_text_color = 0x7f060a01;

        public static final int nx_touchsearch_popupwin_main_textcolor = 0x7f060a02;

        public static final int nx_touchsearch_popupwin_sub_textcolor = 0x7f060a03;

        public static final int nx_touchsearchview_key_text_color_unpressed = 0x7f060a04;

        public static final int nx_touchsearchview_key_text_dark_color_unpressed = 0x7f060a05;

        public static final int nx_touchsearchview_text_color = 0x7f060a06;

        /**
         * nx_transparence is independent of coui_transparence (0x7f06048c) and transparent
         * (0x7f060a7c).
         */
        public static final int nx_transparence = 0x7f060a07;

        public static final int nx_unlock_keyboard_item_text_color = 0x7f060a08;

        public static final int nx_unlock_keyboard_label_text_color = 0x7f060a09;

        public static final int nx_unlock_keyboard_label_text_color_normal = 0x7f060a0a;

        public static final int nx_unlock_keyboard_label_text_color_pressed = 0x7f060a0b;

        /**
         * nx_window_background_color and its _theme2 variant close the nx_ group at 0x7f060a0d.
         * on_light_is_black follows because "nx" precedes "on".
         */
        public static final int nx_window_background_color = 0x7f060a0c;

        public static final int nx_window_background_color_theme2 = 0x7f060a0d;

        public static final int on_light_is_black = 0x7f060a0e;

        /**
         * IDs are not contiguous across the class. on_light_is_black is 0x7f060a0e, yet this field
         * is 0x7f060a1f, a jump of 0x11. Never compute one color's ID by adding an offset to
         * another's. Also never loop over a numeric range expecting to hit only these fields.
         */
        public static final int pay_sdk_C20 = 0x7f060a1f;

        /**
         * pay_sdk_C20 sorts before the lowercase pay_sdk_ names because uppercase 'C' (0x43)
         * precedes lowercase 'd'. Its case must match exactly when referenced.
         */
        public static final int pay_sdk_dialog_bg_end = 0x7f060a20;

        public static final int pay_sdk_dialog_bg_start = 0x7f060a21;

        public static final int pay_sdk_main_color = 0x7f060a22;

        public static final int pay_sdk_transparent = 0x7f060a23;

        public static final int preference_fallback_accent_color = 0x7f060a24;

        /**
         * primary_btn_text_color and primary_dark_btn_text_color sit at 0x7f060a25 and 0x7f060a26.
         * primary_dark_btn sorts before primary_dark_material because 'b' precedes 'm'.
         */
        public static final int primary_btn_text_color = 0x7f060a25;

        public static final int primary_dark_btn_text_color = 0x7f060a26;

        public static final int primary_dark_material_dark = 0x7f060a27;

        public static final int primary_dark_material_light = 0x7f060a28;

        public static final int primary_material_dark = 0x7f060a29;

        public static final int primary_material_light = 0x7f060a2a;

        /**
         * The primary_text_ entries come in default and disabled forms, each with dark and light.
         * The four fill 0x7f060a2b to 0x7f060a2e, each dark name just before its light one.
         */
        public static final int primary_text_default_material_dark = 0x7f060a2b;

        public static final int primary_text_default_material_light = 0x7f060a2c;

        public static final int primary_text_disabled_material_dark = 0x7f060a2d;

        public static final int primary_text_disabled_material_light = 0x7f060a2e;

        /**
         * Another jump: primary_text_disabled_material_light ends at 0x7f060a2e and this field is
         * 0x7f060a30. Neighbouring names don't imply neighbouring numbers.
         */
        public static final int progress_gray = 0x7f060a30;

        /**
         * radiobutton_themeable_attribute_color is 0x7f060a34, four above progress_gray at
         * 0x7f060a30. No field in this class has the three entries between them.
         */
        public static final int radiobutton_themeable_attribute_color = 0x7f060a34;

        public static final int red = 0x7f060a35;

        public static final int red_text_back = 0x7f060a36;

        /**
         * ripple_material_dark and ripple_material_light are separate from
         * support_ripple_material_dark and support_ripple_material_light (0x7f060a50 and
         * 0x7f060a51).
         */
        public static final int ripple_material_dark = 0x7f060a37;

        public static final int ripple_material_light = 0x7f060a38;

        public static final int search_red = 0x7f060a39;

        public static final int search_view_window_mask = 0x7f060a3a;

        /**
         * secondary_text_color is a separate entry from the secondary_text_default_ and
         * secondary_text_disabled_ ones that follow. It sorts first because "color" precedes
         * "default".
         */
        public static final int secondary_text_color = 0x7f060a3b;

        public static final int secondary_text_default_material_dark = 0x7f060a3c;

        public static final int secondary_text_default_material_light = 0x7f060a3d;

        public static final int secondary_text_disabled_material_dark = 0x7f060a3e;

        public static final int secondary_text_disabled_material_light = 0x7f060a3f;

        /**
         * support_background_material_light is 0x7f060a41, two above
         * secondary_text_disabled_material_light at 0x7f060a3f. Nothing here fills 0x7f060a40.
         */
        public static final int support_background_material_light = 0x7f060a41;

        public static final int support_bright_foreground_disabled_material_dark = 0x7f060a42;

        public static final int support_bright_foreground_disabled_material_light = 0x7f060a43;

        public static final int support_button_material_dark = 0x7f060a44;

        public static final int support_button_material_light = 0x7f060a45;

        public static final int support_highlighted_text_material_light = 0x7f060a46;

        public static final int support_hint_foreground_material_dark = 0x7f060a47;

        public static final int support_hint_foreground_material_light = 0x7f060a48;

        public static final int support_link_text_material_light = 0x7f060a49;

        /**
         * support_material_deep_teal_500 is not linked to material_deep_teal_500 at 0x7f06060e.
         * The support_ prefix makes it a separate entry.
         */
        public static final int support_material_deep_teal_500 = 0x7f060a4a;

        public static final int support_primary_dark_material_light = 0x7f060a4b;

        /**
         * The support_primary_text_ and support_secondary_text_ entries repeat the default and
         * disabled forms, with dark and light, found without the prefix. They use their own IDs
         * from 0x7f060a4c to 0x7f060a55.
         */
        public static final int support_primary_text_default_material_dark = 0x7f060a4c;

        public static final int support_primary_text_default_material_light = 0x7f060a4d;

        public static final int support_primary_text_disabled_material_dark = 0x7f060a4e;

        public static final int support_primary_text_disabled_material_light = 0x7f060a4f;

        public static final int support_ripple_material_dark = 0x7f060a50;

        public static final int support_ripple_material_light = 0x7f060a51;

        public static final int support_secondary_text_default_material_dark = 0x7f060a52;

        public static final int support_secondary_text_default_material_light = 0x7f060a53;

        public static final int support_secondary_text_disabled_material_dark = 0x7f060a54;

        public static final int support_secondary_text_disabled_material_light = 0x7f060a55;

        /**
         * Uppercase letters (0x41 to 0x5a) sort before underscore, so the camel-case switchChecked
         * names (0x7f060a56 to 0x7f060a61) come ahead of switch_outer_circle_color (0x7f060a62).
         * They are mixed-case names in a mostly snake_case table. Refer to them exactly as
         * spelled, since a field name is case-sensitive in Java.
         */
        public static final int switchCheckedBlueBarDisabledColor = 0x7f060a56;

        public static final int switchCheckedBlueInnerCircleDisabledColor = 0x7f060a57;

        public static final int switchCheckedGreenBarDisabledColor = 0x7f060a58;

        public static final int switchCheckedGreenInnerCircleDisabledColor = 0x7f060a59;

        public static final int switchCheckedOrangeBarDisabledColor = 0x7f060a5a;

        public static final int switchCheckedOrangeInnerCircleDisabledColor = 0x7f060a5b;

        public static final int switchCheckedRedBarDisabledColor = 0x7f060a5c;

        public static final int switchCheckedRedInnerCircleDisabledColor = 0x7f060a5d;

        /**
         * switchCheckedSkyblue uses a lowercase 'b', unlike the NXcolorSkyBlue names. Java field
         * names are case-sensitive, so each spelling must be copied exactly.
         */
        public static final int switchCheckedSkyblueBarDisabledColor = 0x7f060a5e;

        public static final int switchCheckedSkyblueInnerCircleDisabledColor = 0x7f060a5f;

        public static final int switchCheckedYellowBarDisabledColor = 0x7f060a60;

        public static final int switchCheckedYellowInnerCircleDisabledColor = 0x7f060a61;

        /**
         * switch_outer_circle_color and switch_outer_circle_disable_color follow the camel-case
         * names. Each switchChecked colour has bar-disabled and inner-circle-disabled entries, and
         * here the outer-circle entries stand on their own.
         */
        public static final int switch_outer_circle_color = 0x7f060a62;

        public static final int switch_outer_circle_disable_color = 0x7f060a63;

        public static final int switch_thumb_disabled_material_dark = 0x7f060a64;

        public static final int switch_thumb_disabled_material_light = 0x7f060a65;

        public static final int switch_thumb_material_dark = 0x7f060a66;

        public static final int switch_thumb_material_light = 0x7f060a67;

        public static final int switch_thumb_normal_material_dark = 0x7f060a68;

        public static final int switch_thumb_normal_material_light = 0x7f060a69;

        /**
         * The three switch_unchecked_ entries cover the bar, the disabled bar and the disabled
         * inner circle. They end at 0x7f060a6c before the next jump.
         */
        public static final int switch_unchecked_bar_color = 0x7f060a6a;

        public static final int switch_unchecked_bar_disabled_color = 0x7f060a6b;

        public static final int switch_unchecked_inner_circle_disabled_color = 0x7f060a6c;

        /**
         * The index jumps from 0x7f060a6c to 0x7f060a6f here, and again from 0x7f060a76 to
         * 0x7f060a78 at toolbar_menu_icon_color. This is the same reason not to derive IDs
         * arithmetically.
         */
        public static final int test_color = 0x7f060a6f;

        /**
         * test_mtrl_calendar_day and its _selected variant are ordinary colour IDs here like any
         * other. They follow test_color because a shorter shared prefix sorts first.
         */
        public static final int test_mtrl_calendar_day = 0x7f060a70;

        public static final int test_mtrl_calendar_day_selected = 0x7f060a71;

        /**
         * text_accent, text_dark, text_gray and text_yellow run from 0x7f060a72 to 0x7f060a75 and
         * follow test_ because "tes" precedes "tex".
         */
        public static final int text_accent = 0x7f060a72;

        public static final int text_dark = 0x7f060a73;

        public static final int text_gray = 0x7f060a74;

        public static final int text_yellow = 0x7f060a75;

        public static final int theme3_black = 0x7f060a76;

        /**
         * toolbar_menu_icon_color and its _dark variant are separate from
         * nx_toolbar_menu_icon_color at 0x7f0609fa.
         */
        public static final int toolbar_menu_icon_color = 0x7f060a78;

        public static final int toolbar_menu_icon_color_dark = 0x7f060a79;

        public static final int tooltip_background_dark = 0x7f060a7a;

        public static final int tooltip_background_light = 0x7f060a7b;

        /**
         * transparent is 0x7f060a7c. The names after it, tooltip_ entries aside, begin with white
         * at a much higher index.
         */
        public static final int transparent = 0x7f060a7c;

        /**
         * Largest jump in the class: transparent is 0x7f060a7c and white is 0x7f060a9c, 0x20
         * apart.
         */
        public static final int white = 0x7f060a9c;

        /**
         * The white_ percentage names sort by their digit text: 20, 65, 95. Then white_ffffff
         * comes last, because digits sort before letters.
         */
        public static final int white_20_percentage = 0x7f060a9d;

        public static final int white_65_percentage = 0x7f060a9e;

        public static final int white_95_percentage = 0x7f060a9f;

        /**
         * white and white_ffffff are distinct entries with distinct IDs (0x7f060a9c and
         * 0x7f060aa0). Code comparing resource IDs will not treat them as equal, whatever colors
         * they resolve to.
         */
        public static final int white_ffffff = 0x7f060aa0;

        /**
         * Private and empty so the class cannot be instantiated. Together with the final class
         * modifier, this leaves the static fields as the only way to use it.
         */
        private R$color() {
        }
}
