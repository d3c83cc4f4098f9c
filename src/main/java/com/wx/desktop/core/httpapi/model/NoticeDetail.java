/*
 * Plain record of one notice: key, title, content, picture, begin and end times kept as strings, a
 * cooldown and a button label, with toString quoting each string field.
 */
package com.wx.desktop.core.httpapi.model;

public class NoticeDetail {

    // 通告唯一标识
    public String keyID;

    public String title;
    public String content;

    // 大图地址
    public String pic;
    public String beginTime;
    public String endTime;

    // 冷却期
    public int coldTime;

    // 通告按钮文案
    public String btnText;

    @Override
    public String toString() {
        return "NoticeDetail{" + "keyID='" + keyID + '\'' + ", title='" + title + '\'' + ", content='" + content + '\'' + ", pic='" + pic + '\'' + ", beginTime='" + beginTime + '\'' + ", endTime='" + endTime + '\'' + ", coldTime=" + coldTime + ", btnText='" + btnText + '\'' + '}';
    }
}
