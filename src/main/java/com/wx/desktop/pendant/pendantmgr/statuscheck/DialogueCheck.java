/*
 * Chooses which speech bubble the pendant shows, if any, from the states that are on and from
 * per-state limits. getDialogue stores the animation now playing and walks dialogueStatusTypes
 * through getDialogueForStatusType; each getter checks its state with isStateActive, then a gate:
 * a two-hour cooldown, a once-per-day rule, a persisted SpUtils flag, or a match against the
 * playing animation. Passing states become candidates through createDialogueAction,
 * PriorityCandidate.selectHighestPriority picks one, and getDialogue records that choice so the
 * same gate blocks it next time. The static maps, playingState and debug fields persist across
 * calls.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import android.os.SystemClock;

import com.wx.desktop.common.ini.bean.IniRoleStateQp;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.common.util2.TestModelUtil;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.core.utils.DateUtil;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.test.FloatDataManager;
import com.wx.desktop.pendant.test.TestStateName;
import common.core.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 气泡行为
 */
public class DialogueCheck {

    static final String logTag = PendantPaths.buildTag("DialogueCheck");
    /**
     * Candidate whose item is the PendantBoxBean returned by getDialogue.
     */
    static class DialogueCandidate extends PriorityCandidate<PendantBoxBean> {}
    /**
     * 需要做的气泡行为的状态
     */
    static final ArrayList<Integer> dialogueStatusTypes = new ArrayList<>();

    static {
        // Thirteen codes, each with a case in getDialogueForStatusType; code 50 is served by the
        // upgrade_state getter. Collection order does not decide the winner because selection is
        // by priority with a random tie-break.
        dialogueStatusTypes.add(13);
        dialogueStatusTypes.add(14);
        dialogueStatusTypes.add(15);
        dialogueStatusTypes.add(17);
        dialogueStatusTypes.add(20);
        dialogueStatusTypes.add(21);
        dialogueStatusTypes.add(30);
        dialogueStatusTypes.add(31);
        dialogueStatusTypes.add(32);
        dialogueStatusTypes.add(40);
        dialogueStatusTypes.add(41);
        dialogueStatusTypes.add(42);
        dialogueStatusTypes.add(50);
    }

    /**
     * Set by each getDialogue call from its argument before any getter runs; isPlayingState
     * compares against it.
     */
    static String playingState = "";
    /**
     * Maps a status code to the SystemClock.elapsedRealtime value at which its cooldown ends. It
     * is written only for the winner in getDialogue and lives only in this static map, so it
     * starts empty whenever the process starts.
     */
    static HashMap<Integer, Long> cooldownEndTimes = new HashMap<>();
    /**
     * Maps a status code to the wall-clock millisecond time it was last shown; only codes 30 and
     * 31 are written here.
     */
    public static HashMap<Integer, Long> dayPopupTimes = new HashMap<>();
    /**
     * Refreshed per getDialogue call; the helpers below write to debugLog only when it is true.
     */
    static boolean debugEnabled = false;
    static StringBuilder debugLog;


    /**
     * 月卡快到期状态气泡行为
     */
    static DialogueCandidate getMonthlyCardHdDialogue() {
        if (isStateActive("monthly_card_hd_state")) {
            // A code on cooldown yields no candidate even though its state is on; the same gate
            // guards codes 13, 14, 15, 17, 20 and 32.
            if (isCooldownActive(21))
                return null;
            // The second argument is the bubble config id looked up in createDialogueAction.
            return createDialogueAction(21, 6);
        }
        return null;
    }

    /**
     * 角色折扣快到期状态气泡行为
     */
    static DialogueCandidate getRoleDiscountHdDialogue() {
        if (isStateActive("role_discount_hd_state")) {
            if (isCooldownActive(20))
                return null;
            return createDialogueAction(20, 5);
        }
        return null;
    }

