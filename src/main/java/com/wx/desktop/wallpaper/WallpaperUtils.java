/*
 * Manages the live wallpaper: it applies it through a device-specific diff provider and turns the
 * lock-screen wallpaper on or off through system settings or an adapter provider, depending on the
 * SDK level. It also stops and clears the wallpaper, stores per-role video keys in SafeKeyStore,
 * and turns scene-loading exceptions into either a recovery or a disable. When the wallpaper
 * config file is missing, a recovery chain fetches download info, downloads a zip through
 * DownloadManager, checks its MD5, unzips it under the role directory and reapplies the wallpaper.
 * The single static recoverTask holds that chain's disposable, download id and receiver, so a
 * newer recovery or the chain's end can release them. The running state is set directly in the
 * main process and sent over IPC with code 3 from any other process.
 */
package com.wx.desktop.wallpaper;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.core.log.util.LogUtil2;

import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.heytap.widget.desktop.diff.api.IResultWallpaper;
import com.oplus.syslib.appswitch.PictorialAutoPlay;
import com.heytap.basic.utils.device.OSVersionUtil;
import com.wx.desktop.api.adapter.IApiAdapterProvider;
import com.wx.desktop.common.keystore.SafeKeyStore;
import com.wx.desktop.common.resupdate.VersionData;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq;
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp;
import com.wx.desktop.core.httpapi.response.SecKeyResponse;
import com.wx.desktop.core.ipc.IpcActors;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.FileUtils;
import com.wx.desktop.core.utils.ProcessUtil2;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.core.zip.ZipUtils;
import com.wx.desktop.renderdesign.config.ErrorReportParams;
import com.wx.desktop.renderdesignconfig.SceneException;
import com.wx.desktop.wallpaper.security.keyrotation.EncryptWorker;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;

public class WallpaperUtils {

    private static final String TAG = "Wallpaper:WallpaperUtils";

    /**
     * The one in-flight recovery. fixWallpaperJsonNotFound replaces it, and
     * cancelCurrentRecoverTask clears it, also from doFinally. startDownload and
     * registerDownloadCompleteHandler dereference it, so they may only run while a task is set.
     */
    private static RecoverTask recoverTask;

    /**
     * Resolved through the router on first use by getApiAdapterProvider and cached after that.
     */
    private static IApiAdapterProvider apiAdapterProvider;

