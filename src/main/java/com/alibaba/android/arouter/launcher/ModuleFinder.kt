package com.alibaba.android.arouter.launcher

import android.app.Application
import android.content.Context

/**
 * Desc: app 模块的 service
 *
 */
interface ModuleFinder {
    /**
     * for ali provider
     */
    fun find(name: String): Any?

    /**
     * 初始化模块
     */
    fun initModules(application: Application, processName: String)

    /**
     * 启动 Bathmos 模块
     * @param context Context
     * @param isLaunchByOtherApp 是否被其他的应用启动
     */
    fun startBathmos(context: Context, referer: String, swl: String, isLaunchByOtherApp: Boolean, flag: Int)
}
