package com.wx.desktop.core.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import com.wx.desktop.api.pictorial.PictorialCallback

/**
 * Keyguard (lock screen) state, and unlocking before something is shown over it.
 */
object KeyguardUtil {

    @JvmStatic
    fun isKeyguardLocked(context: Context): Boolean {
        return context.getSystemService(KeyguardManager::class.java).isKeyguardLocked
    }

    /**
     * Asks the user to unlock: onOpen once the keyguard is gone, onClose when it stays. Only an
     * Activity can ask; with none (or no keyguard) the answer comes at once.
     */
    @JvmStatic
    fun dismissKeyguard(context: Context?, callback: PictorialCallback) {
        if (context == null || !isKeyguardLocked(context)) {
            if (context == null) callback.onClose() else callback.onOpen()
            return
        }
        if (context !is Activity) {
            callback.onClose()
            return
        }
        context.getSystemService(KeyguardManager::class.java)
            .requestDismissKeyguard(context, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    callback.onOpen()
                }

                override fun onDismissCancelled() {
                    callback.onClose()
                }

                override fun onDismissError() {
                    callback.onClose()
                }
            })
    }
}
