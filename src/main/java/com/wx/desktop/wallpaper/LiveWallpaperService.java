/*
 * Runs a live wallpaper. Each engine the system creates builds a RenderEngine from the stored role
 * and DLC data, passes surface, touch and visibility callbacks to it, and relays EventBus events
 * into it. When no video key is stored for a role, fetchVideoKey requests one off the main thread
 * and then reinitialises or reloads the scene of the current engine. The service keeps the newest
 * engine in engine and the one it replaced in previousEngine, so an engine that takes over from a
 * preview can carry over the preview role. runningCount counts live non-preview engines so the
 * service can report whether the wallpaper is running.
 */
package com.wx.desktop.wallpaper;

import android.app.WallpaperColors;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.app.ISupportProvider;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.statistic.monitor.MonitorTrack;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.model.PlayerDetail;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.FileUtils;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.renderdesignconfig.RenderEngine;
import com.wx.desktop.renderdesignconfig.model.ConfigInfo;
import com.wx.desktop.renderdesignconfig.model.UserData;
import com.wx.desktop.renderdesignconfig.model.UserInfo;
import com.wx.desktop.renderdesignconfig.scene.ResManager;
import com.wx.desktop.renderdesignconfig.scene.event.SceneEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveWallpaperService extends WallpaperService {
    private static final String TAG = "MyEngine";
    private static final String TAG_LOG = "LiveWallpaper_service";
    WallpaperService.Engine engine;
    private int version = 0;
    /**
     * Counts non-preview engines that finished onCreate and have not yet been destroyed; more than
     * one can exist while the system swaps engines.
     */
    private final AtomicInteger runningCount = new AtomicInteger(0);
    /**
     * The service holds only one key request at a time, shared by all engines. A new request
     * disposes the previous one.
     */
    private Disposable fetchDisposable = null;
    @Nullable
    private ISupportProvider supportProvider;
    WallpaperService.Engine previousEngine = null;

    /**
     * An error stops the provider and disables the wallpaper. A success acts on whichever engine
     * is current when the response arrives, on the main thread, and not necessarily on the engine
     * that asked; if that is not a LiveWallpaperEngine, the key is dropped. For "create", a role
     * id of 0 in UserData is replaced by the requested one before the scene reinitialises. For
     * "update_role", the key is reloaded and then the original event is forwarded, so baen must be
     * non-null for that action, while "create" passes null.
     */
    private void fetchVideoKey(int roleId, String action, EventActionBaen baen) {
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
        }
        // Without a positive role id there is nothing to fetch, so the wallpaper is disabled at
        // once and no request is made.
        if (roleId <= 0) {
            String reason = "fetchVideoKey no video key and roleId is 0 " + action + " and previewId is " + SpUtils.getWallpaperPreviewRoleId();
            WallpaperUtils.disableWallpaper(reason);
            return;
        }
        fetchDisposable = WallpaperUtils.fetchSecKey(action, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((secKeyResponse, throwable) -> {
                    LogUtil2.info("LiveWallpaper_service", "finish fetch video key " + roleId);
                    if (throwable != null) {
                        IWallpaperApiProvider.ProviderLoader.getProvider().stop("fetch_video_key fail");
                        WallpaperUtils.disableWallpaper("fetchVideoKey  throwable is " + throwable);
                        return;
                    }
                    if (engine != null && engine instanceof LiveWallpaperEngine) {
                        final String securityKey = WallpaperUtils.getSecKey(secKeyResponse);
                        RenderEngine scene = ((LiveWallpaperEngine) engine).getScene();
                        LogUtil2.info(TAG_LOG, "fetchVideoKeyAndReInitScene: reinit scene. =" + action);
                        if (TextUtils.equals(action, "create")) {
                            if (UserData.getRoleID() == 0) {
                                UserData.setRoleID(roleId);
                                WallpaperUtils.reportError("fetchVideoKey reinit roleId = 0");
                            }
                            scene.reinit(securityKey);
                        } else if (TextUtils.equals(action, "update_role")) {
                            ((LiveWallpaperEngine) engine).getScene().reloadKey(securityKey);
                            SceneEvent sceneEvent = new SceneEvent();
                            sceneEvent.eventFlag = baen.eventFlag;
                            sceneEvent.eventData = baen.eventData;
                            sceneEvent.jsonData = baen.jsonData;
                            scene.onEvent(sceneEvent);
                        }
                    }
                });
    }

    public class LiveWallpaperEngine extends WallpaperService.Engine {
        RenderEngine scene;
        AccountProvider accountProvider;
        int todayReportCount;
        long lastVisibleTime;

        LiveWallpaperEngine() {
            super();
        }

        public RenderEngine getScene() {
            return scene;
        }

        @Override
        public WallpaperColors onComputeColors() {
            // Reports black as the primary, secondary and tertiary colour whatever the scene
            // shows.
            return new WallpaperColors(Color.valueOf(Color.BLACK), Color.valueOf(Color.BLACK), Color.valueOf(Color.BLACK));
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            // A preview engine registers no logout receiver and sends no launch track.
            if (!isPreview()) {
                Object aService = ARouter
                        .getInstance().build("/third/account_provider")
                        .navigation();
                if (aService != null) {
                    accountProvider = (AccountProvider) aService;
                    accountProvider.registerLogoutReceiver(LiveWallpaperService.this);
                }
                saveWallpaperEvent("wallpaper_on_launch");
            }
            // When this engine replaces a preview engine, a positive preview role id is written
            // into UserData. Clearing previousEngine makes this happen once. info.roleID below
            // still comes from the stored role id, not the preview id.
            if (previousEngine != null && previousEngine.isPreview()) {
                previousEngine = null;
                int previewRoleId = SpUtils.getWallpaperPreviewRoleId();
                if (previewRoleId > 0) {
                    UserData.setRoleID(previewRoleId);
                }
            }
            UserInfo info = new UserInfo();
            info.roleID = SpUtils.getRoleId();
            List<PlayerDetail> dlcs = PendantData.getData().getDlcs();
            if (dlcs != null) {
                info.dlcList = new ArrayList<>();
                for (PlayerDetail dlc : dlcs) {
                    UserData.PlayerDetail detail = new UserData.PlayerDetail();
                    detail.value = dlc.value;
                    detail.type = dlc.type;
                    info.dlcList.add(detail);
                }
            }

            // If storage is not mounted, the service stops and scene stays null, which the surface
            // and touch callbacks check for. Returning before EventBus registration also means
            // onEvent, which uses scene without a null check, is never delivered to this engine.
            if (!FileUtils.isExternalStorageMounted()) {
                LogUtil2.error(TAG, "onCreate: sdcard not available.");
                LiveWallpaperService.this.stopSelf();
                return;
            }
            ResManager.INSTANCE.setBasePath(getExternalFilesDir("").getAbsolutePath());
            ConfigInfo config = new ConfigInfo();
            config.userInfo = info;
            String videoInfo = WallpaperUtils.getVideoInfo(LiveWallpaperService.this, info.roleID);
            // The scene is built even when videoInfo is empty; the fetch below later reinitialises
            // it with the fetched key.
            scene = new RenderEngine(LiveWallpaperService.this, config, videoInfo, WallpaperUtils::handleSceneException);
            LogUtil2.info(TAG, "onCreate: isPreview=" + isPreview());
            if (TextUtils.isEmpty(videoInfo)) {
                LogUtil2.warn(TAG, "onCreate: video key is empty.");
                fetchVideoKey(info.roleID, "create", null);
            }
            // Only non-preview engines set the exists flag and raise runningCount, which onDestroy
            // undoes under the same preview check.
            if (!isPreview()) {
                SpUtils.setWallpaperIsExists(true);
                IWallpaperApiProvider.ProviderLoader.getProvider().notifyWallpaperSet();
                updateWallpaperRunningState(true);
            }
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
            super.onDesiredSizeChanged(desiredWidth, desiredHeight);
            LogUtil2.info(TAG, "lfp onDesiredSizeChanged width " + desiredWidth + " height " + desiredHeight);
        }

        @Override
        public void onDestroy() {
            LogUtil2.info(TAG, "onDestroy:" + isPreview());
            // fetchDisposable belongs to the service, so only the current engine cancels it.
            if (fetchDisposable != null && engine == this) {
                fetchDisposable.dispose();
            }
            // The decrement depends on scene being set, which holds only if onCreate got past the
            // storage check, where the matching increment happens.
            if (!isPreview()) {
                SpUtils.setWallpaperIsExists(false);
                if (scene != null) {
                    updateWallpaperRunningState(false);
                }
            }
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onEvent(final EventActionBaen baen) {
            // Dispatches on eventFlag. Any flag not handled below is copied into a SceneEvent and
            // forwarded to the scene unchanged.
            switch (baen.eventFlag) {
                case "wallpaperChangeRole":
                    // jsonData must hold a decimal integer; anything else makes parseInt throw
                    // NumberFormatException. Zero or negative ids are logged and ignored.
                    int changeRoleID = Integer.parseInt(baen.jsonData);
                    if (changeRoleID <= 0) {
                        LogUtil2.error(TAG, "onEvent: WALLPAPER_CHANGE_ROLE changeRoleID <= 0");
                        return;
                    }
                    final String securityKey = WallpaperUtils.getVideoInfo(LiveWallpaperService.this, changeRoleID);
                    // A stored key lets the scene switch roles at once. Otherwise the same event
                    // is forwarded only after fetchVideoKey obtains the key.
                    if (TextUtils.isEmpty(securityKey)) {
                        LogUtil2.warn(TAG, "WALLPAPER_CHANGE_ROLE: video key is empty.");
                        fetchVideoKey(changeRoleID, "update_role", baen);
                    } else {
                        LogUtil2.warn(TAG, "WALLPAPER_CHANGE_ROLE: video key is not empty");
                        scene.reloadKey(securityKey);
                        SceneEvent sceneEvent = new SceneEvent();
                        sceneEvent.eventFlag = baen.eventFlag;
                        sceneEvent.eventData = baen.eventData;
                        sceneEvent.jsonData = baen.jsonData;
                        scene.onEvent(sceneEvent);
                    }
                    break;

                case "account_logout":
                    IWallpaperApiProvider.ProviderLoader.getProvider().stop("user_logout");
                    break;

                case "send_msg_to_bi_zhi":
                    // Replies with the scene state as a decimal string under the flag
                    // "bigActResult". For example, state 2 is sent as jsonData "2".
                    final int state = scene.getState();
                    EventActionBaen event = new EventActionBaen();
                    event.eventFlag = "bigActResult";
                    event.jsonData = state + "";
                    SendEventHelper.sendProgressEvent(ContextUtil.getContext(), event);
                    LogUtil2.debug(TAG, "挂件通知大表演:" + state);
                    break;

                default:
                    SceneEvent sceneEvent = new SceneEvent();
                    sceneEvent.eventFlag = baen.eventFlag;
                    sceneEvent.eventData = baen.eventData;
                    sceneEvent.jsonData = baen.jsonData;
                    scene.onEvent(sceneEvent);
                    break;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            LogUtil2.info(TAG, "lfp onSurfaceChanged:" + isPreview() + " width = " + width + " height=" + height);
            // Each surface callback runs the framework implementation first, then the scene, and
            // skips the scene when it was never built.
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            if (scene != null) {
                scene.surfaceChanged(surfaceHolder, format, width, height);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            LogUtil2.info(TAG, "onSurfaceCreated:" + isPreview());
            super.onSurfaceCreated(holder);
            if (scene != null) {
                scene.surfaceCreated(holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogUtil2.info(TAG, "onSufaceDestroy:" + isPreview());
            super.onSurfaceDestroyed(surfaceHolder);
            // The scene is released before it receives surfaceDestroyed, and the logout receiver
            // registered in onCreate is removed here rather than in onDestroy.
            if (scene != null) {
                scene.release();
            }
            if (!isPreview() && accountProvider != null) {
                accountProvider.unregisterLogoutReceiver();
            }
            if (scene != null) {
                scene.surfaceDestroyed(surfaceHolder);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            super.onTouchEvent(motionEvent);
            if (scene != null) {
                scene.onTouch(motionEvent);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            handleVisibilityChanged(visible);
        }

        /**
         * The support provider gets isVisible() while the scene gets the visible argument. Every
         * visibility change of a non-preview engine also marks the wallpaper as running and may
         * send tracking.
         */
        private void handleVisibilityChanged(boolean visible) {
            LogUtil2.info(TAG, isPreview() + " onVisibilityChanged:" + visible + "==" + isVisible() + "(mScene != null) " + (scene != null)
                    + "version = " + version);

            if (!isPreview()) {
                // 非预览模式
                if (supportProvider != null) {
                    supportProvider.setWallpaperVisible(isVisible());
                    supportProvider.setWallpaperRunning(true);
                }
                trackVisibleEvent();
            }

            // 通知场景
            if (scene != null) {
                scene.setScreenOn(visible);
            }
        }

        /**
         * Sends at most one visible report per hour and at most five per calendar day, judged by
         * comparing formatted dates. lastVisibleTime starts at 0, so the first visible call always
         * reports, and its date differs from today, which resets the count. For example, reports
         * at 9:00, 10:01, 11:02, 12:03 and 13:04 reach five; a visible call at 14:10 returns
         * early. That early return also skips the memory report, which otherwise runs on every
         * call, visible or not.
         */
        private void trackVisibleEvent() {
            LogUtil2.info(TAG, "trackVisibleEvent " +
                    "isVisible() = " + isVisible() +
                    " ," + (System.currentTimeMillis() - lastVisibleTime));

            // 判断是否需要上报
            if (isVisible()) {
                // 保证每小时最多上报一次
                final long now = System.currentTimeMillis();
                if (now - lastVisibleTime > 60 * 60 * 1000) {
                    // 每天最多上报 5 次
                    final boolean sameDay = DateTimeUtils.formatDate(lastVisibleTime).equals(DateTimeUtils.formatDate(System.currentTimeMillis()));
                    if (sameDay) {
                        LogUtil2.info(TAG, "trackVisibleEvent todayReportCount = " + todayReportCount);
                        if (todayReportCount >= 5) {
                            return;
                        }
                    } else {
                        LogUtil2.info(TAG, "trackVisibleEvent 次数重置");
                        todayReportCount = 0;
                    }

                    // 上报
                    TrackHelper.getInstance().trackRecord(TrackParamUtil.getWallpaperUser());
                    // lastVisibleTime moves only when a report is sent, so the hourly window
                    // counts from the last report, not from the last visibility change.
                    ++todayReportCount;
                    // 更新上报时间
                    lastVisibleTime = System.currentTimeMillis();
                }
            }
            // 上报内存
            MonitorTrack.trackMemoryInfo(ContextUtil.getContext());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // supportProvider is assigned here and used without a null check, while the engine methods
        // still check it for null.
        supportProvider = ISupportProvider.get();
        supportProvider.initMainProcess();
        supportProvider.onWallpaperLaunch();
        LogUtil2.info(TAG_LOG, "Live wallpaper service onCreate:");
        // version is read only for the visibility log.
        version = DeviceInfoUtil.getVersionCode(this);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // The engine being replaced is kept so the new engine's onCreate can see whether it
        // follows a preview.
        if (engine != null) {
            previousEngine = engine;
        }
        engine = new LiveWallpaperEngine();
        return engine;
    }

    @Override
    public void onDestroy() {
        LogUtil2.info(TAG_LOG, "onDestroy: ");
        saveWallpaperEvent("wallpaper_on_destroy");
        SpUtils.setWallpaperIsExists(false);
        super.onDestroy();
        // Both references are cleared so a response from fetchVideoKey that arrives later finds no
        // engine and is dropped.
        engine = null;
        previousEngine = null;
    }

    private void saveWallpaperEvent(String event) {
        // Uses the stored role id and the fixed source "system" for every event.
        int roleId = SpUtils.getRoleId();
        IWallpaperApiProvider.ProviderLoader.getProvider().uploadTrack(event, "", roleId, "system");
    }

    /**
     * For example, a non-preview engine A brings the count to 1 and a replacement B brings it to
     * 2. Destroying A leaves 1, so the wallpaper is still reported as running; destroying B leaves
     * 0 and reports it stopped.
     */
    private void updateWallpaperRunningState(boolean running) {
        int count = running ? runningCount.incrementAndGet() : runningCount.decrementAndGet();
        boolean isRunning = count > 0;
        LogUtil2.info(TAG_LOG, "updateWallpaperRunningState: " + isRunning);
        if (supportProvider != null) {
            supportProvider.setWallpaperRunning(isRunning);
        }
    }
}
