/*
 * Holds one record's values as plain mutable fields, each with a getter and a setter, and does no
 * parsing, validation or cross-field checking. Text values such as the position, delay and the
 * various parameter strings are kept exactly as given, so any splitting or number conversion is
 * left to the caller. Every String setter turns a null argument into an empty string, so once a
 * setter has run its getter never returns null. A String field whose setter was never called still
 * reads as null, and every int field starts at 0.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniSceneImage {
    /**
     * String fields stay null until their setter runs; after that they hold either the given text
     * or "".
     */
    private String appearParam;
    private String deadDisappearParam;
    private String deadParam;
    private String delayTime;
    /**
     * Int fields accept any value, including negatives, and an unset one reads as 0, so 0 cannot
     * be told apart from a value that was never set.
     */
    private int exitScene;
    private int iD;
    private int layer;
    private String moveParam;
    private int moveType;
    private String pos;
    private String res;
    private String scaleParam;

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

    public int getExitScene() {
        return exitScene;
    }

    public int getID() {
        return iD;
    }

    public int getLayer() {
        return layer;
    }

    public String getMoveParam() {
        return moveParam;
    }

    public int getMoveType() {
        return moveType;
    }

    public String getPos() {
        return pos;
    }

    public String getRes() {
        return res;
    }

    public String getScaleParam() {
        return scaleParam;
    }

    /**
     * A null argument becomes "" so callers can use the getter's result without a null check; any
     * other value, including "", is stored as given.
     */
    public void setAppearParam(String appearParamTemp) {
        if (appearParamTemp == null) {
            this.appearParam = "";
        } else {
            this.appearParam = appearParamTemp;
        }
    }

    public void setDeadDisappearParam(String deadDisappearParamTemp) {
        if (deadDisappearParamTemp == null) {
            this.deadDisappearParam = "";
        } else {
            this.deadDisappearParam = deadDisappearParamTemp;
        }
    }

    public void setDeadParam(String deadParamTemp) {
        if (deadParamTemp == null) {
            this.deadParam = "";
        } else {
            this.deadParam = deadParamTemp;
        }
    }

    public void setDelayTime(String delayTimeTemp) {
        if (delayTimeTemp == null) {
            this.delayTime = "";
        } else {
            this.delayTime = delayTimeTemp;
        }
    }

    /**
     * Stored unchanged, with no range check.
     */
    public void setExitScene(int exitSceneTemp) {
        this.exitScene = exitSceneTemp;
    }

    public void setID(int iDTemp) {
        this.iD = iDTemp;
    }

    public void setLayer(int layerTemp) {
        this.layer = layerTemp;
    }

    public void setMoveParam(String moveParamTemp) {
        if (moveParamTemp == null) {
            this.moveParam = "";
        } else {
            this.moveParam = moveParamTemp;
        }
    }

    public void setMoveType(int moveTypeTemp) {
        this.moveType = moveTypeTemp;
    }

    public void setPos(String posTemp) {
        if (posTemp == null) {
            this.pos = "";
        } else {
            this.pos = posTemp;
        }
    }

    public void setRes(String resTemp) {
        if (resTemp == null) {
            this.res = "";
        } else {
            this.res = resTemp;
        }
    }

    public void setScaleParam(String scaleParamTemp) {
        if (scaleParamTemp == null) {
            this.scaleParam = "";
        } else {
            this.scaleParam = scaleParamTemp;
        }
    }
}
