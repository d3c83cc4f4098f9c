/*
 * Mutable record of one scene entry: ten fields, each with a getter and a setter, and no logic
 * tying them together. Nothing is checked on set, so any int, including zero or a negative, is
 * stored as given, and int fields read 0 until set. The three String fields are null until their
 * setter runs, and never null after that.
 */
package com.wx.desktop.common.ini.bean;

public final class IniScene {
    private String chargeExitCondition;

    private String chargeVideo;

    private int checkID;

    private String exitCondition;

    private int group;

    private int isDefault;

    private int roleID;

    private int sceneID;

    private int sceneType;

    private int weight;

    public String getChargeExitCondition() {
        return this.chargeExitCondition;
    }

    public String getChargeVideo() {
        return this.chargeVideo;
    }

    public int getCheckID() {
        return this.checkID;
    }

    public String getExitCondition() {
        return this.exitCondition;
    }

    public int getGroup() {
        return this.group;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getRoleID() {
        return this.roleID;
    }

    public int getSceneID() {
        return this.sceneID;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * null becomes "", so once this setter has run a caller can test the result with isEmpty()
     * without a null check.
     */
    public void setChargeExitCondition(String chargeExitCondition) {
        this.chargeExitCondition = chargeExitCondition == null ? "" : chargeExitCondition;
    }

    public void setChargeVideo(String chargeVideo) {
        this.chargeVideo = chargeVideo == null ? "" : chargeVideo;
    }

    public void setCheckID(int checkID) {
        this.checkID = checkID;
    }

    public void setExitCondition(String exitCondition) {
        this.exitCondition = exitCondition == null ? "" : exitCondition;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Stored unchecked, so a zero or negative weight is kept as is.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }
}
