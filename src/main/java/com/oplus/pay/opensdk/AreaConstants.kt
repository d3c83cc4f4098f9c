/*
 * Groups named region and environment values as compile-time constants in a single object.
 */
package com.oplus.pay.opensdk

object AreaConstants {
    const val release = ""
    const val release_IN = ""
    const val test1 = ""
    const val test3 = ""
    const val dev = ""
    const val gray = ""

    /**
     * 当前国家或地区
     */
    const val curRegion = ""

}
