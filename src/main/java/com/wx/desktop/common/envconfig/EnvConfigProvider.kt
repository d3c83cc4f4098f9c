package com.wx.desktop.common.envconfig

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.IEnvConfigProvider

/**
 * Every getter returns a fixed constant (server URLs: see env) and init keeps no state, so the context passed in is never
 * used.
 */
@Route(path = "/env/envConfigModule")
class EnvConfigProvider : IEnvConfigProvider {
    override fun init(context: Context) {

    }

    /**
     * The system property "ipspace.env.url" (e.g. http://127.0.0.1:8080/) replaces every server
     * URL below, so runs and tests talk to a local server.
     */
    private fun env(url: String): String = System.getProperty("ipspace.env.url") ?: url

    override fun getBaseUrl(): String {
        return env("https://api.example/")
    }

    override fun getH5Url(): String {
        return env("https://static.example/v2/web/index.html")
    }

    override fun getEnvName(): String {
        return "YOUR_APP_ID"
    }

    override fun getServerUrl(): String {
        return env("https://report.example/")
    }

    override fun getAppVersion(): String {
        return "0"
    }

    override fun getCdnUrl() = env("https://config.example/")
    override fun getUploadLogUrl() = env("https://log.example:8003/")
    override fun getApiHost() = env("https://api.example/")
    override fun getChannel() = env("https://feedback.example:8003/")

}
