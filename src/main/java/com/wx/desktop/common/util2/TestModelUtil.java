package com.wx.desktop.common.util2;

import com.base.app.service.locator.ServiceLocator;

import com.common.log.api.LogUtil2;

public class TestModelUtil {

	public static boolean isTestModelEnabled() {
		boolean isTestVersion = false;
		boolean dataWinSwitch = false;

		// The switch is read only on the test flavor, so other builds always return false.
		if (ServiceLocator.isTestFlavor()) {
			isTestVersion = true;
			dataWinSwitch = SpUtils.isDataWinSwitchOn();
		}
		LogUtil2.info("TestModelUtil", "testSwitch FLAVOR : " + isTestVersion + ", DataWinSwitch : " + dataWinSwitch);

		return isTestVersion && dataWinSwitch;
	}
}
