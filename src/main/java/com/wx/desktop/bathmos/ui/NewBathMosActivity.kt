/*
 * Runs the main screen's startup. onCreate authorizes through the open provider, wires the IPC
 * observer (and a CTA observer when the policy is not yet accepted or needs re-checking),
 * subscribes to the view model's progress and CTA LiveData, and then tries the theme launcher. If
 * the theme launch fails or no launcher is available, initContent picks a layout from the policy
 * flags, resolves the referer and starts asset and theme-file checks. Once ctaPassLiveData reports
 * true, loadData starts view-model loading, background initialization and an IPC request.
 * onNewIntent re-reads the referer and raises flagLiveData.
 */
package com.wx.desktop.bathmos.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import com.heytap.widget.desktop.diff.api.IThemeResultCallback
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.open.IOpenProvider
import com.wx.desktop.api.open.OpenCallback
import com.wx.desktop.api.web.IWebProvider
import com.wx.desktop.bathmos.BathmosProcessUtil
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.cache.AssetsCache
import com.wx.desktop.bathmos.observer.BathMosCtaObserver
import com.wx.desktop.bathmos.observer.BathMosIpcObserver
import com.wx.desktop.bathmos.ui.dialog.LoadingDialogFragment
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.config.UserConfigProvider
import com.wx.desktop.common.resupdate.ResUpdateManager
import com.wx.desktop.common.util2.BackgroundTaskUtil
import com.wx.desktop.common.util2.ReferUtil
import com.wx.desktop.common.util2.ScreenTimeTracker
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.base.view.AbstractActivity
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.ipc.api.AppApiActor
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.SendEventHelper

@Route(path = "/home_bathmos/index")
class NewBathMosActivity : AbstractActivity() {
    /**
     * The same view model is handed to the IPC and CTA observers, so their updates reach this
     * activity's LiveData observers.
     */
    private val viewModel: SplashViewModel by viewModels()
    /**
     * initThemeLauncher assigns this before anything reads it, and initIntent later overwrites it,
     * falling back to a default when the extra is empty.
     */
    private lateinit var referer: String
    private var themeLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Bound to the main looper so the delayed dialog show runs on the UI thread; onProgressChanged
     * clears every pending post before scheduling another.
     */
    private val loadingHandler by lazy { Handler(Looper.getMainLooper()) }
    private val diffProvider by lazy { IDiffProvider.get() }
    private val openProvider by lazy {
        ARouter.getInstance().build("/open/open_provider").navigation() as IOpenProvider
    }
    /**
     * Both outcomes are only logged; the authorize result does not change the screen flow.
     */
    private val dpHandlerCallback by lazy {
        object : OpenCallback() {
            override fun onOpenSuccess(result: String) {
                LogUtil2.info(TAG, "handleUriErr : $result")
            }

            override fun onOpenFailure(path: String) {
                LogUtil2.info(TAG, "innerHandle : $path")
            }
        }
    }

    /**
     * show commits a fragment transaction, which can throw once the activity state is saved; the
     * error is logged instead of crashing.
     */
    private fun showDialogFragment(dlg: DialogFragment) {
        try {
            dlg.show(supportFragmentManager, "BathDialogFragment")
        } catch (e: Exception) {
            LogUtil2.warn(TAG, "showDialog err : ${e.message}")
        }
    }

    /**
     * Runs on each true value delivered by ctaPassLiveData; false values are ignored.
     */
    private fun onCtaConfirmed(confirmed: Boolean) {
        if (!confirmed) return
        loadData()
        ARouter.getInstance().navigation(IWebProvider::class.java).initWeb(ContextUtil.getContext())
    }

    /**
     * Sent from onDestroy so listeners close the task wall along with this screen.
     */
    private fun postExitWebEvent() {
        LogUtil2.info(TAG, "closeWebPor 关闭任务墙")
        val eventBaen = EventActionBaen()
        eventBaen.eventFlag = "exitWebExt"
        SendEventHelper.postEvent(eventBaen)
    }

