/*
 * Declares the operations a host exposes to the desktop role app. These cover the service
 * lifecycle, window creation and visibility, role activation and trials, pinging, config and cache
 * handling, and playback settings such as mute, progress and layer.
 */
package com.wx.desktop.core.api

import com.wx.desktop.core.app.role.RoleChangeRepository
import com.wx.desktop.core.httpapi.model.PingResponse

interface AppBridge {
    fun pauseService()
    fun setActiveRole(role: String)
    fun setToken(autoLoginToken: String?)
    fun quit(): Boolean
    fun onDestroyWindow()
    fun hideWindow()
    fun onCreateWindow()
    fun showWindow()
    fun startService()
    fun stopService()
    fun isPinging(): Boolean
    /**
     * Returns an RxJava Completable, which reports only completion or an error and carries no
     * value.
     */
    fun requestPing(model: String): io.reactivex.Completable
    fun onPingResponse(response: PingResponse)
    fun releaseResources()
    fun reloadConfig()
    fun setMuted(muted: Boolean)
    /**
     * The return type allows null, so callers must handle it.
     */
    fun getMainPresenter(): RoleChangeRepository?
    fun refreshTimer()
    fun setVisible(v: Boolean)
    /**
     * withParams defaults to false so callers may omit it, and repackPkg may be null.
     */
    fun notifyBathmosRefresh(type: Int,pkg:String, repackPkg: String?,withParams: Boolean = false)
    fun setProgress(progress: Int)
    fun saveRoleConfig(config: String)
    fun clearCache()
    fun setLayer(layer: Int)
    fun resetState()
    fun startRoleTrial()
}
