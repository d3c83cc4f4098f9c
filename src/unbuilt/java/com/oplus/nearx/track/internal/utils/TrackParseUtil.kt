/*
 * Builds the JSON that the tracking code sends: a head of device and app fields plus a body taken
 * from the event record. A shared default map is filled once from PhoneMsgUtil and ContentManager.
 * Each build copies that map into a fresh JSONObject and then blanks or fills fields according to
 * a switch word, one bit per field. buildTrackEventJson produces the head/body pair for an event,
 * appendHeadFields writes a further set of switchable fields such as post time and network access
 * into a given object, and packBalanceHead applies its own bit layout to a balance head.
 * putAnnotatedFields copies @AssistField-marked fields of any object into JSON by reflection.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContentManager
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.visulization_assist.AssistField
import org.json.JSONException
import org.json.JSONObject

internal object TrackParseUtil {
    /**
     * Filled once, when the object is first used, so these values are a snapshot from that moment.
     * Later changes to region, version or the other sources are not picked up. None of the methods
     * below write to this map; they copy it.
     */
    private val defaultHeadMap = hashMapOf<String, Any>().apply {
         
        // Needed here for the carrier lookup and the app package name.
        val context = ContentManager.context
        put(
            "\$client_id",
            PhoneMsgUtil.getCurrentAppKey()
        )

        put(
            "\$client_type",
            PhoneMsgUtil.isAppKeyMismatch()
        )

        put(
            "\$ouid",
            PhoneMsgUtil.getChannelName()
        )

        put(
            "\$duid",
            PhoneMsgUtil.getChannelCode()
        )

        put(
            "\$brand",
            PhoneMsgUtil.getBrand()
        )

        put(
            "\$model",
            PhoneMsgUtil.getModel()
        )

        put(
            "\$platform",
            PhoneMsgUtil.getHardwareType()
        )

        put(
            "\$os_version",
            PhoneMsgUtil.getOsVersionName()
        )

        put(
            "\$rom_version",
            PhoneMsgUtil.getDisplayId()
        )

        put(
            "\$android_version",
            PhoneMsgUtil.getOsRelease()
        )

        put(
            "\$sdk_package_name",
            ContentManager.getSdkPackageName()
        )

        put(
            "\$sdk_version",
            30409
        )

        put(
            "\$carrier",
            PhoneMsgUtil.getOperatorId(context)
        )

        put(
            "\$region",
            ContentManager.getRegion()
        )

        put(
            "\$region_mark",
            PhoneMsgUtil.getRomName()
        )

        put(
            "\$multi_user_id",
            PhoneMsgUtil.getMultiDeviceSn2()
        )

        put(
            "\$app_uuid",
            PhoneMsgUtil.getAppUuid2()
        )

        put(
            "\$app_package",
            context.packageName
        )

        put(
            "\$app_version",
            PhoneMsgUtil.getVersionName()
        )

        put(
            "\$region_code",
            PhoneMsgUtil.getRomVersion()
        )

        put(
            /**
             * 版本号
             */
            "\$app_version_code",
            PhoneMsgUtil.getVersionCode().toString()
        )
    }

    /**
     * 组装行为事件结构json格式
     */
    fun buildTrackEventJson(eventData: TrackBean, appId: Long): JSONObject {
        // appConfig is set only if fetchAppConfig invokes the callback before returning. Otherwise
        // it stays null, the channel is dropped and custom_head ends up empty.
        var appConfig: AppConfig? = null

        ContextManager.fetchAppConfig(appId) {
            appConfig = it
        }

        val eventJson = JSONObject()

        // Each set bit turns its field off. For example, a switch of 5 (bits 0 and 2) blanks
        // client_id and custom_client_id and keeps the rest. Bits 15, 20 and 22 are not read here;
        // 15 and 20 drive access and post_time in appendHeadFields.
        val headSwitch: Long = eventData.head_switch

        // JSONObject(Map) copies the entries, so the blanking below changes only this event's head
        // and not the shared defaults.
        val headJson = JSONObject(defaultHeadMap)

        // client_id开关
        if (eventData.track_type != 1 || isBitSet(headSwitch, 0)) {
            headJson.put("\$client_id", "")
        }

        // client_type开关
        if (isBitSet(headSwitch, 1)) {
            headJson.put("\$client_type", "")
        }
        // custom_client_id开关
        if (isBitSet(headSwitch, 2)) {
            headJson.put("\$custom_client_id", "")
        } else {
            headJson.put(
                "\$custom_client_id",
                TrackApi.getInstance(appId).getCustomClientId()
            )
        }
        // ouid开关
        if (isBitSet(headSwitch, 3)) {
            headJson.put("\$ouid", "")
        }
        // duid开关
        if (isBitSet(headSwitch, 4)) {
            headJson.put("\$duid", "")
        }
        // brand开关
        if (isBitSet(headSwitch, 5)) {
            headJson.put("\$brand", "")
        }
        // model开关
        if (isBitSet(headSwitch, 6)) {
            headJson.put("\$model", "")
        }
        // platform开关
        if (isBitSet(headSwitch, 7)) {
            headJson.put("\$platform", "")
        }
        // os_version开关
        if (isBitSet(headSwitch, 8)) {
            headJson.put("\$os_version", "")
        }
        // rom_version开关
        if (isBitSet(headSwitch, 9)) {
            headJson.put("\$rom_version", "")
        }
        // android_version开关
        if (isBitSet(headSwitch, 10)) {
            headJson.put("\$android_version", "")
        }
        // sdk_package_name开关
        if (isBitSet(headSwitch, 11)) {
            headJson.put("\$sdk_package_name", "")
        }
        // sdk_version开关
        if (isBitSet(headSwitch, 12)) {
            headJson.put("\$sdk_version", "")
        }
        // channel开关
        if (isBitSet(headSwitch, 13)) {
            headJson.put("\$channel", "")
        } else {
            // org.json removes a key when put is given null, so channel is absent rather than
            // blank when there is no config or no channel.
            headJson.put("\$channel", appConfig?.channel)
        }
        // carrier开关
        if (isBitSet(headSwitch, 14)) {
            headJson.put("\$carrier", "")
        }

        // region开关
        if (isBitSet(headSwitch, 16)) {
            headJson.put("\$region", "")
        }

        // region_mark开关
        if (isBitSet(headSwitch, 17)) {
            headJson.put("\$region_mark", "")
        }

        // multi_user_id开关
        if (isBitSet(headSwitch, 18)) {
            headJson.put("\$multi_user_id", "")
        }
        // app_id开关
        if (isBitSet(headSwitch, 19)) {
            headJson.put("\$app_id", "")
        } else {
            headJson.put("\$app_id", appId.toString())
        }
        // app_uuid开关
        if (isBitSet(headSwitch, 21)) {
            headJson.put("\$app_uuid", "")
        }
        // app_package开关
        if (isBitSet(headSwitch, 23)) {
            headJson.put("\$app_package", "")
        }
        // app_version开关
        if (isBitSet(headSwitch, 24)) {
            headJson.put("\$app_version", "")
        }

        // user_id开关
        if (isBitSet(headSwitch, 25)) {
            headJson.put("\$user_id", "")
        } else {
            headJson.put(
                "\$user_id",
                TrackApi.getInstance(appId).getUserId()
            )
        }

        // cloud_config_product_version
        if (isBitSet(headSwitch, 26)) {
            headJson.put("\$cloud_config_product_version", "")
        } else {
            headJson.put(
                "\$cloud_config_product_version",
                ContextManager.getApi(appId).getCloudConfigManager()
                    .getProductVersion()
            )
        }

        // 自定义head开关
        if (isBitSet(headSwitch, 27)) {
            headJson.put("\$custom_head", JSONObject())
        } else {
            val customHeadJson = try {
                if (appConfig != null) {
                    // A null customHead becomes "", which the JSONObject parser rejects. That
                    // exception and any malformed custom head both end in an empty object.
                    JSONObject(appConfig!!.customHead?:"")
                } else {
                    JSONObject()
                }
            } catch (e: Exception) {
                JSONObject()
            }
            headJson.put("\$custom_head", customHeadJson)
        }

        // region_code开关
        if (isBitSet(headSwitch, 28)) {
            headJson.put("\$region_code", "")
        }
        // app_version_code开关
        if (isBitSet(headSwitch, 29)) {
            headJson.put("\$app_version_code", "")
        }
        //track_type
        if (isBitSet(headSwitch, 30)) {
            // Unlike the other bits, bit 30 does not blank its field; it forces track_type to 1.
            headJson.put("\$track_type", 1)
        } else {
            headJson.put("\$track_type", eventData.track_type)
        }

        //event_access
        if (isBitSet(headSwitch, 31)) {
            headJson.put("\$event_access", "")
        } else {
            headJson.put("\$event_access", eventData.event_access)
        }

        // The body is built from the event alone and is not affected by the switch.
        val bodyJson = TrackBean.toJsonObject(eventData)

        eventJson.put("head", headJson)

        eventJson.put("body", bodyJson)

        return eventJson
    }

    /**
     * 根据head开关设置相应参数
     * @param eventJson JSONObject
     */
    @Throws(JSONException::class)
    fun appendHeadFields(
        appId: Long,
        eventJson: JSONObject?,
        postTime: Long,
        headSwitch: Long
    ): JSONObject? {
        // With a null eventJson every put is skipped and null is returned. Values go straight into
        // the passed object and overwrite any existing keys of the same name. The bit numbers
        // match those used for the same fields in buildTrackEventJson.
        eventJson?.put(
            "\$custom_client_id", selectByBit(headSwitch, 2,
                TrackApi.getInstance(appId).getCustomClientId(), "")
        )
        eventJson?.put(
            "\$ouid",
            selectByBit(headSwitch, 3, PhoneMsgUtil.getChannelName(), "")
        )
        eventJson?.put(
            "\$duid",
            selectByBit(headSwitch, 4, PhoneMsgUtil.getChannelCode(), "")
        )
        // access开关
        eventJson?.put(
            "\$access",
            selectByBit(
                headSwitch, 15,
                NetworkUtil.getNetworkType(ContentManager.context),
                ""
            )
        )

        eventJson?.put(
            "\$region",
            selectByBit(headSwitch, 16, ContentManager.getRegion(), "")
        )
        // post_time开关
        eventJson?.put("\$post_time", selectByBit(headSwitch, 20, postTime, 0L))
        // user_id开关
        eventJson?.put(
            "\$user_id",
            selectByBit(headSwitch, 25, TrackApi.getInstance(appId).getUserId(), "")
        )

        return eventJson
    }

    /**
     * 注解形式读取bean属性
     * @param bean Any?
     * @param jsonObject JSONObject
     */
    fun putAnnotatedFields(bean: Any?, jsonObject: JSONObject) {
        // A null bean writes nothing.
        bean?.run {
            var currentClazz: Class<*> = this.javaClass
            // Walks from the runtime class up through its superclasses and stops before Object.
            // Subclass fields are written first, so a superclass field that maps to the same key
            // overwrites the subclass value.
            do {
                currentClazz.declaredFields.forEach {
                    val annotation = it.getAnnotation(AssistField::class.java)
                    if (null != annotation) {
                        // An empty annotation value falls back to the field's own name.
                        val key = if (annotation.value.isEmpty()) it.name else annotation.value
                        it.isAccessible = true
                        // A null field value removes the key instead of storing null.
                        jsonObject.put(key, it.get(this))
                    }
                }
                currentClazz = currentClazz.superclass as Class<*>
            } while (currentClazz != Any::class.java)
        }
    }

    /**
     * 组装balance埋点结构head json格式
     */
    fun packBalanceHead(appId: Long, headSwitch: Long): JSONObject {

        // The bit layout here differs from buildTrackEventJson; for example, bit 3 blanks duid
        // here but ouid there. Here a set bit puts null, which removes the key rather than leaving
        // an empty string.
        val jsonObject = JSONObject(defaultHeadMap)

        // All switching happens inside this callback. If the callback does not run before the
        // method returns, the result holds only the unchanged defaults.
        ContextManager.fetchAppConfig(appId) { config ->

            var postTime = 0L
            // postTime keeps 0 unless getTime calls back before this line returns.
            NtpHelper.getTime { time, _ ->
                postTime = time
            }

            val context: Context = ContentManager.context
            // client_id开关
            if (isBitSet(headSwitch, 0)) {
                jsonObject.put("\$client_id", null)
            }
            // client_type开关
            if (isBitSet(headSwitch, 1)) {
                jsonObject.put("\$client_type", null)
            }
            // custom_client_id开关
            if (isBitSet(headSwitch, 2)) {
                jsonObject.put("\$custom_client_id", null)
            } else {
                jsonObject.put(
                    "\$custom_client_id",
                    TrackApi.getInstance(appId).getCustomClientId()
                )
            }
            // duid开关
            if (isBitSet(headSwitch, 3)) {
                jsonObject.put("\$duid", null)
            }
            // brand开关
            if (isBitSet(headSwitch, 4)) {
                jsonObject.put("\$brand", null)
            }
            // model开关
            if (isBitSet(headSwitch, 5)) {
                jsonObject.put("\$model", null)
            }
            // platform开关
            if (isBitSet(headSwitch, 6)) {
                jsonObject.put("\$platform", null)
            }
            // os_version开关
            if (isBitSet(headSwitch, 7)) {
                jsonObject.put("\$os_version", null)
            }
            // rom_version开关
            if (isBitSet(headSwitch, 8)) {
                jsonObject.put("\$rom_version", null)
            }
            // android_version开关
            if (isBitSet(headSwitch, 9)) {
                jsonObject.put("\$android_version", null)
            }
            // sdk_version开关
            if (isBitSet(headSwitch, 10)) {
                jsonObject.put("\$sdk_version", null)
            }
            // app_id开关
            if (isBitSet(headSwitch, 11)) {
                jsonObject.put("\$app_id", null)
            } else {
                jsonObject.put("\$app_id", appId.toString())
            }
            // post_time开关
            if (isBitSet(headSwitch, 12)) {
                jsonObject.put("\$post_time", null)
            } else {
                jsonObject.put("\$post_time", postTime)
            }
            // app_package开关
            if (isBitSet(headSwitch, 13)) {
                jsonObject.put("\$app_package", null)
            }
            // app_version开关
            if (isBitSet(headSwitch, 14)) {
                jsonObject.put("\$app_version", null)
            }
            // region_code
            if (isBitSet(headSwitch, 15)) {
                jsonObject.put("\$region_code", null)
            }
            // ouid开关
            if (isBitSet(headSwitch, 16)) {
                jsonObject.put("\$ouid", null)
            }
            // sdk_package_name开关
            if (isBitSet(headSwitch, 17)) {
                jsonObject.put("\$sdk_package_name", null)
            }
            // channel开关
            if (isBitSet(headSwitch, 18)) {
                jsonObject.put("\$channel", null)
            } else {
                // If there is no config or no channel, the null removes the key.
                jsonObject.put("\$channel", config?.channel)
            }
            // carrier开关
            if (isBitSet(headSwitch, 19)) {
                jsonObject.put("\$carrier", null)
            }
            // access开关
            if (isBitSet(headSwitch, 20)) {
                jsonObject.put("\$access", null)
            } else {
                jsonObject.put(
                    "\$access",
                    NetworkUtil.getNetworkType(context)
                )
            }
            // region开关
            if (isBitSet(headSwitch, 21)) {
                jsonObject.put("\$region", null)
            }
            // region_mark开关
            if (isBitSet(headSwitch, 22)) {
                jsonObject.put("\$region_mark", null)
            }
            // multi_user_id开关
            if (isBitSet(headSwitch, 23)) {
                jsonObject.put("\$multi_user_id", null)
            }
            // app_uuid开关
            if (isBitSet(headSwitch, 24)) {
                jsonObject.put("\$app_uuid", null)
            }
            // app_name开关
            if (isBitSet(headSwitch, 25)) {
                jsonObject.put("\$app_name", null)
            } else {
                // app_name is not among the defaults, so it exists only when bit 25 is clear.
                jsonObject.put("\$app_name", PhoneMsgUtil.getAppLabel())
            }
            // user_id开关
            if (isBitSet(headSwitch, 26)) {
                jsonObject.put("\$user_id", null)
            } else {
                jsonObject.put(
                    "\$user_id",
                    TrackApi.getInstance(appId).getUserId()
                )
            }
            // cloud_config_product_version
            if (isBitSet(headSwitch, 27)) {
                jsonObject.put("\$cloud_config_product_version", null)
            } else {
                jsonObject.put(
                    "\$cloud_config_product_version",
                    ContextManager.getApi(appId).getCloudConfigManager()
                        .getProductVersion()
                )
            }
            // app_version_code
            if (isBitSet(headSwitch, 28)) {
                jsonObject.put("\$app_version_code", null)
            }
        }

        return jsonObject
    }

    /**
     * Shifts the wanted bit down to position 0 and masks it. Example: flags 0b1010 gives true for
     * bit 1 (0b101 and 1 = 1) and false for bit 2 (0b10 and 1 = 0).
     */
    private fun isBitSet(flags: Long, bit: Int): Boolean {
        return flags shr bit and 1L != 0L
    }
    /**
     * This returns ifSet (the blank) when the bit is set, otherwise ifClear. Both arguments are
     * evaluated before the call, so the value getter runs either way.
     */
    private fun <T> selectByBit(flags: Long, bit: Int, ifClear: T, ifSet: T): T {
        // Uses the same bit test as isBitSet.
        return if (flags shr bit and 1L != 0L) {
            ifSet
        } else {
            ifClear
        }
    }
}
