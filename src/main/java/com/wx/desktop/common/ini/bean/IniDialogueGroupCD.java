/*
 * Holds two int values, cD and iD, set and read through plain accessors with no validation.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDialogueGroupCD {
	private int cD;
	private int iD;

	public int getCD() {
		return cD;
	}

	public int getID() {
		return iD;
	}

	public void setCD(int value) {
		this.cD = value;
	}

	public void setID(int value) {
		this.iD = value;
	}
}
