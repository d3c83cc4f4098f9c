package com.wx.desktop.core.app.exception

/**
 * 无权限
 */
class NoPermissionException(message: String, cause: Throwable? = null) :
    CodedException(30008, message, cause) {

    /**
     * Fixed code 30008; this overload leaves the cause null.
     */
    constructor(message: String) : this(message, null)
}
