/*
 * Hosts the main web page in a WebView and coordinates how it loads, fails, handles back presses
 * and reloads. onCreate builds a timestamped URL from the view model's referer and registers
 * several lifecycle observers that share that URL, this fragment and the activity-scoped view
 * model. Once the view exists, fragment results keyed by the companion constants drive progress
 * updates, timing, tracking and error toasts. The first load waits until migration state reaches
 * MIGRATED_OR_NOT_ALLOWED, and later reloads may rewrite the referer entry of the user agent.
 * stateView is assigned only in createStateViewAdapter, so that call has to come before
 * createPageViews, loadUrl or the H5_LOAD_FINISH listener read it.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.platform.usercenter.tools.algorithm.Base64Helper
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.cache.AssetsCache
import com.wx.desktop.bathmos.observer.BathDownloadByThemeStoreObserver
import com.wx.desktop.bathmos.observer.BathMosCheckOutTimeObserver
import com.wx.desktop.bathmos.observer.BathMosEventObserver
import com.wx.desktop.bathmos.observer.BathMosJsObserver
import com.wx.desktop.bathmos.observer.BathMosReceiveObserver
import com.wx.desktop.bathmos.observer.BathStateObserver
import com.wx.desktop.bathmos.observer.BathTrackObserver
import com.wx.desktop.bathmos.observer.BathWebClientObserver
import com.wx.desktop.bathmos.vm.MigrationState
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.WebChromeListener
import com.wx.desktop.bathmos.web.WebClientListener
import com.wx.desktop.bathmos.web.WebPlusFragment
import com.wx.desktop.bathmos.web.ViewReceiver
import com.wx.desktop.bathmos.web.WebStateViewAdapter
import com.wx.desktop.common.config.UserConfigProvider
import com.wx.desktop.common.util2.ReferUtil
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.ToastUtil
import com.wx.desktop.core.utils.TextUtil
import common.core.log.util.LogUtil2
import org.greenrobot.eventbus.EventBus

class BathMosMainFragment : WebPlusFragment() {

    /**
     * Result keys for the setFragmentResultListener calls in onViewCreated; a sender posts a
     * result under one of these names to trigger the matching reaction.
     */
    companion object {
        const val ON_PAGE_START = "on_page_start"
        const val ON_PAGE_END = "on_page_end"
        const val WEB_VIEW_ERROR = "web_view_error"
        const val H5_LOAD_FINISH = "h5_load_finish"
        const val H5_BACK_FINISH = "h5_back_finish"
        const val RELOAD = "reload"
        const val WEB_VIEW_LOADING_OUT = "web_view_loading_out"
        const val H5_FAIL = "h5_fail"
        const val BATH_DOWNLOAD_ENGINE = "bath_download_engine"
        private const val TAG = "bath_mos"
    }

    /**
     * Scoped to the host activity, so referer, progress, background, reload flag and migration
     * state are shared with anything else that uses the same activity view model.
     */
    private val viewModel by activityViewModels<SplashViewModel>()
    private val app: AppProvider by lazy {
        ContextUtil.getApp()
    }
    /**
     * Assigned in onCreate and replaced in onReloadChanged; the RELOAD listener and loadMainUrl
     * load whatever value it holds at that moment.
     */
    private lateinit var realUrl: String
    /**
     * Set to true only by the H5_LOAD_FINISH listener; until then a back press closes the activity
     * instead of being passed to the page.
     */
    private var webLoaded = false
    private lateinit var stateView: BathStateObserver
    private lateinit var bathMosJsObserver: BathMosJsObserver
    private lateinit var mBathDownloadTheme: BathDownloadByThemeStoreObserver
    private lateinit var bathTrackObserver: BathTrackObserver
    private lateinit var bathMosCheckOutTimeObserver: BathMosCheckOutTimeObserver
    /**
     * Assigned as a side effect of buildUrl rather than at construction.
     */
    private lateinit var webConfig: RespConfig.WebLoadConfig

    /**
     * Appends "?bMini&" plus the current time in milliseconds, so every call yields a different
     * URL; referer "x" at time 1700000000000 gives "x?bMini&1700000000000", and an empty referer
     * falls back to the configured webUrl.
     */
    private fun buildUrl(referer: String): String {
        webConfig = UserConfigProvider.getInstance().webConfig
        val url =  if (TextUtil.isEmpty(referer)) {
            LogUtil2.info(TAG, "webLoadConfig webUrl : " + webConfig.webUrl)
            webConfig.webUrl + "?bMini&" + System.currentTimeMillis()
        } else {
            LogUtil2.info(TAG, "initUrl webUrl : $referer")
            "$referer?bMini&" + System.currentTimeMillis()
        }
        return url
    }

    override fun createWebChromeListener(): WebChromeListener = ReloadFragmentCallback(this)

    override fun createWebClient(): WebClientListener {
        return BathWebClientObserver(this)
    }

    override fun createStateViewAdapter(): WebStateViewAdapter {
        stateView = BathStateObserver(app, this, viewModel)
        return stateView
    }

    /**
     * The callback is owned by this fragment, so it stops intercepting back presses once the
     * fragment is destroyed; after the page has loaded, "backPressed" goes to the page through JS,
     * and the page can answer with H5_BACK_FINISH.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if(!webLoaded) {
                    requireActivity().finish()
                } else {
                    bathMosJsObserver.callJS("backPressed")
                }
            }
        })
    }

    /**
     * Order matters: realUrl must exist before BathMosJsObserver receives it, and the JS observer
     * must exist before the theme download observer that wraps it; a later reload assigns a new
     * String to realUrl without changing the value already handed over here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val referer = viewModel.referer
        val url = ReferUtil.getReloadUrl(referer)
        realUrl = buildUrl(url)
        LogUtil2.info(TAG, "onCreate referer $referer")
        bathMosCheckOutTimeObserver = BathMosCheckOutTimeObserver(this)
        bathTrackObserver = BathTrackObserver(this, app, viewModel)
        bathMosJsObserver = BathMosJsObserver(this,viewModel, realUrl)
        mBathDownloadTheme = BathDownloadByThemeStoreObserver(requireActivity(),bathMosJsObserver)
        lifecycle.addObserver(BathMosEventObserver(this, bathMosJsObserver, viewModel))
        lifecycle.addObserver(BathMosReceiveObserver(this))
        lifecycle.addObserver(bathMosCheckOutTimeObserver)
        lifecycle.addObserver(bathTrackObserver)
        lifecycle.addObserver(bathMosJsObserver)
        lifecycle.addObserver(mBathDownloadTheme)
        // The cache prefix is the timestamped URL from this call; onReloadChanged does not update
        // it.
        AssetsCache.getInstance().setPrefix(realUrl)
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil2.info(TAG, "onViewCreated")
        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again if it is recreated.
        viewModel.backgroundLiveData.observe(viewLifecycleOwner) { drawable ->
            setBackgroundImage(view, drawable)
        }
        viewModel.flagLiveData.observe(viewLifecycleOwner) {
            onReloadChanged(it)
        }
        // Shows progress with the last ProgressBean flag set to true; the finish, failure, timeout
        // and migration handlers later post the same bean with false.
        setFragmentResultListener(ON_PAGE_START) { _, _ ->
            bathTrackObserver.markStart()
            viewModel.progressLiveData.value = ProgressBean(getString(R.string.loading), false, true)
        }
        setFragmentResultListener(ON_PAGE_END) { _, _ ->
            bathTrackObserver.updateDuration()
        }
        // Timing stops before the error is reported, so the timeout path does not also fire for a
        // page that has already failed.
        setFragmentResultListener(WEB_VIEW_ERROR) { _, bundle ->
            bathMosCheckOutTimeObserver.stopTiming()
            handleWebError(bundle)
        }

        // Any other type, including a missing key read as -1, reloads with the user agent rebuilt;
        // type 16 leads to loadUrl(realUrl, false).
        setFragmentResultListener(RELOAD) { _, bundle ->
            // type 16 reloads without rewriting the user agent
            val rebuildWeb = bundle.getInt("type", -1) != 16
            loadUrl(realUrl, rebuildWeb)
        }

        // A loading timeout stops the page, reports the error, clears progress and then closes the
        // activity.
        setFragmentResultListener(WEB_VIEW_LOADING_OUT) { _, bundle ->
            getWebView()?.stopLoading()
            handleWebError(bundle)
            viewModel.progressLiveData.value = ProgressBean(getString(R.string.loading), false, false)

            requireActivity().finish()
        }

        // webLoaded switches back handling from closing the activity to forwarding the press to
        // the page; the tracker records this as a success tagged with the referer.
        setFragmentResultListener(H5_LOAD_FINISH) { _,_ ->
            viewModel.progressLiveData.value = ProgressBean(getString(R.string.loading), false, false)
            webLoaded = true
            bathMosCheckOutTimeObserver.stopTiming()
            stateView.onH5LoadFinished()
            bathTrackObserver.reportResult(true, reqPkg = viewModel.referer)
        }
        setFragmentResultListener(H5_FAIL) { _, bundle ->
            viewModel.progressLiveData.value = ProgressBean(getString(R.string.loading), false, false)
            handleWebError(bundle)
        }
        // When the diff provider allows staying and this activity is the task root, the task moves
        // to the background and the back timer starts; in every other case the activity finishes.
        setFragmentResultListener(H5_BACK_FINISH) { _, _ ->
            if(!IDiffProvider.get().shouldFinishOnBack() && requireActivity().isTaskRoot) {
                requireActivity().moveTaskToBack(false)
                bathMosCheckOutTimeObserver.startBackTiming() // start timer
                LogUtil2.info(TAG, "start 3min timing")
            } else {
                requireActivity().finish()
            }
        }
        setFragmentResultListener(BATH_DOWNLOAD_ENGINE) { _, bundle ->
            mBathDownloadTheme.downloadTheme(bundle)
        }

        LogUtil2.info(TAG, "onViewCreated")
        // Runs after all listeners are registered, so results triggered by the injected interface
        // already have handlers.
        bathMosJsObserver.injectJsInterface()

        // Observed with the activity as owner rather than viewLifecycleOwner.
        viewModel.migrationStateLiveData.observe(requireActivity()) { state ->
            onMigrationStateChanged(state)
        }
    }

    /**
     * Only MIGRATED_OR_NOT_ALLOWED starts the page load, and it leaves the user agent unchanged;
     * NOT_INIT only logs, MIGRATING shows progress, and null falls to the else branch.
     */
    private fun onMigrationStateChanged(state: MigrationState?) {
        when (state) {
            MigrationState.NOT_INIT -> {
                LogUtil2.info(TAG, "MAIN onCreate: NOT_INIT")
            }

            MigrationState.MIGRATING -> {
                showMigratingState()
            }

            MigrationState.MIGRATED_OR_NOT_ALLOWED -> {
                viewModel.progressLiveData.value = ProgressBean(getString(R.string.loading), false, false)
                loadMainUrl()
            }

            else -> {
                LogUtil2.info(TAG, "MAIN onCreate: unknown state $state")
            }
        }
    }

    /**
     * A false flag does nothing. For an empty reload URL the page gets notifyExternalMessage
     * instead of a reload; otherwise realUrl is rebuilt with a fresh timestamp and loaded with the
     * user agent rewritten.
     */
    private fun onReloadChanged(reload: Boolean) {
        if (reload) {
            val referer = viewModel.referer
            LogUtil2.info(TAG, "mViewReloadLiveData referer = $referer")
            val reloadUrl = ReferUtil.getReloadUrl(referer)
            LogUtil2.info(TAG, "mViewReloadLiveData reloadUrl = $reloadUrl")
            if (TextUtil.isEmpty(reloadUrl)) {
                bathMosJsObserver.notifyExternalMessage()
                return
            }
            realUrl = buildUrl(reloadUrl)
            loadUrl(realUrl, true)
        }
    }

    /**
     * Types 10, 12, 13 and 14 each format their own string resource with the code and show a
     * toast; for example type 12 with code 404 gives the time_out_fail text containing "404".
     * Other types use msg without a toast when it is non-empty, and otherwise fall back to
     * load_fail_msg with a toast. A missing code formats as "-1".
     */
    private fun handleWebError(bundle: Bundle) {
        val code = bundle.getInt("code", -1)
        val type = bundle.getInt("type", -1)
        val msg = bundle.getString("msg")
        var showToast = false
        val errorMsg: String = when (type) {
            10 -> {
                showToast = true
                getString(R.string.load_fail, code.toString())
            }
            12 -> {
                showToast = true
                getString(R.string.time_out_fail, code.toString())
            }
            13 -> {
                showToast = true
                getString(R.string.msp_load_fail, code.toString())
            }
            14 -> {
                showToast = true
                getString(R.string.html_load_fail, code.toString())
            }
            else -> if (!TextUtil.isEmpty(msg)) {
                    msg!!
                } else {
                    showToast = true
                    getString(R.string.load_fail_msg, code.toString())
                }
        }
        if (showToast) {
            ToastUtil.showWithDuration(context, errorMsg, 2)
        }
        LogUtil2.warn(TAG, "小窝埋点进入失败埋点：${errorMsg}_${msg}")
        // The report joins errorMsg and msg with "_", so a null msg appears as the text "null".
        bathTrackObserver.reportResult(false, "${errorMsg}_${msg}")
    }

    private fun loadMainUrl() {
        LogUtil2.info(TAG, "MAIN loadBathmos: $realUrl")
        loadUrl(realUrl, false)
    }

    /**
     * When rewriting, the new user agent keeps everything before the first "referer", then adds
     * "referer/" and the referer token re-encoded after ReferUtil.clearJumpType. For example "A B
     * referer/abc C" becomes "A B referer/" plus encode(clearJumpType(decode("abc"))), and the
     * trailing " C" is dropped. Only space-separated tokens that split on "/" into exactly two
     * parts with key "referer" contribute.
     */
    private fun loadUrl(url: String, setUserAgentExtraData: Boolean) {
        val webView = getWebView()
        val oldUa = webView?.getSettings()?.userAgentString
        if (setUserAgentExtraData) {
            // append user agent
            val newUa = StringBuilder()
            oldUa?.let {
                val substring = it.substring(0, it.indexOf("referer"))
                newUa.append(substring)
                newUa.append("referer")
                newUa.append("/")
                LogUtil2.info(TAG, "loadUrl substring  newUa.append: $substring")
            }
            val userAgentArray = oldUa?.split(" ").orEmpty()
            for (i in userAgentArray.indices) {
                if (!TextUtil.isEmpty(userAgentArray[i])) {
                    val kv = userAgentArray[i].split("/")
                    if (kv.size == 2 && kv[0] == "referer") {
                        val oldUaDecode = Base64Helper.base64DecodeSafe(kv[1])
                        LogUtil2.info(TAG, "loadUrl referer oldUaDecode: $oldUaDecode newUa:${ReferUtil.clearJumpType(oldUaDecode)}")
                        newUa.append(Base64Helper.base64EncodeSafe(ReferUtil.clearJumpType(oldUaDecode)))
                    }
                }
            }
            LogUtil2.info(TAG, "loadUrl  newUa = $newUa")
            getWebView()?.getSettings()?.setUserAgentString(newUa.toString())
        }
        // The tracker learns whether this load rewrote the user agent: true from onReloadChanged
        // and from RELOAD without type 16, false from the first load and from RELOAD with type 16.
        bathTrackObserver.setResumed(setUserAgentExtraData)
        stateView.let { sv ->
            sv.loadUrl(url)
        }
    }

    private fun showMigratingState() {
        LogUtil2.info(TAG, "MAIN onCreate: MIGRATING")
        viewModel.progressLiveData.value = ProgressBean(getString(R.string.loading), false, true)
    }

    private fun setBackgroundImage(view: View, drawable: Drawable?) {
        view.findViewById<ImageView>(R.id.web_bg_img).setImageDrawable(drawable)
    }

    /**
     * Inflates its own layout from the fragment's context instead of the supplied inflater and
     * parent. If constructing the WebView throws, webView stays null, only the error state view is
     * added, and ViewReceiver gets null.
     */
    override fun createPageViews(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): ViewReceiver {
        val inflate = LayoutInflater.from(requireContext())
        val rootView: View = inflate.inflate(R.layout.fragment_desk_webview, null)

        val webContainer: ViewGroup = rootView.findViewById(R.id.web_container)
        val errorStateView: ViewGroup = stateView.createView()
        var webView: WebView? = null

        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        try {
            webView = WebView(requireContext())
            webView.setBackgroundColor(requireContext().getColor(R.color.transparent))
            webContainer.addView(webView, layoutParams)
        } catch (e: Exception) {
            LogUtil2.error(TAG, e)
        }

        // Added after the WebView, so the error state view is the later child and is drawn above
        // it.
        webContainer.addView(errorStateView, layoutParams)

        return ViewReceiver(rootView as ViewGroup, errorStateView, webView)
    }

    /**
     * Provides the Base64-encoded referer under the key "referer"; loadUrl looks for a user agent
     * token of the form referer/value with the same key when it rewrites the user agent.
     */
    override fun getUaExtras(): List<Pair<String, String>> {
        val referer = viewModel.referer
        val ua = Base64Helper.base64EncodeSafe(referer)
        return arrayListOf("referer" to ua)
    }
}
