/*
 * Missing-data error always coded AppErrCodes.App.DATA_NOT_FOUND, with a message and an optional
 * cause.
 */
package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.AppErrCodes

class DataNotFoundException(message: String, cause: Throwable? = null) :
    CodedException(AppErrCodes.App.DATA_NOT_FOUND, message, cause) {

    constructor(message: String) : this(message, null)
}
