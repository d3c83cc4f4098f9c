/*
 * Listener that receives an upgrade status code with a version string.
 */
package com.heytap.widget.desktop.diff.api.upgrade

/**
 * 升级状态
 */
interface UpgradeCallback {
    fun onProgress(version: String, status: Int)
}
