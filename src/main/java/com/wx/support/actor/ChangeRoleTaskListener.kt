/*
 * Bridges a ChangeRoleTask's outcome callbacks to a CountDownLatch, so a thread blocked in await
 * wakes when the task reports either success or failure; each report counts down once.
 */
package com.wx.support.actor

import com.arover.app.logger.Alog
import com.wx.support.actor.model.ChangeRoleTask
import java.util.concurrent.CountDownLatch

private const val TAG = "RoleChange"

/*每完成一个就count down 一下*/
class ChangeRoleTaskListener(private val latch: CountDownLatch) : ChangeRoleTask.TaskListener {
    override fun onTaskSuccess() {
        Alog.i(TAG, "allSuccessCb onTaskSuccess: ")
        latch.countDown()
    }

    override fun onTaskFailed(task: ChangeRoleTask) {
        Alog.w(TAG, "allSuccessCb onTaskFailed: ")
        latch.countDown()
    }
}
