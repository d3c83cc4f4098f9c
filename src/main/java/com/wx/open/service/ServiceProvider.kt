/*
 * Handles every external content-provider call. A call with no calling package is rejected.
 * Otherwise the main process, router and preferences are initialized first. Migration interceptors
 * then get the first chance to answer, followed by built-in handling of wallpaper running events
 * and big-action results. Any other method name goes to ServiceDispatcher, and thrown exceptions
 * become error bundles with numeric codes. Screen-on wallpaper events also trigger an asynchronous
 * account check that stops the wallpaper when the user has changed or logged out. The setFeature
 * method raises the role manager's changing-role flag for the length of the call and lowers it
 * again in finally.
 */
package com.wx.open.service

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.common.log.api.LogUtil
import com.wx.desktop.api.account.AccountResponse
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.resupdate.VersionData
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.toggleLogBySystemSwitch
import com.wx.desktop.core.app.exception.CodedException
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.FileUtils
import com.wx.desktop.core.utils.MD5Util
import com.wx.desktop.core.utils.PreferenceUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.open.service.results.SdkResponse
import com.wx.service.ApiOnlyContentProvider
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ServiceProvider : ApiOnlyContentProvider() {

    companion object {
        private const val LOG_TAG = "SdkApi::Provider"

        /**
         * Compares the upper-case MD5 of the signed-in ssoid with the stored user id and stops the
         * wallpaper when they differ. A null response or a logged-out account clears the stored id
         * and also stops the wallpaper.
         */
        private fun onAccountResponse(response: AccountResponse?) {
            if (response != null && response.isLogin) {
                val userId = MD5Util.md5Upper(response.ssoid)
                if (SpUtils.getUserId() != userId) {
                    IWallpaperApiProvider.getProvider().stop("user change")
                }
            } else {
                SpUtils.setUserId(null)
                IWallpaperApiProvider.getProvider().stop("user logout")
            }
        }

        /**
         * Runs on the main thread. If initMainProcess throws, countDown is never reached, and
         * initProvider waits out its full 3000 ms timeout.
         */
        private fun initMainProcess(latch: CountDownLatch) {
            ISupportProvider.get().initMainProcess()
            latch.countDown()
        }
    }

    /**
     * Only "onScreenOn" does anything. The account lookup runs on the io scheduler, so call
     * returns before onAccountResponse runs, and a missing AccountProvider route silently skips
     * the check.
     */
    private fun onScreenEvent(event: String?) {
        if (event == "onScreenOn") {
            val provider = ARouter.getInstance().build("/third/account_provider").navigation() as AccountProvider?
            provider?.getSignInAccount()
                ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.schedulers.Schedulers.io())?.subscribe({
                    onAccountResponse(it)
                }, {
                    LogUtil.e(LOG_TAG, "onScreenEvent: ", it)
                })
        }
    }

    /**
     * 初始化主进程、路由和配置
     */
    @Synchronized
    private fun initProvider() {

        LogUtil.i(LOG_TAG, "init")

        val latch = CountDownLatch(1)
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect { initMainProcess(latch) }
        try {
            LogUtil.i(
                LOG_TAG, "init: initMainProcess ok=" +
                    latch.await(3000, TimeUnit.MILLISECONDS)
            )
            ARouter.init((context!!.applicationContext) as Application)
            PreferenceUtil.init(context!!)
            LogUtil.i(LOG_TAG, "init: context=" + ContextUtil.getContext())
        } catch (t: Throwable) {
            LogUtil.e(LOG_TAG, "init: ", t)
        }
    }

    override fun call(authority: String, method: String, args: String?, extras: Bundle?): Bundle? {
        var callPkg: String
        // Any failure while reading callingPackage is treated the same as an empty caller.
        try {
            //caller可能为空
            callPkg = callingPackage ?: ""
        } catch (t: Throwable) {
            callPkg = ""
            LogUtil.e(LOG_TAG, "call: ", t)
        }

        // Rejects the call with code 10004 before any initialization happens.
        if (TextUtils.isEmpty(callPkg)) {
            LogUtil.w(LOG_TAG, "callPkg is null")
            return SdkResponse.createErrResponse(
                10004,
                "method or args is null"
            )
        }
        initProvider()

        LogUtil.i(
            LOG_TAG,
            "call method = $method,  args=$args, extras = $extras $callingPackage"
        )
        // Every path that falls through the try or its catch blocks assigns result. Early returns
        // skip it, but they still pass through finally.
        var result: Bundle?
        try {
            // 拦截迁移老SDK数据请求
            val migrationResponse = SdkMigration().interceptReqForMigration(method, args, extras, callPkg)
            if (migrationResponse != null) {
                return migrationResponse
            }

            //主题商店内数据迁移 migrateProvider
            val migrateProvider = IMigrateIpspaceDataProvider.findProvider()
            if (null == migrateProvider) {
                LogUtil.error(LOG_TAG, "call: 主题商店内数据迁移 migrateProvider is NULL")
            }
            migrateProvider?.migrateData(method, args, extras, callPkg)?.let {
                return it
            }

            // Missing extras make isRunning false and version empty. With isRunning true, extras
            // must be non-null, so the extras!! reads in this branch cannot fail.
            if ("method_wallpaper_running" == method) {
                val isRunning = extras?.getBoolean("is_wallpaper_running", false) ?: false
                val event = extras?.getString("event")
                val version = extras?.getString("col_version", "") ?: ""
                LogUtil.i(
                    LOG_TAG,
                    "method_wallpaper_running is $isRunning, event is $event, colorVersion is $version"
                )
                if (isRunning) {
                    ISupportProvider.get().setWallpaperRunning(true)
                    ISupportProvider.get().onWallpaperLaunch()
                    // Starts the asynchronous account check before the event-specific handling
                    // below.
                    onScreenEvent(event)
                    if ("onCreate" == event) {
                        // 这里是需要删除以前解压的文件
                        val colorDir = "${context!!.getExternalFilesDir(null)}/color_ful"
                        // getInt returns 0 when "roleId" is absent.
                        val roleId = extras!!.getInt("roleId")
                        val zipPath = colorDir + "/" + roleId + "_" + "wallpaper.zip"
                        val zipFile = File(zipPath)
                        if (zipFile.exists()) {
                            LogUtil.i(LOG_TAG, "engine call back delete")
                            FileUtils.deleteDirectory(colorDir)
                        }
                        IWallpaperApiProvider.getProvider().uploadTrack(
                            "wallpaper_on_launch",
                            version,
                            roleId,
                            "system"
                        )
                    } else if ("onScreenOn" == event) {
                        // Compares the engine's role with the locally stored role, and only when
                        // the engine reports a positive id.
                        val roleId = extras!!.getInt("roleId")
                        val localRoleId = SpUtils.getRoleId()
                        if (roleId > 0) {
                            // A local role of 0 means no role is selected here, so the system
                            // wallpaper is cleared.
                            if (localRoleId == 0) {
                                LogUtil.i(LOG_TAG, "hd roleid=0,close wallpaper")
                                IWallpaperApiProvider.getProvider()
                                    .clearSystemWallpaper("SdkApi::Provider call METHOD_WALLPAPER_RUNNING roleId = 0")
                            } else if (localRoleId != roleId) {
                                // For example, engine role 3 with local role 7 and a first version
                                // above 0 posts wallpaperChangeRole carrying 7 and "7". A first
                                // version of 0 or less clears the wallpaper instead.
                                val firstVersion = VersionData.getFirstVersion(localRoleId)
                                if (firstVersion > 0) {
                                    LogUtil.i(
                                        LOG_TAG,
                                        "hd roleID=$localRoleId,color roleid=$roleId,change role"
                                    )
                                    val tmpAction = EventActionBaen()
                                    tmpAction.eventFlag = "wallpaperChangeRole"
                                    tmpAction.eventData = localRoleId
                                    tmpAction.jsonData = localRoleId.toString()
                                    SendEventHelper.postEvent(tmpAction)
                                } else {
                                    LogUtil.i(
                                        LOG_TAG,
                                        "hd role res empty,close wallpaper:$localRoleId"
                                    )
                                    IWallpaperApiProvider.getProvider()
                                        .clearSystemWallpaper("SdkApi::Provider call METHOD_WALLPAPER_RUNNING role res empty")
                                }
                            }
                        }
                    }
                } else if ("onDestroy" == event) {
                    // Reaching this line means event came from extras, so extras is non-null here.
                    var roleId = extras!!.getInt("roleId")
                    // Running is set to false and the destroy track is uploaded only when the
                    // color engine is in use.
                    if (IDiffProvider.get().isUseColorEngine()) {
                        LogUtil.i(LOG_TAG, "color engine onDestroy")
                        ISupportProvider.get().setWallpaperRunning(false)
                        IWallpaperApiProvider.getProvider().uploadTrack(
                            "wallpaper_on_destroy",
                            version,
                            roleId,
                            "system"
                        )
                    }
                }
                // Every wallpaper_running call answers code 0, whichever branch ran.
                return bundleOf("code" to 0)
            }

            //将大表演结果通知挂件
            if ("method_show_big_action_result" == method) {
                val event = extras?.getString("event")
                // When event equals "bigActionResult", extras is non-null, so status is an Int
                // that defaults to 0, giving jsonData such as "0".
                val status = extras?.getInt("status")
                if ("bigActionResult" == event) {
                    val tmpAction = EventActionBaen()
                    tmpAction.eventFlag = "bigActResult"
                    tmpAction.jsonData = status.toString() + ""
                    SendEventHelper.sendProgressEvent(ContextUtil.getContext(), tmpAction)
                    LogUtil.i(LOG_TAG, "挂件通知大表演:$status")
                }
                // The call returns ok even when the event is not "bigActionResult".
                return SdkResponse.toBundle(SdkResponse.ok())
            }

            if ("setFeature" == method) {
                // setFeature is not answered here. After the flag and log toggling it still goes
                // on to the dispatcher, and finally resets the flag.
                ContextUtil.getApp()?.getRoleManager()?.setSdkChangingRole(true)
                //设置日志打印与否
                toggleLogBySystemSwitch();
            }

            // Any method name not handled above reaches ServiceApi through reflection. Only a
            // normal return is tracked as success.
            result = SdkResponse.toBundle(ServiceDispatcher.callServiceApi(method, callPkg, args))
            TrackHelper.getInstance().trackEventContent(
                "EVENT_SDK_PROVIDER_CALL_SUCCESS",
                "method=$method&args=$args"
            )
        } catch (e: NoSuchMethodException) {
            LogUtil.printException(LOG_TAG, "call: no such method=$method", e)
            result =
                SdkResponse.createErrResponse(10007, "no such method:$method")
        } catch (t: Throwable) {
            TrackHelper.getInstance().trackEventContent(
                "EVENT_SDK_PROVIDER_CALL_ERR",
                "error=" + t.message
            )
            LogUtil.w(LOG_TAG, "call invoke error $t")
            val cause = t.cause
            if (t is InvocationTargetException) {
                // Only a CodedException thrown by the invoked method keeps its own code and
                // message; every other failure maps to 30007, with "null" in the text when there
                // is no cause.
                if (cause is CodedException) {
                    LogUtil.printException(LOG_TAG, "call CodedException", cause)
                    result = SdkResponse.createErrResponse(cause.code, cause.message)
                } else {
                    LogUtil.e(LOG_TAG, "call INTERNAL_ERR", t)
                    result = SdkResponse.createErrResponse(
                        30007,
                        "invoke method error ${cause?.message}"
                    )
                }
            } else {
                LogUtil.e(LOG_TAG, "call INTERNAL_ERR", t)
                result = SdkResponse.createErrResponse(
                    30007,
                    "invoke method error ${cause?.message}"
                )
            }
        } finally {
            // Runs after early returns and exceptions too, so the changing-role flag raised for
            // setFeature is always lowered.
            if ("setFeature" == method) {
                ContextUtil.getApp()?.getRoleManager()?.setSdkChangingRole(false)
            }
        }
        return result
    }
}
