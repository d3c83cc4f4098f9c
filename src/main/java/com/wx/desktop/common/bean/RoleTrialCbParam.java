/*
 * Callback payload for a role trial: a result code taken from the five constants, the role ID, a
 * price and a show flag. toString prints all four under the label TrialCbParam.
 */
package com.wx.desktop.common.bean;

import androidx.annotation.NonNull;

public class RoleTrialCbParam {
    /**
     * Codes run from 1 to 5, so a code field left unset holds 0, which matches none of them.
     */
    public static final int CODE_PAYMENT_SUCCESS = 1;
    public static final int CODE_PAYMENT_CANCEL_OR_FAILED = 2;
    public static final int CODE_REDIRECT_TO_BUY_MOTH_CARD = 3;
    public static final int CODE_USE_MONTH_CARD_ROLE = 4;
    public static final int CODE_NOTIFY_DIALOG_SHOWING = 5;

    /**
     * {@link #CODE_PAYMENT_SUCCESS}
     * {@link #CODE_PAYMENT_CANCEL_OR_FAILED}
     * {@link #CODE_REDIRECT_TO_BUY_MOTH_CARD}
     * {@link #CODE_USE_MONTH_CARD_ROLE}
     * {@link #CODE_NOTIFY_DIALOG_SHOWING}
     */
    public int code;

    public int roleID;

    public int price;

    // 成功或取消弹框
    public boolean show;

    @NonNull
    @Override
    public String toString() {
        return "TrialCbParam{" +
                "code=" + code +
                ", roleID=" + roleID +
                ", price=" + price +
                ", show=" + show +
                '}';
    }
}
