package com.wx.desktop.core.app.exception

import com.wx.desktop.core.ipc.ProviderCodeRange

/**
 * The stored code is the result of fromSdkCode. sdkErrCode recomputes its value from that code
 * with encode.
 */
class ThirdSdkErr constructor(
    code: Int,
    message: String,
    cause: Throwable? = null
) : CodedException(ProviderCodeRange.codec.fromSdkCode(code), message, cause) {

    constructor(code: Int, message: String) : this(code, message, null)

    constructor(message: String) : this(90002, message, null)

    /**
     * 第三方SDK的错误码
     */
    val sdkErrCode: Int
        get() = ProviderCodeRange.codec.encode(code)

    /**
     * 第三方SDK调用返回的结果
     */
    var sdkResult: Any? = null
}
