/*
 * Supplies the pictorial provider on demand by resolving the "/third/pictorial" ARouter path on
 * each invoke and casting the result to IPictorialProvider.
 */
package com.wx.desktop.bathmos.js

import com.alibaba.android.arouter.launcher.ARouter
import com.wx.desktop.api.pictorial.IPictorialProvider

/**
 * 延迟加载画报服务
 */
internal object PictorialProviderInitializer : () -> IPictorialProvider {

    override fun invoke(): IPictorialProvider {
        return ARouter.getInstance()
            .build("/third/pictorial")
            .navigation() as IPictorialProvider
    }
}
