/*
 * Illegal-state error always coded AppErrCodes.Precondition.ILLEGAL_STATE, with a message and an
 * optional cause.
 */
package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.AppErrCodes

class IllgalStateErr(message: String, cause: Throwable? = null) :
    CodedException(AppErrCodes.Precondition.ILLEGAL_STATE, message, cause) {
    constructor(message: String) : this(message, null)
}
