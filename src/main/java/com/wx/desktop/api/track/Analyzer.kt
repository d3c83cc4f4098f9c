/*
 * Declares an analytics module, resolved through ARouter, that logs events by id with a Bundle. By
 * default it reports AfterUserAgreeTos as its initial timing.
 */
package com.wx.desktop.api.track

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.misadex.modulecomponent.AppModule
import com.misadex.modulecomponent.InitialTiming

interface Analyzer : AppModule {
    companion object {
        fun get(): Analyzer? {
            // A null result passes this nullable cast, but an object of another type throws.
            return ARouter.getInstance()
                .build("/analyzer").navigation() as Analyzer?
        }
    }

    override fun getInitialTiming(): InitialTiming {
        return InitialTiming.AfterUserAgreeTos
    }

    fun logEvent(eventId: String, data: Bundle)
}
