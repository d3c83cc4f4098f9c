/*
 * Base for tracking providers that keeps an upload-permission flag; cta() stores it for isCta(),
 * then passes it to the subclass's setCta().
 */
package com.platform.usercenter.provider

import com.wx.desktop.api.statistic.IPublicStatisticProvider

abstract class AbstractTrackApi(private var cta: Boolean = false) :
    IPublicStatisticProvider.NetRequestListener {
    /**
     * 是否允许上传数据
     */
    open fun cta(netRequestEnable: Boolean) {
        // Stored first, so setCta already sees isCta() updated.
        cta = netRequestEnable
        setCta(netRequestEnable)
    }

    fun isCta(): Boolean {
        return cta
    }

    internal abstract fun setCta(netRequestEnable: Boolean)

    abstract fun setUserId(userId: String)

    abstract fun getUserId(): String

    abstract fun clearUserId()
}
