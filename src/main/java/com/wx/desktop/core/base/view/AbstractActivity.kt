/*
 * Base activity that registers each screen with AppManager, records the resumed activity on the
 * app provider, and forwards create and destroy to an optional diff session. The app provider and
 * the diff provider are fetched lazily on first use and then cached for each instance. onCreate
 * sets the immersive UI before super.onCreate and then opens the diff session. onDestroy closes
 * that session before super.onDestroy, so the session lives between those two calls.
 */
package com.wx.desktop.core.base.view

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import common.core.log.util.LogUtil2
import com.heytap.widget.desktop.diff.api.IActivity
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.core.app.AppManager
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.NavigationBarUtil
import com.wx.desktop.core.utils.ToastUtil

/**
 * Activity 基类
 */
abstract class AbstractActivity : AppCompatActivity() {

    companion object {
        const val TAG = "AbstractActivity"
    }

    private val appLazy by lazy {
        ContextUtil.getApp()
    }
    private val diffProviderLazy by lazy {
        IDiffProvider.get()
    }

    private var diffSession: IActivity? = null

    private val diffProvider: IDiffProvider
        get() = diffProviderLazy

    fun getApp(): AppProvider = appLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        NavigationBarUtil.setImmersiveUi(this)
        super.onCreate(savedInstanceState)
        // activity() may return null, which leaves diffSession null so that onDestroy skips it.
        diffSession = diffProvider.activity()?.apply { onCreate(this@AbstractActivity) }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 8.0 以下固定竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        AppManager.getInstance().addActivity(this)
        LogUtil2.info(TAG, "APP_LAUNCH onCreate: end = ${javaClass.name}")
    }

    override fun onDestroy() {
        ToastUtil.cancelToast()
        AppManager.getInstance().finishActivity(this)
        diffSession?.onDestroy(this@AbstractActivity)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clears the current activity on pause; onResume sets it again.
        getApp().setCurrentActivity(null)
    }

    override fun onResume() {
        super.onResume()
        getApp().setCurrentActivity(this)
    }
}
