/*
 * Call once with a Context to give FileUtil assets and resources, and to register Debugger's
 * log-switch observer.
 */
package com.sdk.effectfundation

import android.content.Context

import com.sdk.effectfundation.utils.Debugger
import com.sdk.effectfundation.utils.FileUtil

object EFDInitializer {

    fun init(context: Context) {
        FileUtil.init(context.assets, context.resources)
        Debugger.registerLogSwitchObserver(context)
    }
}
