/*
 * Mutable record for one scene spine entry with fifteen fields: five ints and ten Strings. Its
 * layout repeats IniSceneImage and adds animationName, changeID and dialogueParam, but the two
 * classes share no supertype, so a change to one is not carried to the other. Each field has a
 * plain getter and setter, String setters turn null into "", and untouched fields keep Java
 * defaults of null or 0.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneSpine {
    /**
     * Apart from null, animationName is stored as given; once set, an empty name cannot be told
     * apart from one passed as null.
     */
    private String animationName;

    private String appearParam;

    /**
     * changeID is an int with no link enforced to any other record; 0 is both the default and a
     * value a caller may set, so 0 alone cannot signal absence.
     */
    private int changeID;

    private String deadDisappearParam;

    private String deadParam;

    private String delayTime;

    /**
     * dialogueParam is raw text and is not parsed here.
     */
    private String dialogueParam;

    private int exitScene;

    private int iD;

    private int layer;

    private String moveParam;

    private int moveType;

    private String pos;

    private String res;

    /**
     * scaleParam, like the other parameter strings, becomes "" on null and otherwise keeps the
     * caller's exact text.
     */
    private String scaleParam;

    public String getAnimationName() {
        return this.animationName;
    }

    public String getAppearParam() {
        return this.appearParam;
    }

    public int getChangeID() {
        return this.changeID;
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

    public String getDialogueParam() {
        return this.dialogueParam;
    }

    public int getExitScene() {
        return this.exitScene;
    }

    public int getID() {
        return this.iD;
    }

    public int getLayer() {
        return this.layer;
    }

    public String getMoveParam() {
        return this.moveParam;
    }

    public int getMoveType() {
        return this.moveType;
    }

    public String getPos() {
        return this.pos;
    }

    public String getRes() {
        return this.res;
    }

    public String getScaleParam() {
        return this.scaleParam;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName == null ? "" : animationName;
    }

    public void setAppearParam(String appearParam) {
        this.appearParam = appearParam == null ? "" : appearParam;
    }

    public void setChangeID(int changeID) {
        this.changeID = changeID;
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

    public void setDialogueParam(String dialogueParam) {
        this.dialogueParam = dialogueParam == null ? "" : dialogueParam;
    }

    public void setExitScene(int exitScene) {
        this.exitScene = exitScene;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setMoveParam(String moveParam) {
        this.moveParam = moveParam == null ? "" : moveParam;
    }

    public void setMoveType(int moveType) {
        this.moveType = moveType;
    }

    public void setPos(String pos) {
        this.pos = pos == null ? "" : pos;
    }

    public void setRes(String res) {
        this.res = res == null ? "" : res;
    }

    public void setScaleParam(String scaleParam) {
        this.scaleParam = scaleParam == null ? "" : scaleParam;
    }
}
