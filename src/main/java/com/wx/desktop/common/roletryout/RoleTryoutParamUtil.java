/*
 * Turns a RoleTryoutData into the JSON string of a role-trial tracking event.
 * TrackParamUtil.buildLogMap supplies the common fields from appId, dialogType and eventResult,
 * then role_id and page are added. Next, addParamByEvent adds the fields that belong to the event
 * name. Finally the object is wrapped by TrackParamUtil.buildTrackJson under interact_role_trial
 * with the event name.
 */
package com.wx.desktop.common.roletryout;

import com.wx.desktop.common.statistic.TrackParamUtil;

import common.core.log.util.LogUtil2;

import org.json.JSONObject;

public class RoleTryoutParamUtil {

    private static final String TAG = "RoleTryoutParamUtil";

    public static String buildParam(RoleTryoutData roleTryoutData){
        String param = "";
        // A null input or any exception while building yields the empty string, so callers never
        // receive null.
        if(roleTryoutData == null){
            return param;
        }
        try {

            //通用的
            JSONObject jsonObject = TrackParamUtil.buildLogMap(roleTryoutData.appId,
                    roleTryoutData.dialogType, roleTryoutData.eventResult);

            jsonObject.put("role_id", roleTryoutData.roleId);
            jsonObject.put("page", roleTryoutData.page);

            // The same object comes back with the event-specific fields added.
            jsonObject = addParamByEvent(roleTryoutData, jsonObject);
            JSONObject jsonObject1 = TrackParamUtil.buildTrackJson(jsonObject, "interact_role_trial",
                    roleTryoutData.event);

            // param is assigned only after every step succeeds, so a failure in buildTrackJson
            // still leaves the empty string.
            param = jsonObject1.toString();
            LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  param: " + param);
        }catch (Exception e){
            LogUtil2.error(TAG,"buildRoleTroutParam",e);
        }

        return param;
    }


    /**
     * Adds the fields an event needs according to its name; events sharing a field set fall
     * through to one case, and unknown events add nothing.
     */
    private static JSONObject addParamByEvent(RoleTryoutData roleTryoutData,JSONObject jsonObject){

        if(jsonObject == null){
            return null;
        }
        try {

            // A null event makes the string switch throw NullPointerException; it is caught below
            // and the object is returned with only the common fields.
            switch (roleTryoutData.event){

                // Only the click event writes event_result here; trial_button_show carries the
                // button state alone.
                case "trial_button_click":
                    jsonObject.put("button_state", roleTryoutData.buttonState);
                    jsonObject.put("event_result", roleTryoutData.eventResult);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  buttonState");
                    break;

                case "trial_button_show":
                    jsonObject.put("button_state", roleTryoutData.buttonState);
                    break;

                // Example: timeless_dialog_show adds price, buttons_type and rest_time; rest_time
                // is written only for the timeless events.
                case "timeless_dialog_show":
                case "timeless_button_buy":
                    jsonObject.put("price", roleTryoutData.price);
                    jsonObject.put("buttons_type", roleTryoutData.buttonsType);
                    jsonObject.put("rest_time", roleTryoutData.restTime);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  price,buttonsType,restTime");
                    break;

                case "timeless_button_buymonthcard":
                    // Month-card prices go under cardprice, a key separate from price.
                    jsonObject.put("cardprice", roleTryoutData.cardPrice);
                    jsonObject.put("buttons_type", roleTryoutData.buttonsType);
                    jsonObject.put("rest_time", roleTryoutData.restTime);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  cardPrice,buttonsType,restTime");
                    break;

                case "timeless_button_monthcardget":
                    jsonObject.put("buttons_type", roleTryoutData.buttonsType);
                    jsonObject.put("rest_time", roleTryoutData.restTime);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  buttonsType,restTime");
                    break;

                // These purchase-flow events without a month card report price and buttons_type
                // only.
                case "orbuy_dialog_show":
                case "orbuy_button_item":
                case "orbuy_button_buy":
                case "orbuy_button_sure":
                case "end_button_buy":
                    jsonObject.put("price", roleTryoutData.price);
                    jsonObject.put("buttons_type", roleTryoutData.buttonsType);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  price,buttonsType");
                    break;

                case "end_button_buymonthcard":
                    jsonObject.put("cardprice", roleTryoutData.cardPrice);
                    jsonObject.put("buttons_type", roleTryoutData.buttonsType);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  cardPrice,buttonsType");
                    break;

                case "end_dialog_show":
                case "end_button_monthcardget":
                    jsonObject.put("buttons_type", roleTryoutData.buttonsType);
                    LogUtil2.info(TAG, roleTryoutData.event + " , buildRoleTroutParam ------  buttonsType");
                    break;
                default:
                    break;

            }

        }catch (Exception e){
            LogUtil2.error(TAG,"addParamByEvent e : " ,e);
        }

        return jsonObject;
    }


}
