/*
 * Holds one limit rule record of five int values, an index, a ruleId and three maximum counts,
 * each read and written through plain accessors.
 */
package com.wx.desktop.common.ini.bean;

public final class IniLimitRule {
	private int index;
	/**
	 * The setters store any int, so zero or negative maxima are kept as given, and nothing here
	 * compares the three counts with each other.
	 */
	private int maxDayCount;
	private int maxHistoryCount;
	private int maxScreenOnCount;
	private int ruleId;

	public int getIndex() {
		return index;
	}

	public int getMaxDayCount() {
		return maxDayCount;
	}

	public int getMaxHistoryCount() {
		return maxHistoryCount;
	}

	public int getMaxScreenOnCount() {
		return maxScreenOnCount;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setIndex(int value) {
		this.index = value;
	}

	public void setMaxDayCount(int value) {
		this.maxDayCount = value;
	}

	public void setMaxHistoryCount(int value) {
		this.maxHistoryCount = value;
	}

	public void setMaxScreenOnCount(int value) {
		this.maxScreenOnCount = value;
	}

	public void setRuleId(int value) {
		this.ruleId = value;
	}
}
