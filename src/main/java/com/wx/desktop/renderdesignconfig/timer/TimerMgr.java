/*
 * Keeps the live timers keyed by an increasing id. add creates and starts a TimerHandler, and
 * pause and resume stop and restart every timer against one shared timestamp. remove and clear
 * cancel pending messages before dropping entries, and one-shot timers call remove on themselves
 * after firing.
 */
package com.wx.desktop.renderdesignconfig.timer;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerMgr {

    public static final String TAG = "TimerMgr";

    private Context context;

    /**
     * Last id handed out; add pre-increments it, so the first timer gets 1.
     */
    private long id = 0;

    private Map<Long, TimerHandler> handlerMap = new ConcurrentHashMap<>();

    public TimerMgr(Context context) {
        this.context = context;
    }

    /**
     * Returns the new timer's id, which is the key that remove expects.
     */
    public long add(int delayTime, boolean isLoop, IResultCallback callback) {

        id++;

        TimerHandler timerHandler = handlerMap.get(this.id);

        if (timerHandler == null) {
            timerHandler = new TimerHandler(this, this.id, delayTime, isLoop, callback);
            handlerMap.put(this.id, timerHandler);
        }

        timerHandler.init(this, this.id, delayTime, isLoop, callback);
        timerHandler.sendMsgToHandler();

        return this.id;
    }

    public void resume() {

        // Each timer restarts its countdown from this instant with whatever delay pause left it.
        long currentMillis = System.currentTimeMillis();
        for (Map.Entry<Long, TimerHandler> entry : handlerMap.entrySet()) {
            TimerHandler timer = entry.getValue();
            if (timer != null) {
                timer.resume(currentMillis);
            }
        }
    }

    public void pause() {

        // One timestamp for all timers, so each computes its remaining time against the same
        // instant.
        long currentMillis = System.currentTimeMillis();
        for (Map.Entry<Long, TimerHandler> entry : handlerMap.entrySet()) {
            TimerHandler timer = entry.getValue();
            if (timer != null) {
                timer.pause(currentMillis);
            }
        }

    }

    public void remove(Long id) {

        // Pending messages are removed before the entry goes, so the timer's queued message does
        // not fire after removal.
        TimerHandler timerHandler = handlerMap.get(id);

        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages();
        }
        handlerMap.remove(id);
    }

    public void clear() {
        for (Map.Entry<Long, TimerHandler> entry : handlerMap.entrySet()) {
            TimerHandler timer = entry.getValue();
            if (timer != null) {
                timer.removeCallbacksAndMessages();
            }
        }
        handlerMap.clear();
    }

}
