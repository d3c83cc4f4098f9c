/*
 * Handles incoming deep links. onCreate builds the privacy dialog listener for the link's path,
 * lets DeepLinkHandler process the intent, and registers the wallpaper result launcher. If the
 * handler reports failure, the CTA dialog is shown, and confirming or dismissing it dispatches the
 * path. Home links open the bathmos home screen; wallpaper links load a pending request on an io
 * thread, then open the preview. Unknown paths just finish. The roleId saved from the pending
 * request is read back when the preview result arrives, to name the role in the success toast.
 */
package com.wx.open.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.BathmosDialogListener
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.api.open.OpenCallback
import com.wx.desktop.common.bean.PendingSetWallpaper
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.util2.ReferUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.exception.DataNotFoundException
import com.wx.desktop.core.base.view.AbstractActivity
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.open.R
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import common.core.log.util.LogUtil2

class DeepLinkActivity : AbstractActivity() {

    companion object {
        private const val TAG = "deep_open"
    }

    /**
     * Role of the pending wallpaper request; it stays 0 until launchSetWallpaperPreview runs, and
     * onSetWallpaperResult reads it for the success toast.
     */
    private var roleId: Int = 0

    private lateinit var dialogListener: BathmosDialogListener
    /**
     * Kept so onDestroy can drop the pending-request load if the activity goes away before it
     * completes.
     */
    private var wallpaperDisposable: Disposable? = null
    /**
     * Assigned in initDialogListener, which onCreate runs before the handler, so it is ready when
     * a failed open calls showCtaDialog.
     */
    private lateinit var ctaLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until registerLaunchers runs in onCreate; launchSetWallpaperPreview dereferences it
     * with !!.
     */
    private var setWallpaperLauncher: ActivityResultLauncher<Intent>? = null

    private val bathmoApiProvider: IBathmosApiProvider by lazy {
        ARouter.getInstance()
            .build("/bathmos/bathmos_provider")
            .navigation() as IBathmosApiProvider
    }

    /**
     * callback
     */
    private val deepLinkHandler = DeepLinkHandler(this, object : OpenCallback() {
        // A successful open sets result code -10001 and closes without dispatching the path.
        override fun onOpenSuccess(errorMsg: String) {
            setResult(-10001)
            finish()
        }

        // The path argument is not used here; dispatch happens later through dialogListener, which
        // captured the path in onCreate.
        override fun onOpenFailure(path: String) {
            showCtaDialog(path)
        }
    })

