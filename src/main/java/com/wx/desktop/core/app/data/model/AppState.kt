/*
 * Holds server-reported switch values, the app version and the current role for permission checks;
 * flags are plain Ints compared against the companion constants, and Gson can fill the fields by
 * name.
 */
package com.wx.desktop.core.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * 服务器当前状态,用于相关权限控制
 */
open class AppState {
	companion object {
		const val NOT_AVAILABLE = -1

		const val UNDEFINED = 0

		const val ON = 1
		/**
		 * OFF shares -1 with NOT_AVAILABLE and ON shares 1 with AVAILABLE, so a stored -1 cannot
		 * tell the two meanings apart.
		 */
		const val OFF = -1

		const val AVAILABLE = 1
	}

	//----------------------------------------------------------
	/**
	 * 当前的 APP 版本信息
	 */
	var appVersion: Int = UNDEFINED

	//----------------------------------------------------------
	/**
	 * 接入 CTA 白名单之后的状态：-1:默认关闭，1:默认开启
	 */
	var ctaStatus: Int = NOT_AVAILABLE

	/**
	 * 接入 Wallpaper 之后的状态：-1:默认关闭，1:默认开启
	 */
	var desktopWallpaper: Int = NOT_AVAILABLE

	/**
	 * 接入 Lockscreen 之后的状态：-1:默认关闭，1:默认开启
	 */
	var lockWallpaperStatus: Int = NOT_AVAILABLE

	/**
	 * 接入 Pendant 之后的状态：-1:默认关闭，1:默认开启
	 */
	var pendantStatus: Int = NOT_AVAILABLE

	/**
	 * 接入 CallShow 之后的状态：-1:默认关闭，1:默认开启
	 */
	var callShowStatus: Int = NOT_AVAILABLE

	var roleState: Int = NOT_AVAILABLE

	//----------------------------------------------------------
	/**
	 * CallShow 全局状态：-1 不可用，1 可用
	 */
	@SerializedName("enableCallShow")
	var callShowFeatureAvailable: Int = AVAILABLE

	//----------------------------------------------------------
	var curRoleId: Int? = null
	var curRoleVersion: Int? = null

	/**
	 * RoleInfo equality uses roleId alone, so this set keeps at most one version per role.
	 */
	var localSourceSet: Set<RoleInfo>? = null

	override fun toString(): String {
		// roleState and callShowFeatureAvailable are left out of this text.
		return "AppState(appVersion=$appVersion, ctaStatus=$ctaStatus, wallpaperStatus=$desktopWallpaper, " +
				"lockscreenStatus=$lockWallpaperStatus, pendantStatus=$pendantStatus, callShowStatus=$callShowStatus, " +
				"curRoleId=$curRoleId, curRoleVersion=$curRoleVersion, " +
				"localSourceSet=$localSourceSet)"
	}
}
