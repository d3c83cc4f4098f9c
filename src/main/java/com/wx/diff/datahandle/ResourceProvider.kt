/*
 * Routes each IResourceProvider call to one DataMigrationManager created in init, adding only the
 * setFeature method name and an empty-Bundle default.
 */
package com.wx.diff.datahandle

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.widget.desktop.diff.api.datahandle.IResourceProvider

/** The theme store's data migration behind SdkMigration: its commands run on DataMigrationManager, other calls go to the theme store. */
@Route(path = "/diff/resource")
class ResourceProvider : IResourceProvider {
    /**
     * Set only by init, so init must run before any other call; until then every call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var manager: DataMigrationManager

    override fun init(context: Context) {
        manager = DataMigrationManager(context)
    }

    override fun hasMigrationPackage() = manager.hasMigrationPackage()

    /** command_data_migration */
    override fun startDataMigration(extras: Bundle) = manager.startDataMigration(extras)

    /** command_close */
    override fun handleCleanCall(extras: Bundle) = manager.handleCleanCall(extras)

    override fun callStartMigrate(callingPkg: String, extras: Bundle) = manager.callStartMigrate(callingPkg, extras)

    /**
     * callingPkg is dropped here; only method, arg and extras reach the manager.
     */
    override fun forwardRequest(callingPkg: String, method: String, arg: String?, extras: Bundle?) =
        manager.call(method, arg, extras)

    /**
     * A null answer from the manager becomes an empty Bundle, so callers always get a Bundle.
     */
    override fun forwardSetFeature(json: String?, extras: Bundle) = manager.call("setFeature", json, extras) ?: Bundle()
}
