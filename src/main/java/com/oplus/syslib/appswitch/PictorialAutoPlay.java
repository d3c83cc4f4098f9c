/*
 * Holds two public string constants naming pictorial auto-play keys.
 */
package com.oplus.syslib.appswitch;

public class PictorialAutoPlay {

    public static String PICTORIAL_AUTO_PLAY = "oppo_pictorial_auto_play";
    public static String CUSTOMIZE_PICTORIAL_AUTO_PLAY = "oplus_customize_pictorial_auto_play";
}
