/*
 * Hosts a WebView inside a fragment and lets subclasses customize it through open factory methods.
 * onCreate builds the state-view adapter, web-client listener and chrome listener, enables the
 * shared resource cache and registers the activity-result launchers. onCreateView builds the
 * views; onViewCreated then wraps those listeners in WebView and chrome clients and applies
 * settings and the user agent. The clients read lateinit listeners, so they can only be created
 * after onCreate. Permission and activity results reach callers through single-event LiveData, and
 * onDestroyView tears the WebView down and drops the clients.
 */
package com.wx.desktop.bathmos.web

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.heytap.webpro.common.CommonResponse
import com.heytap.webpro.utils.SingleLiveEvent
import com.wx.desktop.bathmos.cache.CacheConfigBuilder
import com.wx.desktop.bathmos.cache.CacheExtensionConfig
import com.wx.desktop.bathmos.cache.ResourceCacheManager
import com.wx.desktop.bathmos.web.ua.UaCommonBuilder
import com.wx.desktop.core.utils.ContextUtil
import org.json.JSONObject
import common.core.log.util.LogUtil2

open class WebPlusFragment : Fragment(), WebPlusHost {

    override fun fragment(): Fragment = this
    override fun activity(): FragmentActivity? = this.activity
    /**
     * The result arrives later through onSinglePermissionResult; every call returns the same
     * LiveData instance, so overlapping requests share one result stream.
     */
    override fun requestPermission(permission: String): LiveData<Boolean> {
        permissionLauncher.launch(permission)
        return permissionSingleLiveData
    }

    private var webView: WebView? = null
    override fun getWebView(): WebView? {
        // Null before onCreateView or after releaseWebView; the hosting activity is finished, but
        // null is still returned, so callers must handle it.
        if (webView == null) {
            LogUtil2.warn(TAG, "getWebView is null, finish current")
            activity?.run {
                finish()
            }
        }
        return webView
    }

    /**
     * the listener of web-chrome
     */
    private lateinit var webChromeClientListener: WebChromeListener

    private var webChromeClient: WebChromeClient? = null

    /**
     * To provide chrome-client that manage WebView.
     */
    protected open fun createWebChromeClient(): WebChromeClient {
        // Reads the lateinit listener set in onCreate; calling this before onCreate throws
        // UninitializedPropertyAccessException.
        return WebPlusChromeClient(webChromeClientListener)
    }

    /**
     * the listener of web-chrome
     * Can be overridden.
     */
    open fun createWebChromeListener(): WebChromeListener {
        return DefaultWebChromeListener()
    }

    /**
     * the listener of web-state
     */
    private lateinit var webClient: WebClientListener

    private var webViewClient: WebViewClient? = null

    /**
     * To provide web-client that manage WebView.
     */
    protected open fun createWebViewClient(): WebViewClient {
        // Same ordering rule: stateViewAdapter and webClient must already be assigned by onCreate.
        return WebPlusWebViewClient(stateViewAdapter, this.webClient)
    }

    /**
     * the listener of web-state
     * Can be overridden.
     */
    open fun createWebClient(): WebClientListener {
        return DefaultWebClient();
    }

    /**
     * the state-view adapter of web
     */
    private lateinit var stateViewAdapter: WebStateViewAdapter

    /**
     * the destroy routine of WebView
     */
    protected open fun releaseWebView() {
        // Order: leave the view tree, drop the chrome client, stop loading, switch off JavaScript
        // and file/content access, clear history and children, then destroy; the field is nulled
        // afterwards so getWebView sees it gone.
        webView?.run {
            (parent as ViewGroup?)?.removeView(this)
            setWebChromeClient(null)
            stopLoading()
            settings.javaScriptEnabled = false
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            clearHistory()
            removeAllViews()
            destroy()
        }
        webView = null
    }

    /**
     * the creation routine of WebStateViewAdapter
     */
    open fun createStateViewAdapter(): WebStateViewAdapter {
        return DefaultWebStateViewAdapter();
    }