    /**
     * 检查是否处于CD状态
     * @param dialogStatusType The type of dialog.
     * @return A boolean value indicating if the dialog is in CD state.
     */
    static boolean isCooldownActive(int dialogStatusType) {
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so a cooldown
        // set with it lasts its full length. A code with no entry is never on cooldown, and an
        // expired entry is left in the map but ignored.
        long elapsed = SystemClock.elapsedRealtime();
        if (cooldownEndTimes.containsKey(dialogStatusType)) {
            long endTime = cooldownEndTimes.get(dialogStatusType);
            if (endTime > elapsed) {
                if (debugEnabled) {
                    // 复用测试模块的状态数据
                    long remaining = (endTime - elapsed) / 1000;
                    String stateName = TestStateName.stateNamesByCode.get(dialogStatusType);
                    // Example: an end time set 7,200,000 ms ahead and checked 30 minutes later
                    // leaves 5,400,000 ms, so remaining is 5,400 s and the trace shows 90 minutes.
                    String msg = stateName + " , 状态冷却中 剩余冷却分钟数 : " + remaining / 60;
                    debugLog.append(" \n " + msg);
                    LogUtil2.debug(logTag,"checkCD " + stateName + " : " + msg);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 检查当前播放的状态是否与playingState状态一样
     * @param state The current state.
     * @return A boolean indicating whether the current state is playing.
     */
    static boolean isPlayingState(String state) {
        // A blank argument or an empty playingState never counts as a match, so callers treat 'no
        // animation known' as 'not playing'.
        if (DateTimeUtils.isBlank(state) || DateTimeUtils.isBlank(playingState)) {
            return false;
        }
        if (debugEnabled) {
            debugLog.append(" \n 正在播放当前状态的动画 : " + state);
        }
        return state.equals(playingState);
    }


    /**
     * 判断该状态今天是否还可以弹出（每天只弹一次）
     * @param statusType The type of status to be checked.
     * @return True if this status type has not popped up today.
     */
    static boolean isDayPopupAllowed(int statusType) {
        LogUtil2.debug(logTag,"checkDayPopup 判断次数是否符合，每天只弹一次   statusType ："+statusType);
        // 检查是否是同一天
        if (dayPopupTimes.containsKey(statusType)) {
            // Compares the stored wall-clock time with now through DateUtil.isSameDay; a code
            // never recorded, or recorded on an earlier day, is allowed. Only recordDayPopup
            // writes the time, and only for the winner, so a code that was eligible but lost to a
            // higher priority stays allowed.
            if (DateUtil.isSameDay(dayPopupTimes.get(statusType), System.currentTimeMillis())) {
                if (debugEnabled) {
                    debugLog.append(" \n 每天只弹一次 已触发过 ");
                }
                LogUtil2.warn(logTag,"checkDayPopup 每天只弹一次 已触发过 ");
                return false;
            }
        }
        LogUtil2.warn(logTag,"checkDayPopup 每天只弹一次 未触发过 ");
        return true;
    }


    /**
     * 诱导流程结束状态气泡行为
     */
    static DialogueCandidate getInductGuideFinishDialogue() {
        if (isStateActive("induct_guide_finish_state")) {
            if (isCooldownActive(17))
                return null;
            return createDialogueAction(17, 4);
        }
        return null;
    }


    /**
     * 月卡过期状态气泡行为
     */
    static DialogueCandidate getMonthlyCardOverdueDialogue() {
        // With &&, the daily check and its logging run only when the state is on; code 31 below
        // works the same way.
        if (isStateActive("monthly_card_overdue_state") && isDayPopupAllowed(30)) {
            return createDialogueAction(30, 7);
        }
        return null;
    }

    /**
     * 免费角色解锁状态
     */
    static DialogueCandidate getPushNewRolesDialogue() {
        if (isStateActive("push_new_roles_state")) {
            if (isCooldownActive(32))
                return null;
            return createDialogueAction(32, 9);
        }
        return null;
    }


    /**
     * 免费角色过期状态气泡行为
     */
    static DialogueCandidate getPushOverdueDialogue() {
        if (isStateActive("push_overdue_state") && isDayPopupAllowed(31)) {
            return createDialogueAction(31, 8);
        }
        return null;
    }


    /**
     * 角色日常切换
     */
    static DialogueCandidate getChangeRoleByDayDialogue() {
        if (isStateActive("change_role_by_day_state")) {
            // Needs the persisted SpUtils flag as well as the state; getDialogue calls
            // setRoleDayChanged(false) after this code is shown.
            if (!SpUtils.isRoleDayChanged())
                return null;
            return createDialogueAction(40, 10);
        }
        return null;
    }

    /**
     * 月卡过期或者到期
     */
    static DialogueCandidate getChangeRoleByMonthOverdueDialogue() {
        if (isStateActive("change_role_by_month_overdue_state")) {
            // Same pattern as code 40, gated by isRoleMonthExpired; getDialogue calls
            // setRoleMonthExpired(false) after this code is shown.
            if (!SpUtils.isRoleMonthExpired())
                return null;
            return createDialogueAction(41, 11);
        }
        return null;
    }

    /**
     * 免费角色过期或者到期
     */
    static DialogueCandidate getChangeRoleByPushOverdueDialogue() {
        if (isStateActive("change_role_by_push_overdue_state")) {
            // Same pattern as code 40, gated by isRolePushExpired; getDialogue calls
            // setRolePushExpired(false) after this code is shown.
            if (!SpUtils.isRolePushExpired())
                return null;
            return createDialogueAction(42, 12);
        }
        return null;
    }

    /**
     * 漫游待出发状态气泡行为
     */
    static DialogueCandidate getExpectLxDialogue() {
        if (isStateActive("expect_lx_state")) {
            if (isCooldownActive(14))
                return null;
            return createDialogueAction(14, 2);
        }
        return null;
    }

    /**
     * 漫游完成状态气泡行为
     */
    static DialogueCandidate getFinishLxDialogue() {
        if (isStateActive("finish_lx_state")) {
            if (isCooldownActive(15))

                return null;

            // Unlike the other animation checks, this one requires the travel-finish animation to
            // be the one playing; otherwise no candidate is made.
            if (isPlayingState(PendantRepository.getPendantConfigInstance().getIniPendant().getTravelFinishRes())) {
                return createDialogueAction(15, 3);
            }
        }
        return null;
    }

    /**
     * 升级完成状态
     */
    static DialogueCandidate getUpgradeDialogue() {
        if (isStateActive("upgrade_state")) {

            // The bubble is suppressed while the upgrade animation plays. Code 50 gets no
            // cooldown, daily stamp or flag reset when shown, so it can be chosen again on the
            // next call while the state stays on.
            if (isPlayingState(PendantRepository.getPendantConfigInstance().getIniPendant().getUpgradeRes())) {
                return null;
            }
            return createDialogueAction(50, 13);
        }
        return null;
    }


    /**
     * 工作结束状态气泡行为
     */
    static DialogueCandidate getWorkFinishDialogue() {
        if (isStateActive("work_finish_state")) {
            if (isCooldownActive(13))
                return null;
            // Checked after the cooldown, so a match here only skips this call and starts no new
            // cooldown.
            if (isPlayingState(PendantRepository.getPendantConfigInstance().getIniPendant().getWorkRewardRes())) {
                return null;
            }
            return createDialogueAction(13, 1);
        }
        return null;
    }


    /**
     * Every code in dialogueStatusTypes has a case, so the default warning is reached only for
     * other values.
     */
    static DialogueCandidate getDialogueForStatusType(int dialogStatusType) {
        switch (dialogStatusType) {
            case 13:
                return getWorkFinishDialogue();
            case 50:
                return getUpgradeDialogue();
            case 14:
                return getExpectLxDialogue();
            case 15:
                return getFinishLxDialogue();
            case 17:
                return getInductGuideFinishDialogue();
            case 20:
                return getRoleDiscountHdDialogue();
            case 21:
                return getMonthlyCardHdDialogue();
            case 30:
                return getMonthlyCardOverdueDialogue();
            case 31:
                return getPushOverdueDialogue();
            case 32:
                return getPushNewRolesDialogue();
            case 40:
                return getChangeRoleByDayDialogue();
            case 41:
                return getChangeRoleByMonthOverdueDialogue();
            case 42:
                return getChangeRoleByPushOverdueDialogue();
            default:
                LogUtil2.warn(logTag,"click action error status type = " + dialogStatusType);
                return null;
        }

    }


    /**
     * playingState names the animation now playing; it is handed to the getters through the static
     * field of the same name.
     */
    public static PendantBoxBean getDialogue(String playingState) {
        LogUtil2.info(logTag, "getDialogue:" + playingState);
        // Must be set before the loop because the getters append to debugLog under this flag.
        debugEnabled = TestModelUtil.isTestModelEnabled();
        if (debugEnabled) {
            debugLog = new StringBuilder("气泡数据 \n 状态true集合 : ");
        }
        DialogueCheck.playingState = playingState;
        ArrayList<DialogueCandidate> candidates = new ArrayList<>();
        for (int i = 0; i < dialogueStatusTypes.size(); i++) {
            DialogueCandidate candidate = getDialogueForStatusType(dialogueStatusTypes.get(i));
            if (candidate != null) {
                candidates.add(candidate);
            }
        }

        DialogueCandidate selected = PriorityCandidate.selectHighestPriority(candidates);

        if (selected != null) {

            // Records the winner so its own gate blocks it on later calls: codes 13, 14, 15, 17,
            // 20, 21 and 32 get a cooldown ending 7,200,000 ms (two hours) from now, 40 to 42 have
            // their SpUtils flag set to false, and 30 and 31 are stamped for the day. Only the
            // winner is recorded; losing candidates are left untouched and may win next time.
            switch (selected.statusType) {
                case 13:
                case 14:
                case 15:
                case 17:
                case 20:
                case 21:
                case 32:
                    // 冷却两小时
                    setCooldown(selected.statusType, SystemClock.elapsedRealtime() + 7200000L);
                    break;
                case 40:
                    SpUtils.setRoleDayChanged(false);
                    break;
                case 41:
                    SpUtils.setRoleMonthExpired(false);
                    break;
                case 42:
                    SpUtils.setRolePushExpired(false);
                    break;
                case 30:
                case 31:
                    recordDayPopup(selected.statusType);
                    break;
                default:
                    break;

            }

            // The summary is built and logged in normal mode too; in test mode it is also appended
            // to the trace and shown in the floating view.
            String msg = " \n 晒选出符合状态 : " + TestStateName.stateNamesByCode.get(selected.statusType) +
                    " , 气泡内容 : " + selected.item.getTxt() +
                    " ,图片类型 ： " + selected.item.getPicType() +
                    " ,优先级 ： " + selected.priority;
            LogUtil2.info(logTag, msg);

            if (debugEnabled) {
                debugLog.append(" , " + msg);
                FloatDataManager.getInstance().showBoxMessage(debugLog.toString());
            }
            return selected.item;

        }

        if (debugEnabled) {
            debugLog.append(" , 无气泡内容 ");
            FloatDataManager.getInstance().showBoxMessage(debugLog.toString());
        }

        LogUtil2.info(logTag, "无气泡内容 ");
        return null;
    }

    /**
     * Only states that are on are added to the trace, together with their readable name from
     * TestStateName.
     */
    static boolean isStateActive(String stateName) {
        boolean hit = PendantStateMgr.getInstance().getPendantState(stateName);
        if (hit && debugEnabled) {
            String stateNameStr = TestStateName.stateNamesByKey.get(stateName);
            debugLog.append(" \n " + stateNameStr + " : " + hit);
            LogUtil2.debug(logTag,stateName+" , getStatus name : "+stateNameStr+",state :"+hit);
        }
        return hit;
    }

    /**
     * 记录状态的CD结束时间
     * @param dialogueType The type of dialogue.
     * @param endTime      The end time of the CD.
     */
    static void setCooldown(int dialogueType, long endTime) {
        // A later call replaces the earlier end time for the same code.
        cooldownEndTimes.put(dialogueType, endTime);
        if (debugEnabled) { // 只有调试模式开启时，才更新时间戳数据
            TestStateName.stateTimestamps.put(dialogueType, endTime);
        }
    }

    static DialogueCandidate createDialogueAction(int statusType, int dialogueId) {
        DialogueCandidate candidate = new DialogueCandidate();
        // Bubble config is looked up by UserSession.errorCode and the dialogue id; when none
        // exists, the state drops out of this round as if it were off.
        IniRoleStateQp iniRoleStateQp = PendantRepository.getPendantConfigInstance().getIniUtil().getByTwoKeys(UserSession.errorCode,dialogueId, IniRoleStateQp.class);
        if (iniRoleStateQp == null) {
            LogUtil2.warn(logTag,UserSession.errorCode+" ，找不到对话配置Id :" + dialogueId + ",statusType : "+ statusType);

            if (debugEnabled) {
                debugLog.append(" \n " + TestStateName.stateNamesByCode.get(statusType) + ": 找不到对话配置Id : " + dialogueId);
            }
            return null;

        }
        // The priority comes from DialogueStatusPriority per status code and is put in both the
        // bean and the candidate; selection reads the candidate's copy.
        int priority = DialogueStatusPriority.getPriority(statusType);

        // Blank text picks the picture form (first argument 4, empty text and background, picture
        // from config); otherwise the text form is used (first argument 1, text and background
        // from config, empty picture).
        if (DateTimeUtils.isBlank(iniRoleStateQp.getQpTxt())) {
            candidate.item = new PendantBoxBean(4
                    ,"","",0L,dialogueId,priority,0,iniRoleStateQp.getQpPic());
        } else {
            candidate.item = new PendantBoxBean(1
                    ,iniRoleStateQp.getQpTxt(),iniRoleStateQp.getQpBg(),0L,dialogueId,priority,0,"");
        }

        candidate.priority = priority;
        candidate.statusType = statusType;

        LogUtil2.warn(logTag,"stateNameMap : " + TestStateName.stateNamesByCode.get(statusType) + " ,roleID : "+ UserSession.errorCode+" ，statusType :"+statusType+",dialogueID : " + dialogueId +",priority : "+priority);
        return candidate;

    }


    /**
     * Stamps the wall-clock time that isDayPopupAllowed later checks with a same-day test, so the
     * code is allowed again on the next calendar day.
     */
    static void recordDayPopup(int statusType) {
        LogUtil2.debug(logTag,"setDayPopupData 记录每天只弹一次的数据  statusType ："+statusType);
        long currentTime = System.currentTimeMillis();
        dayPopupTimes.put(statusType, currentTime);
    }


}
