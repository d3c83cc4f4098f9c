/*
 * Runs one delayed or repeating timer on an Android Handler. init records the delay and start
 * time, and sendMsgToHandler posts an empty delayed message. When that message arrives, the inner
 * handler runs the callback and then onTrigger, which either reposts the full delay or asks the
 * owning TimerMgr to drop the timer. pause and resume let the manager stop a timer and later
 * continue with only the time that was left.
 */
package com.wx.desktop.renderdesignconfig.timer;

import android.os.Handler;
import android.os.Message;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class TimerHandler {

  private static final String TAG = "TimerHandler";

  TimerMgr timerMgr;

  long id;

  long delayStart;
  long delayMillis;

  private MyHandler handler;

  long createTime;

  boolean isLoop;

  public MyHandler getHandler() {
    return handler;
  }

  public void setHandler(MyHandler handler) {
    this.handler = handler;
  }


  /**
   * Can be called again on a live timer: an existing handler has its pending messages cleared
   * before it is rebound, so an old delay cannot fire with the new callback.
   */
  public void init(TimerMgr timerMgr,long id, long delayTime, boolean isLoop, IResultCallback callback) {

    this.timerMgr = timerMgr;
    this.createTime = System.currentTimeMillis();
    this.delayMillis = delayTime;
    this.isLoop = isLoop;
    this.delayStart = delayTime;
    this.id = id;
    if (this.handler == null) {
      this.handler = new MyHandler(this, callback);
    } else {
      removeCallbacksAndMessages();
      this.handler.init(this, callback);
    }
  }

  public TimerHandler(TimerMgr timerMgr,long id, long delayTime, boolean isLoop, IResultCallback callback) {
    init(timerMgr,id,delayTime, isLoop, callback);
  }


  public void sendMsgToHandler() {
    handler.sendEmptyMessageDelayed(0, delayMillis);
  }


  public void removeCallbacksAndMessages() {
    handler.removeCallbacksAndMessages(null);
  }


  /**
   * Stores the remaining time. For example, a 5000 ms delay with createTime 1000 paused at 3000
   * leaves 3000 ms. An overdue timer clamps to 0, so resume fires it at once.
   */
  public void pause(long currentTime) {

    delayMillis = delayMillis + createTime - currentTime;

    delayMillis = delayMillis >= 0 ? delayMillis : 0;

    ModuleSharedComponents.logger.d(TAG, "剩余时间:" + delayMillis);

    removeCallbacksAndMessages();
  }

  public void resume(long time) {
    this.createTime = time;

    sendMsgToHandler();
  }


  void onTrigger() {

    if (isLoop) {
      this.createTime = System.currentTimeMillis();
      this.delayMillis = this.delayStart;
      //发出消息
      sendMsgToHandler();
    } else {
      timerMgr.remove(id);
    }
  }


  class MyHandler extends Handler {


    TimerHandler timer;

    IResultCallback callback;


    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so messages and
     * callbacks run on the thread that created the timer.
     */
    public MyHandler(TimerHandler timer, IResultCallback callback) {
      super();
      init(timer, callback);
    }

    public void init(TimerHandler timer, IResultCallback callback) {
      this.timer = timer;
      this.callback = callback;
    }


    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (callback != null) {
        callback.onSuccess();
      }

      timer.onTrigger();
    }

  }

}
