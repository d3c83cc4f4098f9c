/*
 * Integer-coded movement kinds for scene elements.
 */
package com.wx.desktop.wallpaper.scene.constant

/**
 * @desc： 移动类型
 */
enum class MoveType(val value:Int) {
    /**空*/
    NONE(0),
    /**直线行进*/
    LINE(1);

    companion object {
        fun fromValue(value: Int): MoveType? {
            // Unlike the other lookups, an unmatched code returns null rather than NONE.
            return values().find { it.value == value }
        }
    }
}
