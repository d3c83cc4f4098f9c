/*
 * Holds two int fields, roleID and isWhite, each with a plain getter and setter; isWhite is an
 * int, not a boolean.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Scene color switch table
 */
public final class IniSceneChangeColor {

	private int roleID;
	private int isWhite;

	public int getIsWhite() {
		return isWhite;
	}

	public int getRoleID() {
		return roleID;
	}

	public void setIsWhite(int isWhite) {
		this.isWhite = isWhite;
	}

	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}

}
