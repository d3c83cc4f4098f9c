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
    public static final int NXcolorOrangeThirdPressedCompatTheme3 = 0x7f0600f9;
    public static final int NXcolorOrangeThirdPressedTheme3 = 0x7f0600fa;
    public static final int NXcolorOrangeThirdTextHighLightCompat = 0x7f0600fb;
    public static final int NXcolorOrangeThirdTextHighLightCompatTheme3 = 0x7f0600fc;
    public static final int NXcolorOrangeThirdTextHighLightTheme3 = 0x7f0600fd;
    public static final int NXcolorOrangeTintControlDisabled = 0x7f0600fe;
    public static final int NXcolorOrangeTintControlDisabledTheme3 = 0x7f0600ff;
    /**
     * The entry index is 16 bits, so 0x7f0600ff + 1 = 0x7f060100 carries into the upper entry
     * byte, not the type byte. This field is still entry 256 of type 0x06.
     */
    public static final int NXcolorOrangeTintControlDisabledTheme4 = 0x7f060100;
    public static final int NXcolorOrangeTintLightNormal = 0x7f060101;
    public static final int NXcolorOrangeTintLightNormalTheme3 = 0x7f060102;
    public static final int NXcolorOrangeTintLightNormalTheme4 = 0x7f060103;
    public static final int NXcolorOrangeTintLightPressed = 0x7f060104;
    public static final int NXcolorOrangeTintLightPressedTheme3 = 0x7f060105;
    public static final int NXcolorOrangeTintLightPressedTheme4 = 0x7f060106;
    /**
     * Purple, like Orange above, has only the Tint entries with no suffix, Theme3 and Theme4. It
     * has none of the First to Fourth sets.
     */
    public static final int NXcolorPurpleTintControlDisabled = 0x7f060107;
    public static final int NXcolorPurpleTintControlDisabledTheme3 = 0x7f060108;
    public static final int NXcolorPurpleTintControlDisabledTheme4 = 0x7f060109;
    public static final int NXcolorPurpleTintLightNormal = 0x7f06010a;
    public static final int NXcolorPurpleTintLightNormalTheme3 = 0x7f06010b;
    public static final int NXcolorPurpleTintLightNormalTheme4 = 0x7f06010c;
    public static final int NXcolorPurpleTintLightPressed = 0x7f06010d;
    public static final int NXcolorPurpleTintLightPressedTheme3 = 0x7f06010e;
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
     * These six names end in a bare 5 instead of Theme5, and there is no Theme3 counterpart. A
     * lookup that appends "Theme5" to a base name will not find them.
     */
    public static final int NXcolorSingleEleventhBarDisabledColor5 = 0x7f060173;
    public static final int NXcolorSingleEleventhLightNormal5 = 0x7f060174;
    public static final int NXcolorSingleEleventhLightPressed5 = 0x7f060175;
    public static final int NXcolorSingleEleventhNormal5 = 0x7f060176;
    public static final int NXcolorSingleEleventhPressed5 = 0x7f060177;
    public static final int NXcolorSingleEleventhTextHighLight5 = 0x7f060178;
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
     * SkyBlue First follows the same four-suffix pattern as Red First: Compat, CompatTheme3,
     * Theme3 and Theme5.
     */
    public static final int NXcolorSkyBlueFirstBarDisabledColorCompat = 0x7f0601e5;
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
    /**
     * This is the last field: entry 0x01f3 = 499. From 248 through 499 there are 252 entries,
     * which matches the 252 fields here, so the index has no gaps within this class.
     */
    public static final int NXcolorSkyBlueFirstNormalTheme3 = 0x7f0601f3;
}
