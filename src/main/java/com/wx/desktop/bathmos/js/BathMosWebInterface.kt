/*
 * Bridges a WebView page's JavaScript to native features. Methods marked @JavascriptInterface
 * either return simple values or answer later by calling a named JS function through jsApi.callJS.
 * The instance registers on the default EventBus when it is built and unregisters in onDestroy,
 * and onEvent turns bus events posted elsewhere into JS callbacks. In the other direction, many
 * page calls post EventActionBaen objects or send IPC requests through app.getIpcClient(). Most
 * entry points return a neutral value or do nothing when isJsEnabled is false. Slow queries run on
 * RxJava io schedulers, and their Disposables go to addDisposable.
 */
package com.wx.desktop.bathmos.js

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import common.core.log.util.LogUtil2
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.heytap.widget.desktop.diff.api.upgrade.IUpgradeProvider
import com.wx.desktop.api.log.ILogProvider
import com.wx.desktop.api.oaps.IOapsProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.api.pictorial.IPictorialProvider
import com.wx.desktop.api.pictorial.PictorialCallback
import com.wx.desktop.api.videoad.IMengbaoAdProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.api.web.IWebProvider
import com.wx.desktop.bathmos.BathWebInterface
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.cache.ResourceCacheManager
import com.wx.desktop.bathmos.observer.JsCaller
import com.wx.desktop.bathmos.ui.VideoPreviewActivity
import com.wx.desktop.bathmos.web.WebChromeListener
import com.wx.desktop.bathmos.web.WebPlusChromeClient
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.download.DownloadFailType
import com.wx.desktop.common.download.DownloadListener
import com.wx.desktop.common.download.NotifationHelper
import com.wx.desktop.common.downloadUtil.DownloadManager
import com.wx.desktop.common.ini.constant.SettingEventType
import com.wx.desktop.common.resupdate.ApkInstaller
import com.wx.desktop.common.resupdate.ResUpdateManager
import com.wx.desktop.common.resupdate.VersionData
import com.wx.desktop.common.shortcut.ShortcutTool
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.dialog.RoleTrialDialogManager
import com.wx.desktop.common.helper.PhoneDataHelper
import com.wx.desktop.common.util2.ApkInfoUtil
import com.wx.desktop.common.util2.BackgroundTaskUtil
import com.wx.desktop.common.util2.ChannelUtil
import com.misadex.androidutils.backToDesktop
import com.wx.desktop.common.util2.PermissionUtil
import com.wx.desktop.common.util2.PhoneCallManager
import com.wx.desktop.common.util2.RoleUtil
import com.wx.desktop.common.util2.ScreenTimeTracker
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.DeviceUtil
import com.wx.desktop.common.util.WallpaperResetUtil
import com.wx.desktop.common.web.WebActivity
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.api.WallpaperStateApi
import com.wx.desktop.core.app.AppManager
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.bean.TrialDialogParam
import com.wx.desktop.core.dialog.CommonDialog
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.ipc.api.AccountApiActor
import com.wx.desktop.core.ipc.api.AppApiActor
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.DisplayUtil
import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.utils.ImageUtil
import com.misadex.androidutils.ProcessUtil
import com.wx.desktop.core.utils.FileUtils
import com.wx.desktop.core.utils.PreferenceUtil
import com.wx.desktop.core.utils.SendEventHelper
import com.wx.desktop.core.utils.StringUtil
import com.wx.desktop.core.web.response.CommonWebResponse
import com.wx.desktop.core.web.response.ResultData
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The constructor arguments go straight to BathWebInterface. From there this class uses app,
 * jsApi, fragment, isJsEnabled, addDisposable and onDestroy.
 */
