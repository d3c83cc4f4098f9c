/*
 * Holds one int roleId and four String offset values, each read and written through a plain
 * accessor pair with no parsing or checks.
 */
package com.wx.desktop.common.ini.bean;

public final class IniMenuOffset {
	/**
	 * The offset values are kept as raw strings, so any format rule for them must be applied by
	 * the code that reads them.
	 */
	private String arcOffset;
	private int roleId;
	private String tbLrOffset;
	private String tbTmOffset;
	private String udOffset;

	public String getArcOffset() {
		return arcOffset;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getTbLrOffset() {
		return tbLrOffset;
	}

	public String getTbTmOffset() {
		return tbTmOffset;
	}

	public String getUdOffset() {
		return udOffset;
	}

	/**
	 * Each String setter here maps null to an empty string and leaves any other text unchanged.
	 */
	public void setArcOffset(String value) {
		if (value == null) {
			this.arcOffset = "";
			return;
		}
		this.arcOffset = value;
	}

	public void setRoleId(int value) {
		this.roleId = value;
	}

	public void setTbLrOffset(String value) {
		if (value == null) {
			this.tbLrOffset = "";
			return;
		}
		this.tbLrOffset = value;
	}

	public void setTbTmOffset(String value) {
		if (value == null) {
			this.tbTmOffset = "";
			return;
		}
		this.tbTmOffset = value;
	}

	public void setUdOffset(String value) {
		if (value == null) {
			this.udOffset = "";
			return;
		}
		this.udOffset = value;
	}
}
