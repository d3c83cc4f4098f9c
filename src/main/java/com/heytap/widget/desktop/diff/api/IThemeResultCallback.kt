package com.heytap.widget.desktop.diff.api

/**
 * 通过接口消费点击，上传时，使用的
 */
interface IThemeResultCallback {
    /**
     * 上传成功
     */
    fun success()

    /**
     * 上传失败
     * @param msg String
     */
    fun fail(msg:String)
}
