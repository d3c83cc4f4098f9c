/*
 * Mutable record for one scene dialogue entry holding fourteen fields: six ints and eight Strings,
 * several of them parameter strings kept as raw text. Each field has its own getter and setter
 * with no cross-field checks, so the object can be filled in any order. String setters turn null
 * into "", so a String stays null only while its setter has not been called; unset ints read 0.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneDialogue {
    private String appearParam;

    private String deadDisappearParam;

    private String deadParam;

    /**
     * delayTime is a String, not a number; no parsing happens here, so "500" and "abc" are both
     * stored as given.
     */
    private String delayTime;

    private int followDead;

    private int iD;

    private int layer;

    /**
     * offsetPos is an unparsed String, and whatever format it holds is interpreted outside this
     * class.
     */
    private String offsetPos;

    private int targetID;

    private int targetType;

    /**
     * text1 to text3 are three separate fields with the same null handling; setText2(null) stores
     * "" and leaves the other two untouched.
     */
    private String text1;

    private String text2;

    private String text3;

    private int type;

    public String getAppearParam() {
        return this.appearParam;
    }

    public String getDeadDisappearParam() {
        return this.deadDisappearParam;
    }

    public String getDeadParam() {
        return this.deadParam;
    }

    public String getDelayTime() {
        return this.delayTime;
    }

    public int getFollowDead() {
        return this.followDead;
    }

    public int getID() {
        return this.iD;
    }

    public int getLayer() {
        return this.layer;
    }

    public String getOffsetPos() {
        return this.offsetPos;
    }

    public int getTargetID() {
        return this.targetID;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public String getText1() {
        return this.text1;
    }

    public String getText2() {
        return this.text2;
    }

    public String getText3() {
        return this.text3;
    }

    public int getType() {
        return this.type;
    }

    public void setAppearParam(String appearParam) {
        this.appearParam = appearParam == null ? "" : appearParam;
    }

    public void setDeadDisappearParam(String deadDisappearParam) {
        this.deadDisappearParam = deadDisappearParam == null ? "" : deadDisappearParam;
    }

    public void setDeadParam(String deadParam) {
        this.deadParam = deadParam == null ? "" : deadParam;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime == null ? "" : delayTime;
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
        this.offsetPos = offsetPos == null ? "" : offsetPos;
    }

    public void setTargetID(int targetID) {
        this.targetID = targetID;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setText1(String text1) {
        this.text1 = text1 == null ? "" : text1;
    }

    public void setText2(String text2) {
        this.text2 = text2 == null ? "" : text2;
    }

    public void setText3(String text3) {
        this.text3 = text3 == null ? "" : text3;
    }

    public void setType(int type) {
        this.type = type;
    }
}
