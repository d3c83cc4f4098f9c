/*
 * Maps charge scene integer codes to statuses, and fromValue returns NONE for any code that has no
 * matching entry.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

enum class ChargeSceneStatus(val value: Int){
    NONE(0),
    START(1),
    LOOP(2),
    END(3);

    companion object{
        fun fromValue(value: Int): ChargeSceneStatus {
            val target = values().find { it.value == value}
            return target ?: NONE
        }
    }
}
