/*
 * Collects device, OS, app and carrier facts for tracking, held as values of one Kotlin object.
 * Most fields are computed once, in declaration order, when the object is first touched, so the
 * build values, package info and the initial app key are fixed from then on. appUuid and
 * multiDeviceSn are lazy and computed on first read. The key, channel, operator, brand and OS
 * members are re-read from their sources on every call. Carrier lookup maps the network operator
 * name first and falls back to the SIM operator code, and failures are logged and turned into
 * defaults such as an empty string, 0, 99 or false.
 */
package com.oplus.nearx.track.internal.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.UserManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.oplus.nearx.track.internal.common.TrackConstants
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

/**
 * 手机信息获取类
 */
@SuppressLint("DefaultLocale")
object PhoneMsgUtil {

    /**
     * Resolved on first use. The init block reads it, so ContentManager.context must be available
     * before this object is first accessed.
     */
    private val context: Context by lazy {
        ContentManager.context
    }

    /** 用户万能识别码 */
    val appUuid: String by lazy {
        // Reads the stored id. Only when none is stored does it generate a random UUID and save
        // it, so later runs get the same value while the preferences are kept.
        SharePreferenceHelper.getPreferences().getString("app_uuid", null) ?: run {
            val uuid = UUID.randomUUID().toString()
            SharePreferenceHelper.getPreferences().putString("app_uuid", uuid)
            uuid
        }
    }

    /** 多账户机器码 */
    val multiDeviceSn: String by lazy {
        // Stays empty if the user service is missing or the call throws; otherwise it holds the
        // current user's serial number as text.
        var multiSn = ""
        try {
            val um = context.getSystemService(Context.USER_SERVICE) as? UserManager
            um?.let {
                multiSn = it.getSerialNumberForUser(android.os.Process.myUserHandle()).toString()
            }
        } catch (catchException: Exception) {
            logger.error("PhoneMsgUtil", catchException.toLogString())
        }
        multiSn
    }

    /**
     * Matches a whole string made of two characters, each M or T, followed by up to ten letters or
     * digits. For example MT6765 matches, while a name with more than ten trailing characters does
     * not.
     */
    private val hardwarePattern: Pattern = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$")

    /** 手机型号 */
    val model: String = when {
        // Upper-cased with the default locale. An empty model falls back to "0", while an empty
        // board below falls back to "".
        Build.MODEL.isNotEmpty() -> Build.MODEL.uppercase(Locale.getDefault())
        else -> {
            logger.warn("PhoneMsgUtil", "No MODEL.")
            "0"
        }
    }

    /** 主板名称 */
    private val board: String = when {
        Build.BOARD.isNotEmpty() -> Build.BOARD.uppercase(Locale.getDefault())
        else -> {
            logger.warn("PhoneMsgUtil", "No BOARD.")
            ""
        }
    }

    /** android硬件号 */
    private val hardware: String = when {
        Build.HARDWARE.isNotEmpty() -> Build.HARDWARE.uppercase(Locale.getDefault())
        else -> {
            logger.warn("PhoneMsgUtil", "No HARDWARE INFO.")
            "0"
        }
    }

    /** 硬件平台类型 */
    val hardwareType: Int = if ("QCOM" == hardware) {
        // hardware is already upper-cased, so only the exact value QCOM gives 2. A pattern match
        // gives 1, and anything else, including the fallback "0", gives 0.
        2
    } else if (hardwarePattern.matcher(hardware).find()) {
        // 联发科：MT+（0~10位取决于平台）
        1
    } else {
        0
    }

    /** 当前SDK API等级 */
    private val SDKINT: Int = Build.VERSION.SDK_INT

    /** ro.build.display.id 的值 */
    val deviceId: String = SystemPropertyUtils.get("ro.build.display.id", "")

    /** android版本号*/
    val osRelease = Build.VERSION.RELEASE

    /** rom的名称 */
    val romName = RomUtils.getRomName()

