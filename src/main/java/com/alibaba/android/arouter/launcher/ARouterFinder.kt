/*
 * Looks up a named service through the application's providerFinder and returns its result,
 * possibly null.
 */
package com.alibaba.android.arouter.launcher

import com.wx.desktop.core.util.ContextUtil

/**
 * Desc: ARouter 的 Service Finder
 *
 */
class ARouterFinder(private val name: String) {
    fun navigation(): Any? {
        return ContextUtil.getApp().providerFinder.find(name)
    }

}
