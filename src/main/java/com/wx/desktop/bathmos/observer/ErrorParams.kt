/*
 * Packs type, code and message as key pairs for bundleOf.
 */
package com.wx.desktop.bathmos.observer

fun buildErrorParams(type: Int, code: Int, msg: String): Array<Pair<String, Any?>> {
    return arrayOf(
        "type" to type,
        "code" to code,
        "msg" to msg,
    )
}
