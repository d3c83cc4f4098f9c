/*
 * Pairs a weather type with its dialogue text. setWhTxt stores an empty string for null, while
 * whType takes any int unchecked.
 */
package com.wx.desktop.common.ini.bean;

public final class IniWeatherContent {

    // 天气类型
    private int whType;

    // 对话内容拼接随机数后得到语音ID
    private String whTxt;

    public String getWhTxt() {
        return whTxt;
    }

    public int getWhType() {
        return whType;
    }

    public void setWhTxt(String whTxt) {
        if (whTxt == null) {
            this.whTxt = "";
            return;
        }
        this.whTxt = whTxt;
    }

    public void setWhType(int whType) {
        this.whType = whType;
    }
}
