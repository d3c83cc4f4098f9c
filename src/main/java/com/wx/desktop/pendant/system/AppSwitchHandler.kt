/*
 * Watches switches between whitelisted apps and decides whether the pendant floating window should
 * be shown or hidden. Switch notices come from the AppSwitchWatcher callback set up in register()
 * or from SDK calls through onAppSwitch. Both paths end in internalOnAppEnter or
 * internalOnAppExit, which push an AppSwitchEvent (type 0 enter, 1 exit) into a PublishSubject
 * that is debounced and delivered on the main thread. Enter events pass the pendant-enabled
 * preference, lock-screen and whitelist checks, and possibly a top-activity lookup before the
 * pendant view is told. One handler lives in the companion: registerAppSwitch creates it, and
 * unregiseter tears it down and clears it.
 */
package com.wx.desktop.pendant.system

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import com.common.log.api.LogUtil
import com.oplus.syslib.appswitch.AppSwitchWatcher
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.common.helper.PhoneDataHelper
import com.wx.desktop.common.topactivity.TopActivityFetcher
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.pendant.config.AppSwitchWhitelistManager
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.event.AppSwitchEvent
import com.wx.desktop.pendant.view.uitl.FloatWindowManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Instances are normally made only by registerAppSwitch, which keeps a single one in the
 * companion.
 */
class AppSwitchHandler(private val mContext: Context) {
    /**
     * Lazy, so the watcher is only built on the first register() or unRegister() call.
     */
    private val mAppSwitchManager: AppSwitchWatcher by lazy { AppSwitchWatcher() }
    /**
     * Set from onSubscribe when init subscribes to the debounced subject; disposed in unRegister.
     */
    private var disposable: Disposable? = null
    /**
     * Holds only the most recent top-activity lookup; each addActivityInterrupt call replaces it.
     */
    private var componentNameDisposable: Disposable? = null

    // for debounce events
    private var appSwitchSubject: PublishSubject<AppSwitchEvent>? = null

