package com.heytap.widget.desktop.diff.api

import android.content.ComponentName
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Only setStickWallpaper, setWallpaper and stopWallpaper are abstract; every other method has a
 * no-op default.
 */
interface IDiffWallpaper {

    /**
     * 挂件设置动态壁纸参数
     * @param roleId Int
     */
    fun setStickWallpaper(roleId: Int)

    /**
     * 启动渲染服务预览界面
     */
    fun previewWallpaper(Launcher: ActivityResultLauncher<Intent>) {
    }

    /**
     * 是否支持渲染服务
     * @return Boolean
     */
    fun isSupportRenderEngine(): Boolean {
        // Reports no render engine by default, so implementations without one need not override.
        return false
    }

    /**
     * 服务端引擎版本
     * @param callback IResultWallpaper<String>
     */
    fun serverEngineVersion(callback: IResultWallpaper<String>){}

    /**
     * 设置动态壁纸
     * @param roleId Int
     * @param callback IResultWallpaper<ComponentName>
     */
    fun setWallpaper(roleId:Int,callback: IResultWallpaper<ComponentName>)


    /**
     * Must be implemented; the result arrives through the callback, not a return value.
     */
    fun stopWallpaper(callback: IResultWallpaper<String>)

    /**
     * 查询动态壁纸状态
     */
    fun queryWallpaperStatus(){}
}
