/*
 * Chooses and starts the animation of a floating pendant view from the configured IniPendant
 * resources and the static flags shared in PendantState. showAnim checks the view, then
 * showCommAnim refreshes role and charge state, handles low battery and picks one branch: drag
 * loop, activation guide, an animation from AnimationCheck, or a base resource. Before returning
 * normally it tells FrameUtil whether the base resource was chosen. One-shot animations register
 * an end callback that asks the view's action object to show the animation again, so selection
 * runs again after each one finishes. Edge animations depend on the view's hide direction, where
 * -1 means not docked, and on whether PendantUtil reports the sleep time scope.
 */
package com.wx.desktop.pendant.pendantmgr.action;

import android.text.TextUtils;
import android.view.View;

import com.arover.app.logger.Alog;
import com.badlogic.gdx.backends.android.feibao.FrameUtil;
import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.ini.bean.IniStoryContent;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.util.BatteryHeper;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.pendant.bean.AnimBean;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.listener.AnimationEndCBack;
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr;
import com.wx.desktop.pendant.pendantmgr.statuscheck.AnimationCheck;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.uitl.UnCtaMgr;
import com.wx.desktop.pendant.widget.PendantView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * description 视图和动画 相关处理
 */
public class AnimAction implements AnimationEndCBack {
    private final String TAG = CommonConstant.TAG_PENDANT(AnimAction.class.getSimpleName());
    private PendantView pendantView;
    private IniPendant iniPendant;

    public AnimAction(PendantView pendantView, IniPendant iniPendant) {
        this.pendantView = pendantView;
        this.iniPendant = iniPendant;
    }

    /**
     * Draws nothing when the view is missing or its dragon view is GONE; otherwise it runs the
     * full selection in showCommAnim.
     */
    public void showAnim() {
        Alog.i(TAG, "showAnim -------------start");
        if (pendantView == null) {
            Alog.e(TAG, "showAnim  不显示动画 pendantView 是空对象");
            return;
        }
        if (pendantView.getDragonViewVisibility() == View.GONE) {
            Alog.e(TAG, "showAnim  不显示动画 pendantView 未显示");
            return;
        }
        showCommAnim();
    }

    /**
     * Copies the battery charging state into PendantState and publishes it under "charge_state".
     * The flag is only switched to true when it was false, so while charging it stays true on
     * repeated calls and drops to false as soon as charging stops.
     */
    private void flushChargeState() {
        if (!BatteryHeper.getInstance().getBatteryIsCharge()) {
            PendantState.setIsChargeState(false);
        } else if (BatteryHeper.getInstance().getBatteryIsCharge() && !PendantState.isChargeState) {
            PendantState.setIsChargeState(true);
        }
        PendantStateMgr.getInstance().setPendantState("charge_state", PendantState.isChargeState);
    }

    /**
     * Returns an empty string instead of failing when no view is attached.
     */
    public String getCurAnimName() {
        if (pendantView == null) {
            Alog.e(TAG, "getCurAnimName  不显示动画 pendantView 是空对象");
            return "";
        }
        return pendantView.getCurAnimation();
    }

    /**
     * Registered by isModifyFrame as the end callback of non-looping animations, so each one-shot
     * animation leads to a fresh selection when it ends.
     */
    @Override
    public void endCallBack() {
        Alog.e(TAG, "endCallBack 动画执行结束，需要通知刷新动画与气泡");
        if (pendantView != null) pendantView.getPendantAction().showAnim();
    }

