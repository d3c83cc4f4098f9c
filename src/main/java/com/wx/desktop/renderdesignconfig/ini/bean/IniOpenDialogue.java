/*
 * Holds one open dialogue row: nine int fields, such as dialogueID, order, lifeTime, the posX and
 * posY pair and delayTime, and two strings, text and deadDisappearParam. Each field has one getter
 * and one setter. The two string setters map null to an empty string, and the int setters keep
 * their argument unchanged. Position here is two separate ints, unlike the string offsetPos used
 * in the dialogue rule and content rows.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Open dialogue table
 */
public final class IniOpenDialogue {

    private int dialogueID;
    private int order;
    private int type;
    private int appearType;
    /**
     * text is stored as given. A row whose setText was never called returns null from getText,
     * while setText(null) makes it return an empty string.
     */
    private String text;
    private int frameType;
    private String deadDisappearParam;
    private int lifeTime;
    /**
     * posX and posY start at 0, so an unset position reads as (0, 0).
     */
    private int posX;
    private int posY;
    private int delayTime;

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

    public void setAppearType(int appearType) {
        this.appearType = appearType;
    }

    public void setDeadDisappearParam(String deadDisappearParam) {
        if (deadDisappearParam == null) {
            this.deadDisappearParam = "";
        } else {
            this.deadDisappearParam = deadDisappearParam;
        }
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDialogueID(int dialogueID) {
        this.dialogueID = dialogueID;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setLifeTime(int lifeTime) {
        this.lifeTime = lifeTime;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setText(String text) {
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
