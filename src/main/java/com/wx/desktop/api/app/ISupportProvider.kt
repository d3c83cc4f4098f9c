package com.wx.desktop.api.app

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.wx.desktop.api.ipc.IpcApiActor
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 支持模块服务
 */
interface ISupportProvider : IProvider {

    companion object {
        /**
         * 获取 Support Provider 实例，通过 ARouter 按路径查找
         */
        @JvmStatic
        fun get(): ISupportProvider {
            // The path is written inline here instead of coming from ApiPaths, so it must match
            // the registered path exactly. A null or mismatched result makes the cast throw.
            return ARouter.getInstance().build("/support/support_provider").navigation() as ISupportProvider
        }
    }

    override fun init(context: Context)

    fun initialize(context: Context)

    fun getSupportConfig(): IAppLaunchStatsFixer?

    fun getSupportUrl(): String?

    fun getItem(pos: Int): IpcApiActor?

    fun getVideoPath(roleId: Int): String?

    fun getStringRes(index: Int): String?

    fun setEnabled(enabled: Boolean)

    fun setTag(tag: String)

    fun setFlag(flag: Boolean)

    fun getLongValue(key: Int): Long?

    fun getElapsedTime(): Long

    fun recordEvent(eventCode: Long, eventType: String?, priority: Int, extra: Int)

    fun updateProgress(taskId: Long, progress: Int, total: Int)

    fun startTracking()

    fun release()

    fun reset()

}
