/*
 * Starts one download through the DownloadManager singleton and turns its progress and state
 * events into DownloadListener callbacks. Two observers are registered: the first forwards
 * progress to the listener and to setProcess, using a combined value from countProgress when a
 * roleId is supplied. The second handles terminal states: a failure first asks the manager to
 * retry and is only reported once no retry is started, and a completion is reported as success
 * either directly or after the saved file's MD5 matches the expected one. The md5 and size are
 * also handed to the manager with the request.
 */
package com.wx.desktop.common.download;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.wx.desktop.common.downloadUtil.DownloadManager;
import com.wx.desktop.common.downloadUtil.HttpDownloader;
import com.wx.desktop.common.downloadUtil.ProgressObservableData;
import com.wx.desktop.common.downloadUtil.StateObservableData;
import com.wx.desktop.core.listener.CountProgressFinishListener;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.function.Consumer;

public class NotifationHelper {
    private static final String TAG = "NotifationHelper";

    public void initNotification(Context context) {
    }


    public void setProcess(String roleName, long progress) {
    }

    public void setSuccess() {
    }

    /**
     * 下载完成的文件需要校验md5
     */
    public void downloadResource(String roleName, int roleId, String url, String appId, String savePath, String md5, long size, DownloadListener downloadListener) {
        DownloadManager.getInstance().download(url, appId, savePath, new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                if (arg instanceof ProgressObservableData) {
                    ProgressObservableData observableData = (ProgressObservableData) arg;
                    if (downloadListener != null) {
                        downloadListener.onProgress(observableData.getAppid(), observableData.getProgress());
                    }
                    // A roleId of -1 means the download belongs to no role, so the raw per-file
                    // progress is used; otherwise countProgress supplies a combined value for the
                    // role through its callback.
                    if (roleId != -1) {
                        DownloadManager.getInstance().countProgress((roleId), new CountProgressFinishListener() {
                            @Override
                            public void onFinish(final int fianlProgress) {
                                setProcess(roleName, fianlProgress);
                            }
                        });
                    } else {
                        setProcess(roleName, observableData.getProgress());
                    }
                }
            }
        }, new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                // Every branch below sits inside the listener null check, so with a null listener
                // failures are neither retried nor reported, and no MD5 is computed.
                if (arg instanceof StateObservableData) {
                    StateObservableData data = (StateObservableData) arg;
                    if (downloadListener != null) {
                        // Taken from the event rather than the method's appId parameter, which it
                        // shadows inside this observer.
                        String appId = data.getAppid();
                        // 6: 下载失败
                        if (data.getState() == HttpDownloader.DOWNLOADER_STATE_FAILED) {
                            //开始重新下载
                            if (!DownloadManager.getInstance().retryDownload(appId)) {
                                // retryDownload returned false, so no new attempt was started and
                                // the failure is final; a missing recorded cause falls back to
                                // OTHER_FAIL.
                                DownloadFailType downloadFailType = DownloadManager.getInstance().getDownloadFailType(appId);
                                if (downloadFailType == null) {
                                    downloadFailType = DownloadFailType.OTHER_FAIL;
                                }
                                downloadListener.onFailure(appId, downloadFailType);
                                Alog.e("downloadResource ", appId + " update StateObservableData --------------- DOWNLOADER_STATE_FAILED " + data.getState());
                            }
                        } else if (data.getState() == HttpDownloader.DOWNLOADER_STATE_COMPLETED) {
                            // 4: 下载完成
                            try {
                                // Null or empty md5 skips verification and reports success at
                                // once.
                                if (TextUtils.isEmpty(md5)) {
                                    Alog.e("update", "TextUtils.isEmpty(md5) --------------- true ");
                                    if (downloadListener != null) {
                                        downloadListener.onSuccess(data.getAppid());
                                    }
                                } else {
                                    //md5校验
                                    DeviceInfoUtil.getFileMD5(new File(savePath), new Consumer<String>() {
                                        @Override
                                        public void accept(String newMd5) {
                                            // String.equals is case-sensitive, so a digest that
                                            // differs only in letter case counts as a mismatch and
                                            // is reported as MD5_FAIL.
                                            if (md5.equals(newMd5)) {
                                                if (downloadListener != null) {
                                                    downloadListener.onSuccess(data.getAppid());
                                                }
                                            } else {//记录md5校验失败
                                                Alog.e("update", newMd5 + " md5.equals(newMd5) --------------- false " + md5);
                                                if (downloadListener != null) {
                                                    downloadListener.onFailure(data.getAppid(), DownloadFailType.MD5_FAIL);
                                                    // Marks the task in the manager as failed by
                                                    // checksum after the listener has been told.
                                                    DownloadManager.getInstance().setMd5FailTaskData(data.getAppid(), true);
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any exception thrown while hashing or inside a success callback
                                // is reported as OTHER_FAIL instead of reaching the manager's
                                // notifier.
                                Alog.e(TAG, "update", e);
                                if (downloadListener != null) {
                                    downloadListener.onFailure(data.getAppid(), DownloadFailType.OTHER_FAIL);
                                }
                            }
                        }
                    }
                }
            }
        }, md5, size);
    }


}
