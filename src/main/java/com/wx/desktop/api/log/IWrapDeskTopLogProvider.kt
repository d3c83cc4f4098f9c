/*
 * Declares a logging contract with verbose, debug, info, warning, error and wtf methods, most with
 * tag and no-tag forms, plus a mutable isSystemSwitch flag.
 */
package com.wx.desktop.api.log

interface IWrapDeskTopLogProvider {

    var isSystemSwitch: Boolean

    fun v(msg: String)
    fun v(tag: String, msg: String)

    fun d(msg: String)
    fun d(tag: String, msg: String)
    fun d(tag: String, msg: Int)

    fun i(msg: String)
    fun i(tag: String, msg: String)
    fun i(tag: String, msg: Int)
    fun i(tag: String, msg: Long)
    fun i(tag: String, msg: Float)
    fun i(tag: String, msg: Double)

    fun w(tag: String, msg: String)

    fun e(msg: String)
    fun e(tag: String, msg: String)

    fun wtf(msg: String)
    fun wtf(tag: String, msg: String)

}
