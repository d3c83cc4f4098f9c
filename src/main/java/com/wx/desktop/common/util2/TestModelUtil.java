/*
 * Decides whether test mode is on, which requires both a debuggable ARouter build and the stored
 * data-window switch.
 */
package com.wx.desktop.common.util2;

import com.alibaba.android.arouter.launcher.ARouter;

import common.core.log.util.LogUtil2;

public class TestModelUtil {

	/**
	 * The stored switch is read only on debuggable builds. Release builds return false and log
	 * false for both values.
	 */
	public static boolean isTestModelEnabled() {
		boolean isTestVersion = false;
		boolean dataWinSwitch = false;

		if (ARouter.debuggable()) {
			isTestVersion = true;
			dataWinSwitch = SpUtils.isDataWinSwitchOn();
		}
		LogUtil2.info("TestModelUtil", "testSwitch FLAVOR : " + isTestVersion + ", DataWinSwitch : " + dataWinSwitch);

		return isTestVersion && dataWinSwitch;
	}
}
