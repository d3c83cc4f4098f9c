/*
 * Declares an ARouter provider that handles calls from other packages: generic forwarded requests,
 * starting and cleaning migration, and feature settings. The Pair results carry an Int and a
 * String.
 */
package com.heytap.widget.desktop.diff.api.datahandle

import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface IResourceProvider: IProvider {
    /**
     * 代理处理数据获取接口,所有参数有需要请放在extras中
     */
    fun forwardRequest(callingPkg: String, method: String, arg: String?, extras: Bundle?): Bundle?

    fun callStartMigrate(callingPkg: String, extras: Bundle): Bundle?

    fun hasMigrationPackage(): Boolean

    fun handleCleanCall(extras: Bundle): Pair<Int, String>

    fun startDataMigration(extras: Bundle): Pair<Int, String>

    /**
     * 处理请求
     */
    fun forwardSetFeature(json: String?, extras: Bundle): Bundle


}
