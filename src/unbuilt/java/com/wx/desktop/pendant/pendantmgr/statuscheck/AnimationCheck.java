/*
 * Picks which pendant animation to play from the current pendant states. The public getAnimation
 * asks PendantStateMgr for the common state, chooses one of two lists of status codes, and runs
 * the matching check for each code. Each check reads one boolean state flag and, when it is set,
 * builds a CheckData that wraps an AnimBean whose resource name comes from the IniPendant config.
 * The non-null results go to ICheckData.getCheckData, and the entry it returns supplies the
 * AnimBean. In test mode a shared static StringBuilder collects each true flag and the outcome for
 * FloatDataUtil, so it must exist before any check runs.
 */
package com.wx.desktop.pendant.pendantmgr.statuscheck;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.util.TestModelUtil;
import com.wx.desktop.pendant.bean.AnimBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.test.FloatDataUtil;
import com.wx.desktop.pendant.test.TestStateName;

import java.util.ArrayList;

/**
 * Class description:根据状态或其他条件控制动画播放
 */
public class AnimationCheck {

    static final String TAG = CommonConstant.TAG_PENDANT("AnimationCheck");
    /**
     * Test-mode text buffer shared by all calls. It is recreated at the start of each
     * getAnimation(list) run only when testSwitch is true, and is appended to by getStatus and by
     * both result branches.
     */
    static StringBuilder sb;
    /**
     * Refreshed from TestModelUtil on every getAnimation(list) call, and getStatus reads it, so
     * the checks must run after that assignment.
     */
    static boolean testSwitch = false;
    /**
     * Codes checked when the pendant is not docked. Each value needs a case in getCheckData;
     * otherwise it only logs an error and adds no candidate.
     */
    static ArrayList<Integer> statusList = new ArrayList<>();
    /**
     * Codes checked while docked. 0, 1 and 12 are exactly the checks whose animation name changes
     * with common states 31 to 34.
     */
    static ArrayList<Integer> borderStatusList = new ArrayList<>();
    static {
        // List order is the order in which candidates are added to datas before ICheckData makes
        // its selection.
        statusList.add(0);
        statusList.add(1);
        statusList.add(2);
        statusList.add(10);
        statusList.add(11);
        statusList.add(12);
        statusList.add(13);
        statusList.add(15);
        statusList.add(50);

        borderStatusList.add(0);
        borderStatusList.add(1);
        borderStatusList.add(12);
    }

    /**
     * Blocks instantiation, including through reflection, because every member is static.
     */
    private AnimationCheck() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Example: a common state of -1 runs all nine checks, while any other value, such as 31, runs
     * only the three border-aware checks.
     */
    public static AnimBean getAnimation() {
        int borderState = PendantStateMgr.getInstance().isCommonState();
        Alog.d(TAG, "getAnimation:" + borderState);
        // -1: not docked at a screen border, so all states are checked
        if (borderState == -1) {
            return getAnimation(statusList);
        } else {
            return getAnimation(borderStatusList);
        }
    }

    /**
     * Builds one candidate for each code whose flag is true and skips nulls, so an empty list or
     * all-false flags leaves datas empty. Returns null whenever ICheckData.getCheckData gives back
     * null.
     */
    static AnimBean getAnimation(ArrayList<Integer> _statusList) {
        Alog.d(TAG, "getAnimation start");
        testSwitch = TestModelUtil.testSwitch();
        if (testSwitch) {
            sb = new StringBuilder("动画数据 \n 状态true集合: ");
        }
        ArrayList<CheckData> datas = new ArrayList<>();
        for (int i = 0; i < _statusList.size(); i++) {
            CheckData data = getCheckData(_statusList.get(i));
            if (null != data) {
                datas.add(data);
            }
        }
        CheckData checkData = ICheckData.getCheckData(datas);
        if (null != checkData) {
            // statusType and priority are read here only for the log and test text, and the caller
            // receives checkData.data alone.
            String msg = " \n, 晒选出符合状态 ："+ TestStateName.stateNameMap.get(checkData.statusType) +" , 动画名称 : "+checkData.data.getAnimName() + " , 优先级 : "+checkData.priority;
            Alog.i(TAG, msg);
            if (testSwitch) {
                sb.append(" , "+msg);
                FloatDataUtil.getInstance().setAnimMsg(sb.toString());
            }
            return checkData.data;
        }
        Alog.i(TAG, "getAnimation 无状态对应动画");
        if (testSwitch) {
            sb.append(" \n 当前状态无对应动画 ");
            FloatDataUtil.getInstance().setAnimMsg(sb.toString());
        }
        return null;
    }

    /**
     * Maps a status code to its check. Unknown codes log an error and return null, and the caller
     * filters that null out.
     */
    static CheckData getCheckData(int status) {
        switch (status) {
            case 0:
                return checkIdle();
            case 1:
                return checkSleep();
            case 2:
                return checkCharge();
            case 10:
                return checkRecoverPhyscal();
            case 11:
                return checkRecoverMood();
            case 12:
                return checkRecoverHealth();
            case 13:
                return checkWorkFinish();
            case 15:
                return checkTravelFinish();
            case 50:
                return checkVersionNew();
            default:
                Alog.e(TAG, "获取动画对应状态 = " + status);
                return null;
        }
    }

    /**
     * Reads one flag from PendantStateMgr. Only true flags are written to the test buffer, so sb
     * must be non-null whenever testSwitch is true.
     */
    static boolean getStatus(String key) {
        boolean state = PendantStateMgr.getInstance().getPendantState(key);
        if (state && testSwitch) {
            sb.append(" \n "+TestStateName.nameMap.get(key)+" : "+state);
        }
        return state;
    }

