/*
 * Holds one open dialogue record of nine int values and the deadDisappearParam and text strings.
 * Each field has its own getter and setter with no cross-field checks, so any combination of
 * values, including a zero lifeTime or negative posX and posY, is kept as set.
 */
package com.wx.desktop.common.ini.bean;

public final class IniOpenDialogue {
	private int appearType;
	private String deadDisappearParam;
	private int delayTime;
	private int dialogueID;
	private int frameType;
	private int lifeTime;
	private int order;
	/**
	 * posX and posY are separate ints that start at 0 and accept any value, including negatives.
	 */
	private int posX;
	private int posY;
	private String text;
	private int type;

	public int getAppearType() {
		return appearType;
	}

	public String getDeadDisappearParam() {
		return deadDisappearParam;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public int getDialogueID() {
		return dialogueID;
	}

	public int getFrameType() {
		return frameType;
	}

	public int getLifeTime() {
		return lifeTime;
	}

	public int getOrder() {
		return order;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setAppearType(int value) {
		this.appearType = value;
	}

	/**
	 * Null is stored as an empty string, so after this setter runs the getter never returns null.
	 */
	public void setDeadDisappearParam(String value) {
		if (value == null) {
			this.deadDisappearParam = "";
			return;
		}
		this.deadDisappearParam = value;
	}

	public void setDelayTime(int value) {
		this.delayTime = value;
	}

	public void setDialogueID(int value) {
		this.dialogueID = value;
	}

	public void setFrameType(int value) {
		this.frameType = value;
	}

	public void setLifeTime(int value) {
		this.lifeTime = value;
	}

	public void setOrder(int value) {
		this.order = value;
	}

	public void setPosX(int value) {
		this.posX = value;
	}

	public void setPosY(int value) {
		this.posY = value;
	}

	/**
	 * Same null-to-empty rule as setDeadDisappearParam.
	 */
	public void setText(String value) {
		if (value == null) {
			this.text = "";
			return;
		}
		this.text = value;
	}

	public void setType(int value) {
		this.type = value;
	}
}
