/*
 * Mutable record for one scene image entry: twelve fields, four ints and eight Strings, each with
 * a getter and setter and no logic between them. String setters map null to ""; ints are stored
 * without range checks and read 0 until set.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneImage {
    private String appearParam;

    private String deadDisappearParam;

    private String deadParam;

    private String delayTime;

    private int exitScene;

    private int iD;

    private int layer;

    /**
     * moveParam and moveType are independent fields, and nothing here checks that the parameter
     * string fits the chosen type.
     */
    private String moveParam;

    private int moveType;

    /**
     * pos is stored raw, like the parameter strings; setPos(null) followed by getPos() yields "",
     * whereas a fresh object yields null.
     */
    private String pos;

    /**
     * res is kept exactly as passed apart from null, so surrounding whitespace or an empty value
     * survives unchanged.
     */
    private String res;

    private String scaleParam;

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