    /**
     * Clears the lock wallpaper, then writes 0 to the switch key and the systemui package to the
     * unlock key. Returns true only when both writes succeed, and stores that same result as the
     * lock-wallpaper-exists flag. Any exception, including an IOException from clear, returns
     * false and leaves the flag unchanged.
     */
    public static boolean openLockWallpaper(Context context) {
        boolean switchKeySuccess, unlockKeySuccess;
        try {
            // An OS version code of 22 or higher picks PICTORIAL_AUTO_PLAY and lower codes pick
            // the customized key; closeLockWallpaper makes the same choice.
            String switchKey = OSVersionUtil.getOSVersionCode() >= 22 ? PictorialAutoPlay.PICTORIAL_AUTO_PLAY : PictorialAutoPlay.CUSTOMIZE_PICTORIAL_AUTO_PLAY;
            String unlockKey = "";
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperManager.clear(WallpaperManager.FLAG_LOCK);
            // The comparison is strict, so SDK S itself takes the adapter-provider branch and only
            // later levels write Settings.System directly.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S){
                switchKeySuccess = Settings.System.putInt(context.getContentResolver(), switchKey, 0);
                unlockKeySuccess = Settings.System.putString(context.getContentResolver(), unlockKey, "com.android.systemui");
            }else{
                switchKeySuccess = getApiAdapterProvider().setAllowTopUserAssignment(switchKey, 0);
                unlockKeySuccess = getApiAdapterProvider().permissionForFloatWindow(unlockKey, "com.android.systemui");
            }
            LogUtil2.info(TAG, "openLockWallpaper switchKeySuccess="+switchKeySuccess+",unlockKeySuccess="+unlockKeySuccess);
            boolean isLockWallpaper = switchKeySuccess && unlockKeySuccess;
            SpUtils.setLockWallpaperExists( isLockWallpaper);
            return  isLockWallpaper;
        } catch (Exception e) {
            LogUtil2.exception(TAG, "openLockWallpaper", e);
            return false;
        }
    }

    /**
     * 恢复动态壁纸的操作。
     *
     * @param wallpaperRoleId
     * @return completable
     */
    private static Completable recoverWallpaperCompletable(int wallpaperRoleId) {
        // Last step of the recovery chain. The preview role may change while the download runs, so
        // the wallpaper is reapplied with isOpenLock true and from 8 only if the stored preview
        // role id still equals roleId; otherwise the step completes without doing anything. If the
        // emitter is already disposed it returns without signalling.
        return Completable.create(emitter -> {
            if (emitter.isDisposed()) {
                LogUtil2.info(TAG, "recoverWallpaper: canceled");
                return;
            }
            if (SpUtils.getWallpaperPreviewRoleId() != wallpaperRoleId) {
                LogUtil2.warn(TAG, "recoverWallpaper: roleId not same. cancel recover .");
                emitter.onComplete();
                return;
            }
            setWallpaper(ContextUtil.getContext(), true, 8);
            emitter.onComplete();
        });
    }

    /**
     * Parses the role id, version and key fields from the JSON and joins the keys into one string.
     * Unlike saveBathmosInfo, it stores them under the "next" name and then enqueues
     * EncryptWorker. A JSONException is logged and nothing is saved.
     */
    public static void refreshVideoInfo(Context context, String jsonStr) {
        try {
            JSONObject response = new JSONObject(jsonStr);
            int roleID = response.getInt("roleID");
            int versions = response.getInt("version");
            String k1 = response.getString("");
            String k2 = "";
            if (response.has("")) {
                k2 = response.getString("");
            }

            // The payload must target the local first-resource version. For example, JSON version
            // 4 against a local version 3 is logged and dropped without storing anything.
            int version = VersionData.getFirstVersion(roleID);
            if (versions != version) {
                LogUtil2.error(TAG, "refresh info version not same, " + versions + "," + version);
                return;
            }
            // For role 5 at version 3 this gives "video_next5_3", which readVideoInfo does not
            // read; readVideoInfo uses the "now" name.
            String nowVideoName = buildNextVideoName(roleID, versions);
            SafeKeyStore.saveKey3(nowVideoName, k1 + "" + k2);
            // the videos on disk are re-encrypted from the current key to this one
            EncryptWorker.enqueue(context, roleID, k1, k2);
        } catch (JSONException ex) {
            LogUtil2.error(TAG, "refreshVideoInfo " + ex);
        }
    }

    /**
     * 处理下载完成的事件。
     *
     * @param emitter         downloadWallpaperResourceSingle
     * @param downloadInfoRsp downloadWallpaperResourceSingle
     */
    private static void registerDownloadCompleteHandler(SingleEmitter<GetResDownloadInfoRsp> emitter, GetResDownloadInfoRsp downloadInfoRsp) {
        // ACTION_DOWNLOAD_COMPLETE arrives for every finished download, so only the id saved by
        // startDownload resolves the Single. A broadcast that arrives after the task was cleared
        // errors the emitter instead.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (recoverTask == null) {
                    LogUtil2.warn(TAG, "registerOnDownloadCompleteHandler onReceive: currentRecoverTask == null");
                    emitter.onError(new IllegalStateException("currentRecoverTask == null"));
                    return;
                }
                // Falls back to -1 when the extra is absent, which is then compared like any other
                // id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == recoverTask.downloadId) {
                    LogUtil2.info(TAG, "onReceive: DOWNLOAD_COMPLETE");
                    emitter.onSuccess(downloadInfoRsp);
                }
            }
        };
        IntentFilter successFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        ContextUtil.getContext().registerReceiver(receiver, successFilter);
        // Kept on the task so that RecoverTask.cancel can unregister it; cancel is the only place
        // it is unregistered.
        recoverTask.dlSuccessReceiver = receiver;
    }

    /**
     * Asks the API for the role's sec key. An empty key is turned into a NullPointerException, so
     * the Single errors with the version and role in the message. A non-empty key is saved under
     * the "now" name before the response is passed on.
     */
    public static Single<SecKeyResponse> fetchSecKey(String baseresVersion, int roleId) {
        return ContextUtil.getApp().getApiService().getWallpaperSecKey(new GetWallpaperSecKeReq(roleId)).map(secKeyResponse -> {
            if (TextUtils.isEmpty(secKeyResponse.secKey)) {
                throw new NullPointerException(baseresVersion + " secKey is null " + roleId);
            }
            saveSecKey(roleId, secKeyResponse.secKey);
            return secKeyResponse;
        });
    }

    /**
     * 保存下载下来的安全的k1k2。
     *
     * @param roleId          roleId
     * @param keyResponse     keyResponse
     */
    public static void saveSecKey(int roleId, String keyResponse) {
        // Stores the key under the name readVideoInfo reads. For example, role 7 with first
        // version 2 is stored as "video_now7_2".
        int version = VersionData.getFirstVersion(roleId);
        String nowVideoName = buildNowVideoName(roleId, version);
        SafeKeyStore.saveKey3(nowVideoName, keyResponse + "");
    }

    /**
     * 概要：解析rspData并保存其中的key
     *
     * @param rspData
     */
    public static void saveBathmosInfo(String rspData) {
        // Stores the joined role keys under the "now" name, using the version from the JSON rather
        // than VersionData, so readVideoInfo only finds them when the two versions match. A
        // JSONException logs its message and saves nothing.
        try {
            JSONObject response = new JSONObject(rspData);
            int roleID = response.getInt("roleID");
            int versions = response.getInt("version");
            String roleKey1 = response.getString("");
            String roleKey2 = "";
            if (response.has("")) {
                roleKey2 = response.getString("");
            }
            // reportError only logs and tracks, so execution continues and an empty first key is
            // still stored.
            if (TextUtils.isEmpty(roleKey1)) {
                reportError("bathmos save empty k。");
            }
            String nowVideoName = buildNowVideoName(roleID, versions);
            SafeKeyStore.saveKey3(nowVideoName, roleKey1 + "" + roleKey2);
        } catch (JSONException ex) {
            LogUtil2.error(TAG, ex.getMessage());
        }
    }

    /**
     * 概要：发送壁纸设置成功事件
     *
     * @param context
     */
    public static void notifyWallpaperSet(Context context) {
        // Sends a progress event whose flag is the literal "wallpaerSettingSuccess"; receivers
        // match on this exact string.
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = "wallpaerSettingSuccess";
        SendEventHelper.sendProgressEvent(context, eventActionBaen);
        LogUtil2.debug(TAG, "发送设置壁纸成功回调消息--");
    }


    /**
     * 概要：设置全屏壁纸
     *
     * @param context
     * @param isOpenLock:开启壁纸
     * @param from：调用来源
     */
    public static void setWallpaper(final Context context,final boolean isOpenLock, final int from) {
        // Checks its preconditions in order: storage is mounted, the external files dir exists,
        // the preview role id is positive, and the role's wallpaper folder is not empty. Only then
        // does it hand the role to the diff provider. On success it opens or closes the lock
        // wallpaper according to isOpenLock and marks the wallpaper running; on failure it marks
        // it not running. The lock result is only logged.
        LogUtil2.info(TAG, "setWallpaper isOpenLock = [" + isOpenLock + "], from = [" + from + "]");
        if (!FileUtils.isExternalStorageMounted()) {
            LogUtil2.error(TAG, "setWallpaper: sd 卡不可用，无法开启壁纸。");
            return;
        }
        final File externalFilesDir = context.getExternalFilesDir(null);
        if (null == externalFilesDir) {
            LogUtil2.error(TAG, "setWallpaper error externalFilesDir == null ");
            return;
        }
        int previewRoleId = SpUtils.getWallpaperPreviewRoleId();
        // A role id of zero or less is reported together with the caller's from code, so the
        // failing caller can be told apart.
        if (previewRoleId <= 0) {
            reportError("setWallpaper wallpaperRoleId is zero called by " + from);
            return;
        }
        // For role 12 this resolves to <external files dir>/12/wallpaper; the recovery chain
        // unzips into the parent role folder.
        final File file = new File(externalFilesDir.getAbsolutePath() + "/" + previewRoleId + "/" + "wallpaper");
        File[] files = file.listFiles();
        // listFiles returns null when the path is missing or is not a directory, so that case is
        // also rejected here.
        if (!file.exists() || files == null || files.length == 0) {
            LogUtil2.error(TAG, "setWallpaper error no wallpaper files " + previewRoleId);
            return;
        }
        LogUtil2.info(TAG, "setWallpaper  previewRoleId=" + previewRoleId);
        try{
            IDiffProvider.get().diffWallpaper(context).setWallpaper(previewRoleId, new IResultWallpaper<ComponentName>() {
                @Override
                public void success(ComponentName componentName) {
                    boolean lock = false;
                    if (isOpenLock) {
                        boolean result1 = openLockWallpaper(context);
                        lock = result1;
                    }else{
                        boolean lockWallpaper = closeLockWallpaper(context);
                        lock = lockWallpaper;
                    }
                    // The main process sets the actor's flag directly; any other process sends IPC
                    // request 3 with the string "true" or "false". fail and stopWallpaper follow
                    // the same pattern.
                    if (ProcessUtil2.isMainProcessByName()) {
                        ContextUtil.getApp().getWallpaperApiActor().setWallpaperRunning(true);
                    }else {
                        ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 3, "true");
                    }
                    LogUtil2.info(TAG, "setWallpaper: lock=" + lock);
                }

                @Override
                public void fail(int i, @NonNull String s) {
                    LogUtil2.warn(TAG, "setWallpaper: code=" + i + ", msg =" + (s));
                    if (ProcessUtil2.isMainProcessByName()) {
                        ContextUtil.getApp().getWallpaperApiActor().setWallpaperRunning(false);
                    }else {
                        ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 3, "false");
                    }
                }
            });
        }catch(Exception e){
            // Only exceptions thrown while the call is being handed to the provider are caught
            // here; the callbacks run outside this try.
            LogUtil2.exception(TAG, "setWallpaper: ", e);
        }
    }

    /**
     * Asks the diff provider to stop the wallpaper. Only success marks it not running; on failure
     * the running flag keeps its last value.
     */
    public static void stopWallpaper(final Context context) {
        LogUtil2.debug(TAG, "stopWallpaper() called");
        IDiffProvider.get().diffWallpaper(context).stopWallpaper(new IResultWallpaper<String>() {
            @Override
            public void success(String s) {
                LogUtil2.info(TAG, "stopWallpaper success = " + s);
                if (ProcessUtil2.isMainProcessByName()) {
                    ContextUtil.getApp().getWallpaperApiActor().setWallpaperRunning(false);
                }else {
                    ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 3, "false");
                }
            }

            @Override
            public void fail(int code, @NonNull String msg) {
                LogUtil2.warn(TAG, "stopWallpaper: code=" + code + ", msg =" + (msg));
            }
        });
    }

    /**
     * 停止并清空壁纸。
     *
     * @param all               true(删除所有壁纸),false(取消静态壁纸，保留动态壁纸)
     */
    public static void clearWallpaper(final Context context, boolean all) {
        // With all set, clearWallpaper removes both the system and the lock wallpaper; otherwise
        // only FLAG_SYSTEM is cleared, and an IOException is logged. Both paths then set both
        // stored flags to false, even when the clear failed.
        if (all) {
            LogUtil2.debug(TAG, "stopWallpaper: ALL");
            WallpaperManager.getInstance(context).clearWallpaper();
            SpUtils.setLockWallpaperExists(false);
        } else {
            LogUtil2.debug(TAG, "stopWallpaper: FLAG_SYSTEM ");
            try {
                WallpaperManager.getInstance( context)
                    .clear(WallpaperManager.FLAG_SYSTEM);
            } catch (IOException e) {
                LogUtil2.exception(TAG, "stopWallpaperOnWorkerThread: ", e);
            }
        }

        SpUtils.setWallpaperIsExists( false);
        SpUtils.setLockWallpaperExists(false);
    }

    /**
     * Logs the message and tracks it with error code "-1". It does not stop the caller, which
     * keeps running after the call.
     */
    public static void reportError(String errMsg) {
        LogUtil2.error(TAG, errMsg);
        TrackHelper.getInstance().
                trackCommonTech(
                        ErrorReportParams.buildErrorMap(
                                String.valueOf(-1),
                                errMsg));
    }

    /**
     * Resources of one recovery run. cancel releases each one that is set and resets it, so a
     * second cancel does nothing. A downloadId of 0 means nothing was enqueued.
     */
    private static class RecoverTask {
        public long downloadId;
        public Disposable disposable;
        public BroadcastReceiver dlSuccessReceiver;

        public void cancel() {
            LogUtil2.debug(TAG, "RecoverTask cancel() called " + downloadId);
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            if (downloadId != 0) {
                // DownloadManager.remove cancels the download if it is still running and deletes
                // its file.
                ContextUtil.getContext().getSystemService(DownloadManager.class).remove(downloadId);
                downloadId = 0;
            }

            if (dlSuccessReceiver != null) {
                ContextUtil.getContext().unregisterReceiver(dlSuccessReceiver);
                dlSuccessReceiver = null;
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "RecoverTask{"
                    + "downloadId=" + downloadId
                    + ", action=" + disposable
                    + ", dlSuccessReceiver=" + dlSuccessReceiver
                    + '}';
        }
    }

    /**
     * Extracts tmp/<roleId>_wp_res_first.zip into <root>/<roleId>, then deletes the zip. Any
     * failure, including a null external files dir, is sent to onError, so the chain stops before
     * the wallpaper is reapplied.
     */
    private static Completable unzipLvl1ResInfoCompletable(int roleId) {
        return Completable.create(emitter -> {
            if (emitter.isDisposed()) {
                /*取消任务*/
                LogUtil2.info(TAG, "");
                return;
            }
            if (!FileUtils.isExternalStorageMounted()) {
                emitter.onError(new IOException("unzipLvl1ResInfo sdcard not available."));
                return;
            }
            try {
                String rootDir = ContextUtil.getContext().getExternalFilesDir(null).getAbsolutePath();
                File zipFile = new File(rootDir + "/tmp/" + getResZipName(roleId));
                ZipUtils.unzip(zipFile, rootDir + "/" + roleId);
                FileUtils.deleteFile(zipFile.getAbsolutePath());
                emitter.onComplete();
            } catch (Exception e) {
                LogUtil2.error(TAG, "" + e);
                emitter.onError(e);
            }
        });
    }

    /**
     * Compares the server's checkCode1 with the MD5 of the downloaded zip. A mismatch errors the
     * chain, and doFinally then cancels the task, which also removes the download.
     */
    private static Completable validateDownloadedFile(GetResDownloadInfoRsp downloadInfoRsp) {
        return Completable.create(emitter -> {
            if (emitter.isDisposed()) {
                LogUtil2.info(TAG, "validateDownloadedFile: cancelled");
                /*没什么可取消的，只是提示用户取消了而已。*/
                return;
            }
            String rootDir = ContextUtil.getContext().getExternalFilesDir(null).getAbsolutePath();
            File zipFile = new File(rootDir + "/tmp/" + getResZipName(downloadInfoRsp.roleId));
            String actualMd5 = DeviceInfoUtil.getFileMd5(zipFile);
            if (TextUtils.equals(downloadInfoRsp.checkCode1, actualMd5)) {
                emitter.onComplete();
            } else {
                LogUtil2.error(TAG, "validateDownloadedFile: checkCode1=" + downloadInfoRsp.checkCode1 + "" + actualMd5);
                emitter.onError(new IllegalStateException("dl file md5 validation failed. "));
            }
        });
    }

    /**
     * Called both before a new recovery starts and from the chain's doFinally. Setting the field
     * to null is what the download receiver checks as cancellation.
     */
    private static void cancelCurrentRecoverTask() {
        if (recoverTask != null) {
            recoverTask.cancel();
            recoverTask = null;
        }
    }

    /**
     * Writes 1 to the same switch key that openLockWallpaper writes 0 to. The lock flag is cleared
     * only when the write succeeds. A failed write or an exception returns false, and the unlock
     * key is not touched.
     */
    public static boolean closeLockWallpaper(final Context context) {
        try {
            String switchKey = OSVersionUtil.getOSVersionCode() >= 22 ? PictorialAutoPlay.PICTORIAL_AUTO_PLAY : PictorialAutoPlay.CUSTOMIZE_PICTORIAL_AUTO_PLAY;
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S){
                boolean putSuccess = Settings.System.putInt(context.getContentResolver(),
                       switchKey, 1);
                if (putSuccess) {
                    SpUtils.setLockWallpaperExists(false);
                    LogUtil2.debug(TAG, "closeLockWallpaper: done");
                    return true;
                }
            }else{
                if (getApiAdapterProvider().setAllowTopUserAssignment(switchKey, 1)) {
                    SpUtils.setLockWallpaperExists(false);
                    LogUtil2.debug(TAG, "closeLockWallpaper: done");
                    return true;
                }
            }
            LogUtil2.debug(TAG, "closeLockWallpaper: SettingsNative.System.putInt return false.");
        } catch (Exception e) {
            LogUtil2.exception(TAG, "closeLockWallpaper", e);
        }
        return false;
    }

    /**
     * String concatenation makes a null secKey come back as the text "null" rather than null.
     */
    public static String getSecKey(SecKeyResponse secKeyResponse) {
        return secKeyResponse.secKey + "";
    }


    /**
     * 关闭壁纸，并恢复正常状态的系统壁纸。
     */
    private static void resetWallpaperState() {
        // Stops the live wallpaper first, and closes the lock wallpaper only if the stored flag
        // says one was opened.
        stopWallpaper(ContextUtil.getContext());
        if (SpUtils.isLockWallpaperExists()) {
            closeLockWallpaper(ContextUtil.getContext());
        }
    }


    /**
     * Used for errors the code does not try to recover from: the reason is reported and the
     * wallpaper state is reset.
     */
    public static void disableWallpaper(String reason) {
        LogUtil2.error(TAG, "disableWallpaperByUnrecoverableErr 关闭壁纸 " + reason);
        reportError(reason);
        resetWallpaperState();
    }

    /**
     * Enqueues a hidden download into tmp/<roleId>_wp_res_first.zip in the external files dir. The
     * returned id goes onto recoverTask, where the receiver matches it and cancel removes it.
     */
    private static void startDownload(int previewRoleId, GetResDownloadInfoRsp downloadInfoRsp) {
        DownloadManager downloadManager = ContextUtil.getContext().getSystemService(DownloadManager.class);
        Uri uri = Uri.parse(downloadInfoRsp.downUrl1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalFilesDir(ContextUtil.getContext(),
                null, "tmp/" + getResZipName(previewRoleId));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        recoverTask.downloadId = downloadManager.enqueue(request);
        LogUtil2.info(TAG, "" + downloadInfoRsp.downUrl1);
    }

    /**
     * 下载指定的资源
     *
     */
    private static Single<GetResDownloadInfoRsp> downloadWallpaperResource(final int roleId, final GetResDownloadInfoRsp downloadInfo) {
        // Rejects null or invalid download info, prepares the tmp file, starts the download and
        // registers the completion receiver. The Single succeeds only on the matching broadcast.
        // After 30 minutes it fails with a timeout, and doFinally then cancels the task.
        return Single.<GetResDownloadInfoRsp>create(emitter -> {
            if (emitter.isDisposed()) {
                LogUtil2.info(TAG, "downloadWallpaperResource: cancelled");
                return;
            }
            if (downloadInfo == null) {
                emitter.onError(new IllegalArgumentException("downloadInfo is null"));
                return;
            }
            if (!downloadInfo.isLvl1ResInfoIsValid()) {
                emitter.onError(new InvalidParameterException(
                        "downloadInfo is not valid. " + downloadInfo.getLvl1ResString()));
                return;
            }
            try {
                FileUtils.createExternalFile("tmp", getResZipName(downloadInfo.roleId));
                startDownload(roleId, downloadInfo);
                registerDownloadCompleteHandler(emitter, downloadInfo);
            } catch (Exception e) {
                LogUtil2.error(TAG, "downloadWallpaperResource: " + e);
                emitter.onError(e);
            }
        })
            .timeout(30, TimeUnit.MINUTES);
    }

    /**
     * wallpaper.json File not Found异常的恢复过程。
     *
     * @param roleId wallpaperRoleId
     */
    private static void fixWallpaperJsonNotFound(int roleId) {
        // Replacing the task is serialized by locking on TAG, so the old task is cancelled before
        // the new one is published. The chain then runs in order: fetch info, download, MD5 check,
        // unzip, reapply; a step starts only after the previous one succeeds.
        LogUtil2.info(TAG,
            "fixWallpaperJsonNotFoundErr() called with: roleId = [" + roleId + "]");
        RecoverTask task;
        synchronized (TAG) {
            cancelCurrentRecoverTask();
            task = recoverTask = new RecoverTask();
        }
        task.disposable = ContextUtil.getApp().getApiService().getWallpaperResDownloadInfoByRole(roleId)
            .flatMap(downloadInfoRsp -> downloadWallpaperResource(roleId, downloadInfoRsp))
            .flatMapCompletable(downloadInfoRsp -> validateDownloadedFile(downloadInfoRsp))
            .andThen(unzipLvl1ResInfoCompletable(roleId))
            .andThen(recoverWallpaperCompletable(roleId))
            .doFinally(WallpaperUtils::cancelCurrentRecoverTask)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                () -> LogUtil2.info(TAG,
                    "恢复加载配置文件完成．"), e -> LogUtil2
                        .exception(TAG, "", e));
    }

    private static IApiAdapterProvider getApiAdapterProvider() {
        if (null == apiAdapterProvider) {
            apiAdapterProvider = ARouter.getInstance().navigation(
                IApiAdapterProvider.class);
        }
        return apiAdapterProvider;
    }

    /**
     * Role 12 gives "12_wp_res_first.zip". Download, validation and unzip all rebuild the path
     * from this name.
     */
    private static String getResZipName(int wallpaperId) {
        return wallpaperId + "_wp_res_first.zip";
    }

    /**
     * Loads the key stored under the "now" name for the role's current first version, which is the
     * name saveSecKey writes. Exceptions from the store are passed to the caller.
     */
    public static String readVideoInfo(Context context, int wallpaperId) throws Exception {
        String nowVideoName = buildNowVideoName(wallpaperId, VersionData.getFirstVersion(wallpaperId));
        return SafeKeyStore.loadKey3(context, nowVideoName);
    }

    @NonNull
    public static String getVideoInfo(Context context, int wallpaperId) {
        try {
            return readVideoInfo(context, wallpaperId);
        } catch (Exception e) {
            LogUtil2.exception(TAG, "getVideoInfo", e);
            return "";
        }
    }

    @NonNull
    public static String buildNowVideoName(int wallpaperId, int version) {
        // For example, role 3 at version 1 gives "video_now3_1".
        return "video_now" + wallpaperId + "_" + version;
    }

    @NonNull
    static String buildNextVideoName(int wallpaperId, int version) {
        // Uses the same layout as the "now" name with a different prefix, so both keys can exist
        // side by side.
        return "video_next" + wallpaperId + "_" + version;
    }

    /**
     * Reads the role id and file name from the exception's extras. A role id of 0 returns false.
     * Only wallpaper.json resets the state, starts the recovery and returns true; any other file
     * returns false, so the caller disables the wallpaper.
     */
    private static boolean handleMissingConfigFile(SceneException exception) {
        int key3RoleId = exception.getExtra().getInt("roleId");
        String filename = exception.getExtra().getString("filename");
        if (key3RoleId == 0) {
            LogUtil2.info(TAG, "handleLoadConfigFileErr: " + key3RoleId);
            return false;
        }
        if ("wallpaper.json".equals(filename)) {
            LogUtil2.info(TAG,
                "");
            resetWallpaperState();
            fixWallpaperJsonNotFound(key3RoleId);
            return true;
        }
        return false;
    }

    /**
     * Checks run in order. A FileNotFoundException is handled only when handleMissingConfigFile
     * accepts it. A parse error from the JSON library disables the wallpaper with the role and
     * both resource versions in the message. Every other cause, including
     * InvalidParameterException, which only adds a log line, disables it with the cause's message.
     */
    public static void handleSceneException(SceneException e) {
        if (e.getCause() instanceof FileNotFoundException) {
            if (handleMissingConfigFile(e)) {
                return;
            }
        }
        if (e.getCause() instanceof com.alibaba.fastjson.JSONException) {
            // Falls back to -1 when roleId is absent, and that value is passed to VersionData and
            // into the report unchanged.
            int key3RoleId = e.getExtra().getInt("roleId", -1);
            int rs1Version = VersionData.getFirstVersion(key3RoleId);
            int rs2Version = VersionData.getSecondVersion(key3RoleId);
            disableWallpaper(e.getCause().getMessage() +
                " err  extra roleId=" + key3RoleId +
                " res1Version=" + rs1Version +
                " res2Version=" + rs2Version);
            return;
        }
        if (e.getCause() instanceof InvalidParameterException) {
            LogUtil2.info(TAG, "handleWallpaperException: ");
        }
        disableWallpaper(e.getCause().getMessage());
        LogUtil2.warn(TAG, "handleSceneException unhandled: " + e);
    }

    /**
     * 是否设置过动态壁纸、静态壁纸
     */
    public static boolean hasWallpaperSet(Context context) {
        WallpaperManager instance = WallpaperManager.getInstance(context);
        if (instance == null) {
            return false;
        }
        return instance.getWallpaperId(WallpaperManager.FLAG_LOCK) >= 0 || instance.getWallpaperInfo() == null;
    }

}
