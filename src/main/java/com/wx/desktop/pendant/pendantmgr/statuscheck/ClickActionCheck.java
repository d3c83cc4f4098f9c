/*
 * Picks the pendant's click behaviour from the tracked states that are currently on.
 * getClickAction walks clickStatusTypes, getActionForStatusType routes each code to its getter,
 * and each getter asks isStateActive and, on a hit, builds a ClickActionCandidate through
 * buildAction with that code's priority. PriorityCandidate.selectHighestPriority keeps the top
 * priority and breaks ties at random, and the chosen PendantFlags is returned, or null when
 * nothing is on. The static debugEnabled and debugLog are set at the start of each getClickAction
 * call and written by the helpers it calls, so those helpers rely on that call having run first.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import com.wx.desktop.common.util2.TestModelUtil;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.bean.PendantFlags;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.test.FloatDataManager;
import com.wx.desktop.pendant.test.TestStateName;
import common.core.log.util.LogUtil2;

import java.util.ArrayList;

/**
 * 点击行为
 */
public class ClickActionCheck {
    static final String logTag = PendantPaths.buildTag("ClickActionCheck");

    /**
     * 需要做的点击行为的状态
     */
    static ArrayList<Integer> clickStatusTypes = new ArrayList<>();

    static {
        // Nineteen codes are registered and each has a matching case in getActionForStatusType.
        // Order here only sets the order in which candidates are collected; the result is decided
        // by priority with a random tie-break, so reordering does not change which code can win.
        clickStatusTypes.add(0);
        clickStatusTypes.add(1);
        clickStatusTypes.add(2);
        clickStatusTypes.add(10);
        clickStatusTypes.add(11);
        clickStatusTypes.add(12);
        clickStatusTypes.add(13);
        clickStatusTypes.add(14);
        clickStatusTypes.add(15);
        clickStatusTypes.add(16);
        clickStatusTypes.add(20);
        clickStatusTypes.add(21);
        clickStatusTypes.add(30);
        clickStatusTypes.add(31);
        clickStatusTypes.add(32);
        clickStatusTypes.add(40);
        clickStatusTypes.add(41);
        clickStatusTypes.add(42);
        clickStatusTypes.add(50);
    }

    /**
     * Concrete PriorityCandidate whose item is the PendantFlags handed back by getClickAction; it
     * adds no members.
     */
    static class ClickActionCandidate extends PriorityCandidate<PendantFlags> {}

    /**
     * Refreshed from TestModelUtil at the start of each getClickAction; when true, isStateActive
     * and getClickAction write to debugLog and the trace is shown through FloatDataManager.
     */
    static boolean debugEnabled = false;
    /**
     * Created anew per getClickAction call only when debugEnabled is true; every append is guarded
     * by that flag, so in normal mode it is never touched.
     */
    static StringBuilder debugLog;


    /**
     * 月卡快到期状态点击行为
     */
    static ClickActionCandidate getMonthlyCardHdAction() {
        if (isStateActive("monthly_card_hd_state")) {
            // Both flags true with redirect type 1; codes 13, 14, 15, 16 and 20 use the same
            // createAction pattern.
            return createAction(21, true, true);
        }
        return null;
    }

    /**
     * 角色折扣快到期状态点击行为
     */
    static ClickActionCandidate getRoleDiscountHdAction() {
        if (isStateActive("role_discount_hd_state")) {
            return createAction(20, true, true);
        }
        return null;
    }

    /**
     * 充能状态点击行为
     */
    static ClickActionCandidate getChargeAction() {
        if (isStateActive("charge_state")) {
            // createSimpleAction fixes the second flag to false, unlike createAction.
            return createSimpleAction(2, true);
        }
        return null;
    }

    /**
     * 待机状态点击行为
     */
    static ClickActionCandidate getBideAction() {
        if (isStateActive("bide_state")) {
            return createSimpleAction(0, true);
        }
        return null;
    }

    /**
     * 待命协同状态点击行为
     */
    static ClickActionCandidate getInductWaitCtAction() {
        if (isStateActive("induct_wait_ct_state")) {
            return createAction(16, true, true);
        }
        return null;
    }

    /**
     * 月卡过期状态点击行为
     */
    static ClickActionCandidate getMonthlyCardOverdueAction() {
        if (isStateActive("monthly_card_overdue_state")) {
            return createSimpleAction(30, true);
        }
        return null;
    }

