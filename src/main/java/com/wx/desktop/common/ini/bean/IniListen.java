/*
 * Holds one listen record of five int values and the configID and desc strings, exposed through
 * plain getter and setter pairs.
 */
package com.wx.desktop.common.ini.bean;

public final class IniListen {
	private int checkTime;
	private int coldTime;
	/**
	 * configID is a String, unlike the int eventID, so it is kept as text exactly as passed, apart
	 * from the null rule in its setter.
	 */
	private String configID;
	private String desc;
	private int eventID;
	private int eventType;
	private int rate;

	public int getCheckTime() {
		return checkTime;
	}

	public int getColdTime() {
		return coldTime;
	}

	public String getConfigID() {
		return configID;
	}

	public String getDesc() {
		return desc;
	}

	public int getEventID() {
		return eventID;
	}

	public int getEventType() {
		return eventType;
	}

	public int getRate() {
		return rate;
	}

	public void setCheckTime(int value) {
		this.checkTime = value;
	}

	public void setColdTime(int value) {
		this.coldTime = value;
	}

	/**
	 * Null becomes an empty string; setDesc follows the same rule.
	 */
	public void setConfigID(String value) {
		if (value == null) {
			this.configID = "";
			return;
		}
		this.configID = value;
	}

	public void setDesc(String value) {
		if (value == null) {
			this.desc = "";
			return;
		}
		this.desc = value;
	}

	public void setEventID(int value) {
		this.eventID = value;
	}

	public void setEventType(int value) {
		this.eventType = value;
	}

	public void setRate(int value) {
		this.rate = value;
	}
}
