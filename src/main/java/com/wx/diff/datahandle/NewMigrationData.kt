/*
 * One role to migrate, with the folder names left out of its zip.
 */
package com.wx.diff.datahandle

import androidx.annotation.Keep

@Keep
data class NewMigrationData(
    val roleId: Int,
    val excludeFile: List<String>
)
