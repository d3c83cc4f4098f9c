/*
 * Sets a wallpaper through the wallpaper API. When the diff provider enables apply progress, it
 * also drives a progress indicator in SplashViewModel through main-thread Handler messages.
 * applyWallpaper posts message 0 at once and message 1 after 15 s. onWallpaperResult cancels the
 * pending 1 and publishes the final state itself. The Handler, diff provider and API are created
 * lazily on first use.
 */
package com.wx.desktop.bathmos.observer

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.core.utils.ContextUtil
import common.core.log.util.LogUtil2

class NewBathWallpaperObserver(
    private val fragment: WebPlusHost,
    private val sessionViewModel: SplashViewModel,
) : Handler.Callback {
    /**
     * Uses the main looper, so handleMessage sets the LiveData value on the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper(), this) }

    private val diffProvider: IDiffProvider by lazy { IDiffProvider.get() }

    private val wallpaperApi: IWallpaperApiProvider by lazy { IWallpaperApiProvider.getProvider() }

    private fun createMessage(what: Int): Message {
        return Message.obtain().apply {
            this.what = what
        }
    }

    /**
     * Publishes the applying text with show = false; it is used both on a result and when the 15 s
     * timer ends.
     */
    private fun showApplyingState() {
        sessionViewModel.progressLiveData.value = ProgressBean(
            fragment.fragment().getString(R.string.bath_wallpaper_applying),
            cancel = false,
            show = false
        )
    }

    fun onWallpaperResult(resultCode: Int, msg: String) {
        LogUtil2.info("bath_mos", "BathWallpaperObserver resultCode is $resultCode, msg is $msg")
        // With progress disabled nothing was scheduled, so there is nothing to cancel.
        if (!diffProvider.isApplyProgressEnabled()) {
            return
        }
        handler.removeMessages(1)
        showApplyingState()
    }

    /**
     * 设置壁纸
     */
    fun applyWallpaper(screen: Int, isVip: Boolean, materialId: Int) {
        if (diffProvider.isApplyProgressEnabled()) {
            handler.sendMessage(createMessage(0))
            //任何情况下都需要在15s后重置异常情况
            handler.sendMessageDelayed(createMessage(1), 15000L)
        }
        // Runs whether or not progress is enabled, after the messages are queued.
        wallpaperApi.setWallpaper(ContextUtil.getContext(), screen, isVip, materialId)
    }


    // 0：开始计时，1：计时结束
    override fun handleMessage(msg: Message): Boolean {
        // 0 shows the applying state with show = true. 1 fires 15000 ms later and
        // resets it to false unless onWallpaperResult removed it first.
        when (msg.what) {
            0 -> {
                LogUtil2.info("bath_mos", "BathWallpaperObserver handleMessage start timing")
                sessionViewModel.progressLiveData.value = ProgressBean(
                    fragment.fragment().getString(R.string.bath_wallpaper_applying),
                    cancel = false,
                    show = true
                )
            }
            1 -> {
                LogUtil2.warn("bath_mos", "BathWallpaperObserver handleMessage end timing")
                showApplyingState()
            }
            else -> Unit
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false
    }
}
