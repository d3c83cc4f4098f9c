/*
 * Runs repeating callbacks on Android Handlers, in two kinds. Absolute-time clocks first fire at
 * the next whole minute and then repeat every delayed seconds. Screen clocks repeat every delayed
 * seconds from the moment notifyAllScreenClock starts them. Both kinds are kept in static lists,
 * and each eventID runs one message chain, started from the first entry that has that id. For each
 * message, a handler picks an entry (absolute by id and current pendant state, screen by id
 * alone), calls its listener, reschedules the chain and records the fire time in delayedMap. That
 * map is shared by both kinds and is emptied whenever either kind's messages are removed.
 */
package com.wx.desktop.pendant.ini;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.pendant.constant.PendantPaths;
import common.core.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTimer {
    public static final String TAG = PendantPaths.buildTag("EventTimer");

    /**
     * The live handlers. A handler whose static field has been set to null ignores messages still
     * queued for it, so nulling the field stops every chain of that kind.
     */
    private static ScreenHandler screenHandler;
    private static AbsTimeHandler absTimeHandler;
    public static List<ClockObject> screenClockHandlerList;
    public static List<ClockObject> absTimeClockHandlerList;
    /**
     * Last fire time of each eventID, in epoch milliseconds, keyed by the id as a decimal string.
     * Both handler kinds use it; it is created lazily on the first handled message and set back to
     * null when either kind's messages are removed.
     */
    private static Map<String, Long> delayedMap;

    /**
     * One scheduled callback: eventID names its chain, delayed is the repeat interval in seconds
     * (multiplied by 1000 before scheduling), and pendantState limits absolute-time entries to one
     * pendant state.
     */
    public static class ClockObject{
        public ClockObject(int eventID, long delayed, ClockListener clockListener, int pendantState) {
            this.eventID = eventID;
            this.delayed = delayed;
            this.clockListener = clockListener;
            this.pendantState =  pendantState;
        }

        private int eventID;
        private long delayed;
        private int pendantState;

        public long getDelayed() {
            return delayed;
        }

        public int getEventID() {
            return eventID;
        }

        public ClockListener getClockListener() {
            return clockListener;
        }

        public int getPendantState() {
            return pendantState;
        }

        public void setClockListener(ClockListener clockListener) {
            this.clockListener = clockListener;
        }

        public void setDelayed(long delayed) {
            this.delayed = delayed;
        }

        public void setEventID(int eventID) {
            this.eventID = eventID;
        }

        public void setPendantState(int pendantState) {
            this.pendantState = pendantState;
        }

        private ClockListener clockListener;


    }

    public interface ClockListener{
        void notifyClock();
    }

    public static void setScreenClockHandlerList(List<ClockObject> screenClockHandlerList) {
        EventTimer.screenClockHandlerList = screenClockHandlerList;
    }

    /**
     * Adds the clock and starts it at once, unless an entry with the same eventID and the current
     * pendant state is already listed. The new object's own pendantState is not what is compared.
     * A duplicate is ignored without restarting anything. An entry whose eventID another entry
     * already has is listed but not started, as that entry's chain serves it.
     */
    public static void setAbsClockHandlerList(ClockObject clockObject) {

        if(absTimeClockHandlerList == null ){
            setAbsTimeClockHandlerList(new ArrayList<>());
        }
        if (getAbsTimeClockObject(clockObject.eventID, PendantData.getInst().getState().getValue()) == null){
            absTimeClockHandlerList.add(clockObject);
            // Created lazily here, including after clearAllData or a too-soon fire has nulled it.
            if(absTimeHandler == null){
                setAbsTimeHandler(new AbsTimeHandler());
            }
            LogUtil2.info(TAG , "setAbsClockHandlerList : " + PendantData.getInst().getState().getValue() + " getState : getEventID :" + clockObject.getEventID()
                    + ",size: " + absTimeClockHandlerList.size() +"， getDelayed ： "+clockObject.getDelayed());
            if (!isDuplicateEvent(absTimeClockHandlerList, absTimeClockHandlerList.size() - 1)) {
                startAbsClock(clockObject.getEventID());
            }
        }
    }


    /**
     * Only lists the clock; nothing is scheduled until notifyAllScreenClock runs. The duplicate
     * check pairs the new eventID with the current pendant state, not with the object's own state.
     */
    public static void setScreenClockHandlerList(ClockObject clockScreen) {

        if(screenClockHandlerList == null ){
            setScreenClockHandlerList(new ArrayList<>());
        }
        if (getScreenTimeClockObject(clockScreen.eventID, PendantData.getInst().getState().getValue()) == null) {
            LogUtil2.info(TAG , "setScreenClockHandlerList .add  : " + clockScreen.getEventID() + " ,getDelayed " + clockScreen.getDelayed());
            screenClockHandlerList.add(clockScreen);

        }
    }

    public static void setAbsTimeClockHandlerList(List<ClockObject> absTimeClockHandlerList) {
        EventTimer.absTimeClockHandlerList = absTimeClockHandlerList;
    }

    /**
     * Unlike clearClockList, this also drops both handlers, so late messages are ignored and the
     * next add or notifyAll call builds new handlers.
     */
    public static void clearAllData(){
        if(absTimeClockHandlerList != null){
            removeAbsCallbacksAndMessages();
            absTimeClockHandlerList.clear();
        }
        if(screenClockHandlerList != null){
            removeScreenCallbacksAndMessages();
            screenClockHandlerList.clear();
        }
        setAbsTimeHandler(null);
        setScreenHandler(null);
    }

    /**
     * Returns the first entry that matches both id and state. Expects the absolute list to exist.
     */
    private static ClockObject getAbsTimeClockObject(int eventID, int pendantState) {

        for (int i = 0; i < EventTimer.absTimeClockHandlerList.size(); i++) {
            ClockObject clockObject = EventTimer.absTimeClockHandlerList.get(i);
            LogUtil2.info(TAG, " getAbsTimeClockObject : " + eventID + " | " + pendantState + " getAbsTimeClockObject" + clockObject.getEventID() + " | " + clockObject.getPendantState());
            if (eventID == clockObject.eventID
                    && clockObject.getPendantState() == pendantState) {
                return clockObject;
            }
        }
        return null;
    }


    private static ClockObject getScreenTimeClockObject(int eventID, int pendantState) {

        for (int i = 0; i < EventTimer.screenClockHandlerList.size(); i++) {
            ClockObject clockObject = EventTimer.screenClockHandlerList.get(i);
            if (eventID == clockObject.eventID
                    && clockObject.getPendantState() == pendantState) {
                return clockObject;
            }
        }
        return null;
    }

    /**
     * Drops every pending absolute message and forgets all last-fire times, screen ones included,
     * so the next fire of any id passes the elapsed-time check.
     */
    public static void removeAbsCallbacksAndMessages() {
        if (absTimeHandler != null) {
            absTimeHandler.removeCallbacksAndMessages(null);
        }
        if (delayedMap != null) {
            delayedMap.clear();
            setDelayedMap(null);
        }
    }

    /**
     * Also empties the shared delayedMap, which resets the absolute clocks' last-fire times too.
     */
    public static void removeScreenCallbacksAndMessages() {
        if (screenHandler != null) {
            screenHandler.removeCallbacksAndMessages(null);
        }
        if (delayedMap != null) {
            delayedMap.clear();
            setDelayedMap(null);
        }

    }

    /**
     * Empties both lists and cancels their messages but keeps the handler objects, so later adds
     * reuse them.
     */
    public static void clearClockList(){
        if(absTimeClockHandlerList != null){
            removeAbsCallbacksAndMessages();
            absTimeClockHandlerList.clear();
        }
        if(screenClockHandlerList != null){
            removeScreenCallbacksAndMessages();
            screenClockHandlerList.clear();
        }
    }


    public static void setDelayedMap(Map<String, Long> delayedMap) {
        EventTimer.delayedMap = delayedMap;
    }

    public static void setAbsTimeHandler(AbsTimeHandler absTimeHandler) {
        EventTimer.absTimeHandler = absTimeHandler;
    }



    public static void setScreenHandler(ScreenHandler screenHandler) {
        EventTimer.screenHandler = screenHandler;
    }

    /**
     * Delays the first phase-0 message until the next whole minute. At 12:00:45 the delay is 60 -
     * 45 = 15 seconds; at second 0 it is a full 60 seconds.
     */
    private static void startAbsClock(int eventID) {
        try {
            Calendar cal = Calendar.getInstance();
            int second = cal.get(Calendar.SECOND);
            if (second < 60) {
                second = 60 - second;
            }
            Message msg = new Message();
            // Phase 0 goes in what and the eventID goes in arg1; AbsTimeHandler reads them back
            // that way.
            msg.what = 0;
            msg.arg1 = eventID;
            absTimeHandler.sendMessageDelayed(msg, second * 1000);
            LogUtil2.info(TAG , "startAbsClock : " + eventID + " startTimeLater  : " + second +" ,size ： " + absTimeClockHandlerList.size()+" start : " + Calendar.getInstance().get(Calendar.SECOND));
        } catch (Exception e) {
            LogUtil2.error(TAG , "startAbsClock: ",e);
        }
    }

    /**
     * Schedules the next phase-1 message; delayed is in milliseconds here. Expects absTimeHandler
     * to be set.
     */
    public static void looperAbsTimeClock(int eventID, long delayed) {
        Message msg0 = new Message();
        msg0.what = 1;
        msg0.arg1 = eventID;
        absTimeHandler.sendMessageDelayed(msg0, delayed);
    }


    /**
     * Screen messages carry the eventID in msg.what, and the first listed entry with that id is
     * used whatever its pendant state. The no-argument Handler constructor binds to the Looper of
     * the thread that creates it.
     */
    static class ScreenHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // A handler detached by setScreenHandler(null) drops messages that were already
            // queued.
            if (screenHandler == null) {
                return;
            }
            try {
                if (delayedMap == null) {
                    setDelayedMap(new HashMap<String, Long>());
                }
                for (int i = 0; i < screenClockHandlerList.size(); i++) {
                    ClockObject clockObject = screenClockHandlerList.get(i);
                    if (msg.what == clockObject.eventID) {
                        // A missing time counts as 0, so the first fire of an id always passes the
                        // check below.
                        long lastTime = delayedMap.get("" + clockObject.eventID) == null ? 0 : delayedMap.get("" + clockObject.eventID);
                        long currentTime = System.currentTimeMillis();
                        long transition = (currentTime - lastTime) / 1000;
                        // If the last recorded fire was fewer than delayed seconds ago, all screen
                        // messages are cancelled and the handler is detached. Every screen chain
                        // then stops until notifyAllScreenClock runs.
                        if (transition < clockObject.delayed) {
                            removeScreenCallbacksAndMessages();
                            setScreenHandler(null);


                            LogUtil2.info(TAG , "ScreenHandler handleMessage return delayed : " + transition +" ,size : " + screenClockHandlerList.size());
                            return;
                        }
                        clockObject.clockListener.notifyClock();
                        LogUtil2.info(TAG , String.format("ScreenHandler handleMessage eventID : %s , index: %d,  handleMessage delayed ----------- :%s  ,size : %s ,clockScreen.delayed : %s", clockObject.eventID, i, transition, screenClockHandlerList.size(), clockObject.delayed));
                        // Re-arms the same id and records this fire. With delayed 30, a fire at T
                        // schedules the next one at T+30s; that one sees a transition of 30, which
                        // is not below 30, so it passes.
                        screenHandler.sendEmptyMessageDelayed(clockObject.eventID, clockObject.delayed * 1000);
                        delayedMap.put(String.valueOf(clockObject.eventID), currentTime);
                        break;
                    }
                }
            }catch (Exception e){
                LogUtil2.error(TAG ,"handleMessage: ", e);
            }




        }

    }

    /**
     * Absolute messages use msg.what for the phase and msg.arg1 for the eventID.
     */
    static class AbsTimeHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (absTimeHandler == null ) {
                return;
            }
            try {
                if (delayedMap == null) {
                    setDelayedMap(new HashMap<String, Long>());
                }
                LogUtil2.info(TAG , "handleMessage PendantData.getInst().getState().getValue() :" + PendantData.getInst().getState().getValue() +" : msg.what : "+msg.what );
                // The entry is chosen by id and the current pendant state. With no match the
                // message is dropped and that id's chain ends, so a state change stops chains
                // whose entries belong to another state.
                ClockObject clockObject = getAbsTimeClockObject(msg.arg1, PendantData.getInst().getState().getValue());
                if (!objIsNotNull(clockObject)) {
                    return;
                }
                LogUtil2.info(TAG , "handleMessage getEventID :" + clockObject.getEventID() +" : msg.what : "+msg.what);
                //0 对齐整分钟后开始延时  1 触发业务
                switch (msg.what) {
                    case 0:
                        if (objIsNotNull(clockObject)) {
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = clockObject.eventID;
                            // Phase 0 arrives on a minute boundary, and phase 1 follows delayed
                            // seconds later; for example, delayed 300 fires five minutes past that
                            // minute.
                            absTimeHandler.sendMessageDelayed(message, clockObject.getDelayed() * 1000L);
                        }

                    break;

                    case 1:

                        long currentTime = System.currentTimeMillis();
                        long lastTime = delayedMap.get("" + clockObject.eventID) == null ? 0 : delayedMap.get("" + clockObject.eventID);
                        long transition = (currentTime - lastTime) / 1000;
                        // Same guard as the screen handler: a fire too soon after the last one
                        // cancels every absolute message and detaches the handler until
                        // notifyAllAbsClock or a new add.
                        if (transition < clockObject.delayed) {
                            removeAbsCallbacksAndMessages();
                            setAbsTimeHandler(null);
                            LogUtil2.info(TAG , "AbsTimeHandler handleMessage return delayed : " + transition+" , getEventID : "+clockObject.getEventID());
                            return;
                        }
                        clockObject.clockListener.notifyClock();
                        // Keeps the chain in phase 1, so later fires repeat every delayed seconds
                        // without realigning to the minute.
                        looperAbsTimeClock(clockObject.eventID, clockObject.getDelayed() * 1000L);
                        delayedMap.put(String.valueOf(clockObject.eventID), currentTime);
                    break;



                }
            }catch (Exception e){
                LogUtil2.error(TAG ,"handleMessage: ", e);
            }

        }

        private boolean objIsNotNull(ClockObject clockObject) {
            return clockObject != null;
        }
    }

    /**
     * Restarts every absolute chain from scratch. It cancels pending messages and last-fire times,
     * recreates the handler if needed, and aligns one chain per distinct eventID to the next
     * minute.
     */
    public static void notifyAllAbsClock() {
        removeAbsCallbacksAndMessages();
        if (absTimeHandler == null) {
            LogUtil2.info(TAG, "notifyAllAbsClock --------------- absTimeHandler == null ");
            setAbsTimeHandler(new AbsTimeHandler());
        }
        if (absTimeClockHandlerList != null) {
            for (int i = 0; i < absTimeClockHandlerList.size(); i++) {
                ClockObject clockObject = absTimeClockHandlerList.get(i);
                if (isDuplicateEvent(absTimeClockHandlerList, i)) {
                    continue;
                }
                LogUtil2.info(TAG , " notifyAllAbsClock eventID : " + clockObject.eventID + " , clockScreen.getDelayed ----------- :" + clockObject.getDelayed());
                startAbsClock(clockObject.eventID);

            }
        }

    }

    /**
     * Restarts screen chains, one per distinct eventID, each first firing delayed seconds from
     * now. Only an existing handler is cleared, so with a freshly created handler delayedMap keeps
     * its recorded times.
     */
    public static void notifyAllScreenClock(){
        if (screenHandler == null) {
            setScreenHandler(new ScreenHandler());
        } else {
            removeScreenCallbacksAndMessages();
        }
        if (screenClockHandlerList != null) {
            for (int i = 0; i < screenClockHandlerList.size(); i++) {
                ClockObject clockScreen = screenClockHandlerList.get(i);
                if (isDuplicateEvent(screenClockHandlerList, i)) {
                    continue;
                }
                screenHandler.sendEmptyMessageDelayed(clockScreen.eventID, clockScreen.delayed * 1000);
            }
        }
    }

    /**
     * True when an earlier entry in the list has the same eventID, so only one chain runs per id.
     */
    private static boolean isDuplicateEvent(List<ClockObject> list, int index) {
        int eventID = list.get(index).eventID;
        for (int j = 0; j < index; j++) {
            if (list.get(j).eventID == eventID) {
                return true;
            }
        }
        return false;
    }
}
