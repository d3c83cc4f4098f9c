package com.wx.support.appapi.rolechange

import common.core.log.util.LogUtil2

/**
 * @param callback 用于监听任务执行结果的回调
 */
abstract class ChangeRoleTask(
    var callback: ChangeRoleCallback? = null
) {

    abstract fun getTaskRoleId(): Int

    var allSuccess: Boolean = false
        private set
    private var wallpaperSuccess: Boolean = false
    private var pendantSuccess: Boolean = false

    // type 0 对应 wallpaper，1 对应 pendant
    fun onFail(type: Int, reason: String? = null) {
        LogUtil2.d("RoleChange:Task", "onFail() called with: type = $type, reason = $reason")
        when (type) {
            0 -> {
                wallpaperSuccess = false
            }
            1 -> {
                pendantSuccess = false
            }
        }
        // callback.onFail is only reached while neither wallpaper nor pendant has succeeded.
        if (!wallpaperSuccess && !pendantSuccess) {
            allSuccess = false
            callback?.onFail(this)
        }
    }

    fun onSuccess(type: Int) {
        LogUtil2.d("RoleChange:Task", "onSuccess() called with: type = $type")
        // One success of either type marks the whole task successful. The type sets its own flag.
        when (type) {
            0 -> {
                wallpaperSuccess = true
            }
            1 -> {
                pendantSuccess = true
            }
        }
        allSuccess = true
        callback?.onSuccess()
    }

    /**
     * The code comes from hashCode, so equal PlanChangeTask plans give the same code.
     */
    fun describe() = "task#roleId=${getTaskRoleId()}, code=${hashCode()}"

    override fun toString(): String =
        "ChangeRoleTask(allSuccess=$allSuccess, " +
                "wallpaperSuccess=$wallpaperSuccess, pendantSuccess=$pendantSuccess)"

    interface ChangeRoleCallback {

        fun onSuccess()

        // wallpaper 和 pendant 都未成功时回调
        fun onFail(task: ChangeRoleTask)

    }

}
