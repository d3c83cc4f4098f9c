package com.heytap.widget.desktop.diff.api

/**
 * Async result for wallpaper calls; a failure carries a numeric code and a message.
 */
interface IResultWallpaper<T> {
    /**
     * 成功时的回调
     * @param result T
     */
    fun success(result: T)

    /**
     * 失败时的回调
     * @param resultCode Int
     * @param msg String
     */
    fun fail(resultCode: Int,msg: String)
}