    private fun initThemeLauncher(savedInstanceState: Bundle?) {
        // The raw extra, or empty, is used only for the theme URI; initIntent replaces it with a
        // non-empty value.
        referer = intent?.getStringExtra("referer").orEmpty()
        window.setBackgroundDrawable(null)
        // fail from either listener sets up the content. Success here closes the activity
        // instead.
        themeLauncher = diffProvider.registerThemeLauncher(this, object : IThemeResultCallback {
            override fun fail(msg: String) {
                LogUtil2.info(TAG, "themeRegisterLauncher msg is $msg")
                initContent(savedInstanceState)
            }

            override fun success() {
                LogUtil2.info(TAG, "theme handle success")
                this@NewBathMosActivity.finish()
            }
        })
        // Without a theme launcher the content is set up right away
        themeLauncher?.let {
            val uri = Uri.parse("ipspace://theme/interaction?min_version=90300&referer=$referer")
            diffProvider.launchTheme(uri, it, object : IThemeResultCallback {
                override fun fail(msg: String) {
                    LogUtil2.info(TAG, "themeLauncher msg is $msg")
                    initContent(savedInstanceState)
                }

                override fun success() {
                    LogUtil2.info(TAG, "themeLauncher, sdk model")
                    overridePendingTransition(0, 0)
                }
            })
        } ?: initContent(savedInstanceState)
    }

    /**
     * The referer resolves like this: the extra "abc" stays "abc", while a missing extra, "" or an
     * exception while reading all fall back to ReferUtil.createDefaultIntentData(). The background
     * step then hands the result to ReferUtil.setSource off the main thread.
     */
    private fun initIntent() {
        val refer = intent?.run {
            try {
                getIntent().getStringExtra("referer")
            } catch (e: Exception) {
                LogUtil2.error(TAG, e)
                null
            }?.takeIf { it.isEmpty().not() }
        } ?: ReferUtil.createDefaultIntentData()
        referer = refer
        viewModel.referer = referer
        ThreadPools.getBackgroundExecutor().execute {
            loadInBackground()
        }
        LogUtil2.info(TAG, "initIntent $referer")
    }

    private fun loadInBackground() {
        LogUtil2.info(TAG, "background")
        ReferUtil.setSource(this, viewModel.referer)
    }

    /**
     * Example: accepted policy with no pending update gives the main layout and sets
     * ctaPassLiveData true. Any other combination shows the CTA layout and leaves that value unset
     * here.
     */
    private fun initContent(savedInstanceState: Bundle?) {
        val checkPolicy = SpUtils.isCheckPolicy()
        val checkUpdate = SpUtils.isCheckPolicyUpdate()
        LogUtil2.info(TAG, "cta is $checkPolicy, check update is $checkUpdate")
        if (checkPolicy && !checkUpdate) {
            setContentView(R.layout.activity_new_bathmos)
            // Set during onCreate while the observer is not yet active, so onCtaConfirmed runs
            // once the lifecycle reaches STARTED.
            viewModel.ctaPassLiveData.value = true
        } else {
            setContentView(R.layout.activity_new_bathmos_cta)
        }
        // Must run before checkThemeFile, which reads the referer that initIntent resolves.
        initIntent()
        AssetsCache.getInstance().preload(this)
        ResUpdateManager.checkThemeFile(ContextUtil.getContext(), referer)
    }

