/*
 * Creates CountdownTimers under ids from an increasing counter and keeps them in a
 * ConcurrentHashMap. It applies pause, resume and cancel to every tracked timer. A non-repeating
 * timer removes itself through cancel when it fires.
 */
package app.timer;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimerManager {
  private Context context;
  private Map<Long, CountdownTimer> timers = new ConcurrentHashMap<>();
  private long nextId = 0;

  public TimerManager(Context context) {
    this.context = context;
  }

  public long start(final int time, final boolean repeat, final SuccessCallback callback) {
    // Ids start at 1 and only grow, so the lookup normally finds nothing and a new timer is
    // created; init then runs again on that timer before scheduling.
    nextId++;
    CountdownTimer timer = timers.get(nextId);
    if (timer == null) {
      timer = new CountdownTimer(this, nextId, time, repeat, callback);
      timers.put(nextId, timer);
    }
    timer.init(this, nextId, time, repeat, callback);
    // time is the delay in milliseconds; the returned id is the value cancel takes.
    timer.schedule();
    return nextId;
  }

  public void cancelAll() {
    for (Map.Entry<Long, CountdownTimer> entry : timers.entrySet()) {
      CountdownTimer timer = entry.getValue();
      if (timer != null) {
        timer.cancel();
      }
    }
    timers.clear();
  }

  public void pauseAll() {
    // All timers share one timestamp, so every pause is measured against the same instant;
    // resumeAll does the same.
    long pauseTime = System.currentTimeMillis();
    for (Map.Entry<Long, CountdownTimer> entry : timers.entrySet()) {
      CountdownTimer timer = entry.getValue();
      if (timer != null) {
        timer.pause(pauseTime);
      }
    }
  }

  public void cancel(Long timerId) {
    CountdownTimer timer = timers.get(timerId);
    if (timer != null) {
      timer.cancel();
    }
    // Removing an absent id does nothing, so a repeated cancel is a no-op.
    timers.remove(timerId);
  }

  public void resumeAll() {
    long time = System.currentTimeMillis();
    for (Map.Entry<Long, CountdownTimer> entry : timers.entrySet()) {
      CountdownTimer timer = entry.getValue();
      if (timer != null) {
        timer.resume(time);
      }
    }
  }
}
