/*
 * Holds one open content record of seven int values and the res string, set and read through plain
 * getter and setter pairs.
 */
package com.wx.desktop.common.ini.bean;

public final class IniOpenContent {
	private int cD;
	private int changeType;
	private int dialogueID;
	private int iD;
	/**
	 * order, priorityGroup and weight are stored as given, and this class applies no sorting,
	 * grouping or range checks to them.
	 */
	private int order;
	private int priorityGroup;
	private String res;
	private int weight;

	public int getCD() {
		return cD;
	}

	public int getChangeType() {
		return changeType;
	}

	public int getDialogueID() {
		return dialogueID;
	}

	public int getID() {
		return iD;
	}

	public int getOrder() {
		return order;
	}

	public int getPriorityGroup() {
		return priorityGroup;
	}

	public String getRes() {
		return res;
	}

	public int getWeight() {
		return weight;
	}

	public void setCD(int value) {
		this.cD = value;
	}

	public void setChangeType(int value) {
		this.changeType = value;
	}

	public void setDialogueID(int value) {
		this.dialogueID = value;
	}

	public void setID(int value) {
		this.iD = value;
	}

	public void setOrder(int value) {
		this.order = value;
	}

	public void setPriorityGroup(int value) {
		this.priorityGroup = value;
	}

	/**
	 * A null res is stored as an empty string; before any call to this setter getRes still returns
	 * null.
	 */
	public void setRes(String value) {
		if (value == null) {
			this.res = "";
			return;
		}
		this.res = value;
	}

	public void setWeight(int value) {
		this.weight = value;
	}
}
