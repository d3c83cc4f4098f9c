/*
 * Keeps push plans loaded from the online config file, together with two persisted maps keyed by
 * plan id as a string: a "state_millis" string per plan and an activation chain string per plan.
 * initData reads the file, restores both maps from PendantSpUtil, seeds missing entries and writes
 * both maps back. activatePushId does nothing until initData has created the loader; hasConfigData
 * reruns initData on an io scheduler thread when no plans are loaded. activatePushId picks the
 * follow-up push id for a plan by type, then stores its new state and extends the chain.
 * STATE_LOCK and CHAIN_LOCK guard the two maps, and initData takes both, state first.
 */
package com.wx.desktop.pendant.push;

import android.content.Context;
import android.text.TextUtils;

import com.wx.desktop.common.ini.PushConfigLoader;
import com.wx.desktop.common.ini.bean.IniPushPlanData;
import com.wx.desktop.core.utils.GsonUtil2;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.utils.PendantSpUtil;

import common.core.log.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送方案配置管理类
 */
public class PushPlanManager {
    /**
     * 解析配置工具类
     */
    private PushConfigLoader configUtil;
    /**
     * 方案数据对象集合
     */
    private List<IniPushPlanData> planDataList;
    /**
     * 数据状态集合 以方案ID为key
     */
    private Map<String, String> planDataStateMap;
    /**
     * 记录推送种类激活链路 以方案ID为key
     */
    private Map<String, String> playChainMap;
    private final String logTag = PendantPaths.buildTag("PushConfigCenter");

    /**
     * 初始化方案状态集合
     */
    private void loadPlanDataStateMap() {
        // A non-empty stored string replaces the map with its parsed contents; otherwise an
        // existing map is kept, or an empty one is created if there is none.
        String planDataStateMapStr = PendantSpUtil.getString("planDataStateMap");
        LogUtil2.info(logTag, "initPlanDataStateMap planDataStateMapStr :  " + planDataStateMapStr);
        if (!TextUtils.isEmpty(planDataStateMapStr)) {
            planDataStateMap = GsonUtil2.fromJson(planDataStateMapStr, Map.class);
        } else if (planDataStateMap == null) {
            planDataStateMap = new HashMap<>();
            LogUtil2.info(logTag, "initPlanDataStateMap 创建新的 planDataStateMap ");
        }
    }

    /**
     * 初始化激活链路集合
     */
    private void loadPlayChainMap() {
        // Follows the same rule as the state map: stored JSON wins, otherwise the existing map is
        // kept or a new one is created.
        String playChainMapStr = PendantSpUtil.getString("playChainMap");
        LogUtil2.info(logTag, "initPlayChainMap playChainMapStr :  " + playChainMapStr);
        if (!TextUtils.isEmpty(playChainMapStr)) {
            playChainMap = GsonUtil2.fromJson(playChainMapStr, Map.class);
        } else if (playChainMap == null) {
            playChainMap = new HashMap<>();
            LogUtil2.info(logTag, "initPlayChainMap 创建新的 playChainMap ");
        }
    }

    private void initDataAsync(Context context) {
        // Runs initData directly; it runs off the caller's thread only because hasConfigData
        // schedules it.
        initData(context);
    }

    /**
     * @param planDataId   原始方案id
     * @param activateType 激活类型
     * @param activateId   激活的方案id
     */
    private void updatePlayChainState(int planDataId, int activateType, int activateId) {
        // Under CHAIN_LOCK, the chain is extended and then the whole map is saved as JSON, so the
        // stored copy matches memory.
        synchronized (CHAIN_LOCK) {
            LogUtil2.info(logTag, "updateDataState 根据方案id更新记录激活链路 planId  " + planDataId + " ,activateType : " + activateType + " ,activateId: " + activateId);
            recordPlayChain(planDataId, activateType, activateId);
            PendantSpUtil.putPushString("playChainMap", GsonUtil2.toJson(playChainMap));
        }
    }

