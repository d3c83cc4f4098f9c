package com.wx.desktop.api.stdid

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Supplies the device's standard ids: the open id (OUID) and the device id (DUID).
 */
interface IStdIDProvider : IProvider {
    companion object {
        @JvmStatic
        fun get(): IStdIDProvider = ARouter.getInstance().navigation(IStdIDProvider::class.java)
    }

    fun getOUID(): String
    fun getDUID(): String
}