    /**
     * Called only after CTA consent; the heavy setup runs on the background executor.
     */
    private fun loadData() {
        LogUtil2.info(TAG, "loadData referer ${viewModel.referer}")
        viewModel.loadBackground(this)
        ThreadPools.getBackgroundExecutor().execute {
            doBackgroundInit()
        }
        ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, AppApiActor.ACTION_INIT_MAIN_PROCESS_SENSITIVE_API, null)
    }

    private fun doBackgroundInit() {
        // Runs on a pool thread, so the activity may already be gone; skipping avoids working with
        // a destroyed context.
        if (isDestroyed) return
        BackgroundTaskUtil.getInstance().initMachineId()
        SpUtils.setVersionCode(DeviceInfoUtil.getVersionCode(this))
        // Screen info is initialized only when no stored screen status exists.
        if (TextUtils.isEmpty(SpUtils.getScreenStatus())) {
            ScreenTimeTracker.getInstance().initScreenInfo()
        }
        UserConfigProvider.getInstance().init(IEnvConfigProvider.get().getAppVersion(), this)
        ReferUtil.setSource(this, viewModel.referer)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are added before initThemeLauncher so that the LiveData value set in
        // initContent is delivered to them.
        openProvider.authorize(this, dpHandlerCallback)
        val ipcObserver = BathMosIpcObserver(getApp(), viewModel)
        BathmosProcessUtil().init(ipcObserver)
        lifecycle.addObserver(ipcObserver)
        val checkPolicy = SpUtils.isCheckPolicy()
        val checkUpdate = SpUtils.isCheckPolicyUpdate()
        LogUtil2.info(TAG, "onCreate $checkPolicy, checkUpdate: $checkUpdate")
        // Same test as in initContent, inverted: the CTA observer is attached exactly when the CTA
        // layout will be shown.
        if (!checkPolicy || checkUpdate) {
            lifecycle.addObserver(BathMosCtaObserver(this, getApp(), viewModel))
        }

        viewModel.progressLiveData.observe(this) {
            onProgressChanged(it)
        }
        viewModel.ctaPassLiveData.observe(this) {
            onCtaConfirmed(it)
        }
        initThemeLauncher(savedInstanceState)
        viewModel.checkAndStartMigrate()
    }

    /**
     * An existing dialog is reused as found, so bean reaches newInstance only when none is
     * present. Each update cancels a pending show and dismisses a visible dialog, then schedules a
     * show 1500 ms later if bean.isShow(). For example, two updates 1 s apart lead to only the
     * second being shown, at 2.5 s.
     */
    private fun onProgressChanged(bean: ProgressBean) {
        var dlgFrgmt = supportFragmentManager.findFragmentByTag("BathDialogFragment") as DialogFragment?
        if (dlgFrgmt == null) {
            dlgFrgmt = LoadingDialogFragment.newInstance(bean)
        }

        loadingHandler.removeCallbacksAndMessages(null)
        if (dlgFrgmt.isAdded) {
            dlgFrgmt.dismissAllowingStateLoss()
        }

        if (bean.isShow()) {
            loadingHandler.postDelayed({ showDialogFragment(dlgFrgmt) }, 1500L)
        }
    }

    /**
     * The exit event is posted before the view model is disposed and before the super call.
     */
    override fun onDestroy() {
        LogUtil2.info(TAG, "onDestroy")
        postExitWebEvent()
        viewModel.dispose()
        super.onDestroy()
    }

    /**
     * setIntent comes first because initIntent reads getIntent(); without it, the old referer
     * would be kept.
     */
    override fun onNewIntent(intent: Intent?) {
        LogUtil2.info(TAG, "onNewIntent")
        setIntent(intent)
        super.onNewIntent(intent)
        openProvider.authorize(this, dpHandlerCallback)
        initIntent()
        // Tells the view model's observers that a new launch arrived on the existing activity.
        viewModel.flagLiveData.value = true
    }

    companion object {
        private const val TAG = "new_bathMos"

        /**
         * Opens the main screen with the launch [referer] (read back in initIntent), the "swl" mark
         * and [flag] as the intent flags; a non-activity context starts it in a new task.
         */
        @JvmStatic
        fun start(context: Context, referer: String, swl: String, isLaunchByOtherApp: Boolean, flag: Int) {
            val intent = Intent(context, NewBathMosActivity::class.java)
                .putExtra("referer", referer)
                .putExtra("swl", swl)
                .putExtra("isLaunchByOtherApp", isLaunchByOtherApp)
                .addFlags(flag)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android rejects the call.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
