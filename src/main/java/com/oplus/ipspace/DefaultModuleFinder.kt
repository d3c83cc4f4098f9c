/*
 * Maps ARouter route path strings to module provider objects for the ModuleFinder interface, and
 * initializes the Google Pay module at startup. find compares the path by exact string equality.
 * One group of routes builds a fresh provider on every call, some of them initialized first. The
 * other group creates its provider once with double-checked locking and keeps it in a volatile
 * field. Every provider that gets initialized receives the context from ContextUtil, and paths
 * that match no branch yield null.
 */
package com.oplus.ipspace

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.launcher.ModuleFinder
import com.arover.app.logger.Alog
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.googlepay.GooglePayModule
import com.wx.desktop.bathmos.BathmosApiProvider
import com.wx.desktop.bathmos.ui.NewBathMosActivity
import com.wx.desktop.common.envconfig.EnvConfigProvider
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.download.oaps.OapsDownloaderProvider
import com.wx.desktop.ipc.client.ClientProvider
import com.wx.desktop.ipc.server.IpcServerProviderImpl
import com.wx.desktop.pendant.PendantApiImpl
import com.wx.desktop.third.account.GuestAccountProvider
import com.wx.desktop.third.adapter.ApiAdapterProvider
import com.wx.desktop.third.adplay.AdPlayProvider
import com.wx.desktop.third.log.LogProvider
import com.wx.desktop.third.paysdk.PayProviderImpl
import com.wx.desktop.third.pictorial.PictorialProvider
import com.wx.desktop.third.stdid.StdIdProvider
import com.wx.desktop.third.videoad.model.MengbaoAdProvider
import com.wx.desktop.wallpaper.WallpaperProvider
import com.wx.desktop.web.webext.provider.WebProvider
import com.wx.diff.DiffProvider
import com.wx.diff.push.PushProvider
import com.wx.diff.upgrade.UpgradeProvider
import com.wx.open.provider.OpenProvider
import com.wx.statistic.provider.PublicStatisticProviderIm
import com.wx.support.SupportProvider

private const val TAG = "DefaultModuleFinder"

open class DefaultModuleFinder(context: Context) : ModuleFinder {
    @Volatile
    private var wpProvider: WallpaperProvider? = null
    @Volatile
    private var authProvider: AccountProvider? = null
    @Volatile
    private var bathmosProvider: BathmosApiProvider? = null
    private var googlePayModule: GooglePayModule? = null
    @Volatile
    private var pendantProvider: PendantApiImpl? = null
    @Volatile
    private var ipcServerProvider: com.wx.desktop.ipc.server.IpcServerProviderImpl? = null
    @Volatile
    private var ipcClientProvider: com.wx.desktop.ipc.client.ClientProvider? = null
    @Volatile
    private var pushProvider: com.wx.diff.push.PushProvider? = null
    @Volatile
    private var stdProvider:com.wx.desktop.third.stdid.StdIdProvider? = null
    @Volatile
    private var logProvider: LogProvider? = null
    @Volatile
    private var apiAdapterProvider: ApiAdapterProvider? = null
    @Volatile
    private var mengbaoAdProvider: MengbaoAdProvider? = null
    @Volatile
    private var statisticProvider: PublicStatisticProviderIm? = null

    /**
     * processName is only logged. The Google Pay module is looked up and initialized on every
     * call. A null navigation result skips init, while a non-null result of another type throws
     * ClassCastException.
     */
    override fun initModules(application: Application, processName: String) {
        Alog.d(TAG, "initModules() called with: processName = $processName")
        /**
         * Google pay
         */
        (ARouter.getInstance().build("/google/pay").navigation() as GooglePayModule?)?.init(application)
    }

    override fun startBathmos(context: Context, referer: String, swl: String, isLaunchByOtherApp: Boolean, flag: Int) {
        NewBathMosActivity.start(context, referer, swl, isLaunchByOtherApp, flag)
    }

