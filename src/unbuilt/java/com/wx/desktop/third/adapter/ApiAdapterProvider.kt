package com.wx.desktop.third.adapter

import android.content.ComponentName
import android.content.Context

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.oplus.compat.utils.util.UnSupportedApiVersionException
import com.wx.desktop.api.adapter.IApiAdapterProvider

import common.core.log.util.LogUtil2
import common.feature.adapter.support.FeatureSupportUtil
import common.feature.adapter.support.VersionSupportUtil

@Route(name = "api-adapter sdk相关接口,对外给到业务使用", path = "/api/api_adapter")
class ApiAdapterProvider : IApiAdapterProvider {

    /**
     * The adapter layer is set up only inside the block handed to c, using the context given here.
     */
    override fun init(context: Context) {
        io.reactivex.j0.a_2.b()
            .c {
                //初始化适配层
                LogUtil2.info(TAG, "init api adapter")
                com.oplus.compat.utils.util.a_2.a(context)
            }
    }

    override fun isVersionSupported(key: String, minVersion: Int): Boolean {
        return VersionSupportUtil.isVersionSupported(key, minVersion)
    }

    override fun isFeatureSupported(key: String, requestMinVersion: Int): Boolean {
        return FeatureSupportUtil.isFeatureSupported(key, requestMinVersion)
    }

    /**
     * Annotated for API 30 and may throw UnSupportedApiVersionException, so callers on older
     * releases must check the API level before calling.
     */
    @RequiresApi(30)
    @Throws(UnSupportedApiVersionException::class)
    override fun isActivityAvailable(componentName: ComponentName): Boolean {
        return com.oplus.compat.app.b_2.a(componentName)
    }

    override fun isPackageInstalled(key: String, value: String): Boolean {
        return FeatureSupportUtil.isPackageInstalled(key, value)
    }

    companion object {
        private const val TAG = "ApiAdapterProvider"
    }
}
