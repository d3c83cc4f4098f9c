/*
 * Maps dead type codes to entries, and fromValue turns any code without a matching entry into
 * NONE.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

enum class DeadType(val value: Int){
    NONE(0),
    PLAYNUM(1),
    TIME(2),
    MOVEEND(3);

    companion object{
        fun fromValue(value: Int): DeadType {
            val target = values().find { it.value == value}
            return target ?: NONE
        }
    }
}
