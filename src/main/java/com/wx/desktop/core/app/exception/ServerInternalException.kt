/*
 * Server internal error whose code is stored after IpcCodeRange.encode; the default 60500 passes
 * through the same encoding.
 */
package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.IpcCodeRange

/**
 * 服务器内部 自定义异常<br></br>
 *
 * message: 服务器内部错误信息描述<br></br>
 */
class ServerInternalException(code: Int, message: String) :
    CodedException(IpcCodeRange.encode(code), message, null) {

    constructor(message: String) : this(60500, message)
}
