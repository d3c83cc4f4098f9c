/*
 * Counts the shared latch down once for each change-role result, success or failure, and logs
 * which one arrived. A waiting thread learns only that a result came in, not whether the task
 * succeeded.
 */
package com.wx.support.appapi

import common.core.log.util.LogUtil2
import com.wx.support.appapi.rolechange.ChangeRoleTask
import java.util.concurrent.CountDownLatch

class AllSuccessCallback(private val latch: CountDownLatch) : ChangeRoleTask.ChangeRoleCallback {

    override fun onSuccess2() {
        LogUtil2.i(
            "RoleChange",
            "allSuccessCb onTaskSuccess: "
        )
        latch.countDown()
    }

    override fun onFail2(task: ChangeRoleTask) {
        LogUtil2.w(
            "RoleChange",
            "allSuccessCb onTaskFailed: "
        )
        latch.countDown()
    }
}
