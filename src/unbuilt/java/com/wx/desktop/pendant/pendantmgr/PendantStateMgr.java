/*
 * Process-wide holder of pendant state flags keyed by the string constants below, plus one integer
 * common state. Callers reach the single instance through getInstance, read flags with
 * getPendantState (absent keys read as false), write them with setPendantState and clear one with
 * removeState. setRoleChangeState copies three role-change flags from SpUtils into the same map,
 * so those keys reflect stored values only after it has run.
 */
package com.wx.desktop.pendant.pendantmgr;

import android.util.ArrayMap;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.pendant.constant.CommonConstant;

import java.util.Map;

public class PendantStateMgr {

    public static final String WORK_ING_STATE = "work_ing_state";
    public static final String WORK_FINISH_STATE = "work_finish_state";
    public static final String SLEEP_STATE = "sleep_state";
    public static final String RECOVER_JK_STATE = "recover_jk_state";
    public static final String RECOVER_TL_STATE = "recover_tl_state";
    public static final String RECOVER_XQ_STATE = "recover_xq_state";
    public static final String CHARGE_STATE = "charge_state";
    public static final String UPGRADE_STATE = "upgrade_state";
    public static final String MONTHLY_CARD_OVERDUE_STATE = "monthly_card_overdue_state";
    public static final String NOT_DAILY_TASK_REWARD = "not_daily_task_reward";
    public static final String APPOINT_TASK_REWARD_STATE = "appoint_task_reward_state";
    public static final String MONTHLY_CARD_HD_LX_STATE = "monthly_card_hd_state";
    public static final String ROLE_DISCOUNT_HD_LX_STATE = "role_discount_hd_state";
    public static final String EXPECT_LX_STATE = "expect_lx_state";
    public static final String FINISH_LX_STATE = "finish_lx_state";
    public static final String LX_ING_STATE = "lx_ing_state";
    public static final String INDUCT_WAIT_CT_STATE = "induct_wait_ct_state";
    public static final String INDUCT_GUIDE_FINISH_STATE = "induct_guide_finish_state";
    public static final String BIDE_STATE = "bide_state";
    public static final String CUSTOM_TYPE_STATE = "custom_type_state";
    public static final String PUSH_NEW_ROLES_STATE = "push_new_roles_state";
    public static final String PUSH_OVERDUE_STATE = "push_overdue_state";
    public final static String CHANGE_ROLE_DAY_STATE="change_role_by_day_state";
    public final static String CHANGE_ROLE_PUSH_STATE="change_role_by_push_overdue_state";
    public final static String CHANGE_ROLE_MONTH_CAR_STATE="change_role_by_month_overdue_state";

    private   final  String TAG= CommonConstant.TAG_PENDANT("PendantStateMgr");
    /**
     * Starts at -1 until setCommonState is called; this class assigns no meaning to any value.
     */
    private int isCommonState = -1;

    /**
     * Android ArrayMap created with capacity 0; getInstance's lock covers only creation, so reads
     * and writes here are not synchronized.
     */
    private Map<String, Boolean> pendantStateMap = new ArrayMap<>(0);

    private static PendantStateMgr listener;



    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each build one.
     */
    public static synchronized PendantStateMgr getInstance() {
        if (null == listener) {
            listener = new PendantStateMgr();
        }
        return listener;
    }

    /**
     * Returns the live map itself, so changes made through it are seen by every other caller.
     */
    public Map<String, Boolean> getPendantStateMap() {
        return pendantStateMap;
    }

    public boolean getPendantState(String key) {
        boolean bState = false;
        if (pendantStateMap != null) {
            Object object = pendantStateMap.get(key);
            if (null != object) {
                // Uses toString and parseBoolean instead of a cast; a stored true gives true,
                // while a missing key or null map leaves false.
                bState = Boolean.parseBoolean(object.toString());
            }
        }
        Alog.d(TAG, "getPendantState : " + key +" ,   state : " + bState);
        return bState;
    }

    public void setPendantState(String key, boolean bState) {
        if (pendantStateMap == null) {
            pendantStateMap = new ArrayMap<>(0);
        }
        Alog.i(TAG, "setPendantState : " + key + " ,   state : " + bState);
        // A later put with the same key overwrites the earlier value.
        pendantStateMap.put(key, bState);
    }

    public int isCommonState() {
        return isCommonState;
    }

    public void setCommonState(int commonState) {
        Alog.i(TAG, "setCommonState--------------  commonState : " + commonState);
        this.isCommonState = commonState;
    }

   public void setRoleChangeState(){

       // Unlike setPendantState, these puts are not logged and have no null check on the map.
       pendantStateMap.put(CHANGE_ROLE_DAY_STATE, SpUtils.getRoleDayIsChange());
       pendantStateMap.put(CHANGE_ROLE_PUSH_STATE, SpUtils.getStatePushExpiredRoleChanged());
       pendantStateMap.put(CHANGE_ROLE_MONTH_CAR_STATE, SpUtils.getStateMonthCardExpiredRoleChanged());

    }

    public void removeState(String state){
        // Acts only when the flag reads true, so an absent key is never added:
        // removeState(SLEEP_STATE) with no entry leaves the map unchanged, while a true entry is
        // set to false rather than removed.
        if(getPendantState(state)){
            Alog.i(TAG,"removeState 小窝中退出且处于"+state+"状态时，移除该状态 ");
            setPendantState(state,false);
        }
    }
}
