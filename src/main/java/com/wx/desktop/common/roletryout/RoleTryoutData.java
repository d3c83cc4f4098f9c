/*
 * Carries the fields of one role-trial tracking event for RoleTryoutParamUtil.buildParam; the
 * constructor takes the identifying fields and fixes dialogType to native_dialog.
 */
package com.wx.desktop.common.roletryout;

public class RoleTryoutData {
    public String appId;
    public String dialogType;
    public String eventResult;
    public String event;
    public String roleId;
    public String page;
    public String buttonsType;
    public String price;
    public String cardPrice;
    public String buttonState;
    public String restTime;


    /**
     * @param appId 应用id
     * @param event 埋点事件
     * @param roleId 角色id
     * @param page 页面type
     * @param buttonsType button 类型
     */
    public RoleTryoutData(String appId,String event,String roleId,String page,String buttonsType ) {
        this.appId = appId;
        this.dialogType = "native_dialog";

        // Unset fields start as empty strings rather than null, because org.json's put with a null
        // value removes the key instead of writing it.
        this.eventResult ="";
        this.event = event;
        this.roleId = roleId;
        this.page = page;
        this.buttonsType = buttonsType;

        this.price = "";
        this.cardPrice = "";
        this.buttonState = "";
        this.restTime = "";
    }

}
