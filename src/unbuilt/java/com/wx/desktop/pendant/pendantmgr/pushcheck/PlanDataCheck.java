/*
 * Chooses which push bubbles the pendant shows for a trigger event by filtering configured push
 * plans and turning the chosen plan into box data. Plans are sorted by id, then each passes a
 * chain of checks: phone model, validity period, activation state from the plan state map, trigger
 * event, pendant hide state, lifetime and daily show limits, cooldown and a data-listener
 * condition. Lapsed plans are never candidates but may activate a linked plan and report an expiry
 * once per day. Survivors are cut to the top priority and one is drawn by weight. Show counters,
 * cooldown stamps and track dates persist in PendantSpUtil, keyed by plan id.
 */
package com.wx.desktop.pendant.pendantmgr.pushcheck;

import android.os.Build;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.StringUtils;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.ini.DataListenerUtil;
import com.wx.desktop.common.ini.PushConfigUtil;
import com.wx.desktop.common.ini.bean.IniDataListen;
import com.wx.desktop.common.ini.bean.IniPhoneModel;
import com.wx.desktop.common.ini.bean.IniPushBoxBean;
import com.wx.desktop.common.ini.bean.IniPushPlanData;
import com.wx.desktop.common.ini.constant.DataType;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.track.bean.PendantPopBean;
import com.wx.desktop.common.util.TestModelUtil;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.test.FloatDataUtil;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.widget.PendantView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every method is static and keeps no fields of its own, so calls share state only through the
 * repository's push config and PendantSpUtil.
 */
public class PlanDataCheck {
    private static final String TAG = CommonConstant.TAG_PENDANT("PlanDataCheck");

