/*
 * Receives callbacks as activities and apps are entered or exited, with a nullable package name.
 */
package com.wx.desktop.api.privateapi

interface OnAppSwitchObserver {
    fun onActivityEnter(packageName: String?)
    fun onActivityExit(packageName: String?)
    fun onAppEnter(packageName: String?)
    fun onAppExit(packageName: String?)
}
