/*
 * Full-screen overlay for a web page that switches between a loading animation and a network-error
 * panel, which shows a message, an icon and a settings button. Child views are looked up in
 * onFinishInflate, so the other methods need inflation to have finished. The view's tag holds a
 * Boolean: false while loading, and true once a status is applied or the view is hidden. This tag
 * gates both startLoading and the click wrapper. Integer statuses 0 to 5 choose the message, the
 * icon and the settings screen the button opens; other values fall back to a generic title.
 */
package com.wx.desktop.biz_uws_webview.uws.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.AnimatedVectorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate

import common.core.log.util.LogUtil2
import common.network.util.status.system.settings.NetworkSettingHelper

import com.airbnb.lottie.LottieAnimationView
import com.heytap.basic.utils.device.OSVersionUtil
import com.wx.desktop.web.R

open class WebPlusNetStatusErrorView : RelativeLayout {
    private lateinit var emptyLayout: LinearLayout
    private lateinit var errorLoadingLayout: LinearLayout
    private lateinit var statusImage: ImageView
    private lateinit var loadingAnimation: LottieAnimationView
    private lateinit var emptySettingButton: TextView

    /**
     * Holds the status after applyState's airplane-mode mapping; onRetryClick reads it to pick the
     * settings screen.
     */
    private var status = 0
    private var clickListener: OnClickListener? = null
    private val context: Context

    private lateinit var errorOperateText: TextView