    /**
     * Returns the provider for a route, or null for any unlisted path. Cached routes return the
     * same instance across calls; uncached routes return a new object each time, so callers of
     * those must not rely on identity or state kept between lookups.
     */
    override fun find(name: String): Any? {
        when (name) {
            //BATHMOS
            "/bathmos/bathmos_provider" -> {
                // The unlocked check skips synchronization once the field is set. The second check
                // under the lock stops two threads that both saw null from each creating and
                // initializing a provider. The lock is the route string literal, which the JVM
                // interns, so every call of this branch synchronizes on the same object.
                if (bathmosProvider == null) {
                    synchronized("/bathmos/bathmos_provider") {
                        if (bathmosProvider == null) {
                            // apply runs init before the assignment, so the field is published
                            // only after init returns; if init throws, the field stays null and
                            // the next lookup retries.
                            bathmosProvider =
                                BathmosApiProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return bathmosProvider
            }
            //UPDATE
            "/diff/api" -> {
                // A new DiffProvider is created and initialized on each lookup, so init runs again
                // every time this route is requested.
                return DiffProvider().apply { init(ContextUtil.getContext()) }
            }
            "/diff/resource" -> {
                // Like the diff API route, the resource provider is rebuilt and re-initialized per
                // lookup.
                return com.wx.diff.datahandle.ResourceProvider().apply { init(ContextUtil.getContext()) }
            }
            //WEB
            "/web/web_provider" -> {
                // Returned without calling init, as are the pictorial, pay, ad-play, open,
                // env-config and support providers below.
                return WebProvider()
            }
            //WP
            "/wallpaper/wallpaper_provider" -> {
                // Same double-checked pattern as the bathmos branch, with its own field and lock
                // string.
                if (wpProvider == null) {
                    synchronized("/wallpaper/wallpaper_provider") {
                        if (wpProvider == null) {
                            wpProvider =
                                WallpaperProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return wpProvider
            }
            //PICTORIAL
            "/third/pictorial" -> {
                return PictorialProvider()
            }
            //ACCOUNT
            "/third/account_provider" -> {
                if (authProvider == null) {
                    synchronized("/third/account_provider") {
                        if (authProvider == null) {
                            // The account route is served by GuestAccountProvider, stored in a
                            // field typed as AccountProvider, so callers see only that interface.
                            authProvider = GuestAccountProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return authProvider
            }
            //PAY
            "/third/paysdk" -> {
                return PayProviderImpl()
            }
            //AD PLAY
            "/third/adplay" -> {
                return AdPlayProvider()
            }
            //PENDANT  挂件入口
            "/pendant/pendant_provider" -> {
                if (pendantProvider == null) {
                    synchronized("/pendant/pendant_provider") {
                        if (pendantProvider == null) {
                            pendantProvider = PendantApiImpl().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return pendantProvider
            }
            //OPEN
            "/open/open_provider" -> {
                return OpenProvider()
            }
            //DOWNLOAD
            "/oaps/download" -> {
                // The download provider is not cached, so each lookup constructs and initializes a
                // separate instance.
                return OapsDownloaderProvider().apply { init(ContextUtil.getContext()) }
            }
            "/env/envConfigModule" ->{
                return EnvConfigProvider()
            }
            "/third/log_upload" ->{
                if (logProvider == null) {
                    synchronized("/third/log_upload") {
                        if (logProvider == null) {
                            logProvider = LogProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return logProvider
            }
            "/support/support_provider" ->{
                return SupportProvider()
            }
            "/ipc_server/ipc_server_provider" -> {
                // Server and client IPC providers are cached in separate fields under separate
                // locks, so one being built never blocks the other.
                if (ipcServerProvider == null) {
                    synchronized("/ipc_server/ipc_server_provider") {
                        if (ipcServerProvider == null) {
                            ipcServerProvider = IpcServerProviderImpl().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return ipcServerProvider
            }
            "/ipc_client/ipc_client_provider" -> {
                if (ipcClientProvider == null) {
                    synchronized("/ipc_client/ipc_client_provider") {
                        if (ipcClientProvider == null) {
                            ipcClientProvider = ClientProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return ipcClientProvider
            }
            "/diff/push"->{
                // This key has the same value as DiffRouter.PUSH but is written as a literal; the
                // two must stay equal for lookups made with that constant to resolve.
                if (pushProvider == null) {
                    synchronized("/diff/push") {
                        if (pushProvider == null) {
                            pushProvider = com.wx.diff.push.PushProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return pushProvider
            }
            "/third/itdid"->{
                // This route key is served by StdIdProvider, cached once like the other locked
                // branches.
                if (stdProvider == null) {
                    synchronized("/third/itdid") {
                        if (stdProvider == null) {
                            stdProvider = com.wx.desktop.third.stdid.StdIdProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return stdProvider
            }
            "/api/api_adapter" -> {
                // Adapter, video-ad and statistic providers below each follow the same
                // create-once, init-before-publish pattern.
                if (apiAdapterProvider == null) {
                    synchronized("/api/api_adapter") {
                        if (apiAdapterProvider == null) {
                            apiAdapterProvider = ApiAdapterProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return apiAdapterProvider
            }
            "/third/mengbao_video_ad" -> {
                if (mengbaoAdProvider == null) {
                    synchronized("/third/mengbao_video_ad") {
                        if (mengbaoAdProvider == null) {
                            mengbaoAdProvider = MengbaoAdProvider().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return mengbaoAdProvider
            }
            "/PublicStatistic/provider" -> {
                if (statisticProvider == null) {
                    synchronized("/PublicStatistic/provider") {
                        if (statisticProvider == null) {
                            statisticProvider = PublicStatisticProviderIm().apply { init(ContextUtil.getContext()) }
                        }
                    }
                }
                return statisticProvider
            }
            "/diff/upgrade" -> {
                // Shares its value with DiffRouter.UPGRADE; uncached, so each lookup builds and
                // initializes a new UpgradeProvider.
                return UpgradeProvider().apply { init(ContextUtil.getContext()) }
            }
        }
        // Reached for any unmatched path, including ones that differ only by case or a trailing
        // slash, since matching is exact.
        return null
    }

}
