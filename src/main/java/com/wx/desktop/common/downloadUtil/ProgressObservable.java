/*
 * Saves a download's progress to the downloader database, then notifies every observer with the
 * same data object.
 */
package com.wx.desktop.common.downloadUtil;

import java.util.Observable;

/**
 * 记录下载进度信息
 */
public class ProgressObservable extends Observable {
    public static final String TAG = "ProgressObservable";

    public void updateProgress(ProgressObservableData data) {
        DownloaderDatabase.getInstance().updateProgress(data.getAppid(), data.getFileSize(), data.getCompletedSize(), data.getProgress());
        // Without setChanged, notifyObservers does nothing, so observers would miss the update.
        setChanged();
        notifyObservers(data);
    }
}