    /**
     * configure the WebView settings and its user agent
     */
    @SuppressLint("SetJavaScriptEnabled")
    open fun onConfigWebView(webView:WebView){
        // A transparent background lets whatever sits behind the fragment show through until the
        // page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.useWideViewPort = true
        settings.saveFormData = true
        settings.setSupportMultipleWindows(true)
        settings.loadWithOverviewMode = true
        settings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
        settings.setSupportZoom(false)
        settings.builtInZoomControls = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.blockNetworkLoads = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
        // as a browser would.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Media may start playing without a user gesture.
        settings.mediaPlaybackRequiresUserGesture = false
        // isForceDarkAllowed exists only from API 29 (Q); false stops the system from darkening
        // the page automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.isForceDarkAllowed = false
        }
        webView.isLongClickable = true
        webView.isScrollbarFadingEnabled = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        // Built from the settings' current user agent, so it runs after the other settings and
        // before the string is replaced.
        val ua = buildUserAgent(settings)
        LogUtil2.info(TAG, ua)
        settings.userAgentString = ua
    }

    /**
     * extra key-value pairs appended to the user agent
     */
    open fun getUaExtras(): List<Pair<String,String>> {
        // Empty by default; subclasses return pairs that buildUserAgent passes to the builder on
        // each call.
        return emptyList()
    }

    private var uaBuilder: UaCommonBuilder? = null
    private fun buildUserAgent(settings:WebSettings):String{
        // The builder is created once, seeded with the WebView's default user agent (empty if
        // null), and reused; extras are passed to that same builder again every time the WebView
        // is configured.
        if (uaBuilder == null) {
            uaBuilder = UaCommonBuilder(requireContext(), settings.userAgentString ?:"")
            uaBuilder!!.setup()
        }
        getUaExtras().forEach {
            uaBuilder!!.addParam(it.first, it.second)
        }

        return uaBuilder!!.build()
    }

    /**
     * One lazy single-event LiveData per request type; each launcher callback below writes into
     * its own.
     */
    private val permissionArrayLiveData by lazy { SingleLiveEvent<CommonResponse<JSONObject>>() }
    private val permissionSingleLiveData by lazy { SingleLiveEvent<Boolean>() }
    private val launcherActivityLiveData by lazy { SingleLiveEvent<ActivityResult>() }
    /**
     * Assigned in registerLaunchers from onCreate, because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    private lateinit var permissionArrayLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var launcherActivityForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Factories run before any view exists, so the lateinit fields are ready for the client
        // factories in onViewCreated; overrides must not rely on the fragment's view.
        stateViewAdapter = createStateViewAdapter()
        webClient = createWebClient()
        webChromeClientListener = createWebChromeListener()

        initCache()

        registerLaunchers()
    }

    private fun initCache() {
        val builder = CacheConfigBuilder.Builder(ContextUtil.getContext())
        // 512 * 1024 is the Int 524,288; times the Long 1024 it gives 536,870,912 bytes (512 MiB).
        builder.setCacheSize(512 * 1024 * 1024.toLong())
        builder.setOfflineEnabled(true) // 是否启用离线包
        builder.setCacheKey("web")

        val extensionConfig = CacheExtensionConfig()
        extensionConfig.addExtension("mp3")
            .addExtension("wav")
            .addExtension("json")
            .addExtension("lua")
            .addExtension("atlas")
            .addExtension("lh").addExtension("lm")
            .addExtension("lmat").addExtension("sk")
            .addExtension("atlas")
            .addExtension("zip")
            .addHtmlExtension("html")

        // Called on the class itself, not on extensionConfig, so these preferred types are not
        // tied to this config instance.
        CacheExtensionConfig.addPreferredType("html")
        CacheExtensionConfig.addPreferredType("js")
        builder.setExtensionConfig(extensionConfig)
        // The manager is a singleton; each fragment's onCreate replaces its delegate with a
        // freshly built configuration.
        ResourceCacheManager.getInstance().setDelegate(builder)
        ResourceCacheManager.getInstance().setEnabled(true) // 使能框架
    }

    private fun registerLaunchers() {
        permissionArrayLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onPermissionsResult(it)
            }

        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onSinglePermissionResult(it)
            }

        launcherActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onActivityResultReceived(it)
            }
    }

    /**
     * Copies each permission-to-granted entry into JSON, e.g. {android.permission.CAMERA=true}
     * becomes a success response with {"android.permission.CAMERA":true}; a null or empty map
     * gives a "fail" response.
     */
    private fun onPermissionsResult(it: Map<String, Boolean>?) {
        val jsonObj = JSONObject()
        it?.entries?.forEach { e ->
            jsonObj.put(e.key, e.value)
        }

        // names() is null when no key was put, hence the fallback to 0.
        if ((jsonObj.names()?.length() ?: 0) > 0) {
            permissionArrayLiveData.value = CommonResponse.successCreate(jsonObj)
        } else {
            permissionArrayLiveData.value =
                CommonResponse(false, null, "fail")
        }
    }

    private fun onSinglePermissionResult(it: Boolean) {
        permissionSingleLiveData.value = it
    }

    private fun onActivityResultReceived(it: ActivityResult) {
        launcherActivityLiveData.value = it
    }

    /**
     * The result arrives through onActivityResultReceived; every call returns the same LiveData,
     * so overlapping launches share one result stream.
     */
    override fun startActivityForResult(requestIntent: Intent): LiveData<ActivityResult> {
        launcherActivityForResult.launch(requestIntent)
        return launcherActivityLiveData
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status layout goes to the state adapter with the saved state, and the root becomes
        // the fragment's view; webView may be null if an override returns none.
        val viewReceiver = createPageViews(inflater, container, savedInstanceState);
        webView = viewReceiver.webView
        stateViewAdapter.onCreate(viewReceiver.statusLayout, savedInstanceState)
        return viewReceiver.rootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built once per view and kept in fields so onDestroyView can drop them.
        webViewClient = createWebViewClient()
        webChromeClient = createWebChromeClient()

        webView?.run {
            // Inside run the unqualified name is the WebView's client property; the qualified
            // right side reads the fragment field assigned just above.
            webViewClient = this@WebPlusFragment.webViewClient!!
            webChromeClient = this@WebPlusFragment.webChromeClient!!

            onConfigWebView(
                this
            )
        }
    }

    /**
     * creates the root view holding the WebView and the status layout
     */
    open fun createPageViews(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ViewReceiver {
        // The status layout is added after the WebView, so it draws above it; both fill the root.
        val webView = WebView(requireContext())
        val rootView = FrameLayout(requireContext())
        rootView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val statusView = FrameLayout(requireContext())
        rootView.addView(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ViewReceiver(rootView, statusView, webView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is released before the adapter is destroyed, and the client fields are
        // nulled so the next onViewCreated builds fresh ones.
        releaseWebView()
        stateViewAdapter.onDestroy()

        webViewClient = null
        webChromeClient = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        stateViewAdapter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Adapter state goes into the bundle that onCreateView later passes back to the adapter's
        // onCreate.
        stateViewAdapter.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // The adapter's onPause is driven by the fragment's onStop, not by its onPause.
        stateViewAdapter.onPause()
    }

    companion object {
        private const val TAG = "WebPlusFragment"
    }
}
