/*
 * Holds one record's values as plain mutable fields, each with a getter and a setter, with no
 * parsing or validation. It shares the position, layer, delay, exit, change and dialogue fields
 * used by the spine record, adds int looping, alpha and content-link fields, and has no move or
 * scale fields. Every String setter maps null to "", so a set String field never reads as null,
 * while an unset one does. Int fields default to 0 and take any value unchanged.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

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
     * Declared as int rather than boolean, and the setter does not limit it to 0 or 1, so readers
     * must decide how other values are treated.
     */
    private int isAlpha;
    /**
     * Also an int flag with no restriction; an unset record reads as 0.
     */
    private int isLoop;
    private int layer;
    /**
     * An int link with no check; 0 is both the default and a storable value.
     */
    private int openContentID;
    /**
     * The position is stored as unparsed text; splitting it into coordinates happens outside this
     * class.
     */
    private String pos;
    private String res;

    public String getAppearParam() {
        return appearParam;
    }

    public int getChangeID() {
        return changeID;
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

    public String getDialogueParam() {
        return dialogueParam;
    }

    public int getExitScene() {
        return exitScene;
    }

    public int getID() {
        return iD;
    }

    public int getIsAlpha() {
        return isAlpha;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public int getLayer() {
        return layer;
    }

    public int getOpenContentID() {
        return openContentID;
    }

    public String getPos() {
        return pos;
    }

    public String getRes() {
        return res;
    }

    /**
     * A null argument becomes "", so the getter gives a non-null result after this runs.
     */
    public void setAppearParam(String appearParamTemp) {
        if (appearParamTemp == null) {
            this.appearParam = "";
        } else {
            this.appearParam = appearParamTemp;
        }
    }

    public void setChangeID(int changeIDTemp) {
        this.changeID = changeIDTemp;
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

    public void setDialogueParam(String dialogueParamTemp) {
        if (dialogueParamTemp == null) {
            this.dialogueParam = "";
        } else {
            this.dialogueParam = dialogueParamTemp;
        }
    }

    public void setExitScene(int exitSceneTemp) {
        this.exitScene = exitSceneTemp;
    }

    public void setID(int iDTemp) {
        this.iD = iDTemp;
    }

    /**
     * Stored unchanged; passing 2 or -1 is accepted just like 0 or 1.
     */
    public void setIsAlpha(int isAlphaTemp) {
        this.isAlpha = isAlphaTemp;
    }

    public void setIsLoop(int isLoopTemp) {
        this.isLoop = isLoopTemp;
    }

    public void setLayer(int layerTemp) {
        this.layer = layerTemp;
    }

    public void setOpenContentID(int openContentIDTemp) {
        this.openContentID = openContentIDTemp;
    }

    public void setPos(String posTemp) {
        if (posTemp == null) {
            this.pos = "";
        } else {
            this.pos = posTemp;
        }
    }

    /**
     * Null becomes ""; an empty resource string is stored as is, with no check that it names
     * anything.
     */
    public void setRes(String resTemp) {
        if (resTemp == null) {
            this.res = "";
        } else {
            this.res = resTemp;
        }
    }
}
