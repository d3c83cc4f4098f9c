/*
 * Holds one rule linking a dialogue event id to a story library, with a cooldown and a weight. All
 * four fields are plain ints with no checks, so zero or negative values pass through unchanged.
 */
package com.wx.desktop.common.ini.bean;

public final class IniStoryRule {

    // 对话库ID,即对话事件ID
    private int dataListenID;

    // 冷却时间, 多久才能触发这个对话
    private int cdTime;

    // 对话对应的库
    private int storyId;

    // 权重
    private int weight;

    public int getCdTime() {
        return cdTime;
    }

    public int getDataListenID() {
        return dataListenID;
    }

    public int getStoryId() {
        return storyId;
    }

    public int getWeight() {
        return weight;
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    public void setDataListenID(int dataListenID) {
        this.dataListenID = dataListenID;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
