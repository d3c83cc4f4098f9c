/*
 * Ties the pendant service lifecycle to system broadcasts: onServiceCreate registers receivers for
 * power connection and battery level, screen on/off/unlock, headset plug, an additional
 * battery-changed action and account logout, and onServiceDestroy unregisters them. Battery
 * broadcasts go to PowerConnectionReceiver, which calls back into BatteryStateListener. That
 * listener rewrites the shared PendantState flags, the charge_state entry in PendantStateMgr and
 * BatteryHelper, then sends events through SendEventUtil. The receiver fields keep the registered
 * instances so the unregister methods can hand the same objects back to the context, and each
 * unregister step runs only when its field is non-null.
 */
package com.wx.desktop.pendant.observer

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.common.bean.ChargeSpeedAction
import com.wx.desktop.common.ini.constant.InteractionEventType
import com.wx.desktop.common.statistic.monitor.MonitorTrack
import com.wx.desktop.common.util2.BatteryHelper
import com.wx.desktop.common.util2.ScreenTimeTracker
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.constant.PendantState
import com.wx.desktop.pendant.controller.PendantStateMgr
import com.wx.desktop.pendant.listener.PlaybackListener
import com.wx.desktop.pendant.system.ChargeTechnologyReceiver
import com.wx.desktop.pendant.system.HeadsetReceiver
import com.wx.desktop.pendant.system.PowerConnectionReceiver
import com.wx.desktop.pendant.system.ScreenStatusReceiver
import com.wx.desktop.pendant.utils.SendEventUtil
import com.common.log.api.LogUtil
import com.alibaba.android.arouter.launcher.ARouter

class SystemActionObserver(private val context: Context) : DefaultServiceObserver() {
  private val tag = PendantPaths.buildTag("SystemActionObserver")
  private var screenStatusReceiver:ScreenStatusReceiver? = null
  private var headsetReceiver:HeadsetReceiver? = null
  private var powerConnectionReceiver: PowerConnectionReceiver? = null
  private var chargeTechnologyReceiver: ChargeTechnologyReceiver? = null
  private var accountLogoutReceiver: BroadcastReceiver? = null


  /**
   * 电池信息变化广播的Action
   */
  private val batteryChangedAction = "android.intent.action.ADDITIONAL_BATTERY_CHANGED"


  /**
   * Each callback's log line names the state it handles: onStart power connected, onPause battery
   * low, onResume battery okay, onStop power disconnected. No callback reads iState.
   */
  private inner class BatteryStateListener : PlaybackListener {
    private val logTag = PendantPaths.buildTag("BatteryStateImpl")
    override fun onStart(iState: Int) {
      PendantStateMgr.getInstance().setPendantState("charge_state", true)
      BatteryHelper.getInstance().isCharging = true
      // Charging clears holdState and fullScreenState; onStop sets holdState back to true, and
      // onResume is the only callback that sets fullScreenState to true.
      PendantState.holdState = false
      PendantState.fullScreenState = false
      PendantState.chargeState = true //充电时设置为true
      LogUtil.debug(logTag, "onStateChanged -------onStatePowerConnected ")
      SendEventUtil.sendJsonEvent(logTag, "start_charge_event")
      SendEventUtil.sendEvent("ini_phone_event", InteractionEventType.CHARGESTART) //chargestart（充电开始事件）
    }

    override fun onPause(iState: Int) {
      // Only the low-power flag changes here; charge state, BatteryHelper and PendantStateMgr keep
      // their values.
      PendantState.lowerPowerState = true //电量低时设置为true
      LogUtil.debug(logTag, "onStateChanged -------onStateLow ")
      SendEventUtil.sendJsonEvent(logTag, "enter_low_power_event")

    }

    override fun onResume(iState: Int) {
      // Clears the charge and low-power flags like onStop, but leaves BatteryHelper.isCharging and
      // holdState as they are and sends no ini_phone_event.
      PendantStateMgr.getInstance().setPendantState("charge_state", false)
      PendantState.lowerPowerState = false
      PendantState.fullScreenState = true
      PendantState.chargeState = false //充电结束时设置为false(断开充电也会受影响)
      LogUtil.debug(logTag, "onStateChanged -------onStateOkay")
      SendEventUtil.sendJsonEvent(logTag, "finish_charge_event")

    }

    override fun onStop(iState: Int) {
      PendantStateMgr.getInstance().setPendantState("charge_state", false)
      // Marks the charge speed as CHARGE_OUT, tagging the call with the disconnect state name,
      // before isCharging is cleared.
      BatteryHelper.getInstance().setChargeSpeedAction("onStatePowerDisconnected", ChargeSpeedAction.CHARGE_OUT)
      BatteryHelper.getInstance().isCharging = false
      PendantState.holdState = true
      PendantState.fullScreenState = false
      PendantState.chargeState = false //断开充电设置为false
      PendantState.lowerPowerState = false
      LogUtil.debug(logTag, "onStateChanged -------onStatePowerDisconnected ")
      SendEventUtil.sendJsonEvent(logTag, "finish_charge_disconn_event")
      SendEventUtil.sendEvent("ini_phone_event", InteractionEventType.CHARGEEND) //chargeend（充电中断）
    }

  }

