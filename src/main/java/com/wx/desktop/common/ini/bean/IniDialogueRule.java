/*
 * Holds one dialogue rule record of four int values and the offsetPos string, each exposed through
 * a plain getter and setter.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDialogueRule {
	private int appearType;
	private int delayTime;
	private int dialogueType;
	private int iD;
	private String offsetPos;

	public int getAppearType() {
		return appearType;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public int getDialogueType() {
		return dialogueType;
	}

	public int getID() {
		return iD;
	}

	public String getOffsetPos() {
		return offsetPos;
	}

	public void setAppearType(int value) {
		this.appearType = value;
	}

	public void setDelayTime(int value) {
		this.delayTime = value;
	}

	public void setDialogueType(int value) {
		this.dialogueType = value;
	}

	public void setID(int value) {
		this.iD = value;
	}

	/**
	 * A null argument is stored as an empty string, so getOffsetPos returns null only while this
	 * setter has never been called.
	 */
	public void setOffsetPos(String value) {
		if (value == null) {
			this.offsetPos = "";
			return;
		}
		this.offsetPos = value;
	}
}
