/*
 * Handles a deep-link intent on a FragmentActivity and reports failures to an OpenCallback. It
 * checks the intent, uri and path, copies the _SWL_ query value and the referer into intent
 * extras, and then lets a path-specific interceptor claim the link. If the theme is not allowed,
 * it starts a middle intent built from forward_url or simply finishes the activity. Otherwise it
 * registers a theme launcher and hands the uri to the theme in one of three ways: directly, after
 * the keyguard is dismissed, or at once. The launcher must be registered before dispatchTheme
 * runs, because dispatchTheme fails while resultLauncher is null.
 */
package com.wx.open.deeplink

import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import common.core.log.util.LogUtil2
import com.heytap.widget.desktop.diff.api.IDiffProvider
import com.heytap.widget.desktop.diff.api.IThemeResultCallback
import com.wx.desktop.api.open.OpenCallback
import com.wx.desktop.common.util2.ReferUtil

class DeepLinkHandler(
    private val activity: FragmentActivity,
    private val callback: OpenCallback
) {
    /**
     * Stays null if handleIntent returns before reading the query, and becomes "-1" when _SWL_ is
     * absent.
     */
    var swl: String? = null
        private set
    /**
     * Fetched once, on first use, so the early returns in handleIntent never create it.
     */
    private val diffProvider: IDiffProvider by lazy { IDiffProvider.get() }
    /**
     * Null until handleIntent registers it, and dispatchTheme fails while it is null.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * Used only for the dispatch after the keyguard is dismissed. path is never null by then,
         * because handleIntent rejects a null or empty path before any dispatch.
         */
        private class ThemeResultListener(
            private val handler: DeepLinkHandler,
            private val path: String?
        ) : IThemeResultCallback {
            override fun fail(msg: String) {
                LogUtil2.i("DeepLinkHandler", "msg is $msg")
                handler.notifyFailure(path!!)
            }

            override fun success() {
                LogUtil2.i("DeepLinkHandler", "dispatch theme success, handle result true")
                handler.destroy("theme handle success")
            }
        }
    }

    /**
     * Finishes without setting a result, so whatever code handleIntent set earlier stays on the
     * activity.
     */
    private fun destroy(msg: String) {
        LogUtil2.i("DeepLinkHandler", "destroy: $msg")
        activity.finish()
    }

    /**
     * Unlike destroy, this overwrites the activity result with -10001 before finishing.
     */
    private fun finish(msg: String) {
        LogUtil2.i("DeepLinkHandler", "finish: $msg")
        activity.setResult(-10001)
        activity.finish()
    }

    private fun reportError(msg: String) {
        callback.onOpenSuccess(msg)
    }

    private fun notifyFailure(msg: String) {
        callback.onOpenFailure(msg)
    }

    // Without a registered launcher the app runs in SDK mode and cannot hand the uri to the theme.
    private fun dispatchTheme(uri: Uri, result: IThemeResultCallback) {
        resultLauncher?.let {
            diffProvider.launchTheme(uri, it, result)
        } ?: result.fail("current is sdk model")
    }

    fun handleIntent() {
        val intent = activity.intent
        if (intent == null) {
            reportError("onCreate intent is null")
            return
        }

        val uri = intent.data
        if (uri == null) {
            reportError("onCreate uri is null")
            return
        }

        var path: String? = null
        val uriPath = uri.path
        // An empty path is rejected like a missing one, which makes path non-null in every
        // callback below.
        if (uriPath == null || TextUtils.isEmpty(uriPath)) {
            reportError("onCreate path is null")
            return
        } else {
            path = uriPath
        }

        // For example, "?_SWL_=1" gives "1" and later selects direct dispatch with no keyguard
        // check, while a missing parameter gives "-1".
        swl = uri.getQueryParameter("_SWL_") ?: "-1"

        val refer = ReferUtil.parseReferer(intent)
        // Only the lockscreen_pendant referer marks the launch as not coming from another app.
        val isLockScreen = refer == "lockscreen_pendant"

        intent.putExtra("swl", swl)
        intent.putExtra("referer", refer)
        intent.putExtra("isLaunchByOtherApp", !isLockScreen)

        val isAllowTheme = diffProvider.isAllowTheme()
        LogUtil2.i("DeepLinkHandler", "uri is $uri,swl is $swl,isAllowTheme is $isAllowTheme")

        // Only "/web" maps to an interceptor. When it returns true, the activity finishes with no
        // result code set and no callback.
        val interceptor = DeepLinkInterceptors.interceptorFor(uri)
        if (interceptor != null && interceptor.intercept(activity, intent)) {
            LogUtil2.i("DeepLinkHandler", "当前互动桌面不处理，跳回主题走中转页流程")
            activity.finish()
            return
        }

        // When the theme is not allowed and forward_url yields a middle intent, that intent is
        // started. Every outcome of this branch ends in finish, which sets -10001.
        if (!isAllowTheme) {
            val middleUrl = uri.getQueryParameter("forward_url")
            LogUtil2.i("DeepLinkHandler", "middleUrl is $middleUrl ")
            if (middleUrl != null) {
                val intent = diffProvider.getMiddleIntent(middleUrl)
                if (intent != null) {
                    activity.startActivity(intent)
                    finish("middle intent success")
                    return
                }
                finish("sdk model online is_allow_theme, $middleUrl do not handle")
                return
            }
            finish("decodeUrl is $middleUrl")
            return
        }

        // Set before any dispatch, so a later destroy, which sets no result, leaves -10000 on the
        // activity.
        activity.setResult(-10000)

        // This must come before every dispatchTheme call below. The callback given here receives
        // the launcher's result and reports failure with the path.
        resultLauncher = diffProvider.registerThemeLauncher(activity, object : IThemeResultCallback {
            override fun fail(msg: String) {
                LogUtil2.i("DeepLinkHandler", "msg is $msg")
                notifyFailure(path!!)
            }

            override fun success() {
                destroy("theme handle success")
            }
        })

        // With swl "1" the theme is dispatched even while the keyguard is locked, and success
        // leaves the activity open.
        if (TextUtils.equals(swl, "1")) {
            dispatchTheme(uri, object : IThemeResultCallback {
                override fun fail(msg: String) {
                    LogUtil2.i("DeepLinkHandler", "msg is $msg")
                    notifyFailure(path!!)
                }

                override fun success() {
                    LogUtil2.i("DeepLinkHandler", "dispatch theme success, handle result false")
                }
            })
            return
        }

        // While the keyguard is locked, dispatch waits for the user to dismiss it. Cancel or error
        // finishes the activity with the -10000 result and no callback.
        val km = activity.getSystemService(KeyguardManager::class.java)
        if (km.isKeyguardLocked) {
            LogUtil2.i("DeepLinkHandler", "isKeyguardLocked is true")
            km.requestDismissKeyguard(
                activity,
                object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissCancelled() {
                        destroy("onDismissCancelled")
                    }

                    override fun onDismissError() {
                        destroy("onDismissError")
                    }

                    override fun onDismissSucceeded() {
                        dispatchTheme(uri, ThemeResultListener(this@DeepLinkHandler, path))
                    }
                },
            )
            return
        }

        // Keyguard unlocked: dispatch at once, and finish the activity on success.
        dispatchTheme(uri, object : IThemeResultCallback {
            override fun fail(msg: String) {
                LogUtil2.i("DeepLinkHandler", "msg is $msg")
                notifyFailure(path!!)
            }

            override fun success() {
                destroy("theme handle success")
            }
        })
    }
}
