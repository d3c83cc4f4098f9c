/*
 * Supplies fixed release-environment settings: environment index "0", base, H5, ping, preload and
 * log-upload URLs, and an MSP ID. Each getter returns a constant, and init needs no setup.
 */
package com.wx.desktop.common.env

import android.content.Context

import com.wx.desktop.api.IEnvConfigProvider

/**
 * 实际配置
 */
class ReleaseEnvProvider: IEnvConfigProvider {
    override val envIndex: String
        get() = "0"

    override
    val appBaseUrl: String
        get() = "https://api.example/"

    override
    val defaultH5Url: String
        get() = "https://res.example/v2/web/index.html"

    override val pingUrl: String
        get() = "https://api.example/"

    override val preloadUrl: String
        get() = "https://preload.example/"

    override val uploadLogUrl: String
        get() = "https://log.example:8003/"

    override val mspId: String
        get() = "YOUR_MSP_ID"

    /**
     * Does nothing with the context, because every value above is a constant getter.
     */
    override fun init(context: Context) {
    }

}
