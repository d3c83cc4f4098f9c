/*
 * Base runtime exception pairing an integer error code with a message; subclasses choose the code.
 */
package com.wx.desktop.core.app.exception

import com.google.gson.annotations.Expose

/**
 * 基础异常类，携带错误码
 */
open class CodedException(
    @Expose
    val code: Int,
    @Expose
    override val message: String,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    constructor(code: Int, message: String) : this(code, message, null)

    /**
     * super.toString adds the concrete class name.
     */
    override fun toString(): String {
        return "CodedException(code=$code, $message) super=${super.toString()}"
    }
}
