/*
 * Classifies the device's active network and tells one listener when connectivity changes.
 * getNetworkType first checks isNetworkConnected, then turns the active network's type and mobile
 * subtype into a code that toGeneration maps to a label. registerNetworkListener uses a
 * default-network callback on API 24 and above, and a connectivity broadcast receiver below that;
 * both call ConnectListener.onNetworkChanged. The registered callback or receiver is kept in this
 * object's fields, so later registrations are ignored while a field is set.
 */
package com.oplus.nearx.track.internal.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

internal object NetworkUtil {
  private const val TAG = "NetworkUtil"
  /**
   * Set only on the pre-N path of registerNetworkListener; while non-null, later calls on that
   * path register nothing and their listener is dropped.
   */
  private var stateReceiver: NetworkStateReceiver? = null
  /**
   * Set only on the API 24+ path; like stateReceiver, it keeps the first listener passed in.
   */
  private var networkCallback: ConnectivityCallback? = null

  /**
   * Returns "WIFI", "2G" to "5G" or "UNKNOWN"; every failure or disconnected state ends as code 0,
   * which becomes "UNKNOWN".
   */
  fun getNetworkType(context: Context): String {
    val type = if (isNetworkConnected(context)) {
      try {
        val manager =
          context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        LogContext.getLogger().debug(
          TAG, "getNetworkType type=[${info?.type}], " +
            "subtype=[${info?.subtype}], =[${info?.subtypeName}]"
        )
        if (info != null) {
          if (info.type == ConnectivityManager.TYPE_MOBILE) {
            // For mobile the raw TelephonyManager subtype is passed on, so that toGeneration can
            // group it by generation.
            info.subtype
          } else if (info.type == ConnectivityManager.TYPE_WIFI) {
            // -101 表示 WIFI
            -101
          } else {
            0
          }
        } else {
          0
        }
      } catch (e: Exception) {
        // Any exception from the system service is logged and treated like an unknown network.
        LogContext.getLogger().warn(TAG, "getNetworkType error=[${LogContext.getStackTraceString(e)}]")
        0
      }
    } else {
      0
    }

    // Example: a mobile network with subtype LTE (13) maps to 3 and returns "4G"; a Wi-Fi network
    // gives -101 and returns "WIFI".
    return when (toGeneration(type)) {
      -101 -> "WIFI"
      1 -> "2G"
      2 -> "3G"
      3 -> "4G"
      4 -> "5G"
      else -> "UNKNOWN"
    }
  }

  /**
   * 判断网络是否连接可用.
   *
   * @param mContext context
   * @return true/false
   */
  @SuppressLint("MissingPermission")
  fun isNetworkConnected(mContext: Context): Boolean {
    var result = false
    try {
      val connectivityManager =
        mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
      val info = connectivityManager?.activeNetworkInfo
      // Either flag counts, so a network that is available but not yet connected is still reported
      // as connected.
      result = info != null && (info.isAvailable || info.isConnected)
    } catch (e: Exception) {
      LogContext.getLogger().warn(TAG, "isNetworkConnected exception")
    }
    return result
  }

  /**
   * 返回当前网络是否是wifi
   */
  fun isWifiNetwork(context: Context?): Boolean {
    // A null context yields false and a warning, not an exception.
    return if (context == null) {
      LogContext.getLogger().warn(TAG, "isWifiNetwork, context is null, return it.")
      false
    } else {
      (2 == getConnectionType(context))
    }
  }

  // 返回值: 2 WIFI, 1 MOBILE, 0 未知
  @SuppressLint("MissingPermission")
  private fun getConnectionType(context: Context?): Int {
    if (context != null) {
      val cmng = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
      val activeNetwork = cmng?.activeNetworkInfo
      if (activeNetwork != null) {
        // The type name is compared case-insensitively; any other type, or no active network,
        // gives 0.
        when {
          "WIFI".equals(activeNetwork.typeName, ignoreCase = true) -> {
            return 2
          }
          "MOBILE".equals(activeNetwork.typeName, ignoreCase = true) -> {
            return 1
          }
        }
      }
    }
    return 0
  }

