/*
 * Tracks the results of one role change by type and reports the overall outcome to an optional
 * listener. Callers report each type through onSuccess or onFail. A success notifies the listener
 * at once, while a failure notifies it only if neither wallpaper nor pendant is still marked
 * successful.
 */
package com.wx.support.actor.model

import com.arover.app.logger.Alog

private const val TAG = "RoleChange:Task"

const val ChangeRoleTask_TYPE_WP = 0
const val ChangeRoleTask_TYPE_PENDANT = 1
const val ChangeRoleTask_TYPE_BATHMOS = 2
const val ChangeRoleTask_TYPE_CALLSHOW = 3

abstract class ChangeRoleTask(var allSuccessCb: TaskListener? = null) {

    abstract val taskRoleId: Int

    private var pendantSuccess: Boolean = false
    private var wallpaperSuccess: Boolean = false

    /**
     * Set true by any onSuccess call, and set false only when onFail finds no wallpaper or pendant
     * success.
     */
    var allSuccess: Boolean = false

    interface TaskListener {

        fun onTaskSuccess()

        fun onTaskFailed(task: ChangeRoleTask)
    }

    fun onSuccess(type: Int) {
        Alog.d(TAG, "onSuccess() called with: type = $type")
        // Success of any one type marks the whole task successful and notifies the listener. The
        // type is also recorded for wallpaper and pendant.
        when (type) {
            ChangeRoleTask_TYPE_WP -> wallpaperSuccess = true
            ChangeRoleTask_TYPE_PENDANT -> pendantSuccess = true
        }
        allSuccess = true
        // The listener fires on every success call, so two successful types notify it twice.
        allSuccessCb?.onTaskSuccess()
    }

    fun traceInfo(): String {
        return "task#roleId=$taskRoleId, code=${hashCode()}"
    }

    fun onFail(type: Int, reason: String?=null) {
        Alog.d(TAG, "onFail() called with: type = $type, reason = $reason")
        when (type) {
            ChangeRoleTask_TYPE_WP -> wallpaperSuccess = false
            ChangeRoleTask_TYPE_PENDANT -> pendantSuccess = false
        }
        // A failure is dropped while the other tracked type still succeeds. For example, a
        // wallpaper success followed by a pendant failure returns here and keeps allSuccess true.
        // Types 2 and 3 leave both flags unchanged.
        if (wallpaperSuccess || pendantSuccess) {
            //TODO improvement:may need to overwrite changes for partial success
            return
        }
        allSuccess = false
        allSuccessCb?.onTaskFailed(this)
    }

    override fun toString(): String {
        return "ChangeRoleTask(allSuccess=$allSuccess, wallpaperSuccess=$wallpaperSuccess, pendantSuccess=$pendantSuccess)"
    }
}
