/*
 * Persists each progress event to DownloaderDatabase, then marks itself changed and hands the
 * event to every registered observer.
 */
package com.wx.desktop.common.download2;

import java.util.Observable;

public class DownloadProgressObservable extends Observable {

    public static final String TAG = DownloadProgressObservable.class.getSimpleName();

    public void publish(DownloadProgressEvent event) {
        // Written first, so observers that read the database see the reported values.
        DownloaderDatabase.getInstance().updateProgress(event.getId(), event.getTotalSize(), event.getCompleteSize(), event.getPercent());
        setChanged();
        notifyObservers(event);
    }
}
