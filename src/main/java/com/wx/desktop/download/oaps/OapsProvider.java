/*
 * Exposes the OAPS download helper to other modules as an ARouter service at /oaps/download. Every
 * method forwards straight to a static OapsHelper method, so all instances share the helper's
 * single client, observer list and tracked packages.
 */
package com.wx.desktop.download.oaps;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wx.desktop.api.oaps.IOapsProvider;
import com.wx.desktop.api.oaps.OapsDownloadInfo;

/**
 * 通过IOapsProvider 在外部调用oaps相关能力
 *
 */
@Route(path = "/oaps/download",name ="提供外部调用oaps相关能力的接口" )
public class OapsProvider implements IOapsProvider {

    /**
     * 添加观察者，如果在下载中立刻启动查询状态
     * @param observer 观察者
     */
    @Override
    public void observeDownloadStatus(final Observer<OapsDownloadInfo> observer) {
        // The observer is registered only while some package is tracked.
        OapsHelper.addObserverIfDownloading(observer);
    }

    @Override
    public void startDownload(String packageName) {
        OapsHelper.pause(packageName);
    }

    /**
     * 添加监听，status变化会有回调
     * @param observer 观察者
     */
    @Override
    public void observeInstallStatus(Observer<OapsDownloadInfo> observer) {
        // Registers the observer whether or not anything is downloading, unlike
        // observeDownloadStatus.
        OapsHelper.addObserver(observer);
    }

    @Override
    public void cancel(String packageName) {
        // Cancels the SDK task and stops tracking the package.
        OapsHelper.cancel(packageName);
    }

    /**
     * 触发下载
     */
    @Override
    public void reportInstall(String downloadUrl, String eventName,String eventResult,String resultId) {
            // eventName is used as the package name to download and track.
            OapsHelper.download(downloadUrl, eventName,eventResult,resultId);
    }

    /**
     * 检查是否可以下载应用
     *
     * @param context 上下文
     */
    @Override
    public boolean isAvailable(Context context) {
        // Initialises the helper with this context if no client exists yet.
        return OapsHelper.isDownloadSupport(context);
    }

    @Override
    public void init(Context context) {
        // Fails with IllegalArgumentException when the manifest OAPS key and secret cannot be
        // read.
        OapsHelper.init(context);
    }

    @Override
    public void observeDownloadInfo(Observer<OapsDownloadInfo> observer) {
        OapsHelper.removeObserver(observer);
    }
}
