/*
 * Holds the data for one speech-bubble prompt: its three text lines, background, display duration,
 * corner badge, two buttons and a level id. It can be filled field by field through the
 * no-argument constructor and the setters, from explicit values, or by copying an IniPushBoxBean
 * and giving fixed values to the fields that bean does not carry. The object is a plain mutable
 * holder with no validation, and toString dumps every field for logging.
 */
package com.wx.desktop.pendant.bean;

import com.wx.desktop.common.ini.bean.IniPushBoxBean;

/**
 * 气泡框信息
 */
public class PendantBoxBean {
    private int boxType;//气泡类型
    private String txt;//气泡文本内容
    private String txt2;//气泡文本内容
    private String txt3;//气泡文本内容
    private String boxBg;//气泡背景图
    private long showTime;//显示时长
    private int picType;
    private int priority;
    private int txtType;//文本样式
    private String qpPic;
    private int showId;//显示的id
    private String cornerImg;//右上角小标的图片地址
    private String btnImg1;//按钮的图片地址
    private String btnImg2;//按钮的图片地址
    private String btnTxt1;//按钮的文字
    private String btnTxt2;//按钮的文字
    private String btnFun1;//按钮的功能
    private String btnFun2;//按钮的功能
    private int planId;//关卡id

    /**
     * Leaves every field at its Java default, 0 or null, until the setters run.
     */
    public PendantBoxBean() {
    }

    public String getBoxBg() {
        return boxBg;
    }

    public int getBoxType() {
        return boxType;
    }

    public String getBtnFun1() {
        return btnFun1;
    }

    public String getBtnFun2() {
        return btnFun2;
    }

    public String getBtnImg1() {
        return btnImg1;
    }

    public String getBtnTxt1() {
        return btnTxt1;
    }

    public String getBtnTxt2() {
        return btnTxt2;
    }

    public String getCornerImg() {
        return cornerImg;
    }

    public int getPicType() {
        return picType;
    }

    public int getPlanId() {
        return planId;
    }

    public int getShowId() {
        return showId;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getTxt() {
        return txt;
    }

    public String getTxt2() {
        return txt2;
    }

    public String getTxt3() {
        return txt3;
    }

    public int getTxtType() {
        return txtType;
    }

    public void setBoxBg(String boxBg) {
        this.boxBg = boxBg;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public String toString() {
        // Labels the output BoxBean rather than the class name, and quotes planId the same way as
        // the string fields even though it is an int.
        return "BoxBean{" +
                "boxType=" + boxType +
                ", txt='" + txt + '\'' +
                ", txt2='" + txt2 + '\'' +
                ", txt3='" + txt3 + '\'' +
                ", boxBg='" + boxBg + '\'' +
                ", showTime=" + showTime +
                ", picType=" + picType +
                ", priority=" + priority +
                ", txtType=" + txtType +
                ", qpPic='" + qpPic + '\'' +
                ", showId=" + showId +
                ", cornerImg='" + cornerImg + '\'' +
                ", btnImg1='" + btnImg1 + '\'' +
                ", btnImg2='" + btnImg2 + '\'' +
                ", btnTxt1='" + btnTxt1 + '\'' +
                ", btnTxt2='" + btnTxt2 + '\'' +
                ", btnFun1='" + btnFun1 + '\'' +
                ", btnFun2='" + btnFun2 + '\'' +
                ", planId='" + planId + '\'' +
                '}';
    }

    public void setTxtType(int txtType) {
        this.txtType = txtType;
    }

    /**
     * Builds a bubble from explicit values. It does not touch showId, planId, txt2, txt3, or the
     * corner and button fields, so they stay 0 or null.
     */
    public PendantBoxBean(int boxType, String txt, String boxBg, long showTime,
            int picType, int priority, int txtType, String qpPic) {
        this.boxType = boxType;
        this.txt = txt;
        this.boxBg = boxBg;
        this.showTime = showTime;
        this.picType = picType;
        this.priority = priority;
        this.txtType = txtType;
        this.qpPic = qpPic;
    }

    /**
     * Copies a push-box config entry: style becomes boxType and msgStr becomes txt. The argument
     * must be non-null, because every field is read from it without a check.
     */
    public PendantBoxBean(IniPushBoxBean boxBean){
        this.boxType = boxBean.getStyle();
        this.txt = boxBean.getMsgStr();
        this.boxBg = boxBean.getBgImg();
        this.showTime = boxBean.getShowTime();
        // Gives fixed values to the fields the source bean lacks: picType -1, priority 2 (the same
        // number as the initial value of PendantState.priorityLow), txtType 0 and an empty qpPic.
        this.picType = -1;
        this.priority = 2;
        this.txtType = 0;
        this.qpPic = "";
        this.showId = boxBean.getShowId();
        this.cornerImg = boxBean.getCornerImg();
        this.btnImg1 = boxBean.getBtnImg1();
        this.btnImg2 = boxBean.getBtnImg2();
        this.btnTxt1 = boxBean.getBtnTxt1();
        this.btnTxt2 = boxBean.getBtnTxt2();
        this.btnFun1 = boxBean.getBtnFun1();
        this.btnFun2 = boxBean.getBtnFun2();
        this.planId = boxBean.getPlanId();
    }
}
