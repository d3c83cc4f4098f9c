/*
 * Mutable holder for one bubble message: its display time, text, resource file, bubble type, qpId,
 * corner image, the link opened on click, and a display ID. The two constants give the values the
 * type field takes. The single constructor sets all eight fields at once, and setters allow later
 * changes.
 */
package com.wx.desktop.pendant.bean;

public class QiPaoMsgBean {

    public static final int COMMON_TYPE = 0;
    /**
     * Derived from COMMON_TYPE, so it equals 0 + 1 = 1, the type the field comment reserves for
     * QU_QING bubbles. Changing COMMON_TYPE would shift this value with it.
     */
    public static final int QU_QING_TYPE = COMMON_TYPE + 1;


    //气泡显示时间
    private long showTime;

    //气泡显示的消息
    private String showMsg;

    //气泡资源文件
    private String res;

    //气泡本身的类型：0 默认气泡   1 去晴气泡专用类型
    private int type;

    //气泡qpId 去晴气泡使用
    private int qpId;
    //气泡角标图片
    private String cornerImg;
    //点击后的跳转链接
    private String dpLink;
    //显示ID
    private int showId;

    /**
     * Every field is taken by position. type, qpId and showId are all ints, and showMsg, res,
     * cornerImg and dpLink are all Strings, so arguments swapped within either group still
     * compile. Per the field comment, qpId only matters when type is QU_QING_TYPE.
     */
    public QiPaoMsgBean(long showTime, String showMsg, String res, int type, int qpId, String cornerImg, String dpLink, int showId) {
        this.showTime = showTime;
        this.showMsg = showMsg;
        this.res = res;
        this.type = type;
        this.qpId = qpId;
        this.cornerImg = cornerImg;
        this.dpLink = dpLink;
        this.showId = showId;

    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQpId() {
        return qpId;
    }

    public void setQpId(int qpId) {
        this.qpId = qpId;
    }

    public String getCornerImg() {
        return cornerImg;
    }

    public void setCornerImg(String cornerImg) {
        this.cornerImg = cornerImg;
    }

    public String getDpLink() {
        return dpLink;
    }

    public void setDpLink(String dpLink) {
        this.dpLink = dpLink;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }
}
