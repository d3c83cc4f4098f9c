/*
 * Declares two scene calls: show a big action, change role by string id.
 */
package com.wx.desktop.core.api

/**
 * 壁纸 场景通信
 */
interface WallpaperScene {
    fun showBigAction()
    fun changeRoleById(id:String)
}
