/*
 * Stores one dialogue content row: nine int columns and three string columns, exposed through one
 * getter and one setter per field. Beyond null handling there is no logic between them. The
 * setters for content, offsetPos and subParam turn null into an empty string, while the int
 * setters store the argument as given, including negative values. Nothing here indexes or compares
 * rows by dialogueType, roleID or contentID.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Dialogue content table
 */
public final class IniDialogueContent {

    private int dialogueType;
    private int roleID;
    private int contentID;
    private int contentType;
    private int appearType;
    /**
     * Text is stored as given; a content field that was never set reads as null, while
     * setContent(null) gives an empty string.
     */
    private String content;
    /**
     * offsetPos is held as one unparsed string, not as separate coordinates.
     */
    private String offsetPos;
    private int delayTime;
    private int loopTime;
    private int playNum;
    private int percent;
    private String subParam;

    public int getAppearType() {
        return appearType;
    }

    public String getContent() {
        return content;
    }

    public int getContentID() {
        return contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDialogueType() {
        return dialogueType;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public String getOffsetPos() {
        return offsetPos;
    }

    public int getPercent() {
        return percent;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getSubParam() {
        return subParam;
    }

    public void setAppearType(int appearType) {
        this.appearType = appearType;
    }

    public void setContent(String content) {
        if (content == null) {
            this.content = "";
        } else {
            this.content = content;
        }
    }

    public void setContentID(int contentID) {
        this.contentID = contentID;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDialogueType(int dialogueType) {
        this.dialogueType = dialogueType;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public void setOffsetPos(String offsetPos) {
        if (offsetPos == null) {
            this.offsetPos = "";
        } else {
            this.offsetPos = offsetPos;
        }
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    /**
     * Follows the same null-to-empty rule as the other string setters, so getSubParam after
     * setSubParam(null) returns an empty string rather than null.
     */
    public void setSubParam(String subParam) {
        if (subParam == null) {
            this.subParam = "";
        } else {
            this.subParam = subParam;
        }
    }

}
