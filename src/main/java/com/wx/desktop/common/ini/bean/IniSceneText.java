/*
 * Mutable record for one scene text entry: seven ints and one String content, each with a plain
 * getter and setter. Ints such as coolTime, priority and weight are stored without range checks,
 * so negative values pass through, and unset ints read 0. setContent(null) stores "", while
 * content on a fresh object is null.
 */
package com.wx.desktop.common.ini.bean;

public final class IniSceneText {
    private int checkID;

    /**
     * content is the only String here, so it is the only field with null handling.
     */
    private String content;

    private int coolTime;

    private int followDisappear;

    private int libID;

    private int order;

    private int priority;

    private int weight;

    public int getCheckID() {
        return this.checkID;
    }

    public String getContent() {
        return this.content;
    }

    public int getCoolTime() {
        return this.coolTime;
    }

    public int getFollowDisappear() {
        return this.followDisappear;
    }

    public int getLibID() {
        return this.libID;
    }

    public int getOrder() {
        return this.order;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setCheckID(int checkID) {
        this.checkID = checkID;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public void setCoolTime(int coolTime) {
        this.coolTime = coolTime;
    }

    public void setFollowDisappear(int followDisappear) {
        this.followDisappear = followDisappear;
    }

    public void setLibID(int libID) {
        this.libID = libID;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
