/*
 * Lock-screen route backed by KeyguardUtil: isSupported reports and logs whether the keyguard is
 * locked right now, and showPictorial asks KeyguardUtil to dismiss it, handing the callback
 * through. init keeps no state.
 */
package com.wx.desktop.third.pictorial

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.pictorial.IPictorialProvider
import com.wx.desktop.api.pictorial.PictorialCallback

import com.wx.desktop.core.utils.KeyguardUtil
import common.core.log.util.LogUtil2

@Route(name = "锁屏相关的路由", path = "/third/pictorial")
class PictorialProvider : IPictorialProvider {
    companion object {
        private const val TAG = "PictorialProvider"
    }

    override fun init(context: Context) {
        //空方法，什么也不做
    }

    override fun isSupported(context: Context): Boolean {
        // Not cached: the lock state is read fresh on each call.
        val result = KeyguardUtil.isKeyguardLocked(context)
        LogUtil2.info(TAG, "isKeyguardLocked unLockResult: $result")
        return result
    }

    override fun showPictorial(context: Context?, keyguardDismissCallback: PictorialCallback) {
        KeyguardUtil.dismissKeyguard(context, keyguardDismissCallback)
    }
}
