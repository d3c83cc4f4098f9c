/*
 * Tracks daily screen usage and reacts to screen and unlock broadcasts through the shared
 * ScreenDataUtil singleton. Screen-off adds the time since the last unlock to the day's total, or
 * starts a new day once the stored boundary reFlushTime has passed. Unlock records the time and
 * counts it, resetting the counters when a new day has begun; each path that changes the data
 * saves it. The isScreenOff flag links the two: screen-off sets it and unlock clears it, so a
 * second screen-off with no unlock between adds nothing. Screen-on refreshes runtime state, may
 * ping, resumes the application's screen timer and posts messages to the role manager's handler,
 * while screen-off cancels that timer.
 */
package com.oplus.ipspace.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.oplus.ipspace.DesktopApplication;
import com.wx.desktop.core.utils.ContextUtil;

import java.util.Timer;

import lib.core.base.util.common.DesktopRuntime;
import lib.core.base.util.common.NetworkUtil;
import lib.core.base.util.common.ScreenDataUtil;
import lib.desktop.app.net.PingRequest;
import lib.desktop.app.ping.PingObserver;
import lib.desktop.app.role.RoleManager;
import lib.desktop.app.screen.ScreenTimer;
import lib.log.core.util.Logger;

public class SystemReceiver extends BroadcastReceiver {
    public final DesktopApplication desktopApplication;