    /**
     * 新角色解锁状态点击行为
     */
    static ClickActionCandidate getPushNewRolesAction() {
        if (isStateActive("push_new_roles_state")) {
            // The only click state built with redirect type 2; every other getter gets 1 through
            // createSimpleAction or createAction.
            return buildAction(32, true, true, 2);
        }
        return null;
    }

    /**
     * 免费角色过期状态点击行为
     */
    static ClickActionCandidate getPushOverdueAction() {
        if (isStateActive("push_overdue_state")) {
            return createSimpleAction(31, true);
        }
        return null;
    }


    /**
     * 恢复角色状态点击行为
     */
    static ClickActionCandidate getRecoverJkAction() {
        if (isStateActive("recover_jk_state")) {
            return createSimpleAction(12, true);
        }
        return null;
    }

    /**
     * 恢复充能状态点击行为
     */
    static ClickActionCandidate getRecoverXqAction() {
        if (isStateActive("recover_xq_state")) {
            return createSimpleAction(11, true);
        }
        return null;
    }

    /**
     * 恢复体力状态点击行为
     */
    static ClickActionCandidate getRecoverTlAction() {
        if (isStateActive("recover_tl_state")) {
            return createSimpleAction(10, true);
        }
        return null;
    }


    /**
     * 角色每日切换
     */
    static ClickActionCandidate getChangeRoleByDayAction() {
        if (isStateActive("change_role_by_day_state")) {
            return createSimpleAction(40, true);
        }
        return null;
    }

    /**
     * 月卡过期
     */
    static ClickActionCandidate getChangeRoleByMonthOverdueAction() {
        if (isStateActive("change_role_by_month_overdue_state")) {
            return createSimpleAction(41, true);
        }
        return null;
    }

    /**
     * 免费角色到期
     */
    static ClickActionCandidate getChangeRoleByPushOverdueAction() {
        if (isStateActive("change_role_by_push_overdue_state")) {
            return createSimpleAction(42, true);
        }
        return null;
    }


    /**
     * 睡眠状态点击行为
     */
    static ClickActionCandidate getSleepAction() {
        if (isStateActive("sleep_state")) {
            return createSimpleAction(1, true);
        }
        return null;
    }


    /**
     * 漫游期望状态点击行为
     */
    static ClickActionCandidate getExpectLxAction() {
        if (isStateActive("expect_lx_state")) {
            return createAction(14, true, true);
        }
        return null;
    }

    /**
     * 漫游完成状态点击行为
     */
    static ClickActionCandidate getFinishLxAction() {
        if (isStateActive("finish_lx_state")) {
            return createAction(15, true, true);
        }
        return null;
    }

    /**
     * 状态类型 50 的点击行为
     */
    static ClickActionCandidate getPushOverdueRoleAction(){
        // Reads the same state key as getChangeRoleByPushOverdueAction, so when that state is on
        // both code 42 and code 50 become candidates and their priorities decide which one is
        // kept.
        if (isStateActive("change_role_by_push_overdue_state")){
            return createSimpleAction(50,true);
        }
        return null;
    }

    /**
     * 工作结束状态点击行为
     */
    static ClickActionCandidate getWorkFinishAction() {
        if (isStateActive("work_finish_state")) {
            return createAction(13, true, true);
        }
        return null;
    }

    /**
     * 根据状态类型获取不同的点击行为
     * @param statusType The type of state to get the click action for.
     * @return The click action for the specified state type.
     */
    static ClickActionCandidate getActionForStatusType(int statusType) {
        // Every code in clickStatusTypes has a case here, so the default warning is reached only
        // for codes outside that list. A null return, from the default or from a getter whose
        // state is off, means the code adds no candidate.
        switch (statusType) {
            case 0:
                return getBideAction();
            case 1:
                return getSleepAction();
            case 2:
                return getChargeAction();
            case 10:
                return getRecoverTlAction();
            case 11:
                return getRecoverXqAction();
            case 12:
                return getRecoverJkAction();
            case 13:
                return getWorkFinishAction();
            case 14:
                return getExpectLxAction();
            case 15:
                return getFinishLxAction();
            case 16:
                return getInductWaitCtAction();
            case 20:
                return getRoleDiscountHdAction();
            case 21:
                return getMonthlyCardHdAction();
            case 30:
                return getMonthlyCardOverdueAction();
            case 31:
                return getPushOverdueAction();
            case 32:
                return getPushNewRolesAction();
            case 40:
                return getChangeRoleByDayAction();
            case 41:
                return getChangeRoleByMonthOverdueAction();
            case 42:
                return getChangeRoleByPushOverdueAction();
            case 50:
                return getPushOverdueRoleAction();
            default:
                LogUtil2.warn(logTag, "click action error status type = " + statusType);
                return null;
        }
    }

