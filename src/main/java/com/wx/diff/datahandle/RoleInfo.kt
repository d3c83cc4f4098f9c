/*
 * One role's entry in the role_list JSON; fileZip is null when the role's folder was not found.
 */
package com.wx.diff.datahandle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoleInfo(
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("s_k")
    val sk: String,
    @SerializedName("is_current_use")
    val isCurrentUse: Boolean,
    @SerializedName("file_zip")
    val fileZip: MigrationFile?
)
