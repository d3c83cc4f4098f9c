/*
 * Declares a callback that receives a succeeded trigger's ID and returns a Boolean.
 */
package com.wx.desktop.renderdesignconfig.scene

interface ITriggerCallback {
  fun onSuccess(triggerID: Int):Boolean
}
