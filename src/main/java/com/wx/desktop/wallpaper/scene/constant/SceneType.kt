package com.wx.desktop.wallpaper.scene.constant

/**
 * @desc： 场景类型
 */
enum class SceneType(val value:Int) {
    /**空*/
    NONE(0),
    /**基座场景*/
    BASE(1),
    /**初次进入*/
    FIRSTENTER(2),
    /**开屏动画*/
    OPENSCREEN(3),
    /**低电量场景*/
    LOWPOWER(4),
    /**充电场景*/
    CHARGE(5),
    /**大动作*/
    BIGACT(6)


    /**
     * The semicolon closes the entry list so the companion object can follow.
     */
    ;

    companion object {
        /**
         * Unmatched values fall back to NONE.
         */
        fun fromValue(value: Int): SceneType {
            return values().find { it.value == value } ?: NONE
        }

    }

}
