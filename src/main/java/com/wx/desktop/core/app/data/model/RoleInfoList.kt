/*
 * Wraps a nullable set of RoleInfo; equality and hash follow the set, so two lists with null sets
 * are equal and both hash to 0.
 */
package com.wx.desktop.core.app.data.model

/**
 * @see RoleInfo
 */
data class RoleInfoList(
	/**
	 * 角色拥有的版本信息，包含 roleId 和 version
	 */
	var infos: MutableSet<RoleInfo>?
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RoleInfoList) return false

		if (infos != other.infos) return false

		return true
	}

	override fun hashCode(): Int {
		return infos?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "RoleInfoList(infos=$infos)"
	}
}
