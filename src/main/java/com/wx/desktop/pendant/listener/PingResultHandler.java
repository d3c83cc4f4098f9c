/*
 * Turns a server ping response into app state. It clears all named states in PendantStateMgr and
 * sets them afresh from the response, stores weather, temperature and feature flags through
 * SpUtils and PendantSpUtil, hands the activity list to ActivityHintMgr, and finally posts events.
 * handlePingResult runs the helpers in a fixed order: the named states are cleared first and
 * rebuilt, and the events are posted last, after the new values are written. Many state keys are
 * only ever set to true, so the clear at the start is what drops their old values.
 */
package com.wx.desktop.pendant.listener;

import com.common.log.api.LogUtil;

import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.ini.constant.UserType;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.ActivityDetail;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.misadex.androidutils.GsonUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.view.uitl.ActivityHintMgr;

import java.util.List;
import java.util.Map;

/**
 * 云端ping结果处理
 */
public class PingResultHandler {

    /**
     * Holds the last non-null response passed in; a null result leaves the previous one in place.
     */
    public static PingResponse lastResponse;

    public static void handlePingResult(PingResponse result) {

        LogUtil.info("PingResultActionListener", "doResultAction ------------- result == null: " + (result == null));
        // Clearing happens before the null check, so even a null result wipes every named state,
        // and later steps only add keys back.
        PendantStateMgr.getInstance().getPendantStates().clear();
        if (result == null) {
            return;
        }

        lastResponse = result;


        setLeHuaState(result);

        PendantData.getInst().setUserType(toUserType(result.userType));

        setMonthCardStatus(result);

        setUpgradeState(result);

        setWeather(result);

        setWeatherOfDay(result);

        //设置pendant空间的数据
        setPendantType(result);

        setTemperature(result);

        setWorkFinishState(result);

        setActivityHints(result);

        checkPushOverdue(result);

        savePushNewRolesState(result);

        saveGuideWaitState(result) ;

        saveGuideFinishState(result);

        // refreshChangeRoleStates runs here, after the guide states but before
        // not_daily_task_reward, appoint_task_reward_state and custom_type_state are written.
        // Moving this call changes which states it sees.
        commitPendantState();

        // These three helpers read result without a null check and rely on the early return above.
        setNotDailyTaskReward(result);

        setAppointTaskState(result);

        setCustomTypeState(result);

        //发出通知
        sendPingEvents(result);
    }


    /**
     * 0 maps to HEAVY, 1 maps to Middle, and any other value, including a negative one, maps to
     * LOW.
     */
    private static UserType toUserType(int type) {
        switch (type) {
            case 0:
                return UserType.HEAVY;
            case 1:
                return UserType.Middle;
            default:
                return UserType.LOW;
        }
    }


    private static void saveGuideFinishState(PingResponse result) {
        if (result == null) {
            LogUtil.warn("PingResultActionListener", "newPushRoleFlag result == null");
            return;
        }

        PendantStateMgr.getInstance().setPendantState("induct_guide_finish_state", result.isGuideColdFinish);
    }

    private static void saveGuideWaitState(PingResponse result) {
        if (result == null) {
            LogUtil.warn("PingResultActionListener", "newPushRoleFlag result == null");
            return;
        }

        // Waiting means a guide id above 0 that is not finished. For example, guideColdID 3 with
        // isGuideColdFinish false sets the state to true, while an id of 0 always gives false.
        boolean waitingForGuide = result.guideColdID > 0 && !result.isGuideColdFinish;
        PendantStateMgr.getInstance().setPendantState("induct_wait_ct_state", waitingForGuide);
    }

    private static void savePushNewRolesState(PingResponse result) {
        if (result == null) {
            LogUtil.warn("PingResultActionListener", "newPushRoleFlag result == null");
            return;
        }

        PendantStateMgr.getInstance().setPendantState("push_new_roles_state", result.newPushRoleFlag);
    }


