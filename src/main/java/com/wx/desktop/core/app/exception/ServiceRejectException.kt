package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.IpcCodeRange

/**
 * 服务器拒绝请求错误
 *
 */
class ServiceRejectException
    (code: Int, message: String?) : CodedException(IpcCodeRange.encode(code), message ?: "", null)