    /**
     * With only a constructor taking the application, it can't be created from a manifest
     * declaration and has to be registered in code.
     */
    public SystemReceiver(DesktopApplication desktopApplication) {
        this.desktopApplication = desktopApplication;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Stays 0 unless the same-day branch measures a non-negative unlock-to-off interval; it is
        // used only there.
        int addedSeconds = 0;
        switch (action) {
            case "android.intent.action.SCREEN_OFF": {
                Logger.debug("SystemReceiver", "onScreenOff() called");
                ScreenDataUtil screenDataUtil = ScreenDataUtil.getInstance();
                Logger.debug("ScreenDataUtil", "setScreenOffInfo \u606f\u5c4f\u4fdd\u5b58\u6570\u636e\u5f00\u59cb ");
                // Already off with no unlock since: the earlier screen-off counted this interval,
                // so nothing is added or saved.
                if (screenDataUtil.isScreenOff) {
                    Logger.debug("ScreenDataUtil",
                            "setScreenOffInfo \u606f\u5c4f\u4e86\u672a\u89e3\u5c4f \u4e0d\u5904\u7406\u4fdd\u5b58\u6570\u636e ");
                } else {
                    // One timestamp serves as the stored off time and as the end of both elapsed
                    // computations, so they agree.
                    long currentTimeMillis = System.currentTimeMillis();
                    screenDataUtil.screenOffTime = currentTimeMillis;
                    Logger.debug("ScreenDataUtil",
                            "setScreenOffInfo \u606f\u5c4f screen_off_time < reFlushTime :  "
                            + (screenDataUtil.screenOffTime < screenDataUtil.reFlushTime));
                    // reFlushTime holds the next day boundary; an off time before it belongs to
                    // the current day.
                    if (screenDataUtil.screenOffTime < screenDataUtil.reFlushTime) {
                        // Same day: add the time since the last unlock to today's usage
                        if (screenDataUtil.lastRecord != null) {
                            Logger.debug("ScreenDataUtil",
                                    "setScreenOffInfo \u606f\u5c4f \u4e0a\u6b21\u4eca\u65e5\u4f7f\u7528\u603b\u65f6\u957f(\u5206\u949f)\uff1a"
                                    + screenDataUtil.lastRecord.today_use_time / 60);
                        }
                        // unlockTime is set by the last USER_PRESENT; a negative difference, as
                        // after the clock is set back, adds nothing. Example: unlocked at
                        // 1,000,000 ms and off at 1,125,000 ms adds 125 seconds.
                        long elapsed = currentTimeMillis - screenDataUtil.unlockTime;
                        if (elapsed >= 0L) {
                            addedSeconds = (int) (elapsed / 1000);
                        }
                        screenDataUtil.todayUseTime += addedSeconds;
                        Logger.debug("ScreenDataUtil",
                                "setScreenOffInfo \u606f\u5c4f \u4eca\u65e5\u4f7f\u7528\u65b0\u589e\u65f6\u957f(\u5206\u949f)\uff1a"
                                + addedSeconds / 60
                                + " ,\u4eca\u65e5\u4f7f\u7528\u603b\u65f6\u957f(\u5206\u949f): "
                                + screenDataUtil.todayUseTime / 60);
                    } else {
                        // Day boundary passed: only the time since the boundary counts for the new day
                        screenDataUtil.flushDayData();
                        Logger.debug("ScreenDataUtil",
                                "setScreenOffInfo \u606f\u5c4f \u4e0a\u6b21\u4eca\u65e5\u4f7f\u7528\u603b\u65f6\u957f(\u5206\u949f)\u3000\uff1a"
                                + screenDataUtil.todayUseTime / 60);
                        // Only the part after the boundary goes into todayUseTime; time before the
                        // boundary is not added here.
                        long elapsed = currentTimeMillis - screenDataUtil.reFlushTime;
                        int seconds;
                        if (elapsed < 0L) {
                            seconds = 0;
                        } else {
                            seconds = (int) (elapsed / 1000);
                        }
                        // The modulo keeps the total under one day. Example: 90,061 seconds past
                        // the boundary gives 90061 % 86400 = 3661 seconds, just over an hour.
                        screenDataUtil.todayUseTime = seconds % 86400;
                        // No unlock has happened yet in the new day, so the count starts again at
                        // 0.
                        screenDataUtil.unlockCount = 0;
                        Logger.debug("ScreenDataUtil",
                                "setScreenOffInfo \u8de8\u5929 \u606f\u5c4f \u4eca\u65e5\u4f7f\u7528\u603b\u65f6\u957f(\u5206\u949f)\u3000\uff1a"
                                + screenDataUtil.todayUseTime / 60 + " ,\u65b0\u589e\u65f6\u957f (\u5206\u949f): "
                                + seconds / 60);
                        // Advance the boundary so later events compare against the following day.
                        screenDataUtil.reFlushTime = screenDataUtil.getNextReFlushTime();
                    }
                    screenDataUtil.save();
                    // Set after saving so a repeated screen-off without an unlock takes the early
                    // branch above.
                    screenDataUtil.isScreenOff = true;
                }
                // The running Timer is cancelled and dropped on every screen-off, even an ignored
                // repeat; onScreenOn later calls resume on the ScreenTimer.
                ScreenTimer screenTimer = this.desktopApplication.screenTimer;
                if (screenTimer != null) {
                    Timer timer = screenTimer.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    screenTimer.timer = null;
                }
                break;
            }
            case "android.intent.action.SCREEN_ON": {
                DesktopRuntime.refreshScreenState();
                boolean netWork = ContextUtil.provider.getNetworkMonitor().isAvailable();
                boolean isUnCtIng = NetworkUtil.isUnCtIng();
                Logger.debug("SystemReceiver", "onScreenPing() called netWork : " + netWork + " : isUnCtIng "
                        + isUnCtIng + " , isCanPing(isUnCtIng && netWork) : " + (isUnCtIng && netWork));
                // A ping is sent only when the network monitor reports a connection and
                // NetworkUtil.isUnCtIng() is true; the observer gets this receiver.
                if (isUnCtIng && netWork) {
                    new PingRequest().ping(ContextUtil.appContext).j(d.a.l0.a.b).g(d.a.d0.a.a.a())
                            .b(new PingObserver(this));
                }
                // Runs whether or not a ping was sent.
                onScreenOn();
                break;
            }
            case "android.intent.action.USER_PRESENT": {
                ScreenDataUtil screenDataUtil = ScreenDataUtil.getInstance();
                Logger.debug("ScreenDataUtil", "setScreenPresent \u89e3\u5c4f\u8bbe\u7f6e\u6570\u636e\u5f00\u59cb ");
                // Both times take the same instant; unlockTime is what the next screen-off
                // measures from.
                screenDataUtil.unlockTime = screenDataUtil.presentTime = System.currentTimeMillis();
                // Counted before the day check; on a new day the count is then set to 1 so this
                // unlock is the first of that day.
                screenDataUtil.unlockCount++;
                screenDataUtil.isScreenOff = false;
                Logger.debug("ScreenDataUtil",
                        "setScreenPresent \u4eca\u65e5\u89e3\u5c4f\u6b21\u6570\uff1a " + screenDataUtil.unlockCount);
                Logger.debug("ScreenDataUtil",
                        "setScreenPresent \u89e3\u5c4f present_time > reFlushTime \uff1a "
                        + (screenDataUtil.presentTime > screenDataUtil.reFlushTime));
                // A present time exactly equal to the boundary also counts as a new day.
                if (screenDataUtil.presentTime >= screenDataUtil.reFlushTime) {
                    // First unlock of a new day resets the daily counters
                    screenDataUtil.flushDayData();
                    screenDataUtil.todayUseTime = 0;
                    screenDataUtil.unlockCount = 1;
                    screenDataUtil.reFlushTime = screenDataUtil.getNextReFlushTime();
                }
                Logger.debug("ScreenDataUtil",
                        "setScreenPresent \u4eca\u65e5\u4f7f\u7528\u65f6\u957f(\u5206\u949f) \uff1a "
                        + screenDataUtil.todayUseTime / 60 + " \uff0c\u4eca\u65e5\u89e3\u9501\u6b21\u6570 \uff1a "
                        + screenDataUtil.unlockCount);
                // Saved on every unlock, whether or not the day changed.
                screenDataUtil.save();
                // The unlock is also passed to PingRequest with the application.
                new PingRequest().onUnlock(this.desktopApplication);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removing each message before sending it means repeated calls from here don't pile up copies;
     * 3301 is delivered after 200 ms and 3304 at once. With a null handler both messages are
     * skipped, but the timer is still resumed.
     */
    private void onScreenOn() {
        ScreenTimer screenTimer = this.desktopApplication.screenTimer;
        if (screenTimer != null) {
            screenTimer.resume();
        }
        Logger.debug("SystemReceiver", "onScreenOn() called");
        RoleManager roleManager = (RoleManager) this.desktopApplication.getRoleManager();
        Handler handler = roleManager.messageHandler;
        if (handler != null) {
            handler.removeMessages(3301);
            roleManager.messageHandler.sendEmptyMessageDelayed(3301, 200L);
            roleManager.messageHandler.removeMessages(3304);
            roleManager.messageHandler.sendEmptyMessage(3304);
            Logger.info("RoleChange:Manager", "onScreenOn: MSG_CHECK_DAILY_ROTATION ");
        } else {
            Logger.info("RoleChange:Manager", "onScreenOn: handler  = null");
        }
        ScreenTimer screenTimer2 = this.desktopApplication.screenTimer;
        if (screenTimer2 != null) {
            screenTimer2.resume();
        }
    }
}
