/*
 * A fixed table of code-and-message pairs: 0 is success, 1 means no role resource data, and -10007
 * to -10017 are failures. Each getter returns the same shared, immutable Pair each time.
 */
package com.wx.desktop.core.ipc

object IpcErrorTable {
    /**
     * The message is empty, so a caller can only tell success by the code 0.
     */
    private val okResult: Pair<Int, String> = 0 to ""

    private val noRoleResData: Pair<Int, String> = 1 to "no role resource data"

    /**
     * The failure codes run in steps of one from -10007 to -10017.
     */
    private val connectionThemeError: Pair<Int, String> = -10007 to "connection theme error"

    private val connectionThemeFailed: Pair<Int, String> = -10008 to "connection theme is fail"

    private val returnBundleNull: Pair<Int, String> = -10009 to "return bundle is null"

    private val failExtrasNull: Pair<Int, String> = -10010 to "fail extras is null"

    /**
     * The negated value of resProviderNullCode in IpcCodes (10011); pkgNull below likewise matches
     * pkgNullCode (10012).
     */
    private val resProviderNull: Pair<Int, String> = -10011 to "res provider is null"

    private val pkgNull: Pair<Int, String> = -10012 to "pkg is null"

    private val pkgMismatch: Pair<Int, String> = -10013 to "pkg is not match"

    private val featureNull: Pair<Int, String> = -10014 to "feature is null"

    private val roleResDownloading: Pair<Int, String> = -10015 to "role res is downloading"

    private val externalFolderUnavailable: Pair<Int, String> = -10016 to "external folder not available"

    /**
     * This is the only entry with no getter, so code outside this object cannot reach it.
     */
    private val runtimeError: Pair<Int, String> = -10017 to "runtime err"

    fun getConnectionThemeError(): Pair<Int, String> {
        return connectionThemeError
    }

    fun getConnectionThemeFailed(): Pair<Int, String> {
        return connectionThemeFailed
    }

    fun getReturnBundleNull(): Pair<Int, String> {
        return returnBundleNull
    }

    fun getFailExtrasNull(): Pair<Int, String> {
        return failExtrasNull
    }

    fun getResProviderNull(): Pair<Int, String> {
        return resProviderNull
    }

    fun getPkgNull(): Pair<Int, String> {
        return pkgNull
    }

    fun getPkgMismatch(): Pair<Int, String> {
        return pkgMismatch
    }

    fun getFeatureNull(): Pair<Int, String> {
        return featureNull
    }

    fun getRoleResDownloading(): Pair<Int, String> {
        return roleResDownloading
    }

    fun getExternalFolderUnavailable(): Pair<Int, String> {
        return externalFolderUnavailable
    }

    fun getOkResult(): Pair<Int, String> {
        return okResult
    }

    fun getNoRoleResData(): Pair<Int, String> {
        return noRoleResData
    }
}
