/*
 * Builds integer bitmasks of track types from a fixed table in which each entry is a bit and an
 * optional settings name. Entries with a settings name are system types, turned on or off by
 * reading Settings.Global and then Settings.System. Entries without a name are user types and are
 * always set. The getters with "Sp" in their name treat the computed mask only as a default, and a
 * value stored in SharePreferenceHelper wins. The results are kept in companion fields, and the
 * user has-init value is read from preferences just once.
 */
package com.oplus.nearx.track.internal.tracktype

import android.provider.Settings
import android.text.TextUtils
import com.common.track.core.TrackTypeProperty
import com.common.track.core.internal.global.context.SettingsContext
import com.common.track.core.internal.log.LogConfig
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper

class TrackTypeHelper {
    companion object {
        private const val TRACK_TYPES_SYSTEM_DECIMAL = "TRACK_TYPES_SYSTEM_DECIMAL"
        private const val TRACK_TYPES_USER_DECIMAL = "TRACK_TYPES_USER_DECIMAL"
        private const val TRACK_TYPES_USER_HAS_INIT = "TRACK_TYPES_USER_HAS_INIT"

        private var maxTrackTypeFigures = 0

        private var cachedSystemProperty: String = ""
        private var systemTrackTypeDecimal = -1
        private var userTrackTypeDecimal = -1
        private var trackTypeDecimalCache = 0
        private var userTrackTypeHasInit = -1

        // Pads the binary track type string with leading zeros up to maxTrackTypeFigures
        fun appendTrackTypeToMaxFigures(trackTypeShort: String): String {
            // Computed lazily from the OR of every table bit: 1 or 2 or 4 is 7, binary "111", so
            // the width is 3.
            if (maxTrackTypeFigures == 0) {
                maxTrackTypeFigures = Integer.toBinaryString(trackTypeProperties.fold(0) { acc, p -> acc or p.trackType }).length
            }
            // Longer input is returned as is and is never truncated. For example, "1" becomes
            // "001" while "1010" stays unchanged.
            if (trackTypeShort.length >= maxTrackTypeFigures) return trackTypeShort
            val trackType = StringBuffer(trackTypeShort)
            while (trackType.length < maxTrackTypeFigures) {
                trackType.insert(0, "0")
            }
            LogConfig.logger.d("TrackTypeHelper", "appendTrackTypeToMaxFigures : $trackType")
            return trackType.toString()
        }

        /**
         * Read once through reflection. Any failure, such as a missing class, field or method or a
         * failed cast, yields false.
         */
        private val isOsVersion11_3 by lazy {
            return@lazy try {
                val oplusBuildClass = Class.forName("com.oplus.os.OplusBuild")
                val oplusVersion = oplusBuildClass.getField("OplusOS_11_3").get(null) as Int
                val version = oplusBuildClass.getMethod("getOplusOSVERSION").invoke(null) as Int

                (version >= oplusVersion)
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * -3 acts as the "not set" value. It is returned for a null or empty name and when neither
         * settings table holds the key. The System table is consulted only when Global yields -3.
         */
        fun getSystemPropertyValue(systemProperty: String?): Int {
            if (TextUtils.isEmpty(systemProperty)) {
                return -3
            }
            var value = Settings.Global.getInt(SettingsContext.context().contentResolver, systemProperty, -3)
            if (value == -3) {
                value = Settings.System.getInt(SettingsContext.context().contentResolver, systemProperty, -3)
            }
            return value
        }

        /**
         * A property of -3 (unset) or 1 sets the bit and 0 clears it. Any other value returns 0,
         * wiping bits merged earlier. Example: starting from 0, property 1 with type 2 gives 2,
         * then property 0 with type 4 gives 2 and not 4, which is 2.
         */
        fun mergeTrackType(property: Int, trackTypeDecimal: Int, trackType: Int): Int {
            return when (property) {
                -3, 1 -> trackTypeDecimal or trackType
                0 -> trackTypeDecimal and trackType.inv()
                else -> 0
            }
        }

        /**
         * Type 1 has no settings name, so it counts as a user type. Types 2 and 4 are system
         * types.
         */
        private val trackTypeProperties = arrayOf(
                TrackTypeProperty(1, ""),
                TrackTypeProperty(2, "oplus_customize_cta_user_experience"),
                TrackTypeProperty(4, "oplus_customize_system_stable_plan_switch")
        )

        /**
         * Settings are read on every call, even when a stored value exists. The stored
         * TRACK_TYPES_SYSTEM_DECIMAL overrides the computed mask, and the result is cached in
         * systemTrackTypeDecimal.
         */
        fun getSystemSpTrackTypeDecimal(): Int {
            var trackTypeDecimal = 0
            trackTypeProperties.forEach {
                if (it.systemProperty.isNotEmpty()) {
                    val property = getSystemPropertyValue(it.systemProperty)
                    LogConfig.logger.d("TrackTypeHelper", "getSystemSpTrackTypeDecimal systemProperty=[${it.systemProperty}] trackType=[${it.trackType}] property=[$property]")
                    trackTypeDecimal = mergeTrackType(property, trackTypeDecimal, it.trackType)
                }
                // Logged for every entry, including the user entry that was skipped.
                LogConfig.logger.d("TrackTypeHelper", "getSystemSpTrackTypeDecimal trackTypeDecimal=[$trackTypeDecimal]")
            }

            systemTrackTypeDecimal = SharePreferenceHelper.instance().getInt(TRACK_TYPES_SYSTEM_DECIMAL, trackTypeDecimal)
            return systemTrackTypeDecimal
        }

        /**
         * Uses the same merge as the Sp variant but ignores stored preferences and updates no
         * cached field.
         */
        fun getSystemTrackTypeDecimalRealTime(): Int {
            var trackTypeDecimal = 0
            trackTypeProperties.forEach {
                if (it.systemProperty.isNotEmpty()) {
                    val property = getSystemPropertyValue(it.systemProperty)
                    LogConfig.logger.d("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime systemProperty=[${it.systemProperty}] trackType=[${it.trackType}] property=[$property]")
                    trackTypeDecimal = mergeTrackType(property, trackTypeDecimal, it.trackType)
                }
                LogConfig.logger.d("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal=[$trackTypeDecimal]")
            }
            LogConfig.logger.d("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal is $trackTypeDecimal")
            return trackTypeDecimal
        }

        fun getUserTrackTypeDecimal(): Int {
            var trackTypeDecimal = 0
            trackTypeProperties.forEach {
                // User types are always included. With the current table the default mask is 1.
                if (it.systemProperty.isEmpty()) {
                    trackTypeDecimal = trackTypeDecimal or it.trackType
                }
            }

            // A stored TRACK_TYPES_USER_DECIMAL replaces the computed default.
            userTrackTypeDecimal = SharePreferenceHelper.instance().getInt(TRACK_TYPES_USER_DECIMAL, trackTypeDecimal)
            return userTrackTypeDecimal
        }

        fun getUserSpTrackTypeHasInit(): Int {

            // -1 is the unread sentinel, so only the first call hits preferences. If -1 itself is
            // stored, every call reads again.
            if (userTrackTypeHasInit == -1) {
                var trackTypeDecimal = 0
                trackTypeProperties.forEach {
                    if (it.systemProperty.isEmpty()) {
                        trackTypeDecimal = trackTypeDecimal or it.trackType
                    }
                }

                // The default is the same user-type mask, 1 here, when nothing has been stored.
                userTrackTypeHasInit = SharePreferenceHelper.instance().getInt(TRACK_TYPES_USER_HAS_INIT, trackTypeDecimal)
            }

            return userTrackTypeHasInit
        }
    }
}
