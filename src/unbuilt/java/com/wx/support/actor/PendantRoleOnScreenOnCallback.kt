/*
 * Pendant init callback for the screen-on check: onInit records whether the pendant reported the
 * expected role id, overwriting any earlier result, and counts down the latch on every call,
 * matching or not; isPendantChangeRoleSuccess returns the latest result.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import com.wx.support.actor.model.PendantInitRoleCallback
import java.util.concurrent.CountDownLatch

class PendantRoleOnScreenOnCallback internal constructor(private val currentRoleId: Int, private val latch: CountDownLatch) : PendantInitRoleCallback {
    var isSuccess = false
    override fun onInit(roleId: Int) {
        Alog.i(TAG, "updatePendantRole 亮屏检查 callback  onInit: ")
        if (currentRoleId == roleId) {
            isSuccess = true
            Alog.i(TAG, "updatePendantRole onInit: 挂件切换角色成功")
        } else {
            Alog.i(TAG, "updatePendantRole onInit: 挂件切换角色失败角色=$roleId")
            isSuccess = false
        }
        latch.countDown()
    }

    override fun isPendantChangeRoleSuccess(): Boolean {
        return isSuccess
    }
}
