package com.wx.desktop.common.download;

/**
 * 下载监听
 */
public interface DownloadListener {

    /**
     * 下载进度回调
     */
    void onProgress(String id, int progress);

    /**
     * 下载成功回调
     */
    void onSuccess(String id);

    /**
     * 下载失败回调
     * @param failType 失败原因
     */
    void onFailure(String id, DownloadFailType failType);
}
