package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.ProviderCodeRange

/**
 * The stored code is the SDK code encoded into the provider range; sdkErrCode decodes it back
 * to the SDK code.
 */
class ThirdSdkErr constructor(
    code: Int,
    message: String,
    cause: Throwable? = null
) : CodedException(ProviderCodeRange.encode(code), message, cause) {

    constructor(code: Int, message: String) : this(code, message, null)

    constructor(message: String) : this(90002, message, null)

    /**
     * 第三方SDK的错误码
     */
    val sdkErrCode: Int
        get() = ProviderCodeRange.decode(code)

    /**
     * 第三方SDK调用返回的结果
     */
    var sdkResult: Any? = null
}
