/*
 * Spine model for local files using FIT_HEIGHT: at start it plays the default animation once,
 * falling back to the first name, shows the last skin and mirrors the skeleton. A track listener,
 * added by each playAnimation2 call that finds its animation, chains playback. On completion it
 * either fires a one-shot refresh callback or detaches itself and picks the next animation from a
 * queue, the run animation, the default animation or the first name. Track end reports when the
 * named run animation finishes.
 */
package com.wx.desktop.pendant.wsspine;

import android.text.TextUtils;

import com.esotericsoftware.spine.AnimationState;
import com.wx.desktop.pendant.listener.ClickListener;
import com.wx.desktop.pendant.listener.RefreshListener;
import com.wx.desktop.pendant.listener.ShowListener;
import com.wx.desktop.pendant.constant.PendantPaths;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import common.core.log.util.LogUtil2;

/**
 * 加载本地spine资源
 */
public class LocalSpineModel extends AbstractSpineModel {
    /**
     * Fired on each track end whose animation matches runAnimationName.
     */
    private ShowListener animationListenerCb;
    /**
     * One-shot; while set, completion fires it instead of advancing playback.
     */
    private RefreshListener animationEndCallback;
    private final String logTag = PendantPaths.buildTag("SpineModelLocal");
    private String runAnimationName;
    String defaultAnimation;
    private ClickListener animationInitCallback;
    int initCount = 0;
    int loadCount = 0;
    /**
     * Names played once each, in order, as earlier animations complete.
     */
    ConcurrentLinkedQueue<String> animationQueue = new ConcurrentLinkedQueue<>();

    public LocalSpineModel(List<SpineFilePair> paths, int viewWidth, int viewHeight, int designWidth, int designHeight,
        String defaultAnimation) {
        super(paths, viewWidth, viewHeight, designWidth, designHeight, E_SpineFitMode.FIT_HEIGHT);

        this.defaultAnimation = defaultAnimation;
    }

    /**
     * Added to the current state by registerListener; complete detaches it before choosing what
     * plays next, and the next successful playAnimation2 adds it again.
     */
    private AnimationState.AnimationStateAdapter animationStateListener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void start(AnimationState.TrackEntry track) {
            LogUtil2.print(logTag, " setAnimationListener start:" + track.getAnimation().getName());
        }

        @Override
        public void end(AnimationState.TrackEntry track) {
            LogUtil2.print(logTag, "setAnimationListener runAnimationName " + runAnimationName + " :end:"
                + track.getAnimation().getName());
            if (animationListenerCb != null && !TextUtils.isEmpty(runAnimationName)
                && runAnimationName.equals(track.getAnimation().getName())) {
                //动画结束了
                LogUtil2.print(logTag, "setAnimationListener 指定播放动画结束 -------------");
                animationListenerCb.onShow();
            }

            // Fires on the first end of any track after being set, then clears.
            if (animationInitCallback != null) {
                LogUtil2.print(logTag, "setAnimationListener ------------- animationInitListener.finishCallBack");
                animationInitCallback.onClick();
                animationInitCallback = null;
            }
        }

        @Override
        public void complete(AnimationState.TrackEntry entry) {
            try {
                // Without a pending refresh callback playback advances; with one, the callback
                // runs once and the track is left as it is.
                if (animationEndCallback == null) {
                    removeAnimationListener(this);
                    loadNextAnimation(entry);
                } else {
                    LogUtil2.print(logTag, "complete  animationEndCBack.endCallBack()");
                    animationEndCallback.onRefresh();
                    animationEndCallback = null;
                }
            } catch (Exception e) {
                LogUtil2.error(logTag, "complete: ", e);
            }
        }
    };

    /**
     * A queued name wins and is set directly on the default skeleton's state, without going
     * through playAnimation2; otherwise a looping entry keeps looping.
     */
    private void loadNextAnimation(AnimationState.TrackEntry entry) {
        String poll = animationQueue.poll();
        if (poll != null) {
            LogUtil2.debug(logTag, "loadNextAnimation: poll = " + poll);
            defaultSpineData.animationState.setAnimation(0, poll, false);
            return;
        }

        if (entry.getLoop()) {
            return;
        }
        LogUtil2.debug(logTag, "loadNextAnimation: runAnimationName=" + runAnimationName + ",defaultAnimation="
            + defaultAnimation);
        // runAnimationName set: replay it once; else loop defaultAnimation if set; else loop the
        // first known name; with no names, defaultAnimation is passed as is.
        if (TextUtils.isEmpty(runAnimationName)) {
            if (TextUtils.isEmpty(defaultAnimation)) {
                if (animationNames != null && animationNames.size() > 0) {
                    LogUtil2.debug(logTag, "loadNextAnimation  animationsNameList.get(0): "
                        + animationNames.get(0));
                    playAnimation2(0, animationNames.get(0), true);
                } else {
                    playAnimation2(0, defaultAnimation, true);
                }
            } else {
                LogUtil2.debug(logTag, "loadNextAnimation  defaultAnimation: " + defaultAnimation);
                playAnimation2(0, defaultAnimation, true);
            }
        } else {
            LogUtil2.debug(logTag, "loadNextAnimation runAnimationName: " + runAnimationName);
            playAnimation2(0, runAnimationName, false);
        }

    }

    public void setAnimationEndCallback(RefreshListener cb) {
        animationEndCallback = cb;
    }

    /**
     * runAnimName is also what loadNextAnimation replays after a non-looping animation completes
     * with an empty queue.
     */
    public void setAnimationListener(ShowListener animationListCb, String runAnimName) {
        LogUtil2.debug(logTag, "setAnimationListenerCb: runAnimName = " + runAnimName);
        animationListenerCb = animationListCb;
        runAnimationName = runAnimName;
    }

    @Override
    protected void initSpine() {
        try {
            // Nothing plays when no loaded skeleton held any animation.
            if (animationNames == null || animationNames.size() == 0) {
                LogUtil2.info(logTag, "init() animationsNameList == null || animationsNameList.size() == 0 "
                    + "----- return");
                return;
            }
            LogUtil2.debug(logTag, "init() called: defaultAnimation=" + defaultAnimation
                + " ,animationsNameList size : " + animationNames.size());
            // An empty defaultAnimation selects the first merged name; played once, after which
            // the listener chains the next animation.
            playAnimation2(0, defaultAnimation.equals("") ? animationNames.get(0): defaultAnimation, false);

            resetLastAnimation();

            // Starts mirrored horizontally.
            setDirection(1);
        } catch (Exception e) {
            LogUtil2.error(logTag, "init: ", e);
        }
    }

    @Override
    protected void registerListener() {
        LogUtil2.print(logTag, "setAnimationListener ---------------- addListener");
        addAnimationListener(animationStateListener);
    }
}
