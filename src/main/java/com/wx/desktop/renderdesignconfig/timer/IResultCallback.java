/*
 * Callback a timer invokes each time its delay elapses, before the timer reschedules itself or is
 * removed.
 */
package com.wx.desktop.renderdesignconfig.timer;

public interface IResultCallback {

  void onSuccess();
}