    private static void checkPushOverdue(PingResponse result) {
        if (result == null) {
            LogUtil.error("PingResultActionListener", "pushOverdue result == null");
            return;
        }

        // Converts pushLeftTime to days by dividing by 24, 60 and 60, which treats it as seconds.
        // For example, 172800 gives 2, which sets push_overdue_state. Any other day count sets
        // nothing, so the key stays cleared.
        int lestData = Math.round(result.pushLeftTime / 24 / 60 / 60);
        LogUtil.info("PingResultActionListener", "pushOverdue lestData : " + lestData);
        //推送剩余一到两天时气泡提醒
        if (lestData == 2 || lestData == 1) {
            PendantStateMgr.getInstance().setPendantState("push_overdue_state", true);
        }

    }

    private static void sendPingEvents(PingResponse result) {
        if (result == null) {
            return;
        }

        //发出通知 机器变更广播
        if (result.isMachineChange) {
            LogUtil.debug("PingResultActionListener", "sendEventByState: isMachineChange");
            // account_logout is posted only on a machine change, and before the two events that
            // every non-null ping sends.
            EventActionBaen accountLogout = new EventActionBaen();
            accountLogout.eventFlag = "account_logout";
            SendEventHelper.postEvent(accountLogout);
        }

        //发出通知 ping完成广播
        EventActionBaen pingEvent = new EventActionBaen();
        pingEvent.eventFlag = "ping_result_event";
        SendEventHelper.postEvent(pingEvent);

        //发出通知 道具状态广播
        EventActionBaen stateEvent = new EventActionBaen();
        stateEvent.eventFlag = "service_pendant_state_show_daoju";
        SendEventHelper.postEvent(stateEvent);
    }

    private static void setActivityHints(PingResponse result) {
        if (result == null) {
            return;
        }

        boolean activityListNull = (result.activityList == null);
        LogUtil.info("PingResultActionListener", "setActiveHintList result.activityList == null " + activityListNull);
        // The list is passed on before the null check below, so a null list reaches
        // ActivityHintMgr as null.
        ActivityHintMgr.setActiveHintList(result.activityList);

        if (result.activityList != null && result.activityList.size() > 0) {
            // Activity type 1 sets role_discount_hd_state and type 2 sets monthly_card_hd_state.
            // Other types are ignored, and a duplicate type sets the same key again.
            for (ActivityDetail activityDetail : result.activityList) {

                LogUtil.info("PingResultActionListener", "setActiveHintList activityDetail.getActivityType: " + activityDetail.getActivityType());

                //角色折扣
                if (activityDetail.getActivityType() == 1) {
                    PendantStateMgr.getInstance().setPendantState("role_discount_hd_state", true);
                }
                //月卡
                else if (activityDetail.getActivityType() == 2) {
                    PendantStateMgr.getInstance().setPendantState("monthly_card_hd_state", true);
                }
            }
        }
    }

    private static void setWeatherOfDay(PingResponse result) {
        // Serialises weatherOfAllDay to JSON with Gson and stores the string; result must be
        // non-null.
        SpUtils.setWeatherAllDay(GsonUtil.toJson(result.weatherOfAllDay));
    }

    private static void setAppointTaskState(PingResponse result) {
        boolean state = false;

        List<Integer> taskIds = result.rewardTaskIDList;
        // The state is true only for a non-empty list of reward task ids; both null and empty give
        // false.
        if (taskIds != null && taskIds.size() > 0) {
            state = true;
        }

        PendantStateMgr.getInstance().setPendantState("appoint_task_reward_state", state);
    }

    private static void setCustomTypeState(PingResponse result) {
        boolean state = false;

        Map<String, String> customs = result.customerParamMap;
        // Uses the same rule as appoint_task_reward_state: true only for a non-null, non-empty
        // map.
        if (customs != null && customs.size() > 0) {
            state = true;
        }

        PendantStateMgr.getInstance().setPendantState("custom_type_state", state);
    }

