package com.wx.desktop.api.account

import androidx.annotation.Keep

/**
 * 账号响应实体
 *
 * @property isLogin          是否登录
 * @property deviceId         设备唯一标识
 * @property token            用户令牌
 * @property ssoid            用户ID
 * @property accountName      账号名
 * @property country          国家代码
 * @property classifyByAge    年龄段分类
 * @property resultCode       登录结果码
 */
@Keep
data class AccountResponse(
    val isLogin: Boolean,
    val deviceId: String?,
    val token: String?,
    val ssoid: String?,
    val accountName: String?,
    val country: String?,
    val classifyByAge: String?,
    val resultCode: String?
)
