package com.wx.desktop.core.app.exception

/**
 * Fixed code 30005, so callers can match on the code instead of the type.
 */
class DataNotFoundException(message: String, cause: Throwable? = null) :
    CodedException(30005, message, cause) {

    constructor(message: String) : this(message, null)
}
