package com.wx.desktop.pendant.pendantmgr.statuscheck;

import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.util2.TestModelUtil;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.bean.PendantInfo;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.test.FloatDataManager;
import com.wx.desktop.pendant.test.TestStateName;

import com.common.log.api.LogUtil;

import java.util.ArrayList;

/**
 * Picks the pendant animation from the status flags in PendantStateMgr. Every flagged status
 * becomes a candidate weighted by AnimationStatusPriority.
 */
public class AnimationStatusCheck {
    static final String logTag = PendantPaths.buildTag("AnimationCheck");

    /**
     * Each code here has a case in statusForCode and a key in AnimationStatusPriority, so adding a
     * status needs all three.
     */
    static ArrayList<Integer> allStates = new ArrayList<Integer>() {{
        add(0);
        add(1);
        add(2);

        add(10);
        add(11);
        add(12);
        add(13);
        add(15);
        add(50);
    }};

    /**
     * Used whenever commonState is not -1. These are the three statuses whose animation picks a
     * side variant from commonState 31 to 34.
     */
    static ArrayList<Integer> defaultStates = new ArrayList<Integer>() {{
        add(0);
        add(1);
        add(12);
    }};

    static StatusCandidate chargeStatus() {
        if (!checkState("charge_state")) {
            return null;
        }
        return buildCandidate(2, PendantRepository.getPendantConfigInstance().getIniPendant().getSimpleCharge());
    }

    static StatusCandidate bideStatus() {
        if (!checkState("bide_state")) {
            return null;
        }
        // Any commonState outside 31 to 34 keeps PendantState.stateTag as the name.
        String animName = PendantState.stateTag;
        IniPendant iniPendant = PendantRepository.getPendantConfigInstance().getIniPendant();
        switch (PendantStateMgr.getInstance().getCommonState()) {
            case 31: {
                animName = iniPendant.getBorderLeft();
                break;
            }
            case 32: {
                animName = iniPendant.getBorderRight();
                break;
            }
            case 33: {
                animName = iniPendant.getBorderUp();
                break;
            }
            case 34: {
                animName = iniPendant.getBorderDown();
                break;
            }
        }
        return buildCandidate(0, animName);
    }

    static StatusCandidate recoverJkStatus() {
        if (!checkState("recover_jk_state")) {
            return null;
        }
        String animName;
        IniPendant iniPendant = PendantRepository.getPendantConfigInstance().getIniPendant();
        switch (PendantStateMgr.getInstance().getCommonState()) {
            case 31: {
                animName = iniPendant.getBorderJkLeft();
                break;
            }
            case 32: {
                animName = iniPendant.getBorderJkRight();
                break;
            }
            case 33: {
                animName = iniPendant.getBorderJkTop();
                break;
            }
            case 34: {
                animName = iniPendant.getBorderJkDown();
                break;
            }
            default:
                animName = iniPendant.getSickRes();
                break;
        }
        return buildCandidate(12, animName);
    }

    static StatusCandidate recoverXqStatus() {
        if (!checkState("recover_xq_state")) {
            return null;
        }
        return buildCandidate(11, PendantRepository.getPendantConfigInstance().getIniPendant().getBadMoodRes());
    }

    static StatusCandidate recoverTlStatus() {
        if (!checkState("recover_tl_state")) {
            return null;
        }
        return buildCandidate(10, PendantRepository.getPendantConfigInstance().getIniPendant().getEatFoodRes());
    }

    static StatusCandidate sleepStatus() {
        if (!checkState("sleep_state")) {
            return null;
        }
        String animName;
        IniPendant iniPendant = PendantRepository.getPendantConfigInstance().getIniPendant();
        switch (PendantStateMgr.getInstance().getCommonState()) {
            case 31: {
                animName = iniPendant.getBorderSleepLeft();
                break;
            }
            case 32: {
                animName = iniPendant.getBorderSleepRight();
                break;
            }
            case 33: {
                animName = iniPendant.getBorderSleepUp();
                break;
            }
            case 34: {
                animName = iniPendant.getBorderSleepDown();
                break;
            }
            default:
                animName = iniPendant.getSimpleSleep();
                break;
        }
        return buildCandidate(1, animName);
    }

    static StatusCandidate finishLxStatus() {
        if (!checkState("finish_lx_state")) {
            return null;
        }
        return buildCandidate(15, PendantRepository.getPendantConfigInstance().getIniPendant().getTravelFinishRes());
    }