    /** rom的版本 */
    val romVersion= RomUtils.getRomVersion()

    /** PackageInfo 对象*/
    private val packageInfo: PackageInfo?

    /** APP的版本号*/
    val versionCode: Int

    /** APP的版本名 */
    val versionName: String

    /** APP名字 */
    val appLabel: String


    init {
        // Looks up this app's own package. Any failure leaves packageInfo null, which the lines
        // below turn into 0 and an empty version name.
        packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            logger.error("PhoneMsgUtil", e.toLogString())
            null
        }

        // From API 28 the long version code is read and narrowed to Int; older releases read the
        // int field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = packageInfo?.longVersionCode?.toInt() ?: 0L.toInt()
        }else{
            versionCode = packageInfo?.run { versionCode } ?: 0
        }
        versionName= packageInfo?.run { versionName } ?: ""
        appLabel  = packageInfo?.applicationInfo?.loadLabel(context.packageManager).toString()
    }

    /**
     * 初始化时的app key
     */
    private val appKey: String? = ContentManager.config().appKey

    /** 当前环境的app key */
    val currentAppKey: String?
        get() = ContentManager.config().currentAppKey

    /** 当前环境的app key 与初始化时不一致或为空时为1，否则为0 */
    val isAppKeyMismatch: Int
        get() = if (appKey.isNullOrEmpty() || appKey != currentAppKey) 1 else 0

    /** 渠道码 */
    val channelCode: String
        get() = if (ContentManager.config().stdId != null) {
            // Returns the configured stdId's duid, or an empty string when stdId or its duid is
            // null. It is read fresh on every access.
            ContentManager.config().stdId?.duid ?: ""
        } else {
            ""
        }


    /** 渠道名 */
    val channelName: String
        get() = if (ContentManager.config().stdId != null) {
            // Same rule as channelCode, but returns the ouid.
            ContentManager.config().stdId?.ouid ?: ""
        } else {
            ""
        }

    /**
     * 运营商mcc+mnc
     */
    val networkOperator: String
        get() {
            // Stays empty unless this package holds READ_PHONE_STATE and a TelephonyManager is
            // available. Any Throwable is logged and also yields an empty string.
            var result = ""
            try {
                val sPackageManager = context.packageManager
                val permission = "android.permission.READ_PHONE_STATE"
                if (sPackageManager.checkPermission(permission,
                        context.packageName) == PackageManager.PERMISSION_GRANTED) {
                    val telManager = context.getSystemService(
                        Context.TELEPHONY_SERVICE) as? TelephonyManager
                    telManager?.let {
                        result = it.networkOperator ?: ""
                    }
                }
            } catch (e: Throwable) {
                logger.error("PhoneMsgUtil", "operation obtain error=[" + e.toLogString() + "]")
            }
            return result
        }

    /**
     * 获得运营商名称
     */
    private fun readOperatorName(context: Context): String {
        var operatorName = ""
        try {
            // Unlike networkOperator, this checks the permission with checkCallingOrSelfPermission
            // and catches only Exception.
            val ret = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
            if (ret == PackageManager.PERMISSION_GRANTED) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                tm?.let {
                    operatorName = tm.networkOperatorName ?: ""
                }
            }
        } catch (e: Exception) {
            logger.error("PhoneMsgUtil", e.toLogString())
        }

        return operatorName
    }

    /**
     * 获得SIM卡运营商代码（mcc+mnc）
     */
    private fun readSimOperatorName(context: Context): String {
        var operatorName = ""
        try {
            val ret = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
            if (ret == PackageManager.PERMISSION_GRANTED) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                tm?.let {
                    // Returns the SIM's operator code rather than a name. getOperatorId passes it
                    // to getOperatorIdBySim.
                    operatorName = tm.simOperator ?: ""
                }
            }
        } catch (e: Exception) {
            logger.error("PhoneMsgUtil", e.toLogString())
        }

        return operatorName
    }

    private fun getOperatorIdBySim(operator: String): Int {
        logger.debug("PhoneMsgUtil", "getOperatorIdBySim operator=$operator")
        // Maps a fixed list of operator codes to the same ids 0, 1 and 2 that getOperatorId uses.
        // An empty or unlisted code gives 99.
        return when (operator) {
            "46000", "46002", "46004", "46007", "46008" -> 0
            "46001", "46006", "46009" -> 1
            "46003", "46005", "46011" -> 2
            else -> 99
        }
    }

    /**
     * 获取运营商Id
     */
    fun getOperatorId(context: Context): Int {
        val operation = readOperatorName(context)
        logger.debug("PhoneMsgUtil", "getOperatorId operator=$operation")

        // The name is lower-cased with the default locale before matching, so CMCC and China
        // Mobile both hit the lists below. Only exact whole-name matches count.
        val operatorId: Int = when (operation.lowercase(Locale.getDefault())) {
            "cmcc", "chinamobile", "china mobile", "\u4e2d\u56fd\u79fb\u52a8" -> 0
            "chinaunicom", "\u4e2d\u56fd\u8054\u901a", "china unicom" -> 1
            "chn-ct", "china net", "chinanet", "\u4e2d\u56fd\u7535\u4fe1" -> 2
            else -> 99
        }

        // 99 means the name was empty or unknown, for example when the permission is missing. Only
        // then is the SIM code tried, and its result, which may again be 99, is returned.
        if (operatorId == 99) {
            return getOperatorIdBySim(readSimOperatorName(context))
        }
        return operatorId
    }

    /**
     * 获取系统版本名称。
     *
     * @return OS VERSION
     */
    fun getOsVersionName(): String? {
        // Tries the property named by valueE first, then the one named by valueD if the first is
        // null or blank.
        var result = SystemPropertyUtils.getOrNull(TrackConstants.instance.valueE)
        if (result.isNullOrBlank()) {
            result = SystemPropertyUtils.getOrNull(TrackConstants.instance.valueD)
        }
        // If both lookups give null, the result is null. An empty value or "0" falls back to the
        // upper-cased Android release, or "0" if that is empty too. Any other value, including a
        // blank one from valueD, is returned as is.
        return result?.let {
            if (TextUtils.isEmpty(it) || "0".equals(it, ignoreCase = true)) {
                if (Build.VERSION.RELEASE.isNotEmpty()) {
                    Build.VERSION.RELEASE.uppercase(Locale.getDefault())
                } else {
                    logger.warn("PhoneMsgUtil", "No OS VERSION.")
                    "0"
                }
            } else {
                it
            }
        }
    }

    /** 收集手机品牌 */
    fun getBrand(): String {
        // brand2 values 1 to 3 select a constant from TrackConstants. Any other value returns
        // Build.BRAND unchanged.
        return when (BrandUtils.brand2) {
            1 -> TrackConstants.instance.valueA
            2 -> TrackConstants.instance.valueC
            3 -> TrackConstants.instance.valueB
            else ->
                Build.BRAND

        }
    }

    val brandType: String
        get() = when (BrandUtils.brand2) {
            // Uses the same brand2 codes as getBrand but returns a short tag instead of a name.
            1 -> "o"
            2 -> "rm"
            3 -> "op"
            else ->
                "other"

        }

    val isOplusOs: Boolean
        get() {
            try {
                // Both the version constant and the current version are read by reflection. A
                // missing class, field or method, or a failed cast, lands in the catch and returns
                // false.
                val c = Class.forName("com.oplus.os.OplusBuild")
                val field = c!!.getField("OplusOS_11_3")
                val OplusOS113 = field!![null] as Int
                val method = c!!.getMethod("getOplusOSVERSION", *arrayOfNulls<Class<*>?>(0))
                val ret = method!!.invoke(null, *arrayOfNulls(0))
                // True only when the reported version is at least the OplusOS_11_3 constant.
                return (ret as Int) >= OplusOS113
            } catch (e: Throwable) {
                return false
            }
        }
}
