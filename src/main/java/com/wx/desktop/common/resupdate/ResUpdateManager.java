/*
 * Downloads resource zip packs for each role, unpacks them into that role's folder under the app's
 * external files directory, and reports progress to the caller's listener and as sent events. The
 * entry points downloadRes, download and downloadUpdate record URL, MD5 and version in VersionData
 * and register the role's download keys, then start each download through the shared download
 * helper. A success goes to downloadUpdateFinish, which sends a start event, waits one second on
 * the main looper, and hands off to doUpdateWork to unzip on a background thread and send a finish
 * or failure event. The static downloadIds set, locked on itself, holds the IDs of active
 * downloads across calls. checkThemeFile brings in a theme pack through a content URI rather than
 * a download.
 */
package com.wx.desktop.common.resupdate;

import static com.wx.desktop.common.resupdate.ResUpdateConstant.ALL_RES;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.FIRST_RES;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.FIRST_RES_NAME;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.SECOND_RES;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.SECOND_RES_NAME;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.THEME_START;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.UNZIP_FAIL;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.ZEROTH_RES;
import static com.wx.desktop.common.resupdate.ResUpdateConstant.ZEROTH_RES_NAME;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.arover.app.logger.Alog;
import com.misadex.androidutils.FileUtils;
import com.misadex.androidutils.StringUtils;
import com.wx.desktop.core.zip.ZipUtils;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.download.DownloadFailType;
import com.wx.desktop.common.download.DownloadListener;
import com.wx.desktop.common.download.NotifationHelper;
import com.wx.desktop.common.downloadUtil.DownloadManager;
import com.wx.desktop.common.system.oppo.OapsThemeHandler;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.monitor.MonitorTrack;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.threadPool.ExecutorFactory;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.core.utils.SendEventHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResUpdateManager {
    private static final String TAG = "ResUpdateManager";

    /**
     * IDs of downloads in progress: added in onDownloadStart, removed in onDownloadFinished, and
     * only touched while holding this set's own lock.
     */
    private static final Set<String> downloadIds = new HashSet<>();

    /**
     * Root path plus role ID, e.g. root ".../files/" and 10001 give ".../files/10001/"; throws
     * when getRootPath finds no usable storage.
     */
    public static String getRoleDir(int modelId) throws IOException {
        return getRootPath() + modelId + "/";
    }

    static String createRoleDir(int modelId) throws IOException {
        String roleDir = getRoleDir(modelId);
        FileUtils.createDir(roleDir);
        return roleDir;
    }

    /**
     * Does nothing for an empty URL, which is why downloadUpdate can pass an empty URL for a pack
     * it does not need. sParam is expected as "sid,type,msg", and downloadFileType decides whether
     * unpacking starts after this one file or waits for all of the role's files.
     */
    static void download(String roleName, int roleId, String downloadId, String url, String md5, String path, String sParam, DownloadListener listener, long fileSize, final int downloadFileType) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        NotifationHelper notificationHelper = new NotifationHelper();
        notificationHelper.initNotification(ContextUtil.getContext());

        onDownloadStart(downloadId, String.valueOf(roleId));

        notificationHelper.downloadResource(roleName, roleId, downloadId, url, path, md5, fileSize,
                new DownloadListener() {

                    // Taken when the wrapper listener is created, so the tracked elapsed time
                    // covers the whole download, including any time paused.
                    private long startTimestamp = System.currentTimeMillis();

                    @Override
                    public void onFailure(String id, DownloadFailType downloadFailType) {

                        Alog.e(TAG, "downloadFailType : " + downloadFailType + " ,id  : " + id + " :下载失败= " + url);
                        // The ID leaves the active set before the caller hears of the failure, so
                        // a retry started from the callback is not paused by this ID.
                        onDownloadFinished(id);

                        if (listener != null) {
                            listener.onFailure(id, downloadFailType);
                        }
                        // Timeouts and network failures are not sent to error tracking; every
                        // other failure type is.
                        if (downloadFailType != DownloadFailType.CONN_TIME_OUT_FAIL && downloadFailType != DownloadFailType.NET_WORK_FAIL) {
                            TrackHelper.getInstance().trackBathmosErrorIpc(id + " download  fail = " + downloadFailType);
                        }

                        MonitorTrack.trackFileDownloadResult(ContextUtil.getContext(), url, fileSize, url, System.currentTimeMillis() - startTimestamp, downloadId, String.valueOf(downloadFailType.getValue()));

                    }

                    @Override
                    public void onSuccess(String id) {
                        onDownloadFinished(id);
                        Alog.i(TAG, id + ":下载成功= id " + id);

                        boolean isDownloadFinish = VersionData.isDownloadFinish(roleId);

                        //如果是全部更新 只有全部多文件成功会走这里
                        if (downloadFileType != ALL_RES || isDownloadFinish) {
                            try {
                                downloadUpdateFinish(roleId, sParam, downloadFileType);
                            } catch (IOException e) {
                                Alog.e(TAG, "success downloadUpdateFinish err", e);
                                if (listener != null) {
                                    listener.onFailure(id, DownloadFailType.OTHER_FAIL);
                                }
                                // If the storage path cannot be resolved, the caller gets
                                // onFailure with OTHER_FAIL instead of onSuccess, and no success
                                // is tracked.
                                return;
                            }

                        }
                        if (listener != null) {
                            listener.onSuccess(id);
                        }
                        MonitorTrack.trackFileDownloadResult(ContextUtil.getContext(), url, fileSize, url, System.currentTimeMillis() - startTimestamp, downloadId, "success");
                    }

                    @Override
                    public void onProgress(String idString, int progress) {
                        if (listener != null) {
                            // 多文件时取所有文件的平均进度
                            String[] downloadIds = VersionData.getDownloadFileKey(roleId);
                            if (downloadIds.length > 1) {
                                int totalP = progress;
                                for (String id : downloadIds) {
                                    if (!id.equals(idString)) {
                                        int subP = DownloadManager.getInstance().getDownloaderProgress(id);
                                        totalP = totalP + subP;
                                    }
                                }
                                int totalProgress = totalP / downloadIds.length;
                                listener.onProgress(idString, totalProgress);
                                Alog.i(TAG, "多文件进度:" + totalP);
                            } else {
                                listener.onProgress(idString, progress);
                            }
                        }
                    }
                });
    }

    /**
     * Pauses every active download whose ID does not contain the role ID as a substring, so the
     * first and second packs of one role keep running together, e.g. "first.zip10001" contains
     * "10001". It then adds the new ID, all under one lock so concurrent starts and finishes
     * cannot interleave.
     */
    private static void onDownloadStart(String id, String modelId) {
        Alog.i(TAG, "onDownloadStart() called with: id = [" + id + "]");
        synchronized (downloadIds) {
            for (String downloadId : downloadIds) {
                // 暂停其他角色的下载，同一角色的继续同时下载
                if (!downloadId.contains(modelId)) {
                    Alog.i(TAG, "onDownloadStart: pause " + downloadId);
                    DownloadManager.getInstance().pauseDownload(downloadId);
                } else {
                    Alog.i(TAG, "onDownloadStart: 同一个角色 不暂停止 同时下载 ：" + downloadId);
                }
            }
            downloadIds.add(id);
        }
    }

    private static void onDownloadFinished(String id) {
        Alog.i(TAG, "onDownloadFinished() called with: id = [" + id + "]");
        synchronized (downloadIds) {
            downloadIds.remove(id);
        }
    }

    /**
     * Parses a JSON array of beans. Each bean's type picks its ID (zip name + role ID), its
     * VersionData record and its target file in the role folder; any type other than 0 or 1 is
     * treated as the second pack. The bean's type becomes the second sParam field, which
     * downloadUpdateFinish sends on.
     */
    public static void downloadRes(String resList, String sid, String msg, DownloadListener listener) throws IOException {
        List<ResDownloadBean> resDownlaodList = JSONObject.parseArray(resList, ResDownloadBean.class);
        setDownloadIds(resDownlaodList);
        for (ResDownloadBean resDownlaod : resDownlaodList) {
            String roleDir = createRoleDir(resDownlaod.getRoleId());
            String resName = "";
            String id = "";
            final String sParam = sid + "," + resDownlaod.getType() + "," + msg;
            if (resDownlaod.getType() == ZEROTH_RES) {
                id = ZEROTH_RES_NAME + resDownlaod.getRoleId();
                VersionData.setZerothDownload(resDownlaod.getRoleId(), resDownlaod.getUrl(), resDownlaod.getMd5(), resDownlaod.getVersion());
                resName = ZEROTH_RES_NAME;
            } else if (FIRST_RES == resDownlaod.getType()) {
                id = FIRST_RES_NAME + resDownlaod.getRoleId();
                VersionData.setFirstDownload(resDownlaod.getRoleId(), resDownlaod.getUrl(), resDownlaod.getMd5(), resDownlaod.getVersion());
                resName = FIRST_RES_NAME;
            } else {
                id = SECOND_RES_NAME + resDownlaod.getRoleId();
                VersionData.setSecondDownload(resDownlaod.getRoleId(), resDownlaod.getUrl(), resDownlaod.getMd5(), resDownlaod.getVersion());
                resName = SECOND_RES_NAME;
            }

            download(resDownlaod.getRoleName(), resDownlaod.getRoleId(), id, resDownlaod.getUrl(), resDownlaod.getMd5(), roleDir + resName, sParam, listener, resDownlaod.getFileSize(), resDownlaod.getType());

        }
    }

    /**
     * Needs at least one bean. It builds the keys for every bean but stores them all under the
     * first bean's role ID, so the list is meant to hold a single role.
     */
    private static void setDownloadIds(List<ResDownloadBean> resDownlaodList) {
        List<String> downloadKeys = new ArrayList<>();
        for (ResDownloadBean resDownlaod : resDownlaodList) {
            if (resDownlaod.getType() == ZEROTH_RES) {
                downloadKeys.add(ZEROTH_RES_NAME + resDownlaod.getRoleId());
            } else if (FIRST_RES == resDownlaod.getType()) {
                downloadKeys.add(FIRST_RES_NAME + resDownlaod.getRoleId());
            } else {
                downloadKeys.add(SECOND_RES_NAME + resDownlaod.getRoleId());
            }
        }

        VersionData.setDownloadIDs(resDownlaodList.get(0).getRoleId(), downloadKeys.toArray(new String[downloadKeys.size()]));
    }

    /**
     * true downloads the first pack with size `second`, false the second pack with size `third`;
     * returns the download ID.
     */
    public static String download(String roleName, int modelId, boolean fileType, String url, String md5, int version, String sParam, DownloadListener listener, long second, long third) throws IOException {
        if (fileType) {
            return downloadFirst(roleName, modelId, url, md5, version, sParam, listener, second);
        }
        return downloadSecond(roleName, modelId, url, md5, version, sParam, listener, third);
    }

    /**
     * Registers only this one key, so VersionData sees a one-file download for the role; returns
     * e.g. "first.zip10001" for role 10001.
     */
    static String downloadFirst(String roleName, int modelId, String url, String md5, int version, String sParam, DownloadListener listener, long fileSize) throws IOException {
        String roleDir = createRoleDir(modelId);
        String id = FIRST_RES_NAME + modelId;
        VersionData.setFirstDownload(modelId, url, md5, version);
        VersionData.setDownloadIDs(modelId, new String[]{id});

        download(roleName, modelId, id, url, md5, roleDir + FIRST_RES_NAME, sParam, listener, fileSize, FIRST_RES);
        return id;
    }

    static String downloadSecond(String roleName, int modelId, String url, String md5, int version, String sParam, DownloadListener listener, long fileSize) throws IOException {
        String roleDir = createRoleDir(modelId);
        String id = SECOND_RES_NAME + modelId;
        VersionData.setSecondDownload(modelId, url, md5, version);
        VersionData.setDownloadIDs(modelId, new String[]{id});

        download(roleName, modelId, id, url, md5, roleDir + SECOND_RES_NAME, sParam, listener, fileSize, SECOND_RES);
        return id;
    }

    /**
     * Each non-empty URL is recorded and its key registered. Both downloads are then started as
     * ALL_RES, so unpacking waits until every registered key has finished; a pack with an empty
     * URL returns early in download and is not waited on.
     */
    public static void downloadUpdate(String roleName, int modelId, String url1, String md5_1, int version1, String url2, String md5_2, int version2, String sParam, DownloadListener listener, long fileSize1, long fileSize2) throws IOException {
        Alog.i(TAG, "downloadUpdate() called with: roleName = [" + roleName + "], roleID = [" + modelId + "], url1 = [" + url1 + "], md51 = [" + md5_1 + "], version1 = [" + version1 + "], url2 = [" + url2 + "], md52 = [" + md5_2 + "], version2 = [" + version2 + "], sParam = [" + sParam + "], listener = [" + listener + "], fileSize1 = [" + fileSize1 + "], fileSize2 = [" + fileSize2 + "]");
        String roleDir = createRoleDir(modelId);
        String id = FIRST_RES_NAME + modelId;

        String id2 = SECOND_RES_NAME + modelId;
        List<String> downloadKeyList = new ArrayList<>();
        if (!StringUtils.isEmpty(url1)) {
            VersionData.setFirstDownload(modelId, url1, md5_1, version1);
            downloadKeyList.add(id);
        }
        if (!StringUtils.isEmpty(url2)) {
            VersionData.setSecondDownload(modelId, url2, md5_2, version2);
            downloadKeyList.add(id2);
        }
        VersionData.setDownloadIDs(modelId, downloadKeyList.toArray(new String[downloadKeyList.size()]));

        download(roleName, modelId, id, url1, md5_1, roleDir + FIRST_RES_NAME, sParam, listener, fileSize1, ResUpdateConstant.ALL_RES);

        download(roleName, modelId, id2, url2, md5_2, roleDir + SECOND_RES_NAME, sParam, listener, fileSize2, ResUpdateConstant.ALL_RES);

    }

    static void downloadUpdateFinish(int modelId, String sParam, int downloadType) throws IOException {
        Alog.i(TAG, "downloadUpdateFinish() called with: roleID = [" + modelId + "], sParam = [" + sParam + "]");

        // Sends the type field of sParam, e.g. "s1,1,msg" gives "1", as the start event's flag.
        String updateflag = sParam.split(",")[1];
        sendUpdateStart(modelId, updateflag);
        String path = getRootPath() + modelId + "/";

        // Delays the unzip by 1000 ms on the main looper; doUpdateWork then moves the work to a
        // background thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> doUpdateWork(path, modelId, sParam, downloadType), 1000);
    }

    static void doUpdateWork(final String path, final int modelId, final String sParam, final int downloadType) {
        Alog.i(TAG, "doUpdateWork() called with: path = [" + path + "], roleID = [" + modelId + "], sParam = [" + sParam + "]");
        ExecutorFactory.background().execute(new Runnable() {

            @Override
            public void run() {
                // Starts as true, so a pack whose download is not marked finished is skipped
                // without counting as a failure.
                boolean unzipSuccess = true;

                switch (downloadType) {
                    case ZEROTH_RES:
                        if (DownloadManager.getInstance().isDownloadFinish(ZEROTH_RES_NAME + modelId)) {
                            unzipSuccess = unzip(path + ZEROTH_RES_NAME, path, modelId, downloadType);
                        }
                        break;
                    case FIRST_RES:
                        if (DownloadManager.getInstance().isDownloadFinish(FIRST_RES_NAME + modelId)) {
                            unzipSuccess = unzip(path + FIRST_RES_NAME, path, modelId, downloadType);
                        }
                        break;
                    case SECOND_RES:
                        if (DownloadManager.getInstance().isDownloadFinish(SECOND_RES_NAME + modelId)) {
                            unzipSuccess = unzip(path + SECOND_RES_NAME, path, modelId, downloadType);

                        }
                        break;
                    // Unknown types are handled like ALL_RES. The second pack is unzipped only if
                    // the first succeeded, and types 1 and 2 are passed explicitly so each pack
                    // records its own version.
                    case ALL_RES:
                    default:
                        if (DownloadManager.getInstance().isDownloadFinish(FIRST_RES_NAME + modelId)) {
                            unzipSuccess = unzip(path + FIRST_RES_NAME, path, modelId, 1);
                        }
                        if (unzipSuccess && DownloadManager.getInstance().isDownloadFinish(SECOND_RES_NAME + modelId)) {
                            unzipSuccess = unzip(path + SECOND_RES_NAME, path, modelId, 2);
                        }

                        break;
                }

                if (unzipSuccess) {
                    // 解压完成之后再删除下载文件
                    for (String downloadKey : VersionData.getDownloadFileKey(modelId)) {
                        DownloadManager.getInstance().removeDownloadTask(downloadKey, true);
                    }
                    sendUpdateFinish(modelId, sParam);
                } else {
                    Alog.e(TAG, path + " 解压失败");
                    // 解压失败也要发送通知
                    String[] temp = sParam.split(",");
                    if (temp.length > 2 && !StringUtils.isEmpty(temp[2])) {
                        EventActionBaen arg = new EventActionBaen();
                        arg.eventFlag = "updateResFail";
                        arg.jsonData = modelId + "," + UNZIP_FAIL + "," + temp[2];
                        SendEventHelper.sendProgressEvent(ContextUtil.getContext(), arg);
                    }
                }
            }
        });
    }

    /**
     * Returns true when the zip file does not exist, and false only when extraction fails. On
     * success it records the pack's version by type: 0 for zeroth, 1 for first, any other value
     * for second.
     */
    static boolean unzip(String zipFilePath, String path, int modelId, int type) {
        File zipFile = new File(zipFilePath);
        Alog.i(TAG, "unzip() called with: zipPath = [" + zipFilePath + "], dstPath = [" + path + "], roleID = [" + modelId + "], type = [" + type + "]");
        if (zipFile.exists()) {

            boolean unzipResult = ZipUtils.unzipSafely(zipFile, path);

            if (unzipResult) {
                if (type == ZEROTH_RES) {
                    VersionData.setZerothVersion(modelId);
                } else if (type == FIRST_RES) {
                    VersionData.setFirstVersion(modelId);
                } else {
                    VersionData.setSecondVersion(modelId);
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public static void sendUpdateFinish(int modelId, String sParam) {

        String[] temp = sParam.split(",");

        EventActionBaen arg = new EventActionBaen();
        arg.eventFlag = "updateresfinish";
        // Reorders sParam for the event: modelId 10001 with "s9,2,m" gives "10001,2,s9".
        arg.jsonData = modelId + "," + temp[1] + "," + temp[0];
        SendEventHelper.sendProgressEvent(ContextUtil.getContext(), arg);
    }

    public static void sendUpdateStart(int modelId, String need) {

        EventActionBaen arg = new EventActionBaen();
        arg.eventFlag = "updateresstart";
        // Payload is "modelId,flag", e.g. "10001,1".
        arg.jsonData = modelId + "," + need;
        SendEventHelper.sendProgressEvent(ContextUtil.getContext(), arg);
    }

    public static void checkThemeFile(Context context, final String payload) {

        ExecutorFactory.background().execute(new Runnable() {
            @Override
            public void run() {
                // The status goes NONE and then DOING before the payload is checked, so an empty
                // or non-matching payload returns with the status left at DOING.
                SpUtils.setCopyThemeFileStatus(ResUpdateConstant.COPY_THEME_FILE_NONE);
                Alog.i(TAG, "check Theme File==" + payload);
                SpUtils.setCopyThemeFileStatus(ResUpdateConstant.COPY_THEME_FILE_DOING);
                if (StringUtils.isEmpty(payload)) {
                    return;
                }
                try {
                    org.json.JSONObject jObj = new org.json.JSONObject(payload);
                    if (!jObj.has("initiatorID") || !jObj.has("roleID")) {
                        return;
                    }
                    // Only payloads with initiatorID equal to THEME_START (1) are handled; both it
                    // and roleID must be present.
                    if (jObj.getInt("initiatorID") != THEME_START) {
                        return;
                    }
                    String decorationId = null;
                    if (jObj.has("resSct")) {
                        decorationId = jObj.getString("resSct");
                    }
                    Alog.i(TAG, "check Theme file");
                    SpUtils.setCopyThemeFileStatus(ResUpdateConstant.COPY_THEME_FILE_DOING);
                    int modelId = jObj.getInt("roleID");
                    String roleDir = createRoleDir(modelId);
                    // "a" + "first.zip" gives "afirst.zip", a temporary name that differs from the
                    // downloaded first.zip in the same folder.
                    String newPath = roleDir + "a" + ResUpdateConstant.FIRST_RES_NAME;
                    // fileSize and fileMD5 are read without a has() check; if either is missing, a
                    // JSONException reaches the catch below and sets FAIL.
                    long fileSize = jObj.getLong("fileSize");
                    String fileMD5 = jObj.getString("fileMD5");
                    Uri uri = OapsThemeHandler.getInstance().getLuncherPermission(context, fileSize, fileMD5, newPath);
                    Alog.i(TAG, "themeUrl = " + uri.getPath());
                    FileUtils.getPathFromInputStreamUri(context, uri, newPath);
                    // Unzips as the first pack, so a success records the first-pack version; the
                    // temporary copy is deleted whatever the result.
                    boolean result = unzip(newPath, roleDir, modelId, ResUpdateConstant.FIRST_RES);
                    FileUtils.deleteFile(newPath);
                    if (result) {
                        SpUtils.setCopyThemeFileStatus(ResUpdateConstant.COPY_THEME_FILE_SUCCESS);
                        Alog.i(TAG, "copy theme file success");
                    } else {
                        SpUtils.setCopyThemeFileStatus(ResUpdateConstant.COPY_THEME_FILE_FAIL);
                        Alog.i(TAG, "copy theme file fail");
                    }
                    // The decoration ID is saved even when the unzip failed.
                    if (!StringUtils.isNullOrEmpty(decorationId))
                        IWallpaperApiProvider.ProviderLoader.getProvider().saveVideoInfo(modelId, decorationId);
                } catch (Exception e) {
                    Alog.e(TAG, "checkThemeFile", e);
                    SpUtils.setCopyThemeFileStatus(ResUpdateConstant.COPY_THEME_FILE_FAIL);
                }
            }
        });
    }

    //清除指定角色的版本数据和资源目录
    public static void clearRes(int modelId) {
        // Version data is cleared first, so when the storage path cannot be resolved only the
        // folder removal is skipped, and the IOException is only logged.
        VersionData.clearRoleData(modelId);
        try {
            FileUtils.deleteFolder(getRoleDir(modelId));
        } catch (IOException e) {
            Alog.i(TAG, "clearRes: ", e);
        }
    }


    /**
     * Returns "" when the root folder is missing. Every subdirectory name must parse as an int,
     * and only IDs above 10000 are listed, each as "id,0" joined by ";", e.g. 10001 and 10002 give
     * "10001,0;10002,0"; the order follows listFiles.
     */
    public static String getRoleResData() throws IOException {
        File fileDir = new File(getRootPath());
        if (!fileDir.exists()) {
            return "";
        }

        StringBuilder builder = new StringBuilder(256);

        File[] roledirs = fileDir.listFiles();
        boolean isfrist = true;
        for (int i = 0; i < roledirs.length; i++) {
            if (roledirs[i].isDirectory()) {
                int roleId = Integer.parseInt(roledirs[i].getName());
                if (roleId > 10000) {
                    if (isfrist) {
                        isfrist = false;
                    } else {
                        builder.append(";");
                    }
                    builder.append(roleId);
                    builder.append(",");
                    builder.append("0");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Needs the MEDIA_MOUNTED state and throws with the state otherwise. If storage is mounted but
     * the directory comes back null or the call throws, it falls through to the final IOException.
     * A returned path always ends with "/".
     */
    public static String getRootPath() throws IOException {
        String ret = null;
        //私有目录
        String externalStorageState = Environment.getExternalStorageState();
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(externalStorageState);
        if (externalStorageAvailable) {
            try {
                File fileDir = ContextUtil.getContext().getExternalFilesDir("");
                if (fileDir != null) {
                    ret = fileDir.getAbsolutePath() + "/";
                    return ret;
                }
            } catch (Exception e) {
                Alog.e(TAG, "getRoleDir: ", e);
            }
        } else {
            Alog.w(TAG, "getRootPath: state=" + externalStorageState);
            throw new IOException("外部存储不可用，状态=" + externalStorageState);
        }

        throw new IOException("外部存储不可用");
    }
}
