package com.wx.diff.datahandle

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.widget.desktop.diff.api.datahandle.IResourceProvider

/** The theme store's data migration behind SdkMigration: its commands run on DataMigrationManager, other calls go to the theme store. */
@Route(path = "/diff/resource")
class ResourceProvider : IResourceProvider {
    private lateinit var manager: DataMigrationManager

    override fun init(context: Context) {
        manager = DataMigrationManager(context)
    }

    override fun isResourceReady() = manager.hasMigrationPackage()

    /** command_data_migration */
    override fun parseResultMessage(result: Bundle) = manager.startDataMigration(result)

    /** command_close */
    override fun parseResultCode(result: Bundle) = manager.handleCleanCall(result)

    override fun fetchResource(key: String, extras: Bundle) = manager.callStartMigrate(key, extras)

    override fun queryResource(method: String, field: String, src: String?, extras: Bundle?) =
        manager.call(field, src, extras)

    override fun handleRequest(method: String?, extras: Bundle) = manager.call("setFeature", method, extras) ?: Bundle()
}
