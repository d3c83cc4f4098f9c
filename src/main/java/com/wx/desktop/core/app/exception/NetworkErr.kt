/*
 * Network access error that takes a caller-supplied code; the message-only constructor uses code
 * 20000.
 */
package com.wx.desktop.core.app.exception

/**
 * 网络访问异常
 */
class NetworkErr(code: Int, message: String, cause: Throwable? = null) :
    CodedException(code, message, cause) {

    constructor(code: Int, message: String) : this(code, message, null)

    constructor(message: String) : this(20000, message, null)
}
