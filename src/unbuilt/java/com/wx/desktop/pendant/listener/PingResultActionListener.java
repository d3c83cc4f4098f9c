/*
 * Applies a server ping response to the pendant's shared state. doResultAction clears the
 * PendantStateMgr state map, then runs each setter in turn. The setters write flags into that map
 * or values into SpUtils and PendantSpUtil storage. Events are broadcast last, so listeners read
 * the freshly rebuilt state. A null response still clears the map but sets nothing and sends
 * nothing.
 */
package com.wx.desktop.pendant.listener;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.GsonUtil;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.ini.constant.UserType;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.ActivityDetail;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.PendantEventKeys;
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.view.uitl.ActivityHintMgr;

import java.util.Map;

public class PingResultActionListener {
    private static final String TAG = "PingResultActionListener";

    /**
     * Holds the last non-null response. It is not reset when a later call passes null.
     */
    public static PingResponse pendantResponse;

    public static void doResultAction(PingResponse result) {
        Alog.i(TAG, "doResultAction ------------- result == null: " + (result == null));
        // The clear runs before the null check, so every call drops the previous round's states,
        // null calls included. The setters below then rebuild the map from this response alone.
        PendantStateMgr.getInstance().getPendantStateMap().clear();
        if (result == null) {
            return;
        }

        pendantResponse = result;

        // 获取乐华开关
        setOpenLeHuaSwitch(result);
        PendantData.getInst().setUserType(getUserType(result.userType));
        //包月
        setMonthCardStatus(result);
        //更新版本
        updateVersionCheck(result);
        //获取天气信息
        setWeatherData(result);
        // 获取全天天气信息
        setAllDayWeatherData(result);
        // 设置挂件类型及旅游状态
        setPendantType(result);
        //获取当前温度
        setTemperature(result);
        //工作奖励
        setWorkReward(result);
        // 活动提示顺序管理类设置数据
        setActiveHintList(result);
        //处理推送过期
        pushOverdue(result);
        //推送新角色
        newPushRoleFlag(result);
        // 设置人机交互等待状态，guideColdID > 0 且isGuideColdFinish  == false 时显示等待互动
        inductWait(result);
        //设置冷却时间结束状态
        guideColdFinish(result);
        //设置角色切换的状态
        setRoleChangeState();
        // 设置非日常任务奖励状态
        setNotDailyTaskReward(result);
        // 设置指定任务领奖状态
        setAppointTaskReward(result);
        // 设置扩展字段状态
        setCustomTypeState(result);
        // 发送事件通知
        sendEventByState(result);
    }

    private static void updateVersionCheck(PingResponse result) {
        if (result == null) {
            return;
        }
        // Copies isUpdate as it is, so a false value is written too, unlike the true-only flags in
        // setPendantType.
        PendantStateMgr.getInstance().setPendantState("upgrade_state", result.isUpdate);
    }


    /**
     * 设置工作奖励状态
     *
     * @param result PingResponse
     */
    private static void setWorkReward(PingResponse result) {
        if (result == null) {
            return;
        }
        PendantStateMgr.getInstance().setPendantState("work_finish_state", result.isWorkReward);
    }


    /**
     * 获取天气信息
     *
     * @param result PingResponse
     */
    private static void setWeatherData(PingResponse result) {
        if (result == null) {
            return;
        }

        SpUtils.setWeather(result.weather);
    }

    /**
     * 获取温度信息
     *
     * @param result PingResponse
     */
    private static void setTemperature(PingResponse result) {
        if (result == null) {
            return;
        }

        SpUtils.setTemperature(result.temperature);
    }

    /**
     * 获取全天天气信息
     *
     * @param result PingResponse
     */
    private static void setAllDayWeatherData(PingResponse result) {
        // There is no null check here. This method relies on doResultAction having already
        // returned on null, as do setPendantType and the three setters at the end.
        SpUtils.setWeatherAllDay(GsonUtil.ObjectToString(result.weatherOfAllDay));
    }

