/*
 * Startup hook: passes the context's assets and resources to EffectResources, then registers
 * Logger2's log switch observer.
 */
package com.sdk.effectfundation

import android.content.Context
import com.sdk.effectfundation.log.EffectResources
import com.sdk.effectfundation.log.Logger2

object EffectFundation
{
    fun init(context: Context) {
        EffectResources.init(context.assets, context.resources)
        Logger2.registerLogSwitchObserver(context)
    }
}
