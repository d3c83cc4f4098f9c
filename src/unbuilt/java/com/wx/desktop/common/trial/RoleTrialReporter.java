/*
 * Builds RoleTryoutData tracking events for the role-trial dialog and sends them through
 * TrackHelper. Each method picks an action name by whether the trial has expired. It takes a guide
 * value from the app brand and an SKU code from the dialog's trial type and button texts. It then
 * copies the price and countdown from the model before tracking.
 */
package com.wx.desktop.common.trial;

import com.wx.desktop.common.R;
import com.wx.desktop.common.bean.RoleTrialDialogViewModel;
import com.wx.desktop.common.roletryout.RoleTryoutData;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.core.utils.ContextUtil;

public class RoleTrialReporter {

    /**
     * 数据上报 - 点击-购买
     */
    public static void reportBuyClick(RoleTrialDialogViewModel model) {
        String action = "timeless_button_buy";
        // An expired trial switches the action from the timeless_ prefix to the end_ prefix, so
        // timeless_button_buy becomes end_button_buy.
        if (model.isRoleTrailExpired) {
            action = "end_button_buy";
        }
        // Only the brand string bathmos yields ipspace; any other brand, including null, yields
        // desk.
        String guide = "bathmos".equals(ContextUtil.getApp().getBrand())?"ipspace":"desk";
        String sku = null;
        // The SKU is chosen in priority order. A tryType of 2 gives 4; otherwise a subBtnText of 0
        // gives 1, a mainBtnText equal to the buy_month_card string resource gives 2, and anything
        // else gives 3. For example, tryType 1 with subBtnText 0 gives 1.
        if (model.tryType == 2) {
            sku = "4";
        } else {
            if (model.subBtnText == 0)
                sku = "1";
            else if (model.mainBtnText == R.string.buy_month_card) //月卡
                sku = "2";
            else
                sku = "3";
        }

        RoleTryoutData data = new RoleTryoutData("view", action, model.roleId+"", guide, sku);

        // Buy clicks record jump_out as the result, while the month-card get and dialog-show
        // reports record empty.
        data.eventResult = "jump_out";

        // Both cardPrice and price carry model.price, and restTime carries countDown, all
        // converted to strings.
        data.cardPrice = String.valueOf(model.price);

        data.restTime = String.valueOf(model.countDown);

        data.price = String.valueOf(model.price);

        TrackHelper.getInstance().trackBean(data);
    }

    /**
     * 数据上报-点击-月卡购买
     */
    public static void reportBuyMonthCardClick(RoleTrialDialogViewModel model) {
        String action = "timeless_button_buymonthcard";
        if (model.isRoleTrailExpired) {
            action = "end_button_buymonthcard";
        }

        String guide = "bathmos".equals(ContextUtil.getApp().getBrand())?"ipspace":"desk";
        String sku = null;
        // Unlike reportBuyClick, this method does not check tryType, so this event never reports
        // SKU 4.
        if (model.subBtnText == 0)
            sku = "1";
        else if (model.mainBtnText == R.string.buy_month_card) //月卡
            sku = "2";
        else
            sku = "3";

        RoleTryoutData data = new RoleTryoutData("view", action, model.roleId+"", guide, sku);
        data.eventResult = "jump_out";
        data.cardPrice = String.valueOf(model.price);
        data.restTime = String.valueOf(model.countDown);
        data.price = String.valueOf(model.price);
        TrackHelper.getInstance().trackBean(data);
    }

    /**
     * 数据上报-点击-月卡领取
     */
    public static void reportMonthCardGetClick(RoleTrialDialogViewModel model) {
        String action = "timeless_button_monthcardget";
        if (model.isRoleTrailExpired) {
            action = "end_button_monthcardget";
        }

        String guide = "bathmos".equals(ContextUtil.getApp().getBrand())?"ipspace":"desk";
        String sku = null;
        // Here too tryType is ignored, so SKU 4 never appears, even for day-based trials.
        if (model.subBtnText == 0)
            sku = "1";
        else if (model.mainBtnText == R.string.buy_month_card) //月卡
            sku = "2";
        else
            sku = "3";

        RoleTryoutData data = new RoleTryoutData("view", action, model.roleId+"", guide, sku);
        data.eventResult = "empty";
        data.cardPrice = String.valueOf(model.price);
        data.restTime = String.valueOf(model.countDown);
        data.price = String.valueOf(model.price);
        TrackHelper.getInstance().trackBean(data);
    }

    /**
     * 数据上报-展示弹窗
     */
    public static void reportDialogShow(RoleTrialDialogViewModel model) {
        String action = "timeless_dialog_show";
        if (model.isRoleTrailExpired) {
            action = "end_dialog_show";
        }

        String guide = "bathmos".equals(ContextUtil.getApp().getBrand())?"ipspace":"desk";
        String sku = null;
        // Uses the same SKU rule as reportBuyClick, including SKU 4 when tryType is 2.
        if (model.tryType == 2) {
            sku = "4";
        } else {
            if (model.subBtnText == 0)
                sku = "1";
            else if (model.mainBtnText == R.string.buy_month_card) //月卡
                sku = "2";
            else
                sku = "3";
        }

        RoleTryoutData data = new RoleTryoutData("view", action, model.roleId+"", guide, sku);
        data.eventResult = "empty";
        data.cardPrice = String.valueOf(model.price);
        data.restTime = String.valueOf(model.countDown);
        data.price = String.valueOf(model.price);
        TrackHelper.getInstance().trackBean(data);
    }
}
