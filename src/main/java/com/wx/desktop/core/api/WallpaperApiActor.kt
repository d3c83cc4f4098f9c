/*
 * Declares the wallpaper switches, the running flag and the integer action codes that label
 * wallpaper requests. Setter and getter pairs cover the pendant switch, the wallpaper switch and
 * the running state, and WallpaperStateResult carries one running flag.
 */
package com.wx.desktop.core.api

import com.wx.desktop.core.app.data.model.GsonModel

interface WallpaperApiActor {
    /** 设置是否开启桌面挂件 */
    fun setPendantSwitchState(isSwitchedOn: Boolean)
    fun isPendantSwitchedOn(): Boolean

    fun setWpSwitchState(isSwitchedOn: Boolean)
    fun isWpSwitchedOn(): Boolean

    /** 壁纸是否正在运行 */
    fun isWallpaperRunning(): Boolean
    fun setWallpaperRunning(isRunning: Boolean)

    data class WallpaperStateResult(val isRunning: Boolean): GsonModel()

    /**
     * Every code here is a distinct Int, two negative and the rest one through nine, so any new
     * code needs a number not yet used.
     */
    companion object {
        const val ACTION_REFRESH_VIDEO_K_INFO = -1

        const val ACTION_SET_WALLPAPER_STATUS = -2

        const val ACTION_GET_WALLPAPER_STATE = 1

        // update Wallpaper Switch state with time stamp
        const val ACTION_UPDATE_WALLPAPER_SWITCH_TS = 2

        // set wallpaper switch state
        const val ACTION_SET_WP_SWITCH = 3

        // set wallpaper pendant switch state
        const val ACTION_SET_PENDANT_SWITCH = 4

        // set wallpaper running state
        const val ACTION_SET_WALLPAPER_RUNNING = 5

        const val ACTION_SET_WALLPAPER = 6

        const val QUERY_WALLPAPER_STATUS = 7

        const val STOP_WALLPAPER = 8

        const val ACTION_SET_STICK_WP = 9
    }
}