open class BathMosWebInterface (app: AppProvider, jsApi: JsCaller, fragment: WebPlusHost)
    : BathWebInterface(app, jsApi, fragment) {

    /**
     * showVideoAd stores the JS function name here. onEvent calls it on EVENT_ON_AD_FINISHED and
     * does nothing while it is still null. A later showVideoAd call replaces it, so only the
     * latest page callback is reached.
     */
    private var adFinishCallback: String? = null
    /**
     * This is the click counterpart of adFinishCallback, used for EVENT_ON_AD_CLICK with the same
     * null and replacement rules.
     */
    private var adClickCallback: String? = null
    /**
     * ARouter resolves the provider on first use, not at construction. Kotlin's default lazy is
     * synchronized, so JS bridge threads and the main thread share one instance.
     */
    private val wallpaperApi: IWallpaperApiProvider by lazy {
        ARouter.getInstance().navigation(IWallpaperApiProvider::class.java)
    }

    /**
     * This is resolved lazily like wallpaperApi. Only requestDismissKeyguard and isKeyguardLocked
     * use it.
     */
    private val pictorialProvider: IPictorialProvider by lazy {
        ARouter.getInstance().navigation(IPictorialProvider::class.java)
    }

    init {
        // This registration must be matched by the unregister in onDestroy. Otherwise the bus
        // keeps a reference to this object and keeps delivering events after the page is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // The object unregisters before the parent tears down, so no event reaches onEvent during
        // or after the base cleanup.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(actionBean: EventActionBaen?) {
        if (actionBean == null) {
            return
        }
        LogUtil2.info(TAG, "eventFlag ---------------- " + actionBean.eventFlag)
        if (TextUtils.equals("EVENT_NOTIFY_ROLE_TRIAL_CALLBACK", actionBean.eventFlag)) {
            try {
                // The cast throws if eventData is not a RoleTrialCbParam. The surrounding catch
                // logs that instead of letting it escape into the bus.
                val param = actionBean.eventData as RoleTrialCbParam
                // Gson serializes the whole RoleTrialCbParam, so the page gets it as one JSON
                // string argument.
                val cbParam = Gson().toJson(param)

                jsApi.callJS("onRoleTryFinishBack", cbParam)

            } catch (t: Throwable) {
                LogUtil2.error(TAG, "onEvent: EVENT_NOTIFY_ROLE_TRIAL_CALLBACK", t)
            }
        } else {
            if (actionBean.eventFlag == "open_or_close_pendant_action") {
                val isOpen = actionBean.jsonData as String
                LogUtil2.info(TAG, "eventFlag open_or_close_pendant_action_key-isOpen :  $isOpen")
                jsApi.callJS("isOpenPendantAction", isOpen)
            } else if (actionBean.eventFlag == "EVENT_ON_AD_FINISHED") {
                LogUtil2.info(
                    "BathMosWebInterface", "onEvent: Mengbao: ON_VIDEO_AD_FINISHED,"
                            + adFinishCallback + " data: " + actionBean.jsonData
                )
                // This is skipped when showVideoAd has not been called yet, because the callback
                // name is still null.
                adFinishCallback?.let {
                    jsApi.callJS(it, actionBean.jsonData)
                }
            } else if (actionBean.eventFlag == "EVENT_ON_AD_CLICK") {
                LogUtil2.info(
                    "BathMosWebInterface", "onEvent: Mengbao: ON_VIDEO_AD_FINISHED, "
                            + adClickCallback + " data: " + actionBean.jsonData
                )
                adClickCallback?.let {
                    jsApi.callJS(it, actionBean.jsonData)
                }
            } else if (actionBean.eventFlag == "notify_webView_ui_index_key") {
                // The index is parsed to an Int and sent back as its decimal text. For example,
                // "03" reaches goToUiIndexPage as "3", while non-numeric text throws
                // NumberFormatException here.
                val pageIndex = Integer.parseInt(actionBean.jsonData as String)
                jsApi.callJS("goToUiIndexPage", pageIndex.toString())
            } else if (actionBean.eventFlag == "account_logout") {
                LogUtil2.debug(TAG, "onEvent: logout reset openIdCode")
                // Logout is reported with an empty string as the only argument.
                jsApi.callJS("OnAcountChangeCallBack", "")
            } else if (actionBean.eventFlag == "destroyBathmos") {
                LogUtil2.info(TAG, "onEvent: DESTROY_BATHMOS")
                // This reuses the page-facing destroyBathmos, so its isJsEnabled check applies
                // here too. With JS disabled, the activity is not finished.
                destroyBathmos()
            } else if (actionBean.eventFlag == "EVENT_POST_WEBEXT_MESSAGE") {
                LogUtil2.info(TAG, "onEvent: EVENT_POST_MESSAGE, jsonData = " + actionBean.jsonData)
                jsApi.callJS("onWebviewMessage", actionBean.jsonData)
            } else if (actionBean.eventFlag == "EVENT_OPEN_PENDANT") {
                LogUtil2.info(TAG, "onEvent: EVENT_OPEN_PENDANT")
                // The int returned by openPendant is discarded. Without overlay permission,
                // openPendant posts open_system_over instead of opening the window.
                openPendant()
            }
            else when (actionBean.eventFlag) {
                "testUpdateCheck" -> {
                    LogUtil2.info(TAG, "test update check msg=")
                    // Only this branch takes the JS function name from eventData; jsonData is the
                    // argument. The other branches use fixed or stored names.
                    jsApi.callJS(actionBean.eventData as String, actionBean.jsonData)
                }
                "payResult" -> {
                    LogUtil2.info(TAG, "EVENT_PAY_RESULT pay result jsonData = " + actionBean.jsonData)
                    // Only non-null data reaches OnPayResult. A null payload is just logged.
                    if (null != actionBean.jsonData) {
                        jsApi.callJS("OnPayResult", actionBean.jsonData)
                    } else {
                        LogUtil2.warn(TAG, "onEvent: EVENT_PAY_RESULT jsonData=null")
                    }
                }
                "updateResFail" -> {
                    // jsonData is expected as three comma-separated fields. Field 2 names the JS
                    // function, and fields 0 and 1 are sent back swapped: for "a,b,cb" it calls
                    // cb("b,a"). Fewer than three fields throws ArrayIndexOutOfBoundsException.
                    val splitResult = actionBean.jsonData.split(",").toTypedArray()
                    LogUtil2.info(TAG, "update res fail callback h5:" + splitResult[2])
                    jsApi.callJS(
                        splitResult[2],
                        splitResult[1] + "," + splitResult[0]
                    )
                    LogUtil2.debug(TAG, "update res fail callback h5:" + splitResult[2])
                }
                "killBathmos" -> {
                    LogUtil2.debug(TAG, "kill bathmos msg")
                    // Unlike destroyBathmos, this finishes the activity without checking
                    // isJsEnabled.
                    val activity: Activity? = fragment.activity()
                    activity?.finish()
                }
                "updateresfinish" -> {
                    // This uses the same three-field layout as updateResFail but passes only field
                    // 0: for "a,b,cb" it calls cb("a").
                    val splitResult = actionBean.jsonData.split(",").toTypedArray()
                    LogUtil2.info(TAG, "update res finish callback h5:" + splitResult[2])
                    jsApi.callJS(
                        splitResult[2],
                        splitResult[0]
                    )
                }
                "wallpaerSettingSuccess" -> {
                    LogUtil2.debug(TAG, "设置壁纸成功回调")
                    // The page is told with an empty argument.
                    jsApi.callJS("setWallpaperSuccess", "")
                }
                "phoneCallSetting" -> {
                    LogUtil2.info(TAG, "来电秀设置通知==")
                    // jsonData is passed to phoneCallSettingResult unchanged. applyPhoneCall uses
                    // the same function with "<result>,".
                    jsApi.callJS("phoneCallSettingResult", actionBean.jsonData)
                }
                else -> Unit
            }
        }
    }

    @JavascriptInterface
    fun isNetworkConnected(): Boolean {
        if (!isJsEnabled) {
            return false
        }
        LogUtil2.info(TAG, "isNetworkConnected: called")
        return ContextUtil.getApp().getNetworkMonitor().isAvailable()
    }

    @JavascriptInterface
    fun settingEvent(eventID: Int) {
        if (!isJsEnabled) {
            return
        }
        val eventInfo = EventActionBaen()
        eventInfo.eventFlag = "ini_setting_event"
        eventInfo.eventData = SettingEventType.USE
        SendEventHelper.postEvent(eventInfo)
    }

    @JavascriptInterface
    fun getChangeRoleIndex(): Int = when {
        !isJsEnabled -> 0
        else -> SpUtils.getChangeRoleIndex()
    }

    @JavascriptInterface
    fun checkResDownload(roleID: Int): Boolean = when {
        !isJsEnabled -> false
        else -> VersionData.checkResDownload(roleID)
    }

    @JavascriptInterface
    fun exit() {
        AppManager.getInstance().finishTopActivity()
    }

    /**
     * @return app version code, brand, sdk version and display size as JSON
     */
    @JavascriptInterface
    fun getAppInfo(): String = when {
        !isJsEnabled -> ""
        else -> DeviceInfoUtil.getVersionCode(ContextUtil.getContext()).let { versionCode ->
            LogUtil2.info(TAG, "getAppInfo ---------------------- ")
            DeviceInfoUtil.getBrand().let { brand ->
                DeviceInfoUtil.getSdkVersion().let { sdkVersion ->
                    DisplayUtil.getScreenSize(ContextUtil.getContext()).let { displaySize ->
                        JSONObject().apply {
                            // A failing put is caught inside apply, so the keys already added are
                            // still returned. For example, a one-element size array leaves
                            // versionCode, brand, sdkVersion and displayX in the JSON.
                            try {
                                put("versionCode", versionCode)
                                put("brand", brand)
                                put("sdkVersion", sdkVersion)
                                put("displayX", displaySize[0])
                                put("displayY", displaySize[1])
                            } catch (e: Exception) {
                                LogUtil2.error(TAG, "getAppInfo", e)
                            }
                        }.toString().run {
                            LogUtil2.info(TAG, "getAppInfo ----------------------info: $this")
                            this
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun openWebProPage(url: String?): String {
        val act: FragmentActivity = fragment.activity() ?: return ""
        ARouter.getInstance().navigation(IWebProvider::class.java).openUrl(act, url)
        return GsonUtil.ObjectToString(
            CommonWebResponse.success(ResultData("1"))
        )
    }

    @JavascriptInterface
    fun addShortcut(param: String) {
        LogUtil2.info("BathMosWebInterface", "param:$param")
        if (TextUtils.isEmpty(param)) {
            return
        }
        val jsonObject = JSONObject(param)
        val id = jsonObject.optString("id")
        val label = jsonObject.optString("label")
        val icon = jsonObject.optString("icon")
        val uriString = jsonObject.optString("uriString")
        val callbackMethodName = jsonObject.optString("callbackMethodName")
        // optString returns an empty string for absent keys, so a missing field and an empty one
        // are treated alike.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(label) || TextUtils.isEmpty(icon) || TextUtils.isEmpty(uriString)) {
            LogUtil2.warn("BathMosWebInterface", "param is null")
            jsApi.callJS(callbackMethodName, "-1")
            return
        }
        ShortcutTool().addIconShortcut(
            id,
            fragment.activity() ?: ContextUtil.getContext(),
            Intent().apply { data = Uri.parse(uriString) },
            icon,
            label
        ) { code, msg ->
            jsApi.callJS(callbackMethodName, code.toString())
        }
    }

    @JavascriptInterface
    fun hasShortcut(id: String): Boolean {
        LogUtil2.info("BathMosWebInterface", "id: $id")
        // An empty id answers false without asking ShortcutTool.
        if (TextUtils.isEmpty(id)) {
            return false
        }
        return ShortcutTool().isShortcutPinned(id, ContextUtil.getContext())
    }

    @JavascriptInterface
    fun downloadAppStore(param: String): Boolean {
        if (!isJsEnabled) {
            return false
        }
        try {
            LogUtil2.info(TAG, "downloadAppStore:$param")
            val jsonObject = JSONObject(param)
            val cbProgress = jsonObject.getString("cbProgress")
            // The provider is looked up by route path, and the nullable cast turns a missing route
            // into the warning branch.
            val iOapsProvider = ARouter.getInstance().build("/oaps/download").navigation() as IOapsProvider?
            if (iOapsProvider == null) {
                LogUtil2.warn(TAG, "IOapsProvider impl is null")
            } else {
                // DownloadInfoObserver gets jsApi and the cbProgress name before reportInstall is
                // sent. The token from the page is passed along with the fixed ids as they stand.
                iOapsProvider.observeInstallStatus(DownloadInfoObserver(jsApi, cbProgress))
                iOapsProvider.reportInstall(
                    jsonObject.getString("token"),
                    ContextUtil.getContext().packageName, "111111", "999999"
                )
                if (!iOapsProvider.isAvailable(ContextUtil.getContext())) {
                    downloadApp(param)
                    return false
                }
            }
        } catch (e: JSONException) {
            LogUtil2.error(TAG, "downloadAppStore", e)
        }

        return true
    }

    @JavascriptInterface
    fun downloadApp(param: String) {
        if (!isJsEnabled) {
            return
        }
        try {
            LogUtil2.info(TAG, "downloadApp:$param")
            val context = ContextUtil.getContext()
            val jsonObject = JSONObject(param)
            val fileSize = jsonObject.getLong("fileSize")
            val cbProgress = jsonObject.getString("cbProgress")
            // Role id 0 is passed to the space check, so an out-of-space failure reaches
            // cbProgress as "-<type>,0".
            if (!checkDownloadSpace(0, fileSize, cbProgress)) {
                return
            }
            val url = jsonObject.getString("url")
            val md5 = jsonObject.getString("md5")
            val savePath = context.getExternalFilesDir("")!!.absolutePath + "/desktop.apk"
            // The empty first argument and -1 are passed to NotifationHelper as they stand.
            // ProgressDownloadCallback receives cbProgress and this instance.
            NotifationHelper().downloadResource(
                "", -1, "downloadapp", url, savePath, md5, fileSize,
                ProgressDownloadCallback(cbProgress, this)
            )
        } catch (e: JSONException) {
            LogUtil2.error(TAG, "downloadApp", e)
        }
    }

    @JavascriptInterface
    fun downloadAppByPkg(param: String): String {
        var result: String
        try {
            val jsonObject = JSONObject(param)
            val pkgName = jsonObject.getString("pkgName")
            val versionCode = jsonObject.getString("versionCode")
            val type = jsonObject.getString("type")
            val cbProgress = jsonObject.getString("cbProgress")
            val scene = jsonObject.getString("scene")
            val bean = EventActionBaen()
            bean.eventFlag = "bath_download_engine"
            bean.eventData = bundleOf(
                "pkgName" to pkgName,
                "type" to type,
                "versionCode" to versionCode,
                "cbProgress" to cbProgress,
                "scene" to scene,
            )
            // EventBus.post delivers to POSTING-mode subscribers before returning, so "0" means
            // the event was handed over, not that a download finished.
            EventBus.getDefault().post(bean)
            result = "0"
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "BathMosWebInterface downloadAppByPkg error $e")
            result = "downloadAppByPkg error $e"
        }
        return result
    }

    @JavascriptInterface
    fun destroyBathmos() {
        if (!isJsEnabled) {
            return
        }
        val activity: Activity? = fragment.activity()
        activity?.let {
            LogUtil2.info(TAG, "destroyBathmos-------------- finish Activity")
            it.finish()
        }
    }

    @JavascriptInterface
    fun openBrowser(url: String) {
        if (!isJsEnabled) {
            return
        }
        val activity = fragment.activity()
        activity?.let {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            it.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun openWebView(url: String, title: String) {
        if (!isJsEnabled) {
            return
        }
        val activity = fragment.activity()
        activity?.let {
            val intent = Intent(it, WebActivity::class.java)
            intent.putExtra("key_string", url)
            intent.putExtra("key_title", title)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun showVideoAd(onAdFinishCb: String, onAdClickCb: String) {
        adFinishCallback = onAdFinishCb
        adClickCallback = onAdClickCb
        IMengbaoAdProvider.getProvider().let {
            LogUtil2.info("BathMosWebInterface", "showVideoAd: Mengbao")
            it.showAd()
        }
    }

    @JavascriptInterface
    fun hasSilentInstallPermission(): Boolean {
        var hasPermission = false
        try {
            if (ContextUtil.getContext().packageManager
                    .checkPermission("android.permission.INSTALL_PACKAGES", ContextUtil.getContext().packageName)
                == PackageManager.PERMISSION_GRANTED
            ) {
                hasPermission = true
            }
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "BathMosWebInterface hasSilentInstallPermission error $e")
        }
        return hasPermission
    }

    @JavascriptInterface
    fun installApk() {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "installApk ---------------------- ")
        ApkInstaller.installApk(fragment.activity())
    }


    @JavascriptInterface
    fun useFunction(cbJsMethod: String, data: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "useFunction-------------- : $data")
        if (data.contains("isTryBack")) {
            LogUtil2.info(TAG, "useFunction: trial: restoreRole")
            // The numeric actor and action ids are passed as they stand, and the reply is only
            // logged.
            app.getIpcClient()
                .requestReactive(2, 17, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSuccess(t: String) {
                        LogUtil2.info(TAG, "useFunction $t")
                    }

                    override fun onError(e: Throwable) {
                        LogUtil2.error(TAG, "restoreRole: ", e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is handed to addDisposable as soon as it starts.
                        addDisposable(d)
                    }
                })
            return
        }
        useFunctionInternal(cbJsMethod, data)
    }

    /**
     * Applies a role choice in a fixed order. First the role or trial check, then the pendant
     * preferences and IPC switches, the pendant process, the wallpaper and the phone call. Last
     * come the page callback and the daily-plan IPC. roleID, lock, wallpaper and phone are read
     * before anything changes, so a missing one only logs a JSONException and cbJsMethod never
     * fires. With no activity it returns silently.
     */
    private fun useFunctionInternal(cbJsMethod: String, data: String) {
        val activity = fragment.activity() ?: return
        try {
            val jsonObject = JSONObject(data)
            val roleId = jsonObject.getInt("roleID")
            val isLock = jsonObject.getBoolean("lock")
            val isWallpaper = jsonObject.getBoolean("wallpaper")
            val isPhone = jsonObject.getBoolean("phone")
            // A trial skips RoleUtil.useRole. It only checks asynchronously whether the wallpaper
            // is running.
            if (jsonObject.optBoolean("isTry")) {
                checkWallpaperForTrial()
            } else {
                RoleUtil.useRole(roleId)
            }
            // Both flags default to true, so a payload without them keeps the pendant enabled and
            // shown.
            val pendant = jsonObject.optBoolean("pendant", true)
            val showPendant = jsonObject.optBoolean("showPendant", true)
            LogUtil2.info(TAG, "useFunctionInternal pendant: $pendant, showPendant: $showPendant")
            SpUtils.setPendantShow(showPendant)
            // pendant is stored inverted as the kill flag, so pendant=false sets kill=true.
            SpUtils.setPendantKill(!pendant)
            // The wallpaper switch is sent as Boolean.toString text. The pendant switch below gets
            // the same "true"/"false" form.
            app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, WallpaperApiActor.ACTION_SET_WP_SWITCH, isWallpaper.toString())
            app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, WallpaperApiActor.ACTION_SET_PENDANT_SWITCH, if (pendant) "true" else "false")
            val provider = IPendantApiProvider.getProvider()
            // With the pendant on and overlay permission granted, changeRole gets the reason
            // string only when the pendant process is not running. Without the permission, only an
            // already running pendant changes role. With the pendant off, a running pendant is
            // stopped.
            if (pendant) {
                if (Settings.canDrawOverlays(activity)) {
                    if (ProcessUtil.isPendantRunning(ContextUtil.getContext(), true)) {
                        provider.changeRole(activity, roleId)
                    } else {
                        provider.changeRole(activity, roleId, "BathMosWebInterface useFunctionInternal")
                    }
                } else if (ProcessUtil.isPendantRunning(ContextUtil.getContext(), true)) {
                    LogUtil2.info(TAG, "useFunctionInternal : 2 : wallpaper : $isWallpaper")
                    IPendantApiProvider.getProvider().changeRole(activity, roleId)
                }
            } else if (ProcessUtil.isPendantRunning(ContextUtil.getContext(), true)) {
                IPendantApiProvider.getProvider().stop("BathMosWebInterface useFunctionInternal")
            }
            // from=1 marks this caller; openWallpaper passes 2.
            checkOpenOrCloseWallpaper(isWallpaper, roleId, isLock, 1)
            // Phone-call setup needs both phone=true and a phoneParam key. Otherwise the stored
            // phone-call flag is cleared.
            if (isPhone && jsonObject.has("phoneParam")) {
                applyPhoneCall(jsonObject.getString("phoneParam"))
            } else {
                SpUtils.setPhoneCallExists(false)
            }
            // The page is called back with an empty argument once the steps have been issued. The
            // IPC requests and the applyPhoneCall io work may still be running.
            jsApi.callJS(cbJsMethod, "")
            LogUtil2.info(TAG, "useFunctionInternal 小窝一键入住")
            app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_UPDATE_DAILY_ROLE_CHANGE_PLAN_TS, "")
        } catch (e: JSONException) {
            LogUtil2.error(TAG, "useFunctionInternal", e)
        }
    }

    // During a trial, opens the wallpaper setting when the wallpaper is not running yet
    @SuppressLint("CheckResult")
    private fun checkWallpaperForTrial() {
        // The IPC reply is parsed by Gson into WallpaperStateResult. Both subscribe and observe
        // use io, so openWallpaperSetting is called off the main thread.
        app.getIpcClient()
            .requestReactive(3, 1, "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result: String ->
                if (!Gson().fromJson(result, WallpaperStateApi.WallpaperStateResult::class.java).isRunning) {
                    // Falls back to the application context when no activity is attached.
                    wallpaperApi.openWallpaperSetting(fragment.activity() ?: ContextUtil.getContext(), TAG)
                }
            }) { e: Throwable ->
                LogUtil2.error(TAG, "useFunction: ", e)
            }
    }

    /**
     * Opening is delegated by posting bath_set_wallpaper with roleId, isOpenLock and from. Closing
     * happens here only if the wallpaper is running, so isOpen=false with nothing running does
     * nothing.
     */
    private fun checkOpenOrCloseWallpaper(isOpen: Boolean, roleId: Int, isOpenLock: Boolean, from: Int) {
        if (isOpen) {
            val bean = EventActionBaen()
            bean.eventFlag = "bath_set_wallpaper"
            bean.eventData = bundleOf(
                "roleId" to roleId,
                "isOpenLock" to isOpenLock,
                "from" to from,
            )
            EventBus.getDefault().post(bean)
        } else if (wallpaperApi.isRunning()) {
            LogUtil2.warn(TAG, "checkOpenOrCloseWallpaper  close wallpaper ")
            // closeWallpaper checks isJsEnabled again, so with JS disabled a running wallpaper is
            // left as is.
            closeWallpaper()
        }
    }

    @JavascriptInterface
    fun openWallpaper() {
        openWallpaper(true)
    }

    @JavascriptInterface
    fun openWallpaper(isOpenLock: Boolean) {
        if (!isJsEnabled) {
            return
        }
        checkOpenOrCloseWallpaper(true, SpUtils.getRoleId(), isOpenLock, 2)
    }

    @JavascriptInterface
    fun closeWallpaper() {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "run: closeWallpaper")
        wallpaperApi.stopWallpaper()
        LogUtil2.info("BathMosWebInterface", "setBackWallPaper")
        WallpaperResetUtil.setBackWallPaper(ContextUtil.getContext())
    }

    @JavascriptInterface
    fun isWallpaperExits(): Boolean {
        if (!isJsEnabled) {
            return false
        }
        return wallpaperApi.isRunning()
    }

    @JavascriptInterface
    fun saveResInfo(json: String) {
        if (!isJsEnabled) {
            return
        }
        wallpaperApi.saveVideoInfo(json)
    }

    @JavascriptInterface
    fun uploadLog(param: String) {
        if (!isJsEnabled) {
            return
        }
        if (TextUtils.isEmpty(param)) {
            LogUtil2.warn("BathMosWebInterface", "uploadLog ---------传参数据为空取消上传日志 ")
            return
        }
        try {
            val `object` = JSONObject(param)
            var uuid = ""
            if (!`object`.isNull("uuID")) {
                uuid = `object`.getString("uuID")
            }
            var eorType = ""
            if (!`object`.isNull("logTitle")) {
                eorType = `object`.getString("logTitle")
            }
            if (eorType.length > 20) {
                eorType = eorType.substring(0, 20)
            }
            val logType = "${uuid}_$eorType"
            LogUtil2.info(TAG, "uploadLog ---------param : $param")
            ARouter.getInstance().build("/third/log_upload").navigation().let {
                (it as ILogProvider).reportUpload(logType)
            }
        } catch (e: Exception) {
            LogUtil2.error("BathMosWebInterface", "uploadLog", e)
        }
    }

    @JavascriptInterface
    fun reloadWebView() {
        if (!isJsEnabled) {
            return
        }
        DownloadManager.getInstance().setAllTaskPause()

        fragment.activity()?.let {
            val chromeListener: WebChromeListener? =
                (fragment.getWebView()?.webChromeClient as WebPlusChromeClient?)?.webChromeListener
            chromeListener?.onReloadRequested()
        }
    }

    @JavascriptInterface
    fun reload() {
        LogUtil2.info(TAG, "JavascriptInterface reload")
        fragment.activity()?.let {
            val chromeListener: WebChromeListener? =
                (fragment.getWebView()?.webChromeClient as WebPlusChromeClient?)?.webChromeListener
            chromeListener?.onReloadRequested()
        }
    }

    @JavascriptInterface
    fun refreshResInfo(json: String) {
        if (!isJsEnabled) {
            return
        }
        app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, -1, json)
    }

    @JavascriptInterface
    fun restartDownloadAll() {
        if (!isJsEnabled) {
            return
        }
        DownloadManager.getInstance().restartDownloadAll()
    }

    /**
     * @param sRoleID -2 retries the upgrade, -1 the app store download, 0 the app download,
     *        any other value the downloads of that role
     */
    @JavascriptInterface
    fun downloadRetry(sRoleID: String) {
        if (!isJsEnabled) {
            return
        }
        val roleID = Integer.parseInt(sRoleID)
        if (roleID == -2) {
            // -2 only triggers a new upgrade check; no existing downloader is restarted. A missing
            // route is skipped.
            val iUpgradeProvider = ARouter.getInstance().build("/diff/upgrade").navigation() as IUpgradeProvider?
            iUpgradeProvider?.let {
                it.checkUpgrade()
            }
            return
        }
        if (roleID == -1) {
            val iOapsProvider = ARouter.getInstance().navigation(IOapsProvider::class.java)
            iOapsProvider?.let {
                val pkgName = ContextUtil.getContext().packageName
                 // Reports the install again with an empty token and the same fixed ids used by
                 // downloadAppStore.
                 it.reportInstall("", pkgName, "111111", "999999")
            }
            return
        }
        if (roleID == 0) {
            // "downloadapp" is the task id that downloadApp registers.
            val downloader = DownloadManager.getInstance().getDownloader("downloadapp")
            if (downloader != null) {
                downloader.reStart()
            }
            return
        }

        // Every download key VersionData lists for the role is restarted if a downloader exists
        // for it. Keys without a downloader are skipped.
        val downloadUrlKeys: Array<String> = VersionData.getDownloadFileKey(roleID)
        for (aDownloadUrlKey in downloadUrlKeys) {
            val downloader = DownloadManager.getInstance().getDownloader(aDownloadUrlKey) ?: continue
            downloader.reStart()
        }
    }

    @JavascriptInterface
    fun getChannelID(): Int = when {
        !isJsEnabled -> 0
        else -> ChannelUtil.getChannelId()
    }

    @JavascriptInterface
    fun getCopyThemeFileStatus(): Int {
        if (!isJsEnabled) {
            return -1
        }
        return SpUtils.getCopyThemeFileStatus()
    }

    @JavascriptInterface
    fun getPhoneInfo(): String = when {
        !isJsEnabled -> ""
        else -> BackgroundTaskUtil.getInstance().getCommonParamJson(ContextUtil.getContext(), "obus").toString()
    }

    @JavascriptInterface
    fun getRoleID(): Int = when {
        !isJsEnabled -> 0
        else -> {
            // Returns the same stored role id that openWallpaper and openLockWallpaper use.
            val roleId = SpUtils.getRoleId()
            LogUtil2.info(TAG, "getRoleID() roleId")
            roleId
        }
    }

    @JavascriptInterface
    fun closePendant() {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "closePendant: 免打扰开关设置开启")
        SpUtils.setPendantShow(false)
        app.getIpcClient().requestAsync(
            IpcActors.ACTOR_ID_WALLPAPER_API,
            WallpaperApiActor.ACTION_SET_PENDANT_SWITCH,
            "false"
        )
        val api = IPendantApiProvider.getProvider()

        api.openDoNotDisturb(ContextUtil.getContext())
    }

    @JavascriptInterface
    fun closeTrialDialog() {
        LogUtil2.info(TAG, "closeTrialDialog ")
        // There is no isJsEnabled check.
        RoleTrialDialogManager.dismissTrialDialog()
    }

    @JavascriptInterface
    fun clearRoleTrialInfo() {
        LogUtil2.info(TAG, "clearRoleTrialInfo() called")
        // The numeric actor and action ids are passed as they stand, and nothing goes back to the
        // page.
        app.getIpcClient().requestAsync(2, 18, "")
    }

    @JavascriptInterface
    fun getDownloadAppProgress(isOurs: Boolean): Int = when {
        !isJsEnabled -> -1
        else -> {
            when {
                isOurs -> {
                    val downloader = DownloadManager.getInstance().getDownloader("downloadapp")
                    when {
                        downloader != null -> downloader.getProgress()
                        else -> 0
                    }
                }
                else -> 0
            }
        }
    }

    @JavascriptInterface
    fun getDownloadProgress(sRoleID: String): Int {
        if (!isJsEnabled) {
            return -1
        }
        val sDownloadIDs: Array<String> = VersionData.getDownloadFileKey(Integer.parseInt(sRoleID))
        var count = 0
        var totalProgress = 0
        for (downloadID in sDownloadIDs) {
            val downloader = DownloadManager.getInstance().getDownloader(downloadID)
            if (downloader != null) {
                totalProgress += downloader.getProgress()
                count++
            }
        }
        return if (count > 0) totalProgress / count else totalProgress
    }

    @JavascriptInterface
    fun openPendant(): Int {
        LogUtil2.info(TAG, "BathMosWebInterface openPendant")
        if (!Settings.canDrawOverlays(ContextUtil.getContext())) {
            val bean = EventActionBaen().apply {
                eventFlag = "open_system_over"
            }
            EventBus.getDefault().post(bean)
            return 1
        }
        val isShow = ProcessUtil.isPendantRunning(ContextUtil.getContext(), true)
        val api = IPendantApiProvider.getProvider()
        api.openFloatWindows(ContextUtil.getContext(), "BathMosWebInterface openPendant running $isShow", true, true)
        return 1
    }

    @JavascriptInterface
    fun h5LoadFailed(code: Int, errorInfo: String) {
        if (!isJsEnabled) {
            return
        }
        ThreadPools.getMainThreadExecutor().execute {
            LogUtil2.info(TAG, "BathMosWebInterface h5LoadFailed $code, msg $errorInfo")
            val bean = EventActionBaen().apply {
                eventFlag = "h5_fail"
                eventData = bundleOf(
                    "type" to 15,
                    "code" to code,
                    "msg" to errorInfo,
                )
            }
            EventBus.getDefault().post(bean)
        }
    }

    @JavascriptInterface
    fun h5LoadFailed(code: Int) {
        if (!isJsEnabled) {
            return
        }
        h5LoadFailed(code, "h5 fail")
    }

    @JavascriptInterface
    fun h5LoadFailed() {
        if (!isJsEnabled) {
            return
        }
        h5LoadFailed(15, "h5 fail")
    }

    @JavascriptInterface
    fun h5LoadFinish() {
        if (!isJsEnabled) {
            return
        }
        val bean = EventActionBaen()
        bean.eventFlag = "h5_load_finish"
        EventBus.getDefault().post(bean)
    }

    @JavascriptInterface
    fun backDesktopAndDestroy() {
        if (!isJsEnabled) {
            return
        }
        val bean = EventActionBaen()
        bean.eventFlag = "h5_back_finish"
        EventBus.getDefault().post(bean)
    }

    @JavascriptInterface
    fun setSenseValueByH5(senseValue: Int) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.warn(TAG, "setSenseValueByH5 senseValue :$senseValue")
    }

    @JavascriptInterface
    fun showForbiddenPhoneDialog() {
        val activity: FragmentActivity = fragment.activity() ?: return
        CommonDialog.Builder(activity)
            .setTitle(R.string.hint)
            .setMessage(R.string.sys_not_supported)
            .setPositiveButton(
                activity.getString(android.R.string.ok)
            ) { dialog, _ ->
                dialog.dismiss()
                LogUtil2.info(TAG, "showForbiddenPhoneDialog  0723后非acme手机禁止使用 finish")
                activity.finish()
            }
            .create()
            .show()
    }

    @JavascriptInterface
    fun downloadRes(param: String) {
        if (!isJsEnabled) {
            return
        }
        try {
            LogUtil2.info(TAG, "downloadRes:$param")
            val jsonObject = JSONObject(param)
            val fileSize1 = jsonObject.getLong("fileSize1")
            val fileSize2 = jsonObject.getLong("fileSize2")
            var cbProgress = ""
            if (jsonObject.has("cbProgress")) {
                cbProgress = jsonObject.getString("cbProgress")
            }
            // The value is discarded, but a missing or non-boolean isShowDialog still throws here
            // and aborts the request.
            jsonObject.getBoolean("isShowDialog")
            val roleId = jsonObject.getInt("roleID")
            if (!checkDownloadSpace(roleId, fileSize1 + fileSize2, cbProgress)) {
                return
            }
            val url = jsonObject.getString("url")
            val md5 = jsonObject.getString("md5")
            val version = jsonObject.getInt("version")
            val isFirstRes = jsonObject.getBoolean("isFirstRes")
            ResUpdateManager.download(
                jsonObject.getString("roleName"), roleId, isFirstRes, url, md5, version,
                "${jsonObject.getString("cbFinish")},${if (isFirstRes) 1 else 2},$cbProgress",
                IndexedProgressCallback(cbProgress, this, roleId),
                fileSize1, fileSize2
            )
        } catch (e: Exception) {
            LogUtil2.error(TAG, "downloadRes", e)
        }
    }

    @JavascriptInterface
    fun downloadUpdateRes(param: String) {
        if (!isJsEnabled) {
            return
        }
        try {
            LogUtil2.info(TAG, "downloadUpdateRes:$param")
            val jsonObject = JSONObject(param)
            val fileSize1 = jsonObject.getLong("fileSize1")
            val fileSize2 = jsonObject.getLong("fileSize2")

            jsonObject.getBoolean("isShowDialog")
            val roleId = jsonObject.getInt("roleID")

            var cbProgress = ""
            if (jsonObject.has("cbProgress")) {
                cbProgress = jsonObject.getString("cbProgress")
            }
            if (!checkDownloadSpace(roleId, fileSize1 + fileSize2, cbProgress)) {
                return
            }
            val url1 = jsonObject.getString("url1")
            val md51 = jsonObject.getString("md51")
            val version1 = jsonObject.getInt("version1")
            val url2 = jsonObject.getString("url2")
            val md52 = jsonObject.getString("md52")
            val version2 = jsonObject.getInt("version2")
            val roleName = jsonObject.getString("roleName")
            // The middle field is 2 when url1 is empty, otherwise 1. For example, url1="" gives
            // "onDone,2,onProg".
            val fileFinishCode = if (StringUtil.isEmpty(url1)) 2 else 1
            val cbFinish = jsonObject.getString("cbFinish")
            ResUpdateManager.downloadUpdate(
                roleName, roleId,
                url1, md51, version1, url2, md52, version2,
                "$cbFinish,$fileFinishCode,$cbProgress",
                IndexedProgressCallback(cbProgress, this, roleId),
                fileSize1, fileSize2
            )
        } catch (e: Exception) {
            LogUtil2.error(TAG, "downloadUpdateRes", e)
        }
    }

    @JavascriptInterface
    fun downloadUpdateResList(param: String) {
        if (!isJsEnabled) {
            return
        }
        try {
            LogUtil2.info(TAG, "downloadUpdateResList:$param")
            val jsonObject = JSONObject(param)
            val totalSize = jsonObject.getLong("totalSize")
            val roleId = jsonObject.getInt("roleID")
            val cbProgress = if (jsonObject.has("cbProgress")) {
                jsonObject.getString("cbProgress")
            } else {
                ""
            }
            var cbFileProgress = ""
            if (jsonObject.has("cbFileProgress")) {
                cbFileProgress = jsonObject.getString("cbFileProgress")
            }
            if (!checkDownloadSpace(roleId, totalSize, cbProgress)) {
                return
            }
            val downloadResList = jsonObject.getJSONArray("downloadResList")
            val cbFinish = jsonObject.getString("cbFinish")
            ResUpdateManager.downloadRes(
                downloadResList.toString(), cbFinish, cbProgress,
                ZipDownloadCallback(cbProgress, this, roleId, Ref.ObjectRef<String>().apply { element = cbFileProgress })
            )
        } catch (e: Exception) {
            LogUtil2.error(TAG, "downloadUpdateResList", e)
        }
    }

    @JavascriptInterface
    fun saveTrialInfo(json: String) {
        LogUtil2.info(TAG, "trial:saveTrialInfo: $json")
        val act: FragmentActivity? = fragment.activity()
        if (act == null) {
            LogUtil2.warn(TAG, "saveTrialInfo: no act ??")
            return
        }
        startRoleTrial(json)
    }

    private fun startRoleTrial(json: String) {
        // The IPC call fails with a TimeoutException after 3 seconds without a reply, and the
        // error lambda logs it. Success is only logged, and nothing goes back to the page.
        val d = ContextUtil.getApp().getIpcClient()
            .requestReactive(2, -3, json)
            .timeout(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                LogUtil2.info(TAG, "trial:startRoleTrail: done")
            }) { e: Throwable ->
                LogUtil2.error(TAG, "trial:startRoleTrail", e)
            }
        addDisposable(d)
    }

    @JavascriptInterface
    fun openRoleTryFinishWnd(wndParam: String) {
        val activity: FragmentActivity = fragment.activity() ?: return
        LogUtil2.info(TAG, "trial openRoleTryFinishWnd")
        try {
            val param = Gson().fromJson(wndParam, TrialDialogParam::class.java)
            RoleTrialDialogManager.showRoleTrialDialogBySavedTrialInfo(param, activity)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "openRoleTryFinishWnd: ", e)
        }
    }

    @JavascriptInterface
    fun getVersionCode(pkg: String): String {
        val code = DeviceInfoUtil.getVersionCodeByPackage(ContextUtil.getContext(), pkg)
        var json = ""
        val response = CommonWebResponse.success(ResultData("$code"))
        try {
            json = GsonUtil.ObjectToString(response)
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "BathMosWebInterface getVersionCode error $e")
        }
        return json
    }

    @JavascriptInterface
    fun isInstalledIpspace(): Boolean {
        val packageManager: PackageManager = ContextUtil.getContext().packageManager
        return ApkInfoUtil.isPackageInstalled(packageManager, "com.oplus.ipspace")
    }

    @JavascriptInterface
    fun clearCache() {
        ResourceCacheManager.getInstance().clearCache()
    }

    @JavascriptInterface
    fun getVersionData(roleID: Int): String {
        if (!isJsEnabled) {
            return ""
        }
        try {
            val versionJson = JSONObject()
            versionJson.put("packageName", ContextUtil.getContext().packageName)
            versionJson.put("ipspaceVersion", "20350")
            versionJson.put("ipspaceName", "2.3.5")
            versionJson.put("appVersion", DeviceInfoUtil.getVersionCode(ContextUtil.getContext()))
            versionJson.put(
                "zerothVersion",
                if (roleID == 0) 0 else VersionData.getZerothVersion(roleID)
            )
            versionJson.put(
                "firstVersion",
                if (roleID == 0) 0 else VersionData.getFirstVersion(roleID)
            )
            versionJson.put(
                "secondVersion",
                if (roleID == 0) 0 else VersionData.getSecondVersion(roleID)
            )
            val versionJsonStr = versionJson.toString()
            LogUtil2.info(TAG, "getVersionData is $versionJsonStr")
            return versionJsonStr
        } catch (e: JSONException) {
            LogUtil2.error(TAG, "getVersionData ", e)
            return ""
        }
    }

    @JavascriptInterface
    fun killPendant() {
        if (!isJsEnabled) {
            return
        }
        SpUtils.setPendantKill(true)
        IPendantApiProvider.getProvider().stop("BathMosWebInterface killPendant")
    }

    @JavascriptInterface
    fun isPendantExits(): Boolean {
        if (!isJsEnabled) {
            return false
        }
        val isShow = ProcessUtil.isPendantRunning(ContextUtil.getContext(), true)
        LogUtil2.info(TAG, "isPendantExits-------------- isShow: $isShow")
        return isShow
    }

    @JavascriptInterface
    fun isPendantShow(): Boolean {
        if (!isJsEnabled) {
            return false
        }
        val api = IPendantApiProvider.getProvider()
        val isShow = api.isPendantVisible()
        LogUtil2.info(TAG, "isPendantShow-------------- isShow: $isShow")
        return isShow
    }

    /**
     * @param roleIDs comma separated role ids whose resources are cleared
     * @param cbFinish js method called when done
     */
    @JavascriptInterface
    fun clearRoleRes(roleIDs: String, cbFinish: String) {
        if (!isJsEnabled) {
            return
        }
        if (StringUtil.isEmpty(roleIDs)) {
            return
        }
        // Clearing and the callback run on the background executor, so cbFinish fires only after
        // every id is cleared. A non-numeric id throws inside the task, and cbFinish is then not
        // called.
        ThreadPools.getBackgroundExecutor().execute {
            val roleIDStrs: Array<String> = roleIDs.split(",").toTypedArray()
            for (roleIDStr in roleIDStrs) {
                ResUpdateManager.clearRes(Integer.parseInt(roleIDStr))
            }
            jsApi.callJS(cbFinish, "")
        }
    }

    @JavascriptInterface
    fun excuteEvent(eventType: String, params: String) {
        val bean = EventActionBaen()
        bean.jsonData = params
        bean.eventFlag = eventType
        SendEventHelper.postEvent(bean)
    }

    @JavascriptInterface
    fun setShowWhenLocked(isShow: Boolean) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "setShowWhenLocked --------- :$isShow")
        SpUtils.setShowWhenLocked(isShow)
        if (isShow) {
            SpUtils.setHideLeHuaCodTime(0L)
        }
    }

    @JavascriptInterface
    fun cameraPermissionCheck(): Boolean {
        if (!isJsEnabled) {
            return false
        }

        val activity: Activity? = fragment.activity()
        return PermissionUtil.checkStoragePermission(activity)
    }

    /**
     * @return today's phone usage data as JSON
     */
    @JavascriptInterface
    fun getUsePhoneData(): String = when {
        !isJsEnabled -> ""
        else -> {
            PhoneDataHelper().reportPhoneInfo()
            ScreenTimeTracker.getInstance().curScreenData.run {
                JSONObject().apply {
                    try {
                        put("phoneCount", today_user_present)
                        put("phoneTime", today_use_time / 60)
                        put("phoneMaxTime", now_use_time / 60)
                        put("footCount", 0)
                        put("footLength", 0)
                        put("footCalorie", 0)
                    } catch (e: Exception) {
                        LogUtil2.error(TAG, "getUsePhoneData", e)
                    }
                }.toString().run {
                    LogUtil2.info(TAG, "getUsePhoneData ---------- jsonObject :$this")
                    this
                }
            }
        }
    }

    /**
     * @param switchStr comma separated switch keys
     */
    @JavascriptInterface
    fun getPhoneDataSwitch(switchStr: String): String {
        LogUtil2.info(TAG, "getPhoneDataSwitch ---------switchStr :$switchStr")
        if (!isJsEnabled) {
            return ""
        }
        val json = JSONObject()
        try {
            if (!TextUtils.isEmpty(switchStr)) {
                val switches: Array<String> = switchStr.split(",").toTypedArray()
                if (switches.isNotEmpty()) {
                    for (switchName in switches) {
                        json.put(switchName, if (SpUtils.isSwitchOn(switchName)) 1 else 0)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "getPhoneDataSwitch : ${e.message}")
        }
        val result = json.toString()
        LogUtil2.info(TAG, "getPhoneDataSwitch ---------getPhoneDataSwitch :$result")
        return result
    }

    @JavascriptInterface
    fun setPhoneDataSwitch(switchName: String, isOpen: Boolean) {
        if (!isJsEnabled) {
            return
        }
        PreferenceUtil.putBoolean(switchName, isOpen)
        LogUtil2.info(TAG, "setPresentSwitch--switchName : $switchName , isOpen : $isOpen")
    }

    @JavascriptInterface
    fun getLeHuaLockedSwitch(): Boolean = when {
        !isJsEnabled -> false
        else -> {
            SpUtils.getHideLeHuaCodTime().takeIf {
                it > 0 && System.currentTimeMillis() > it
            }?.apply { SpUtils.setShowWhenLocked(true) }
            SpUtils.isShowWhenLocked().also {
                LogUtil2.info(TAG, "getLeHuaLockedSwitch --------- lockedSwitch :$it")
            }
        }
    }

    @JavascriptInterface
    fun getStausBarHeight(): Int {
        return DisplayUtil.getStatusBarHeight(ContextUtil.getContext())
    }

    /**
     * @return total memory in GB
     */
    @JavascriptInterface
    fun getPhoneMemory(): Int = when {
        !isJsEnabled -> 0
        else -> {
            val pureMemory = DeviceInfoUtil.getTotalMemory(ContextUtil.getContext())
            ceil((pureMemory / 1024 / 1024 / 1024f).toDouble()).toInt()
        }
    }

    /**
     * @return names of the wallpaper video files of the role, comma separated
     */
    @JavascriptInterface
    fun getWallpaperFileName(roleID: Int): String {
        val path = ContextUtil.getContext().getExternalFilesDir(null)!!.absolutePath + "/" + roleID + "/wallpaper/video/"
        val files: Array<File>? = File(path).listFiles()

        val stringBuilder = StringBuilder()

        if (files != null) {
            for (i in files.indices) {
                stringBuilder.append(files[i].name)

                if (i < files.size - 1) {
                    stringBuilder.append(",")
                }
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Adds 10% headroom to the byte size, converts it to MB and rounds, then compares the result
     * with DeviceUtil's free size. A request of 100 MiB needs 110; with 100 free it fails and
     * calls progressMethod with "-<MEMORY_NOT_ENOUGH_FAIL value>,<roleId>". An empty
     * progressMethod fails silently.
     */
    private fun checkDownloadSpace(roleId: Int, needSizeByte: Long, progressMethod: String): Boolean {
        val spaceSizeM: Long = DeviceUtil.getSdAvailableSize(ContextUtil.getContext())
        val needSizeM: Int = (needSizeByte * 1.1 / 1024 / 1024).roundToInt()
        LogUtil2.info(TAG, "checkDownload allSizeM : $needSizeM , freeSize : ${spaceSizeM}M allSizeM > freeSize : ${needSizeM > spaceSizeM}")
        if (needSizeM > spaceSizeM) {
            if (!StringUtil.isEmpty(progressMethod)) {
                jsApi.callJS(progressMethod, "-" + DownloadFailType.MEMORY_NOT_ENOUGH_FAIL.value + "," + roleId)
            }
            return false
        }
        return true
    }

    /**
     * Always calls the fixed downloadProgress function with JSON holding id and process.
     * getImgAndSaveTopDCIM sends 200 on success and -1 on failure through it.
     */
    private fun notifyDownloadProgress(id: String, progress: Int) {
        val map: MutableMap<String, Any> = ArrayMap()
        map["id"] = id
        map["process"] = progress
        jsApi.callJS("downloadProgress", GsonUtil.ObjectToString(map))
    }

    @RequiresApi(api = 26)
    fun getImgAndSaveTopDCIM(fileName: String, downloadPath: String, cbJsMethod: String) {
        try {
            val savePath = ContextUtil.getContext().filesDir.absolutePath + "/" + fileName
            LogUtil2.info(TAG, "getImgAndSaveTopDCIM savePath : $savePath imgPath: $downloadPath")
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(downloadPath)) {
                return
            }
            if (!isInsideDir(ContextUtil.getContext().filesDir, fileName)) {
                LogUtil2.warn(TAG, "getImgAndSaveTopDCIM: path outside files dir")
                return
            }
            val downloader = DownloadManager.getInstance().getDownloader(fileName)
            // A living downloader in state 1 for the same name makes the call return without
            // starting a second download.
            if (downloader != null && downloader.isLiving() && downloader.getState() == 1) {
                LogUtil2.info(TAG, "getImgAndSaveTopDCIM fileName DOWNLOADER_STATE_DOWNLOADING")
                return
            }
            NotifationHelper().downloadResource(
                fileName, -1, fileName, downloadPath, savePath, "", 0L,
                object : DownloadListener {
                    override fun onProgress(id: String, progress: Int) {
                        notifyDownloadProgress(id, progress)
                    }

                    override fun onSuccess(id: String) {
                        notifyDownloadProgress(id, 200)
                        val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                                "/互动桌面海报/" + fileName + ".png"
                        // Any image already at the DCIM path built from fileName is deleted before
                        // the gallery save.
                        com.misadex.androidutils.FileUtils.deleteImage(ContextUtil.getContext(), dcimPath)
                        FileUtils.saveImageToGallery(
                            ContextUtil.getContext(), savePath, fileName,
                            ImageSaveCallback(this@BathMosWebInterface, cbJsMethod, fileName)
                        )
                    }

                    override fun onFailure(id: String, downloadFailType: DownloadFailType) {
                        notifyDownloadProgress(id, -1)
                    }
                })
        } catch (e: Exception) {
            LogUtil2.error(TAG, "getImgAndSaveTopDCIM", e)
        }
    }

    @JavascriptInterface
    fun copyPicToCameraDir(data: String, cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "-------------- copyPicToCameraDir data : $data")
        try {
            val jsonObject = JSONObject(data)
            val fileName = jsonObject.getString("fileName")
            val downloadPath = jsonObject.getString("downloadPath")
            getImgAndSaveTopDCIM(fileName, downloadPath, cbJsMethod)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "copyPicToCameraDir", e)
        }
    }

    @JavascriptInterface
    fun saveChangeRoleData(data: String, index: Int) {
        if (!isJsEnabled) {
            return
        }

        SpUtils.setChangeRole(data)
        SpUtils.setChangeRoleIndex(index)
    }

    @JavascriptInterface
    fun saveOrUpdateRoleNames(info: String) {
        if (TextUtils.isEmpty(info)) {
            LogUtil2.warn(TAG, "saveOrUpdateRoleNames: name info is empty")
            return
        }
        LogUtil2.info(TAG, "saveOrUpdateRoleNames $info")
        ThreadPools.getBackgroundExecutor().execute {
            ContextUtil.getApp().getRoleManager().saveOrUpdateRoleNamesInfo(info)
        }
    }

    @JavascriptInterface
    fun h5Track(jsonParam: String) {
        TrackHelper.getInstance().trackRecord(jsonParam)
    }

    @JavascriptInterface
    fun newRoleImage(type: Int, value: Int, groupID: Int) {
        if (!isJsEnabled) {
            return
        }
        EventActionBaen().apply {
            eventFlag = "newRoleImage"
            jsonData = "$type,$value,$groupID"
            LogUtil2.info(TAG, "newRoleImage:$jsonData")
        }.also {
            SendEventHelper.sendProgressEvent(ContextUtil.getContext(), it)
        }
    }

    @JavascriptInterface
    fun isUseColorEngine(): Boolean {
        return IDiffProvider.get().isUseColorEngine()
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
    @JavascriptInterface
    fun isSupportWallpaperLock(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @JavascriptInterface
    fun getWallpaperPlayVideos(accountID: Long, roleID: Int): String = SpUtils.getWallpaperPlayVideo(accountID, roleID)

    @JavascriptInterface
    fun trackCheck(key: String): Boolean {
        return TrackParamUtil.isTrackOnDay(key, 1)
    }

    @JavascriptInterface
    fun updateDailyRoleChangeInfo(info: String) {
        // Runs on the background executor, so the JS call returns at once.
        ThreadPools.getBackgroundExecutor().execute {
            ContextUtil.getApp().getRoleManager().updateDailyRoleChangeInfo(info)
        }
    }

    @JavascriptInterface
    fun playWallpaperVideo(sParam: String) {
        if (!isJsEnabled) {
            return
        }
        val activity = fragment.activity() ?: return
        try {
            val jsonObject = JSONObject(sParam)
            val videoPath = jsonObject.getString("videoPath")
            val roleID = jsonObject.getInt("roleID")
            val cbJsMethod = jsonObject.getString("cbJsMethod")
            val sceneID = jsonObject.getInt("sceneID")
            var playVideoType = 0

            if (jsonObject.has("playVideoType")) {
                playVideoType = jsonObject.getInt("playVideoType")
            }

            if (roleID <= 0) {
                LogUtil2.warn("BathMosWebInterface", "playWallpaperVideo: roleID <= 0")
                reportWallpaperError("playWallpaperVideo roleId 0")
                return
            }

            // The Disposable covers only the lock-state query. The result observer below is tied
            // to the activity as its lifecycle owner.
            addDisposable(
                Single.create<Boolean> { emitter ->
                    try {
                        emitter.onSuccess(
                            wallpaperApi.isLockWallpaperOpen(
                                ContextUtil.getContext()
                            )
                        )
                    } catch (t: Throwable) {
                        emitter.onError(t)
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { lockscreenEnabled ->
                            LogUtil2.info(
                                TAG,
                                "playWallpaperVideo success: $lockscreenEnabled"
                            )

                            VideoPreviewActivity.createIntent(
                                activity,
                                playVideoType,
                                videoPath,
                                roleID,
                                lockscreenEnabled
                            ).apply {
                                fragment.startActivityForResult(this)
                                    .observe(
                                        activity
                                    ) { result: ActivityResult ->
                                        jsApi.callJS(cbJsMethod)

                                        if (result.resultCode == Activity.RESULT_OK) {
                                            val data = result.data

                                            // Only an OK result whose data has IS_TO_DESKTOP set
                                            // sends the user to the desktop, then starts a
                                            // wallpaper preview for the role and scene.
                                            if (data != null && data.getBooleanExtra("IS_TO_DESKTOP", false)) {
                                                LogUtil2.info(
                                                    TAG,
                                                    "VideoPreview:onActivityResult: isBackToDesktop"
                                                )
                                                backToDesktop(activity)
                                                wallpaperApi.previewWallpaper(
                                                    activity,
                                                    roleID,
                                                    sceneID,
                                                    7
                                                )
                                            }
                                        }
                                    }
                            }
                        }
                    ) { t: Throwable ->
                        LogUtil2.error(
                            TAG,
                            "onError: showVideoPreview ",
                            t
                        )
                    }
            )
        } catch (e: Exception) {
            LogUtil2.warn(TAG, e.message)
        }
    }

    @JavascriptInterface
    fun backDesktop() {
        if (!isJsEnabled) {
            return
        }
        val activity = fragment.activity()
        activity?.let { backToDesktop(it) }
    }

    @JavascriptInterface
    fun closeLockWallpaper(): Boolean = if (!isJsEnabled) {
        false
    } else {
        wallpaperApi.closeLockWallpaper(ContextUtil.getContext())
    }

    @JavascriptInterface
    fun openLockWallpaper(): Boolean {
        if(!isJsEnabled) {
            return false
        }

        val roleID = SpUtils.getRoleId()

        if (roleID <= 0) {
            LogUtil2.warn("BathMosWebInterface", "openLockWallpaper: $roleID")
            reportWallpaperError("openLockWallpaper roleId 0")
            return false
        }

        return wallpaperApi.openLockWallpaper(ContextUtil.getContext(), roleID, 6)
    }

    @JavascriptInterface
    fun isLockWallpaperExits(): Boolean = if (!isJsEnabled) {
        false
    } else {
        val isExits: Boolean = wallpaperApi.isLockWallpaperOpen(
            ContextUtil.getContext()
        )

        LogUtil2.info(TAG, "BathMosWebInterface, isLockWallpaperExits is $isExits")
        isExits
    }

    @JavascriptInterface
    fun requestDismissKeyguard() {
        val activity = fragment.activity()
        if(activity == null) {
            return
        }

        if (pictorialProvider.isSupported(activity)) {
            LogUtil2.info("BathMosWebInterface", "requestDismissKeyguard  isKeyguardLocked is true")
            ThreadPools.getMainThreadExecutor().execute {
                pictorialProvider.showPictorial(activity, object : PictorialCallback {
                    override fun onOpen() {
                        LogUtil2.info("BathMosWebInterface", "requestDismissKeyguard  onDismissSucceeded ")
                        jsApi.callJS("requestDismissKeyguardResult", "true")
                    }

                    override fun onClose() {
                        LogUtil2.info("BathMosWebInterface", "requestDismissKeyguard  onDismissFailed ")
                        jsApi.callJS("requestDismissKeyguardResult", "false")
                    }
                })
            }
        } else {
            LogUtil2.info("BathMosWebInterface", "requestDismissKeyguard  isKeyguardLocked is false")
            jsApi.callJS("requestDismissKeyguardResult", "true ")
        }
    }

    @JavascriptInterface
    fun isKeyguardLocked() {
        addDisposable(
            Single.create<Boolean> { emitter ->
                emitter.onSuccess(
                    pictorialProvider.isSupported(
                        ContextUtil.getContext()
                    )
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isKeyguardLocked: Boolean? ->
                    LogUtil2.info(
                        TAG,
                        "isKeyguardLocked success: $isKeyguardLocked "
                    )
                    jsApi.callJS(
                        "isKeyguardLockedResult",
                        isKeyguardLocked.toString()
                    )
                }
                ) { throwable: Throwable? ->
                    jsApi.callJS("isKeyguardLockedResult", "true")
                }
        )
    }

    @JavascriptInterface
    fun isPhoneCallExits(cbJs: String) {
        if (!isJsEnabled) {
            return
        }
        val dispose = Single.create<Boolean> { emitter ->
            emitter.onSuccess(!StringUtil.isEmpty(PhoneCallManager.getInstance().getPhoneCallVideo(ContextUtil.getContext())))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Boolean? ->
                LogUtil2.info(TAG, "isPhoneCallExits success: $result")
                jsApi.callJS(cbJs, if (result!!) "1" else "")
            }) { e: Throwable ->
                LogUtil2.error(TAG, e)
                jsApi.callJS(cbJs, "")
            }
        addDisposable(dispose)
    }

    @JavascriptInterface
    fun isPhoneCallPermissionOpen(cbJs: String) {
        if (!isJsEnabled) {
            return
        }
        val disposable = Single.create<Boolean> { emitter ->
            emitter.onSuccess(PhoneCallManager.getInstance().hasPermission(ContextUtil.getContext()))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Boolean? ->
                LogUtil2.info(TAG, "isPhoneCallPermissionOpen success: $result")
                jsApi.callJS(cbJs, if (result!!) "1" else "")
            }) { e: Throwable ->
                LogUtil2.error(TAG, e)
                jsApi.callJS(cbJs, "")
            }
        addDisposable(disposable)
    }

    @JavascriptInterface
    fun applyPhoneCall(param: String): Int {
        if (!isJsEnabled) {
            return -1
        }
        LogUtil2.info(TAG, "BathMosWebInterface apply phone call")
        try {
            val jsonObject = JSONObject(param)
            val context: Context = ContextUtil.getContext()
            val videoPath = jsonObject.getString("videoPath")
            val previewPath = jsonObject.getString("previewPath")
            val rootDir = context.getExternalFilesDir("")!!
            val rootPath = rootDir.absolutePath + "/"
            // A path that climbs out, such as "../x.mp4", fails here and ends the call without any
            // page callback.
            if (!isInsideDir(rootDir, videoPath) ||
                (!StringUtil.isEmpty(previewPath) && !isInsideDir(rootDir, previewPath))
            ) {
                LogUtil2.warn(TAG, "applyPhoneCall: path outside files dir")
                return 1
            }
            val dst = rootPath + videoPath
            // resID, resName and isSilent are read inside the create lambda. A missing key
            // therefore reaches the error handler on io and is only logged.
            val disposable = Single.create<Int> { emitter ->
                val preview = if (!StringUtil.isEmpty(previewPath)) rootPath + previewPath else ""
                emitter.onSuccess(
                    PhoneCallManager.getInstance().applyPhoneCall(
                        context,
                        jsonObject.getString("resID"),
                        jsonObject.getString("resName"),
                        dst,
                        preview,
                        jsonObject.getBoolean("isSilent")
                    )
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Int? ->
                    LogUtil2.info(TAG, "applyPhoneCall result: $result")
                    jsApi.callJS("phoneCallSettingResult", "$result,")
                }) { e: Throwable ->
                    LogUtil2.error(TAG, "applyPhoneCall ", e)
                }
            addDisposable(disposable)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "applyPhoneCall", e)
        }
        return 1
    }

    /**
     * Both paths are resolved canonically, so ".." segments and symlinks are followed before
     * comparing. The base itself or anything under it is accepted. The separator suffix stops a
     * sibling such as "files2" from matching "files". canonicalPath can throw IOException, which
     * both callers' catch blocks handle.
     */
    private fun isInsideDir(baseDir: File, relativePath: String): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = File(baseDir, relativePath).canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    @JavascriptInterface
    fun canclePhoneCall() {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "cancle phone call")
        val dispose = Single.create<Boolean> { emitter ->
            PhoneCallManager.getInstance().cancelPhoneCall(ContextUtil.getContext())
            emitter.onSuccess(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: Boolean? ->
                LogUtil2.info(TAG, "canclePhoneCall success: $result")
            }) { e: Throwable ->
                LogUtil2.error(TAG, e)
            }
        addDisposable(dispose)
    }

    @JavascriptInterface
    fun goToSettingsView() {
        if (!isJsEnabled) {
            return
        }

        val activity = fragment.activity()
        activity?.let {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", it.packageName, null)
            it.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun checkResetWallpaperPermission() {
        val activity = fragment.activity()
        if (activity == null) {
            LogUtil2.warn(TAG, "saveTrialInfo: no act ??")
            return
        }
        addDisposable(
            app.getIpcClient()
                .requestReactive(IpcActors.ACTOR_ID_WALLPAPER_API, WallpaperApiActor.ACTION_GET_WALLPAPER_STATE, "")
                .map { stateJson: String ->
                    Gson().fromJson(stateJson, WallpaperStateApi.WallpaperStateResult::class.java).isRunning
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isRunning: Boolean ->
                        LogUtil2.info(
                            TAG,
                            "isWallpaperRunning=$isRunning"
                        )
                        if (PermissionUtil.checkStoragePermission(activity) || isRunning) {
                            jsApi.callJS(
                                "checkResetWallpaperPermissionBack",
                                "true"
                            )
                        } else {
                            showSdCardPermissionDialog()
                        }
                    }
                ) { t: Throwable ->
                    LogUtil2.error(
                        TAG,
                        "checkResetWallpaperPermission: ",
                        t
                    )
                })
    }

    /**
     * The permission request starts only after the user taps the button. The grant result is then
     * sent as "true" or "false".
     */
    private fun showSdCardPermissionDialog() {
        val activity: FragmentActivity = fragment.activity() ?: return
        CommonDialog.Builder(activity)
            .setTitle(R.string.hint)
            .setMessage(R.string.request_sd_card_permission_tip)
            .setPositiveButton(R.string.i_know) { dialog, _ ->
                dialog.dismiss()
                fragment.requestPermission("android.permission.READ_EXTERNAL_STORAGE")
                    .observe(activity) { result ->
                        jsApi.callJS("checkResetWallpaperPermissionBack", result.toString())
                    }
            }
            .create()
            .show()
    }

    @JavascriptInterface
    fun uploadImg(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "uploadImg $cbJsMethod")
        ThreadPools.getMainThreadExecutor().execute {
            val activity = fragment.activity()
            if (activity != null) {
                fragment.requestPermission("android.permission.READ_EXTERNAL_STORAGE")
                    .observe(activity) { result ->
                        if (result) {
                            startUploadImg()
                        } else {
                            val jsonObject = JSONObject()
                            jsonObject.put("showDialog", true)
                            jsApi.callJS("OnUploadFinish", jsonObject.toString())
                        }
                    }
            }
        }
    }

    /**
     * Opens the system image picker. The result is handled on the background executor, so the
     * image is read and base64-encoded off the main thread. A cancelled pick or an unresolved path
     * sends nothing to the page.
     */
    private fun startUploadImg() {
        val activity: FragmentActivity = fragment.activity() ?: return
        LogUtil2.info(TAG, "start upload img")
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        fragment.startActivityForResult(intent).observe(activity) { result: ActivityResult ->
            ThreadPools.getBackgroundExecutor().execute {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // The SDK check picks the path lookup that matches the OS level.
                    val imgPath: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ImageUtil.getImagePathAfterKitKat(activity, data)
                    } else {
                        ImageUtil.getImagePathBeforeKitKat(activity, data)
                    }
                    if (imgPath != null) {
                        val jsonObject = JSONObject()
                        jsonObject.put("imgBase64", ImageUtil.imageToBase64(imgPath))
                        jsApi.callJS("OnUploadFinish", jsonObject.toString(), false)
                    }
                }
            }
        }
    }

    /**
     * Builds a tracking record from fixed ids and the message and sends it as JSON through
     * TrackHelper. The ids are constants passed as they stand.
     */
    private fun reportWallpaperError(errorMsg: String) {
        val map: MutableMap<String, String> = HashMap()
        map["log_tag"] = "110"
        map["event_id"] = "11000001"
        map["method_id"] = "set_wallpaper_error"
        map["type"] = "set_wallpaper_error"
        map["msg"] = errorMsg
        TrackHelper.getInstance().trackRecord(GsonUtil.ObjectToString(map))
    }

    @JavascriptInterface
    fun openOppoLoginPage() {
        if (!isJsEnabled) {
            return
        }
        app.getIpcClient()
            .requestAsync(
                IpcActors.ACTOR_ID_ACCOUNT_API,
                AccountApiActor.ACTION_GOTO_SETTINGS_PAGE,
                ""
            )
    }

    @JavascriptInterface
    fun pay(sParam: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "pay: sParam=$sParam")
        app.getIpcClient().requestAsync(2, 16, sParam)
    }

    @JavascriptInterface
    fun postWebviewMessage(param: String): String {
        val eventInfo = EventActionBaen()
        eventInfo.eventFlag = "EVENT_POST_LOCAL_WEBVIEW_MESSAGE"
        eventInfo.jsonData = param
        SendEventHelper.postEvent(eventInfo)
        return GsonUtil.ObjectToString(
            CommonWebResponse.success(ResultData("1"))
        )
    }

    @JavascriptInterface
    fun testUpdateCheck(cbJs: String) {
        if (!isJsEnabled) {
            return
        }
        val provider = ARouter.getInstance().build("/diff/upgrade").navigation() as IUpgradeProvider?
        provider?.notifyUpgrade(false, cbJs)
    }

    @JavascriptInterface
    fun testUpdateDownload(cbJs: String) {
        if (!isJsEnabled) {
            return
        }
        val provider = ARouter.getInstance().build("/diff/upgrade").navigation() as IUpgradeProvider?
        if (provider != null) {
            provider.setCallback(StringProgressCallback(cbJs, this))
        } else if (!StringUtil.isEmpty(cbJs)) {
            jsApi.callJS(cbJs, "provider is null")
        }
    }

    companion object {
        /**
         * This is the log tag for most messages; some calls pass the class name as a literal
         * instead.
         */
        private const val TAG = "bath_mos"
    }
}
