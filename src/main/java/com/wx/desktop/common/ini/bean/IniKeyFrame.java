/*
 * Holds one key frame record of six int values and three strings (param, pos and resSrc), read and
 * written through plain getters and setters with no cross-field checks.
 */
package com.wx.desktop.common.ini.bean;

public final class IniKeyFrame {
	/**
	 * The int fields start at 0 and their setters keep any value unchanged, so nothing here ties
	 * timelineID or order to other records.
	 */
	private int height;
	private int order;
	private String param;
	private String pos;
	private String resSrc;
	private int resType;
	private int time;
	private int timelineID;
	private int width;

	public int getHeight() {
		return height;
	}

	public int getOrder() {
		return order;
	}

	public String getParam() {
		return param;
	}

	public String getPos() {
		return pos;
	}

	public String getResSrc() {
		return resSrc;
	}

	public int getResType() {
		return resType;
	}

	public int getTime() {
		return time;
	}

	public int getTimelineID() {
		return timelineID;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public void setOrder(int value) {
		this.order = value;
	}

	/**
	 * Null becomes an empty string, so after any call to this setter getParam never returns null;
	 * before one it still returns the default null.
	 */
	public void setParam(String value) {
		if (value == null) {
			this.param = "";
			return;
		}
		this.param = value;
	}

	/**
	 * Same null-to-empty rule as setParam.
	 */
	public void setPos(String value) {
		if (value == null) {
			this.pos = "";
			return;
		}
		this.pos = value;
	}

	/**
	 * Same null-to-empty rule as setParam.
	 */
	public void setResSrc(String value) {
		if (value == null) {
			this.resSrc = "";
			return;
		}
		this.resSrc = value;
	}

	public void setResType(int value) {
		this.resType = value;
	}

	public void setTime(int value) {
		this.time = value;
	}

	public void setTimelineID(int value) {
		this.timelineID = value;
	}

	public void setWidth(int value) {
		this.width = value;
	}
}
