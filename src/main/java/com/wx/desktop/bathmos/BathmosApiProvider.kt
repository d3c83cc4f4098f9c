/*
 * Gates entry to the bathmos screen behind a privacy (CTA) consent and is registered with ARouter.
 * launch first reads the stored consent flags and only dismisses when consent is given and no
 * policy update is pending. Otherwise it asks the diff module for a theme downloader. With no
 * downloader it shows the in-app PrivacyDialog. With one, it observes the theme's CTA value, then
 * either starts the theme store's consent activity through the launcher from registerLauncher or
 * falls back to the dialog. The launcher must be registered before the activity starts, as
 * registerForActivityResult requires.
 */
package com.wx.desktop.bathmos

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import common.core.log.util.LogUtil2
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.wx.desktop.api.bathmos.BathmosDialogListener
import com.wx.desktop.api.bathmos.IBathmosApiProvider
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.bathmos.ui.NewBathMosActivity
import com.wx.desktop.bathmos.ui.dialog.PrivacyDialog
import com.wx.desktop.common.util2.PromptSpUtil
import com.wx.desktop.common.util2.SpUtils

@Route(path = "/bathmos/bathmos_provider", name = "小窝服务api")
class BathmosApiProvider : IBathmosApiProvider {
    /**
     * Resolved by route path on first use; the cast throws if the route yields nothing of this
     * type.
     */
    private val diffProvider: IDiffProvider by lazy {
        ARouter.getInstance().build("/diff/api").navigation() as IDiffProvider
    }
    /**
     * Set only by setCancelable and read back by isShowing.
     */
    private var enabled = false

    private fun registerCtaLauncher(
        activity: ComponentActivity,
        callback: BathmosDialogListener
    ): ActivityResultLauncher<Intent> {
        // Only RESULT_OK is acted on; any other result code neither confirms nor finishes. With no
        // consent stored, the user_agree_cta extra decides and is saved: false saves false and
        // finishes the activity, true saves true and calls confirm. With consent already stored,
        // confirm runs without reading the intent.
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtil2.info(TAG, "onActivityResult it: $it")
            if (it.resultCode == Activity.RESULT_OK) {
                val useAgree = SpUtils.isCheckPolicy()
                val ctaResult = if (!useAgree) {
                    // With no stored consent, a RESULT_OK result needs a data Intent, since data
                    // is dereferenced with !!.
                    it.data!!.getBooleanExtra(
                        "user_agree_cta",
                        false
                    ).also { SpUtils.setCheckPolicy(it) }
                } else {
                    useAgree
                }
                LogUtil2.info(TAG, "onActivityResult ctaResult: $ctaResult")
                if (!ctaResult) {
                    activity.finish()
                } else {
                    callback.confirm()
                }
            }
        }
    }

    private fun showCtaDialog(activity: Activity, callback: BathmosDialogListener) {
        // show is reported before the dialog appears. OK stores consent, clears the pending-update
        // flag and records the uncta action before confirm. Cancel only dismisses and calls
        // cancel, leaving the stored flags untouched.
        callback.show()
        PrivacyDialog(activity).setOkListener { dialog, which ->
            dialog.dismiss()
            SpUtils.setCheckPolicy(true)
            SpUtils.setCheckPolicyUpdate(false)
            PromptSpUtil.addActionName("uncta")
            callback.confirm()
        }.setCancelListener {
            it.dismiss()
            callback.cancel()
        }.show()
    }

    override fun getTitle(): String {
        // The title is the activity's canonical class name.
        return NewBathMosActivity::class.java.canonicalName
    }

    /**
     * Nothing to set up here; diffProvider is resolved lazily on first use.
     */
    override fun init(context: Context) {
    }

    override fun registerLauncher(
        activity: FragmentActivity,
        callback: BathmosDialogListener
    ): ActivityResultLauncher<Intent> {
        return registerCtaLauncher(activity, callback)
    }

    override fun onBathmosNotVisible() {
        // Forwards the hidden state to the pendant module's listener as the onBathmosNotVisible
        // event; nothing happens when no listener is set.
        val pendantListener = ARouter.getInstance()
            .navigation(IPendantApiProvider::class.java).getPendantListener()
        if (pendantListener != null) {
            pendantListener.onEvent("onBathmosNotVisible")
        }
    }

    override fun isShowing(): Boolean {
        return enabled
    }

    override fun launch(
        cta: ActivityResultLauncher<Intent>,
        activity: ComponentActivity,
        callback: BathmosDialogListener
    ) {
        var useAgree = SpUtils.isCheckPolicy()
        var checkUpdate = SpUtils.isCheckPolicyUpdate()
        LogUtil2.info(TAG, "cta is $useAgree, check update is $checkUpdate")
        // Example: consent true and update false skips all UI and calls onDismiss. Consent true
        // with a pending update goes through the prompt again.
        if (useAgree && !checkUpdate) {
            callback.onDismiss()
            return
        }

        val userThemeCtaTask = diffProvider.getThemeDownloader(activity)
        // A null downloader means there is no theme path, so the in-app dialog is used.
        if (userThemeCtaTask == null) {
            showCtaDialog(activity, callback)
            return
        }
        // checkThemeCta runs for each value observed, with the activity as lifecycle owner.
        userThemeCtaTask.getThemeCta().observe(activity) { themeCta ->
            checkThemeCta(callback, activity, cta, this, checkUpdate, themeCta)
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        enabled = cancelable
    }

    companion object {
        private const val TAG = "BathmosApiProvider"

        /**
         * Static, so it takes the provider explicitly to reach its private showCtaDialog. When
         * userThemeCta is false it starts the theme store's transparent consent activity, and any
         * throw, such as ActivityNotFoundException, falls back to the dialog. When userThemeCta is
         * true, stored consent with no pending update shows and confirms at once; otherwise the
         * dialog appears.
         */
        private fun checkThemeCta(
            callback: BathmosDialogListener,
            activity: ComponentActivity,
            cta: ActivityResultLauncher<Intent>,
            provider: BathmosApiProvider,
            checkUpdate: Boolean,
            userThemeCta: Boolean
        ) {
            LogUtil2.info(TAG, "getThemeCta is ${userThemeCta}")
            if (!userThemeCta) {
                try {
                    callback.show()
                    val intent: Intent =
                        Intent("com.heytap.themestore.action.common.TRANSPARENT_ACTIVITY")
                    // setPackage limits resolution to this app's own package, so an activity in it
                    // must handle the action.
                    intent.setPackage(activity.packageName)
                    cta.launch(intent)
                } catch (e: Throwable) {
                    LogUtil2.warn(TAG, "getThemeCta error $e")
                    provider.showCtaDialog(activity, callback)
                }
            } else {
                var readCta = SpUtils.isCheckPolicy()
                LogUtil2.info(TAG, "readCta is $readCta")
                // checkUpdate is the value captured when launch ran, while readCta is read again
                // for each observed value.
                if (readCta && !checkUpdate) {
                    callback.show()
                    callback.confirm()
                } else {
                    provider.showCtaDialog(activity, callback)
                }
            }
        }
    }
}
