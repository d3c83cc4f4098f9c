/*
 * Integer-coded ways an element can end: by play count, lifetime or distance moved.
 */
package com.wx.desktop.wallpaper.scene.constant

/**
 * @desc： 消亡类型
 */
enum class DeadType(val value:Int) {
    /**空*/
    NONE(0),
    /**指定循环次数*/
    PLAYNUM(1),
    /**指定生命周期*/
    TIME(2),
    /**指定移动距离*/
    MOVEEND(3);

    companion object {

        fun fromValue(value: Int): DeadType {
            // Unknown codes fall back to NONE.
            return values().find { it.value == value } ?: NONE
        }
    }
}
