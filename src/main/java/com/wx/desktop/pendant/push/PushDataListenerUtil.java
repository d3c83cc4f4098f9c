/*
 * Decides whether a data-listen condition from the push config holds for the pendant's current
 * state. checkDataListen first fills the shared static listenItems with up to nine (type, param)
 * pairs taken from the bean, then checkRelation combines them through checkDataType. checkDataType
 * maps each DataType to a named flag read from PendantStateMgr; the task-reward and custom types
 * are also matched against the last ping response held by PingResultHandler. init stores the
 * config loader that getIniDataBean reads. Because listenItems is one static list, collection and
 * evaluation have to run back to back for each bean.
 */
package com.wx.desktop.pendant.push;

import android.content.Context;
import android.text.TextUtils;

import com.wx.desktop.common.ini.PushConfigLoader;
import com.wx.desktop.common.ini.bean.IniDataListen;
import com.wx.desktop.common.ini.constant.DataType;
import com.wx.desktop.core.httpapi.model.PingResponse;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.listener.PingResultHandler;

import common.core.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据变更时 通知工具类
 */
public class PushDataListenerUtil extends com.wx.desktop.common.ini.DataListenerUtil {
    private static final String logTag = PendantPaths.buildTag("PushDataListenerUtil");
    static Context appContext;
    /**
     * Stays null until init receives a non-null loader; while it is null, getIniDataBean returns
     * null.
     */
    static PushConfigLoader iniData;// 数据配置类
    /**
     * Maps DataType values to the state names PendantStateMgr is queried with; checkDataType uses
     * the same names.
     */
    static HashMap<Integer, String> dataTypeStateMap;

    /**
     * One type and param pair copied from a listen bean slot; param can be null or empty, and only
     * the appoint-reward and custom types read it.
     */
    public static class DataCondition {
        public int dataType;
        public String param;

        public DataCondition(int dataType, String param) {
            this.dataType = dataType;
            this.param = param;
        }
    }

    /**
     * Shared by every check: each collectListenItems call clears it and refills it.
     */
    public static ArrayList<DataCondition> listenItems = new ArrayList<>();

    private static void initStateNameMap() {
        // The map is filled at most once; later init calls leave it as it is.
        if (dataTypeStateMap != null) {
            return;
        }
        dataTypeStateMap = new HashMap<>();
        dataTypeStateMap.put(DataType.NOT_DAILY_TASK_TASK_REWARD.getValue(), "not_daily_task_reward");
        dataTypeStateMap.put(DataType.APPOINT_TASK_REWARD.getValue(), "appoint_task_reward_state");
        dataTypeStateMap.put(DataType.IDLE.getValue(), "bide_state");
        dataTypeStateMap.put(DataType.SLEEP.getValue(), "sleep_state");
        dataTypeStateMap.put(DataType.WORK_ING.getValue(), "work_ing_state");

        dataTypeStateMap.put(DataType.TRAVEL_WAIT_ING.getValue(), "expect_lx_state");
        dataTypeStateMap.put(DataType.TRAVEL_ING.getValue(), "lx_ing_state");

        dataTypeStateMap.put(DataType.WORK_FINISH.getValue(), "work_finish_state");
        dataTypeStateMap.put(DataType.TRAVEL_FINISH.getValue(), "finish_lx_state");
        dataTypeStateMap.put(DataType.RECOVER_PHYSICAL_POWER.getValue(), "recover_tl_state");
        dataTypeStateMap.put(DataType.RECOVER_MOOD.getValue(), "recover_xq_state");
        dataTypeStateMap.put(DataType.RECOVER_HEALTH.getValue(), "recover_jk_state");
        //自定义类型
        dataTypeStateMap.put(DataType.CUSTOM_TYPE.getValue(), "custom_type_state");
    }

