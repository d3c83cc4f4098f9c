/*
 * Holds one record's values as plain mutable fields, each with a getter and a setter, and does no
 * parsing or validation of its own. It has the same position, layer, move, scale, delay and exit
 * fields as the image record above, plus an animation name, a change id and dialogue text. Every
 * String setter maps null to "", so after a setter call the matching getter never returns null. A
 * String field that was never set still reads as null, and int fields start at 0. Nothing ties
 * fields together, so setting them in any order gives the same object.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniSceneSpine {
    /**
     * The animation name is stored as raw text; nothing here checks that it is non-empty.
     */
    private String animationName;
    private String appearParam;
    /**
     * An int link with no check of its own; an unset value reads as 0, the same as an explicit 0.
     */
    private int changeID;
    private String deadDisappearParam;
    private String deadParam;
    private String delayTime;
    /**
     * The dialogue text is kept unparsed, and it defaults to null rather than "" until
     * setDialogueParam runs.
     */
    private String dialogueParam;
    private int exitScene;
    private int iD;
    private int layer;
    private String moveParam;
    private int moveType;
    private String pos;
    private String res;
    private String scaleParam;

    public String getAnimationName() {
        return animationName;
    }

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
     * A null argument becomes "", so an absent name and an empty name end up with the same stored
     * value.
     */
    public void setAnimationName(String animationNameTemp) {
        if (animationNameTemp == null) {
            this.animationName = "";
        } else {
            this.animationName = animationNameTemp;
        }
    }

    public void setAppearParam(String appearParamTemp) {
        if (appearParamTemp == null) {
            this.appearParam = "";
        } else {
            this.appearParam = appearParamTemp;
        }
    }

    /**
     * Stored as given, with no range or existence check.
     */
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

    /**
     * Maps null to "" like the other String setters; any non-null value is kept exactly as given.
     */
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

    /**
     * Any int is accepted; which values are meaningful is left to the code that reads this record.
     */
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
