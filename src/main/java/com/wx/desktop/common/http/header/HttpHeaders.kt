/*
 * Builds the common request header map: Content-Type and version, plus X-App, X-Device and
 * X-Extra, each holding a URL-encoded JSON object. The device header is built once into the
 * companion's shared map and then reused. The app and extra headers are rebuilt on every call, so
 * installed package versions, time zone and locale reflect the current state. getAllHeaders copies
 * everything into a fresh map, so callers can change the result without touching the cache.
 */
package com.wx.desktop.common.http.header

import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.wx.desktop.api.stdid.IStdIDProvider
import com.wx.desktop.common.util2.ApkInfoUtil
import com.wx.desktop.common.util2.ChannelUtil
import com.wx.desktop.common.util2.PhoneNameUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DeviceInfoUtil
import com.wx.desktop.core.utils.DisplayUtil
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale

class HttpHeaders {
    /**
     * 示例：
     * X-App { $hostPackage", "version":versionCode }
     * X-Device { brand }
     * X-Extra { timeZone }
     */
    companion object {
        // 设备信息头只构建一次，之后复用
        private val headers = mutableMapOf<String, String>()

        /**
         * When a package lookup returns null, the safe call passes null to JSONObject.put, which
         * removes the key, so an uninstalled package is simply absent from X-App rather than sent
         * as null.
         */
        private fun buildAppHeaders(): MutableMap<String, String> {
            val headers = mutableMapOf<String, String>()
            val json = JSONObject()
            json.put("hostPackage", ContextUtil.getContext().packageName)
            json.put("hostVersion", DeviceInfoUtil.getVersionCode(ContextUtil.getContext()))
            json.put("sdkVersion", "20350")
            ApkInfoUtil.getThemeStorePackageInfo(ContextUtil.getContext()).let {
                json.put("themePackage", it?.packageName)
                json.put("themeVersion", it?.longVersionCode)
            }
            ApkInfoUtil.getIpSpacePackageInfo(ContextUtil.getContext()).let {
                json.put("desktopPackage", it?.packageName)
                json.put("desktopVersion", it?.longVersionCode)
            }
            ApkInfoUtil.getFirstInstalledPackageInfo(ContextUtil.getContext(), "com.heytap.colorfulengine").let {
                json.put("colPackage", it?.packageName)
                json.put("colVersion", it?.longVersionCode)
            }
            // URL-encoding makes the JSON's quotes, braces and any non-ASCII text safe in a header
            // value; spaces become '+'.
            headers["X-App"] = URLEncoder.encode(json.toString(), "utf-8")
            return headers
        }

        private fun buildContentHeaders(): MutableMap<String, String> {
            val headers = mutableMapOf<String, String>()
            headers["Content-Type"] = "application/json"
            headers["version"] = DeviceInfoUtil.getAndroidVersion()
            return headers
        }

        /**
         * Synchronized on the companion so two concurrent first calls cannot both fill the shared
         * map. Once it is filled, it is never refreshed for the life of the process, so a machine
         * ID or DUID that changes later is not reflected. The cached map itself is returned;
         * getAllHeaders only copies from it.
         */
        @Synchronized
        private fun buildDeviceHeaders(): MutableMap<String, String> {
            if (headers.isNotEmpty()) {
                return headers
            }

            val json = JSONObject()
            /**
             * androidVersion	int
             *   操作系统API版本	1. 使用Build.VERSION.SDK_INT
             *   进行获取。 2. 上报如：31表示安卓12
             */
            json.put("androidVersion", Build.VERSION.SDK_INT)
            /**
             * osVersion	string 操作系统版本
             * 号	1. 使用Build.VERSION.RELEASE 进行获取。 2. 如：12
             */
            json.put("osVersion", Build.VERSION.RELEASE)
            json.put("brand", DeviceInfoUtil.getBrand())
            json.put("model", DeviceInfoUtil.getModel())
            json.put("screenHeight", DisplayUtil.getRealScreenHeight(ContextUtil.getContext()))
            json.put("screenWidth", DisplayUtil.getRealScreenWidth(ContextUtil.getContext()))
            // The DUID comes from an IStdIDProvider service looked up through ARouter at build
            // time.
            json.put("duid", ARouter.getInstance().navigation(IStdIDProvider::class.java).getDUID())
            json.put("machineID", SpUtils.getMachineId())
            json.put("channelID", ChannelUtil.getChannelId())
            json.put("rom_version", PhoneNameUtil.getOplusRomVersion())
            // 填CN
            json.put("region", "CN")
            json.put("phoneName", PhoneNameUtil.getMarketName())
            headers["X-Device"] = URLEncoder.encode(json.toString(), "utf-8")
            return headers
        }

        private fun buildExtraHeaders(): MutableMap<String, String> {
            val headers = mutableMapOf<String, String>()
            val json = JSONObject()
            // For example, a zone id such as "Asia/Shanghai" and a locale string such as "zh_CN".
            json.put("timeZone", Calendar.getInstance().timeZone.id)
            json.put("locale", Locale.getDefault().toString())
            headers["X-Extra"] = URLEncoder.encode(json.toString(), "utf-8")
            return headers
        }

        /**
         * return
         * Content-Type: application/json
         * version: 10
         * X-App
         * X-Device
         * X-Extra
         */
        @JvmStatic
        fun getAllHeaders(): MutableMap<String, String> {
            // The four parts use distinct keys (Content-Type, version, X-Device, X-App, X-Extra),
            // so the putAll order does not change the result.
            val headers = mutableMapOf<String, String>()
            headers.putAll(buildContentHeaders())
            headers.putAll(buildDeviceHeaders())
            headers.putAll(buildAppHeaders())
            headers.putAll(buildExtraHeaders())
            return headers
        }
    }
}