    private fun registerLaunchers() {
        // Registration happens from onCreate, because the activity result API requires launchers
        // to be registered before the activity is started.
        setWallpaperLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSetWallpaperResult(result)
        }
    }

    private fun onSetWallpaperResult(result: ActivityResult) {
        // Any code other than RESULT_OK, including a user cancel, is tracked and shown as a
        // failure; both branches finish the activity.
        if (result.resultCode == Activity.RESULT_OK) {
            TrackHelper.getInstance().trackEventContent("EVENT_SET_WALLPAPER_SUCCESS", "success")
            val roleRepo = ContextUtil.getApp().getRoleNameRepo()
            val text = ContextUtil.getContext().getString(R.string.sdk_set_feature_success, roleRepo.getNameById(roleId))
            Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
            finishWithLog("set wallpaper success")
        } else {
            TrackHelper.getInstance().trackEventContent(
                    "EVENT_SET_WALLPAPER_ERR",
                    "error=UserCanceled_or_FAILED&ResultCode:" + result.resultCode
            )
            Toast.makeText(applicationContext, R.string.sdk_set_feature_failed, Toast.LENGTH_SHORT).show()
            finishWithLog("onLoadPendingReqOk: resultCode=" + result.resultCode)
        }
    }

    private fun finishWithLog(msg: String) {
        LogUtil2.i(TAG, "destroy: $msg")
        finish()
    }

    private fun getDeepLinkPath(): String {
        // Falls back to an empty string when the intent or its data is missing, and
        // handleDeepLinkPath treats that as unsupported.
        return intent?.data?.path ?: ""
    }

    private fun openBathmosHome() {
        LogUtil2.i(TAG, "handleOutLink")
        val referer = ReferUtil.parseReferer(intent)
        // Only the referer lockscreen_pendant counts as an internal launch; any other value,
        // including an unknown one, marks the launch as coming from another app.
        val isLaunchByOtherApp = referer != "lockscreen_pendant"
        ARouter.getInstance()
                .build("/home_bathmos/index")
                .withString("referer", referer)
                .withString("swl", deepLinkHandler.swl)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("isLaunchByOtherApp", isLaunchByOtherApp)
                .withTransition(0, 0)
                .navigation(this, object : NavCallback() {
                    // This activity finishes only once the home route has been reached.
                    override fun onArrival(postcard: Postcard) {
                        finish()
                    }

                })
    }

    /**
     * 开始设置壁纸
     */
    private fun startSetWallpaperFlow() {
        // The SharedPreferences reads run on an io thread, and the result comes back on the main
        // thread, where the preview is started and toasts are shown.
        wallpaperDisposable = Single.create<PendingSetWallpaper> { emitter ->
            fetchPendingWallpaper(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { req -> launchSetWallpaperPreview(req) },
                { err -> onPendingWallpaperError(err) }
            )
    }

    private fun fetchPendingWallpaper(emitter: SingleEmitter<PendingSetWallpaper>) {
        val setWallpaper = SpUtils.getPendingWallpaperSetRequest()
        val userInfo = SpUtils.getUserInfo()
        LogUtil2.i(
            TAG, "handleSetWallpaper() " +
                    "req=" + setWallpaper +
                    ", userInfo=" + userInfo
        )

        // Both the user info and the pending request are required; if either is missing, the error
        // path turns this into a toast and finishes the activity.
        if (userInfo == null || setWallpaper == null) {
            TrackHelper.getInstance().trackEventContent("EVENT_SET_WALLPAPER_ERR", "error=no_role_id")
            emitter.onError(DataNotFoundException("userinfo or pending req not found"))
        } else {
            emitter.onSuccess(setWallpaper)
        }
    }

    private fun launchSetWallpaperPreview(setWallpaper: PendingSetWallpaper) {
        // The role is kept for the success toast and also persisted through SpUtils.
        setWallpaper.roleID.also { roleId = it }
        SpUtils.setRoleId(roleId)
        // The preview goes through setWallpaperLauncher, so its result comes back to
        // onSetWallpaperResult.
        IDiffProvider
                .get()
                .diffWallpaper(this)
                .previewWallpaper(setWallpaperLauncher!!)
    }

    private fun onPendingWallpaperError(error: Throwable) {
        // Every load error is tracked as user_cancelled, whatever its actual cause.
        TrackHelper.getInstance().trackEventContent(
                "EVENT_SET_WALLPAPER_ERR", "error=user_cancelled"
        )
        Toast.makeText(applicationContext, R.string.sdk_set_wallpaper_err_no_data, Toast.LENGTH_LONG)
                .show()
        finishWithLog("pending error : $error")
    }

    /**
     * 显示cta 授权弹窗
     */
    private fun showCtaDialog(path: String) {
        // The dialog's outcome comes back through dialogListener: confirm or dismiss dispatches
        // the path, and cancel finishes the activity.
        bathmoApiProvider.launch(ctaLauncher, this, dialogListener)
    }

    /**
     * 处理path
     */
    private fun handleDeepLinkPath(path: String) {
        LogUtil2.d(TAG, "realHandle path=$path")
        // Example: /outLink and /interaction both open the home screen, while /set_wallpaper and
        // /wallpaper both start the wallpaper flow.
        when (path) {
            "/outLink" -> {
                openBathmosHome()
            }

            "/interaction" -> {
                openBathmosHome()
            }

            "/set_wallpaper" -> {
                startSetWallpaperFlow()
            }

            "/wallpaper" -> {
                startSetWallpaperFlow()
            }

            else -> {
                finishWithLog("$path is not support")

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener and ctaLauncher must exist before handleIntent, because a failed open calls
        // showCtaDialog, which uses both.
        initDialogListener(getDeepLinkPath())
        deepLinkHandler.handleIntent()
        // Registered after handleIntent; setWallpaperLauncher is only read once the async
        // pending-request load has completed.
        registerLaunchers()
    }

    override fun onDestroy() {
        wallpaperDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * 初始化弹窗监听器
     */
    private fun initDialogListener(path: String) {
        dialogListener = object : BathmosDialogListener {
            override fun onDismiss() {
                handleDeepLinkPath(path)
            }

            override fun show() {
                // Tracking runs on a background thread, with the referer extra mapped through
                // ReferUtil.getEnterId.
                ThreadPools.getBackgroundExecutor().execute {
                    val referer = ReferUtil.getEnterId(intent?.getStringExtra("referer"))
                    TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getCtaShowParam(referer))
                }
            }

            override fun cancel() {
                finishWithLog("showPrivacyDialog: cancel")
            }

            override fun confirm() {
                // Confirming records the privacy agreement before dispatching the path, whereas a
                // plain dismiss dispatches without recording it.
                ISupportProvider.get().onPrivacyAgreed()
                handleDeepLinkPath(path)
            }
        }
        // 注册activity result
        ctaLauncher = bathmoApiProvider.registerLauncher(this, dialogListener)!!
    }
}