    public void activatePushId(int planId, int state, String type) {

        // configUtil is set only once initData has found the file.
        if (configUtil == null) {
            LogUtil2.warn(logTag, "activatePushId 根据类型激活对应的id，pushConfigUtil == null 不处理");
            return;
        }
        IniPushPlanData iniPushPlanData = configUtil.getParser().getById(planId, IniPushPlanData.class);
        if (iniPushPlanData == null) {
            LogUtil2.warn(logTag, "activatePushId 根据类型激活对应的id，iniPushPlanData == null 不处理");
            return;
        }

        int pushId = -1;
        int planDataType = 0;
        // Types "1" to "4" choose the exception, unread-unresponded, read-responded or past push
        // id; any other string leaves pushId at -1, so nothing is updated.
        switch (type) {
            case "1"://异常类型
                pushId = iniPushPlanData.getExceptionPushId();
                planDataType = 1;
                break;
            case "2"://未响应类型
                pushId = iniPushPlanData.getReadUnRespPushId();
                planDataType = 2;
                break;
            case "3"://已响应类型
                pushId = iniPushPlanData.getReadRespPushId();
                planDataType = 3;
                break;
            case "4"://已过期类型
                pushId = iniPushPlanData.getPastPushId();
                planDataType = 4;
                break;
        }
        LogUtil2.info(logTag, "activatePushId 查看未响应类型，原始方案id:  " + planId + " ,state : " + state + " ,type : " + type + " ,激活方案Id : " + pushId);
        // Example: for plan 100, type "2", a readUnRespPushId of 205 and state 0, plan 205's state
        // becomes "0_" plus the current millis, and the chain is extended with type 2. A push id
        // of 0 or less means no follow-up.
        if (pushId > 0) {
            updateDataState(pushId, state);
            if (state == 0) {// state 为 0 时记录激活链路
                updatePlayChainState(planId, planDataType, pushId);
            }
        }
    }

    public Map<String, String> getPlanDataStateMap() {
        return planDataStateMap;
    }

    public Map<String, String> getPlayChainMap() {
        return playChainMap;
    }

    public PushConfigLoader getConfigUtil() {
        return configUtil;
    }

    public List<IniPushPlanData> getPlanDataList() {
        return planDataList;
    }

