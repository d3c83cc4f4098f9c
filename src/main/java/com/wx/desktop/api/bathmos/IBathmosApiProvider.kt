/*
 * Declares the bathmos service fetched through ARouter, driven by an activity result launcher. A
 * caller gets a launcher from registerLauncher on a FragmentActivity, and because that result is
 * nullable, checks it before passing it to launch with an activity and a BathmosDialogListener.
 * isShowing, setCancelable and onBathmosNotVisible cover visibility and dismissal.
 */
package com.wx.desktop.api.bathmos

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * bathmos 服务provider
 */
interface IBathmosApiProvider : IProvider {

    companion object {
        /**
         * 获取 Bathmos Provider 实例，通过 ARouter 按路径查找
         */
        @JvmStatic
        fun get(): IBathmosApiProvider {
            // Looks up the route on each call; the cast throws if no matching provider is
            // registered there.
            return ARouter.getInstance().build("/bathmos/bathmos_provider").navigation() as IBathmosApiProvider
        }
    }

    /**
     * 获取标题
     */
    fun getTitle(): String?

    /**
     * 注册Launcher
     */
    fun registerLauncher(activity: FragmentActivity, listener: BathmosDialogListener): ActivityResultLauncher<Intent>?

    /**
     * 是否显示
     */
    fun isShowing(): Boolean

    /**
     * Tells the pendant that bathmos is no longer visible.
     */
    fun onBathmosNotVisible()

    /**
     * 发起请求
     */
    fun launch(launcher: ActivityResultLauncher<Intent>, activity: ComponentActivity, listener: BathmosDialogListener)

    /**
     * 设置是否允许点击外部和返回
     */
    fun setCancelable(cancelable: Boolean)

}
