/*
 * Defines the numbered resource kinds, each carrying a fixed integer code.
 */
package com.wx.desktop.renderdesignconfig.engine.timeline

/**
 * 资源类型
 */
enum class ResType(val value: Int) {
    IMAGE(1), ATLAS(2), VIDEO(3), VIDEOALPHA(4), SPINE(5),TXT(6);

    companion object
}
