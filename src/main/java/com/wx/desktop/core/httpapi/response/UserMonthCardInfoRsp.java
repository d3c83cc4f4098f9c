/*
 * Month-card state reply: whether the user has a month card, the total and chosen counts, the
 * price, and a flag for the cancel dialog.
 */
package com.wx.desktop.core.httpapi.response;

import java.io.Serializable;

/**
 * 获取用户月卡信息
 */
public class UserMonthCardInfoRsp extends Response implements Serializable {

    public boolean isMonth;
    public int monthTotalCount;
    public int monthChoiceCount;
    // 价格(分)
    public int price;
    // 是否支付流程中，点击关闭按钮以后，是否要提示取消支付的弹框
    public boolean showDialogOnPaymentCancel;

    /**
     * Prints only the fields declared here, not code or msg from Response.
     */
    @Override
    public String toString() {
        return "UserMonthCardInfoRsp{" +
                "isMonth=" + isMonth +
                ", monthTotalCount=" + monthTotalCount +
                ", monthChoiceCount=" + monthChoiceCount +
                ", price=" + price +
                ", showDialogOnPaymentCancel=" + showDialogOnPaymentCancel +
                '}';
    }
}
