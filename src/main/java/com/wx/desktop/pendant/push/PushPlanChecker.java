/*
 * Picks at most one push plan for an incoming event and turns it into the bubble beans the pendant
 * should show. Plans are read from the push config centre and sorted by ID. Each plan must match
 * the phone model; a plan whose validity window has passed goes to expiry handling, and any other
 * plan must pass the activation, event, pendant, count, cooldown and status checks. The survivors
 * are cut to the top priority and one is drawn by weight. State shared across calls lives in
 * PendantSpUtil (cooldown timestamps, total and daily show counts, last expiry-track day) and in
 * the config centre's plan state map, whose values take the form "state_timestamp".
 */
package com.wx.desktop.pendant.push;

import android.os.Build;
import android.text.TextUtils;

import com.wx.desktop.common.ini.DataListenerUtil;
import com.wx.desktop.common.ini.PushConfigLoader;
import com.wx.desktop.common.ini.bean.IniDataListen;
import com.wx.desktop.common.ini.bean.IniPhoneModel;
import com.wx.desktop.common.ini.bean.IniPushBoxBean;
import com.wx.desktop.common.ini.bean.IniPushPlanData;
import com.wx.desktop.common.ini.constant.DataType;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.track.bean.PendantPopBean;
import com.wx.desktop.common.util2.TestModelUtil;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.test.FloatDataManager;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.widget.PendantWindowController;

