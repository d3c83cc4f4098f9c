/*
 * Holds one behaviour entry as plain fields: int ids, a cooldown, a priority weight and flags,
 * plus two String ids whose setters turn null into an empty string. Int setters store values
 * unchecked.
 */
package com.wx.desktop.common.ini.bean;

/**
 * Final mutable holder. Before any setter runs, the int fields read 0, and dialogueID and resID
 * read null.
 */
public final class IniPendantAct {
    // 行为ID
    private int iD;

    private String dialogueID;
    // 资源ID
    private String resID;
    // 行为CD时长
    private int cdTime;
    // 行为优先级
    private int weight;

    /**
     * An int rather than a boolean; any value is stored, so callers decide how non-zero values are
     * read.
     */
    private int isWallpaperUse;
    // 数据监听id
    private int dataListenID;

    private int eventID;

    private int ruleId;

    private int authorityId;

    public int getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(int authorityId) {
        this.authorityId = authorityId;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public int getDataListenID() {
        return dataListenID;
    }

    public void setDataListenID(int dataListenID) {
        this.dataListenID = dataListenID;
    }

    public int getIsWallpaperUse() {
        return isWallpaperUse;
    }

    public void setIsWallpaperUse(int isWallpaperUse) {
        this.isWallpaperUse = isWallpaperUse;
    }

    public int getCdTime() {
        return cdTime;
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getID() {
        return iD;
    }

    public void setID(int ID) {
        this.iD = ID;
    }

    public String getDialogueID() {
        return dialogueID;
    }

    /**
     * Replaces null with "" so getDialogueID never returns null after this call; setResID follows
     * the same rule.
     */
    public void setDialogueID(String dialogueID) {
        if (dialogueID == null) {
            this.dialogueID = "";
        } else {
            this.dialogueID = dialogueID;
        }
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        if (resID == null) {
            this.resID = "";
        } else {
            this.resID = resID;
        }
    }
}