    /**
     * Synchronized, so two selections cannot interleave their state updates. Role and charge state
     * are refreshed first so that the checks below see current flags. FrameUtil is only reached
     * when the try block runs to its end or an exception is caught; the early returns skip it.
     */
    public synchronized void showCommAnim() {
        boolean isShowBaseRes = false;
        try {
            PendantStateMgr.getInstance().setRoleChangeState();
            flushChargeState();
            PendantState.printState();
            pendantView.printPosition();
            if (iniPendant == null) {
                Alog.e(TAG, "return doActionOrderCheck iniPendant == null return");
                return;
            }

            if (pendantView == null) {
                Alog.e(TAG, "return doActionOrderCheck  pendantView == null return");
                String errorMsg = TAG + " pendantView == null";
                TrackHelper.getInstance().
                        trackWithIpc(TrackParamUtil.trackErrorEvent
                                ("pendant_error", errorMsg));
                return;
            }
            if (pendantView.getDragonViewVisibility() == View.GONE) {//不展示不操作
                Alog.e(TAG, "return doActionOrderCheck pendantViewView.GONE return");
                return;
            }

            PendantState.checkPendantIdle();
            Alog.i(TAG, ", doActionOrderCheck Visibility() : " + pendantView.getDragonViewVisibility()
                    + ",PendantState.isDragState: " + PendantState.isDragState
                    + " , PendantSpUtil.getIsActivate() : " + PendantSpUtil.getIsActivate());

            // While the battery is low, the pendant is docked at most once per low-power period
            // (see doLowPowerAction). Once power is no longer low, both low-power flags are
            // cleared so the next low-power period can dock it again.
            if (BatteryHeper.getInstance().checkLowPower()) {
                PendantState.setIsLowerPowerState(true);
                doLowPowerAction();
            } else {
                Alog.i(TAG, "低电时没有被拖出检查：isKeepSideOnLowerPower "
                        + PendantState.isKeepSideOnLowerPower);
                // Set only by doLowPowerAction, so the pre-low-power position is restored just
                // once, and only if the user did not move the pendant meanwhile.
                if (PendantState.isKeepSideOnLowerPower) {
                    //低电时没有被拖出来过时，需要显示在低电前的位置
                    Alog.e(TAG, "低电时没有被拖出来过时，需要显示在低电前的位置 start ");
                    PendantState.setIsKeepSideOnLowerPower(false);
                    pendantView.updateXyExitLowPer();
                }
                PendantState.setIsLowerPowerState(false);
                PendantState.setIsLowerPowerStateDoHide(false);
            }
            // Dragging takes priority over the guide and the animation check. Clearing the end
            // callbacks first stops a one-shot animation that ends during the drag from starting
            // another selection.
            if (PendantState.isDragState) {
                cancelAnimationListenerCb();
                if (PendantSpUtil.getIsActivate()) {
                    doActionDragState();
                } else {//未激活时关闭引导
                    closeGuideDialogView();
                }
            } else if (!PendantSpUtil.getIsActivate()) {//引导激活
                openGuideDialogView();
            } else {
                isShowBaseRes = isModifyFrame(isShowBaseRes);
            }
        } catch (Exception e) {
            Alog.e(TAG, "doActionOrderCheck: ", e);
        }
        FrameUtil.setFrameValue(isShowBaseRes);
    }

    /**
     * Takes the current base-resource flag and returns true only when AnimationCheck gives no
     * animation and the base resource is shown instead. Looping animations are positioned by
     * docking side: left docking passes 1 and right docking passes 0. Non-looping animations are
     * played with this object as their end callback.
     */
    private boolean isModifyFrame(boolean isShowBaseRes) {
        //动画检查
        AnimBean animationBean = AnimationCheck.getAnimation();
        if (animationBean != null) {
            Alog.i(TAG, "showAnim  显示动画 : " + animationBean.getAnimName()
                    + " ,isLoop : " + animationBean.isLoop());
            if (animationBean.isLoop()) {
                if (pendantView.getHideDirection() == PendantState.keep_to_side_state_left) {
                    pendantView.setCurAnimationPosition(1, animationBean.getAnimName());
                } else if (pendantView.getHideDirection() == PendantState.keep_to_side_state_right) {
                    pendantView.setCurAnimationPosition(0, animationBean.getAnimName());
                } else {
                    pendantView.setCurAnimation(animationBean.getAnimName());
                }
            } else {
                pendantView.setCurAnimationCBack(animationBean.getAnimName(), this);
            }
        } else {
            //show base res
            showBaseRes();
            isShowBaseRes = true;
        }
        return isShowBaseRes;
    }