    /**
     * Runs callback at once for packages outside the launcher list. For a launcher package it
     * looks up the top activity on an IO thread and decides on the main thread, so the callback
     * may run later or not at all.
     */
    private fun addActivityInterrupt(pkg: String, callback: () -> Unit) {
        val actInterruptPkgs = IPendantApiProvider.getLauncherPackages()
        if (!actInterruptPkgs.contains(pkg)) {
            callback.invoke()
            return
        }
        componentNameDisposable = TopActivityFetcher()
            .fetchTopActivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { componentName ->
                LogUtil.info(TAG, "topActivityComponentName: $componentName")
                val className = componentName.className
                // A top activity class such as "x.y.AddItemActivity" suppresses the callback, so
                // the pendant is not shown over it.
                if (className.contains(".AddItemActivity")) {
                    LogUtil.info(TAG, "enter AddItemActivity,just return ")
                    return@Consumer
                }
                callback.invoke()
            }, Consumer { throwable ->
                LogUtil.logThrowable(TAG, throwable)
                // A failed lookup falls back to running the callback, so the pendant is not
                // suppressed by a lookup error.
                callback.invoke()
            })
    }

    /**
     * Called once from init. With debounce(70 ms), an enter at t=0 followed by an exit at t=40
     * delivers only the exit, at about t=110.
     */
    private fun initAppSwitchEventHandler(context: Context) {
        appSwitchSubject = PublishSubject.create<AppSwitchEvent>()
        appSwitchSubject?.debounce(70, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<AppSwitchEvent> {
                override fun onComplete() {
                    LogUtil.info(TAG, "onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                    // This is the handle unRegister disposes to stop delivery.
                    disposable = d
                }

                override fun onNext(event: AppSwitchEvent) {
                    LogUtil.info(TAG, "appSwitchSubject onNext: $event")
                    // Events are dropped entirely while the pendant preference is off.
                    if (!SpUtils.isPendantShow()) {
                        LogUtil.info(TAG, "pendant unOpen state")
                        return
                    }
                    // 0: a whitelisted app came to the front, 1: it was left
                    if (event.eventType == 0) {
                        // checkCanShowPendant also updates the cached lock flags and
                        // FloatWindowManager's show-when-locked setting as a side effect.
                        if (checkCanShowPendant(context, event.eventId)) {
                            addActivityInterrupt(event.eventId) {
                                val view = FloatWindowManager.getInstance().pendantView
                                view.onEnterWhiteListApp(event.eventId, "exit_app")
                            }
                        }
                    } else {
                        // Reached for eventType 1 and for any other nonzero type.
                        LogUtil.debug(TAG, """appSwitchSubject 顶层app不在白名单内 """.trimIndent())
                        val view = FloatWindowManager.getInstance().pendantView
                        view.ensureTopAppAndShowPendantWindow(event.eventId)
                    }
                }

                // After onError, Rx delivers nothing more to this observer, so later switches are
                // ignored until a new handler is made.
                override fun onError(e: Throwable) {
                    LogUtil.error(TAG, "appSwitchSubject onError: ", e)
                }
            })

    }

    /**
     * Whitelisted packages become enter events, and the default whitelist also triggers a phone
     * info report. Any other package is treated as an exit.
     */
    private fun internalOnAppEnter(pkg: String) {
        LogUtil.info(
            TAG, "从某个应用退出, 回到桌面或切换到白名单app ：$pkg, curTime = ${System.currentTimeMillis()}"
        )
        if (AppSwitchWhitelistManager.isInWhiteList(pkg)) {
            // Relies on init having created the subject. After unRegister completes it, onNext is
            // ignored.
            appSwitchSubject!!.onNext(AppSwitchEvent(pkg, 0))
            if (AppSwitchWhitelistManager.DEFAULT_WHITE_LIST.contains(pkg)) {
                PhoneDataHelper().reportPhoneInfo()
            }
        } else {
            LogUtil.info(TAG, "从某个应用退出, 回到桌面或切换到白名单app失败 进入下层应用 s=$pkg")
            internalOnAppExit(pkg)
        }
    }

    /**
     * Produces event type 1, which asks the pendant view to recheck the top app.
     */
    private fun internalOnAppExit(pkg: String) {
        LogUtil.info(TAG, "从桌面应用 ：$pkg 退出，进入到其他app了,curTime = ${System.currentTimeMillis()} ")
        appSwitchSubject?.onNext(AppSwitchEvent(pkg, 1))
    }

    /**
     * SDK entry point for an app leaving the screen, reached through onAppSwitch.
     */
    fun onSdkApiNotifyAppGone(pkg: String) {
        LogUtil.debug(TAG, "onSdkApiNotifyAppGone() called $pkg")
        internalOnAppExit(pkg)
    }

    /**
     * SDK entry point for an app coming to the front. Non-whitelisted packages still end up as
     * exits.
     */
    fun onSdkApiNotifyAppShow(pkg: String) {
        LogUtil.debug(TAG, "onSdkApiNotifyAppShow() called $pkg")
        internalOnAppEnter(pkg)
    }

    /**
     * This block runs after the property initializers above it. If moved above the
     * appSwitchSubject declaration, that null initializer would wipe out the subject. The
     * whitelist is loaded first so register() can read it.
     */
    init {
        AppSwitchWhitelistManager.loadLockScreenWhiteList()
        AppSwitchWhitelistManager.addPackages(AppSwitchWhitelistManager.DEFAULT_WHITE_LIST)
        initAppSwitchEventHandler(mContext)
    }

    /**
     * Does nothing when the whitelist is empty. It unregisters before registering, so repeated
     * calls do not stack callbacks. Any exception is only logged.
     */
    fun register() {
        try {
            val wlist = AppSwitchWhitelistManager.getWhiteSet()
            if (wlist.isEmpty()) {
                LogUtil.info(TAG, "registerAppSwitch changWhiteList == null || changWhiteList.length == 0")
                return
            }
            val changWhiteList = wlist.toTypedArray()
            LogUtil.info(TAG, "registerAppSwitch changWhiteList : ${changWhiteList.size}")
            mAppSwitchManager.unregister(mContext)
            // The whitelist goes in as the second array. Only the app-level callbacks drive the
            // pendant; the activity-level ones just log.
            mAppSwitchManager.register(mContext, arrayOf(), changWhiteList, object : AppSwitchWatcher.AppSwitchCallback {
                override fun onActivityEnter(pkg: String) {
                    LogUtil.info(TAG, "AppSwitchListener onActivityEnter:" + pkg)
                }

                override fun onAppEnter(pkg: String) {
                    internalOnAppEnter(pkg)
                }

                override fun onActivityExit(pkg: String) {
                    LogUtil.info(TAG, "AppSwitchListener onActivityExit:" + pkg)
                }

                override fun onAppExit(pkg: String) {
                    internalOnAppExit(pkg)
                }
            })
        } catch (e: Exception) {
            LogUtil.warn(TAG, "registerAppSwitch: " + e.message)
        }
    }

    /**
     * A completed subject cannot restart, so this handler is unusable afterwards; unregiseter
     * drops it so the next registerAppSwitch builds a new one.
     */
    fun unRegister(context: Context?) {
        LogUtil.info(TAG, "unRegister")
        mAppSwitchManager.unregister(context)
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        if (componentNameDisposable != null && !componentNameDisposable!!.isDisposed) {
            componentNameDisposable!!.dispose()
        }
        appSwitchSubject?.onComplete()
    }

    companion object {
        private val TAG = PendantPaths.buildTag("AppSwitchHandler")
        /**
         * Last result of checkShowLockPictorialAndMenu, read by getPendantMenuSwitch.
         */
        private var pendantMenuSwitch = false
        /**
         * Reset to false at the start of each checkShowLockPictorial; setIsLockOnPictorial can
         * also change it.
         */
        private var isLockOnPictorial = false

        /**
         * Static reference holding a Context until unregiseter clears it.
         */
        @SuppressLint("StaticFieldLeak")
        private var appSwitchHandler: AppSwitchHandler? = null

        @JvmStatic
        fun checkCanShowPendant(context: Context, pkg: String): Boolean {
            // The lock-screen check always runs, so its side effects always happen. The
            // screen-present check runs only when the lock check returns false.
            return checkShowLockPictorialAndMenu(context, pkg) || checkScreenPresentShow(context, pkg)
        }

        @JvmStatic
        fun checkScreenPresentShow(context: Context, pkg: String): Boolean {
            // True only when unlocked, whitelisted, and not the pictorial package named below.
            val isKeyguardLocked = DeviceInfoUtil.isScreenLocked(context)
            val result = (!isKeyguardLocked && AppSwitchWhitelistManager.isInWhiteList(pkg) && !pkg.contains("com.heytap.pictorial"))
            LogUtil.info(TAG, "checkScreenPresentShow = $result")
            return result
        }

        /**
         * Returns true while the stored hide time is -1 or still in the future; for example,
         * now+60000 gives true. Once a positive time has passed, it returns false and turns
         * ShowWhenLocked back on if it was off. Zero or other negative values give false without
         * touching the preference.
         */
        private fun hideCodTimeCheck(): Boolean {
            val hideCodTime = SpUtils.getHideLeHuaCodTime()
            var isCtIn = false
            if (hideCodTime == -1L || hideCodTime > System.currentTimeMillis()) {
                isCtIn = true
            }
            if (!isCtIn && hideCodTime > 0 && !SpUtils.isShowWhenLocked()) {
                SpUtils.setShowWhenLocked(true)
            }
            LogUtil.info(TAG, "hideCodTimeCheck  isCtIn : $isCtIn ,getHideLeHuaCodTime : $hideCodTime")
            return isCtIn
        }

        @JvmStatic
        fun checkShowLockPictorial(context: Context?, pkg: String): Boolean {
            isLockOnPictorial = false
            val isKeyguardLocked = DeviceInfoUtil.isScreenLocked(context)
            if (!isKeyguardLocked) {
                LogUtil.info(TAG, "checkShowLockOnPictorial isKeyguardLocked : $isKeyguardLocked")
                return isLockOnPictorial
            }

            if (!AppSwitchWhitelistManager.isInServerPushList(pkg) && !pkg.contains("com.heytap.pictorial")) {
                LogUtil.info(TAG, "checkLockOn isInWhiteListExceptLauncher : false")
                return isLockOnPictorial
            }

            if (hideCodTimeCheck()) {
                LogUtil.info(TAG, "checkLockOn hideCodTimeCheck : false")
                return isLockOnPictorial
            }

            if (!SpUtils.isShowWhenLocked()) {
                LogUtil.info(TAG, "checkLockOn getShowWhenLocked : false")
                return isLockOnPictorial
            }

            val isHasLeHuaFunction: Boolean = SpUtils.isHasLeHuaFunction()
            if (!isHasLeHuaFunction) {
                LogUtil.info(TAG, "checkLockOn getHasLeHuaFunction : false")
                return isLockOnPictorial
            }
            LogUtil.info(TAG, "checkLockOn isLockOnPictorial : true")
            isLockOnPictorial = true
            return isLockOnPictorial
        }

        @JvmStatic
        fun checkShowLockPictorialAndMenu(mContext: Context?, pkg: String): Boolean {
            val showLockOnPictorial = checkShowLockPictorial(mContext, pkg)
            pendantMenuSwitch = showLockOnPictorial
            FloatWindowManager.getInstance().setShowWhenLocked(showLockOnPictorial)

            LogUtil.info(
                TAG, "checkShowLockOnPictorial " + "pendantMenuSwitch： " + showLockOnPictorial + "，pkg = " + pkg
            )

            return showLockOnPictorial
        }

        @JvmStatic
        fun getPendantMenuSwitch(): Boolean {
            val showWhenLocked = SpUtils.isShowWhenLocked()
            val hasLeHuaFunction: Boolean = SpUtils.isHasLeHuaFunction()
            LogUtil.info(
                TAG,
                "showWhenLocked :$showWhenLocked,hasLeHuaFunction :$hasLeHuaFunction ,pendantMenuSwitch :${pendantMenuSwitch}"
            )
            return pendantMenuSwitch && showWhenLocked
        }

        @JvmStatic
        val isDeskTop: Boolean
            get() {
                var isDesktop = false
                try {
                    val taskComponent: ComponentName? = TopActivityFetcher().fetchTopActivity().blockingGet()
                    if (taskComponent != null) {
                        val packageName = taskComponent.packageName
                        isDesktop = AppSwitchWhitelistManager.isInWhiteList(packageName)
                    }
                    LogUtil.info(TAG, "isDeskTop : $isDesktop")
                } catch (e: Exception) {
                    LogUtil.warn(TAG, "isDeskTop : $isDesktop")
                }
                return isDesktop
            }

        @JvmStatic
        val isOnPictorial: Boolean
            get() {
                LogUtil.info(TAG, "isOnPictorial  ------------ isLockOnPictorial: $isLockOnPictorial")
                return isLockOnPictorial
            }

        @JvmStatic
        fun onAppSwitch(show: Boolean, pkg: String?) {
            LogUtil.warn(TAG, "onAppSwitch: show = $show ,pkg=$pkg")
            val handler = appSwitchHandler
            if (handler != null) {
                if (show) {
                    handler.onSdkApiNotifyAppShow(pkg!!)
                } else {
                    handler.onSdkApiNotifyAppGone(pkg!!)
                }
            } else {
                LogUtil.warn(TAG, "onAppSwitch: ERROR appSwitchListener = null")
            }
        }

        @JvmStatic
        fun registerAppSwitch(context: Context) {
            LogUtil.info(TAG, "----------registerAppSwitch")
            if (appSwitchHandler == null) {
                appSwitchHandler = AppSwitchHandler(context)
            }
            appSwitchHandler!!.register()
        }

        /**
         * Overrides the cached flag until the next checkShowLockPictorial resets it.
         */
        fun setIsLockOnPictorial(isLockOnPictorialT: Boolean) {
            this.isLockOnPictorial = isLockOnPictorialT
        }

        /**
         * Clearing the field afterwards lets registerAppSwitch build a fresh handler with a new
         * subject.
         */
        fun unregiseter(context: Context) {
            val handler = appSwitchHandler
            handler?.unRegister(context)

            appSwitchHandler = null
        }
    }
}
