/*
 * Holds the role-trial event name, the JSON keys for its parameters and the event ids that
 * RoleTryoutParamUtil switches on to decide which keys to add.
 */
package com.wx.desktop.common.track.tryout;

/**
 * 角色试用埋点
 */
public class RoleTryoutConstant {

    public static final String ROLE_TRIAL_EVENT = "interact_role_trial";

    public static final String ROLE_ID = "role_id";
    public static final String PAGE = "page";

    //角色试用埋点 button_state
    public static final String TRIAL_BUTTON_SHOW = "trial_button_show";
    /**
     * With TRIAL_BUTTON_SHOW, this id makes RoleTryoutParamUtil add button_state; only this click
     * id also adds event_result.
     */
    public static final String TRIAL_BUTTON_CLICK = "trial_button_click";
    //角色试用埋点
    public static final String PRICE = "price";
    public static final String CARD_PRICE = "cardprice";
    public static final String BUTTONS_TYPE = "buttons_type";
    public static final String BUTTONS_STATE = "button_state";
    /**
     * The key written is rest_time, matching RoleTryOutBean.restTime, despite the constant's name.
     */
    public static final String RESET_TIME = "rest_time";

    //倒计时衣服购买埋点
    public static final String ORBUY_DIALOG_SHOW = "orbuy_dialog_show";
    public static final String ORBUY_BUTTON_ITEM = "orbuy_button_item";
    public static final String ORBUY_BUTTON_BUY = "orbuy_button_buy";
    public static final String ORBUY_BUTTON_SURE = "orbuy_button_sure";

    //永久衣服购买埋点
    public static final String TIMELESS_DIALOG_SHOW = "timeless_dialog_show";
    public static final String TIMELESS_BUTTON_BUY = "timeless_button_buy";
    public static final String TIMELESS_BUTTON_BUY_MONTHCARD = "timeless_button_buymonthcard";
    /**
     * Its value omits the word buy that the constant name contains, so anything matching on the
     * sent id must use the value.
     */
    public static final String TIMELESS_BUTTON_BUY_MONTHCARDGET = "timeless_button_monthcardget";

    //试用结束埋点
    public static final String END_DIALOG_SHOW = "end_dialog_show";
    public static final String END_BUTTON_BUY = "end_button_buy";
    public static final String END_BUTTON_BUY_MONTHCARD = "end_button_buymonthcard";
    public static final String END_BUTTON_MONTHCARDGET = "end_button_monthcardget";
}
