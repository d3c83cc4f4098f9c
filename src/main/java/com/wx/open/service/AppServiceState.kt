/*
 * Mutable holder of a role id and two running flags, wallpaper and pendant, printed by toString.
 */
package com.wx.open.service

class AppServiceState {

    var roleId = 0
    var wallpaperIsRunning = false
    var pendantIsRunning = false

    override fun toString(): String {
        return "AppServiceState(roleId=$roleId,wallpaperIsRunning=$wallpaperIsRunning, " +
            "pendantIsRunning=$pendantIsRunning)"
    }
}
