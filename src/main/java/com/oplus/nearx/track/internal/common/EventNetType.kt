/*
 * Network conditions for sending events, each carrying a numeric level returned by value().
 */
package com.oplus.nearx.track.internal.common

enum class EventNetType(private val level:Int) {

    /**
     * 全部网络（包括WIFI,DATA）
     */
    NET_TYPE_ALL_NET(1),

    /**
     * 仅WIFI网络
     */
    NET_TYPE_WIFI(2);

    fun value() = level

    companion object

}
