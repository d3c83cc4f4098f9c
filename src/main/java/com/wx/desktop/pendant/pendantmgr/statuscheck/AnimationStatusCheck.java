/*
 * Chooses the pendant's animation from state flags. getAnimation reads the common state from
 * PendantStateMgr: a value of -1 checks all nine status types, and any other value checks only
 * idle, sleep and recover-health. For each code, statusForCode calls a builder that returns null
 * unless its flag is true. Otherwise the builder pairs an animation name from the role's
 * IniPendant with a priority from AnimationStatusPriority. PriorityCandidate.selectHighestPriority
 * then picks one candidate, and its PendantInfo is returned. In test mode, the static debugEnabled
 * and debugLog collect the true flags and the choice for FloatDataManager.
 */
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

public class AnimationStatusCheck {
    static final String logTag = PendantPaths.buildTag("AnimationCheck");

    /**
     * Candidates are gathered in this list's order; the choice among them is left to
     * selectHighestPriority with the attached priorities.
     */
    static ArrayList<Integer> allStates = new ArrayList<Integer>() {{
        add(StatusType.IDLE);
        add(StatusType.SLEEP);
        add(StatusType.CHARGE);

        add(StatusType.RECOVER_PHYSCAL);
        add(StatusType.RECOVER_MOOD);
        add(StatusType.RECOVER_HEALTH);
        add(StatusType.WORK_FINISH);
        add(StatusType.TRAVEL_FINISH);
        add(StatusType.VERSION_NEW);
    }};

    /**
     * Used whenever the common state is not -1; these are the three builders that vary their
     * animation by the codes 31 to 34.
     */
    static ArrayList<Integer> defaultStates = new ArrayList<Integer>() {{
        add(StatusType.IDLE);
        add(StatusType.SLEEP);
        add(StatusType.RECOVER_HEALTH);
    }};

    static StatusCandidate chargeStatus() {
        if (!checkState("charge_state")) {
            return null;
        }
        // Charging uses one animation whatever the common state is.
        return buildCandidate(StatusType.CHARGE, PendantRepository.getPendantConfigInstance().getIniPendant().getSimpleCharge());
    }