    /**
     * refreshAnim is always true. The priority for animStatus is looked up twice, once for the
     * AnimBean and once for the CheckData, and statusType keeps the code for the name lookup in
     * the log.
     */
    static CheckData setCheckData(int animStatus, String animName) {
        CheckData data = new CheckData();
        boolean refreshAnim = true;
        data.data = new AnimBean(animName, refreshAnim, AnimationStatusPriority.getPriority(animStatus));
        data.priority = AnimationStatusPriority.getPriority(animStatus);
        data.statusType = animStatus;
        return data;
    }


    static CheckData checkIdle() {
        CheckData checkData = null;
        boolean idle = getStatus("bide_state");
        if (idle) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            int state = PendantStateMgr.getInstance().isCommonState();
            String animName;
            // Common states 31 to 34 each pick their own border resource. Any other value,
            // including -1, falls back to PendantState.simpleResStr rather than an IniPendant
            // field.
            switch (state) {
                case 31:
                    animName = iniPendant.getBorderLeft();
                    break;
                case 32:
                    animName = iniPendant.getBorderRight();
                    break;
                case 33:
                    animName = iniPendant.getBorderUp();
                    break;
                case 34:
                    animName = iniPendant.getBorderDown();
                    break;
                default:
                    animName = PendantState.simpleResStr;
                    break;
            }
            checkData = setCheckData(0, animName);
        }
        return checkData;
    }

    static CheckData checkSleep() {
        CheckData checkData = null;
        boolean sleep = getStatus("sleep_state");
        if (sleep) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            int state = PendantStateMgr.getInstance().isCommonState();
            String animName;
            // Same 31 to 34 mapping as checkIdle, falling back to getSimpleSleep.
            switch (state) {
                case 31:
                    animName = iniPendant.getBorderSleepLeft();
                    break;
                case 32:
                    animName = iniPendant.getBorderSleepRight();
                    break;
                case 33:
                    animName = iniPendant.getBorderSleepUp();
                    break;
                case 34:
                    animName = iniPendant.getBorderSleepDown();
                    break;
                default:
                    animName = iniPendant.getSimpleSleep();
                    break;
            }
            checkData = setCheckData(1, animName);
        }
        return checkData;
    }

    /**
     * No border variant here, so the resource never depends on the common state. Code 2 is also
     * absent from borderStatusList.
     */
    static CheckData checkCharge() {
        CheckData checkData = null;
        boolean charge = getStatus("charge_state");
        if (charge) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            checkData = setCheckData(2, iniPendant.getSimpleCharge());
        }
        return checkData;
    }

    /**
     * Flag recover_tl_state maps to getEatFoodRes under code 10, with no border variant.
     */
    static CheckData checkRecoverPhyscal() {
        CheckData checkData = null;
        boolean physcal = getStatus("recover_tl_state");
        if (physcal) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            checkData = setCheckData(10, iniPendant.getEatFoodRes());
        }
        return checkData;
    }

    /**
     * Flag recover_xq_state maps to getBadMoodRes under code 11, with no border variant.
     */
    static CheckData checkRecoverMood() {
        CheckData checkData = null;
        boolean mood = getStatus("recover_xq_state");
        if (mood) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            checkData = setCheckData(11, iniPendant.getBadMoodRes());
        }
        return checkData;
    }

    static CheckData checkRecoverHealth() {
        CheckData checkData = null;
        boolean health = getStatus("recover_jk_state");
        if (health) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            String animName;
            int state = PendantStateMgr.getInstance().isCommonState();
            // Border mapping as in checkIdle; the upward case here calls getBorderJkTop, whereas
            // idle calls getBorderUp. Any other state uses getSickRes.
            switch (state) {
                case 31:
                    animName = iniPendant.getBorderJkLeft();
                    break;
                case 32:
                    animName = iniPendant.getBorderJkRight();
                    break;
                case 33:
                    animName = iniPendant.getBorderJkTop();
                    break;
                case 34:
                    animName = iniPendant.getBorderJkDown();
                    break;
                default:
                    animName = iniPendant.getSickRes();
                    break;
            }
            checkData = setCheckData(12, animName);
        }
        return checkData;
    }

    /**
     * Code 13 reads work_finish_state and always uses getWorkRewardRes.
     */
    static CheckData checkWorkFinish() {
        CheckData checkData = null;
        boolean workFinish = getStatus("work_finish_state");
        if (workFinish) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            checkData = setCheckData(13, iniPendant.getWorkRewardRes());
        }
        return checkData;
    }

    /**
     * Code 15 reads finish_lx_state and uses getTravelFinishRes. getCheckData has no case for 14.
     */
    static CheckData checkTravelFinish() {
        CheckData checkData = null;
        boolean workFinish = getStatus("finish_lx_state");
        if (workFinish) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            checkData = setCheckData(15, iniPendant.getTravelFinishRes());
        }
        return checkData;
    }

    /**
     * Code 50 reads upgrade_state and uses getUpgradeRes, and it is checked only when the pendant
     * is not docked.
     */
    static CheckData checkVersionNew() {
        CheckData checkData = null;
        boolean workFinish = getStatus("upgrade_state");
        if (workFinish) {
            IniPendant iniPendant = PendantRepository.getPendantConfig().getIniPendant();
            checkData = setCheckData(50, iniPendant.getUpgradeRes());
        }
        return checkData;
    }

    /**
     * Fixes ICheckData's payload type to AnimBean; data, priority and statusType are inherited
     * from ICheckData.
     */
    static class CheckData extends ICheckData<AnimBean> {}

}
