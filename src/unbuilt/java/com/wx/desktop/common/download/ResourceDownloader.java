/*
 * Starts a download through DownloadManager2 and turns its observer events into DownloadListener
 * callbacks. Progress events are forwarded as percentages and then passed to pauseDownload, with
 * either the event's percent or a value queried by queryId. Task-state events handle failure,
 * which first asks the manager to retry before reporting. They also handle completion, which
 * checks the file's md5 when one is given and only then reports success or failure.
 */
package com.wx.desktop.common.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.wx.desktop.common.download2.DownloadManager2;
import com.wx.desktop.common.download2.DownloadProgressEvent;
import com.wx.desktop.common.download2.TaskMessage;
import com.wx.desktop.core.callback.IntCallback;
import com.wx.desktop.core.callback.StringCallback;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import common.core.log.util.LogUtil2;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * 资源下载管理类
 */
public class ResourceDownloader {
    /**
     * The first observer handles progress, the second task state; md5 and fileSizeBytes also go to
     * download.
     */
    public void startDownload(final String taskId, int queryId, String url, String destDir, final String filePath, final String md5, final long fileSizeBytes, final DownloadListener listener) {
        DownloadManager2.getInstance().download(url, destDir, filePath, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof DownloadProgressEvent) {
                    DownloadProgressEvent progressMessage = (DownloadProgressEvent) arg;
                    if (listener != null) {
                        listener.onProgress(progressMessage.getId(), progressMessage.getPercent());
                    }
                    // A queryId of -1 means there is no separate progress query. Otherwise the
                    // value passed to pauseDownload comes from the queryProgress callback instead
                    // of from the event.
                    if(queryId != -1){
                        DownloadManager2.getInstance().queryProgress( queryId, new IntCallback() {
                            @Override
                            public void accept(int value) {
                                pauseDownload(taskId, value);
                            }
                        });
                    }else {
                        pauseDownload(taskId, progressMessage.getPercent());
                    }
                }
            }
        }, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof TaskMessage) {
                    TaskMessage taskMessage = (TaskMessage) arg;
                    // Failure and completion handling run only when a listener is present, so with
                    // a null listener the state events are ignored, and that includes the retry
                    // attempt.
                    if (listener != null) {
                        String id = taskMessage.getId();
                        // 6: 下载失败
                        if (taskMessage.getState() == 6) {
                            // Failure is reported only when the manager declines to retry; while a
                            // retry is accepted, the listener hears nothing for this event.
                            if (!DownloadManager2.getInstance().retryDownload(id)) {
                                DownloadFailType type = DownloadManager2.getInstance().getDownloadFailType(id);
                                // A null reason from the manager is reported as OTHER_FAIL.
                                type = type == null ? DownloadFailType.OTHER_FAIL : type;
                                listener.onFailure(id, type);
                                LogUtil2.d("downloadResource ", id + " update StateObservableData --------------- DOWNLOADER_STATE_FAILED " + taskMessage.getState());
                            }
                        // 4: 下载完成
                        } else if (taskMessage.getState() == 4) {
                            try {
                                // With no expected md5 the file is accepted unchecked, and success
                                // is reported at once.
                                if (TextUtils.isEmpty(md5)) {
                                    LogUtil2.d("update", "TextUtils.isEmpty(md5) --------------- true ");
                                    if (listener != null) {
                                        listener.onSuccess(taskMessage.getId());
                                    }
                                } else {
                                    File file = new File(filePath);
                                    // The outcome for this download is decided inside this
                                    // callback, by comparing the computed hash with the expected
                                    // one.
                                    DeviceInfoUtil.getFileMd5Async(file, new StringCallback() {
                                        @Override
                                        public void onMessage(String message) {
                                            // String.equals makes the comparison exact and
                                            // case-sensitive, so the same hash written in a
                                            // different letter case counts as a mismatch, reports
                                            // MD5_FAIL and resets the task.
                                            if (md5.equals(message)) {
                                                if (listener != null) {
                                                    listener.onSuccess(taskMessage.getId());
                                                }
                                            } else {
                                                LogUtil2.d("update", message + " md5.equals(newMd5) --------------- false " + md5);
                                                if (listener != null) {
                                                    listener.onFailure(taskMessage.getId(), DownloadFailType.MD5_FAIL);
                                                    DownloadManager2.getInstance().resetTask(taskMessage.getId(), true);
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any exception thrown while starting the completion check is
                                // logged and reported as OTHER_FAIL.
                                LogUtil2.e("NotifationHelper", "update", e);
                                if (listener != null) {
                                    listener.onFailure(taskMessage.getId(), DownloadFailType.OTHER_FAIL);
                                }
                            }
                        }
                    }
                }
            }
        }, md5, fileSizeBytes);
    }
    
    @SuppressLint("WrongConstant")
    @RequiresApi(api = 26)
    public void createNotificationChannel(Context context){

    }
    
    public void pauseDownload(String notoficationId, long pro) {

    }
}
