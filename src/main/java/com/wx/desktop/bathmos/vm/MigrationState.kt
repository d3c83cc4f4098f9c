/*
 * Migration progress published by SplashViewModel through migrationStateLiveData.
 */
package com.wx.desktop.bathmos.vm

enum class MigrationState {
    /**
     * Migration success and failure both end in MIGRATED_OR_NOT_ALLOWED.
     */
    NOT_INIT, MIGRATING, MIGRATED_OR_NOT_ALLOWED,
}
