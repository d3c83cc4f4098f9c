package com.wx.desktop.core.app.exception

/**
 * 服务器拒绝请求错误
 *
 * @param code     区分业务异常类型
 * @param message  由业务自行处理
 */
class ReqRejectErr(code: Int, message: String, cause: Throwable? = null) :
    CodedException(code, message, cause) {

    /**
     * Unlike ServiceRejectException, the code is stored as given, not run through an offset.
     */
    constructor(code: Int, message: String) : this(code, message, null)
}