    /**
     * Returns null when there are no plans, when pendantView is null, or when no boxes match the
     * chosen plan; otherwise it returns the boxes of at most one plan.
     */
    public static List<BoxBean> getPushBox(String eventId, PendantView pendantView) {
        Alog.i(TAG, "checkPlanData start eventId : " + eventId + " , pendantView : " + pendantView);
        List<IniPushPlanData> pushDataList = PendantRepository.getPendantConfig().getPushConfigCenter().getPushDataList();
        // With no plans, nothing is activated, tracked, cooled down or shown on the test page.
        if (pushDataList == null || pushDataList.size() == 0) {
            Alog.w(TAG, "checkPlanData 没有推送的数据 cancel");
            return null;
        }
        // Sorts the repository's list in place by ascending plan id, which fixes the order of
        // activateAndTrack calls. List.sort is stable, so among plans of equal priority
        // checkPriority keeps this id order, and that order sets the cumulative weight ranges in
        // checkRandomWeight.
        pushDataList.sort(new Comparator<IniPushPlanData>() {
            public int compare(IniPushPlanData o1, IniPushPlanData o2) {
                return o1.getPlanDataID() - o2.getPlanDataID();
            }
        });
        Map<String, String> planDataStateMap = PendantRepository.getPendantConfig().getPushConfigCenter().getPlanDataStateMap();
        ArrayList filteredPlans = new ArrayList();
        int boxCount = 0;
        for (int i = 0; i < pushDataList.size(); i++) {
            IniPushPlanData iniPushPlanData = pushDataList.get(i);
            Alog.i(TAG, "checkPlanData 推送的数据ID " + iniPushPlanData.getPlanDataID());
            // A plan that fails the model check is skipped entirely: it is neither a candidate nor
            // passed to activateAndTrack.
            if (checkPhoneModel(iniPushPlanData)) {
                // A plan outside its validity period is never a candidate in this call; it only
                // goes through activateAndTrack.
                if (!checkDataValidity(iniPushPlanData, planDataStateMap)) {
                    activateAndTrack(iniPushPlanData);
                } else if (checkPlayActivate(iniPushPlanData, planDataStateMap) && checkTriggerEvent(iniPushPlanData, eventId) && checkSupPendantState(iniPushPlanData, pendantView) && checkShowTimeHistory(iniPushPlanData) && checkShowTimeOnDay(iniPushPlanData) && checkTriggerCt(iniPushPlanData) && checkTriggerDataType(iniPushPlanData)) {
                    filteredPlans.add(iniPushPlanData);
                }
            }
        }
        // checkPriority trims filteredPlans in place to the top priority, then checkRandomWeight
        // draws one plan, or null when none passed.
        IniPushPlanData selectedPlan = checkRandomWeight(checkPriority(filteredPlans));
        if (selectedPlan != null) {
            // The key planIdCt_<id> is the one checkTriggerCt reads, so the chosen plan enters
            // cooldown here, before its boxes are looked up. A plan whose boxes then turn out
            // empty is still cooled down.
            String triggerPlanID = "planIdCt_" + selectedPlan.getPlanDataID();
            String triggerCooldownTime = String.valueOf(System.currentTimeMillis());
            PendantSpUtil.setStringObject(triggerPlanID, triggerCooldownTime);
            Alog.i(TAG, "checkPlanData 设置开始冷却时间 " + triggerPlanID + " ,value : " + triggerCooldownTime);
        }
        // With a null pendantView no plan can pass checkSupPendantState, so selectedPlan is
        // already null here as well.
        List<BoxBean> pushBox = pendantView == null ? null : getPushBox(pendantView.getRoleId(), selectedPlan);
        // Counters move only when boxes come back, so the lifetime and daily limits count real
        // shows, not selections.
        if (pushBox != null && pushBox.size() > 0) {
            setShowTimes(selectedPlan);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("checkPlanData end boxBeanList size : ");
        if (pushBox != null) {
            boxCount = pushBox.size();
        }
        sb.append(boxCount);
        Alog.i(TAG, sb.toString());
        // Runs on every call that gets past the empty-list check, including calls with no selected
        // plan or a null box list.
        setTestPageShow(selectedPlan, pushBox);
        return pushBox;
    }

    /**
     * validityType looks like "type[,arg]". Type "1" is always valid. Type "2" checks the text
     * after the first comma as a time section. Type "3" is valid for arg seconds after activation.
     * An empty string or any other type gives false, which sends the plan to activateAndTrack.
     */
    private static boolean checkDataValidity(IniPushPlanData iniPushPlanData, Map<String, String> map) {
        String validityType = iniPushPlanData.getValidityType();
        Alog.i(TAG, "checkDataValidity dataValidity : " + validityType);
        boolean isValid = false;
        if (TextUtils.isEmpty(validityType)) {
            return false;
        }
        String[] split = validityType.split(",");
        if (split != null && split.length > 0) {
            boolean validForLog = true;
            String type = split[0];
            // c stays at 65535 unless type is exactly "1", "2" or "3"; each hash test is confirmed
            // by equals, so only those three strings select a branch.
            char c = 65535;
            int hashCode = type.hashCode();
            if (hashCode != 49) {
                if (hashCode != 50) {
                    if (hashCode == 51 && type.equals("3")) {
                        c = 2;
                    }
                } else if (type.equals("2")) {
                    c = 1;
                }
            } else if (type.equals("1")) {
                c = 0;
            }
            if (c == 0) {
                isValid = true;
            } else if (c == 1) {
                // Takes everything after the first comma, so for "2,a,b" the section passed on is
                // "a,b" and may itself contain commas.
                String substring = validityType.substring(validityType.indexOf(",") + 1);
                if (DataListenerUtil.checkInTimeSection(substring)) {
                    isValid = true;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("checkDataValidity dataStr : ");
                sb.append(substring);
                sb.append(" ,isValidity : ");
                // validForLog only mirrors isValid for the log line; the return value comes from
                // isValid.
                if (!isValid) {
                    validForLog = false;
                }
                sb.append(validForLog);
                Alog.i(TAG, sb.toString());
            } else if (c == 2) {
                // For "3,600" the plan stays valid for 600 seconds after the activation time
                // stored in the state map.
                if (checkValidityAfterMin(split[1], iniPushPlanData.getPlanDataID(), map)) {
                    isValid = true;
                }
            }
        }
        Alog.i(TAG, "checkDataValidity isValidity : " + isValid);
        return isValid;
    }

    /**
     * Map values have the form "<state>_<activationMillis>", and only state 0 counts as activated.
     * timeStr is in seconds. Example: timeStr "600", activated at T: at T+300000 ms the gap 300000
     * is below 600000, so the plan is valid; from T+600000 on it is not.
     */
    private static boolean checkValidityAfterMin(String timeStr, int planDataID, Map<String, String> map) {
        boolean validForLog;
        Alog.i(TAG, "checkValidityAfterMin timeStr : " + timeStr + " ,planDataID : " + planDataID);
        boolean isValid = false;
        if (map == null || map.size() == 0) {
            return false;
        }
        String activationTime = map.get(String.valueOf(planDataID));
        Alog.i(TAG, "checkValidityAfterMin activationTime : " + activationTime);
        if (TextUtils.isEmpty(activationTime)) {
            return false;
        }
        String[] split = activationTime.split("_");
        // A non-numeric state or time throws NumberFormatException; nothing in this class catches
        // it.
        if (Integer.parseInt(split[0]) != 0) {
            Alog.w(TAG, "checkValidityAfterMin  return false 状态未激活 : " + split[0]);
            return false;
        }
        long activateTime = Long.parseLong(split[1]);
        // Converts seconds to milliseconds as a long, matching System.currentTimeMillis.
        long validMillis = Long.parseLong(timeStr) * 1000;
        if (System.currentTimeMillis() - activateTime < validMillis) {
            isValid = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("checkValidityAfterMin 状态激活之后的 : ");
        sb.append(timeStr);
        sb.append(" 秒,");
        if (isValid) {
            validForLog = true;
        } else {
            validForLog = false;
        }
        sb.append("在有效期内? ");
        sb.append(validForLog);
        sb.append(" ,时间差：");
        sb.append((System.currentTimeMillis() - activateTime) / 1000);
        Alog.w(TAG, sb.toString());
        return isValid;
    }

    /**
     * True only when the plan has a state entry that contains "_" and whose part before it is 0.
     * The activation timestamp is not looked at here; checkValidityAfterMin handles time.
     */
    private static boolean checkPlayActivate(IniPushPlanData iniPushPlanData, Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return false;
        }
        String activationTime = map.get(String.valueOf(iniPushPlanData.getPlanDataID()));
        Alog.i(TAG, "checkPlayActivate activationTime : " + activationTime);
        // Requiring "_" here means split[0] below always exists.
        if (TextUtils.isEmpty(activationTime) || TextUtils.indexOf(activationTime, "_") == -1) {
            Alog.w(TAG, "checkPlayActivate  return false 状态未激活 无匹配数据 : ");
            return false;
        }
        String[] split = activationTime.split("_");
        if (Integer.parseInt(split[0]) != 0) {
            Alog.w(TAG, "checkPlayActivate  return false 状态未激活 : " + split[0]);
            return false;
        }
        Alog.i(TAG, "checkPlayActivate planState 是激活状态 ：" + activationTime);
        return true;
    }

    /**
     * The stored record has the form "<count>_<date>", with the date written by getFormatDateYMD.
     * A missing record, a record without "_" or one from another day allows the show, so the daily
     * count starts again each day. Example: a limit of 3 with "2_<today>" is allowed; "3_<today>"
     * is not.
     */
    private static boolean checkShowTimeOnDay(IniPushPlanData iniPushPlanData) {
        boolean allowedForLog = false;
        boolean allowed = false;
        int planDataID = iniPushPlanData.getPlanDataID();
        int showTimesOnDay = iniPushPlanData.getShowTimesOnDay();
        String shownTodayRecord = PendantSpUtil.getShowTimesOnDay(planDataID);
        Alog.i(TAG, "checkShowTimeOnDay 每日可以弹出次数 ：" + showTimesOnDay + " , 当日已显示次数： " + shownTodayRecord);
        if (TextUtils.isEmpty(shownTodayRecord)) {
            Alog.i(TAG, "checkShowTimeOnDay 每日弹出次数 0 符合");
            return true;
        }
        String formatDateYMD = StringUtils.getFormatDateYMD(System.currentTimeMillis());
        String[] split = shownTodayRecord.split("_");
        // split.length == 1 means the record has no "_" and so no date; it is treated like a new
        // day.
        if (split.length != 1 && TextUtils.equals(formatDateYMD, split[1])) {
            int shownToday = Integer.parseInt(split[0]);
            StringBuilder sb = new StringBuilder();
            sb.append("checkPlayActivate 每日可以弹出次数 ：");
            sb.append(showTimesOnDay);
            sb.append(" ,当日已显示次数：");
            sb.append(shownToday);
            sb.append(" ,是否符合 ？ ");
            if (showTimesOnDay > shownToday) {
                allowedForLog = true;
            }
            sb.append(allowedForLog);
            Alog.i(TAG, sb.toString());
            if (showTimesOnDay > shownToday) {
                allowed = true;
            }
            return allowed;
        }
        Alog.w(TAG, "checkPlayActivate 日期不相等 符合条件 : " + shownTodayRecord);
        return true;
    }

    /**
     * Compares the configured lifetime limit with the stored show count. Example: a limit of 5
     * with 5 shows gives false. A limit of 0 or less never allows a show unless the stored count
     * is negative.
     */
    private static boolean checkShowTimeHistory(IniPushPlanData iniPushPlanData) {
        boolean allowedForLog;
        int showTimesHistory = iniPushPlanData.getShowTimesHistory();
        int showHistoryTimes = PendantSpUtil.getShowHistoryTimes(iniPushPlanData.getPlanDataID());
        StringBuilder sb = new StringBuilder();
        sb.append("checkShowTimeHistory 可以显示总次数 ：");
        sb.append(showTimesHistory);
        sb.append(" ,历史已显示次数：");
        sb.append(showHistoryTimes);
        sb.append(" ,是否符合 ？ ");
        if (showTimesHistory > showHistoryTimes) {
            allowedForLog = true;
        } else {
            allowedForLog = false;
        }
        sb.append(allowedForLog);
        Alog.i(TAG, sb.toString());
        return showTimesHistory > showHistoryTimes;
    }

    /**
     * Adds one to the lifetime count and rewrites the daily record as "<n+1>_<today>". Example:
     * "2_<yesterday>" becomes "1_<today>", while "2_<today>" becomes "3_<today>". It reads and
     * writes without any locking.
     */
    private static void setShowTimes(IniPushPlanData iniPushPlanData) {
        int planDataID = iniPushPlanData.getPlanDataID();
        int showHistoryTimes = PendantSpUtil.getShowHistoryTimes(planDataID);
        Alog.i(TAG, "setShowTimes 更新历史显示总数 " + showHistoryTimes + " add 1 : " + (showHistoryTimes + 1));
        PendantSpUtil.setShowHistoryTimes(planDataID, showHistoryTimes + 1);
        String formatDateYMD = StringUtils.getFormatDateYMD(System.currentTimeMillis());
        String showTimesOnDay = PendantSpUtil.getShowTimesOnDay(planDataID);
        int shownToday = 0;
        // The contains("_") guard makes split[1] safe; a malformed record restarts the daily count
        // at 1.
        if (!TextUtils.isEmpty(showTimesOnDay) && showTimesOnDay.contains("_")) {
            String[] split = showTimesOnDay.split("_");
            if (TextUtils.equals(formatDateYMD, split[1])) {
                shownToday = Integer.parseInt(split[0]);
                Alog.i(TAG, "setShowTimes 当日期相等，已显示 : " + shownToday + " add 1 : " + (shownToday + 1));
            }
        }
        Alog.i(TAG, "setShowTimes 更新当日显示: " + (shownToday + 1));
        PendantSpUtil.setShowTimesOnDay(planDataID, (shownToday + 1) + "_" + formatDateYMD);
    }

    /**
     * Looks up the data-listener scheme whose id is the plan's triggerType. If dataType1 lies
     * inside the DataType range NOT_DAILY_TASK_TASK_REWARD..CUSTOM_TYPE,
     * PushDataListenerUtil.checkByPush decides; otherwise DataListenerUtil.check decides. A
     * missing scheme gives false.
     */
    private static boolean checkTriggerDataType(IniPushPlanData iniPushPlanData) {
        boolean isMatch;
        int triggerType = iniPushPlanData.getTriggerType();
        IniDataListen iniDataListen = PushDataListenerUtil.getData(triggerType, IniDataListen.class);
        if (iniDataListen == null) {
            Alog.i(TAG, "checkStatus 数据抓取方案对象不存在 ：" + triggerType);
            return false;
        }
        int dataType1 = iniDataListen.getDataType1();
        Alog.i(TAG, "checkStatus 抓取监听方案id : " + iniPushPlanData.getTriggerType() + " 数据类型 dataType1 ：" + dataType1);
        if (dataType1 < DataType.NOT_DAILY_TASK_TASK_REWARD.getValue() || dataType1 > DataType.CUSTOM_TYPE.getValue()) {
            isMatch = DataListenerUtil.check(iniDataListen);
            Alog.i(TAG, "checkStatus 处理 条件数据类型 是否有符合条件 ：" + isMatch);
        } else {
            isMatch = PushDataListenerUtil.checkByPush(iniDataListen);
            Alog.i(TAG, "checkStatus 处理 状态数据类型 是否有符合条件 ：" + isMatch);
        }
        return isMatch;
    }

    // Keeps only the entries that share the highest priority.
    private static List<IniPushPlanData> checkPriority(List<IniPushPlanData> list) {
        // A null or empty list is returned unchanged, and checkRandomWeight then returns null.
        if (list == null || list.size() == 0) {
            Alog.w(TAG, "checkPriority 优先级 list == null || list.size() == 0 ");
            return list;
        }
        // Sorts by descending priority in place. Because the sort is stable, plans of equal
        // priority keep the ascending-id order they had.
        list.sort(new Comparator<IniPushPlanData>() {
            public int compare(IniPushPlanData o1, IniPushPlanData o2) {
                return o2.getPriority() - o1.getPriority();
            }
        });
        Alog.i(TAG, "checkPriority 优先级检查前 list.size(): " + list.size());
        // Example: priorities [5,5,3,2]. The first mismatch is at i=2, so indices 3 and 2 are
        // removed, leaving [5,5]. Removing from the tail avoids shifting elements, and the
        // caller's list is mutated and returned.
        int priority = list.get(0).getPriority();
        for (int i = 1; i < list.size(); i++) {
            if (priority != list.get(i).getPriority()) {
                for (int size = list.size() - 1; size >= i; size--) {
                    list.remove(size);
                }
                Alog.i(TAG, "checkPriority 优先级检查后 list.size(): " + list.size());
                return list;
            }
        }
        Alog.i(TAG, "checkPriority 优先级检查后 list.size(): " + list.size());
        return list;
    }

    // Picks one entry at random, weighted by its random weight.
    private static IniPushPlanData checkRandomWeight(List<IniPushPlanData> list) {
        // An empty candidate list yields null, so no cooldown or counters are touched.
        if (list == null || list.size() == 0) {
            Alog.w(TAG, "checkRandomWeight list == null || list.size() == 0  return null");
            return null;
        }
        int selectedIndex = 0;
        // A single candidate is returned without drawing a random number.
        if (list.size() > 1) {
            int totalWeight = 0;
            for (int j = 0; j < list.size(); j++) {
                totalWeight += list.get(j).getRandomWeight();
            }
            Alog.i(TAG, "checkRandomWeight totalWeight :" + totalWeight);
            // If the weights add up to 0 or less, randValue is 0. With all weights 0, no entry
            // satisfies 0 < 0, so the loop never breaks and index 0 is chosen.
            int randValue = totalWeight > 0 ? new Random().nextInt(totalWeight) : 0;
            Alog.i(TAG, "checkRandomWeight 随机 randValue " + randValue);
            int curWeight = 0;
            // Each entry owns the half-open range [curWeight, curWeight+weight). Example: weights
            // [2,3,5] give a total of 10; randValue 4 misses the first range (4 < 2 is false),
            // then falls inside the second (4 < 5), so index 1 is chosen, each entry with chance
            // weight/10.
            for (int i = 0; i < list.size(); i++) {
                int randomWeight = list.get(i).getRandomWeight() + curWeight;
                if (randValue < randomWeight) {
                    Alog.i(TAG, "checkRandomWeight  随机权重后 符合下标 i : " + i + "， randValue ：" + randValue + " : curWeight -----------  " + curWeight);
                    selectedIndex = i;
                    break;
                } else {
                    curWeight = randomWeight;
                }
            }
        }
        IniPushPlanData iniPushPlanData = list.get(selectedIndex);
        Alog.i(TAG, "checkRandomWeight  随机权重后符合对象 : " + iniPushPlanData);
        return iniPushPlanData;
    }

    /**
     * triggerEvent is a comma list. Token "1" matches an eventId that contains "USER_PRESENT", and
     * token "2" matches one that contains "exit_app". Any single matching token is enough; other
     * tokens are ignored. The match is by substring, not equality.
     */
    private static boolean checkTriggerEvent(IniPushPlanData iniPushPlanData, String eventId) {
        Alog.i(TAG, "checkTriggerEvent eventId: " + eventId + " ,getTriggerEvent : " + iniPushPlanData.getTriggerEvent());
        if (iniPushPlanData == null || TextUtils.isEmpty(iniPushPlanData.getTriggerEvent())) {
            Alog.i(TAG, "checkTriggerEvent 触发事件检查不符合 planDataBean || getTriggerEvent is null ");
            return false;
        }
        boolean isTrue = false;
        for (String token : iniPushPlanData.getTriggerEvent().split(",")) {
            char c = 65535;
            int hashCode = token.hashCode();
            if (hashCode != 49) {
                if (hashCode == 50 && token.equals("2")) {
                    c = 1;
                }
            } else if (token.equals("1")) {
                c = 0;
            }
            if (c != 0) {
                if (c == 1 && eventId.contains("exit_app")) {
                    isTrue = true;
                }
            } else if (eventId.contains("USER_PRESENT")) {
                isTrue = true;
            }
        }
        Alog.i(TAG, "checkTriggerEvent 触发事件 isTrue: " + isTrue + " , eventId: " + eventId + " ,getTriggerEvent : " + iniPushPlanData.getTriggerEvent());
        return isTrue;
    }

    /**
     * supportState is a comma list of integers, and the loop stops at the first match. A value
     * other than 1 or 2 never matches, and a non-numeric one throws NumberFormatException.
     */
    private static boolean checkSupPendantState(IniPushPlanData iniPushPlanData, PendantView pendantView) {
        if (pendantView == null) {
            Alog.w(TAG, "checkSupPendantState pendantView == null return false ");
            return false;
        }
        String[] split = iniPushPlanData.getSupportState().split(",");
        // hideDirection -1 is the only value that state 1 accepts; state 2 accepts every other
        // value.
        int hideDirection = pendantView.getHideDirection();
        Alog.i(TAG, "checkSupPendantState 挂件状态 direction: " + hideDirection + " ,supportState: " + iniPushPlanData.getSupportState());
        int length = split.length;
        boolean isTrue = false;
        for (int i = 0; i < length; i++) {
            // State 1 matches hideDirection == -1, state 2 matches any other direction.
            int state = Integer.parseInt(split[i]);
            if (state != 1) {
                if (state == 2 && hideDirection != -1) {
                    isTrue = true;
                }
            } else if (hideDirection == -1) {
                isTrue = true;
            }
            if (isTrue) {
                break;
            }
        }
        Alog.i(TAG, "checkSupPendantState 支持挂件状态 isTrue: " + isTrue);
        return isTrue;
    }

    /**
     * Returns false when the push config is not loaded. It returns true when the plan names no
     * models or the named model rows give no names. Otherwise it returns true only when
     * Build.MODEL exactly equals one of the listed names.
     */
    private static boolean checkPhoneModel(IniPushPlanData iniPushPlanData) {
        PushConfigUtil pushConfigUtil = PendantRepository.getPendantConfig().getPushConfigCenter().getPushConfigUtil();
        if (pushConfigUtil == null) {
            Alog.w(TAG, "checkPhoneModel  配置表未加载 false");
            return false;
        }
        String supportModel = iniPushPlanData.getSupportModel();
        if (TextUtils.isEmpty(supportModel)) {
            Alog.i(TAG, "checkPhoneModel  未配置机型数据方案 true");
            return true;
        }
        // supportModel holds phone-model row ids, and each row's modelNames is itself a comma
        // list. Example: ids "3,7" with names "A,B" and "" build "A,B,". String.split drops the
        // trailing empty string, so the candidates are "A" and "B".
        String[] split = supportModel.split(",");
        StringBuffer stringBuffer = new StringBuffer();
        for (String modelId : split) {
            String modelNames = pushConfigUtil.getGetDataUtil().getData(Integer.parseInt(modelId), IniPhoneModel.class).getModelNames();
            if (!TextUtils.isEmpty(modelNames)) {
                stringBuffer = stringBuffer.append(modelNames).append(",");
            }
        }
        String allModelNames = stringBuffer.toString();
        if (TextUtils.isEmpty(allModelNames)) {
            Alog.i(TAG, "checkPhoneModel  未配置具体机型数据 true");
            return true;
        }
        for (String model : allModelNames.split(",")) {
            if (TextUtils.equals(model, Build.MODEL)) {
                Alog.i(TAG, "checkPhoneModel 型号匹配  model : " + model + " return true");
                return true;
            }
        }
        Alog.i(TAG, "checkPhoneModel  配置机型与手机型号不匹配 false");
        return false;
    }

    /**
     * If the plan named by pastPushId has never been shown, this plan is activated through
     * activatePushId with state 0, which checkPlayActivate treats as active. Tracking happens only
     * when pastPushId is 0 or less and no report was sent for this plan today.
     */
    private static void activateAndTrack(IniPushPlanData iniPushPlanData) {
        int pastPushId = iniPushPlanData.getPastPushId();
        int showHistoryTimes = PendantSpUtil.getShowHistoryTimes(pastPushId);
        Alog.i(TAG, "checkPlanData 立即激活过期后对应其它方案id : " + pastPushId + ", 是否显示过 : " + showHistoryTimes);
        if (showHistoryTimes <= 0) {
            PendantRepository.getPendantConfig().getPushConfigCenter().activatePushId(iniPushPlanData.getPlanDataID(), 0, "4");
        }
        if (pastPushId > 0 || !checkCanTrack(iniPushPlanData.getPlanDataID())) {
            return;
        }
        // A null play-chain map or a missing chain skips the report and leaves the track date
        // unchanged, so it can be tried again on a later call.
        Map<String, String> playChainMap = PendantRepository.getPendantConfig().getPushConfigCenter().getPlayChainMap();
        if (playChainMap == null) {
            Alog.w(TAG, "checkPlanData map == null");
            return;
        }
        String playChain = playChainMap.get(String.valueOf(iniPushPlanData.getPlanDataID()));
        if (TextUtils.isEmpty(playChain)) {
            Alog.w(TAG, "checkPlanData 链路为空退出上传埋点 getPlanDataID ： " + iniPushPlanData.getPlanDataID());
            return;
        }
        PendantPopBean pendantPopBean = new PendantPopBean(Constant.roleID, "", null, "", String.valueOf(iniPushPlanData.getPerformIds()), playChain, "pendant_play_exceed", "view", "empty");
        Alog.i(TAG, "checkPlanData pendantPopBean : " + pendantPopBean);
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantPopTrack(pendantPopBean));
        // Stores today's date from getFormateDate; checkCanTrack compares it with the current
        // date, allowing at most one report per plan per date string.
        PendantSpUtil.setPastPushTrackTime(String.valueOf(iniPushPlanData.getPlanDataID()), StringUtils.getFormateDate(System.currentTimeMillis()));
    }

    /**
     * Returns true when nothing is stored or when the stored date differs from today's
     * getFormateDate string, and false when they are equal.
     */
    private static boolean checkCanTrack(int planDataID) {
        boolean canTrack;
        String pastPushTrackTime = PendantSpUtil.getPastPushTrackTime(String.valueOf(planDataID));
        if (TextUtils.isEmpty(pastPushTrackTime)) {
            Alog.i(TAG, "checkCanTrack 今天可以上传 : " + pastPushTrackTime);
            return true;
        }
        String formateDate = StringUtils.getFormateDate(System.currentTimeMillis());
        if (TextUtils.equals(formateDate, pastPushTrackTime)) {
            canTrack = false;
        } else {
            canTrack = true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("checkCanTrack 本次是否可以上传 ？");
        sb.append(canTrack);
        sb.append(" , 今天是否已上传过？ ");
        sb.append(!canTrack);
        sb.append(" ,最后上传日期 ：");
        sb.append(pastPushTrackTime);
        Alog.i(TAG, sb.toString());
        return canTrack;
    }

    /**
     * triggerCt is a cooldown in seconds measured from the timestamp that getPushBox stores for
     * the selected plan. No stored stamp, or a triggerCt of 0 or less, means no cooldown.
     */
    private static boolean checkTriggerCt(IniPushPlanData iniPushPlanData) {
        String stringObject = PendantSpUtil.getStringObject("planIdCt_" + iniPushPlanData.getPlanDataID());
        Alog.i(TAG, "checkTriggerCt 触发冷却时间 : " + iniPushPlanData.getTriggerCt() + ", 保存对应ID的冷却时间戳：" + stringObject);
        if (TextUtils.isEmpty(stringObject) || iniPushPlanData.getTriggerCt() <= 0) {
            Alog.i(TAG, "checkTriggerCt 未存在触发冷却时间 return true");
            return true;
        }
        long cooldownStart = Long.parseLong(stringObject);
        long currentTimeMillis = System.currentTimeMillis();
        Alog.i(TAG, "checkTriggerCt 触发冷却时间 getPlanDataID: " + iniPushPlanData.getPlanDataID() + ", 冷却中？" + (Math.abs(currentTimeMillis - cooldownStart) <= ((long) iniPushPlanData.getTriggerCt()) * 1000));
        // Example: triggerCt 60 with a stamp at T. At T+30000 ms, 30000 > 60000 is false, so the
        // plan is still cooling down; at T+61000 it passes. The cast to long keeps the
        // multiplication by 1000 from overflowing int, and Math.abs also treats a stamp later than
        // now as elapsed distance.
        return Math.abs(currentTimeMillis - cooldownStart) > ((long) iniPushPlanData.getTriggerCt()) * 1000;
    }

    /**
     * Collects every push box whose showId equals the plan's performIds and tags each one with the
     * plan id. It then keeps only the boxes PerformDataCheck accepts for role roleId. When no box
     * matches, it returns null instead of an empty list.
     */
    private static List<BoxBean> getPushBox(int roleId, IniPushPlanData iniPushPlanData) {
        if (iniPushPlanData == null) {
            Alog.w(TAG, "getPushBox planDataBean == null return null");
            return null;
        }
        PushConfigUtil pushConfigUtil = PendantRepository.getPendantConfig().getPushConfigCenter().getPushConfigUtil();
        if (pushConfigUtil == null) {
            Alog.w(TAG, "getPushBox pushConfigUtil == null return null");
            return null;
        }
        ArrayList pushBoxList = new ArrayList();
        // The raw HashMap holds every push-box row; its values are cast to IniPushBoxBean below.
        HashMap dataMap = pushConfigUtil.getGetDataUtil().getDataMap(IniPushBoxBean.class);
        if (dataMap == null) {
            Alog.w(TAG, "getPushBox 表演id集合  hashMap== null return null");
            return null;
        }
        // HashMap iteration order is unspecified, so the boxes reach PerformDataCheck in no set
        // order.
        for (IniPushBoxBean iniPushBoxBean : (Collection<IniPushBoxBean>) dataMap.values()) {
            if (iniPushBoxBean.getShowId() == iniPushPlanData.getPerformIds()) {
                // setPlanId changes the bean held in the config map itself, so the plan id stays
                // on that shared object after this call.
                iniPushBoxBean.setPlanId(iniPushPlanData.getPlanDataID());
                pushBoxList.add(iniPushBoxBean);
            }
        }
        Alog.i(TAG, "getPushBox iniPushBoxBeanList add size : " + pushBoxList.size());
        if (pushBoxList.size() == 0) {
            return null;
        }
        PerformDataCheck performDataCheck = new PerformDataCheck();
        // checkPushBoxList filters the candidates for the role, and getPushBoxList turns the
        // result into the BoxBean list that is returned.
        List checkPushBoxList = performDataCheck.checkPushBoxList(pushBoxList, roleId);
        Alog.i(TAG, "getPushBox  获取符合条件的气泡 列表  : " + checkPushBoxList.size());
        return performDataCheck.getPushBoxList(checkPushBoxList);
    }

    /**
     * Does nothing unless the test switch is on. It then hands FloatDataUtil a text showing either
     * that no plan matched or the chosen plan followed by each box with its index.
     */
    private static void setTestPageShow(IniPushPlanData iniPushPlanData, List<BoxBean> list) {
        if (!TestModelUtil.testSwitch()) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (iniPushPlanData == null || list == null || list.size() == 0) {
            stringBuffer.append("无符合推送方案数据：\n");
        } else {
            stringBuffer.append("符合推送方案数据：" + iniPushPlanData + "\n");
            for (int i = 0; i < list.size(); i++) {
                stringBuffer.append("符合推送方案对应用的气泡数据 序号：" + i + " ：" + list.get(i) + "\n");
            }
        }
        FloatDataUtil.getInstance().setPushBoxMsg(stringBuffer.toString());
    }
}
