/*
 * Maps integer codes to charge-scene animation phases and back.
 */
package com.wx.desktop.wallpaper.scene.constant

/**
 * @desc： 充电场景状态类型
 */
enum class  ChargeSceneStatus(val value:Int) {
    /**无动画*/
    NONE(0),
    /**featrue入场,放mask上面*/
    START(1),
    /**常驻循环，放mask上面*/
    LOOP(2),
    /**featrue退场，放mask上面*/
    END(3);

    companion object {
        fun fromValue(value: Int): ChargeSceneStatus {
            // Searches all constants in order; any unmatched code, such as 4, yields NONE.
            return values().find { it.value == value } ?: NONE
        }
    }
}
