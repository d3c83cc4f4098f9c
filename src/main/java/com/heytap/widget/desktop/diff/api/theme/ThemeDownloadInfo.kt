package com.heytap.widget.desktop.diff.api.theme

import androidx.annotation.Keep

/**
 * 主题下载信息
 * @param status 下载的状态码
 * @param percent 下载进度
 * @param errorMsg 下载失败消息
 */
@Keep
data class ThemeDownloadInfo(
    val pkgName: String,
    val status: Int,
    val percent: Float,
    val errorMsg: String = ""
)
