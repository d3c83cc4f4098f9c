/*
 * Reads device identifiers from the StdID SDK on demand and returns two of them as strings, or an
 * empty string when they can't be had. init must run first, because it stores the context that the
 * background fetch uses and initialises the SDK. checkState keeps a cached state, so after one
 * check that succeeds or finds no support, later calls return at once instead of blocking.
 */
package com.wx.desktop.third.stdid;

import android.content.Context;

import stdids.result.model.bean.StdIdsResult;

import com.oplus.stdid.sdk.StdIDSDK;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.wx.desktop.core.threadPool.ThreadPools;

import common.core.log.util.LogUtil2;

class StdIDManager {
    private static volatile StdIdsResult stdIds;
    private static volatile State state = State.IDLE;
    private static Context context;

    static String getPrimaryId() {
        if (checkState()) {
            return stdIds.getOUID();
        } else {
            return "";
        }
    }
    static String getSecondaryId() {
        if (checkState()) {
            return stdIds.getDUID();
        } else {
            return "";
        }
    }
    /**
     * Synchronized, so a second caller waits behind a fetch already in progress instead of
     * starting its own. The fetch runs on a background executor while this thread waits up to one
     * second. On timeout or interruption it returns false and state stays IDLE, so the next call
     * starts another fetch. A fetch that finishes late still sets VALID itself, and later calls
     * then succeed without waiting.
     */
    private static synchronized boolean checkState() {
        LogUtil2.warn("StdIDManager","checkState ,mState" + state);
        if (state == State.VALID) {
            return true;
        }
        if (state == State.NOT_SUPPORT) {
            return false;
        }
        if (!StdIDSDK.isSupported()) {
            state = State.NOT_SUPPORT;
            return false;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ThreadPools.getBackgroundExecutor().execute(() -> {
            LogUtil2.info("StdIDManager", "checkState getStdIds begin");
            stdIds = StdIDSDK.getStdIds(context, 16 | 8 | 4 | 2 | 1);
            state = State.VALID;
            LogUtil2.info("StdIDManager", "checkState getStdIds end");
            OpenIDHelper.getOpenIdHeader(context);
            countDownLatch.countDown();
        });
        // Wait at most one second for the IDs to be loaded
        try {
            if (countDownLatch.await(1000, TimeUnit.MILLISECONDS)) {
                LogUtil2.info("StdIDManager", "get mStdIDInfo sucess");
                state = State.VALID;
                return true;
            }
        } catch (InterruptedException e) {
            LogUtil2.error("StdIDManager", "InterruptedException");
        }
        return false;
    }

    /**
     * Does nothing once state has left IDLE, so the context and SDK are set up only before the
     * first check that succeeds or finds no support.
     */
    public static void init(Context ctx) {
        if (state != State.IDLE) {
            return;
        }
        context = ctx;
        LogUtil2.info("StdIDManager", "stdid sdk init begin");
        StdIDSDK.init(ctx);
        LogUtil2.info("StdIDManager", "stdid sdk init end");
    }

    private enum State {
        IDLE,
        NOT_SUPPORT,
        VALID
    }
}
