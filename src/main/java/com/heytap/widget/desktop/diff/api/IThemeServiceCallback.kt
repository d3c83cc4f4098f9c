package com.heytap.widget.desktop.diff.api

import com.heytap.widget.desktop.diff.api.theme.ThemeDownloadInfo

/**
 * 主题下载服务，通过回调返回信息，检测下载进度，下载状态等
 */
interface IThemeServiceCallback {
    /**
     * 主题下载状态发生变化时
     * @param change 下载信息
     */
    fun onChange(change: ThemeDownloadInfo)
}
