/*
 * Reports whether the pendant reached the target role. setTargetState records success only when
 * the reported state equals targetRole, and it counts the shared latch down in every case. A
 * thread waiting on the latch then wakes up and reads the outcome through isTargetReady.
 */
package com.wx.support.appapi

import common.core.log.util.LogUtil2
import com.wx.support.appapi.rolechange.RoleChangeTarget
import java.util.concurrent.CountDownLatch

class PendantSwitchCallback(private val targetRole: Int, private val latch: CountDownLatch) :
    RoleChangeTarget {

    private var succeeded = false

    override fun isTargetReady(): Boolean {
        return succeeded
    }

    override fun setTargetState(targetState: Int) {

        LogUtil2.i(TAG, "updatePendantRole 亮屏检查 callback  onInit: ")
        if (targetRole == targetState) {
            succeeded = true
            LogUtil2.i(TAG, "updatePendantRole onInit: 挂件切换角色成功")
        } else {
            //执行失败了
            LogUtil2.i(TAG, "updatePendantRole onInit: 挂件切换角色失败角色=$targetState")
            succeeded = false
        }
        latch.countDown()
    }

    companion object {
        private const val TAG = "RoleChange"
    }
}