    static StatusCandidate upgradeStatus() {
        if (!checkState("upgrade_state")) {
            return null;
        }
        return buildCandidate(50, PendantRepository.getPendantConfigInstance().getIniPendant().getUpgradeRes());
    }

    static StatusCandidate workFinishStatus() {
        if (!checkState("work_finish_state")) {
            return null;
        }
        return buildCandidate(13,
                PendantRepository.getPendantConfigInstance().getIniPendant().getWorkRewardRes());

    }


    /**
     * Unknown codes log a warning and give no candidate; 14 has no case here.
     */
    static StatusCandidate statusForCode(int statusCode) {
        switch (statusCode) {
            case 10:
                return recoverTlStatus();
            case 11:
                return recoverXqStatus();
            case 12:
                return recoverJkStatus();
            case 1:
                return sleepStatus();
            case 2:
                return chargeStatus();
            case 0:
                return bideStatus();
            case 13:
                return workFinishStatus();
            case 15:
                return finishLxStatus();
            case 50:
                return upgradeStatus();
            default:
                LogUtil.warn(logTag, "获取动画对应状态 = " + statusCode);
                return null;

        }
    }

    static boolean checkState(String stateKey) {
        // debugLog is only allocated in pickAnimation after debugEnabled is set, so outside a pick
        // this appends to the last pick's log.
        boolean state = PendantStateMgr.getInstance().getPendantState(stateKey);
        if (state && debugEnabled) {
            debugLog.append(" \n " + TestStateName.stateNamesByKey.get(stateKey) + " : " + state);
        }
        return state;
    }

    static StatusCandidate buildCandidate(int state, String animName) {
        StatusCandidate statusCandidate = new StatusCandidate();
        // The same priority goes into the PendantInfo and the candidate, and codes missing from
        // AnimationStatusPriority get 0.
        statusCandidate.item = new PendantInfo(animName, true, AnimationStatusPriority.getPriority(state));
        statusCandidate.priority = AnimationStatusPriority.getPriority(state);
        statusCandidate.statusType = state;
        return statusCandidate;
    }

    public static PendantInfo getAnimation() {
        int commonState = PendantStateMgr.getInstance().getCommonState();
        LogUtil.debug(logTag, "getAnimation:" + commonState);
        // -1 checks every status. Any other value checks only bideStatus, sleepStatus and
        // recoverJkStatus (codes 0, 1, 12).
        if (commonState == -1) {
            return pickAnimation(allStates);
        } else {
            return pickAnimation(defaultStates);
        }
    }

    static boolean debugEnabled = false;
    static StringBuilder debugLog;

    static PendantInfo pickAnimation(ArrayList<Integer> checkList) {
        LogUtil.debug(logTag, "getAnimation start");
        // Read on every pick, so toggling test mode takes effect on the next call.
        debugEnabled = TestModelUtil.isTestModelEnabled();
        if (debugEnabled) {
            debugLog = new StringBuilder("动画数据 \n 状态true集合: ");
        }
        ArrayList<StatusCandidate> candidates = new ArrayList<>();
        // Only statuses whose flag is true yield a candidate. For example, with sleep_state and
        // recover_jk_state set under commonState -1, the candidates carry priorities 2 and 5.
        for (int i = 0; i < checkList.size(); i++) {
            StatusCandidate animInfo = statusForCode(checkList.get(i));
            if (animInfo != null) {
                candidates.add(animInfo);
            }
        }
        // With no candidates this is null and the method returns null, so callers must handle
        // having no animation.
        StatusCandidate selected = (StatusCandidate) PriorityCandidate.selectHighestPriority(candidates);
        if (selected != null) {
            String logStr = " \n, 晒选出符合状态 ：" + TestStateName.stateNamesByCode.get(selected.statusType) + " , 动画名称 : " + selected.item.getTitle() + " , 优先级 : " + selected.priority;
            LogUtil.info(logTag, logStr);
            if (debugEnabled) {
                debugLog.append(" , " + logStr);
                FloatDataManager.getInstance().showAnimMessage(debugLog.toString());
            }
            return selected.item;
        } else {
            LogUtil.info(logTag, "getAnimation 无状态对应动画");
            if (debugEnabled) {
                debugLog.append(" \n 当前状态无对应动画 ");
                FloatDataManager.getInstance().showAnimMessage(debugLog.toString());
            }
            return null;
        }
    }

    static class StatusCandidate extends PriorityCandidate<PendantInfo> {
    }
}
