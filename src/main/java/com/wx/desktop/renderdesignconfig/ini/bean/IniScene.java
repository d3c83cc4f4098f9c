/*
 * Holds one scene setup row: roleID, sceneID, sceneType, checkID, group, weight and isDefault as
 * ints, and exitCondition, chargeExitCondition and chargeVideo as strings. Each field has its own
 * getter and setter, and the three string setters replace null with an empty string. isDefault is
 * an int, not a boolean, so any integer value is stored and returned as given.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Scene Setup Table
 */
public final class IniScene {

    private int roleID;
    private int sceneID;
    private int sceneType;
    /**
     * The exit conditions are raw strings that this class does not parse; a null input is turned
     * into an empty string.
     */
    private String exitCondition;
    private int checkID;
    private int group;
    private int weight;
    /**
     * Stored as an int flag; the class does not restrict it to 0 or 1.
     */
    private int isDefault;
    private String chargeExitCondition;
    private String chargeVideo;

    public String getChargeExitCondition() {
        return chargeExitCondition;
    }

    public String getChargeVideo() {
        return chargeVideo;
    }

    public int getCheckID() {
        return checkID;
    }

    public String getExitCondition() {
        return exitCondition;
    }

    public int getGroup() {
        return group;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getRoleID() {
        return roleID;
    }

    public int getSceneID() {
        return sceneID;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getWeight() {
        return weight;
    }

    public void setChargeExitCondition(String chargeExitCondition) {
        if (chargeExitCondition == null) {
            this.chargeExitCondition = "";
        } else {
            this.chargeExitCondition = chargeExitCondition;
        }
    }

    /**
     * setChargeVideo(null) stores an empty string, so getChargeVideo never returns null after this
     * call.
     */
    public void setChargeVideo(String chargeVideo) {
        if (chargeVideo == null) {
            this.chargeVideo = "";
        } else {
            this.chargeVideo = chargeVideo;
        }
    }

    public void setCheckID(int checkID) {
        this.checkID = checkID;
    }

    public void setExitCondition(String exitCondition) {
        if (exitCondition == null) {
            this.exitCondition = "";
        } else {
            this.exitCondition = exitCondition;
        }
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

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
