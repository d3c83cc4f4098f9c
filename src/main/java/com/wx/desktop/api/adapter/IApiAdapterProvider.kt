/*
 * Declares an ARouter provider contract for system-level checks and settings: display API
 * availability, component validation, top-user assignment for a package and float-window
 * permission for a package and path, each answered with a Boolean.
 */
package com.wx.desktop.api.adapter

import android.content.ComponentName
import com.alibaba.android.arouter.facade.template.IProvider
import com.oplus.compat.utils.util.UnSupportedApiVersionException

/**
 * API 适配层 Provider 接口
 */
interface IApiAdapterProvider : IProvider {

    fun isUdsDisplayApiAvailable(methodApiName: String, methodId: Int): Boolean

    /**
     * 检查指定组件，系统接口版本不支持时抛出 [UnSupportedApiVersionException]
     */
    @Throws(UnSupportedApiVersionException::class)
    fun checkComponent(componentName: ComponentName): Boolean

    fun setAllowTopUserAssignment(packageName: String, value: Int): Boolean

    fun permissionForFloatWindow(packageName: String, path: String): Boolean
}
