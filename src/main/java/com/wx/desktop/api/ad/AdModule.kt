/*
 * App module contract for showing a rewarded ad from a Context.
 */
package com.wx.desktop.api.ad

import android.content.Context
import com.misadex.modulecomponent.AppModule

interface AdModule : AppModule {
    fun isOnlyAllowRunInMainProcess(): Boolean
    fun showRewardAd(context: Context)
}
