/*
 * Holds the settings for one push popup: role and index ids, a style code, message text, image and
 * button strings, a display duration, a show id and a plan id. Unlike the null-to-empty beans in
 * this package, every setter here stores its argument as given, so any String getter may return
 * null. toString joins all fields into a single line of text.
 */
package com.wx.desktop.common.ini.bean;

/**
 * IniPushBox bean.
 */
public class IniPushBoxBean {
    /**
     * indexId, roleId and index are plain ints. The class enforces no relation between them, and
     * each defaults to 0.
     */
    private int indexId;
    private int roleId;
    private int index;
    /**
     * 控制推送弹窗的样式.
     */
    private int style;
    /**
     * 弹窗主文案.
     */
    private String msgStr;
    /**
     * 弹窗背景图.
     */
    private String bgImg;
    /**
     * 弹窗角标图.
     */
    private String cornerImg;
    /**
     * 弹窗按钮1的图片.
     */
    private String btnImg1;
    /**
     * 弹窗按钮2的图片.
     */
    private String btnImg2;
    /**
     * 弹窗按钮1的文案.
     */
    private String btnTxt1;
    /**
     * 弹窗按钮2的文案.
     */
    private String btnTxt2;
    /**
     * 弹窗按钮1的功能.
     */
    private String btnFun1;
    /**
     * 弹窗按钮2的功能.
     */
    private String btnFun2;
    /**
     * 弹窗展示时长.
     */
    private long showTime;
    /**
     * 显示动作.
     */
    private int showId;
    /**
     * 推送计划ID.
     */
    private int planId;

    /**
     * Behaves like the other int fields: it is stored unchecked and defaults to 0.
     */
    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getMsgStr() {
        return msgStr;
    }

    /**
     * Stores null as given. Code that renders msgStr must handle null itself, because no
     * empty-string substitution happens here.
     */
    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCornerImg() {
        return cornerImg;
    }

    public void setCornerImg(String cornerImg) {
        this.cornerImg = cornerImg;
    }

    public String getBtnImg1() {
        return btnImg1;
    }

    public void setBtnImg1(String btnImg1) {
        this.btnImg1 = btnImg1;
    }

    public String getBtnImg2() {
        return btnImg2;
    }

    public void setBtnImg2(String btnImg2) {
        this.btnImg2 = btnImg2;
    }

    public String getBtnTxt1() {
        return btnTxt1;
    }

    public void setBtnTxt1(String btnTxt1) {
        this.btnTxt1 = btnTxt1;
    }

    public String getBtnTxt2() {
        return btnTxt2;
    }

    public void setBtnTxt2(String btnTxt2) {
        this.btnTxt2 = btnTxt2;
    }

    public String getBtnFun1() {
        return btnFun1;
    }

    public void setBtnFun1(String btnFun1) {
        this.btnFun1 = btnFun1;
    }

    public String getBtnFun2() {
        return btnFun2;
    }

    public void setBtnFun2(String btnFun2) {
        this.btnFun2 = btnFun2;
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     * Declared long, so values beyond the int range are kept; this class does not fix a unit for
     * the value.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /**
     * Builds the text by string concatenation, so a null String field prints as the word null.
     */
    @Override
    public String toString() {
        // The image, button-text and button-function values appear inside single quotes; for
        // example, bgImg "a.png" renders as , bgImg='a.png'. msgStr and the numeric fields appear
        // bare, and showId is printed straight after indexId rather than in declaration order.
        return "IniPushBoxBean{"
                + "indexId=" + indexId
                + "showId=" + showId
                + ", roleId=" + roleId
                + ", index=" + index
                + ", style=" + style
                + ", msgStr=" + msgStr
                + ", bgImg='" + bgImg
                + '\''
                + ", cornerImg='" + cornerImg
                + '\''
                + ", btnImg1='" + btnImg1
                + '\'' +
                ", btnImg2='" + btnImg2
                + '\''
                + ", btnTxt1='" + btnTxt1
                + '\'' +
                ", btnTxt2='" + btnTxt2
                + '\'' +
                ", btnFun1='" + btnFun1
                + '\'' +
                ", btnFun2='" + btnFun2
                + '\'' +
                ", showTime=" + showTime
                + ", planId=" + planId
                + '\'' +
                '}';
    }
}
