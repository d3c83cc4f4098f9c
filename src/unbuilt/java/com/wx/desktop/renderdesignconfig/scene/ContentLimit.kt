/*
 * Answers whether a scene or a content item may be shown, using IniLimit rows that init sorts into
 * three lookup maps. Scene rules are keyed by scene ID. Spine and video content rules are keyed by
 * a string of sub-type, ID and a second parameter; other content rules use a numeric key. Where no
 * rule exists, display is allowed. A rule checks up to four "permission,state" parameters against
 * UserData, joined by AND or OR according to relationType. If init finds no ini data, the maps
 * stay empty and every check passes.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.ini.bean.IniLimit
import com.wx.desktop.renderdesignconfig.model.UserData
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType

/**
 * 内容表现限制控制
 *
 */
private const val TAG = "ContentLimit"
object ContentLimit {

    private var scenesLimit: MutableMap<Int, IniLimit> =  mutableMapOf()
    private var contentsLimit: MutableMap<Long, IniLimit> = mutableMapOf()
    private var contentsSpecialLimit: MutableMap<String, IniLimit> = mutableMapOf()
    private var LIMINT_NO_VALUE = "-1"
    private var TYPE_SCENE = 1
    private var TYPE_CONTENT= 2
    private var SUB_TYPE_SPINE= 2
    private var SUB_TYPE_VIDEO= 3


    fun init() {
        ResManager.mIniUtil?.getDataMap(IniLimit::class.java)?.let { map ->
            map.forEach { (_, value) ->
                value as IniLimit
                if (value.type == TYPE_SCENE) {
                    // Rows with the same typeParam1 overwrite each other, so the last one read
                    // wins.
                    scenesLimit[value.typeParam1] = value
                }else if (value.type == TYPE_CONTENT) {
                    if (value.subType == SUB_TYPE_SPINE || value.subType == SUB_TYPE_VIDEO) {
                        // Example key: sub-type 2, ID 15, typeParam2 "-1" gives "2&15&-1".
                        contentsSpecialLimit[getKey(value.subType, value.typeParam1, value.typeParam2) ] =
                            value
                    }else {
                        contentsLimit[getKey(value.subType, value.typeParam1)] = value
                    }
                }
            }
        }
    }


    /**
     * 权限检测
     */
    fun checkScene(sceneID: Int): Boolean {
        if (scenesLimit.contains(sceneID)) {
            return check(scenesLimit[sceneID]!!)
        }
        return true
    }

    /**
     * 权限检测
     */
    fun checkContent(contentType: Int, contentID: Int): Boolean {
        val key = getKey(contentType,contentID)
        if (contentType == ContentResType.SPINE.value ||
            contentType== ContentResType.VIDEO.value) {
            // Spine and video are looked up with the "-1" parameter, so only rules whose
            // typeParam2 is "-1" apply here; the numeric key above is not used for these types.
            return checkSpecialContent(contentType, contentID, LIMINT_NO_VALUE)
        } else {
            if (contentsLimit.contains(key)) {
                return check(contentsLimit[key]!!)
            }
        }
        return true
    }

    /**
     * 权限检测(针对spine和video等)
     * @param contentType spine和video等
     * @param param spine:识别出spine的哪一块 video播放哪一个视频
     */
    fun checkSpecialContent(contentType: Int, contentID: Int, param: String): Boolean {
        val key = getKey(contentType, contentID, param)
        if (contentsSpecialLimit.contains(key)) {
            val ini = contentsSpecialLimit[key]
            if (ini?.typeParam2 == LIMINT_NO_VALUE || ini?.typeParam2 == param) {
                return check(ini!!)
            }
        }
        return true
    }

    private fun getKey(key1: Int, key2: Int): Long {
        // Example: type 4 and ID 123 give 40000123. IDs must stay below 10,000,000, or keys of
        // neighbouring types would collide.
        return (key1*10000000L)+key2
    }

    private fun getKey(key1: Int, key2: Int,key3:String): String {
        return """$key1&$key2&$key3"""
    }

    private fun check(ini: IniLimit):Boolean {
        val params = mutableListOf<String>()
        if (!StringUtils.isEmpty(ini.param1)) {
            params.add(ini.param1)
        }
        if (!StringUtils.isEmpty(ini.param2)) {
            params.add(ini.param2)
        }
        if (!StringUtils.isEmpty(ini.param3)) {
            params.add(ini.param3)
        }
        if (!StringUtils.isEmpty(ini.param4)) {
            params.add(ini.param4)
        }
        // relationType 1 needs every parameter to pass; any other value returns true as soon as
        // one parameter passes.
        for (i in params.indices) {
            if (ini.relationType == 1) {
                // 按照多个权限，执行"与"的标准进行判断
                if (!check(params[i])) {
                    return false
                }
            } else {
                // "或"的标准进行判断
                if (check(params[i])) {
                    return true
                }
            }
        }
        return true
    }

    /**
     * 判断权限检测参数是否允许某个 内容展示
     * sParam:权限枚举,权限状态
     */
    private fun check(sParam: String): Boolean {
        ModuleSharedComponents.logger.e(TAG, "check sParam :$sParam")
        if (StringUtils.isEmpty(sParam)) {
            return false
        }
        val params = sParam.split(",")
        // A value needs at least two comma-separated parts; any extra parts are ignored.
        if (params.size < 2) {
            ModuleSharedComponents.logger.e(TAG, "权限检测参数错误:$sParam")
            return false
        }
        // Example: "3,1" calls UserData.isAuthority(3, 1). A part that is not numeric makes toInt
        // throw NumberFormatException.
        return UserData.isAuthority(params[0].toInt(), params[1].toInt())
    }
}
