package com.heytap.widget.desktop.diff.api

import androidx.lifecycle.LiveData
import com.heytap.widget.desktop.diff.api.theme.ThemeDownloadInfo

/**
 * Theme download API; download state and terms changes are observed through LiveData, not
 * returned.
 */
interface IDiffTheme {
    /**
     * 下载主题
     * @param pkgName String
     * @param versionCode Long
     * @param type String
     * @return LiveData<ThemeDownloadInfo>
     */
    fun download(pkgName: String, versionCode: Long,type: String): LiveData<ThemeDownloadInfo>

    /**
     * 下载条款变化情况
     */
    fun getThemeCta(): LiveData<Boolean>
}
