/*
 * Builds and drives the status overlay around the web content. The three calls must come in order:
 * createStatusLayout inflates the layout, then bindViews finds the no-network group and the
 * background-image group, then the show and hide methods switch them. The two groups are lateinit,
 * so calling out of order throws. The background group shows drawables from the view model's
 * LiveData. Clicks on either group post a "reload" fragment result to whatever listener the host
 * registered. The no-network page can also open system settings.
 */
package com.wx.desktop.bathmos.observer

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import common.core.log.util.LogUtil2
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.config.UserConfigProvider
import com.wx.desktop.core.httpapi.model.config.RespConfig
import io.reactivex.disposables.Disposable

internal class BathStateView(
    private val fragment: Fragment,
    private val sessionViewModel: SplashViewModel,
) {

    private val webConfig: RespConfig.WebLoadConfig by lazy {
        UserConfigProvider.getInstance().webConfig
    }

    private lateinit var statusLayout: ViewGroup
    private lateinit var noNetGroup: ViewGroup
    private lateinit var webViewGroup: ViewGroup
    private var disposable: Disposable? = null

    private fun reloadOnClick(view: View) {
        // An empty bundle lets the reload listener tell this tap apart from the no-network tap,
        // which carries error params.
        fragment.setFragmentResult("reload", Bundle.EMPTY)
    }

    fun observeBackImg(webViewGroup: ViewGroup) {
        val imageView = webViewGroup.findViewById<ImageView>(R.id.content_img)
        // Tied to the view lifecycle, so updates stop when the fragment's view is destroyed. It
        // must be called after the view exists, or viewLifecycleOwner throws.
        sessionViewModel.backgroundLiveData.observe(fragment.viewLifecycleOwner) {
            loadBackImg(imageView, it)
        }

    }

    private fun loadBackImg(view: ImageView, drawable: Drawable?) {
        LogUtil2.info("bath_mos", "BathStateView loadBackImg : $drawable")

        // A null drawable keeps whatever image is already shown.
        drawable?.let {
            view.setImageDrawable(it)
        }
    }

    //无网络时点击
    private fun onNoNetClick(view: View) {
        val errorParams = buildErrorParams(16, 0, "true")
        // The spread passes each returned pair into the bundle, so the reload listener receives
        // these error params.
        fragment.setFragmentResult("reload", bundleOf(*errorParams))
    }

    //打开系统设置页面
    private fun openSettings(view: View) {
        // Returns silently when the fragment is detached.
        val activity = fragment.activity ?: return
        val intent = Intent(Settings.ACTION_SETTINGS).apply {
            // Needed because the settings screen is started as its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    //绑定view
    fun bindViews() {
        // statusLayout must already be inflated by createStatusLayout.
        noNetGroup = statusLayout.findViewById(R.id.not_net)
        webViewGroup = statusLayout.findViewById(R.id.web_img_group)

        noNetGroup.visibility = View.GONE
        webViewGroup.visibility = View.VISIBLE

        observeBackImg(webViewGroup)

        webViewGroup.setOnClickListener { view ->
            reloadOnClick(view)
        }
    }


    fun showBgPage() {
        LogUtil2.info("bath_mos", "BathStateView showBgPage")
        noNetGroup.visibility = View.GONE
        webViewGroup.visibility = View.VISIBLE
    }


    fun showNoNetPage() {
        LogUtil2.info("bath_mos", "BathStateView showNoNetPage")
        noNetGroup.visibility = View.VISIBLE
        webViewGroup.visibility = View.GONE
        // Listeners are set again on each call; each new listener replaces the old one instead of
        // stacking.
        noNetGroup.setOnClickListener { view -> onNoNetClick(view) }
        val settingsText: TextView = noNetGroup.findViewById(R.id.settings_tv2)
        settingsText.setOnClickListener { view -> openSettings(view) }
    }

    fun hideStateView() {
        LogUtil2.info("bath_mos", "BathStateView hideStateView")
        // Hides the whole container, both groups included, whatever their own visibility.
        statusLayout.findViewById<ViewGroup>(R.id.state_container).visibility = View.GONE
    }

    fun dispose() {
        disposable?.dispose()
    }

    fun createStatusLayout(): ViewGroup {
        statusLayout =
            LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.fragment_desk_status, null) as ViewGroup
        return statusLayout
    }

}
