package com.wx.desktop.core.api

import com.wx.desktop.core.app.data.model.GsonModel

interface WallpaperStateApi {
    /**
     * The empty companion lets extension members be declared on the interface name itself.
     */
    companion object

    data class WallpaperStateResult(val isRunning: Boolean) : GsonModel()

    /**
     * 获取当前壁纸状态
     * @return 是否正在播放壁纸
     */
    fun isWallpaperRunning(): Boolean

    /**
     * 设置壁纸运行状态
     * @param isRunning 是否正在播放壁纸
     */
    fun setRunning(isRunning: Boolean)

    /**
     * 设置壁纸暂停状态
     * @param isPaused 是否暂停播放壁纸
     */
    fun setPaused(isPaused: Boolean)

    /**
     * 设置壁纸可见状态
     * @param isVisible 是否可见
     */
    fun setVisibleState(isVisible: Boolean)

}
