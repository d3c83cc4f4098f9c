/*
 * Internal app error carrying the fixed AppErrCodes.App.INTERNAL_ERR code and an optional cause.
 */
package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.AppErrCodes

class AppInternalErr(message: String, cause: Throwable? = null) :
    CodedException(AppErrCodes.App.INTERNAL_ERR, message, cause) {
    constructor(message: String) : this(message, null)
}