  /**
   * 将网络子类型转化为整型进行统一计算
   * 返回值: -101 WIFI, 1 2G, 2 3G, 3 4G, 4 5G, 0 未知
   */
  private fun toGeneration(subType: Int): Int {
    // -101 is passed through unchanged so that Wi-Fi stays separate from the mobile generations 1
    // to 4; unlisted subtypes become 0.
    return when (subType) {
      -101 -> {
        -101
      }
      TelephonyManager.NETWORK_TYPE_GPRS -> 1 //1
      TelephonyManager.NETWORK_TYPE_1xRTT -> 1 //7
      TelephonyManager.NETWORK_TYPE_CDMA -> 1 // 4
      TelephonyManager.NETWORK_TYPE_EDGE -> 1 // 2
      TelephonyManager.NETWORK_TYPE_IDEN -> 1 // 11
      TelephonyManager.NETWORK_TYPE_UMTS -> 2 // 3
      TelephonyManager.NETWORK_TYPE_EVDO_0 -> 2 // 5
      TelephonyManager.NETWORK_TYPE_EVDO_A -> 2 // 6
      TelephonyManager.NETWORK_TYPE_HSDPA -> 2 //8
      TelephonyManager.NETWORK_TYPE_HSUPA -> 2 //9
      TelephonyManager.NETWORK_TYPE_HSPA -> 2 //10
      TelephonyManager.NETWORK_TYPE_EVDO_B -> 2 //12
      TelephonyManager.NETWORK_TYPE_EHRPD -> 2 //14
      TelephonyManager.NETWORK_TYPE_HSPAP -> 2 // 15
      TelephonyManager.NETWORK_TYPE_LTE -> 3 //13
      20 -> 4 // 5G
      else -> 0
    }
  }

  /**
   * 注册ConnectivityManager或BroadcastReceiver，并设置网络监听，当网络改变调用相关方法
   */
  fun registerNetworkListener(context: Context, listener: ConnectListener) {
    // Below Android N the broadcast receiver is used instead, as the ConnectivityCallback comment
    // says.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
      if (networkCallback == null) {
        networkCallback = ConnectivityCallback(listener)
        connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
        LogContext.getLogger().debug("TrackUpload", "Register ConnectivityManager")
      }
    } else {
      if (stateReceiver == null) {
        stateReceiver = NetworkStateReceiver(listener)
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(stateReceiver, filter)
        LogContext.getLogger().debug("TrackUpload", "Register BroadcastReceiver")
      }
    }
  }

  /**
   * The callback carries no state, so the listener must query NetworkUtil itself for the current
   * network.
   */
  interface ConnectListener {
    fun onNetworkChanged()
  }

  class NetworkStateReceiver(private val listener: ConnectListener?) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      if (context == null)
        return
      // Fires for every connectivity broadcast, including loss of the network, so the listener may
      // be called while offline.
      if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) { //收到网络状态变更广播时通知监听
        LogContext.getLogger().debug(
          "TrackUpload",
          "The network status changes, upload data. NetworkConnectedStatus = ${isNetworkConnected(context)}"
        )
        listener?.onNetworkChanged()
      }
    }
  }

  /**
   * Android 7.0 之前使用 BroadcastReceiver 监听网络变化，7.0之后使用 ConnectivityManager的注册监听的方式。
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  class ConnectivityCallback(private val listener: ConnectListener?) :
    ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(
      network: Network,
      networkCapabilities: NetworkCapabilities
    ) {
      super.onCapabilitiesChanged(network, networkCapabilities)
      LogContext.getLogger().debug("TrackUpload", "onCapabilitiesChanged is calling.")
    }

    /**
     * Only a newly available default network notifies the listener; onLost and
     * onCapabilitiesChanged only log.
     */
    override fun onAvailable(network: Network) {
      super.onAvailable(network)
      LogContext.getLogger().debug(
        "TrackUpload",
        "onAvailable is calling, The network status changes, upload data."
      )
      listener?.onNetworkChanged()
    }

    override fun onLost(network: Network) {
      super.onLost(network)
      LogContext.getLogger().debug("TrackUpload", "onLost is calling.")
    }
  }


}
