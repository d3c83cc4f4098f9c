/*
 * Turns a RoleTryOutBean into the JSON string sent for a role-trial event. buildRoleTroutParam
 * starts from TrackParamUtil.buildLogMap, adds role id and page, lets addParamByEvent add the keys
 * that belong to the bean's eventId, then wraps the object with the fixed event name and that id
 * through TrackParamUtil.buildTrackJson. Failures are logged and yield an empty string instead of
 * an exception.
 */
package com.wx.desktop.common.track.tryout;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.track.TrackParamUtil;

import org.json.JSONObject;

/**
 * 角色试用
 */
public class RoleTryoutParamUtil {
    private static final String TAG = "RoleTryoutParamUtil";

    /**
     * Adds event-specific keys to jsonObject in place and returns the same object; an eventId
     * matching no case adds nothing.
     */
    private static JSONObject addParamByEvent(RoleTryOutBean bean, JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }
        try {
            // A null eventId makes the string switch throw NullPointerException, which the catch
            // below logs, returning the object without extra keys.
            switch (bean.eventId) {
                case RoleTryoutConstant.TRIAL_BUTTON_SHOW:
                    // 角色试穿按钮展示
                    jsonObject.put(RoleTryoutConstant.BUTTONS_STATE, bean.buttonState);
                    break;
                case RoleTryoutConstant.TRIAL_BUTTON_CLICK:
                    // 角色试穿按钮点击
                    jsonObject.put(RoleTryoutConstant.BUTTONS_STATE, bean.buttonState);
                    // Written under a literal key because no constant exists for it.
                    jsonObject.put("event_result", bean.eventResult);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  buttonState");
                    break;
                // For the orbuy events and END_BUTTON_BUY, e.g. eventId orbuy_button_buy adds
                // price and buttons_type on top of role_id and page.
                case RoleTryoutConstant.ORBUY_DIALOG_SHOW:
                case RoleTryoutConstant.ORBUY_BUTTON_ITEM:
                case RoleTryoutConstant.ORBUY_BUTTON_BUY:
                case RoleTryoutConstant.ORBUY_BUTTON_SURE:
                case RoleTryoutConstant.END_BUTTON_BUY:
                    //"price";
                    jsonObject.put(RoleTryoutConstant.PRICE, bean.price);
                    //"buttons_type";
                    jsonObject.put(RoleTryoutConstant.BUTTONS_TYPE, bean.buttonsType);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  price,buttonsType");
                    break;
                // These two add rest_time as well as price and buttons_type.
                case RoleTryoutConstant.TIMELESS_DIALOG_SHOW:
                case RoleTryoutConstant.TIMELESS_BUTTON_BUY:
                    //"price";
                    jsonObject.put(RoleTryoutConstant.PRICE, bean.price);
                    //"buttons_type";
                    jsonObject.put(RoleTryoutConstant.BUTTONS_TYPE, bean.buttonsType);
                    //"rest_time";
                    jsonObject.put(RoleTryoutConstant.RESET_TIME, bean.restTime);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  price,buttonsType,restTime");
                    break;
                // The month-card purchase sends cardPrice instead of price.
                case RoleTryoutConstant.TIMELESS_BUTTON_BUY_MONTHCARD:
                    //"cardprice";
                    jsonObject.put(RoleTryoutConstant.CARD_PRICE, bean.cardPrice);
                    //"buttons_type";
                    jsonObject.put(RoleTryoutConstant.BUTTONS_TYPE, bean.buttonsType);
                    //"rest_time";
                    jsonObject.put(RoleTryoutConstant.RESET_TIME, bean.restTime);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  cardPrice,buttonsType,restTime");
                    break;
                case RoleTryoutConstant.TIMELESS_BUTTON_BUY_MONTHCARDGET:
                    //"buttons_type";
                    jsonObject.put(RoleTryoutConstant.BUTTONS_TYPE, bean.buttonsType);
                    //"rest_time";
                    jsonObject.put(RoleTryoutConstant.RESET_TIME, bean.restTime);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  buttonsType,restTime");
                    break;
                case RoleTryoutConstant.END_DIALOG_SHOW:
                case RoleTryoutConstant.END_BUTTON_MONTHCARDGET:
                    //"buttons_type";
                    jsonObject.put(RoleTryoutConstant.BUTTONS_TYPE, bean.buttonsType);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  buttonsType");
                    break;
                case RoleTryoutConstant.END_BUTTON_BUY_MONTHCARD:
                    //"cardprice";
                    jsonObject.put(RoleTryoutConstant.CARD_PRICE, bean.cardPrice);
                    //"buttons_type";
                    jsonObject.put(RoleTryoutConstant.BUTTONS_TYPE, bean.buttonsType);
                    Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  cardPrice,buttonsType");
                    break;
            }
        } catch (Exception e) {
            // Keys put before the failure stay in the object, so the returned object may hold only
            // some of the keys.
            Alog.e(TAG, "addParamByEvent e : ", e);
        }

        return jsonObject;
    }

    //构建并获取角色试用埋点参数
    public static String buildRoleTroutParam(RoleTryOutBean bean) {

        // A null bean yields an empty string, the same value returned when building fails.
        if (bean == null) {
            return "";
        }

        String trackParam = "";
        try {
            JSONObject jsonObject = TrackParamUtil.buildLogMap(bean.type, bean.pageMode, bean.eventResult);
            // 角色id
            jsonObject.put(RoleTryoutConstant.ROLE_ID, bean.roleId);
            //page
            jsonObject.put(RoleTryoutConstant.PAGE, bean.page);

            // addParamByEvent returns the object it was given; it cannot be null here because the
            // puts above already used it.
            jsonObject = addParamByEvent(bean, jsonObject);

            // eventId is passed again here alongside the fixed event name, separate from the keys
            // added above.
            JSONObject result = TrackParamUtil.buildTrackJson(jsonObject, RoleTryoutConstant.ROLE_TRIAL_EVENT, bean.eventId);
            trackParam = result.toString();
            Alog.i(TAG, bean.eventId + " , buildRoleTroutParam ------  param: " + trackParam);
        } catch (Exception e) {
            // Any failure before toString leaves trackParam empty, so callers get an empty string.
            Alog.e(TAG, "buildRoleTroutParam", e);
        }
        return trackParam;
    }
}
