/*
 * Holds mutable static asset settings: a web root path, two background image file names, and a
 * scene id that setSceneId overwrites for every reader.
 */
package com.wx.desktop.core.assets;

public class AssetConfig {
    public static String webRootPath = "web/Sy/unpack/";
    public static String backgroundImage = "Bg_Sy_01.png";
    public static String backgroundImageAlt = "Bg_Sy_01y.png";

    public static int sceneId;

    public static void setSceneId(int sceneId) {
        AssetConfig.sceneId = sceneId;
    }
}
