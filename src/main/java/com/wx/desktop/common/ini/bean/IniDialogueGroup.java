/*
 * Holds seven int values for one dialogue group record, each read and written through a matching
 * getter and setter with no checks or side effects.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDialogueGroup {
	/**
	 * Every field starts at 0 until its setter runs, and every setter stores any int as given,
	 * including zero and negatives.
	 */
	private int cD;
	private int cDGroupID;
	private int checkID;
	private int dialogueID;
	private int groupID;
	private int priority;
	private int weight;

	public int getCD() {
		return cD;
	}

	public int getCDGroupID() {
		return cDGroupID;
	}

	public int getCheckID() {
		return checkID;
	}

	public int getDialogueID() {
		return dialogueID;
	}

	public int getGroupID() {
		return groupID;
	}

	public int getPriority() {
		return priority;
	}

	public int getWeight() {
		return weight;
	}

	public void setCD(int value) {
		this.cD = value;
	}

	public void setCDGroupID(int value) {
		this.cDGroupID = value;
	}

	public void setCheckID(int value) {
		this.checkID = value;
	}

	public void setDialogueID(int value) {
		this.dialogueID = value;
	}

	public void setGroupID(int value) {
		this.groupID = value;
	}

	public void setPriority(int value) {
		this.priority = value;
	}

	public void setWeight(int value) {
		this.weight = value;
	}
}
