package com.heytap.widget.desktop.diff.api.datahandle

import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Callers pass any further arguments in extras; every query method may return null.
 */
interface IResourceProvider: IProvider {
    /**
     * 代理处理数据获取接口,所有参数有需要请放在extras中
     */
    fun queryResource(method: String, field: String, src: String?, extras: Bundle?): Bundle?

    fun fetchResource(key: String, extras: Bundle): Bundle?

    fun isResourceReady(): Boolean

    fun parseResultCode(result: Bundle): Pair<Int, String>

    fun parseResultMessage(result: Bundle): Pair<Int, String>

    /**
     * 处理请求
     */
    fun handleRequest(method: String?, extras: Bundle): Bundle


}
