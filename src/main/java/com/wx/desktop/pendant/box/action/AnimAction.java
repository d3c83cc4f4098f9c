/*
 * Decides which animation the pendant window plays and drives it through PendantWindowController.
 * doActionOrderCheck is the main entry, reached through showAnim: it refreshes role-change and
 * charge flags in PendantStateMgr and handles entering or leaving low power. It then picks a drag,
 * guide, status or idle/border animation from the drag state, the activation flag and the hide
 * direction. Edge positions use setAnimationPosition with side index 1 or 0, and other positions
 * use setDefaultAnimation. One-shot animations are started with a RefreshListener; their callbacks
 * route back to the touch controller's showAnim, so the selection runs again once an animation has
 * finished.
 */
package com.wx.desktop.pendant.box.action;

import android.text.TextUtils;
import android.view.View;

import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.ini.bean.IniStoryContent;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.util2.BatteryHelper;
import com.wx.desktop.core.threadPool.ThreadPools;
import com.wx.desktop.core.utils.FrameUtil;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.bean.PendantInfo;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.listener.RefreshListener;
import com.wx.desktop.pendant.pendantmgr.statuscheck.AnimationStatusCheck;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.view.uitl.PendantClickChecker;
import com.wx.desktop.pendant.widget.PendantWindowController;

import common.core.log.util.LogUtil2;

/**
 * 获取动画状态并执行动画
 */
public class AnimAction implements RefreshListener {

    private final String tag = PendantPaths.buildTag("AnimAction");

    /**
     * Window the animations play in; it also supplies the touch controller used to send bubble
     * events and to restart showAnim.
     */
    private PendantWindowController pendantView;

    /**
     * Pendant config supplying animation and dialogue resource names; when null,
     * doActionOrderCheck and clearActionState return early.
     */
    private IniPendant iniPendant;

    public AnimAction(PendantWindowController pendantWindowController, IniPendant iniPendant) {
        this.pendantView = pendantWindowController;
        this.iniPendant = iniPendant;
    }

    /**
     * 异步执行激活中任务
     */
    private void runActivateIngAsync() {
        // Queues loadActivateIngDialogue on the main-thread executor, so the bubble and the
        // refresh run after the current callback returns rather than inside it.
        ThreadPools.getMainThreadExecutor().execute(
            () -> { loadActivateIngDialogue(); }
        );
    }

    /**
     * 应用边界动作（展示边界动画等）
     *
     * @param hideDirection 挂件隐藏方向
     */
    private void applyBorderAction(int hideDirection) {
        // The four checks are separate ifs, so a direction matching none of the four constants
        // plays nothing. modeWorkIng and modeLxIng use side positions 1 and 0; the other two use
        // the plain default animation.
        if (hideDirection == PendantState.modeWorkIng) {
            // 左边界动画
            doBorderAnimation(1, iniPendant.getBorderLeft());
        }
        if (hideDirection == PendantState.modeLxIng) {
            // 右边界动画
            doBorderAnimation(0, iniPendant.getBorderRight());
        }
        if (hideDirection == PendantState.modeExpectLx) {
            // 上边界动画
            doActionAnimation(iniPendant.getBorderUp());
        }
        if (hideDirection == PendantState.modeFinishLx) {
            // 下边界动画
            doActionAnimation(iniPendant.getBorderDown());
        }
    }

