package com.wx.desktop.core.app.exception

/**
 * Always carries code 30007; only the message and cause vary.
 */
class AppInternalErr(message: String, cause: Throwable? = null) :
    CodedException(30007, message, cause) {
    constructor(message: String) : this(message, null)
}
