/*
 * Holds the constants shared by the pay SDK's download flow: five values built at class
 * initialization by passing the same private string to XORHelper.encrypt, and nine plain string
 * event IDs.
 */
package com.oplus.pay.opensdk.download;

import com.oplus.pay.opensdk.statistic.helper.XORHelper;

/**
 * Final, so it cannot be subclassed; every member is a static constant.
 */
public final class DownLoadConstants {

    /**
     * Private input to each XORHelper.encrypt call below, always with 8 as the second argument;
     * the results are computed once, when the class is first initialized.
     */
    private static final String CHINA = "";
    /** 新的应用市场包名. */
    public static final String MARKET_PKG_NAME_NEW = XORHelper.encrypt(CHINA, 8);
    /** 旧的应用市场包名. */
    public static final String MARKET_PKG_NAME_OLD = XORHelper.encrypt(CHINA,8);
    /** N系列应用包名. */
    public static final String N_PAY_PKG_NAME = XORHelper.encrypt(CHINA, 8);
    /** F系列应用包名. */
    public static final String F_PAY_PKG_NAME = XORHelper.encrypt(CHINA, 8);
    /** O系列应用包名. */
    public static final String O_PAY_PKG_NAME = XORHelper.encrypt(CHINA, 8);

    /** 支付结果通知广播. */
    public static final String ACTION_NOTIFY_PAY_RESULT = XORHelper.encrypt(CHINA, 8);


    /**
     * Each event ID's value is its own constant name in lower case.
     */
    public static final String EVENT_ID_PAY_CENTER_DOWNLOAD_PROCESSA_DIALOG = "event_id_pay_center_download_processa_dialog";
    public static final String EVENT_ID_PAY_CENTER_DOWNLOAD_PROCESSA_BTN = "event_id_pay_center_download_processa_btn";
    public static final String EVENT_ID_PAY_CENTER_CHOOSE_DOWNLOAD_DIALOG = "event_id_pay_center_choose_download_dialog";
    public static final String EVENT_ID_PAY_CENTER_CHOOSE_DOWNLOAD_BTN = "event_id_pay_center_choose_download_btn";
    public static final String EVENT_ID_PAY_CENTER_DOWNLOAD_STATUS = "event_id_pay_center_download_status";

    public static final String EVENT_ID_PAY_CENTER_DOWNLOAD_TIPS_DIALOG = "event_id_pay_center_download_tips_dialog";
    public static final String EVENT_ID_PAY_CENTER_DOWNLOAD_TIPS_DIALOG_BTN = "event_id_pay_center_download_tips_dialog_btn";

    /**
     * Unlike the others, this value ends in "_upgrade_dialog", which its constant name omits.
     */
    public static final String EVENT_ID_PAY_CENTER_FORCED = "event_id_pay_center_forced_upgrade_dialog";
    public static final String EVENT_ID_PAY_CENTER_FORCED_UPGRADE_DIALOG_BTN = "event_id_pay_center_forced_upgrade_dialog_btn";

}
