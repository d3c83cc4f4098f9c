/*
 * Holds two positive codes; only pkgNullCode is readable outside, read-only.
 */
package com.wx.desktop.core.ipc

interface IpcCodes {

    companion object IpcCodeValues {
        private var resProviderNullCode: Int = 10011

        var pkgNullCode: Int = 10012
            private set
    }
}
