/*
 * Maps scene type codes to enum entries, and fromValue returns NONE when no entry has the given
 * code, for example 0 or 9.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

enum class SceneType(val value: Int) {
    NONE(0),
    BASE(1),
    FIRSTENTER(2),
    OPENSCREEN(3),
    LOWPOWER(4),
    CHARGE(5),
    BIGACT(6);

    companion object{
        fun fromValue(value: Int): SceneType {
            val target = values().find { it.value == value}
            return target ?: NONE
        }
    }
}
