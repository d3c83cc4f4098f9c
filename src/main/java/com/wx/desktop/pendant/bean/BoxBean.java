/*
 * Mutable data holder describing one bubble: its text lines, background and bubble images, display
 * time, priority, corner image, and two optional buttons, each with an image, a label and a
 * protocol string. It can be filled in three ways: the empty constructor plus setters, the
 * eight-argument constructor for a plain text or image bubble, or a copy from an IniPushBoxBean
 * config entry. toString prints every field.
 */
package com.wx.desktop.pendant.bean;

import com.wx.desktop.common.ini.bean.IniPushBoxBean;

public class BoxBean {
    //气泡类型
    private int boxType;
    //气泡文字
    private String txt;
    //气泡第二行文字
    private String txt2;
    //气泡第三行文字
    private String txt3;
    //气泡背景图片
    private String boxBg;
    //气泡显示时间
    private long showTime;
    //图片类型
    private int picType;
    //优先级
    private int priority;
    //文字类型
    private int txtType;
    //气泡图片
    private String qpPic;
    //气泡展示ID
    private int showId;
    //气泡角标图片
    private String cornerImg;
    //气泡按钮1图片
    private String btnImg1;
    //气泡按钮2图片
    private String btnImg2;
    //气泡按钮1文字
    private String btnTxt1;
    //气泡按钮2文字
    private String btnTxt2;
    //气泡按钮1携带的协议
    private String btnFun1;
    //气泡按钮2携带的协议
    private String btnFun2;

    /**
     * Filled only by the IniPushBoxBean constructor or by setPlanId; the other two constructors
     * leave it at 0.
     */
    private int planId;

    /**
     * Leaves every int and long at 0 and every String at null, so callers must fill the needed
     * fields through the setters.
     */
    public BoxBean() {
    }

    /**
     * Sets only these eight fields, so txt2, txt3, cornerImg and all six button fields stay null,
     * and showId and planId stay 0.
     */
    public BoxBean(int boxType, String txt, String boxBg, long showTime, int picType, int priority, int txtType, String qpPic) {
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
     * Maps config fields onto bubble fields: style becomes boxType, msgStr becomes txt, bgImg
     * becomes boxBg, and the show time, showId, corner image, button fields and planId are copied
     * as they are; txt2 and txt3 are not filled and stay null.
     */
    public BoxBean(IniPushBoxBean iniPushBoxBean) {
        this.boxType = iniPushBoxBean.getStyle();
        this.txt = iniPushBoxBean.getMsgStr();
        this.boxBg = iniPushBoxBean.getBgImg();
        this.showTime = iniPushBoxBean.getShowTime();
        // These four values are fixed here and not read from the config entry: picType -1,
        // priority 2, txtType 0 and an empty qpPic. So every bubble built from config shares them,
        // whatever the entry holds.
        this.picType = -1;
        this.priority = 2;
        this.txtType = 0;
        // An empty string rather than null, so qpPic is never null for bubbles built this way.
        this.qpPic = "";
        this.showId = iniPushBoxBean.getShowId();
        this.cornerImg = iniPushBoxBean.getCornerImg();
        this.btnImg1 = iniPushBoxBean.getBtnImg1();
        this.btnImg2 = iniPushBoxBean.getBtnImg2();
        this.btnTxt1 = iniPushBoxBean.getBtnTxt1();
        this.btnTxt2 = iniPushBoxBean.getBtnTxt2();
        this.btnFun1 = iniPushBoxBean.getBtnFun1();
        this.btnFun2 = iniPushBoxBean.getBtnFun2();
        this.planId = iniPushBoxBean.getPlanId();
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getBoxBg() {
        return boxBg;
    }

    public void setBoxBg(String boxBg) {
        this.boxBg = boxBg;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTxtType() {
        return txtType;
    }

    public void setTxtType(int txtType) {
        this.txtType = txtType;
    }

    public String getQpPic() {
        return qpPic;
    }

    public void setQpPic(String qpPic) {
        this.qpPic = qpPic;
    }

    public String getTxt2() {
        return txt2;
    }

    public void setTxt2(String txt2) {
        this.txt2 = txt2;
    }

    public String getTxt3() {
        return txt3;
    }

    public void setTxt3(String txt3) {
        this.txt3 = txt3;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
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

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    @Override
    public String toString() {
        // Prints all 19 fields in declaration order, with planId last, in a form such as
        // BoxBean{boxType=1, txt='hi', ... planId='7'}. String fields and planId are wrapped in
        // single quotes, and an unset string shows as 'null'.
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
}
