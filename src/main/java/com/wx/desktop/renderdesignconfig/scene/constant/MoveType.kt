/*
 * Maps move type codes to entries, but fromValue returns null rather than NONE when nothing
 * matches, so callers must handle null.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

enum class MoveType(val value: Int) {
    NONE(0),
    LINE(1);

    companion object{
        fun fromValue(value: Int): MoveType? {
            val target = values().find { it.value == value}
            return target
        }
    }
}
