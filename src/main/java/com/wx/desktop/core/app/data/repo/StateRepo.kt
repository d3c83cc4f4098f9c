/*
 * Exposes one call that reloads and returns the AppState.
 */
package com.wx.desktop.core.app.data.repo

import com.wx.desktop.core.app.data.model.AppState

interface StateRepo {
    /**
     * 重新加载应用状态
     */
    fun reload():AppState
}
