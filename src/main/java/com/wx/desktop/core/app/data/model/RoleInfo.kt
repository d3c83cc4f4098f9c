package com.wx.desktop.core.app.data.model

private const val ROLE_INFO_LIST_KEY_PREFIX = "role_info"

/**
 * 存储 sp 里的角色信息
 */
data class RoleInfo(
	val roleId: Int,
	var roleVersion: Int
) : GsonModel() {
	companion object {
		@JvmStatic
		fun getSpKeyByAccountId(accountID: Long) = "${ROLE_INFO_LIST_KEY_PREFIX}_$accountID"
	}

	/**
	 * Infos with the same roleId but different versions are equal, so sets keep one per role.
	 */
	override fun equals(other: Any?) = (other is RoleInfo) && roleId == other.roleId

	// equals compares roleId only, so the hash must depend on roleId only
	override fun hashCode() = roleId.hashCode()

	override fun toString() = "RoleInfo(roleId=$roleId, roleVersion=$roleVersion)"
}
