/*
 * Evaluates a listen config's up to nine type/param conditions against pendant state. checkParam
 * fills the static listTmp with every slot whose type is positive. checkPushListParam combines the
 * results with AND when the relation type is 1 and with OR otherwise. checkPushParam either reads
 * a named pendant state flag or checks against the last ping response's reward-task ids or custom
 * params. init stores the context and config util, which getData uses for lookups by id. All state
 * is static and shared by every caller.
 */
package com.wx.desktop.pendant.pendantmgr.pushcheck;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.ini.DataListenerUtil;
import com.wx.desktop.common.ini.PushConfigUtil;
import com.wx.desktop.common.ini.bean.IniDataListen;
import com.wx.desktop.common.ini.constant.DataType;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.listener.PingResultActionListener;
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushDataListenerUtil extends DataListenerUtil {

    private static final String TAG = CommonConstant.TAG_PENDANT("PushDataListenerUtil");
    static Context mContext;
    static PushConfigUtil mInitUtil;
    static HashMap<Integer, String> statusNameMap;
    /**
     * Rebuilt by every checkParam call and read by checkPushListParam, so the two must run as a
     * pair with no other evaluation in between.
     */
    public static ArrayList<ConditionParam> listTmp = new ArrayList<ConditionParam>();

    /**
     * mInitUtil is replaced only by a non-null util. statusNameMap is built once and never rebuilt
     * on later calls.
     */
    public static void init(Context context, PushConfigUtil pushConfigUtil) {
        mContext = context;

        if (pushConfigUtil != null) {
            mInitUtil = pushConfigUtil;
            addStatusNameMap();

        }

    }


    /**
     * 监听类型判断
     *
     * @param iniDataListen
     * @return
     */
    public static boolean checkByPush(IniDataListen iniDataListen) {
        boolean isBackStatus = false;
        if (iniDataListen == null) {
            return false;
        }
        // Fills listTmp first, because checkPushListParam reads only that list.
        checkParam(iniDataListen);
        isBackStatus = checkPushListParam(iniDataListen);
        return isBackStatus;
    }

    /**
     * 检查监听事件条件参数
     *
     * @param iniDataListen
     */
    public static void checkParam(IniDataListen iniDataListen) {
        // Cleared before the null check, so a null input leaves an empty list.
        listTmp.clear();
        if (iniDataListen == null) {
            return;
        }
        // Slots whose type is 0 or negative are skipped, so unused slots add no condition.
        if (iniDataListen.getDataType1() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType1(), iniDataListen.getDataParam1()));
        }
        if (iniDataListen.getDataType2() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType2(), iniDataListen.getDataParam2()));
        }
        if (iniDataListen.getDataType3() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType3(), iniDataListen.getDataParam3()));
        }
        if (iniDataListen.getDataType4() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType4(), iniDataListen.getDataParam4()));
        }
        if (iniDataListen.getDataType5() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType5(), iniDataListen.getDataParam5()));
        }
        if (iniDataListen.getDataType6() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType6(), iniDataListen.getDataParam6()));
        }
        if (iniDataListen.getDataType7() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType7(), iniDataListen.getDataParam7()));
        }
        if (iniDataListen.getDataType8() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType8(), iniDataListen.getDataParam8()));
        }
        if (iniDataListen.getDataType9() > 0) {
            listTmp.add(new ConditionParam(iniDataListen.getDataType9(), iniDataListen.getDataParam9()));
        }
    }


    private static boolean checkPushListParam(IniDataListen iniDataListen) {
        boolean backStatus = false;
        for (int i = 0; i < listTmp.size(); i++) {
            ConditionParam item = listTmp.get(i);
            // AND mode stops at the first failing condition, and any other relation type stops at
            // the first passing one.
            if (iniDataListen.getRelationType() == 1) {
                backStatus = checkPushParam(item.type, item.param);
                if (!backStatus) {
                    // 逻辑与，任意一个不符合，直接返回false
                    return false;
                }
            } else {
                backStatus = checkPushParam(item.type, item.param);
                if (backStatus) {
                    // 逻辑或，任意一个符合，直接返回true
                    return true;
                }
            }


        }
        // iniDataListen.getRelationType() =1  逻辑与，所有条件全部都满足才可以
        if (iniDataListen.getRelationType() == 1) {
            backStatus = true;
        } else {
            // 逻辑或，没有条件时视为满足，否则均不满足
            if (listTmp.size() == 0) {
                backStatus = true;
            }
        }


        return backStatus;
    }

    public static boolean checkPushParam(int type, String param) {

        boolean backStatus = false;
        DataType dataType = DataType.parse(type);


        // Types without a case here fall to default and give false. APPOINT_TASK_REWARD and
        // CUSTOM_TYPE also check param; the other cases read only a state flag.
        switch (dataType) {
            case APPOINT_TASK_REWARD:
                backStatus = checkAppointTaskReward(param);
                break;
            case NOT_DAILY_TASK_TASK_REWARD:
                backStatus = getState("not_daily_task_reward");
                break;
            case IDLE:
                backStatus = getState("bide_state");
                break;
            case SLEEP:
                backStatus = getState("sleep_state");
                break;
            case WORK_ING:
                backStatus = getState("work_ing_state");
                break;
            case TRAVEL_WAIT_ING:
                backStatus = getState("expect_lx_state");
                break;
            case TRAVEL_ING:
                backStatus = getState("lx_ing_state");
                break;
            case WORK_FINISH:
                backStatus = getState("work_finish_state");
                break;
            case TRAVEL_FINISH:
                backStatus = getState("finish_lx_state");
                break;
            case RECOVER_PHYSICAL_POWER:
                backStatus = getState("recover_tl_state");
                break;
            case RECOVER_MOOD:
                backStatus = getState("recover_xq_state");
                break;
            case RECOVER_HEALTH:
                backStatus = getState("recover_jk_state");
                break;
            case CUSTOM_TYPE:
                backStatus = checkCustomTypeState(type, param);
                break;
            default:
                break;

        }
        return backStatus;

    }

    private static void addStatusNameMap() {
        // Built once. It maps each DataType value to the same state name used in checkPushParam,
        // with "appoint_task_reward_state" and "custom_type_state" for the two param-checked
        // types.
        if (statusNameMap != null) {
            return;
        }
        statusNameMap = new HashMap<>();
        statusNameMap.put(DataType.NOT_DAILY_TASK_TASK_REWARD.getValue(), "not_daily_task_reward");
        statusNameMap.put(DataType.APPOINT_TASK_REWARD.getValue(), "appoint_task_reward_state");
        statusNameMap.put(DataType.IDLE.getValue(), "bide_state");
        statusNameMap.put(DataType.SLEEP.getValue(), "sleep_state");
        statusNameMap.put(DataType.WORK_ING.getValue(), "work_ing_state");
        statusNameMap.put(DataType.TRAVEL_WAIT_ING.getValue(), "expect_lx_state");
        statusNameMap.put(DataType.TRAVEL_ING.getValue(), "lx_ing_state");
        statusNameMap.put(DataType.WORK_FINISH.getValue(), "work_finish_state");
        statusNameMap.put(DataType.TRAVEL_FINISH.getValue(), "finish_lx_state");
        statusNameMap.put(DataType.RECOVER_PHYSICAL_POWER.getValue(), "recover_tl_state");
        statusNameMap.put(DataType.RECOVER_MOOD.getValue(), "recover_xq_state");
        statusNameMap.put(DataType.RECOVER_HEALTH.getValue(), "recover_jk_state");
        statusNameMap.put(DataType.CUSTOM_TYPE.getValue(), "custom_type_state");

    }

    private static boolean getState(String stateName) {
        // Delegates to the singleton PendantStateMgr, so each result reflects the current pendant
        // state at call time.
        return PendantStateMgr.getInstance().getPendantState(stateName);

    }

    /**
     * 检查奖励任务id列表中是否包含参数中的任一id
     *
     * @param param 逗号分隔的任务id
     */
    private static boolean checkAppointTaskReward(String param) {

        // Needs the appoint flag set, a cached ping response, a non-empty rewardTaskIDList and a
        // non-empty param. Ids are compared as exact strings with no trimming. Example: param
        // "3,7" with list [7] gives true, but "3, 7" gives false, because " 7" differs from "7".
        if (getState("appoint_task_reward_state")) {

            Alog.i(TAG, "checkAppointTaskReward param : " + param);

            if (PingResultActionListener.pendantResponse != null) {

                List<Integer> appointIdsByCoupon = PingResultActionListener.pendantResponse.rewardTaskIDList;
                if (appointIdsByCoupon == null || appointIdsByCoupon.size() == 0) {
                    return false;
                }
                if (TextUtils.isEmpty(param)) {
                    return false;
                }

                String[] valueParams = param.split(",");
                for (Integer appointId : appointIdsByCoupon) {

                    for (String value : valueParams) {
                        if (TextUtils.equals(value, appointId.toString())) {
                            Alog.i(TAG, "checkAppointTaskReward id : " + appointId + " return true");
                            return true;
                        }
                    }

                }
            }

        }
        Alog.i(TAG, "checkAppointTaskReward  return false");
        return false;
    }

    /**
     * 检查自定义类型：参数需与自定义参数中某一项的 "key,value" 一致
     *
     * @param type
     * @param param
     * @return
     */
    private static boolean checkCustomTypeState(int type, String param) {
        // Needs the custom flag set and a cached response with a non-empty customerParamMap.
        // Example: an entry lv to 5 matches only the param "lv,5".
        if (getState("custom_type_state")) {
            if (PingResultActionListener.pendantResponse != null) {

                Map<String, String> customerParamMap = PingResultActionListener.pendantResponse.customerParamMap;

                if (customerParamMap == null || customerParamMap.size() == 0) {
                    return false;
                }
                for (Map.Entry<String, String> item : customerParamMap.entrySet()) {

                    String compareParam = item.getKey() + "," + item.getValue();
                    if (TextUtils.equals(compareParam, param)) {
                        return true;
                    }

                }
            }

        }
        Alog.w(TAG, "checkCustomTypeState 检查检查自定义类型 type : " + type + " ,param : " + param + " 不符合");
        return false;
    }


    public static <T> T getData(int id, Class<T> clsType) {
        // Returns null until init has received a non-null PushConfigUtil.
        if (mInitUtil != null) {
            return mInitUtil.getGetDataUtil().getData(id, clsType);
        } else {
            return null;
        }
    }


    /**
     * One type/param slot copied from an IniDataListen by checkParam.
     */
    public static class ConditionParam {
        public int type;
        public String param;

        public ConditionParam(int type, String param) {
            this.type = type;
            this.param = param;
        }
    }
}
