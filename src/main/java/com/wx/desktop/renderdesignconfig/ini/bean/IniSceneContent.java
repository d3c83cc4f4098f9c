/*
 * Holds one scene content row: sceneID, chargeStatus, relationType and order as ints, and
 * triggerID plus four condition strings and six content strings. Each field has one getter and one
 * setter. Every string setter maps null to an empty string, and every int setter stores its
 * argument unchanged. Conditions are numbered 1 to 4 and contents 1 to 6, so content5 and content6
 * have no matching condition field. This class does no pairing, parsing or evaluation of
 * conditions.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

/**
 * Scenario Content Table
 */
public final class IniSceneContent {

    private int sceneID;
    /**
     * triggerID is a string, not an int like sceneID, so it is stored as text and any numeric
     * meaning is not checked here.
     */
    private String triggerID;
    private int chargeStatus;
    /**
     * Each conditionN field sits next to contentN in declaration order, but the class does not
     * link them; each one is read through its own getter.
     */
    private String condition1;
    private String content1;
    private String condition2;
    private String content2;
    private String condition3;
    private String content3;
    private String condition4;
    private String content4;
    /**
     * content5 and content6 follow the four condition/content pairs and have no condition of their
     * own.
     */
    private String content5;
    private String content6;
    /**
     * relationType and order are plain ints with no range check, starting at 0.
     */
    private int relationType;
    private int order;

    public int getChargeStatus() {
        return chargeStatus;
    }

    public String getCondition1() {
        return condition1;
    }

    public String getCondition2() {
        return condition2;
    }

    public String getCondition3() {
        return condition3;
    }

    public String getCondition4() {
        return condition4;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getContent4() {
        return content4;
    }

    public String getContent5() {
        return content5;
    }

    public String getContent6() {
        return content6;
    }

    public int getOrder() {
        return order;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getSceneID() {
        return sceneID;
    }

    public String getTriggerID() {
        return triggerID;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    /**
     * The condition and content setters share one rule: null becomes an empty string. After any
     * setter call the matching getter returns a non-null value, for example "" after
     * setCondition1(null).
     */
    public void setCondition1(String condition1) {
        if (condition1 == null) {
            this.condition1 = "";
        } else {
            this.condition1 = condition1;
        }
    }

    public void setCondition2(String condition2) {
        if (condition2 == null) {
            this.condition2 = "";
        } else {
            this.condition2 = condition2;
        }
    }

    public void setCondition3(String condition3) {
        if (condition3 == null) {
            this.condition3 = "";
        } else {
            this.condition3 = condition3;
        }
    }

    public void setCondition4(String condition4) {
        if (condition4 == null) {
            this.condition4 = "";
        } else {
            this.condition4 = condition4;
        }
    }

    public void setContent1(String content1) {
        if (content1 == null) {
            this.content1 = "";
        } else {
            this.content1 = content1;
        }
    }

    public void setContent2(String content2) {
        if (content2 == null) {
            this.content2 = "";
        } else {
            this.content2 = content2;
        }
    }

    public void setContent3(String content3) {
        if (content3 == null) {
            this.content3 = "";
        } else {
            this.content3 = content3;
        }
    }

    public void setContent4(String content4) {
        if (content4 == null) {
            this.content4 = "";
        } else {
            this.content4 = content4;
        }
    }

    public void setContent5(String content5) {
        if (content5 == null) {
            this.content5 = "";
        } else {
            this.content5 = content5;
        }
    }

    public void setContent6(String content6) {
        if (content6 == null) {
            this.content6 = "";
        } else {
            this.content6 = content6;
        }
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

    public void setTriggerID(String triggerID) {
        if (triggerID == null) {
            this.triggerID = "";
        } else {
            this.triggerID = triggerID;
        }
    }

}
