/*
 * Enumerates resource kinds, each paired with a fixed integer code.
 */
package com.wx.desktop.wallpaper.engine.timeline

enum class ResType(val value: Int) {
    IMAGE(1),
    ATLAS(2),
    VIDEO(3),
    VIDEOALPHA(4),
    SPINE(5),
    TXT(6);

    companion object

}
