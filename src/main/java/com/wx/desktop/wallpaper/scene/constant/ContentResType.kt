package com.wx.desktop.wallpaper.scene.constant

/**
 * @desc： 内容类型
 */
enum class ContentResType(val value:Int) {
    /**空*/
    NONE(0),
    /**image*/
    IMAGE(1),
    /**spine*/
    SPINE(2),
    /**video*/
    VIDEO(3),
    /**effect*/
    EFFECT(4),
    /**台词条*/
    DIALOGUE(5),
    /**占位*/
    EMPTY(6);
    companion object {
        /**
         * Unknown values map to NONE, not to the EMPTY placeholder.
         */
        fun fromValue(value: Int): ContentResType {
            return values().find { it.value == value } ?: NONE
        }
    }
}
