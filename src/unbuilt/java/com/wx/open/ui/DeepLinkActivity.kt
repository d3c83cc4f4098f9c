/*
 * Handles an incoming deep-link intent by checking the intent, its data URI and the URI path, then
 * choosing a branch based on whether the diff provider allows themes. When themes are not allowed,
 * only a forward_url parameter is decoded and turned into a middle intent. Otherwise it registers
 * two result launchers and hands the URI to the diff provider, waiting first for the keyguard to
 * be dismissed unless _SWL_=1. Any diff failure shows a privacy dialog, and once that is passed
 * the URI path either opens the bathmos index or runs the wallpaper flow. In the wallpaper flow, a
 * pending request is read on an io thread and launched through setWallpaperLauncher, and roleId
 * carries the role from that launch to the result callback.
 */
package com.wx.open.ui

import android.app.Activity
import android.app.KeyguardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.widget.desktop.diff.api.DiffCallback
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.api.bathmos.PrivacyDialogListener
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.common.bean.PendingSetWallpaper
import com.wx.desktop.common.track.EventParamsFactory
import com.wx.desktop.common.track.EventTracker
import com.wx.desktop.common.util.PendantSettings
import com.wx.desktop.common.util.RefererUtils
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.open.R

import desktop.common.app.log.AppLog

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeepLinkActivity : AppCompatActivity() {

    /**
     * Holds the pending-wallpaper lookup so onDestroy can dispose it if the activity goes away
     * before the lookup completes.
     */
    private var disposable: Disposable? = null

    /**
     * Assigned by registerSetWallpaperResult during onCreate's theme-allowed branch;
     * launchWallpaperProvider dereferences it with !!.
     */
    private var setWallpaperLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * When this is null, dispatchToDiff skips the provider and calls onFail with "current is sdk
     * model".
     */
    private var diffLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Written by launchWallpaperProvider before the picker starts and read by onSetWallpaperResult
     * to name the role in the success toast; it stays 0 until then.
     */
    private var roleId: Int = 0

    /**
     * The route is resolved once, on first use; a null from navigation() makes the non-null cast
     * throw.
     */
    private val bathmosApiProviderLazy: IBathmosApiProvider by lazy {
        ARouter.getInstance().build("/bathmos/bathmos_provider").navigation() as IBathmosApiProvider
    }

    private fun getBathmosApiProvider(): IBathmosApiProvider {
        return bathmosApiProviderLazy
    }

    /**
     * Resolved lazily and shared by every diff call, starting with the attach at the top of
     * onCreate.
     */
    private val diffProviderLazy: IDiffProvider by lazy {
        ARouter.getInstance().build("/diff/api").navigation() as IDiffProvider
    }

    private fun getDiffProvider(): IDiffProvider {
        return diffProviderLazy
    }

    /**
     * Must be called during onCreate, because androidx requires result launchers to be registered
     * before the activity is started.
     */
    private fun registerSetWallpaperResult() {
        setWallpaperLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSetWallpaperResult(it) }
    }

    /**
     * Finishes without calling setResult, so the caller receives whatever result was set earlier,
     * for example PROCESS_INTENT_RESULT_CODE once onCreate has set it.
     */
    private fun destroyWithLog(msg: String) {
        AppLog.i("deep_open", "destroy: $msg")
        finish()
    }

    /**
     * Used for the early exits in onCreate; it returns -10001, which keeps these exits apart from
     * the -10000 set later in onCreate.
     */
    private fun finishWithResult(msg: String) {
        AppLog.i("deep_open", "finish: $msg")
        setResult(ACTIVITY_FINISH_RESULT_CODE)
        finish()
    }

    /**
     * 打开外链对应的页面
     */
    private fun openBathmosIndex() {
        // Only the "lockscreen_pendant" referer counts as an in-app launch; any other value,
        // including null, sets isLaunchByOtherApp to true.
        val referer: String? = RefererUtils.getReferer(intent)
        val isLaunchByOtherApp = referer != "lockscreen_pendant"
        // CLEAR_TOP brings an existing index instance forward, and this activity finishes only
        // when onArrival fires.
        ARouter.getInstance().build("/bathmos/index")
            .withString("referer", referer)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .withBoolean("isLaunchByOtherApp", isLaunchByOtherApp)
            .navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
    }

    /**
     * Only RESULT_OK counts as success; any other code, such as a user cancel, is tracked with its
     * numeric value and shows the failure toast. Both paths finish without setting a result.
     */
    private fun onSetWallpaperResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            EventTracker.getInstance().onEvent(EVENT_SET_WALLPAPER_SUCCESS, "success")
            // 设置壁纸返回成功
            val service = ContextUtil.getApp().getRoleRepo()
            val text: String = ContextUtil.getContext()
                .getString(R.string.sdk_set_feature_success, service.getNameById(roleId))
            Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()

            destroyWithLog("set wallpaper success")
        } else {
            EventTracker.getInstance()
                .onEvent(EVENT_SET_WALLPAPER_ERR, "error=UserCanceled_or_FAILED&ResultCode:${result.resultCode}")
            Toast.makeText(applicationContext, R.string.sdk_set_feature_failed, Toast.LENGTH_SHORT)
                .show()
            destroyWithLog("onLoadPendingReqOk: resultCode=${result.resultCode}")
        }
    }

    /**
     * 启动设置壁纸页面
     */
    private fun launchWallpaperPicker() {
        // 请求 待务列表
        disposable = Single.create<PendingSetWallpaper> { requestPendingWallpaper(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ launchWallpaperProvider(it) }, { onPendingWallpaperError(it) })
    }

    /**
     * 请求 待务列表
     */
    private fun requestPendingWallpaper(emitter: SingleEmitter<PendingSetWallpaper>) {
        // Runs on an io thread through the Single in launchWallpaperPicker. Both settings must
        // exist: if either is missing, the Single errors and onPendingWallpaperError runs on the
        // main thread.
        val req: PendingSetWallpaper? = PendantSettings.getPendingSetWallpaper()
        val userInfo = PendantSettings.getUserInfo()
        AppLog.i("deep_open", "handleSetWallpaper() req=$req, userInfo=$userInfo")

        // userInfo is only checked for presence; only req is passed on to launchWallpaperProvider.
        if (userInfo == null || req == null) {
            // 未找到相关数据，直接关闭
            EventTracker.getInstance().onEvent(EVENT_SET_WALLPAPER_ERR, "error=no_role_id")
            emitter.onError(DataNotFoundException("userinfo or pending req not found"))
        } else {
            emitter.onSuccess(req)
        }
    }

    /**
     * 获取设置壁纸的流程
     */
    private fun launchWallpaperProvider(req: PendingSetWallpaper) {
        // The role is stored in the field for the result toast and in PendantSettings as a string,
        // both before the picker launches.
        roleId = req.roleID
        PendantSettings.setRoleId(roleId.toString())
        val provider = ARouter.getInstance().build("/wallpaper/wallpaper_provider").navigation() as IWallpaperApiProvider
        // The picker's result comes back through the launcher registered in onCreate, into
        // onSetWallpaperResult.
        setWallpaperLauncher!!.launch(provider.getSetWallpaperIntent(this))
    }

    /**
     * Every error from the pending lookup, including DataNotFoundException, is tracked under the
     * same "user_cancelled" label.
     */
    private fun onPendingWallpaperError(e: Throwable) {
        EventTracker.getInstance().onEvent(EVENT_SET_WALLPAPER_ERR, "error=user_cancelled")
        Toast.makeText(applicationContext, R.string.sdk_set_wallpaper_err_no_data, Toast.LENGTH_LONG).show()
        destroyWithLog("pending error : $e")
    }

    /**
     * Show privacy desc dialog.
     *
     * @param path the path to route to once the dialog allows it
     */
    private fun showPrivacyDialog(path: String) {
        // Each listener path either routes or finishes. Skip routes directly; agree first notifies
        // ISupportProvider, then dismisses the dialog and routes; cancel finishes the activity.
        getBathmosApiProvider().showPrivacyDialog(this, object : PrivacyDialogListener {
            override fun onSkip() {
                routeByPath(path)
            }

            override fun onAgree(dialog: DialogInterface) {
                ISupportProvider.Companion.get()?.onPrivacyAgreed()
                dialog.dismiss()
                routeByPath(path)
            }

            override fun cancel() {
                destroyWithLog("showPrivacyDialog: cancel")
            }

            override fun onShow() {
                // Reporting runs on a pool thread, so the dialog's show callback does not block on
                // tracking.
                ThreadPools.getExecutor().execute(Runnable { reportPrivacyReferer() })
            }
        })
    }

    private fun reportPrivacyReferer() {
        // Reads the raw "referer" extra rather than RefererUtils.getReferer, and normalizes it
        // before the privacy params are built.
        var from: String? = intent?.getStringExtra("referer")
        from = RefererUtils.normalizeReferer(from)
        EventTracker.getInstance().report(EventParamsFactory.createPrivacyParams(from))
    }

    /**
     * Dispatch to diff.
     *
     * @param uri the uri
     */
    private fun dispatchToDiff(uri: Uri?, callback: DiffCallback) {
        // With a registered launcher, the provider dispatches the theme and reports back through
        // callback. Without one, onFail is called synchronously, which in onCreate's callbacks
        // leads to the privacy dialog.
        diffLauncher?.let {
            getDiffProvider().dispatchTheme(uri, it, callback)
        } ?: callback.onFail("current is sdk model")
    }

    /**
     * route by path.
     *
     * @param path the path
     */
    private fun routeByPath(path: String?) {
        // "/outLink" and "/interaction" both open the index, and both wallpaper paths start the
        // same picker flow; any other path, including null, finishes the activity.
        when (path) {
            "/outLink",
            "/interaction" -> openBathmosIndex()

            "/wallpaper" -> launchWallpaperPicker();
            "/set_wallpaper" -> launchWallpaperPicker()
            else -> destroyWithLog("$path is not support")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attach runs before any validation, so the diff provider sees this activity even on
        // early exits; a null activity() skips it.
        getDiffProvider().activity()?.attach(this)
        val intent: Intent? = intent
        if (intent == null) {
            finishWithResult("onCreate intent is null")
            return
        }

        val uri = intent.data
        if (uri == null) {
            finishWithResult("onCreate uri is null")
            return
        }

        // An empty or null path ends the activity here, which is what lets the later path!! calls
        // in callbacks rely on a value.
        val path = uri.path
        if (TextUtils.isEmpty(path)) {
            finishWithResult("onCreate path is null")
            return
        }

        AppLog.i("deep_open", "uri is $uri")
        // When themes are not allowed, forward_url is decoded and passed to getMiddleIntent. Every
        // outcome finishes with -10001: a missing parameter, a failed decode, a null middle
        // intent, or a successful start.
        if (!getDiffProvider().isAllowTheme()) {
            val path = uri.getQueryParameter("forward_url")
            path?.let { forwardUrl ->
                var tmpUri: String? = null
                try {
                    tmpUri = android.net.Uri.decode(forwardUrl)
                } catch (e: java.lang.Exception) {
                    // 如有异常，不影响后续逻辑
                    AppLog.e("deep_open", "tmpUri = $forwardUrl")
                }
                tmpUri?.let { decoded ->
                    getDiffProvider().getMiddleIntent(decoded)?.let { middleIntent ->
                        startActivity(middleIntent)
                        finishWithResult("middle intent success")
                    } ?: finishWithResult("sdk model online is_allow_theme, $forwardUrl do not handle")
                } ?: finishWithResult("decodeUrl is $forwardUrl")
            } ?: finishWithResult("may by space intent or h5 not param h5_url")
            return
        }

        // Set before any dispatch, so every later destroyWithLog returns -10000 to the caller.
        setResult(PROCESS_INTENT_RESULT_CODE)
        // Handles results that come back through the diff launcher: success finishes the activity,
        // and failure falls back to the privacy dialog with the URI path.
        diffLauncher = getDiffProvider().registerLauncher(this, object : DiffCallback {
            override fun onSuccess() {
                destroyWithLog("theme handle success")
            }

            override fun onFail(msg: String) {
                AppLog.i("deep_open", "msg is $msg")
                showPrivacyDialog(path!!)
            }
        })

        registerSetWallpaperResult()

        // _SWL_=1 dispatches immediately and skips the keyguard check below; any other value, or
        // no parameter, goes through that check.
        val swl = uri.getQueryParameter("_SWL_")
        if (swl != null && TextUtils.equals(swl, "1")) {
            dispatchToDiff(uri, object : DiffCallback {
                override fun onSuccess() {
                    AppLog.i("deep_open", "dispatch theme success, handle result false")
                }

                override fun onFail(msg: String) {
                    AppLog.i("deep_open", "msg is $msg")
                    showPrivacyDialog(path!!)
                }
            })
            return
        }

        // On a locked device, dispatch waits until the user dismisses the keyguard; a cancelled or
        // failed dismissal finishes the activity instead.
        val keyguardManager = getSystemService(KeyguardManager::class.java)
        if (keyguardManager.isKeyguardLocked) {
            AppLog.i("deep_open", "isKeyguardLocked is true")
            keyguardManager.requestDismissKeyguard(this,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissCancelled() {
                        destroyWithLog("onDismissCancelled")
                    }

                    override fun onDismissError() {
                        destroyWithLog("onDismissError")
                    }

                    override fun onDismissSucceeded() {
                        dispatchToDiff(uri, object : DiffCallback {
                            override fun onSuccess() {
                                AppLog.i("deep_open", "dispatch theme success, handle result true")
                            }

                            override fun onFail(msg: String) {
                                AppLog.i("deep_open", "msg is $msg")
                                showPrivacyDialog(path!!)
                            }
                        })
                    }
                })

        } else {
            // The device is already unlocked here, so the URI is dispatched directly.
            dispatchToDiff(uri, object : DiffCallback {
                override fun onSuccess() {
                    AppLog.i("deep_open", "dispatch theme success, handle result false")
                }

                override fun onFail(msg: String) {
                    AppLog.i("deep_open", "msg is $msg")
                    showPrivacyDialog(path!!)
                }
            })
        }
    }

    /**
     * Disposing stops a pending lookup from calling launchWallpaperProvider after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Returned by finishWithResult for the early exits in onCreate.
         */
        private const val ACTIVITY_FINISH_RESULT_CODE = -10001
        /**
         * Set once onCreate reaches the theme-allowed branch; it remains the result for every
         * later finish.
         */
        private const val PROCESS_INTENT_RESULT_CODE = -10000
        /**
         * Tracked on RESULT_OK from the picker; the error event below covers missing data, lookup
         * errors and non-OK results.
         */
        private const val EVENT_SET_WALLPAPER_SUCCESS = "EVENT_SET_WALLPAPER_SUCCESS"
        private const val EVENT_SET_WALLPAPER_ERR = "EVENT_SET_WALLPAPER_ERR"
    }
}
