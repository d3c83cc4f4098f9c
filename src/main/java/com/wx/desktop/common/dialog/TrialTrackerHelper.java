/*
 * Records analytics events for the role trial dialog: showing it, and clicks on buy, buy month
 * card and use month card. Each method builds a RoleTryOutBean from the dialog's view model. The
 * event type comes from whether the trial has expired, the page type from the current process
 * name, and the button type from the trial type and button labels. The bean is then sent through
 * TrackHelper. The view model's price fills both price and cardPrice.
 */
package com.wx.desktop.common.dialog;

import com.wx.desktop.common.R;
import com.wx.desktop.common.bean.RoleTrialDialogViewModel;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.tryout.RoleTryOutBean;
import com.wx.desktop.core.util.ContextUtil;

import java.util.Objects;

public class TrialTrackerHelper {

    public static final String BTN_TYPE_BUY = "1";
    public static final String BTN_TYPE_BUY_MONTH_CARD = "2";
    public static final String BTN_TYPE_USE_MONTH_CARD = "3";
    public static final String BTN_TYPE_TIME_LIMIT = "4";

    public static final String PAGE_IPSPACE = "ipspace";
    public static final String PAGE_DESK = "desk";

    public static void onDialogShow(RoleTrialDialogViewModel roleTrialViewModel) {
        String eventType = roleTrialViewModel.isRoleTrailExpired ? "end_dialog_show" : "timeless_dialog_show";
        // A process named "bathmos" maps to "ipspace", any other process to "desk". String.valueOf
        // on a String returns the same text.
        String pageType = String.valueOf(Objects.equals(ContextUtil.getApp().getProcessName(), "bathmos")
                ? PAGE_IPSPACE : PAGE_DESK);
        // Button type is picked in order: tryType 2 gives "4". Otherwise subBtnText 0 (no
        // secondary label) gives "1". Otherwise a main label equal to R.string.buy_month_card
        // gives "2", and anything else gives "3". For example, tryType 1, a non-zero subBtnText
        // and some other main label yields "3".
        String btnType = roleTrialViewModel.tryType == 2
                ? BTN_TYPE_TIME_LIMIT
                : roleTrialViewModel.subBtnText == 0
                ? BTN_TYPE_BUY : roleTrialViewModel.mainBtnText == R.string.buy_month_card
                ? BTN_TYPE_BUY_MONTH_CARD : BTN_TYPE_USE_MONTH_CARD;
        // The first argument is "view" here and in every click method as well.
        RoleTryOutBean bean = new RoleTryOutBean("view",
                eventType,
                roleTrialViewModel.roleId + "",
                pageType,
                btnType);
        // The show event and the use-month-card click record "empty", while the two buy clicks
        // record "jump_out".
        bean.eventResult = "empty";
        // countDown and price are stringified as they are, so a zero count or price is sent as
        // "0".
        bean.restTime = String.valueOf(roleTrialViewModel.countDown);
        bean.price = String.valueOf(roleTrialViewModel.price);
        bean.cardPrice = String.valueOf(roleTrialViewModel.price);
        TrackHelper.getInstance().roleTryOutTrackRecord(bean);
    }

    public static void onClickBuy(RoleTrialDialogViewModel roleTrialViewModel) {
        String eventType = roleTrialViewModel.isRoleTrailExpired ? "end_button_buy" : "timeless_button_buy";
        String pageType = String.valueOf(Objects.equals(ContextUtil.getApp().getProcessName(), "bathmos")
                ? PAGE_IPSPACE : PAGE_DESK);
        String btnType = roleTrialViewModel.tryType == 2
                ? BTN_TYPE_TIME_LIMIT
                : roleTrialViewModel.subBtnText == 0
                ? BTN_TYPE_BUY : roleTrialViewModel.mainBtnText == R.string.buy_month_card
                ? BTN_TYPE_BUY_MONTH_CARD : BTN_TYPE_USE_MONTH_CARD ;
        RoleTryOutBean bean = new RoleTryOutBean("view",
                eventType,
                roleTrialViewModel.roleId + "",
                pageType,
                btnType);
        bean.eventResult = "jump_out";
        bean.restTime = String.valueOf(roleTrialViewModel.countDown);
        bean.price = String.valueOf(roleTrialViewModel.price);
        bean.cardPrice = String.valueOf(roleTrialViewModel.price);
        TrackHelper.getInstance().roleTryOutTrackRecord(bean);
    }

    public static void onClickBuyMonthCard(RoleTrialDialogViewModel roleTrialViewModel) {
        String eventType = roleTrialViewModel.isRoleTrailExpired ? "end_button_buymonthcard" : "timeless_button_buymonthcard";
        String pageType = Objects.equals(ContextUtil.getApp().getProcessName(), "bathmos")
                ? PAGE_IPSPACE : PAGE_DESK;
        // Unlike the show and buy methods, tryType is not checked here, so a tryType 2 dialog
        // records "1", "2" or "3", never "4".
        String btnType = roleTrialViewModel.subBtnText == 0
                ? BTN_TYPE_BUY : roleTrialViewModel.mainBtnText == R.string.buy_month_card
                ? BTN_TYPE_BUY_MONTH_CARD : BTN_TYPE_USE_MONTH_CARD ;
        RoleTryOutBean bean = new RoleTryOutBean("view",
                eventType,
                roleTrialViewModel.roleId + "",
                pageType,
                btnType);
        bean.eventResult = "jump_out";
        bean.restTime = String.valueOf(roleTrialViewModel.countDown);
        bean.price = String.valueOf(roleTrialViewModel.price);
        bean.cardPrice = String.valueOf(roleTrialViewModel.price);
        TrackHelper.getInstance().roleTryOutTrackRecord(bean);
    }

    public static void onClickUseMonthCard(RoleTrialDialogViewModel roleTrialViewModel) {
        String eventType = roleTrialViewModel.isRoleTrailExpired ? "end_button_monthcardget" : "timeless_button_monthcardget";
        String pageType = String.valueOf(Objects.equals(ContextUtil.getApp().getProcessName(), "bathmos")
                ? PAGE_IPSPACE : PAGE_DESK);
        String btnType = roleTrialViewModel.subBtnText == 0
                ? BTN_TYPE_BUY : roleTrialViewModel.mainBtnText == R.string.buy_month_card
                ? BTN_TYPE_BUY_MONTH_CARD : BTN_TYPE_USE_MONTH_CARD ;
        RoleTryOutBean bean = new RoleTryOutBean("view",
                eventType,
                roleTrialViewModel.roleId + "",
                pageType,
                btnType);
        bean.eventResult = "empty";
        bean.restTime = String.valueOf(roleTrialViewModel.countDown);
        bean.price = String.valueOf(roleTrialViewModel.price);
        bean.cardPrice = String.valueOf(roleTrialViewModel.price);
        TrackHelper.getInstance().roleTryOutTrackRecord(bean);
    }

    /**
     * The empty private constructor blocks outside instantiation without throwing.
     */
    private TrialTrackerHelper() {

    }
}
