/*
 * Sets up the app process. onCreate fills the shared context holders, builds the app object over
 * the route finder and then initialises the modules for the current process. Every other member
 * hands its call straight to that app object.
 */
package com.oplus.ipspace

import android.app.Activity
import android.content.Context
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcClientProvider
import com.wx.desktop.core.app.BaseApplication
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ProcessUtil2
import com.wx.support.AppImpl

/**
 * The app's start: creates the app object ([AppImpl]) over the app module's route finder ([ModuleProviderFinder], the
 * routes of [DefaultModuleFinder]) and hands every [IApp] call on to it, so callers may cast the Application as well as
 * use ContextUtil.getApp().
 */
class DesktopApplication : BaseApplication(), IApp {
    /**
     * lateinit: any IApp call made before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: AppImpl

    override fun onCreate() {
        super.onCreate()
        // Set first, before anything else in onCreate, so the module-wide context is already
        // present once modules are initialised below.
        ModuleSharedComponents.appContext = this
        app = AppImpl(ModuleProviderFinder(this))
        // Both ContextUtil holders are filled before initModules runs, so they are already set
        // while modules initialise.
        com.wx.desktop.core.util.ContextUtil.setContext(this)
        com.wx.desktop.core.util.ContextUtil.setAppAndInitApp(app)
        ContextUtil.install(this, app)
        // The process suffix is what lets initModules choose the modules to initialise for the
        // process now starting.
        val processName = ProcessUtil2.getProcessSuffix(this)
        app.providerFinder.initModules(this, processName)
    }

    /**
     * Each override from here on only forwards to the matching member of app and adds no logic of
     * its own.
     */
    override fun init() = app.init()
    override fun init(context: Context?) = app.init(context)
    override fun getProviderFinder() = app.providerFinder
    override fun getApiService() = app.apiService
    override fun getTopActivity() = app.topActivity
    override fun getAppApiActor() = app.appApiActor
    override fun getUserInfoProvider() = app.userInfoProvider
    override fun getNetworkMonitor() = app.networkMonitor
    override fun getWallpaperApiActor() = app.wallpaperApiActor
    override fun getRoleManager() = app.roleManager
    override fun getRoleNameRepo() = app.roleNameRepo
    override fun getRoleInfoStore() = app.roleInfoStore
    override fun getRoleChangeRepository() = app.roleChangeRepository
    override fun getApiActor(actorId: Int) = app.getApiActor(actorId)
    override fun getIpcClient() = app.ipcClient
    override fun connectIpc(processName: String?, connectListener: IIpcClientProvider.ConnectListener?) =
        app.connectIpc(processName, connectListener)
    override fun getIpcServerProvider() = app.ipcServerProvider
    @Suppress("ACCIDENTAL_OVERRIDE") // Application.getProcessName() is static: IApp callers reach this one, static callers that one
    override fun getProcessName() = app.processName
    override fun getProcessState() = app.processState
    override fun setProcessState(processState: Int) = app.setProcessState(processState)
    override fun initActors() = app.initActors()
    override fun setCurrentActivity(activity: Activity?) = app.setCurrentActivity(activity)
    override fun restartRoleChangeManager() = app.restartRoleChangeManager()
    override fun logProcessName(processName: String?) = app.logProcessName(processName)
    override fun getLaunchTime() = app.launchTime
    override fun startIpcService() = app.startIpcService()
}
