/*
 * Runs the pendant's dance button. A single shared instance checks the lock state, the wallpaper
 * state and a 20-second throttle kept in SpUtils, then either posts a bubble event or sends the
 * perform event to the wallpaper. On success it starts a countdown on ColdTimeView, driven by an
 * inner Handler that ticks every 200 ms and lowers the shared progress field from 100 to 0, then
 * hides the view. isProgressRunning reads the same progress field, so the handler and the manager
 * must share this one instance.
 */
package com.wx.desktop.pendant.view.uitl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.ini.constant.IniIniSpecialType;
import com.wx.desktop.pendant.view.ColdTimeView;

public class DanceActionMgr {
    private final String TAG = PendantPaths.buildTag("DanceActionMgr");

    private static DanceActionMgr instance;
    /**
     * Wall-clock ms at which isInDanceCooldown last opened a cooldown window; 0 means no window,
     * which resetDanceTime restores.
     */
    private long lastDanceTime = 0;
    private ColdTimeHandler coldTimeHandler;
    /**
     * Countdown position: 100 means idle or about to start, 1 to 99 means counting, 0 means
     * finished; only sendToBiZi sets it back to 100.
     */
    private int progress = 100;

    private DanceActionMgr() {
    }

    public synchronized static DanceActionMgr getInstance() {
        if (instance == null) {
            instance = new DanceActionMgr();
        }
        return instance;
    }

    private void showQiPao(int qiPaoId) {
        LogUtil2.i(TAG, "showQiPao  qiPaoid: " + qiPaoId);
        EventActionBaen mEventActionBaen = new EventActionBaen();
        mEventActionBaen.eventFlag = "show_te_shu_qi_pao";
        mEventActionBaen.eventData = qiPaoId;
        SendEventHelper.postEvent(mEventActionBaen);
    }

    /**
     * Returns true while fewer than 240 whole minutes have passed since lastDanceTime; otherwise
     * it opens a new window by stamping now and returns false. Example: with lastDanceTime 0 the
     * elapsed minutes are huge, so the first call returns false and a call right after it returns
     * true.
     */
    public boolean isInDanceCooldown() {
        long now = System.currentTimeMillis();
        long delayTime = ((now - lastDanceTime) / 1000) / 60;
        boolean isCode = true;
        if (delayTime >= 240) {
            lastDanceTime = now;
            isCode = false;
        }
        LogUtil2.d("DanceActionMgr", "danceFinishTimeInterval  isCode : " + isCode + " ,  delayTime : " + delayTime);
        return isCode;
    }

    /**
     * 判断弹出进度条有没有运行中
     */
    public boolean isProgressRunning() {
        // Both bounds are strict: 100 is the idle value set before a run, and 0 is where a
        // finished run stays.
        boolean isReFlush = progress < 100 && progress > 0;
        LogUtil2.d("DrawViewThread", " 更新进度了中------------- isReFlush ： " + isReFlush);
        return isReFlush;
    }

    /***重置cd时间***/
    public void resetDanceTime() {
        lastDanceTime = 0;
    }


    /**
     * Called by ColdTimeHandler when progress hits 0; dropping the handler makes showColdTime
     * build a fresh one next time.
     */
    public void onColdTimeFinish(ColdTimeView coldTimeView) {
        coldTimeView.setVisibility(View.GONE);
        coldTimeHandler = null;
        LogUtil2.i(TAG, " onFinish  ColdTime 了 ");
    }


    public void sendToBiZi(ColdTimeView coldTimeView, ImageView imageView) {
        PromptManager.getInstance().recordAction("dance");
        // The countdown view is made visible before any check, but it only starts counting in the
        // success branch below.
        showColdTime(coldTimeView, imageView);

        boolean isKeyguardLocked = DeviceInfoUtil.isScreenLocked(ContextUtil.getContext());
        LogUtil2.i(TAG, "sendToBiZi isKeyguardLocked: " + isKeyguardLocked);
        if (isKeyguardLocked) {
            showQiPao(IniIniSpecialType.DANCE_WHEN_LOCKED_SHOW.getValue());
            return;
        }
        if (IWallpaperApiProvider.ProviderLoader.getProvider().isRunning()) {
            long lastTs = SpUtils.getLastPerformTs();
            long deltaTime = System.currentTimeMillis() - lastTs;
            // Throttle shared through SpUtils: a tap within 20000 ms of the last perform only
            // shows the cooldown bubble.
            if (deltaTime < 20000L) {
                showQiPao(IniIniSpecialType.CLICK_DANCE_CD.getValue());
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(2, "壁纸表演冷却中"));
                LogUtil2.d(TAG, " 发送消息频繁 delayTime ------ " + deltaTime);
            } else {
                // Reset before the first tick is posted so the handler starts from 100; 100 ticks
                // of 200 ms make about 20 s, which matches the throttle above.
                progress = 100;
                EventActionBaen mEventActionBaen = new EventActionBaen();
                mEventActionBaen.eventFlag = "send_msg_to_bi_zhi";
                SendEventHelper.sendProgressEvent(ContextUtil.getContext(), mEventActionBaen);
                // coldTimeHandler is non-null here because showColdTime ran at the top of this
                // method.
                coldTimeHandler.sendEmptyMessageDelayed(0, 200);
                TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(2, "success"));
                // The timestamp is written only on success, so refused taps do not extend the
                // throttle.
                SpUtils.setLastPerformTs(System.currentTimeMillis());
            }
        } else {
            LogUtil2.d(TAG, "sendToBiZi 没有设置壁纸 ");
            showQiPao(IniIniSpecialType.CLICK_DANCE_NO_SET_WALLPAPER.getValue());
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(2, "未设置壁纸"));
        }
    }

    public void showColdTime(ColdTimeView coldTimeView, ImageView imageView) {
        if(coldTimeHandler==null){
            coldTimeHandler=new ColdTimeHandler();
        }
        coldTimeHandler.start(coldTimeView, imageView);
    }

    /**
     * Tick loop on the Handler's thread: each message lowers progress by one, redraws the view and
     * schedules the next message in 200 ms, until progress reaches 0.
     */
    class ColdTimeHandler extends Handler{
        private ColdTimeView coldTimeView;
        private ImageView imageView;
        public void start( ColdTimeView coldTimeView,ImageView imageView) {
            this.coldTimeView=coldTimeView;
            this.imageView=imageView;
            coldTimeView.setView(imageView);
            this.coldTimeView.setVisibility(View.VISIBLE);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (progress > 0) {
                // On the first tick the view is set to 0 before it gets the real value, 99.
                if (progress == 100) {
                    coldTimeView.setmProgress(0);
                }
                progress--;
                coldTimeView.setmProgress(progress);
                coldTimeView.refresh();
                sendEmptyMessageDelayed(0, 200);
            } else {
                // Goes through the static instance, which getInstance has created, since this
                // handler belongs to it.
                instance.onColdTimeFinish(coldTimeView);
            }
            LogUtil2.d("DrawViewThread", " 更新进度了------------- " + progress);
        }
    }
}