    /**
     * Returns true only when the appoint flag is set, a last ping response exists with a non-empty
     * reward id list, and param is a comma-separated id list that shares an id with it. Example:
     * param "12,15" with rewards [15] gives true. Ids are compared as strings without trimming, so
     * " 15" would not match. Every other path returns false.
     */
    private static boolean checkAppointTaskReward(String param) {
        boolean isEnable = false;
        boolean state_ = checkState("appoint_task_reward_state");
        if (state_) {
            LogUtil2.info(logTag, "checkAppointTaskReward param : " + param);
            PingResponse lastResponse = PingResultHandler.lastResponse;
            if (lastResponse != null) {
                List<Integer> rewardTaskIDList = lastResponse.rewardTaskIDList;
                if (rewardTaskIDList == null || rewardTaskIDList.size() == 0) {
                    return false;
                }
                //param是条件，rewardTaskIDList是结果；
                if (TextUtils.isEmpty(param)) {
                    return false;
                }
                String[] split = param.split(",");//条件
                for (Integer rewardTaskId : rewardTaskIDList) {
                    for (String s : split) {
                        if (TextUtils.equals(s, rewardTaskId.toString())) {
                            LogUtil2.info(logTag, "checkAppointTaskReward id : " + rewardTaskId + " return true");
                            return true;
                        }
                    }
                }
            }
        }
        LogUtil2.info(logTag, "checkAppointTaskReward  return false");
        return isEnable;
    }

    // 收集监听条件，再按关系类型（1 为且关系，其余为或关系）判断是否满足

    public static boolean checkDataListen(IniDataListen bean) {
        // A null bean gives false; a bean whose nine slots all have a type of 0 or less gives
        // true, because the collected list is empty.
        if (bean == null) {
            return false;
        }
        collectListenItems(bean);
        return checkRelation(bean);
    }

    /**
     * 判断自定义类型
     *
     * @param type  数据类型，仅用于日志
     * @param param 与接口返回的自定义参数 "key,value" 匹配
     */
    private static boolean checkCustomTypeState(int type, String param) {
        // Each entry of the response's custom map is joined as "key,value" and compared exactly
        // with param. For example, the map {level=3} matches only the param "level,3". The flag,
        // the response and a non-empty map are all required.
        boolean isstate = checkState("custom_type_state");
        if (isstate) {
            PingResponse lastResponse = PingResultHandler.lastResponse;
            if (lastResponse != null) {
                Map<String, String> responseCustomParamMap = lastResponse.customerParamMap;
                if (responseCustomParamMap == null || responseCustomParamMap.size() == 0) {
                    return false;
                }

                for (Map.Entry<String, String> mItem : responseCustomParamMap.entrySet()) {

                    String property = mItem.getKey();
                    String value = mItem.getValue();

                    String s = property + "," + value;
                    if (TextUtils.equals(s, param)) {
                        return true;
                    }
                }
            }
        }
        // The warning is logged for every false result except an empty or missing custom map,
        // which returns earlier.
        LogUtil2.warn(logTag, "checkCustomTypeState 检查检查自定义类型 type : " + type + " ,param : " + param + " 不符合");
        return false;
    }

    public static void collectListenItems(IniDataListen bean) {
        // The list is cleared before the null check, so a null bean leaves it empty rather than
        // holding the previous bean's conditions.
        listenItems.clear();
        if (bean == null) {
            return;
        }
        // Only positive types are kept, and slots are added in order 1 to 9, so evaluation follows
        // slot order.
        if (bean.getDataType1() > 0) {
            DataCondition item1 = new DataCondition(bean.getDataType1(), bean.getDataParam1());
            listenItems.add(item1);
        }
        if (bean.getDataType2() > 0) {
            DataCondition item2 = new DataCondition(bean.getDataType2(), bean.getDataParam2());
            listenItems.add(item2);
        }
        if (bean.getDataType3() > 0) {
            DataCondition item3 = new DataCondition(bean.getDataType3(), bean.getDataParam3());
            listenItems.add(item3);
        }
        if (bean.getDataType4() > 0) {
            DataCondition item4 = new DataCondition(bean.getDataType4(), bean.getDataParam4());
            listenItems.add(item4);
        }
        if (bean.getDataType5() > 0) {
            DataCondition item5 = new DataCondition(bean.getDataType5(), bean.getDataParam5());
            listenItems.add(item5);
        }
        if (bean.getDataType6() > 0) {
            DataCondition item6 = new DataCondition(bean.getDataType6(), bean.getDataParam6());
            listenItems.add(item6);
        }
        if (bean.getDataType7() > 0) {
            DataCondition item7 = new DataCondition(bean.getDataType7(), bean.getDataParam7());
            listenItems.add(item7);
        }
        if (bean.getDataType8() > 0) {
            DataCondition item8 = new DataCondition(bean.getDataType8(), bean.getDataParam8());
            listenItems.add(item8);
        }
        if (bean.getDataType9() > 0) {
            DataCondition item9 = new DataCondition(bean.getDataType9(), bean.getDataParam9());
            listenItems.add(item9);
        }

    }

