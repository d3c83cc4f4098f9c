package com.wx.desktop.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 环境配置模块服务
 */
interface IEnvConfigProvider : IProvider {

    companion object {
        /**
         * 获取环境配置 Provider 实例，通过 ARouter 按路径查找
         */
        @JvmStatic
        fun get(): IEnvConfigProvider {
            // The lookup runs on every call. A null or non-matching result makes the cast throw
            // instead of returning null, so a provider must be registered at
            // Router.ENV.
            return ARouter.getInstance().build(Router.ENV).navigation() as IEnvConfigProvider
        }
    }

    fun getEnvName(): String

    /**
     * 是否为 Debug 模式，默认返回 true
     *
     * @return 是否为 Debug 模式
     */
    fun isDebugMode(): Boolean = true

    /**
     * 获取服务器 URL
     *
     * @return 服务器 URL
     */
    fun getServerUrl(): String

    /**
     * 获取应用版本名
     *
     * @return 应用版本名
     */
    fun getAppVersion(): String

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    fun getChannel(): String

    /**
     * 获取环境类型，默认返回 0
     */
    fun getEnvType(): Int = 0

    fun getBaseUrl(): String

    fun getApiHost(): String

    fun getH5Url(): String

    fun getCdnUrl(): String

    /** Server that takes uploaded log files. */
    fun getUploadLogUrl(): String
}
