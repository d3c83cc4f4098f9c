/*
 * Holds one scene dialogue row: iD, type, targetType, targetID, followDead and layer as ints, and
 * eight strings, among them delayTime, appearParam, text1 to text3, deadParam, offsetPos and
 * deadDisappearParam. Each field has one getter and one setter. All eight string setters map null
 * to an empty string, and the int setters store any value unchanged. Unlike in the dialogue
 * content and rule rows, delayTime here is a string, so it is read back as text rather than as a
 * number.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Scene dialogue table
 */
public final class IniSceneDialogue {

    private int iD;
    private int type;
    private int targetType;
    private int targetID;
    /**
     * followDead is an int stored as given; the class does not restrict it to 0 or 1.
     */
    private int followDead;
    private int layer;
    /**
     * delayTime is a String in this row, so getDelayTime returns text, and a null input becomes an
     * empty string instead of 0.
     */
    private String delayTime;
    private String appearParam;
    /**
     * text1, text2 and text3 are three separate fields with no shared list; each is set and read
     * on its own.
     */
    private String text1;
    private String text2;
    private String text3;
    private String deadParam;
    private String offsetPos;
    private String deadDisappearParam;

    public String getAppearParam() {
        return appearParam;
    }

    public String getDeadDisappearParam() {
        return deadDisappearParam;
    }

    public String getDeadParam() {
        return deadParam;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public int getFollowDead() {
        return followDead;
    }

    public int getID() {
        return iD;
    }

    public int getLayer() {
        return layer;
    }

    public String getOffsetPos() {
        return offsetPos;
    }

    public int getTargetID() {
        return targetID;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public int getType() {
        return type;
    }

    public void setAppearParam(String appearParam) {
        if (appearParam == null) {
            this.appearParam = "";
        } else {
            this.appearParam = appearParam;
        }
    }

    public void setDeadDisappearParam(String deadDisappearParam) {
        if (deadDisappearParam == null) {
            this.deadDisappearParam = "";
        } else {
            this.deadDisappearParam = deadDisappearParam;
        }
    }

    public void setDeadParam(String deadParam) {
        if (deadParam == null) {
            this.deadParam = "";
        } else {
            this.deadParam = deadParam;
        }
    }

    /**
     * An empty string passed in is kept as is, the same result a null argument produces.
     */
    public void setDelayTime(String delayTime) {
        if (delayTime == null) {
            this.delayTime = "";
        } else {
            this.delayTime = delayTime;
        }
    }

    public void setFollowDead(int followDead) {
        this.followDead = followDead;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setOffsetPos(String offsetPos) {
        if (offsetPos == null) {
            this.offsetPos = "";
        } else {
            this.offsetPos = offsetPos;
        }
    }

    public void setTargetID(int targetID) {
        this.targetID = targetID;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setText1(String text1) {
        if (text1 == null) {
            this.text1 = "";
        } else {
            this.text1 = text1;
        }
    }

    public void setText2(String text2) {
        if (text2 == null) {
            this.text2 = "";
        } else {
            this.text2 = text2;
        }
    }

    public void setText3(String text3) {
        if (text3 == null) {
            this.text3 = "";
        } else {
            this.text3 = text3;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
