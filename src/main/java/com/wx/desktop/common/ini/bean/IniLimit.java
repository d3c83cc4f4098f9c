/*
 * Holds one limit record with five int values and five strings, each set and read through a
 * matching accessor pair. The int setters store their argument unchanged, while every String
 * setter replaces null with an empty string, so once all setters have run the strings can be read
 * without a null check.
 */
package com.wx.desktop.common.ini.bean;

public final class IniLimit {
	private int iD;
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private int relationType;
	private int subType;
	private int type;
	private int typeParam1;
	/**
	 * typeParam2 is a String while typeParam1 is an int, so the two are filled through setters of
	 * different types.
	 */
	private String typeParam2;

	public int getID() {
		return iD;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getParam3() {
		return param3;
	}

	public String getParam4() {
		return param4;
	}

	public int getRelationType() {
		return relationType;
	}

	public int getSubType() {
		return subType;
	}

	public int getType() {
		return type;
	}

	public int getTypeParam1() {
		return typeParam1;
	}

	public String getTypeParam2() {
		return typeParam2;
	}

	public void setID(int value) {
		this.iD = value;
	}

	/**
	 * Null is stored as an empty string; a param field whose setter was never called still reads
	 * as null, and setParam2 to setParam4 follow the same rule.
	 */
	public void setParam1(String value) {
		if (value == null) {
			this.param1 = "";
			return;
		}
		this.param1 = value;
	}

	public void setParam2(String value) {
		if (value == null) {
			this.param2 = "";
			return;
		}
		this.param2 = value;
	}

	public void setParam3(String value) {
		if (value == null) {
			this.param3 = "";
			return;
		}
		this.param3 = value;
	}

	public void setParam4(String value) {
		if (value == null) {
			this.param4 = "";
			return;
		}
		this.param4 = value;
	}

	public void setRelationType(int value) {
		this.relationType = value;
	}

	public void setSubType(int value) {
		this.subType = value;
	}

	public void setType(int value) {
		this.type = value;
	}

	public void setTypeParam1(int value) {
		this.typeParam1 = value;
	}

	public void setTypeParam2(String value) {
		if (value == null) {
			this.typeParam2 = "";
			return;
		}
		this.typeParam2 = value;
	}
}