    static StatusCandidate bideStatus() {
        if (!checkState("bide_state")) {
            return null;
        }
        // For common states other than 31 to 34, the name stays PendantState.stateTag rather than
        // an IniPendant field.
        String animName = PendantState.stateTag;
        IniPendant iniPendant = PendantRepository.getPendantConfigInstance().getIniPendant();
        // Codes 31, 32, 33 and 34 pick the left, right, up and down border animations.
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
        return buildCandidate(StatusType.IDLE, animName);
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
                // Any common state outside 31 to 34 falls back to the sick animation.
                animName = iniPendant.getSickRes();
                break;
        }
        return buildCandidate(StatusType.RECOVER_HEALTH, animName);
    }

    static StatusCandidate recoverXqStatus() {
        if (!checkState("recover_xq_state")) {
            return null;
        }
        return buildCandidate(StatusType.RECOVER_MOOD, PendantRepository.getPendantConfigInstance().getIniPendant().getBadMoodRes());
    }

    static StatusCandidate recoverTlStatus() {
        if (!checkState("recover_tl_state")) {
            return null;
        }
        return buildCandidate(StatusType.RECOVER_PHYSCAL, PendantRepository.getPendantConfigInstance().getIniPendant().getEatFoodRes());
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
                // Outside the codes 31 to 34, the plain sleep animation is used.
                animName = iniPendant.getSimpleSleep();
                break;
        }
        return buildCandidate(StatusType.SLEEP, animName);
    }

    static StatusCandidate finishLxStatus() {
        if (!checkState("finish_lx_state")) {
            return null;
        }
        return buildCandidate(StatusType.TRAVEL_FINISH, PendantRepository.getPendantConfigInstance().getIniPendant().getTravelFinishRes());
    }

    static StatusCandidate upgradeStatus() {
        if (!checkState("upgrade_state")) {
            return null;
        }
        return buildCandidate(StatusType.VERSION_NEW, PendantRepository.getPendantConfigInstance().getIniPendant().getUpgradeRes());
    }

    static StatusCandidate workFinishStatus() {
        if (!checkState("work_finish_state")) {
            return null;
        }
        return buildCandidate(StatusType.WORK_FINISH,
                PendantRepository.getPendantConfigInstance().getIniPendant().getWorkRewardRes());

    }


    /**
     * Maps a status code to its builder; an unknown code is logged and yields null, which
     * pickAnimation skips just like a false flag.
     */
    static StatusCandidate statusForCode(int statusCode) {
        switch (statusCode) {
            case StatusType.RECOVER_PHYSCAL:
                return recoverTlStatus();
            case StatusType.RECOVER_MOOD:
                return recoverXqStatus();
            case StatusType.RECOVER_HEALTH:
                return recoverJkStatus();
            case StatusType.SLEEP:
                return sleepStatus();
            case StatusType.CHARGE:
                return chargeStatus();
            case StatusType.IDLE:
                return bideStatus();
            case StatusType.WORK_FINISH:
                return workFinishStatus();
            case StatusType.TRAVEL_FINISH:
                return finishLxStatus();
            case StatusType.VERSION_NEW:
                return upgradeStatus();
            default:
                LogUtil.warn(logTag, "获取动画对应状态 = " + statusCode);
                return null;

        }
    }

    /**
     * Appends to debugLog only while test mode is on. pickAnimation sets debugEnabled and creates
     * a new debugLog before any check runs, so a call from outside it appends to the log of the
     * last pick.
     */
    static boolean checkState(String stateKey) {
        boolean state = PendantStateMgr.getInstance().getPendantState(stateKey);
        if (state && debugEnabled) {
            debugLog.append(" \n " + TestStateName.stateNamesByKey.get(stateKey) + " : " + state);
        }
        return state;
    }

    static StatusCandidate buildCandidate(int state, String animName) {
        StatusCandidate statusCandidate = new StatusCandidate();
        // The priority is stored both in the PendantInfo and on the candidate; for SLEEP both are
        // 2, and a state missing from the priority map gets 0.
        statusCandidate.item = new PendantInfo(animName, true, AnimationStatusPriority.getPriority(state));
        statusCandidate.priority = AnimationStatusPriority.getPriority(state);
        statusCandidate.statusType = state;
        return statusCandidate;
    }

    public static PendantInfo getAnimation() {
        int commonState = PendantStateMgr.getInstance().getCommonState();
        LogUtil.debug(logTag, "getAnimation:" + commonState);
        // -1 selects the full list; any other value restricts the check to the three default
        // statuses.
        if (commonState == -1) {
            return pickAnimation(allStates);
        } else {
            return pickAnimation(defaultStates);
        }
    }

    /**
     * Shared static state rewritten by each pick; debugLog is only created in test mode, so it is
     * read only under debugEnabled.
     */
    static boolean debugEnabled = false;
    static StringBuilder debugLog;

    static PendantInfo pickAnimation(ArrayList<Integer> checkList) {
        LogUtil.debug(logTag, "getAnimation start");
        // Test mode is read afresh on every call, so toggling it takes effect on the next pick.
        debugEnabled = TestModelUtil.isTestModelEnabled();
        if (debugEnabled) {
            debugLog = new StringBuilder("动画数据 \n 状态true集合: ");
        }
        ArrayList<StatusCandidate> candidates = new ArrayList<>();
        for (int i = 0; i < checkList.size(); i++) {
            StatusCandidate animInfo = statusForCode(checkList.get(i));
            if (animInfo != null) {
                candidates.add(animInfo);
            }
        }
        // The cast relies on the returned candidate being one of the StatusCandidate objects
        // passed in.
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
            // Reached when the selector returns nothing, such as when no checked flag is true, so
            // the caller gets null.
            LogUtil.info(logTag, "getAnimation 无状态对应动画");
            if (debugEnabled) {
                debugLog.append(" \n 当前状态无对应动画 ");
                FloatDataManager.getInstance().showAnimMessage(debugLog.toString());
            }
            return null;
        }
    }

    /**
     * Binds PriorityCandidate to PendantInfo so buildCandidate can fill item, priority and
     * statusType.
     */
    static class StatusCandidate extends PriorityCandidate<PendantInfo> {
    }
}
