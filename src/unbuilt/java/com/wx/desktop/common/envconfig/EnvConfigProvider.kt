package com.wx.desktop.common.envconfig

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.wx.desktop.api.IEnvConfigProvider

/**
 * Every getter returns a fixed constant and init keeps no state, so the context passed in is never
 * used.
 */
@Route(path = "/env/envConfigModule")
class EnvConfigProvider : IEnvConfigProvider {
    override fun init(context: Context) {

    }

    override fun getBaseUrl(): String {
        return "https://api.example/"
    }

    override fun getH5Url(): String {
        return "https://static.example/v2/web/index.html"
    }

    override fun getEnvName(): String {
        return "YOUR_APP_ID"
    }

    override fun getServerUrl(): String {
        return "https://report.example/"
    }

    override fun getAppVersion(): String {
        return "0"
    }

    override fun getCdnUrl() = "https://config.example/"
    override fun getApiHost() = "https://api.example/"
    override fun getChannel() = "https://feedback.example:8003/"

}