  /**
   * 注册用户退出登录监听
   */
  private fun registerAccountLogoutReceiver() {
    LogUtil.info(tag, "----------registerAccountLogoutReceiver")
    // The account provider creates, registers and keeps this receiver; onServiceDestroy has it
    // unregistered. The cast throws if the located service is not an AccountProvider.
    (ARouter.getInstance().build("/third/account_provider").navigation() as AccountProvider).registerLogoutReceiver(context)
  }

  /**
   * Called from onServiceCreate. Only the charge receiver checks whether one already exists; the
   * other three get a new instance and a new registration on every call.
   */
  private fun registerReceivers() {
    registerPowerStatusReceiver()
    registerScreenStatusReceiver()
    registerHeadsetReceiver()
    registerChargeReceiver()
    registerAccountLogoutReceiver()
  }

  /**
   * 注册监听系统Action的broadcast
   */
  private fun registerChargeReceiver() {
    // The field is set once and never reset, so this receiver is registered at most once per
    // observer instance.
    if (chargeTechnologyReceiver == null) {
      LogUtil.info(tag, "----------registerChargeReceiver")
      chargeTechnologyReceiver = ChargeTechnologyReceiver()
      // Filters on the custom action in batteryChangedAction, not on the platform
      // ACTION_BATTERY_CHANGED.
      context.registerReceiver(chargeTechnologyReceiver, IntentFilter(batteryChangedAction))
    }
  }

  private fun registerHeadsetReceiver() {
    LogUtil.info(tag, "----------registSreenStatusReceiver")
    headsetReceiver = HeadsetReceiver()
    val intentFilter = IntentFilter()
    intentFilter.addAction("android.intent.action.HEADSET_PLUG")
    context.registerReceiver(headsetReceiver, intentFilter)
  }




  /**
   * 注册系统关于电池的action的Receiver
   */
  private fun registerPowerStatusReceiver() {
    LogUtil.info(tag, "----------registerPowerStatusReceiver")
    // The four platform actions below reach PowerConnectionReceiver, which forwards them to this
    // new BatteryStateListener.
    powerConnectionReceiver = PowerConnectionReceiver(BatteryStateListener())
    val intentFilter = IntentFilter()
    intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
    intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
    intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
    intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
    context.registerReceiver(powerConnectionReceiver, intentFilter)
  }

  private fun registerScreenStatusReceiver() {
    LogUtil.info(tag, "----------registSreenStatusReceiver")
    screenStatusReceiver = ScreenStatusReceiver()
    val intentFilter = IntentFilter()
    intentFilter.addAction(Intent.ACTION_SCREEN_ON)
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
    // ACTION_USER_PRESENT arrives after the keyguard is dismissed, separately from
    // ACTION_SCREEN_ON.
    intentFilter.addAction(Intent.ACTION_USER_PRESENT)
    context.registerReceiver(screenStatusReceiver, intentFilter)
  }

  /**
   * 解注册用户退出登录监听
   */
  private fun unregisterAccountLogoutReceiver() {
    LogUtil.debug(tag, "----------unRegisterAccountLogoutReceiver")
    // Reaches the provider through AccountProvider.get() rather than the ARouter lookup used for
    // registration; the provider holds the receiver, so this class keeps no field for it.
    AccountProvider.get().unregisterLogoutReceiver()
  }

  /**
   * None of these steps sets its field back to null, so the null checks only skip receivers that
   * were never created.
   */
  private fun unregisterReceivers() {
    unregisterHeadsetReceiver()
    unregisterPowerStatusReceiver()
    unregisterScreenStatusReceiver()
    unregisterChargeReceiver()
    unregisterAccountLogoutReceiver()
  }

  private fun unregisterChargeReceiver() {
    if (chargeTechnologyReceiver != null) {
      LogUtil.debug(tag, "----------unRegisterChargeReceiver")
      context.unregisterReceiver(chargeTechnologyReceiver)
    }
  }

  private fun unregisterHeadsetReceiver() {
    if (headsetReceiver != null) {
      LogUtil.debug(tag, "----------unRegisterHeadsetReceiver")
      context.unregisterReceiver(headsetReceiver)
    }
  }

  private fun unregisterPowerStatusReceiver() {
    if (powerConnectionReceiver != null) {
      LogUtil.debug(tag, "----------unRegisterPowerStatusReceiver")
      context.unregisterReceiver(powerConnectionReceiver)
    }
  }

  private fun unregisterScreenStatusReceiver() {
    if (screenStatusReceiver != null) {
      LogUtil.debug(tag, "----------unRegistSreenStatusReceiver")
      context.unregisterReceiver(screenStatusReceiver)
    }
  }
  override fun onServiceCreate() {
    super.onServiceCreate()
    LogUtil.info(tag, "onCreate")
    // Runs before registerReceivers, so screen info is set up before the screen status receiver is
    // registered.
    ScreenTimeTracker.getInstance().initScreenInfo()
    registerReceivers()

    // Runs after all receivers are registered and passes the current process name from
    // Application.getProcessName(), which needs API 28 or later.
    MonitorTrack.trackProcessKilled(
      context,
      Application.getProcessName()
    )
  }

  override fun onServiceDestroy() {
    // As in onServiceCreate, super runs first and the receiver work follows.
    super.onServiceDestroy()
    LogUtil.info(tag, "onDestroy")
    unregisterReceivers()

  }


}
