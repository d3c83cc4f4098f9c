package com.wx.desktop.common.network.http.exception

import com.wx.desktop.core.app.exception.CodedException

/**
 * 安全协议异常
 */
class SecurityProtocolException(code: Int, msg: String) : CodedException(code, msg)
