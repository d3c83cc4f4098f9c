package com.oplus.pay.opensdk.model.request

/**
 * 支付按模块下载
 * 请求参数类
 */
class DownLoadRequest(
    val appPackage: String,
    val brand: String,
    val androidVersion: String,
    val colorosVersion: String
) : BaseRequest()
