/*
 * Carries one progress report for a download (task id, percent, bytes written and total bytes),
 * all fixed at construction since nothing changes them afterwards.
 */
package com.wx.desktop.common.download2;

import java.util.Observable;

public class DownloadProgressEvent extends Observable {


    public static final String TAG = DownloadProgressEvent.class.getSimpleName();

    private String id;
    private long completeSize;
    private long totalSize;
    private int percent;

    /**
     * Package-private, so only download2 code such as Downloader.onProgressUpdate builds these.
     */
    DownloadProgressEvent(String id, int percent, long completeSize,long totalSize) {
        this.id = id;
        this.percent = percent;
        this.completeSize = completeSize;
        this.totalSize = totalSize;

    }

    public String getId() {
        return id;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getPercent() {
        return percent;
    }


}