    /**
     * A hide direction of -1 means the pendant is not docked, so the common animation is used and
     * the pendant state is set to 1. Any other direction chooses an edge animation and sets the
     * state to 2.
     */
    private void showBaseRes() {
        if (pendantView.getHideDirection() == -1) {
            checkCommonState();//检查普通状态下，应该显示哪个动画
            PendantUtil.setPendantState(1);
        } else {
            checkHideState(pendantView.getHideDirection());//检查动画：周边动画
            PendantUtil.setPendantState(2);
        }
    }

    /**
     * 如果没有其他状态则显示普通状态动画 1
     */
    private void checkCommonState() {
        // Inside the sleep time scope the configured sleep animation is played; otherwise the
        // default resource name held in PendantState is played.
        Alog.w(TAG, "checkCommonState --------:  ");
        try {
            if (PendantUtil.isInTimeScope()) {
                doActionAnimation(iniPendant.getSimpleSleep());
            } else {
                doActionAnimation(PendantState.simpleResStr);
            }
        } catch (Exception e) {
            Alog.e(TAG, "checkCommonState: ", e);
        }
    }

    /**
     * Docks the pendant to the screen edge only when it is activated, not already docked, and not
     * yet docked during this low-power period. isLowerPowerStateDoHide stops repeated docking on
     * later calls. isKeepSideOnLowerPower tells showCommAnim to restore the old position once
     * power is no longer low.
     */
    private void doLowPowerAction() {
        Alog.i(TAG, "低电量时处理 doLowPowerAction -----------------getHideDirection: "
                + pendantView.getHideDirection() + " | getIsActivate: " + PendantSpUtil.getIsActivate()
                + " ,!PendantState.isLowerPowerStateDoHide : " + !PendantState.isLowerPowerStateDoHide);

        if (PendantSpUtil.getIsActivate()//处于激活状态下
                && pendantView.getHideDirection() == -1//没有被拖出呈普通状态时
                && !PendantState.isLowerPowerStateDoHide//还没有显示在屏幕边缘
        ) {
            pendantView.keepSideOnLowPer();
            PendantState.setIsLowerPowerStateDoHide(true);
            PendantState.setIsKeepSideOnLowerPower(true);
            pendantView.closePropView();
        }
    }

