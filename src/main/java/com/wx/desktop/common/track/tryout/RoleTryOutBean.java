/*
 * Carries the fields of one role-trial tracking event, which RoleTryoutParamUtil turns into a JSON
 * string. A full constructor sets every field; a short one fixes pageMode and blanks the fields
 * that are not passed.
 */
package com.wx.desktop.common.track.tryout;

/**
 * 角色试用埋点参数
 */
public class RoleTryOutBean {

    //类型
    public String type;
    public String pageMode;
    public String eventResult;
    public String eventId;
    public String roleId;
    public String page;
    public String buttonsType;
    public String price;
    public String cardPrice;
    public String buttonState;
    public String restTime;


    //角色试用埋点
    public RoleTryOutBean(String type, String pageMode, String eventResult, String eventId, String roleId, String price, String cardPrice, String page, String buttonsType, String buttonState, String restTime) {

        // Parameter order differs from field order: price and cardPrice come before page, so
        // callers must pass them in that position.
        this.type = type;
        this.pageMode = pageMode;
        this.eventResult = eventResult;
        this.eventId = eventId;
        this.roleId = roleId;
        this.price = price;
        this.cardPrice = cardPrice;
        this.page = page;
        this.buttonsType = buttonsType;
        this.buttonState = buttonState;
        this.restTime = restTime;


    }

    //角色试用原生弹窗埋点，其余参数为空
    public RoleTryOutBean(String type,  String eventId, String roleId, String page, String buttonsType) {

        this.type = type;
        this.pageMode = "native_dialog";
        this.eventResult = "";
        this.eventId = eventId;
        this.roleId = roleId;
        this.page = page;
        this.buttonsType = buttonsType;

        // Blank strings rather than null, so each of these fields holds a non-null value whichever
        // keys the event later reads.
        this.price = "";
        this.cardPrice = "";
        this.buttonState = "";
        this.restTime = "";
    }
}
