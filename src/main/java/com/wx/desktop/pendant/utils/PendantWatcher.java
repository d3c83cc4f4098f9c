/*
 * Restarts the floating pendant when a check finds it not running, triggered by foreground app
 * switches or by events passed to onEvent. App enter and exit callbacks from AppSwitchWatcher, and
 * every onEvent call, push a label into one PublishSubject. After the debounce, each event that
 * survives schedules keepPendantAlive on the io scheduler. keepPendantAlive reads stored
 * preferences and device state through a chain of early returns. It opens the float window either
 * after a version upgrade or when the stored kill flag is set. The event label is only logged and
 * never changes the outcome.
 */
package com.wx.desktop.pendant.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.oplus.syslib.appswitch.AppSwitchWatcher;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.api.pendant.PendantListener;
import com.wx.desktop.common.topactivity.TopActivityFetcher;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.app.AppProvider;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.ProcessUtil2;
import com.wx.desktop.pendant.constant.PendantPaths;

import common.core.log.util.LogUtil2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class PendantWatcher implements PendantListener {

  private final String TAG = PendantPaths.buildTag("PendantWatcher");

  /**
   * Shared by the app-switch callback and onEvent; labels such as "onAppEnter:pkg" exist only for
   * the debug log in onNext.
   */
  PublishSubject<String> events = PublishSubject.create();
  private final AppProvider appState;
  private final Context context;
  private final AppSwitchWatcher activityWatcher;

  public PendantWatcher(AppProvider appState, Context context) {
    this.appState = appState;
    this.context = context;
    activityWatcher = new AppSwitchWatcher();

    // Events less than 300 ms apart collapse into the last one, so a burst of app switches leads
    // to a single keep-alive check.
    // Subscribed here, not on another thread: the subject drops what comes before a subscriber,
    // and the boot receiver sends its event right after creating the watcher.
    events.debounce(300, TimeUnit.MILLISECONDS)
        .observeOn(io.reactivex.schedulers.Schedulers.computation())
        .subscribe(
            new Observer<String>() {

              private void keepAlive() {
                keepPendantAlive();
              }

              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(String event) {
                LogUtil2.debug(TAG, "subject onEvent: " + event);
                // The check waits another 300 ms on an io thread, so it starts roughly 600 ms
                // after the last event in a burst. keepPendantAlive blocks in blockingGet, which
                // is why it runs there rather than on the computation thread.
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(this::keepAlive, 300, TimeUnit.MILLISECONDS);
              }

              @Override
              public void onError(Throwable e) {
                // Exceptions thrown inside keepPendantAlive occur in the task scheduled above, not
                // in this chain, so they do not arrive here.
                LogUtil2.error(TAG, "subject onError: ", e);
              }

              @Override
              public void onComplete() {}
            });
    // A registration failure is logged and swallowed, which leaves onEvent as the only trigger for
    // checks.
    try {
      // The split literal joins to "com.android.launcher"; the empty first array and this pair are
      // passed as is to AppSwitchWatcher.
      activityWatcher.register(context, new String[0], new String[]{"com.oppo.launcher", "com"
          + ".android.launcher"}, new AppSwitchWatcher.AppSwitchCallback() {
        // New App in Foreground
        @Override
        public void onAppEnter(String packageName) {
          events.onNext("onAppEnter:" + packageName);
        }

        // Exit App in Foreground
        @Override
        public void onAppExit(String packageName) {
          events.onNext("onAppExit:" + packageName);
        }

        @Override
        public void onActivityEnter(String packageName) {
          // Activity-level changes are only logged; app enter and exit are the only callbacks that
          // feed the subject.
          LogUtil2.debug(TAG, "onActivityEnter: " + packageName);
        }

        @Override
        public void onActivityExit(String packageName) {
          LogUtil2.debug(TAG, "onActivityExit: " + packageName);
        }
      });
    } catch (Throwable e) {
      LogUtil2.error(TAG, "PendantWatcher: ", e);
    }
  }

  /**
   * Guards run in this order and each returns early: overlay permission, feature shown, role
   * chosen, main screen (bathmos) hidden, policy accepted, this app not on top, pendant process
   * not running.
   */
  private void keepPendantAlive() {
    LogUtil2.debug(TAG, "keepPendantAlive() called");

    // 无悬浮窗权限
    if (!Settings.canDrawOverlays(context)) {
      LogUtil2.warn(TAG, "keepPendantAlive fail not canDrawOverlays permission");
      return;
    }

    // 功能关闭或已是免打扰模式
    if (!SpUtils.isPendantShowing()) {
      LogUtil2.debug(TAG, "keepPendantAlive: 免打扰模式开启或功能关闭.");
      return;
    }

    // 用户未选角色
    if (SpUtils.getRoleId() <= 0) {
      LogUtil2.debug(TAG, "keepPendantAlive: no role ignored.");
      return;
    }

    // 子界面可见
    if (appState.getAppApiActor().isBathmosVisible()) {
      LogUtil2.info(TAG, "keepPendantAlive: bathmos visible return.");
      return;
    }

    // 未同意CTA
    if (!SpUtils.isCheckPolicy()) {
      LogUtil2.debug(TAG, "keepPendantAlive: 未同意CTA return.");
      return;
    }

    // A failure here, including a null component from the fetcher, is only logged and the check
    // goes on, so a failed top-activity lookup does not block a restart.
    try {
      // 顶层是小窝
      TopActivityFetcher fetcher = new TopActivityFetcher();
      // blockingGet waits on the current thread, which here is an io scheduler thread.
      ComponentName name = fetcher.fetchTopActivity().blockingGet();
      String topActivityPackageName = name.getPackageName();
      boolean homeAlive = TextUtils.equals(topActivityPackageName, context.getPackageName());
      if (homeAlive) {
        LogUtil2.info(TAG, "keepPendantAlive: 顶层是小窝 return ");
        return;
      }
    } catch (Exception e) {
      LogUtil2.warn(TAG, "keepPendantAlive: getTopActivityComponentName " + e.getMessage());
    }

    // 检查挂件是否已启动
    if (ProcessUtil2.isPendantProcess(context, true)) {
      LogUtil2.debug(TAG, "keepPendantAlive: 挂件进程运行中 return");
      return;
    }

    int oldVer = SpUtils.getVersionCode();
    int curVer = DeviceInfoUtil.getVersionCode(context);
    LogUtil2.debug(TAG, "keepPendantAlive oldVer=" + oldVer + ",curVer: " + curVer);

    LogUtil2.debug(TAG, "keepPendantAlive  用户关闭了挂件 ? " + SpUtils.isPendantKillEnabled());
    // A stored version of 0 never counts as an upgrade. Example: stored 105 and installed 106
    // clears the kill flag and opens the window; stored 106 and installed 106 falls to the
    // kill-flag branch.
    if (oldVer > 0 && curVer > oldVer) {
      // 1.版本升级,拉起
      SpUtils.setPendantKill(false);
      LogUtil2.info(TAG, "版本升级拉起挂件");
      IPendantApiProvider.PendantProviderLoader.getProvider()
          .openFloatWindows(context, TAG + " 版本升级拉起挂件 ", false, false);
    } else {
      // 2.之前被异常杀死，则拉起
      boolean back = SpUtils.isPendantKillEnabled();
      if (back) {
        if (!ProcessUtil2.isPendantProcess(context, true)) {
          LogUtil2.info(TAG, "启动挂件");
          IPendantApiProvider.PendantProviderLoader.getProvider()
              .openFloatWindows(context, TAG + " Pendant not running and exception kill ", false,
                  false);
        }
      }
    }
  }


  /**
   * External events join the same debounced stream, so they merge with bursts of app switches into
   * one check.
   */
  @Override
  public void onEvent(String event) {
    events.onNext(event);
  }
}
