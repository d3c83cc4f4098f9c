/*
 * Keeps the pendant's runtime state in static fields: flags for charging, low power, hold, shake,
 * move, fly, drag and full screen, a string tag, a counting map, and numeric mode and priority
 * codes. The setters write the flags directly with no synchronisation, so every caller shares one
 * copy. isPendantIdle combines these flags with named states from PendantStateMgr and a check in
 * PendantUtil, and initState resets part of this state.
 */
package com.wx.desktop.pendant.constant;

import com.common.log.api.LogUtil;

import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.utils.PendantUtil;

import java.util.HashMap;
import java.util.Map;

public class PendantState {

    //各种状态
    public static boolean chargeState;//充电
    public static boolean lowerPowerState;//低电状态
    //进场前先印证几种互斥状态
    public static boolean holdState;//抱起
    public static boolean shakeState;//摇晃

    //移动态
    public static boolean moveState;//移动（包括在sofa上移动和拖拽）
    //flying在sofa上移动时的状态
    public static boolean flyState;//移动(飞入)
    //拖拽状态
    public static boolean dragState;
    //全屏
    public static boolean fullScreenState;

    public static String stateTag = "";

    //统计次数
    public static Map<Integer, Integer> countMap = new HashMap<>();

    /**
     * The mode and priority codes are non-final, so reassigning one changes it for every reader.
     */
    public static int modeIdle = 1;
    public static int modeSleep = 2;
    public static int modeBide = 3;
    public static int modeRecoverTl = 11;
    public static int modeRecoverJk = 12;
    public static int modeRecoverXq = 13;
    public static int modeWorkIng = 31;
    public static int modeLxIng = 32;
    public static int modeExpectLx = 33;
    public static int modeFinishLx = 34;

    public static int priorityLow = 2;
    public static int priorityMid = 3;
    public static int priorityHigh = 5;
    public static int priorityTop = 6;
    public static int priorityMax = 8;//状态 永远 置顶 不可比

    public static void setMoveState(boolean state) {
        moveState = state;
    }

    public static void setChargeState(boolean stateCharge) {
        chargeState = stateCharge;
    }

    public static void setHoldState(boolean stateHold) {
        holdState = stateHold;
    }

    public static void setDragState(boolean stateDrag) {
        dragState = stateDrag;
    }

    public static void setFullScreenState(boolean stateFullScreen) {
        fullScreenState = stateFullScreen;
    }

    public static void setFlyState(boolean flyState) {
        PendantState.flyState = flyState;
    }

    public static void setLowerPowerState(boolean lowerPowerState) {
        PendantState.lowerPowerState = lowerPowerState;
    }



    public static void setShakeState(boolean shakeState) {
        PendantState.shakeState = shakeState;
    }

    public static void setStateTag(String stateTag) {
        PendantState.stateTag = stateTag;
    }

    /**
     * 道具是否空闲中
     */
    public static boolean isPendantIdle(){

        //升级动画是否不显示
        boolean upgradeState = !PendantStateMgr.getInstance().getPendantState("upgrade_state");
        //月卡过期前提醒（七天、三天、一天）是否未设置
        boolean roleDiscountHdState = !PendantStateMgr.getInstance().getPendantState("monthly_card_overdue_state");


        //是否在空闲状态
        boolean isIdle = !PendantUtil.checkCanShowTip() || chargeState || upgradeState ||roleDiscountHdState;

        LogUtil.info("PendantState","checkPendantIdle ----------- isIdle : " +isIdle);
        return isIdle;
    }


    /**
     * Resets the drag, charge, low-power and shake flags, empties countMap and resets
     * PendantUtil's timestamp. The hold, move, fly and full-screen flags and stateTag keep their
     * values.
     */
    public static void initState() {
        setDragState(false);
        setChargeState(false);
        setLowerPowerState(false);
        setShakeState(false);
        if (countMap != null && countMap.size() > 0) {
            countMap.clear();
        }
        PendantUtil.resetTimestamp();
        LogUtil.info("PendantState", "init  -------------初始化");
    }

    public static void printState() {
        LogUtil.debug("PendantState", "printState "
                + " , isDragState : " + dragState
                + " , isChargeState : " + chargeState
                + " , isLowerPowerState : " + lowerPowerState);
    }
}
