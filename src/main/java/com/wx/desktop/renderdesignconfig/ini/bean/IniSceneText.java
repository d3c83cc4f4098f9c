/*
 * Holds one text entry whose content is the only String field; the other seven values are ints
 * stored without checks. setContent maps a null argument to "", so getContent returns null only if
 * setContent was never called. An unset int field reads as 0.
 */
package com.wx.desktop.renderdesignconfig.ini.bean;

public final class IniSceneText {
    private int checkID;
    /**
     * The content starts as null and becomes "" or the given text once setContent runs.
     */
    private String content;
    private int coolTime;
    private int followDisappear;
    private int libID;
    private int order;
    private int priority;
    private int weight;

    public int getCheckID() {
        return checkID;
    }

    public String getContent() {
        return content;
    }

    public int getCoolTime() {
        return coolTime;
    }

    public int getFollowDisappear() {
        return followDisappear;
    }

    public int getLibID() {
        return libID;
    }

    public int getOrder() {
        return order;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setCheckID(int checkIDTemp) {
        this.checkID = checkIDTemp;
    }

    /**
     * Null is replaced by ""; any other value, including an empty string, is stored unchanged.
     */
    public void setContent(String contentTemp) {
        if (contentTemp == null) {
            this.content = "";
        } else {
            this.content = contentTemp;
        }
    }

    public void setCoolTime(int coolTimeTemp) {
        this.coolTime = coolTimeTemp;
    }

    public void setFollowDisappear(int followDisappearTemp) {
        this.followDisappear = followDisappearTemp;
    }

    public void setLibID(int libIDTemp) {
        this.libID = libIDTemp;
    }

    /**
     * The order, priority and weight are kept as raw ints; this class does no sorting and no
     * bounds check.
     */
    public void setOrder(int orderTemp) {
        this.order = orderTemp;
    }

    public void setPriority(int priorityTemp) {
        this.priority = priorityTemp;
    }

    public void setWeight(int weightTemp) {
        this.weight = weightTemp;
    }
}
