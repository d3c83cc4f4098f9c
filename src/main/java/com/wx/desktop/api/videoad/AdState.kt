/*
 * Closed set of reward-ad load states; only Error carries data, the thrown cause.
 */
package com.wx.desktop.api.videoad

sealed class AdState {
    object Idle : AdState()
    object Loading : AdState()
    object Ready : AdState()
    data class Error(val e: Throwable) : AdState()
}