    private void openGuideDialogView() {
        LogUtil2.i(tag, "-----------------------------openGuideDialogView "
            + "currentThread :" + Thread.currentThread().getName());

        // Scheduled on the Android main thread through RxAndroid, because it shows the guide view
        // and changes the animation.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (pendantView != null) {
                    pendantView.showGuideView();
                    int hideDirection = pendantView.getHideDirection();
                    // -1 (not at an edge) is handled like modeRecoverJk and plays the
                    // wait-for-activation animation; any other direction goes to checkHideState,
                    // which reads getHideDirection again.
                    if (hideDirection == -1) {
                        hideDirection = PendantState.modeRecoverJk;
                    }
                    if (hideDirection == PendantState.modeRecoverJk) {
                        // 等待激活动画
                        doActionAnimation(iniPendant.getWaitActivateRes());
                    } else {
                        checkHideState(pendantView.getHideDirection());
                    }
                }
            }
        });
    }

    /**
     * 判断处于隐藏状态或非隐藏
     */
    private void checkHideDirection() {
        // -1 means not docked at an edge: the idle or sleep animation plays and pendant state 1 is
        // recorded. Otherwise the edge animation plays and state 2 is recorded.
        if (pendantView.getHideDirection() == -1) {
            checkCommonState();
            PendantUtil.setPendantState(1);
        } else {
            checkHideState(pendantView.getHideDirection());
            PendantUtil.setPendantState(2);
        }
    }

    /**
     * 派发挂件事件
     *
     * @param eventBean 挂件气泡事件实体
     */
    private void sendPendantEvent(PendantBoxBean eventBean) {
        // Bubble events go through the touch controller, whose dispatchEvent passes them to
        // BoxActionManager.showBox.
        pendantView.getTouchController().dispatchEvent(eventBean);
    }

    /**
     * Same direction mapping as applyBorderAction, but with the sleep-time edge resources;
     * checkHideState picks it while PendantUtil.isInSleepTime() is true.
     */
    private void applySleepBorderAction(int hideDirection) {
        if (hideDirection == PendantState.modeWorkIng) {
            // 左边界动画
            doBorderAnimation(1, iniPendant.getBorderSleepLeft());
        }
        if (hideDirection == PendantState.modeLxIng) {
            // 右边界动画
            doBorderAnimation(0, iniPendant.getBorderSleepRight());
        }
        if (hideDirection == PendantState.modeExpectLx) {
            // 上边界动画
            doActionAnimation(iniPendant.getBorderSleepUp());
        }

        if (hideDirection == PendantState.modeFinishLx) {
            // 下边界动画
            doActionAnimation(iniPendant.getBorderSleepDown());
        }
    }

    /**
     * 清除动画监听与动画结束回调
     */
    private void resetDialogue() {
        if (pendantView != null) {
            // Only the drag branch of doActionOrderCheck calls this, so a pending one-shot
            // animation cannot start the refresh loop while the pendant is being dragged.
            pendantView.setAnimationListener(null, "");
            pendantView.setAnimationEndCallback(null);
        }
    }

    private void checkCommonState() {
        LogUtil2.v(tag, "checkCommonState --------:  ");
        try {
            // During sleep hours the simple sleep animation plays; otherwise PendantState.stateTag
            // is used as the animation name. Exceptions are logged so they do not reach the
            // caller.
            if (PendantUtil.isInSleepTime()) {
                doActionAnimation(iniPendant.getSimpleSleep());
            } else {
                doActionAnimation(PendantState.stateTag);
            }
        } catch (Exception e) {
            LogUtil2.e(tag, "checkCommonState: ", e);
        }
    }

    /**
     * 检查挂件所处位置状态
     *
     * @param hideDirection 挂件位置
     */
    private void checkHideState(int hideDirection) {
        LogUtil2.i(tag, "checkHideState ---------hideState " + hideDirection);
        try {
            // Sleep time chooses the sleep edge set and otherwise the normal set; exceptions from
            // either are logged and swallowed.
            if (PendantUtil.isInSleepTime()) {
                // 执行挂件侧边界动画
                applySleepBorderAction(hideDirection);
            } else {
                // 执行挂件侧边界动画
                applyBorderAction(hideDirection);
            }
        } catch (Exception e) {
            LogUtil2.e(tag, "checkHideState: ", e);
        }
    }

    private void closeGuideView() {
        if (pendantView != null) {
            LogUtil2.i(tag, "-----------------------------closeGuideView ");
            pendantView.closeGuideView();
        }
    }

    /**
     * 设置小窝动画
     */
    private synchronized void doActionAnimation(String animationName) {
        LogUtil2.d(tag, "doActionAnimation ------------- animationName : " + animationName
            + " ," + "pendantView != null : " + (pendantView != null)
            + " ," + "!TextUtils.isEmpty(animationName) : " + !TextUtils.isEmpty(animationName));
        // A null window or an empty name plays nothing and is reported as a pendant_error track
        // event over IPC; otherwise the name becomes the window's default animation.
        if (pendantView == null || TextUtils.isEmpty(animationName)) {
            String errorTxt = tag + " doActionAnimation animationName ： " + animationName;
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent(
                "pendant_error", errorTxt));
            return;
        }
        pendantView.setDefaultAnimation(animationName);
    }

    /**
     * 设置小窝动画
     */
    private synchronized void doActionAnimationCallback(String animationName,
        RefreshListener listener) {
        LogUtil2.d(tag, "doActionAnimation ------------- animationName : " + animationName
            + " ," + "pendantView != null : " + (pendantView != null)
            + " ," + "!TextUtils.isEmpty(animationName) : " + !TextUtils.isEmpty(animationName));
        // Same guard and error report as doActionAnimation; on success the listener goes to
        // setAnimationWithCallback. playStoryAction, showActivateIng and clearActionState use this
        // listener to continue once their animation has run.
        if (pendantView == null || TextUtils.isEmpty(animationName)) {
            String errorTxt = tag + " doActionAnimation isRunCountFinish： "
                + " , " + "animationName ： " + animationName;
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent(
                "pendant_error", errorTxt));
            return;
        }
        pendantView.setAnimationWithCallback(animationName, listener);
    }

    /**
     * 播放拖拽循环动画
     */
    private void doDragLoopAnimation() {
        // Does nothing when no config is loaded.
        if (iniPendant != null) {
            doActionAnimation(iniPendant.getDragLoop());
        }
    }

    /**
     * 设置边缘动画
     */
    private synchronized void doBorderAnimation(int index, String animationName) {
        // index picks the side: callers pass 1 for modeWorkIng and 0 for modeLxIng.
        if (pendantView != null) {
            pendantView.setAnimationPosition(index, animationName);
        }
    }

    /**
     * 低电量时处理
     */
    private void doLowPowerAction() {
        LogUtil2.i(tag, "低电量时处理 doLowPowerAction -----------------"
                + "getHideDirection: " + pendantView.getHideDirection()
                + " | getIsActivate: " + PendantSpUtil.isActivated()
                + " ,!PendantState.isLowerPowerStateDoHide : " + !PendantState.shakeState
        );
        // 未激活或处于隐藏状态，直接返回
        if (!PendantSpUtil.isActivated()
            || pendantView.getHideDirection() != -1
            || PendantState.shakeState) {
            return;
        }
        // Runs once per low-power episode: shakeState set here blocks further entries until
        // doActionOrderCheck sees the battery recover and clears it. flyState lets that recovery
        // call updateXyExitLowPer.
        pendantView.keepSideLowPower();
        PendantState.setShakeState(true);
        PendantState.setFlyState(true);
        pendantView.closePropView();
    }

    /**
     * 更新充电状态
     */
    private void updateChargeState() {
        // When not charging the flag is always cleared; when charging it is set only if not
        // already true. The result is copied into PendantStateMgr under charge_state on every
        // call.
        if (!BatteryHelper.getInstance().isCharging()) {
            PendantState.setChargeState(false);
        } else {
            // 正在充电，已有状态的不更新
            if (BatteryHelper.getInstance().isCharging() && !PendantState.chargeState) {
                PendantState.setChargeState(true);
            }
        }
        PendantStateMgr.getInstance().setPendantState("charge_state", PendantState.chargeState);
    }

    /**
     * 刷新动画资源
     * @param fromTag 调用方标识
     */
    private void flushRes(String fromTag) {
        LogUtil2.i(tag, "flushRes fromTag :" + fromTag);
        if (pendantView != null) {
            // The touch controller's showAnim leads back to AnimAction.showAnim, restarting the
            // priority check.
            pendantView.getTouchController().showAnim();
        }
    }

    /**
     * 在可自由活动的情况下，将要播放特效的动画显示
     */
    private boolean showAnimOrDefault(boolean isRunCountFinish) {

        // AnimationStatusCheck supplies the status animation, if any. A getVisible() true entry is
        // placed at the side position when docked at modeWorkIng or modeLxIng, and otherwise as
        // the default animation. A false entry plays once with this class as listener, so
        // onRefresh runs the check again. With no entry the idle/edge path runs and the result
        // turns true.
        PendantInfo pInfo = AnimationStatusCheck.getAnimation();

        if (pInfo != null) {
            LogUtil2.i(tag, "showAnim  显示动画 : " + pInfo.getTitle() + " ,isLoop : " + pInfo.getVisible());
            if (pInfo.getVisible()) {
                if (pendantView.getHideDirection() == PendantState.modeWorkIng) {
                    pendantView.setAnimationPosition(1, pInfo.getTitle());
                } else if (pendantView.getHideDirection() == PendantState.modeLxIng) {
                    pendantView.setAnimationPosition(0, pInfo.getTitle());
                } else {
                    pendantView.setDefaultAnimation(pInfo.getTitle());
                }
            } else {
                pendantView.setAnimationWithCallback(pInfo.getTitle(), this);
            }
        } else {
            checkHideDirection();
            isRunCountFinish = true;
        }

        return isRunCountFinish;
    }

    /**
     * 发送清除气泡事件
     */
    private void sendClearDialogue() {
        // Dialogue is looked up by the config's clear-text key; if it is missing, a warning is
        // logged and no bubble is sent.
        IniDialogue iniDialogue = PendantRepository.getPendantConfigInstance()
            .getDialogueBean(iniPendant.getClearTxt());

        if (iniDialogue == null) {
            LogUtil2.w(tag, "clearActionState --------- iniDialogue == null");
            return;
        }

        // Uses the same PendantBoxBean arguments as the activating bubble in
        // loadActivateIngDialogue; only the text and resource differ.
        sendPendantEvent(new PendantBoxBean(1, iniDialogue.getDes1(),
            iniDialogue.getRes(), 3L, 0,
            1,
            0, ""));
    }

    private void clearActionStateAsync() {
        // Refreshes the animation first, then queues the clear bubble on the main-thread executor.
        flushRes("clearActionState");
        ThreadPools.getMainThreadExecutor().execute(
            () -> { sendClearDialogue(); }
        );
    }

    /**
     * flush动画资源，内部播放动画
     */
    private void flushStoryRes() {
        flushRes("playStoryAction");
    }

    /**
     * 发送激活中气泡并刷新动画资源
     */
    private void loadActivateIngDialogue() {
        IniDialogue iniDialogue = PendantRepository.getPendantConfigInstance()
            .getDialogueBean(iniPendant.getActivatIngTxt());

        // A missing dialogue skips only the bubble; flushRes still runs, so the animation loop
        // resumes either way.
        if (iniDialogue == null) {
            LogUtil2.w(tag, "showActivateIngRes --------- iniDialogue == null");
        } else {
            sendPendantEvent(new PendantBoxBean(1, iniDialogue.getDes1(),
                iniDialogue.getRes(), 3L, 0,
                1,
                0, ""));
        }
        LogUtil2.i(tag, "-----------------------------showActivateIngRes flushRes currentThread : "
            + Thread.currentThread());
        flushRes("showActivateIngRes");
    }

    /**
     * 播放剧情动画与气泡
     *
     * @param iniStoryContent 剧情内容
     * @param animationName 动画名
     */
    public void playStoryAction(IniStoryContent iniStoryContent, String animationName) {

        if (iniStoryContent == null) {
            LogUtil2.w(tag, "-----------------------------iniStoryContent == null :");
            return;
        }

        LogUtil2.i(tag, "-----------------------------playStoryAction :"
            + iniStoryContent.getStoryTxt());
        // The story animation starts with a callback that calls flushRes, handing control back to
        // showAnim. The bubble below is sent right away, not after the animation.
        doActionAnimationCallback(animationName, () -> flushStoryRes());

        IniDialogue iniDialogue = PendantRepository.getPendantConfigInstance()
            .buildIniDialogue(iniStoryContent.getStoryTxt());

        // Differs from the clear and activating bubbles only in the seventh argument, which is 1
        // instead of 0.
        PendantBoxBean pendantBoxBean = new PendantBoxBean(1, iniDialogue.getDes1(),
            iniDialogue.getRes(), 3L, 0,
            1,
            1, "");

        sendPendantEvent(pendantBoxBean);
    }

    /**
     * 播放激活中动作
     */
    public void showActivateIng() {
        if (pendantView != null) {
            LogUtil2.i(tag, "-----------------------------showActivateIngRes"
                + " pendantView.getHideDirection : " + pendantView.getHideDirection()
                + " | " + "currentThread ： " + Thread.currentThread());

            // When docked at an edge or without config, the edge animation plays instead of the
            // activating sequence.
            if (pendantView.getHideDirection() != -1 || iniPendant == null) {
                checkHideState(pendantView.getHideDirection());
                return;
            }

            // The CTA check result is only logged; the activating animation plays whether it
            // passes or not.
            boolean isAllCtaPass = PendantClickChecker.handlePendantClick(
                pendantView.getContext(), pendantView.getRoleId());

            if (!isAllCtaPass) {
                LogUtil2.w(tag, "showActivateIngRes 有CTA未通过，优先跳转进小窝");
            }
            // The callback runs runActivateIngAsync, which posts the activating bubble and then
            // flushRes.
            doActionAnimationCallback(iniPendant.getActivatIngRes(), () -> runActivateIngAsync());
        }
    }

    /**
     * 显示动画
     */
    public void showAnim() {
        LogUtil2.i(tag, "showAnim -------------start");
        if (pendantView == null) {
            LogUtil2.w(tag, "showAnim  不显示动画 pendantView 是空对象");
            return;
        }
        // A GONE window skips the check; doActionOrderCheck repeats this test after its own null
        // checks.
        if (pendantView.getDragonViewVisibility() == View.GONE) {
            LogUtil2.w(tag, "showAnim  不显示动画 pendantView 未显示");
            return;
        }
        doActionOrderCheck();
    }

    /**
     * 动作优先级判断
     */
    public synchronized void doActionOrderCheck() {
        // Stays false unless showAnimOrDefault falls back to the idle path. The early returns
        // below skip FrameUtil.setFrameValue, while an exception is logged and still reaches it.
        boolean isRunCountFinish = false;
        try {
            // 更新换角色状态集合
            PendantStateMgr.getInstance().refreshChangeRoleStates();

            // 更新充电状态
            updateChargeState();

            PendantState.printState();

            pendantView.printPosition();

            if (iniPendant == null) {
                LogUtil2.w(tag, "return doActionOrderCheck iniPendant == null return");
                return;
            }

            if (pendantView == null) {
                LogUtil2.w(tag, "return doActionOrderCheck  pendantView == null return");
                String errorPendantTxt = tag + " pendantView == null";
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent(
                    "pendant_error", errorPendantTxt));
                return;
            }

            if (pendantView.getDragonViewVisibility() == View.GONE) {
                LogUtil2.w(tag, "return doActionOrderCheck pendantViewView.GONE return");
                return;
            }

            PendantState.isPendantIdle();
            LogUtil2.i(tag, ", "
                + "doActionOrderCheck Visibility() : " + pendantView.getDragonViewVisibility()
                + ",PendantState.isDragState: " + PendantState.dragState
                + " , PendantSpUtil.getIsActivate() : " + PendantSpUtil.isActivated());

            // On low battery the state is recorded and doLowPowerAction runs. Otherwise both
            // low-power flags are cleared, and if flyState shows the window was moved for low
            // power, updateXyExitLowPer runs once and flyState is reset.
            if (BatteryHelper.getInstance().isLowPower()) {
                // 处于低电量
                PendantState.setLowerPowerState(true);
                doLowPowerAction();
            } else {
                LogUtil2.i(tag, "低电量时没有被拖出检查：isKeepSideOnLowerPower " + PendantState.flyState);
                if (PendantState.flyState) {
                    LogUtil2.w(tag, "低电量时没有被拖出来过时，需要显示在低电量前的位置 start ");
                    PendantState.setFlyState(false);
                    pendantView.updateXyExitLowPer();
                }
                PendantState.setLowerPowerState(false);
                PendantState.setShakeState(false);
            }

            // Priority: dragging comes first (drag loop if activated, otherwise close the guide),
            // then the guide for an inactive pendant, then a status animation or the idle/edge
            // animation.
            if (PendantState.dragState) {
                resetDialogue();
                if (PendantSpUtil.isActivated()) {
                    // 处于拖拽状态
                    doDragLoopAnimation();
                } else {
                    // 关闭未激活引导界面
                    closeGuideView();
                }
            } else {

                if (!PendantSpUtil.isActivated()) {
                    // 未激活提示界面
                    openGuideDialogView();
                } else {
                    isRunCountFinish = showAnimOrDefault(isRunCountFinish);
                }
            }
        } catch (Exception e) {
            LogUtil2.e(tag, "doActionOrderCheck: ", e);
        }

        // 设置Frame状态
        FrameUtil.setFrameValue(isRunCountFinish);
    }

    /**
     * Listener for non-visible status animations played by showAnimOrDefault; it goes back through
     * the touch controller to showAnim so the next animation is chosen.
     */
    @Override
    public void onRefresh() {
        LogUtil2.w(tag, "endCallBack 动画执行结束，需要通知刷新动画与气泡");
        if (pendantView != null) {
            pendantView.getTouchController().showAnim();
        }
    }

    /**
     * 清除动作状态
     */
    public void clearActionState() {
        // Without config nothing is cleared. Otherwise the clear animation plays, and its callback
        // runs flushRes and then queues the clear bubble.
        if (iniPendant == null) {
            return;
        }
        LogUtil2.i(tag, "clearActionState --------- " + iniPendant.getClearRes()
            + " , getClearTxt() : " + iniPendant.getClearTxt());
        doActionAnimationCallback(iniPendant.getClearRes(), () -> clearActionStateAsync());
    }
}
