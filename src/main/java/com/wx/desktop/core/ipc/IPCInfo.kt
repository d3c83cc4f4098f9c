/*
 * Pairs each IPC result code with its message. Zero and one are success outcomes, and the negative
 * codes from -10007 to -10017 describe failures.
 */
package com.wx.desktop.core.ipc

object IPCInfo {
    val SUCCESS_0 = 0 to ""
    /**
     * Code 1 still counts as success but reports that no role resource data was present.
     */
    val SUCCESS_NO_DATA = 1 to "no role resource data"
    val FAIL_10007 = -10007 to "connection theme error"
    val FAIL_10008 = -10008 to "connection theme is fail"
    val FAIL_10009 = -10009 to "return bundle is null"
    val FAIL_10010 = -10010 to "fail extras is null"
    val FAIL_10011 = -10011 to "res provider is null"
    val FAIL_10012 = -10012 to "pkg is null"
    val FAIL_10013 = -10013 to "pkg is not match"
    val FAIL_10014 = -10014 to "feature is null"
    val FAIL_10015 = -10015 to "role res is downloading"
    val FAIL_10016 = -10016 to "external folder not available"
    val FAIL_10017 = -10017 to "runtime err"
}
