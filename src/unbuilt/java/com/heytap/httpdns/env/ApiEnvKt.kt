/*
 * Only the DEV and TEST environments count as debug; every other value gives false.
 */
package com.heytap.httpdns.env

val ApiEnv.isDebug: Boolean
    get() = when (this) {
        ApiEnv.DEV, ApiEnv.TEST -> true
        else -> false
    }