    /**
     * 挂件类型 及 旅游状态
     *
     * @param result PingResponse
     */
    private static void setPendantType(PingResponse result) {
        // Any exception is logged and swallowed, so the setters that follow in doResultAction
        // still run.
        try {
            Alog.i(TAG, "setPendantType " + " getTravelState : " + result.travelState + " ,getStateType :  " + result.stateType);

            // 旅游状态
            if (result.travelState == 1) {
                //期待旅游
                PendantStateMgr.getInstance().setPendantState("expect_lx_state", true);
            } else if (result.travelState == 2) {
                //完成旅游
                PendantStateMgr.getInstance().setPendantState("finish_lx_state", true);
            }

            // stateType sets at most one flag, for values 1 to 7, on top of any travel flag. For
            // example, travelState 2 with stateType 6 sets both finish_lx_state and
            // work_ing_state. Only true is written here.
            switch (result.stateType) {
                // 挂件睡觉状态
                case 1:
                    PendantStateMgr.getInstance().setPendantState("sleep_state", true);
                    break;
                // 挂件待机状态
                case 2:
                    PendantStateMgr.getInstance().setPendantState("bide_state", true);
                    break;
                // 恢复体力状态
                case 3:
                    PendantStateMgr.getInstance().setPendantState("recover_tl_state", true);
                    break;
                // 恢复精力状态
                case 4:
                    PendantStateMgr.getInstance().setPendantState("recover_jk_state", true);
                    break;
                // 恢复心情状态
                case 5:
                    PendantStateMgr.getInstance().setPendantState("recover_xq_state", true);
                    break;
                //工作中
                case 6:
                    PendantStateMgr.getInstance().setPendantState("work_ing_state", true);
                    break;
                //旅行中
                case 7:
                    PendantStateMgr.getInstance().setPendantState("lx_ing_state", true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Alog.e(TAG, "setPendantType: ", e);
        }
    }

    private static UserType getUserType(int userType) {
        //[0重度/1中度/2轻度]
        switch (userType) {
            case 0:
                return UserType.HEAVY;
            case 1:
                return UserType.Middle;
            // default shares the case 2 branch, so 2, negative numbers and any unknown value all
            // give LOW.
            default:
            case 2:
                return UserType.LOW;
        }
    }

    /**
     * 设置包月状态
     * 剩余 7、3、1 天时设置包月过期状态
     *
     * @param result server response
     */
    private static void setMonthCardStatus(PingResponse result) {
        //默认置零
        PendantSpUtil.setLestTime(String.valueOf(0));

        if (result == null) {
            return;
        }
        long lestTime = result.monthLeftTime;

        //剩余时间为 0 不处理
        if (0 == lestTime) {
            // Returning here keeps the 0 written at the top of the method, so a zero time never
            // sets the overdue state.
            Alog.i(TAG, "setMonthCardStatus lestTime return : " + lestTime);
            return;
        }


        // Counts whole days plus one. The long division by 86400 truncates before Math.round sees
        // the value, so 200000 gives 2 + 1 = 3 and 50000 gives 0 + 1 = 1.
        int lestData = Math.round(lestTime / (24 * 60 * 60)) + 1;

        Alog.i(TAG, "setMonthCardStatus lestData: " + lestData);
        // Only 7, 3 and 1 are stored; any other count stores 0. Together with the reset at the
        // top, the saved value is therefore always 0, 1, 3 or 7.
        if (lestData > 0) {
            if (lestData == 7) {
                PendantSpUtil.setLestTime(String.valueOf(7));
            } else if (lestData == 3) {
                PendantSpUtil.setLestTime(String.valueOf(3));
            } else if (lestData == 1) {
                PendantSpUtil.setLestTime(String.valueOf(1));
            } else {
                PendantSpUtil.setLestTime(String.valueOf(0));
            }
        }

        // The overdue flag uses the same days. For example, 3 days left sets it, while 4 days left
        // stores 0 and leaves the flag unset.
        if (lestData == 7 || lestData == 3 || lestData == 1) {
            PendantStateMgr.getInstance().setPendantState("monthly_card_overdue_state", true);
        }

        Alog.i(TAG, "setMonthCardStatus lestData: " + lestData);
    }

    private static void sendEventByState(PingResponse result) {
        if (result == null) {
            return;
        }

        // On a machine change, account_logout is sent before the ping-result events, so receivers
        // see the logout first.
        if (result.isMachineChange) {
            Alog.d(TAG, "sendEventByState: isMachineChange");
            EventActionBaen accountLogout = new EventActionBaen();
            accountLogout.eventFlag = "account_logout";
            SendEventHelper.sendEventData(accountLogout);
        }

        // Ping 完毕发送事件，派发下去更新各种状态。
        EventActionBaen bean = new EventActionBaen();
        bean.eventFlag = PendantEventKeys.PING_RESULT_EVENT;
        SendEventHelper.sendEventData(bean);
        // 单独用一个事件触发道具状态更新。
        EventActionBaen beanDaoJu = new EventActionBaen();
        beanDaoJu.eventFlag = PendantEventKeys.SERVICE_PENDANT_STATE_SHOW_DAOJU;
        SendEventHelper.sendEventData(beanDaoJu);
    }

    public static void setOpenLeHuaSwitch(PingResponse result) {
        if (result == null) {
            return;
        }
        SpUtils.setHasLeHuaFunction(result.isOpenLeHua);
    }

    /**
     * 设置最新活动列表
     *
     * @param result PingResponse
     */
    private static void setActiveHintList(PingResponse result) {
        if (result == null) {
            return;
        }
        Alog.i(TAG, "setActiveHintList result.activityList == null " + (result.activityList == null));
        // The list is passed on as it is, null included, before any flags are derived from it.
        ActivityHintMgr.setActiveHintList(result.activityList);
        if (result.activityList != null && result.activityList.size() > 0) {
            for (ActivityDetail activityDetail : result.activityList) {
                Alog.i(TAG, "setActiveHintList activityDetail.getActivityType: " + activityDetail.getActivityType());
                // Each entry can raise its own flag, so one list can set both. Type 1 sets
                // role_discount_hd_state, type 2 sets monthly_card_hd_state, and other types set
                // nothing.
                if (activityDetail.getActivityType() == 1) {
                    //角色或者钻石打折
                    PendantStateMgr.getInstance().setPendantState("role_discount_hd_state", true);
                } else if (activityDetail.getActivityType() == 2) {
                    //包月打折
                    PendantStateMgr.getInstance().setPendantState("monthly_card_hd_state", true);
                }
            }
        }
    }

    /**
     * 处理推送过期:
     * 获取到剩余多少天，如果2天或者1天，触发过期角色推送状态
     *
     * @param result PingResponse 服务器返回的数据
     */
    private static void pushOverdue(PingResponse result) {
        if (result == null) {
            Alog.w(TAG, "pushOverdue result == null");
            return;
        }
        // Days left for the push. For example, 172800 / 86400 = 2, which sets push_overdue_state;
        // 0, or 3 and above, leaves it unset.
        int pushOverdue = Math.round(result.pushLeftTime / (24 * 60 * 60));
        Alog.i(TAG, "pushOverdue lestData : " + pushOverdue);

        if (pushOverdue == 2 || pushOverdue == 1) {
            PendantStateMgr.getInstance().setPendantState("push_overdue_state", true);
        }
    }

    /**
     * 处理推送角色开关:
     * 1.只读新推送开关就行
     *
     * @param result PingResponse 服务器返回的数据
     */
    private static void newPushRoleFlag(PingResponse result) {
        if (result == null) {
            Alog.e(TAG, "newPushRoleFlag result == null");
            return;
        }
        PendantStateMgr.getInstance().setPendantState("push_new_roles_state", result.newPushRoleFlag);
    }

    /**
     * 处理人机交互等待状态:
     * 1.只有guideColdID > 0 且isGuideColdFinish  == false 才设置等待状态;
     * 2.否则，清除等待状态。
     *
     * @param result PingResponse 服务器返回的数据
     */
    private static void inductWait(PingResponse result) {
        if (result == null) {
            Alog.e(TAG, "newPushRoleFlag result == null");
            return;
        }
        boolean needWait = false;
        // guideColdID 5 with isGuideColdFinish false gives true. guideColdID 0, or a finished
        // cooldown, writes false.
        if ((result.guideColdID > 0) && !result.isGuideColdFinish) {
            needWait = true;
        }
        PendantStateMgr.getInstance().setPendantState("induct_wait_ct_state", needWait);
    }

    /**
     * 处理冷却结束状态：按 isGuideColdFinish 设置
     *
     * @param result PingResponse 服务器返回的数据
     */
    private static void guideColdFinish(PingResponse result) {
        if (result == null) {
            Alog.e(TAG, "newPushRoleFlag result == null");
            return;
        }
        // This flag and induct_wait_ct_state both follow isGuideColdFinish. When it is true, the
        // wait flag is false and this flag is true.
        PendantStateMgr.getInstance().setPendantState("induct_guide_finish_state", result.isGuideColdFinish);
    }

    private static void setRoleChangeState() {
        // Uses no response data; the role change state is left entirely to PendantStateMgr.
        PendantStateMgr.getInstance().setRoleChangeState();
    }

    private static void setNotDailyTaskReward(PingResponse result) {
        PendantStateMgr.getInstance().setPendantState("not_daily_task_reward", result.notDailyTaskReward);
    }

    private static void setAppointTaskReward(PingResponse result) {
        // True only for a non-null, non-empty rewardTaskIDList; the ids themselves are not stored.
        boolean isRewardTask = result.rewardTaskIDList != null && result.rewardTaskIDList.size() > 0;
        PendantStateMgr.getInstance().setPendantState("appoint_task_reward_state", isRewardTask);
    }

    private static void setCustomTypeState(PingResponse result) {
        // 扩展字段不为空时设置自定义状态
        Map<String, String> map = result.customerParamMap;
        // Any non-empty customerParamMap sets the flag, whatever its keys or values. A null or
        // empty map writes false.
        boolean hasXinNianEvent = map != null && map.size() > 0;
        PendantStateMgr.getInstance().setPendantState("custom_type_state", hasXinNianEvent);
    }
}
