package com.wx.desktop.bathmos.observer

/**
 * By default callJS sends no arguments and calls synchronously.
 */
interface JsCaller {
    /**
     * @param function 方法名称
     * @param args 参数
     */
    fun callJS(function: String, args: String? = null, sync: Boolean = true)
}
