/*
 * Mutable record for one scene content entry with fifteen fields: four ints, four numbered
 * condition strings, six numbered content strings and a String triggerID. Each field has a plain
 * getter and setter, and no method reads another field, so the setters can be called in any order.
 * Every String setter swaps null for "", yet a String never set is still null, so readers may see
 * either null or "" for missing data.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneContent {
    private int chargeStatus;

    /**
     * The numbered slots 1 to 4 are separate fields with no array behind them, so a fifth slot
     * would need a new field plus its getter and setter.
     */
    private String condition1;

    private String condition2;

    private String condition3;

    private String condition4;

    /**
     * The six content slots are fixed in the same way; getContent6 on a fresh object returns null,
     * while setContent6(null) followed by getContent6 returns "".
     */
    private String content1;

    private String content2;

    private String content3;

    private String content4;

    private String content5;

    private String content6;

    private int order;

    private int relationType;

    private int sceneID;

    /**
     * triggerID is kept as text, and this class never parses it into a number.
     */
    private String triggerID;

    public int getChargeStatus() {
        return this.chargeStatus;
    }

    public String getCondition1() {
        return this.condition1;
    }

    public String getCondition2() {
        return this.condition2;
    }

    public String getCondition3() {
        return this.condition3;
    }

    public String getCondition4() {
        return this.condition4;
    }

    public String getContent1() {
        return this.content1;
    }

    public String getContent2() {
        return this.content2;
    }

    public String getContent3() {
        return this.content3;
    }

    public String getContent4() {
        return this.content4;
    }

    public String getContent5() {
        return this.content5;
    }

    public String getContent6() {
        return this.content6;
    }

    public int getOrder() {
        return this.order;
    }

    public int getRelationType() {
        return this.relationType;
    }

    public int getSceneID() {
        return this.sceneID;
    }

    public String getTriggerID() {
        return this.triggerID;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setCondition1(String condition1) {
        this.condition1 = condition1 == null ? "" : condition1;
    }

    public void setCondition2(String condition2) {
        this.condition2 = condition2 == null ? "" : condition2;
    }

    public void setCondition3(String condition3) {
        this.condition3 = condition3 == null ? "" : condition3;
    }

    public void setCondition4(String condition4) {
        this.condition4 = condition4 == null ? "" : condition4;
    }

    public void setContent1(String content1) {
        this.content1 = content1 == null ? "" : content1;
    }

    public void setContent2(String content2) {
        this.content2 = content2 == null ? "" : content2;
    }

    public void setContent3(String content3) {
        this.content3 = content3 == null ? "" : content3;
    }

    public void setContent4(String content4) {
        this.content4 = content4 == null ? "" : content4;
    }

    public void setContent5(String content5) {
        this.content5 = content5 == null ? "" : content5;
    }

    public void setContent6(String content6) {
        this.content6 = content6 == null ? "" : content6;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    /**
     * Same null-to-empty rule as the other String setters; an empty value passed in is stored as
     * given.
     */
    public void setTriggerID(String triggerID) {
        this.triggerID = triggerID == null ? "" : triggerID;
    }
}