    public boolean hasConfigData(Context context) {
        // Returns the current status at once; the reload runs later, so this call still returns
        // false even if the reload succeeds. A null context skips the reload.
        boolean hasData = planDataList != null && planDataList.size() > 0;
        LogUtil2.info(logTag, "hasConfigData isHasData : " + hasData);
        if (!hasData) { // 重新初始化
            if (context != null) {
                // 在后台调度线程中重新初始化
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                    initDataAsync(context);
                });

            }
        }
        return hasData;
    }

    /**
     * 从在线配置文件初始化方案数据、状态集合与激活链路
     */
    public void initData(Context context) {
        LogUtil2.info(logTag, "initData start");
        // Both locks are held for the whole reload so that updateDataState and
        // updatePlayChainState cannot write while the maps are replaced.
        synchronized (STATE_LOCK) {
        synchronized (CHAIN_LOCK) {
        String onlinePushFilePath = PendantPaths.onlineConfigPath;
        try {
            File iniExists = new File(onlinePushFilePath);
            // A missing file returns before anything is reset, so previously loaded plans and maps
            // stay in place.
            if (!iniExists.exists()) {
                LogUtil2.warn(logTag, "initData start 文件不存在：" + onlinePushFilePath);
                return;
            }
            // The list is replaced before parsing; if the parser yields no map, it stays empty and
            // neither map is written back.
            planDataList = new ArrayList<>();
            //初始化配置初始数据
            loadPlanDataStateMap();
            loadPlayChainMap();
            // A new loader is built on each reload and handed to PushDataListenerUtil, so
            // condition checks read the same config.
            configUtil = new PushConfigLoader(onlinePushFilePath, context);
            PushDataListenerUtil.init(context, configUtil);


            HashMap map = configUtil.getParser().getMapByClass(IniPushPlanData.class);
            if (map == null) {
                LogUtil2.error(logTag, "initData map == null end");
                return;
            }
            for (IniPushPlanData item : (Collection<IniPushPlanData>) map.values()) {
                planDataList.add(item);
                int itemPlanDataState = item.getPlanState();
                int planDataID = item.getPlanDataID();
                String stateBean = planDataStateMap.get(String.valueOf(planDataID));
                //激活链路
                String chainStr = playChainMap.get(String.valueOf(planDataID));

                // A plan with no stored state gets its configured state plus the current millis,
                // for example "0_" followed by the time in ms.
                if (TextUtils.isEmpty(stateBean)) {
                    //初始化状态信息
                    String tempState = itemPlanDataState + "_" + System.currentTimeMillis();
                    planDataStateMap.put(String.valueOf(planDataID), tempState);
                    stateBean = tempState;
                }
                // A plan whose state string contains "0_" and that has no chain yet gets a first
                // chain entry of the form "id_0".
                if (TextUtils.isEmpty(chainStr) && !TextUtils.isEmpty(stateBean) && stateBean.contains("0_")) {
                    //状态为 0 且尚无链路时，记录初始链路
                    chainStr = recordPlayChain(planDataID, 0, -1);
                }
                LogUtil2.info(logTag, "initData planId " + planDataID + " , 原始状态 : " + itemPlanDataState + " ,真实状态 : " + stateBean + " , 链路字符：" + chainStr);
            }

            // Both maps are saved together after seeding, so new plans keep their initial state
            // across restarts.
            if (planDataStateMap != null) {
                //更新 planDataStateMap
                String planDataStateMapStr = GsonUtil2.toJson(planDataStateMap);
                PendantSpUtil.putPushString("planDataStateMap", planDataStateMapStr);
                LogUtil2.info(logTag, "initData planDataStateMapStr 更新状态字符串：" + planDataStateMapStr);

                String chainStr = GsonUtil2.toJson(playChainMap);
                PendantSpUtil.putPushString("playChainMap", chainStr);
                LogUtil2.info(logTag, "initData planDataStateMapStr 更新链路字符串：" + chainStr);
            }
            LogUtil2.info(logTag, "initData start planDataBeanList size : " + planDataList.size() + " ,planDataStateMap size : " + planDataStateMap.size());
        } catch (Exception e) {
            // An exception is only logged, so fields assigned before it keep their new values.
            LogUtil2.errorWithCause(logTag, "initData", e);
        }
        }
        }

    }

    /**
     * Static locks are shared by every instance, so all managers are serialized against each
     * other.
     */
    private final static Object STATE_LOCK = new Object();
    private final static Object CHAIN_LOCK = new Object();

    /**
     * 根据方案id 修改数据的激活状态
     */
    public void updateDataState(int planId, int state) {
        synchronized (STATE_LOCK) {
            // Each call overwrites the plan's state with "state_millis" and saves the whole map;
            // if the map was never loaded, nothing is stored.
            LogUtil2.info(logTag, "updateDataState 根据方案id更新数据激活状态 planId  " + planId + " ,state : " + state);
            if (planDataStateMap != null) {
                String tempState = state + "_" + System.currentTimeMillis();
                planDataStateMap.put(String.valueOf(planId), tempState);
            }

            if (planDataStateMap != null) {
                //更新 planDataStateMap
                String planDataStateMapStr = GsonUtil2.toJson(planDataStateMap);
                PendantSpUtil.putPushString("planDataStateMap", planDataStateMapStr);
            }
        }
    }

    /**
     * 激活链路
     *
     * @param planId   原始方案id
     * @param planType 激活类型
     * @param fromId   激活的方案id
     */
    public String recordPlayChain(int planId, int planType, int fromId) {
        //链路格式：planId_type-activateId_type-...
        if (playChainMap == null) {
            // Not synchronized itself: the callers in this class hold CHAIN_LOCK, and the map is
            // not saved here.
            playChainMap = new HashMap<>();
        }
        String tempState = playChainMap.get(planId + "");
        String valueChain = "";
        // The first record is stored under planId itself, as in "100_0".
        if (TextUtils.isEmpty(tempState)) {//第一步的记录
            valueChain = planId + "_" + planType;
            playChainMap.put(planId + "", valueChain);
            LogUtil2.info(logTag, "recordePlayChain 记录激活链路 1 planId : " + planId + " ,链路 : " + valueChain);
        } else {//拼接链路
            // The chain is appended and stored under fromId, leaving planId's entry unchanged.
            // Example: with "100" mapped to "100_0", the call (100, 2, 205) stores "100_0-205_2"
            // under "205".
            valueChain = tempState + "-" + fromId + "_" + planType;
            playChainMap.put(fromId + "", valueChain);
            LogUtil2.info(logTag, "recordePlayChain 更新记录链路 2 activateId : " + fromId + " ,链路 : " + valueChain);
        }
        return valueChain;
    }


}