    private static void setMonthCardStatus(PingResponse result) {
        //获取月卡剩余的天数
        PendantSpUtil.setLastTime(String.valueOf(0));

        if (result != null) {


            long lestTime = result.monthLeftTime;

            // A remaining time of exactly 0 returns early, which leaves the stored value at "0"
            // and sets no overdue state.
            if (lestTime == 0) {
                LogUtil.info("PingResultActionListener", "setMonthCardStatus lestTime return : " + lestTime);
                return;
            }

            //lestTime 转天

            int lestData = Math.round(lestTime / 24 / 60 / 60) + 1;
            LogUtil.info("PingResultActionListener", "setMonthCardStatus lestData: " + lestData);

            // Days are the long quotient of seconds by 86400, plus 1, so any time under one day,
            // such as 80000, gives 0 + 1 = 1. Example: 172800 gives 2 + 1 = 3, which stores "3"
            // and sets monthly_card_overdue_state, while 259200 gives 4, which stores "0". Only 7,
            // 3 and 1 trigger a reminder.
            if (lestData > 0) {

                //设置7天以内气泡提醒
                if (lestData == 7) {
                    PendantSpUtil.setLastTime(String.valueOf(7));
                } else if (lestData == 3) {

                    //设置3天以内气泡提醒
                    PendantSpUtil.setLastTime(String.valueOf(3));
                } else if (lestData == 1) {
                    //设置1天以内气泡提醒
                    PendantSpUtil.setLastTime(String.valueOf(1));
                } else {
                    PendantSpUtil.setLastTime(String.valueOf(0));
                }

            }

            if (lestData == 7 || lestData == 3 || lestData == 1) {
                PendantStateMgr.getInstance().setPendantState("monthly_card_overdue_state", true);
            }

            LogUtil.info("PingResultActionListener", "setMonthCardStatus lestData: " + lestData);

        }

    }

    private static void setNotDailyTaskReward(PingResponse result) {
        PendantStateMgr.getInstance().setPendantState("not_daily_task_reward", result.notDailyTaskReward);
    }

    /**
     * This helper is public and ignores a null result; it only stores whether the LeHua function
     * is open.
     */
    public static void setLeHuaState(PingResponse result) {
        if (result != null) {
            SpUtils.setHasLeHuaFunction(result.isOpenLeHua);
        }
    }

    private static void setPendantType(PingResponse result) {
        // Any exception inside is logged and swallowed, so the remaining helpers in
        // handlePingResult still run.
        try {
            LogUtil.info("PingResultActionListener", "setPendantType "
                    + " getTravelState : " + result.travelState
                    + " ,getStateType :  " + result.stateType);

            //旅行状态
            if (result.travelState == 1) {
                PendantStateMgr.getInstance().setPendantState("expect_lx_state", true);
            } else if (result.travelState == 2) {
                PendantStateMgr.getInstance().setPendantState("finish_lx_state", true);
            }

            // stateType selects at most one of seven states, and values outside 1 to 7 set none.
            // The travel states above can be set alongside it.
            switch (result.stateType) {
                //休眠状态
                case 1:
                    PendantStateMgr.getInstance().setPendantState("sleep_state", true);
                    break;
                //待机
                case 2:
                    PendantStateMgr.getInstance().setPendantState("bide_state", true);
                    break;
                //恢复体力
                case 3:
                    PendantStateMgr.getInstance().setPendantState("recover_tl_state", true);
                    break;
                //恢复健康
                case 4:
                    PendantStateMgr.getInstance().setPendantState("recover_jk_state", true);
                    break;
                //恢复心情
                case 5:
                    PendantStateMgr.getInstance().setPendantState("recover_xq_state", true);
                    break;
                //心情工作中
                case 6:
                    PendantStateMgr.getInstance().setPendantState("work_ing_state", true);
                    break;
                //精彩旅行
                case 7:
                    PendantStateMgr.getInstance().setPendantState("lx_ing_state", true);
                    break;
            }
        } catch (Exception e) {
            LogUtil.exception("PingResultActionListener", "setPendantType: ", e);
        }

    }

    private static void commitPendantState() {
        PendantStateMgr.getInstance().refreshChangeRoleStates();
    }

    private static void setTemperature(PingResponse result) {
        if (result != null) {
            SpUtils.setTemperature(result.temperature);
        }
    }

    private static void setWeather(PingResponse result) {
        if (result == null) {
            return;
        }

        SpUtils.setWeather(result.weather);
    }

    private static void setWorkFinishState(PingResponse result) {
        //心情工作结束动画
        if (result != null) {
            PendantStateMgr.getInstance().setPendantState("work_finish_state", result.isWorkReward);
        }
    }


    private static void setUpgradeState(PingResponse result) {
        if (result == null) {
            return;
        }
        // upgrade_state is read by PendantState.isPendantIdle, which reports idle while the state
        // is not set.
        PendantStateMgr.getInstance().setPendantState("upgrade_state", result.isUpdate);
    }
}
