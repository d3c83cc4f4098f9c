/*
 * Builds the HTTP request header map from four parts: common headers, device info, app info and
 * extra locale info. The three JSON-valued headers are serialized and URL-encoded. The device part
 * is built once under a lock and cached in a companion map. The other parts are rebuilt on every
 * call, so they reflect package and locale changes.
 */
package com.wx.desktop.common.network.http.header

import android.os.Build

import com.misadex.androidutils.ApkInfoUtil
import com.misadex.androidutils.DeviceInfoUtil
import com.misadex.androidutils.DisplayUtil
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.api.stdid.IStdIDProvider
import com.wx.desktop.common.util.PhonePropertyUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.util.ContextUtil

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class HeaderHelper {
    companion object {

        /**
         * Holds only the "X-Device" entry once built. It is empty until the first successful
         * build, and the same map object is returned on every call after that.
         */
        private var X_APP: MutableMap<String, String> = mutableMapOf()

        @JvmStatic
        @Throws(UnsupportedEncodingException::class, JSONException::class)
        fun buildHeaders(): Map<String, String> {
            // Each part uses distinct keys, so the putAll order does not matter at present. If two
            // parts ever shared a key, the later one would win.
            val headers: MutableMap<String, String> = mutableMapOf()
            //Content-Type version 等
            headers.putAll(buildCommonHeader())
            //设备信息
            headers.putAll(buildDeviceInfoHeader())
            //桌面APP信息
            headers.putAll(buildAppInfoHeader())
            //扩展信息
            headers.putAll(buildExtraHeader())
            return headers
        }

        /**
         * 通用信息头，例如 Content-Type  version 等
         */
        private fun buildCommonHeader(): Map<String, String> {
            val headers: MutableMap<String, String> = mutableMapOf()
            headers["Content-Type"] = "application/json"//指定json格式
            val version = DeviceInfoUtil.getVersion()
            headers["version"] = version

            return headers
        }

        /**
         * 设备信息头 X-Device，首次构建后缓存复用
         * 注意Value经过URLEncode编码
         */
        @Synchronized
        private fun buildDeviceInfoHeader(): Map<String, String> {
            // Device values are captured on the first call and never refreshed afterwards,
            // including screen size, DUID, machine ID and channel ID. If any put throws before the
            // cache is filled, the map stays empty and the next call rebuilds it.
            if (X_APP.isNotEmpty()) {
                return X_APP
            }
            val deviceInfoJson = JSONObject()
            deviceInfoJson.put("androidVersion", Build.VERSION.SDK_INT)
            deviceInfoJson.put("osVersion", Build.VERSION.RELEASE)
            deviceInfoJson.put("brand", DeviceInfoUtil.getBrand())
            deviceInfoJson.put("model", DeviceInfoUtil.getModel())
            deviceInfoJson.put("screenHeight", DisplayUtil.getRealScreenHeight(ContextUtil.getContext()))
            deviceInfoJson.put("screenWidth", DisplayUtil.getRealScreenWidth(ContextUtil.getContext()))
            deviceInfoJson.put("duid", IStdIDProvider.get().getDUID())
            deviceInfoJson.put("machineID", SpUtils.getMachineID())
            deviceInfoJson.put("channelID", AccountProvider.get().getChannelId())
            deviceInfoJson.put("rom_version",PhonePropertyUtil.getColorOsVersionName())
            deviceInfoJson.put("region","CN")
            deviceInfoJson.put("phoneName",PhonePropertyUtil.getOppoPhoneName())

            // URLEncoder percent-encodes the JSON punctuation and turns spaces into '+'. For
            // example, {"a":1} becomes %7B%22a%22%3A1%7D.
            val deviceInfo = URLEncoder.encode(deviceInfoJson.toString(), "utf-8")//进行urlEncode编码处理
            X_APP["X-Device"] = deviceInfo
            return X_APP
        }

        /**
         * APP信息头 X-App
         */
        private fun buildAppInfoHeader(): Map<String, String> {
            val headers: MutableMap<String, String> = mutableMapOf()

            val appInfoJson = JSONObject()
            appInfoJson.put("hostPackage", ContextUtil.getContext().packageName)
            appInfoJson.put("hostVersion",DeviceInfoUtil.getVersionCode(ContextUtil.getContext()))
            appInfoJson.put("sdkVersion", "20302")

            val theme = ApkInfoUtil.getThemePackageInfo(ContextUtil.getContext())
            // If a package info is null, org.json's put with a null value removes the key, so the
            // JSON leaves out the name and version of a missing package.
            appInfoJson.put("themePackage", theme?.packageName)
            appInfoJson.put("themeVersion", theme?.longVersionCode)

            val desktop = ApkInfoUtil.getDesktopInfo(ContextUtil.getContext())
            appInfoJson.put("desktopPackage", desktop?.packageName)
            appInfoJson.put("desktopVersion", desktop?.longVersionCode)
            val col = ApkInfoUtil.getPackageInfo(ContextUtil.getContext(),"com.heytap.colorfulengine")

            appInfoJson.put("colPackage", col?.packageName)
            appInfoJson.put("colVersion", col?.longVersionCode)
            val appInfo = URLEncoder.encode(appInfoJson.toString(), "utf-8")//进行urlEncode编码处理
            headers["X-App"] = appInfo
            return headers
        }


        /**
         * 扩展信息头 X-Extra
         * 注意Value经过URLEncode编码，原始内容:
         * {"timeZone": "GMT+8", "locale": "zh_CN"}
         * */
        private fun buildExtraHeader(): Map<String, String> {
            val headers: MutableMap<String, String> = mutableMapOf()

            val extraJson = JSONObject()
            // Uses the ID of the default time zone and Locale.toString. A device set to Shanghai
            // time and Chinese in China gives "Asia/Shanghai" and "zh_CN".
            extraJson.put("timeZone", Calendar.getInstance().timeZone.id)
            extraJson.put("locale", Locale.getDefault().toString())
            val extra = URLEncoder.encode(extraJson.toString(), "utf-8")//进行urlEncode编码处理
            headers["X-Extra"] = extra
            return headers
        }

    }


}