import common.core.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PushPlanChecker {

    private static final String logTag = PendantPaths.buildTag("PlanDataCheck");

    /**
     * 选择 出最后合适的推送气泡
     * @param pendantView  桌面宠物View
     *
     *         1.有效显示时间   2.触发事件  3.触发状态  4. 硬件型号支持  6.挂件状态支持  7.触发冷却时间  8.日显示次数  9.显示总次数  9.随机权重  10.优先级
     */
    public static List<PendantBoxBean> selectPushBoxes(String eventId, PendantWindowController pendantView) {

        LogUtil2.info(logTag,"checkPlanData start eventId : "+eventId+" , pendantView : "+pendantView);

        // The list is sorted in place by ascending plan ID, so the plans are checked in a stable
        // order on every call.
        List<IniPushPlanData> iniPushPlanDataList = PendantRepository.getPendantConfigInstance().getPushConfigCenter().getPlanDataList();
        if (iniPushPlanDataList == null || iniPushPlanDataList.size() == 0) {
            LogUtil2.warn(logTag,"checkPlanData 没有推送的数据 cancel");
            return null;
        }
        iniPushPlanDataList.sort(new Comparator<IniPushPlanData>() {
            @Override
            public int compare(IniPushPlanData o1, IniPushPlanData o2) {
                return (o1.getPlanDataID() - o2.getPlanDataID());
            }
        });
        // The map is keyed by the plan ID as a string. Each value has the form "state_timestamp",
        // and both isActivated and isWithinValidityAfterActivation parse it.
        Map<String, String> map = PendantRepository.getPendantConfigInstance().getPushConfigCenter().getPlanDataStateMap();

        List<IniPushPlanData> filteredPlans = new ArrayList<>();
        for (int i = 0; i < iniPushPlanDataList.size(); i++) {
            IniPushPlanData data = iniPushPlanDataList.get(i);
            LogUtil2.info(logTag, "checkPlanData 推送的数据ID " + data.getPlanDataID());
            // The model check comes first, so a plan for another model is neither expiry-handled
            // nor considered as a candidate.
            if (matchesPhoneModel(data)) {
                // The checks in the else-if run left to right and stop at the first failure, so
                // isTriggerStatusMet, which may consult listener data, runs only for plans that
                // passed every cheaper check.
                if (!isDataValid(data, map)) {
                    handleExpiredPush(data);
                } else if (isActivated(data, map) && matchesTriggerEvent(data, eventId) && supportsPendantState(data, pendantView) && isShowTimesWithinLimit(data) && isDailyShowAllowed(data) && isNotInCooldown(data) && isTriggerStatusMet(data)) {
                    filteredPlans.add(data);
                }
            }
        }
        // filterByPriority keeps only the highest-priority plans, and pickByRandomWeight then
        // draws one of them. An empty candidate list yields null here.
        IniPushPlanData selectedPlan = pickByRandomWeight(filterByPriority(filteredPlans));
        if (selectedPlan != null) {
            // The cooldown timestamp is written as soon as a plan is chosen, before any bubbles
            // are built. A plan that ends up with no bubbles still enters cooldown.
            // isNotInCooldown reads this same "planIdCt_<id>" key.
            String triggerPlanID = "planIdCt_" + selectedPlan.getPlanDataID();
            String triggerCooldownTime = String.valueOf(System.currentTimeMillis());
            PendantSpUtil.putPushString(triggerPlanID, triggerCooldownTime);
            LogUtil2.info(logTag,"checkPlanData 设置开始冷却时间 "+triggerPlanID+" ,value : "+triggerCooldownTime);
        }
        // 无挂件时不会选中方案，角色ID不会被使用
        List<PendantBoxBean> boxBeanList = buildBubbleList(pendantView != null ? pendantView.getRoleId() : 0, selectedPlan);

        // The show counters are incremented only when bubbles exist, unlike the cooldown above.
        // selectedPlan is non-null here because buildBubbleList returns null for a null plan.
        if (boxBeanList != null && boxBeanList.size() > 0) {
            recordShowTimes(selectedPlan);
        }
        LogUtil2.info(logTag,"checkPlanData end boxBeanList size : "+(boxBeanList != null ? boxBeanList.size() : 0));
        logPushResult(selectedPlan, boxBeanList);
        return boxBeanList;
    }

    /**
     * 方案激活状态检查
     */
    private static boolean isActivated(IniPushPlanData bean, Map<String, String> map) {
        // A missing or empty state map means no plan counts as activated.
        if (map == null || map.size() == 0) {
            return false;
        }
        // A value such as "0_12345" passes because its state part is 0. A value such as "1_12345",
        // or a value without "_", fails. A non-numeric state part makes parseInt throw
        // NumberFormatException out to the caller.
        String activationTime = map.get(String.valueOf(bean.getPlanDataID()));
        LogUtil2.info(logTag,"checkPlayActivate activationTime : "+activationTime);
        if (TextUtils.isEmpty(activationTime) || TextUtils.indexOf(activationTime, "_") == -1) {
            LogUtil2.warn(logTag,"checkPlayActivate  return false 状态未激活 无匹配数据 : ");
            return false;
        }
        String[] splits = activationTime.split("_");
        if (Integer.parseInt(splits[0]) != 0) {
            LogUtil2.warn(logTag,"checkPlayActivate  return false 状态未激活 : "+splits[0]);
            return false;
        }
        LogUtil2.info(logTag,"checkPlayActivate planState 是激活状态 ："+activationTime);
        return true;
    }

    /**
     * 2.触发事件检测
     */
    private static boolean matchesTriggerEvent(IniPushPlanData planDataBean, String eventId) {
        LogUtil2.info(logTag,"checkTriggerEvent eventId: " + eventId + " ,getTriggerEvent : " + planDataBean.getTriggerEvent());
        if (TextUtils.isEmpty(planDataBean.getTriggerEvent())) {
            LogUtil2.info(logTag,"checkTriggerEvent 触发事件检查不符合 planDataBean || getTriggerEvent is null ");
            return false;
        }
        boolean isTrue = false;
        // The trigger events are comma-separated codes. Code "1" matches when eventId contains
        // "USER_PRESENT", code "2" matches when it contains "exit_app", and other codes are
        // ignored. Any single match is enough: "1,2" with an eventId containing "exit_app" returns
        // true.
        String[] splits = planDataBean.getTriggerEvent().split(",");
        for (String code : splits) {
            switch (code) {
                case "1":
                    // 用户解锁
                    if (eventId.contains("USER_PRESENT")) {
                        isTrue = true;
                    }
                    break;
                case "2":
                    // 退出应用
                    if (eventId.contains("exit_app")) {
                        isTrue = true;
                    }
                    break;
            }
        }
        LogUtil2.info(logTag,"checkTriggerEvent 触发事件 isTrue: " + isTrue + " , eventId: "+eventId +" ,getTriggerEvent : "+planDataBean.getTriggerEvent());
        return isTrue;
    }

    /**
     * 3.触发状态
     */

    private static boolean isTriggerStatusMet(IniPushPlanData planDataBean) {
        int id = planDataBean.getTriggerType();
        // The plan's trigger type is used as the row ID of an IniDataListen entry. A missing row
        // fails the plan.
        IniDataListen listen = PushDataListenerUtil.getIniDataBean(id, IniDataListen.class);
        if (listen == null) {
            LogUtil2.info(logTag,"checkStatus 数据抓取方案对象不存在 ："+id);
            return false;
        }
        int dataType1 = listen.getDataType1();
        LogUtil2.info(logTag,"checkStatus 抓取监听方案id : " + planDataBean.getTriggerType() + " 数据类型 dataType1 ："+dataType1);
        // Data types between NOT_DAILY_TASK_TASK_REWARD and CUSTOM_TYPE, inclusive, go to
        // PushDataListenerUtil. All other types go to DataListenerUtil. The range test compares
        // the enums' numeric values, so it depends on how those values are ordered.
        if (dataType1 >= DataType.NOT_DAILY_TASK_TASK_REWARD.getValue() && dataType1 <= DataType.CUSTOM_TYPE.getValue()) {
            boolean isTrue = PushDataListenerUtil.checkDataListen(listen);
            LogUtil2.info(logTag,"checkStatus 处理 状态数据类型 是否有符合条件 ："+isTrue);
            return isTrue;
        } else {
            boolean isTrue = DataListenerUtil.checkListen(listen);
            LogUtil2.info(logTag,"checkStatus 处理 条件数据类型 是否有符合条件 ："+isTrue);
            return isTrue;
        }
    }

    /**
     * 4.硬件型号支持判断
     */
    private static boolean matchesPhoneModel(IniPushPlanData planDataBean) {
        // Without a loaded config this returns false for every plan. No plan can then be selected
        // or expiry-handled.
        PushConfigLoader pushConfigUtil = PendantRepository.getPendantConfigInstance().getPushConfigCenter().getConfigUtil();
        if (pushConfigUtil == null) {
            LogUtil2.warn(logTag,"checkPhoneModel  配置表未加载 false");
            return false;
        }

        // supportModel holds comma-separated IDs of IniPhoneModel rows. An empty value means the
        // plan applies to every model.
        String supportModels = planDataBean.getSupportModel();
        if (TextUtils.isEmpty(supportModels)) {
            LogUtil2.info(logTag,"checkPhoneModel  未配置机型数据方案 true");
            return true;
        }
        String[] split = supportModels.split(",");
        StringBuffer modelBuf = new StringBuffer();
        for (String phoneModel : split) {
            // Each model name string is appended with a trailing comma, so names from several rows
            // merge into one comma list. For example, rows giving "A,B" and "C" produce "A,B,C,",
            // which splits to A, B and C because split drops the trailing empty entry.
            IniPhoneModel iniPhoneModel = pushConfigUtil.getParser().getById(Integer.parseInt(phoneModel), IniPhoneModel.class);
            String modeStr = iniPhoneModel.getModelNames();
            if (!TextUtils.isEmpty(modeStr)) {
                modelBuf.append(modeStr);
                modelBuf.append(",");
            }
        }
        String modelListStr = modelBuf.toString();

        // If every referenced row has empty names, the plan is treated as having no model
        // restriction.
        if (TextUtils.isEmpty(modelListStr)) {
            LogUtil2.info(logTag,"checkPhoneModel  未配置具体机型数据 true");
            return true;
        }
        String[] modelArr = modelListStr.split(",");
        String currentModel = Build.MODEL;
        for (String model : modelArr) {
            // The name must equal Build.MODEL exactly, including case.
            if (TextUtils.equals(model, currentModel)) {
                LogUtil2.info(logTag,"checkPhoneModel 型号匹配  model : " + model + " return true");
                return true;
            }
        }
        LogUtil2.info(logTag,"checkPhoneModel  配置机型与手机型号不匹配 false");
        return false;
    }

    /**
     * 6.挂件支持检查
     */
    private static boolean supportsPendantState(IniPushPlanData bean, PendantWindowController pendantView) {
        // With no pendant view the plan fails here. This is why no plan is selected when there is
        // no pendant.
        if (pendantView == null) {
            LogUtil2.warn(logTag,"checkSupPendantState pendantView == null return false ");
            return false;
        }
        // Code 1 in supportState accepts a hide direction of -1, and code 2 accepts any other
        // direction. The loop stops at the first code that matches.
        String[] supportStateArr = bean.getSupportState().split(",");
        int state = pendantView.getHideDirection();
        boolean isTrue = false;
        LogUtil2.info(logTag,"checkSupPendantState 挂件状态 direction: " + state + " ,supportState: " + bean.getSupportState());
        for (String s : supportStateArr) {
            int hideDirection = Integer.parseInt(s);
            switch (hideDirection) {
                case 1:
                    if (state == -1) {
                        isTrue = true;
                    }
                    break;
                case 2:
                    if (state != -1) {
                        isTrue = true;
                    }
                    break;
            }
            if (isTrue) {
                break;
            }
        }
        LogUtil2.info(logTag,"checkSupPendantState 支持挂件状态 isTrue: " + isTrue);
        return isTrue;
    }

    /**
     * 7.触发冷却时间
     */
    private static boolean isNotInCooldown(IniPushPlanData bean) {
        String triggerCooldownTime = "planIdCt_" + bean.getPlanDataID();
        String cdt = PendantSpUtil.getString(triggerCooldownTime);
        LogUtil2.info(logTag,"checkTriggerCt 触发冷却时间 : "+bean.getTriggerCt()+", 保存对应ID的冷却时间戳：" + cdt);
        // The plan is not in cooldown when no timestamp has been stored yet or when the configured
        // cooldown is zero or negative.
        if (TextUtils.isEmpty(cdt) || bean.getTriggerCt() <= 0) {
            LogUtil2.info(logTag,"checkTriggerCt 未存在触发冷却时间 return true");
            return true;
        }
        long cdLong = Long.parseLong(cdt);
        long curTime = System.currentTimeMillis();
        long cdInterval = bean.getTriggerCt() * 1000L;
        // The cooldown is configured in seconds. Math.abs makes a stored time in the future count
        // as cooling as well. For example, with triggerCt 60 and a trigger 10 000 ms ago, 10000 <=
        // 60000, so the plan is still cooling and the method returns false. At exactly 60 000 ms
        // it is still cooling.
        boolean isTrue = Math.abs(curTime - cdLong) <= cdInterval;
        LogUtil2.info(logTag,"checkTriggerCt 触发冷却时间 getPlanDataID: " + bean.getPlanDataID() + ", 冷却中？" + isTrue);
        return !isTrue;
    }

    /**
     * 8.日显示次数
     */
    private static boolean isDailyShowAllowed(IniPushPlanData planDataBean) {
        int id = planDataBean.getPlanDataID();
        int dayTimes = planDataBean.getShowTimesOnDay();
        // The stored value has the form "count_date", with the date from DateTimeUtils.formatDate,
        // and recordShowTimes writes it.
        String donTimes = PendantSpUtil.getShowTimesOnDay(id);//格式为 推送的次数_日期
        LogUtil2.info(logTag,"checkShowTimeOnDay 每日可以弹出次数 ："+dayTimes+" , 当日已显示次数： "+donTimes);
        if (TextUtils.isEmpty(donTimes)) {
            LogUtil2.info(logTag,"checkShowTimeOnDay 每日弹出次数 0 符合");
            return true;
        }
        String curTime = DateTimeUtils.formatDate(System.currentTimeMillis());
        String[] splits = donTimes.split("_");
        // A record with no date part, or with a date other than today, belongs to another day, so
        // it does not limit today.
        if (splits.length == 1 || !TextUtils.equals(curTime, splits[1])) {
            LogUtil2.warn(logTag,"checkPlayActivate 日期不相等 符合条件 : "+donTimes);
            return true;
        }
        int curTimes = Integer.parseInt(splits[0]);
        // The check is strict. With a limit of 3, "2_<today>" passes and "3_<today>" fails. A
        // limit of 0 fails once any show has been recorded today, but passes while the record is
        // still empty.
        boolean isTrue = dayTimes > curTimes;
        LogUtil2.info(logTag,"checkPlayActivate 每日可以弹出次数 ："+dayTimes+" ,当日已显示次数："+curTimes+" ,是否符合 ？ "+isTrue);
        return isTrue;
    }

    /**
     * 9.显示总次数
     */
    private static boolean isShowTimesWithinLimit(IniPushPlanData planDataBean) {
        int shouldShowTimes = planDataBean.getShowTimesHistory();
        int hasShowTimes = PendantSpUtil.getShowTimesHistory(planDataBean.getPlanDataID());

        LogUtil2.info(logTag,"checkShowTimeHistory 可以显示总次数 ："+shouldShowTimes+" ,历史已显示次数："+hasShowTimes+" ,是否符合 ？ "+(shouldShowTimes > hasShowTimes));
        // The check is strict, so a limit of 0 or less never passes. With a limit of 5, 4 past
        // shows pass and 5 fail.
        return shouldShowTimes > hasShowTimes;
    }


    /**
     * 10.随机权重 确定最终选择的推送方案
     */
    private static IniPushPlanData pickByRandomWeight(List<IniPushPlanData> list) {
        if (list == null || list.size() == 0) {
            LogUtil2.warn(logTag,"checkRandomWeight list == null || list.size() == 0  return null");
            return null;
        }

        // A single candidate is returned directly without drawing a random number.
        int i = 0;
        if (list.size() > 1) {
            int totalWeight = 0;
            for (int j = 0; j < list.size(); j++) {
                totalWeight += list.get(j).getRandomWeight();
            }
            LogUtil2.info(logTag,"checkRandomWeight totalWeight :" + totalWeight);
            int randValue = 0;
            // nextInt requires a positive bound. When the total weight is 0, randValue stays 0, no
            // cumulative weight can exceed it, and index 0 is kept.
            if (totalWeight > 0) {
                Random rand = new Random();
                randValue = rand.nextInt(totalWeight);
            }
            LogUtil2.info(logTag,"checkRandomWeight 随机 randValue " + randValue);

            int curWeight = 0;
            // Each plan is picked with probability equal to its weight divided by the total. For
            // example, weights [2,3,5] give a total of 10. With randValue 4, the running sums are
            // 2 (no), then 5 (4 < 5), so index 1 is chosen.
            for (int j = 0; j < list.size(); j++) {
                int originCurWeight = curWeight;
                curWeight += list.get(j).getRandomWeight();
                if (randValue < curWeight) {
                    LogUtil2.info(logTag,"checkRandomWeight  随机权重后 符合下标 i : " + j + "， randValue ："+randValue +" : curWeight -----------  " + originCurWeight);
                    i = j;
                    break;
                }
            }
        }

        IniPushPlanData selectedPlan = list.get(i);
        LogUtil2.info(logTag,"checkRandomWeight  随机权重后符合对象 : " + selectedPlan);
        return selectedPlan;
    }

    /**
     * 11. 优先级检查  ------  只要有一个优先级比其他的优先级高， 然后进入随机权重检查；
     */
    private static List<IniPushPlanData> filterByPriority(List<IniPushPlanData> list) {
        if (list == null || list.size() == 0) {
            LogUtil2.warn(logTag,"checkPriority 优先级 list == null || list.size() == 0 ");
            return list;
        }
        // The list is sorted by descending priority, in place.
        list.sort(new Comparator<IniPushPlanData>() {
            @Override
            public int compare(IniPushPlanData o1, IniPushPlanData o2) {
                return o2.getPriority() - o1.getPriority();
            }
        });
        LogUtil2.info(logTag,"checkPriority 优先级检查前 list.size(): " + list.size());
        // Only the leading run that shares the top priority is kept, and everything from the first
        // lower priority onward is removed. For example, priorities [3,5,1,5] sort to [5,5,3,1],
        // then indices 3 and 2 are removed, leaving [5,5]. The same list object is returned.
        int curPriority = list.get(0).getPriority();

        for (int i = 1; i < list.size(); i++) {
            if (curPriority == list.get(i).getPriority()) {
                continue;
            }
            for (int j = list.size() - 1; j >= i; j--) {
                list.remove(j);
            }
            break;
        }
        LogUtil2.info(logTag,"checkPriority 优先级检查后 list.size(): " + list.size());
        return list;
    }

    /**
     *  有效时间范围校验
     */
    private static boolean isDataValid(IniPushPlanData data, Map<String, String> map) {
        // validityType has the form "type[,params]". An empty value, an unknown type, or a failed
        // window all return false, and the caller then treats the plan as expired.
        String dataValidity = data.getValidityType();
        boolean isValidity = false;
        LogUtil2.info(logTag,"checkDataValidity dataValidity : "+dataValidity);
        if (TextUtils.isEmpty(dataValidity)) {
            return false;
        }
        String[] split = dataValidity.split(",");
        if (split == null || split.length <= 0) {
            LogUtil2.info(logTag,"checkDataValidity isValidity : "+isValidity);
            return isValidity;
        }
        switch (split[0]) {
            case "1":
                // 永远有效
                isValidity = true;
                break;
            case "2":
                // 固定时间段
                String dataStr = dataValidity.substring(dataValidity.indexOf(",") + 1);
                isValidity = DataListenerUtil.checkInTimeSection(dataStr);
                LogUtil2.info(logTag,"checkDataValidity dataStr : "+dataStr +" ,isValidity : "+isValidity);
                break;
            case "3":
                // 状态首次激活后的几秒
                isValidity = isWithinValidityAfterActivation(split[1], data.getPlanDataID(), map);
                break;
        }
        LogUtil2.info(logTag,"checkDataValidity isValidity : "+isValidity);
        return isValidity;
    }

    /**
     * 立即激活后的几秒有效检查
     */
    private static boolean isWithinValidityAfterActivation(String timeStr, int planDataID, Map<String, String> map) {
        LogUtil2.info(logTag,"checkValidityAfterMin timeStr : "+ timeStr +" ,planDataID : "+ planDataID);
        if (map == null || map.size() == 0) {
            return false;
        }
        String targetID = String.valueOf(planDataID);

        String activationTime = map.get(targetID);
        LogUtil2.info(logTag,"checkValidityAfterMin activationTime : "+activationTime);
        if (TextUtils.isEmpty(activationTime)) {
            return false;
        }
        // The state map entry is read in the same "state_timestamp" form used by isActivated. Here
        // the timestamp is also used, as milliseconds.
        String[] split01 = activationTime.split("_");
        int planState = Integer.parseInt(split01[0]);
        if (planState != 0) {
            LogUtil2.warn(logTag,"checkValidityAfterMin  return false 状态未激活 : "+split01[0]);
            return false;
        }
        long activateTime = Long.parseLong(split01[1]);
        long vallongTime = Long.parseLong(timeStr) * 1000L;
        long currentTime = System.currentTimeMillis();
        long isInValTime = currentTime - activateTime;

        // For example, with timeStr "600" and an activation 120 000 ms ago, 120000 < 600000, so
        // the plan is still valid. The boundary value itself counts as expired.
        boolean isTrue = isInValTime < vallongTime;
        LogUtil2.warn(logTag,"checkValidityAfterMin 状态激活之后的 : "+timeStr +" 秒,在有效期内? "+isTrue+" ,时间差："+isInValTime/1000L);
        return isTrue;
    }

    /**
     * 有效检查 - 过期的数据将不再显示 ： 若为立即激活之后的 则直接记录当前推送方案上传统计数据并且更新对应方案上次上传埋点日期。
     */
    private static void handleExpiredPush(IniPushPlanData bean) {
        // getPastPushId names another plan. If that plan has no recorded shows, this plan's ID is
        // passed back to activatePushId with state 0 and "4". A plan whose past ID has been shown
        // is not re-activated.
        int pastDataVersionId = bean.getPastPushId();
        int showTimes = PendantSpUtil.getShowTimesHistory(pastDataVersionId);
        LogUtil2.info(logTag,"checkPlanData 立即激活过期后对应其它方案id : "+pastDataVersionId+", 是否显示过 : "+showTimes);
        if(showTimes <= 0){
            PendantRepository.getPendantConfigInstance().getPushConfigCenter().activatePushId(bean.getPlanDataID(),0,"4");
        }
        boolean haveDataBean = pastDataVersionId > 0;
        // The expiry event is tracked only when the plan has no positive past push ID and has not
        // already been tracked today.
        if (haveDataBean || !canTrackToday(bean.getPlanDataID())) {
            return;
        }

        // The play chain map, keyed by plan ID, supplies the mapping string for the track event.
        // Without a mapping, nothing is tracked.
        Map<String, String> stringStringMap = PendantRepository.getPendantConfigInstance().getPushConfigCenter().getPlayChainMap();
        if (stringStringMap == null) {
            LogUtil2.warn(logTag,"checkPlanData map == null");
            return;
        }
        String mapping = stringStringMap.get(String.valueOf(bean.getPlanDataID()));
        if (TextUtils.isEmpty(mapping)) {
            LogUtil2.warn(logTag,"checkPlanData 链路为空退出上传埋点 getPlanDataID ： " + bean.getPlanDataID());
            return;
        }
        // The event is named "pendant_play_exceed", has action "view", and carries the plan's
        // perform IDs.
        PendantPopBean pendantPopBean = new PendantPopBean(
                UserSession.errorCode,
                "",
                null,
                "",
                String.valueOf(bean.getPerformIds()),
                mapping,
                "pendant_play_exceed",
                "view",
                "empty");
        LogUtil2.info(logTag,"checkPlanData pendantPopBean : "+pendantPopBean);
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantPopTrack(pendantPopBean));
        // Storing today's day string makes canTrackToday reject further tracking for this plan
        // until formatDay returns a different day.
        PendantSpUtil.setPastPushTrackTime(String.valueOf(bean.getPlanDataID()), DateTimeUtils.formatDay(System.currentTimeMillis()));
    }

    /**
     * The check is keyed by whatever ID is passed in; handleExpiredPush passes the plan data ID.
     * Tracking is allowed when nothing is stored or when the stored day differs from
     * DateTimeUtils.formatDay for now.
     */
    private static boolean canTrackToday(int pastDataVersionId) {
        String trackTime = PendantSpUtil.getPastPushTrackTime(String.valueOf(pastDataVersionId));
        if (TextUtils.isEmpty(trackTime)) {
            LogUtil2.info(logTag,"checkCanTrack 今天可以上传 : "+trackTime);
            return true;
        }
        String curTime = DateTimeUtils.formatDay(System.currentTimeMillis());
        boolean isTrackToday = TextUtils.equals(curTime, trackTime);
        boolean isTrue = !isTrackToday;
        LogUtil2.info(logTag,"checkCanTrack 本次是否可以上传 ？"+isTrue+" , 今天是否已上传过？ "+isTrackToday+" ,最后上传日期 ："+trackTime);
        return isTrue;
    }

    /**
     *  若符合推送条件 ： 记录当前推送方案的历史及当日显示次数。
     */
    private static void recordShowTimes(IniPushPlanData bean) {
        int id = bean.getPlanDataID();
        // The total show count grows by one on every successful show. isShowTimesWithinLimit
        // compares against this value.
        int oldDon = PendantSpUtil.getShowTimesHistory(id);
        LogUtil2.info(logTag,"setShowTimes 更新历史显示总数 "+ oldDon +" add 1 : " + (oldDon + 1));
        PendantSpUtil.setShowTimesHistory(id, oldDon + 1);
        String todayDate = DateTimeUtils.formatDate(System.currentTimeMillis());
        String dayShow = PendantSpUtil.getShowTimesOnDay(id);
        int todayShow = 0;
        // The daily count continues only when the stored date is today. Otherwise it restarts, so
        // "2_<today>" becomes "3_<today>", while a record from another day becomes "1_<today>".
        if (!TextUtils.isEmpty(dayShow) && dayShow.contains("_")) {
            String[] splits = dayShow.split("_");
            if (TextUtils.equals(todayDate, splits[1])) {
                todayShow = Integer.parseInt(splits[0]);
                LogUtil2.info(logTag,"setShowTimes 当日期相等，已显示 : "+ todayShow +" add 1 : " + (todayShow + 1));
            }
        }
        todayShow += 1;
        LogUtil2.info(logTag,"setShowTimes 更新当日显示: " + todayShow);
        PendantSpUtil.setShowTimesOnDay(id, todayShow + "_" + todayDate);
    }

    /**
     * 根据角色ID 过滤出合适的气泡数据
     */
    private static List<PendantBoxBean> buildBubbleList(int currentRoleId, IniPushPlanData bean) {
        if (bean == null) {
            LogUtil2.warn(logTag,"getPushBox planDataBean == null return null");
            return null;
        }

        PushConfigLoader pushConfigUtil = PendantRepository.getPendantConfigInstance().getPushConfigCenter().getConfigUtil();
        if (pushConfigUtil == null) {
            LogUtil2.warn(logTag,"getPushBox pushConfigUtil == null return null");
            return null;
        }
        List<IniPushBoxBean> iniPushBoxBeanList = new ArrayList<>();
        // Every IniPushBoxBean row whose showId equals the plan's performIds is collected.
        // setPlanId tags those bean objects, taken from the parser's map, with the plan ID.
        HashMap<?, IniPushBoxBean> hashMap = pushConfigUtil.getParser().getMapByClass(IniPushBoxBean.class);
        if (hashMap == null) {
            LogUtil2.warn(logTag,"getPushBox 表演id集合  hashMap== null return null");
            return null;
        }
        for (IniPushBoxBean iniPushBoxBean : hashMap.values()) {
            if (iniPushBoxBean.getShowId() == bean.getPerformIds()) {
                iniPushBoxBean.setPlanId(bean.getPlanDataID());
                iniPushBoxBeanList.add(iniPushBoxBean);
            }
        }
        LogUtil2.info(logTag,"getPushBox iniPushBoxBeanList add size : "+iniPushBoxBeanList.size());
        // The method returns null when config is missing or no rows match. Otherwise it returns
        // whatever PushBoxHelper produces after the role filter, which may be an empty list.
        if (iniPushBoxBeanList.size() == 0) {
            return null;
        }
        PushBoxHelper pushBoxHelper = new PushBoxHelper();
        // When there is no pendant, the role ID is 0, but supportsPendantState has already
        // prevented a plan from reaching this point.
        List<IniPushBoxBean> boxList = pushBoxHelper.filterByRoleId(iniPushBoxBeanList, currentRoleId);
        LogUtil2.info(logTag,"getPushBox  获取符合条件的气泡 列表  : "+boxList.size());
        return pushBoxHelper.wrapPushBoxList(boxList);
    }

    // ------------------------ 测试相关 ------------------------ //

    /**
     * 启用测试模式时 -  展示是否符合推送的数据
     */
    private static void logPushResult(IniPushPlanData selectedPlan, List<PendantBoxBean> list) {

        // The method does nothing unless test mode is enabled. In test mode it builds a text
        // summary of the chosen plan and each bubble and shows it through FloatDataManager.
        if(!TestModelUtil.isTestModelEnabled() ){
            return;
        }
        StringBuffer buffer = new StringBuffer();
        if(selectedPlan == null || list == null || list.size() == 0){
            buffer.append("无符合推送方案数据：\n");
        }else {
            buffer.append("符合推送方案数据：" + selectedPlan+"\n");
            for(int i= 0 ; i < list.size() ; i++){
                PendantBoxBean boxBean = list.get(i);
                buffer.append("符合推送方案对应用的气泡数据"+" 序号："+i+" ："+String.valueOf(boxBean)+"\n");
            }
        }

        FloatDataManager.getInstance().showPushBoxMessage(buffer.toString());

    }


}
