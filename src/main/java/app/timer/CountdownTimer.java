/*
 * Runs one countdown on an Android Handler. schedule posts a delayed empty message for
 * remainingTime milliseconds; when the message arrives the handler calls the callback and then
 * onFinish. onFinish restarts the full interval for a repeating timer and otherwise asks the
 * TimerManager to cancel and drop this id. pause keeps whatever time has not yet elapsed and
 * removes the pending message; resume starts counting from the resume moment. init can rebind an
 * existing handler, so a timer object can be reused.
 */
package app.timer;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.LogUtils;

public class CountdownTimer {
    /**
     * startTime marks when remainingTime began counting down; pause measures elapsed time from it.
     */
    long startTime;
    long remainingTime;
    long totalTime;
    long timerId;
    boolean repeat;
    private CountdownHandler handler;
    TimerManager manager;

    public CountdownTimer(TimerManager manager, long timerId, long remaining, boolean repeat,
        SuccessCallback callback) {
        init(manager, timerId, remaining, repeat, callback);
    }

    public void init(TimerManager manager, long timerId, long remaining, boolean repeat,
        SuccessCallback callback) {
        this.manager=manager;
        this.startTime = System.currentTimeMillis();
        this.remainingTime = remaining;
        this.repeat = repeat;
        // totalTime keeps the original interval, so a repeating timer restarts with the full
        // duration rather than the remainder left after a pause.
        this.totalTime = remaining;
        this.timerId = timerId;

        // Handler() binds to the calling thread's Looper, so the first init must run on a thread
        // that has one. On reuse, pending messages are removed before rebinding so an old delay
        // cannot fire the new callback.
        if(handler==null){
            handler=new CountdownHandler(this, callback);
        }else{
            cancel();
            handler.bind(this,callback);
        }
    }


    void onFinish() {
        if (repeat) {
            this.startTime = System.currentTimeMillis();
            this.remainingTime = totalTime;
            schedule();
        } else {
            manager.cancel(timerId);
        }
    }

    public void pause(long pauseTime) {
        // Subtracts the time elapsed since startTime: 5000 ms remaining, started at 1000 and
        // paused at 3000 leaves 3000 ms. A negative result is clamped to 0, so resume posts with
        // no delay.
        remainingTime = remainingTime + startTime - pauseTime;
        remainingTime = Math.max(remainingTime, 0);
        LogUtils.infoDefault("剩余时间:" + remainingTime);
        cancel();
    }

    public void cancel(){
        handler.removeCallbacksAndMessages(null);
    }

    public void resume(long resumeTime) {
        // Setting startTime to the resume moment makes a later pause subtract only the time since
        // resuming.
        startTime = resumeTime;
        schedule();
    }

    public void schedule() {
        handler.sendEmptyMessageDelayed(0, remainingTime);
    }

    class CountdownHandler extends Handler {
        CountdownTimer timer;
        SuccessCallback callback;

        public CountdownHandler(CountdownTimer timer, SuccessCallback callback) {
            bind(timer, callback);
        }

        public void bind(CountdownTimer timer, SuccessCallback callback){
            this.timer=timer;
            this.callback=callback;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // The callback runs before onFinish, so the timer is still registered in its manager
            // while the callback runs.
            if (callback != null) {
                callback.onSuccess();
            }
            timer.onFinish();
        }
    }
}
