package com.wx.desktop.api.stdid

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Supplies a standard ID string together with its key string.
 */
interface IStdIDProvider : IProvider {
    fun getStdId(): String
    fun getStdIdKey(): String
}
