/*
 * Holds one date string with a step count and a walking distance, set by the constructor and read
 * or changed through the accessors.
 */
package com.wx.desktop.common.bean;

public class StepInfo {
    public StepInfo(String data, int footCount,int footLength) {
        this.data = data;
        this.footCount = footCount;
        this.footLength = footLength;
    }

    public String getData() {
        return data;
    }

    public int getFootCount() {
        return footCount;
    }

    public int getFootLength() {
        return footLength;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFootCount(int footCount) {
        this.footCount = footCount;
    }

    public void setFootLength(int footLength) {
        this.footLength = footLength;
    }

    /**
     * The calorie part is the literal 0 because no calorie value is stored; footCount 120 and
     * footLength 80 print as 步数 = 120 , 步行距离 = 80.
     */
    @Override
    public String toString() {
        return "日期 = "+data+" , 步数 = "+footCount+" , 步行距离 = "+footLength+" , 消耗卡路里 = "+ 0;
    }
    private String data;
    private int footCount;
    private int footLength;
}
