/*
 * Permission-denied error always coded AppErrCodes.App.NO_PERMISSION, with a message and an
 * optional cause.
 */
package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.AppErrCodes

/**
 * 无权限
 */
class NoPermissionException(message: String, cause: Throwable? = null) :
    CodedException(AppErrCodes.App.NO_PERMISSION, message, cause) {

    constructor(message: String) : this(message, null)
}