    /**
     * 显示引导控件
     */
    private void openGuideDialogView() {
        Alog.i(TAG, "-----------------------------openGuideDialogView "
                + "currentThread :" + Thread.currentThread().getName());
        // Building the guide view is posted to the Android main thread, because showCommAnim may
        // be called from another thread.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (pendantView != null) {
                    pendantView.buildGuideView();
                    // An undocked pendant (-1) is mapped to common_state and plays the
                    // wait-activate animation; a docked one plays the edge animation for its side.
                    int hideDirection = pendantView.getHideDirection() == -1
                            ? PendantState.common_state : pendantView.getHideDirection();
                    if (hideDirection == PendantState.common_state) {
                        doActionAnimation(iniPendant.getWaitActivateRes());
                    } else {
                        checkHideState(pendantView.getHideDirection());
                    }
                }
            }
        });
    }

    /**
     * 关闭引导控件
     */
    private void closeGuideDialogView() {
        if (pendantView != null) {
            Alog.i(TAG, "-----------------------------closeGuideView ");
            pendantView.closeGuideView();
        }
    }

    /**
     * 引导开始激活那一刻的显示
     */
    public void showActivateIngRes() {
        // Shows the activating animation only when the pendant is undocked and a config exists. A
        // docked pendant just gets its edge animation, and nothing happens when there is no view.
        if (pendantView != null) {
            Alog.i(TAG, "-----------------------------showActivateIngRes "
                    + "pendantView.getHideDirection : " + pendantView.getHideDirection()
                    + " | currentThread ： " + Thread.currentThread());
            if (pendantView.getHideDirection() == -1 && iniPendant != null) {
                //以下代码只为第一次切面值CTA状态
                if (!UnCtaMgr.ctaClickCheck(pendantView.getContext(), pendantView.getRoleId())) {
                    Alog.e(TAG, "showActivateIngRes 有CTA未通过，优先跳转进小窝");
                }
                //停止说话，播放激活中
                doActionAnimationAddListener(iniPendant.getActivatIngRes(), () -> {
                    //在主线程获取对话并恢复默认动画
                    ExecutorFactory.main().execute(() -> {
                        IniDialogue dialogueBean = PendantRepository.getPendantConfig().getDialogueBean(
                                iniPendant.getActivatIngTxt());
                        if (dialogueBean == null) {
                            Alog.e(TAG, "showActivateIngRes --------- iniDialogue == null");
                        } else {
                            showBox(new BoxBean(1, dialogueBean.getDes1(), dialogueBean.getRes(), 3L, 0, 1, 0, ""));
                        }
                        Alog.i(TAG, "-----------------------------showActivateIngRes "
                                + "flushRes currentThread : " + Thread.currentThread());
                        flushRes("showActivateIngRes");
                    });
                });
            } else {
                checkHideState(pendantView.getHideDirection());
            }
        }
    }

    /**
     * Plays resStr once and reselects the animation when it ends. The story bubble is shown right
     * away, without waiting for the animation. A null story content only logs an error.
     */
    public void playStoryAction(IniStoryContent iniStoryContent, String resStr) {
        if (iniStoryContent != null) {
            Alog.i(TAG, "-----------------------------playStoryAction :"
                    + iniStoryContent.getStoryTxt());
            doActionAnimationAddListener(resStr, () -> flushRes("playStoryAction"));
            //获取对话并显示气泡
            IniDialogue iniDialogue = PendantRepository.getPendantConfig().buildIniDialogue(iniStoryContent.getStoryTxt());
            showBox(new BoxBean(1, iniDialogue.getDes1(), iniDialogue.getRes(), 3L, 0, 1, 1, ""));
        } else {
            Alog.e(TAG, "-----------------------------iniStoryContent == null :");
        }
    }

    /**
     * Clears both the listener callback and the AnimationEndCBack on the view, so no pending end
     * event triggers a reselection.
     */
    private void cancelAnimationListenerCb() {
        if (pendantView != null) {
            pendantView.setAnimationListenerCb(null, "");
            pendantView.setAnimationEndCBack(null);
        }
    }

    /**
     * With no view or an empty name, an error event is tracked and the current animation stays
     * unchanged.
     */
    private synchronized void doActionAnimation(String animationName) {
        Alog.d(TAG, "doActionAnimation ------------- animationName : " + animationName
                + " ,pendantView != null : " + (pendantView != null)
                + " ,!TextUtils.isEmpty(animationName) : " + !TextUtils.isEmpty(animationName));
        if (pendantView != null && !TextUtils.isEmpty(animationName)) {
            pendantView.setCurAnimation(animationName);
        } else {
            String errorMsg = TAG + " doActionAnimation animationName ： " + animationName;
            TrackHelper.getInstance().
                    trackWithIpc(TrackParamUtil.trackErrorEvent
                            ("pendant_error", errorMsg));
        }
    }

    /**
     * Same as doActionAnimation, but on failure the callback is never registered, so any refresh
     * chained to it does not run.
     */
    private synchronized void doActionAnimationAddListener(String animationName, AnimationEndCBack endCBack) {
        Alog.d(TAG, "doActionAnimation ------------- animationName : " + animationName
                + " ,pendantView != null : " + (pendantView != null)
                + " ,!TextUtils.isEmpty(animationName) : " + !TextUtils.isEmpty(animationName));
        if (pendantView != null && !TextUtils.isEmpty(animationName)) {
            pendantView.setCurAnimationCBack(animationName, endCBack);
        } else {
            String errorMsg = TAG + " doActionAnimation isRunCountFinish： "
                    + " , animationName ： " + animationName;
            TrackHelper.getInstance().
                    trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", errorMsg));
        }
    }

    /**
     * isLeft follows the convention used above: 1 for left docking and 0 for right.
     */
    private synchronized void doActionHideAnimation(int isLeft, String animationName) {
        if (pendantView != null) {
            pendantView.setCurAnimationPosition(isLeft, animationName);
        }
    }

    /**
     * 拖动状态
     */
    private void doActionDragState() {
        if (iniPendant != null) {
            doActionAnimation(iniPendant.getDragLoop());
        }
    }

    /**
     * 清除动作
     */
    public void clearActionState() {
        // Without a config nothing happens. Otherwise the clear animation plays once; when it
        // ends, selection is refreshed first and the clear dialogue bubble is then posted to the
        // main thread.
        if (iniPendant == null) return;
        Alog.i(TAG, "clearActionState --------- "
                + iniPendant.getClearRes() + " , getClearTxt() : " + iniPendant.getClearTxt());
        doActionAnimationAddListener(iniPendant.getClearRes(), () -> {
            flushRes("clearActionState");
            //在主线程获取对话并显示气泡
            ExecutorFactory.main().execute(() -> {
                IniDialogue iniDialogue = PendantRepository.getPendantConfig()
                        .getDialogueBean(iniPendant.getClearTxt());
                if (iniDialogue == null) {
                    Alog.e(TAG, "clearActionState --------- iniDialogue == null");
                    return;
                }
                showBox(new BoxBean(1, iniDialogue.getDes1(), iniDialogue.getRes(), 3L, 0, 1, 0, ""));
            });
        });
    }

    /**
     * 切换边缘动画，可常量类获取注释如 {@link PendantState#keep_to_side_state_left}
     *
     * @param hideState 贴边方向
     */
    private void checkHideState(int hideState) {
        Alog.i(TAG, "checkHideState ---------hideState " + hideState);
        // Any exception from the time-scope check or from reading resources is logged, and the
        // current animation is kept.
        try {
            if (PendantUtil.isInTimeScope()) {
                sleepBorder(hideState);
            } else {
                noSleepBorder(hideState);
            }
        } catch (Exception e) {
            Alog.e(TAG, "checkHideState: ", e);
        }
    }

    /**
     * Each docking side plays its own awake edge resource. Left and right use the positioned
     * variant and top and bottom use the plain one. A hideState matching no side plays nothing.
     */
    private void noSleepBorder(int hideState) {
        if (hideState == PendantState.keep_to_side_state_left) {
            doActionHideAnimation(1, iniPendant.getBorderLeft());
        }
        if (hideState == PendantState.keep_to_side_state_right) {
            doActionHideAnimation(0, iniPendant.getBorderRight());
        }
        if (hideState == PendantState.keep_to_side_state_top) {
            doActionAnimation(iniPendant.getBorderUp());
        }
        if (hideState == PendantState.keep_to_side_state_bottom) {
            doActionAnimation(iniPendant.getBorderDown());
        }
    }

    /**
     * Same mapping as noSleepBorder, but with the sleep edge resources.
     */
    private void sleepBorder(int hideState) {
        if (hideState == PendantState.keep_to_side_state_left) {
            doActionHideAnimation(1, iniPendant.getBorderSleepLeft());
        }
        if (hideState == PendantState.keep_to_side_state_right) {
            doActionHideAnimation(0, iniPendant.getBorderSleepRight());
        }
        if (hideState == PendantState.keep_to_side_state_top) {
            doActionAnimation(iniPendant.getBorderSleepUp());
        }
        if (hideState == PendantState.keep_to_side_state_bottom) {
            doActionAnimation(iniPendant.getBorderSleepDown());
        }
    }


    /**
     * Requires a non-null pendantView; the bubble is shown by the view's action object.
     */
    private void showBox(BoxBean boxBean) {
        pendantView.getPendantAction().showBox(boxBean);
    }

    /**
     * 刷新动画
     *
     * @param fromTag 刷新动画标识
     */
    private void flushRes(String fromTag) {
        Alog.i(TAG, "flushRes fromTag :" + fromTag);
        if (pendantView != null) pendantView.getPendantAction().showAnim();
    }

}