    public static PendantFlags getClickAction() {

        LogUtil2.info(logTag, "getClickAction start");

        // Must be set before the loop because isStateActive appends to debugLog only when this
        // flag is true.
        debugEnabled = TestModelUtil.isTestModelEnabled();
        if (debugEnabled) {
            debugLog = new StringBuilder("点击数据 \n 状态true集合: ");
        }

        // One candidate per active state; for example, if only bide_state and sleep_state are on,
        // the list holds codes 0 and 1 and the higher of their two priorities wins.
        ArrayList<ClickActionCandidate> candidates = new ArrayList<>();
        for (int i = 0; i < clickStatusTypes.size(); i++) {
            ClickActionCandidate candidate = getActionForStatusType(clickStatusTypes.get(i));
            if (candidate != null) {
                candidates.add(candidate);
            }
        }

        // The list is sorted and trimmed in place by this call and is not read afterwards.
        ClickActionCandidate selected = PriorityCandidate.selectHighestPriority(candidates);

        if (selected != null) {

            // The summary is built and logged in normal mode too, not only in test mode; the label
            // is looked up by the winner's status code.
            String msg = "\n 晒选出符合状态 : " + TestStateName.stateNamesByCode.get(selected.statusType) +
                    " , 跳转类型 : " + selected.item.getCount() +
                    " , 是否缩放 : " + selected.item.getEnabled() +
                    " , 优先级 : " +selected.priority;
            LogUtil2.info(logTag, msg);

            // In test mode the full trace, active states followed by the chosen one, is shown in
            // the floating debug view.
            if (debugEnabled) {
                debugLog.append(" , " + msg);
                FloatDataManager.getInstance().showClickMessage(debugLog.toString());
            }

            return selected.item;
        }
        LogUtil2.info(logTag, "getClickAction  状态对应无数据");
        // Test mode still shows the trace when nothing matched, so the list of active states
        // (possibly empty) stays visible.
        if (debugEnabled) {
            debugLog.append(" \n 状态对应无数据 ");
            FloatDataManager.getInstance().showClickMessage(debugLog.toString());
        }
        return null;
    }

    /**
     * Reads the state from PendantStateMgr; only true states are added to the debug trace, so the
     * trace lists just the states that were on.
     */
    static boolean isStateActive(String stateKey) {
        boolean hit = PendantStateMgr.getInstance().getPendantState(stateKey);
        if (hit && debugEnabled) {
            debugLog.append(" \n " + TestStateName.stateNamesByKey.get(stateKey) + " : " + hit);
        }
        return hit;
    }


    /**
     * Same as buildAction with the second flag false and redirect type 1.
     */
    static ClickActionCandidate createSimpleAction(int statusType, boolean state) {
        return buildAction(statusType, state, false, 1);
    }


    /**
     * Same as buildAction with redirect type 1; used where both flags are passed in.
     */
    static ClickActionCandidate createAction(int statusType, boolean state1, boolean state2) {
        return buildAction(statusType, state1, state2, 1);
    }

    /**
     * The priority comes from ClickStatusPriority for the status code and is stored both inside
     * the flags object and on the candidate. Selection reads only candidate.priority, while the
     * copy in the flags travels to the caller.
     */
    static ClickActionCandidate buildAction(int statusType, boolean state1, boolean state2, int redirectType) {
        ClickActionCandidate candidate = new ClickActionCandidate();
        candidate.item = new PendantFlags(state1, state2, redirectType, ClickStatusPriority.getPriority(statusType));
        candidate.priority = ClickStatusPriority.getPriority(statusType);
        candidate.statusType = statusType;
        return candidate;
    }


}
