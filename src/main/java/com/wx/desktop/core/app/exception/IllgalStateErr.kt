package com.wx.desktop.core.app.exception

/**
 * Fixed code 10009, whatever the message or cause.
 */
class IllgalStateErr(message: String, cause: Throwable? = null) :
    CodedException(10009, message, cause) {
    constructor(message: String) : this(message, null)
}
