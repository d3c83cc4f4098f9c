/*
 * Holds one prompt entry: an id, a cooldown, a priority weight and two strings. The String setters
 * replace null with an empty string, while the int setters store values unchecked.
 */
package com.wx.desktop.common.ini.bean;

public final class IniPrompt {
    /**
     * ID.
     */
    private int id;

    /**
     * cd时间.
     */
    private int cdTime;

    /**
     * 提示优先级.
     */
    private int weight;

    /**
     * Stored as raw text, and no splitting or parsing of the value happens in this class.
     */
    private String correlation;

    /**
     * qp对应的字符串.
     */
    private String qpStr;

    public int getCdTime() {
        return cdTime;
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    public String getCorrelation() {
        return correlation;
    }

    public void setCorrelation(String correlation) {
        if (correlation == null) {
            this.correlation = "";
        } else {
            this.correlation = correlation;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQpStr() {
        return qpStr;
    }

    /**
     * After setQpStr(null), getQpStr() returns "". Any non-null text, including an empty one, is
     * kept unchanged.
     */
    public void setQpStr(String qpStr) {
        if (qpStr == null) {
            this.qpStr = "";
        } else {
            this.qpStr = qpStr;
        }
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
