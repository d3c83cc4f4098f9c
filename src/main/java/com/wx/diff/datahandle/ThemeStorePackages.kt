package com.wx.diff.datahandle

/** The theme store's packages that may ask for and receive the app's data (as ApkInfoUtil lists them). */
object ThemeStorePackages {
    @JvmStatic
    fun getPackageNames(): List<String> = listOf("com.heytap.themestore", "com.oplus.themestore")
}
