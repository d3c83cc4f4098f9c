/*
 * Loads push plan configuration from a fixed config path and keeps two persisted maps keyed by
 * plan id as a string. One holds activation state as "state_timestamp"; the other holds activation
 * chain strings. initData must run first: it builds the PushConfigUtil, hands it to
 * PushDataListenerUtil, restores both maps from PendantSpUtil, seeds entries for plans that have
 * none, and saves both maps back. activatePushId reads the follow-up plan ids from a plan's config
 * row and marks them through updateDataState and recordePlayChain, each of which saves its map
 * after changing it. checkDpPushId runs activation on an io thread from a stored bubble-close
 * record.
 */
package com.wx.desktop.pendant.pendantmgr.pushcheck;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.GsonUtil;
import com.wx.desktop.common.ini.PushConfigUtil;
import com.wx.desktop.common.ini.bean.IniPushPlanData;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.utils.PendantSpUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushConfigCenter {

    private final String TAG = CommonConstant.TAG_PENDANT("PushConfigCenter");
    public static final String ACTIVATE_EXCEPTION_PUSH_TYPE = "1";
    public static final String ACTIVATE_READ_UN_RSP_TYPE = "2";
    public static final String ACTIVATE_READ_RSP_TYPE = "3";
    public static final String ACTIVATE_PAST_RSP_TYPE = "4";
    /**
     * Static, so shared by every instance. PUT_LOCK guards writes to planDataStateMap and
     * PUT_LOCK_PLAN guards writes to playChainMap. Only initData holds both, always PUT_LOCK
     * first.
     */
    private static final Object PUT_LOCK = new Object();
    private static final Object PUT_LOCK_PLAN = new Object();
    private PushConfigUtil pushConfigUtil;
    private List<IniPushPlanData> planDataBeanList;
    // 方案激活数据状态缓存，值格式：状态_时间戳
    private Map<String, String> planDataStateMap;
    /**
     * Chain values have the form "planId_type", extended as "planId_type-activeId_type" each time
     * a follow-up plan is activated.
     */
    private Map<String, String> playChainMap;


    public PushConfigUtil getPushConfigUtil() {
        return pushConfigUtil;
    }

    /**
     * 读取本地数据处理
     *
     * @param context
     */
    public void initData(Context context) {
        Alog.i(TAG, "initData start");

        String absolutePath = CommonConstant.PUBLIC_RES_CONFIG_PATH;

        // Holding both locks keeps updateDataState and recordePlayChain from writing while the
        // maps are being replaced and reseeded.
        synchronized (PUT_LOCK) {
        synchronized (PUT_LOCK_PLAN) {
        try {
            // A missing config file returns before anything is reset. On a first call the fields
            // stay null, so hasConfigData reports no data.
            if (!new File(absolutePath).exists()) {
                Alog.w(TAG, "initData start 文件不存在：" + absolutePath);
                return;
            }

            // A fresh list on every call means a reload replaces the plan list instead of
            // appending to it.
            planDataBeanList = new ArrayList<>();
            initPlanDataStateMap();
            initPlayChainMap();

            pushConfigUtil = new PushConfigUtil(absolutePath, context);
            PushDataListenerUtil.init(context, pushConfigUtil);

            HashMap<Integer, IniPushPlanData> map = pushConfigUtil.getGetDataUtil().getDataMap(IniPushPlanData.class);
            if (map == null) {
                Alog.e(TAG, "initData map == null end");
                return;
            }

            // 更新方案状态
            Collection<IniPushPlanData> pushPlanData = map.values();
            for (IniPushPlanData iniPlanData : pushPlanData) {
                planDataBeanList.add(iniPlanData);

                // 方案原始id和激活状态
                int planState = iniPlanData.getPlanState();
                int planId = iniPlanData.getPlanDataID();

                String realPlanState = planDataStateMap.get(String.valueOf(planId));
                String realPlayChain = playChainMap.get(String.valueOf(planId));

                // A saved state takes precedence over the configured one. A plan with no saved
                // state gets its configured state plus the current millis. Example: plan 7 with
                // planState 0 becomes "0_<millis>".
                if (TextUtils.isEmpty(realPlanState)) {
                    realPlanState = planState + "_" + System.currentTimeMillis();
                    planDataStateMap.put(String.valueOf(planId), realPlanState);
                }
                if (TextUtils.isEmpty(realPlayChain)) {
                    // 尚无激活链路且状态包含"0_"时，记录初始激活链路
                    if (!TextUtils.isEmpty(realPlanState)) {
                        if (realPlanState.contains("0_")) {
                            // With activeType 0 and no chain yet for planId, updatePlayChainMap
                            // takes its first branch and stores "planId_0". The -1 is not used in
                            // that branch.
                            realPlayChain = updatePlayChainMap(planId, 0, -1);
                        }
                    }
                }

                Alog.i(TAG, "initData planId " + planId +
                        " , 原始状态 : " + planState + " ,真实状态 : " + realPlanState
                        + " , 链路字符：" + realPlayChain);
            }

            if (planDataStateMap != null) {
                // Saves both whole maps as JSON under the keys "planDataStateMap" and
                // "playChainMap", so seeded entries survive a restart.
                String planDataStateMapStr = GsonUtil.ObjectToString(planDataStateMap);
                PendantSpUtil.setStringObject("planDataStateMap", planDataStateMapStr);
                Alog.i(TAG, "initData planDataStateMapStr 更新状态字符串：" + planDataStateMapStr);

                String playChainMapStr = GsonUtil.ObjectToString(playChainMap);
                PendantSpUtil.setStringObject("playChainMap", playChainMapStr);
                Alog.i(TAG, "initData planDataStateMapStr 更新链路字符串：" + playChainMapStr);
            }

            Alog.i(TAG, "initData start planDataBeanList size : " + planDataBeanList.size() + " ,planDataStateMap size : " + planDataStateMap.size());
        } catch (Exception e) {
            Alog.e(TAG, "initData", e);
        }
        }
        }


    }

    /**
     * Reports whether plans are loaded. When none are loaded and a context is given, it schedules
     * initData on an io thread and still returns false, so only a later call can see the loaded
     * data.
     */
    public boolean hasConfigData(Context context) {
        boolean isHasData = false;
        if (planDataBeanList != null && planDataBeanList.size() > 0) {
            isHasData = true;
        }
        Alog.i(TAG, "hasConfigData isHasData : " + isHasData);
        if (!isHasData && context != null) {
            Schedulers.io().scheduleDirect(() -> {
                initData(context);
            });

        }
        return isHasData;

    }

    public List<IniPushPlanData> getPushDataList() {
        // Returns the held list itself, not a copy.
        return planDataBeanList;
    }

    public Map<String, String> getPlanDataStateMap() {
        return planDataStateMap;
    }

    public Map<String, String> getPlayChainMap() {
        return playChainMap;
    }

    /**
     * 从本地缓存恢复方案激活状态
     */
    private void initPlanDataStateMap() {

        // A saved string replaces the map entirely with the parsed JSON. With nothing saved, an
        // existing map is kept, or a new empty one is created.
        String planDataStateMapStr = PendantSpUtil.getStringObject("planDataStateMap");
        Alog.i(TAG, "initPlanDataStateMap planDataStateMapStr :  " + planDataStateMapStr);
        if (!TextUtils.isEmpty(planDataStateMapStr)) {
            planDataStateMap = GsonUtil.StringToObject(planDataStateMapStr, Map.class);
        } else {
            if (planDataStateMap == null) {
                planDataStateMap = new HashMap<>();
                Alog.i(TAG, "initPlanDataStateMap 创建新的 planDataStateMap ");
            }
        }
    }

    private void initPlayChainMap() {
        // Restores the chain map the same way as the state map, from the "playChainMap" key.
        String playChainMapStr = PendantSpUtil.getStringObject("playChainMap");
        Alog.i(TAG, "initPlayChainMap playChainMapStr :  " + playChainMapStr);
        if (!TextUtils.isEmpty(playChainMapStr)) {
            playChainMap = GsonUtil.StringToObject(playChainMapStr, Map.class);
        } else {
            if (playChainMap == null) {
                playChainMap = new HashMap<>();
                Alog.i(TAG, "initPlayChainMap 创建新的 playChainMap ");
            }
        }

    }

    /**
     * 根据方案Id更新数据状态
     *
     * @param planId
     * @param state
     */
    public void updateDataState(int planId, int state) {
        // Overwrites the plan's entry with "state_<now millis>" and saves the whole map. Before
        // initData has created the map, nothing happens.
        synchronized (PUT_LOCK) {
            Alog.i(TAG, "updateDataState 根据方案id更新数据激活状态 planId  " + planId + " ,state : " + state);
            if (planDataStateMap != null) {
                String curTime = state + "_" + System.currentTimeMillis();
                planDataStateMap.put(String.valueOf(planId), curTime);
            }

            if (planDataStateMap != null) {
                String planDataStateMapStr = GsonUtil.ObjectToString(planDataStateMap);
                PendantSpUtil.setStringObject("planDataStateMap", planDataStateMapStr);
            }
        }

    }

    /**
     * 根据原始方案Id，激活的类型去激活对应的方案
     *
     * @param planId        激活之前的方案
     * @param state         激活状态
     * @param activateType  激活类型【1：异常码激活，2：未响应激活，3：已读响应激活，4：过期推送】
     */
    public void activatePushId(int planId, int state, String activateType) {
        // Needs initData to have built pushConfigUtil, and planId must exist in the plan config.
        if (pushConfigUtil == null) {
            Alog.w(TAG, "activatePushId 根据类型激活对应的id，pushConfigUtil == null 不处理");
            return;
        }
        IniPushPlanData iniPushPlanData = pushConfigUtil.getGetDataUtil().getData(planId, IniPushPlanData.class);
        if (iniPushPlanData == null) {
            Alog.w(TAG, "activatePushId 根据类型激活对应的id，iniPushPlanData == null 不处理");
            return;
        }

        int ativeId = -1;
        int activeType = 0;
        // Maps the string types "1" to "4" to activeType 1 to 4 and to the matching follow-up id
        // field. An unknown string leaves ativeId at -1, so nothing is changed.
        switch (activateType) {
            case ACTIVATE_EXCEPTION_PUSH_TYPE:
                activeType = 1;
                ativeId = iniPushPlanData.getExceptionPushId();
                break;
            case ACTIVATE_READ_UN_RSP_TYPE:
                activeType = 2;
                ativeId = iniPushPlanData.getReadUnRespPushId();
                break;
            case ACTIVATE_READ_RSP_TYPE:
                activeType = 3;
                ativeId = iniPushPlanData.getReadRespPushId();
                break;
            case ACTIVATE_PAST_RSP_TYPE:
                activeType = 4;
                ativeId = iniPushPlanData.getPastPushId();
                break;
            default:
                break;
        }
        Alog.i(TAG, "activatePushId 查看未响应类型，原始方案id:  " + planId +
                 " ,state : " + state + " ,type : " + activateType + " ,激活方案Id : " + ativeId);

        // Only positive follow-up ids are activated, and the chain is extended only for state 0.
        // Example: checkDpPushId's read-response call with state 0 records a chain; its other two
        // calls use state 1 and only update state.
        if (ativeId > 0) {
            updateDataState(ativeId, state);
            if (state == 0) {
                recordePlayChain(planId, activeType, ativeId);
            }
        }

    }

    /**
     * 查看推送未响应激活方案Id
     */
    public void checkDpPushId() {
        // Reads "closePlanIdTime" in the form "planId_closeMillis". Example: "12_<t>" with now
        // minus t equal to 4000 ms is under 10 * 1000, so plan 12 activates its read-response plan
        // with state 0, and its exception and read-unresponse plans with state 1. A gap of 10000
        // ms or more does nothing.
        Schedulers.io().scheduleDirect(() -> {
            String closeTime = PendantSpUtil.getStringObject("closePlanIdTime");
            if (TextUtils.isEmpty(closeTime) || !closeTime.contains("_")) {
                Alog.w(TAG, "checkDpPushId 查看并响应激活方案Id判断 气泡关闭时间为空，退出 : " + closeTime);
                return;
            }

            String[] closeTimeArray = closeTime.split("_");
            if (closeTimeArray.length != 2) {
                Alog.w(TAG, "checkDpPushId 查看并响应激活方案Id判断 气泡关闭时间信息不正确 退出 : " + closeTimeArray.length);
                return;
            }
            int planId = Integer.parseInt(closeTimeArray[0]);
            long closeTimeValue = Long.parseLong(closeTimeArray[1]);
            long time = System.currentTimeMillis() - closeTimeValue;
            Alog.i(TAG, "checkDpPushId 查看并响应激活方案Id判断，原始方案id:" + planId + " ,从关闭气泡到进入小窝小于10秒 : " + (time < 10 * 1000));

            if (time < 10 * 1000) {
                activatePushId(planId, 0, ACTIVATE_READ_RSP_TYPE);
                activatePushId(planId, 1, ACTIVATE_EXCEPTION_PUSH_TYPE);
                activatePushId(planId, 1, ACTIVATE_READ_UN_RSP_TYPE);
            }

        });
    }

    /**
     * If planId has no chain, starts "planId_activeType" under planId. Otherwise it appends
     * "-ativeId_activeType" and stores the result under ativeId, leaving planId's entry as it was.
     * Example: with "5" holding "5_0", activating 8 with type 3 stores "5_0-8_3" under "8". It
     * does not save; its callers either save or hold the locks.
     */
    public String updatePlayChainMap(int planId, int activeType, int ativeId) {

        if (playChainMap == null) {
            playChainMap = new HashMap<>();
        }

        String curPlayChain = playChainMap.get("" + planId);
        if (TextUtils.isEmpty(curPlayChain)) {
            curPlayChain = planId + "_" + activeType;
            playChainMap.put("" + planId, curPlayChain);
            Alog.i(TAG, "recordePlayChain 记录激活链路 1 planId : " + planId + " ,链路 : " + curPlayChain);
        } else {
            curPlayChain += ("-" + ativeId + "_" + activeType);
            playChainMap.put("" + ativeId, curPlayChain);
            Alog.i(TAG, "recordePlayChain 更新记录链路 2 activateId : " + ativeId + " ,链路 : " + curPlayChain);
        }

        return curPlayChain;
    }


    private void recordePlayChain(int planId, int activeType, int ativeId) {

        // Holds only PUT_LOCK_PLAN, because it changes and saves only the chain map.
        synchronized (PUT_LOCK_PLAN) {
            Alog.i(TAG, "updateDataState 根据方案id更新记录激活链路 planId  " + planId + " ,activateType : "
                    + activeType + " ,activateId: " + ativeId);

            // 更新链路
            updatePlayChainMap(planId, activeType, ativeId);

            String playChainMapStr = GsonUtil.ObjectToString(playChainMap);
            PendantSpUtil.setStringObject("playChainMap", playChainMapStr);
        }
    }


}
