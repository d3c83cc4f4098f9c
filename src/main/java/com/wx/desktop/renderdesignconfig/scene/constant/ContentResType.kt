/*
 * Maps content resource type codes to enum entries, and fromValue returns NONE for unknown codes,
 * so both 7 and -1 become NONE.
 */
package com.wx.desktop.renderdesignconfig.scene.constant

enum class ContentResType(val value: Int){
    NONE(0),
    IMAGE(1),
    SPINE(2),
    VIDEO(3),
    EFFECT(4),
    DIALOGUE(5),
    EMPTY(6);

    companion object{
        fun fromValue(value: Int): ContentResType {
            val target = values().find { it.value == value}
            return target ?: NONE
        }
    }
}
