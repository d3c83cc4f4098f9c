/*
 * Static helpers post and cancel Android notifications through one NotificationManager that is
 * looked up from the application context on first use and cached. cancel, cancelAll and notify do
 * nothing when the context is null, log any exception as a warning instead of throwing it, and log
 * a debug line afterwards even if nothing was sent.
 */
package com.ixtavio.cmn.an.syssvc.ntf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 通知处理工具类，封装 Notification 接口
 */
public final class NtfMgrTool {

  private static final String TAG = "NtfMgrTool";
  /**
   * Shared by every method and never reset, so it is set only once.
   */
  private static NotificationManager sNotificationManager;

  public static void cancel(Context context, int id){
    try {
      if(context != null) {
        getNotificationManager(context).cancel(id);
      }
    } catch (Exception e) {
      LogTool.w(TAG, "", e);
    }
    LogTool.d(TAG, "cancel id="+id);
  }

  public static void cancelAll(Context context){
    try {
      if(context != null) {
        getNotificationManager(context).cancelAll();
      }
    } catch (Exception e) {
      LogTool.w(TAG, "", e);
    }
    LogTool.d(TAG, "cancelAll");
  }

  public static NotificationManager getNotificationManager(Context context) {
    // With no cached manager and a null context, this returns null.
    if (sNotificationManager == null && context != null) {
      sNotificationManager = (NotificationManager) context.getApplicationContext()
          .getSystemService(Context.NOTIFICATION_SERVICE);
    }
    return sNotificationManager;
  }

  public static void notify(Context context, int id, Notification notification){
    try {
      // A null notification is skipped here rather than passed to the manager.
      if (context != null && notification != null) {
        getNotificationManager(context).notify(id, notification);
      }
    } catch (Exception e) {
      LogTool.w(TAG, "", e);
    }
    LogTool.d(TAG, "notify id=" + id + ",notification=" + (notification == null ? "null" : notification));
  }
}
