/*
 * Shows the consent (CTA) dialog as soon as the activity is created and turns the user's answer
 * into app state. onCreate builds a listener, registers an activity-result launcher through a
 * provider found by router path, and launches the dialog at once. On confirm, the listener fetches
 * server info, sends a "main_init_sdk" progress event and marks consent as passed; onDismiss also
 * marks it passed. On cancel it records a tracking event and finishes the activity, and on show it
 * records a tracking event on a background thread. Consent is signalled to observers of the view
 * model by setting ctaPassLiveData to true.
 */
package com.wx.desktop.bathmos.observer

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.wx.desktop.api.bathmos.BathmosDialogListener
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.util2.ReferUtil
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.SendEventHelper
import common.core.log.util.LogUtil2

/**
 * des: cta弹窗检测
 */
class BathMosCtaObserver(
    private val activity: FragmentActivity,
    private val mApp: AppProvider,
    private val sessionViewModel: SplashViewModel,
) : DefaultLifecycleObserver {
    companion object {
        private const val TAG = "BathMosCtaObserver"
    }

    /**
     * Resolved on first use; the cast throws if the router returns a different type.
     */
    private val ctaProvider: IBathmosApiProvider by lazy {
        ARouter.getInstance().build("/bathmos/bathmos_provider").navigation() as IBathmosApiProvider
    }

    /**
     * Both lateinit fields are assigned only in onCreate, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ctaLauncher: ActivityResultLauncher<Intent>

    private lateinit var dialogListener: BathmosDialogListener

    private fun notifyCtaAgreed() {
        LogUtil2.info(TAG, "ctaAgree navigate")
        // Every accepting path ends here, so this flag is the single consent signal for the rest
        // of the session.
        sessionViewModel.ctaPassLiveData.value = true
    }

    override fun onCreate(owner: LifecycleOwner) {
        LogUtil2.info("bath_mos", "BathMosCtaObserver, onCreate")
        dialogListener = object : BathmosDialogListener {
            override fun onDismiss() {
                notifyCtaAgreed()
            }

            override fun cancel() {
                LogUtil2.info(TAG, "onCreate cta cancel ")
                // If the intent or its "referer" extra is absent, null is passed to getEnterId.
                val refer = ReferUtil.getEnterId(activity.intent?.getStringExtra("referer"))
                TrackHelper.getInstance()
                    .trackWithIpc(TrackParamUtil.getCtaBtnParam("\u4e0d\u540c\u610f", refer))
                // Finishing here means notifyCtaAgreed is never called on the decline path.
                activity.finish()
            }

            override fun confirm() {
                LogUtil2.info(TAG, "onCreate cta confirm")
                sessionViewModel.getServerInfo()
                val bean = EventActionBaen()
                bean.eventFlag = "main_init_sdk"
                SendEventHelper.sendProgressEvent(
                    activity, bean
                )
                notifyCtaAgreed()
            }

            override fun show() {
                // The intent read and the tracking call run on the background executor, off the
                // thread that shows the dialog.
                ThreadPools.getBackgroundExecutor().execute {
                    val refer = ReferUtil.getEnterId(activity.intent?.getStringExtra("referer"))
                    LogUtil2.info(TAG, "onCreate cta show ")
                    TrackHelper.getInstance()
                        .trackWithIpc(TrackParamUtil.getCtaShowParam(refer))
                }
            }
        }

        //cta调用 直接启动
        ctaLauncher = ctaProvider.registerLauncher(activity, dialogListener)!!
        // The `!!` on the line above throws if registerLauncher returns null. The same listener is
        // passed to both calls, so the dialog's outcome reaches the callbacks defined above.
        ctaProvider.launch(ctaLauncher, activity, dialogListener)
    }
}
