/*
 * Collects device and user details for statistics from reflection, system properties, Build and
 * UserManager. Class, method and property names are kept encoded and pass through
 * DigestHelper.xorContent just before use. The class and method variants are chosen by whether the
 * SDK level is at least R. ROM version and region each try an OPlus property first and then a
 * generic one. Lookups that fail give 0, an unchanged property value or DEFAULT_REGION rather than
 * throwing.
 */
package com.oplus.pay.opensdk.statistic.helper

import android.content.Context
import android.os.Build
import android.os.Process
import android.os.UserManager
import android.text.TextUtils

@Suppress("TooManyFunctions")
internal object PhoneSystemHelper {
    /**
     * The ON_RED names are used on Android R and later and the XOR8 names below it; see
     * clazzColorSysBuild and methodColorSysVersion.
     */
    private const val CLASS_NAME_COLOR_SYS_BUILD_XOR8 = ""
    private const val CLASS_NAME_COLOR_SYS_BUILD_ON_RED = ""

    // osversion获取方法名
    private const val METHOD_NAME_GET_OS_VERSION_XOR8 = ""
    private const val METHOD_NAME_GET_OS_VERSION_ON_RED = ""

    /**
     * The OPlus region property is read first, and this generic one only when that comes back
     * empty.
     */
    private const val PROPERTY_SYSTEM_OPLUS_REGION_XOR8 = ""
    private const val PROPERTY_SYSTEM_REGION_XOR8 = ""

    private const val DEFAULT_REGION = ""

    private const val PROPERTY_SYSTEM_ROM_VERSION_XOR8 = ""
    private const val PROPERTY_OPLUS_SYSTEM_ROM_VERSION_XOR8 = ""

    @JvmStatic
    fun getOsVersion(): Int {
        return getOSVersionCode()
    }

    @JvmStatic
    fun getCorVersion(): String {
        return getCsVersion()
    }

    /**
     * Finds the class by its decoded name and invokes its no-argument method with the Class object
     * as receiver. A missing class or method, a failing call or a non-Int result ends in the
     * catch, because as? Int yields null and the throw is then caught, so the caller receives 0.
     */
    @Suppress("TooGenericExceptionCaught", "EmptyCatchBlock")
    private fun getOSVersionCode(): Int {
        try {
            val clz = Class.forName(clazzColorSysBuild())
            val method = clz.getDeclaredMethod(methodColorSysVersion())

            return method?.invoke(clz) as? Int ?: throw NullPointerException("")
        } catch (e: Exception) {

        }

        return 0
    }

    private fun methodColorSysVersion(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DigestHelper.xorContent(METHOD_NAME_GET_OS_VERSION_ON_RED)
        } else {
            DigestHelper.xorContent(METHOD_NAME_GET_OS_VERSION_XOR8)
        }
    }

    @JvmStatic
    fun clazzColorSysBuild(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DigestHelper.xorContent(CLASS_NAME_COLOR_SYS_BUILD_ON_RED)
        } else {
            DigestHelper.xorContent(CLASS_NAME_COLOR_SYS_BUILD_XOR8)
        }
    }

    /**
     * The OPlus ROM version property wins, and the generic property is read only when it is empty.
     */
    private fun getCsVersion(): String {
        var propertyValue: String =
            SystemProperties.getSystemProperty(romVersionPropertyOPlusSystemName())
        if (TextUtils.isEmpty(propertyValue)) {
            propertyValue = SystemProperties.getSystemProperty(romVersionPropertySystemName())
        }
        return propertyValue
    }

    private fun romVersionPropertySystemName() = DigestHelper.xorContent(PROPERTY_SYSTEM_ROM_VERSION_XOR8)

    private fun romVersionPropertyOPlusSystemName() =
        DigestHelper.xorContent(PROPERTY_OPLUS_SYSTEM_ROM_VERSION_XOR8)

    @JvmStatic
    fun getOsVersionRelease(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun getOsVersionSDK(): String = Build.VERSION.SDK_INT.toString()

    @JvmStatic
    fun getBuildTime(): Long = Build.TIME

    /**
     * Dividing by the per-user range gives the user number, so uid 1010123 gives 10 and every uid
     * below 100000 gives 0.
     */
    @JvmStatic
    fun getUserId(): Int {
        // uid range reserved per user
        return Process.myUid() / 100000
    }

    @JvmStatic
    fun getSerialNumberForUser(context: Context): Long {
        var serialNumberForUser: Long = 0
        // Stays 0 when the system service cannot be cast to UserManager.
        val userManager = context.getSystemService("") as? UserManager
        if (userManager != null) {
            serialNumberForUser = userManager.getSerialNumberForUser(Process.myUserHandle())
        }
        return serialNumberForUser
    }

    @JvmStatic
    fun getUserType(context: Context): String {
        // User 0 is matched first, so the demo check runs only for other users.
        return if (getUserId() == 0) {
            ""
        } else if (isDemoUser(context)) {
            ""
        } else {
            ""
        }
    }

    private fun isDemoUser(context: Context): Boolean {
        val userManager = context.getSystemService("") as? UserManager
        if (userManager != null) {
            return userManager.isDemoUser
        }
        return false
    }

    /**
     * If neither the OPlus nor the generic region property has a value, DEFAULT_REGION is
     * returned.
     */
    @JvmStatic
    fun getCurRegion(): String {
        val propertyOPlusRegion =
            SystemProperties.getSystemProperty(regionOPlusPropertySystemName())
        val propertyRegion = if (propertyOPlusRegion.isEmpty()) {
            SystemProperties.getSystemProperty(getSystemPropertyRegion(), "")
        } else {
            propertyOPlusRegion
        }
        return if (!propertyRegion.equals("", ignoreCase = true)) {
            propertyRegion
        } else {
            DEFAULT_REGION
        }
    }

    private fun regionOPlusPropertySystemName() = DigestHelper.xorContent(PROPERTY_SYSTEM_OPLUS_REGION_XOR8)

    private fun getSystemPropertyRegion() = DigestHelper.xorContent(PROPERTY_SYSTEM_REGION_XOR8)
}