    /**
     * With relation 1 (AND), this returns false at the first failing condition; with any other
     * relation (OR), it returns true at the first passing one. Example: with OR and conditions
     * [IDLE false, SLEEP true], it returns true at the second.
     */
    private static boolean checkRelation(IniDataListen bean) {
        boolean isCheck = false;
        for (int i = 0; i < listenItems.size(); i++) {
            DataCondition dataCondition = listenItems.get(i);
            if (bean.getRelationType() == 1) {
                isCheck = checkDataType(dataCondition.dataType, dataCondition.param);
                if (!isCheck) {
                    return isCheck;
                }
            } else {
                isCheck = checkDataType(dataCondition.dataType, dataCondition.param);
                if (isCheck) {
                    return isCheck;
                }
            }
        }
        // Reaching here means no early return happened, so AND yields true and OR yields false.
        isCheck = bean.getRelationType() == 1 ? true : false;
        // With no conditions, the result is true whatever the relation type.
        if (listenItems.size() == 0) {
            isCheck = true;
        }
        return isCheck;
    }


    /**
     * 获取定义的状态，然后从接口获取当前的状态；判断状态信息；
     *
     * @param dataType 数据状态
     */
    public static boolean checkDataType(int dataType, String param) {
        // Types not covered by the switch cases fall through and give false.
        boolean isCheck = false;
        // Each case reads one named state flag; APPOINT_TASK_REWARD and CUSTOM_TYPE additionally
        // match param against the last ping response.
        DataType dataType1 = DataType.parse(dataType);
        switch (dataType1) {
            case APPOINT_TASK_REWARD:
                isCheck = checkAppointTaskReward(param);
                return isCheck;
            case NOT_DAILY_TASK_TASK_REWARD:
                isCheck = checkState("not_daily_task_reward");
                return isCheck;
            case IDLE:
                isCheck = checkState("bide_state");
                return isCheck;
            case SLEEP:
                isCheck = checkState("sleep_state");
                return isCheck;
            case WORK_ING:
                isCheck = checkState("work_ing_state");
                return isCheck;

            case TRAVEL_WAIT_ING:
                isCheck = checkState("expect_lx_state");
                return isCheck;
            case TRAVEL_ING:
                isCheck = checkState("lx_ing_state");
                return isCheck;
            case WORK_FINISH:
                isCheck = checkState("work_finish_state");
                return isCheck;

            case TRAVEL_FINISH:
                isCheck = checkState("finish_lx_state");
                return isCheck;
            case RECOVER_PHYSICAL_POWER:
                isCheck = checkState("recover_tl_state");
                return isCheck;
            case RECOVER_MOOD:
                isCheck = checkState("recover_xq_state");
                return isCheck;
            case RECOVER_HEALTH:
                isCheck = checkState("recover_jk_state");
                return isCheck;
            case CUSTOM_TYPE:
                isCheck = checkCustomTypeState(dataType, param);
                return isCheck;
        }

        return isCheck;
    }

    public static <T> T getIniDataBean(int planDataId, Class<T> type) {
        if (iniData != null) {
            // Looks up a config bean by id in the loader's parser, typed to the requested class.
            return iniData.getParser().getById(planDataId, type);
        }
        return null;
    }

    private static boolean checkState(String dataType) {
        // Reads the named boolean state from the PendantStateMgr singleton.
        return PendantStateMgr.getInstance().getPendantState(dataType);
    }

    public static void init(Context context, PushConfigLoader pushConfigUtil) {
        // The context is always replaced, but a null loader keeps the previous iniData and does
        // not build the state map.
        PushDataListenerUtil.appContext = context;
        if (pushConfigUtil != null) {
            iniData = pushConfigUtil;
            initStateNameMap();//只在首次时初始化
        }
    }
}
