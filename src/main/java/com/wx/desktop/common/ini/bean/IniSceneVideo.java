/*
 * Mutable record for one scene video entry: fourteen fields, seven ints and seven Strings, each
 * with its own getter and setter and no method that reads another field. It shares most field
 * names with IniSceneImage and IniSceneSpine without a common type, so edits to one are not
 * reflected in the others. String setters swap null for "", and fields never set keep null or 0.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneVideo {
    private String appearParam;

    private int changeID;

    private String deadDisappearParam;

    private String deadParam;

    private String delayTime;

    private String dialogueParam;

    private int exitScene;

    private int iD;

    /**
     * isAlpha and isLoop are ints, not booleans, so any value is accepted; a caller storing 2
     * reads back 2.
     */
    private int isAlpha;

    private int isLoop;

    private int layer;

    /**
     * openContentID defaults to 0, and nothing here tells a stored 0 apart from an unset one.
     */
    private int openContentID;

    private String pos;

    /**
     * res is stored verbatim apart from null, so an empty res value is allowed.
     */
    private String res;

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

    public int getIsAlpha() {
        return this.isAlpha;
    }

    public int getIsLoop() {
        return this.isLoop;
    }

    public int getLayer() {
        return this.layer;
    }

    public int getOpenContentID() {
        return this.openContentID;
    }

    public String getPos() {
        return this.pos;
    }

    public String getRes() {
        return this.res;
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

    public void setIsAlpha(int isAlpha) {
        this.isAlpha = isAlpha;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setOpenContentID(int openContentID) {
        this.openContentID = openContentID;
    }

    public void setPos(String pos) {
        this.pos = pos == null ? "" : pos;
    }

    public void setRes(String res) {
        this.res = res == null ? "" : res;
    }
}
