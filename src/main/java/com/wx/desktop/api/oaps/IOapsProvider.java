package com.wx.desktop.api.oaps;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description ： OAPS接口
 */
public interface IOapsProvider extends IProvider {
    /**
     * 是否可使用OAPS下载
     *
     * @param context 上下文
     */
    boolean isAvailable(Context context);

    /**
     * 开始下载
     *
     * @param url   下载链接
     */
    void startDownload(String url);

    /**
     * 取消下载
     *
     * @param url   下载链接
     */
    void cancel(String url);

    /**
     * 安装结果上报
     *
     * @param method     场景
     * @param packageName  包名
     * @param ipVersion 版本
     * @param failReason 失败原因
     */
    void reportInstall(String method, String packageName, String ipVersion, String failReason);

    /**
     * 监听下载信息
     */
    void observeDownloadInfo(Observer<OapsDownloadInfo> observer);

    /**
     * 监听下载状态
     */
    void observeDownloadStatus(Observer<OapsDownloadInfo> observer);

    /**
     * 监听安装状态
     */
    void observeInstallStatus(Observer<OapsDownloadInfo> observer);
}