    // 仅在可点击且可见时回调 click
    private val clickRunnable = Runnable {
        if (clickListener != null && isClickable && visibility == VISIBLE) {
            clickListener!!.onClick(this)
        }
    }

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.context = context
    }

    /**
     * When hide is true the view is hidden and status is ignored; hide() relies on this by passing -1.
     */
    private fun applyState(hide: Boolean, status: Int, message: String?) {
        val newStatus:Int
        if (hide) {
            isClickable = false
            visibility = GONE
        } else {
            setBackgroundResource(R.color.uws_fafafa_no_night)

            // Statuses 1 and 3 are never stored as given: airplane mode maps them to 0, otherwise
            // to 3. For example status = 1 with airplane mode on stores 0 and shows the airplane
            // message.
            if (status == 3 || status == 1) {
                val isAirplaneSwitchOn = NetworkSettingHelper.isAirplaneModeOn(context)
                if (isAirplaneSwitchOn) {
                    newStatus = 0
                } else {
                    newStatus = 3
                }
                // For input 1 or 3 the button offers network settings, which onRetryClick opens
                // for the stored values 0 and 3.
                emptySettingButton.setText(R.string.no_network_error_set)
                emptySettingButton.visibility = View.VISIBLE
            } else {
                newStatus = status
                if (newStatus == 2) {
                    emptySettingButton.setText(R.string.network_status_tips_authenticate)
                    emptySettingButton.visibility = View.VISIBLE
                    // Status 2 opens the network authentication screen immediately, without
                    // waiting for a button tap.
                    NetworkSettingHelper.openNetworkAuthentication(context)
                }
            }
            this.status = newStatus
            showStatus(newStatus, message)
        }
        // Marks the view finished in both branches, which re-enables the click wrapper and lets a
        // later startLoading call run.
        setFinishTag(true)
    }

    private fun showStatus(status: Int, message: String?) {
        var message = message
        // updateState always passes an empty message, so the text comes from the status: for
        // example, status 0 gives the airplane-mode string. If that is also empty, the generic
        // no-connection text is shown.
        if (TextUtils.isEmpty(message)) {
            message = getStatusMessage(context, status)
        }
        if (!TextUtils.isEmpty(message)) {
            errorOperateText.text = message
        } else {
            errorOperateText.setText(R.string.network_status_tips_no_connect)
        }
        isClickable = true
        visibility = VISIBLE
        emptyLayout.visibility = VISIBLE
        errorLoadingLayout.visibility = GONE
        // The Lottie animation is only used from OS version code 23 onward, matching the setup in
        // onFinishInflate.
        if (isMarshmallowOrLater) {
            loadingAnimation.cancelAnimation()
        }
        updateStatusImage(status, null)
    }

    private fun onRetryClick(view: View?) {
        // Statuses 0, 1 and 3 open network settings and 2 opens authentication; 4, 5 and any other
        // value make the button do nothing.
        when (status) {
            0, 1, 3 ->
                NetworkSettingHelper.openNetworkSettings(context)
            2 ->
                NetworkSettingHelper.openNetworkAuthentication(context)
        }
    }

    /**
     * 根据状态改变状态图片
     */


    private fun updateStatusImage(
        status: Int,
        animatedVectorDrawable: AnimatedVectorDrawable?
    ) {
        // Of applyState's mapped values only 3 reaches this branch, so an airplane-mode error
        // (stored as 0) shows the empty icon rather than the network-error icon.
        if (3 == status || 1 == status) {
            showNoNetworkImage(status, animatedVectorDrawable)
        } else {
            LogUtil2.debug(
                "UwsNetStatusErrorView",
                "mStatusImgAnim.playAnimation() NO_CONTENT"
            )
            statusImage.setImageResource(R.drawable.icon_webplus_empty)
        }
    }


    private fun showNoNetworkImage(
        status: Int,
        animatedVectorDrawable: AnimatedVectorDrawable?
    ) {
        LogUtil2.debug(
            "UwsNetStatusErrorView",
            "mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R"
        )
        statusImage.setImageResource(R.drawable.icon_webplus_net_error)
    }

    private fun setFinishTag(finish: Boolean?) {
        tag = finish
    }

    /**
     * Reads the Boolean stored by setFinishTag; it is null until onFinishInflate or applyState
     * sets it.
     */
    val finishTag: Boolean?
        get() {
            return tag as Boolean?
        }

    /**
     * Returns true while loading is in progress (tag false) and false once a state is applied. The
     * !! throws if no tag has been set yet.
     */
    fun isFinished(): Boolean {
        return !finishTag!!
    }

    fun hide() {
        updateState(true, -1)
    }

    fun updateState(hide: Boolean, status: Int) {
        // Always passes an empty message, so showStatus derives the text from the status.
        applyState(hide, status, "")
    }

    fun clearClickListener() {
        clickListener = null
    }

    fun startLoading() {
        // Returns early while already loading, so repeated calls do not restart the animation.
        // Only this method sets the tag to false.
        if (isFinished()) {
            return
        }
        visibility = VISIBLE
        setFinishTag(false)
        // Clicks stay disabled until applyState shows a status again.
        isClickable = false
        emptyLayout.visibility = GONE
        errorLoadingLayout.visibility = VISIBLE
        if (isMarshmallowOrLater) {
            loadingAnimation.playAnimation()
        }
    }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        clearClickListener()
        super.onDetachedFromWindow()
    }

    protected override fun onFinishInflate() {
        super.onFinishInflate()
        errorOperateText = findViewById<View>(R.id.error_operate) as TextView
        emptyLayout = findViewById<View>(R.id.empty_layout) as LinearLayout
        errorLoadingLayout = findViewById<View>(R.id.error_loading_view) as LinearLayout
        statusImage = emptyLayout.findViewById<View>(R.id.status_img) as ImageView
        val progressBar =
            errorLoadingLayout.findViewById<View>(R.id.error_loading_progress) as ProgressBar
        loadingAnimation =
            errorLoadingLayout.findViewById<View>(R.id.error_loading_progress_anim) as LottieAnimationView
        emptySettingButton = findViewById<View>(R.id.empty_setting_btn) as TextView
        // The settings button has its own handler based on the stored status, separate from the
        // listener given to setOnClickListener.
        emptySettingButton.setOnClickListener { view -> onRetryClick(view) }
        statusImage.visibility = VISIBLE
        // From version code 23 the Lottie animation replaces the plain ProgressBar, and the night
        // or day animation is chosen once here with isNightMode.
        if (isMarshmallowOrLater) {
            progressBar.visibility = GONE
            loadingAnimation.setVisibility(VISIBLE)
            if (isNightMode(context)) {
                loadingAnimation.setAnimation(R.raw.webplus_loading_night)
            } else {
                loadingAnimation.setAnimation(R.raw.webplus_loading)
            }
        } else {
            progressBar.visibility = VISIBLE
            loadingAnimation.setVisibility(GONE)
        }
        // The view starts out finished so that the first startLoading call is not skipped.
        setFinishTag(true)
    }

    fun setErrorContent(content: String?) {
        // Null or empty content leaves the current text unchanged.
        if (!TextUtils.isEmpty(content)) {
            errorOperateText.text = content
        }
    }

    fun setErrorOperate(resId: Int) {
        errorOperateText.setText(resId)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        clickListener = null
        // The wrapper starts loading before calling the caller's listener. Because startLoading
        // sets the tag to false, further taps are ignored until applyState marks the view finished
        // again. A null listener makes taps do nothing.
        clickListener = object : OnClickListener {
            override fun onClick(view: View?) {
                if (onClickListener != null && !isFinished()) {
                    startLoading()
                    onClickListener.onClick(view)
                }
            }
        }
        super.setOnClickListener(clickListener)
    }

    fun setPaddingTop(topPadding: Int) {
        // Only the top padding changes; both children take their left, right and bottom padding
        // from this container, replacing their own.
        emptyLayout.setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        errorLoadingLayout.setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
    }

    companion object {
        @JvmStatic
        val isMarshmallowOrLater: Boolean
            get() = OSVersionUtil.getOSVersionCode() >= 23

        @JvmStatic
        fun isNightMode(context: Context): Boolean {
            val configuration = context.resources.configuration
            // For example uiMode 0x21 masked
            // gives 0x20, which is night.
            val uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
            // An app-wide MODE_NIGHT_NO forces day mode even when the configuration reports night;
            // every other mode defers to the configuration.
            if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
                return false
            }
            return Configuration.UI_MODE_NIGHT_YES == uiMode
        }

        /**
         * 获取错误对应的提示
         */
        @JvmStatic
        fun getStatusMessage(context: Context?, status: Int): String {
            // A null context throws instead of producing a message.
            if (context == null) {
                throw RuntimeException("context is null")
            }
            var message = ""
            // Statuses 1 and 3 share the no-connection text, and values outside 0 to 5 fall back
            // to the generic error dialog title.
            if (status == 0) {
                message = context.getString(R.string.no_network_with_airplane_mode)
            } else if (1 == status) {
                message = context.getString(R.string.network_status_tips_no_connect)
            } else if (2 == status) {
                message = context.getString(R.string.network_status_tips_need_login)
            } else if (3 == status) {
                message = context.getString(R.string.network_status_tips_no_connect)
            } else if (5 == status) {
                message = context.getString(R.string.network_status_tips_server_error)
            } else if (4 == status) {
                message = context.getString(R.string.network_status_ssl_date_invalid)
            } else {
                message = context.getString(R.string.dialog_net_error_title)
            }
            return message
        }
    }
}
