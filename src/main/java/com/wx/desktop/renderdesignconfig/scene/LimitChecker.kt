/*
 * Sorts the limit rows read from ResManager.iniLoader into three lookup maps, then answers whether
 * a role, a content item, or a content item with a type parameter may be played. loadLimits must
 * run after the loader is set; until then the maps are empty and every query returns true. Each
 * query finds its IniLimit by key and passes it to checkLimit, which tests up to four "a,b"
 * parameter strings through checkAuthority and UserData.isAuthority.
 */
package com.wx.desktop.renderdesignconfig.scene

import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.wx.desktop.renderdesignconfig.ini.bean.IniLimit
import com.wx.desktop.renderdesignconfig.model.UserData
import com.wx.desktop.renderdesignconfig.scene.constant.ContentResType

internal object LimitChecker {
    // 权限表数据
    private var paramDefault = "-1"
    /**
     * Rows with type 1 go to roleLimitMap keyed by typeParam1; rows with type 2 are split by
     * subType below.
     */
    private var typeRole = 1
    private var typeSub = 2
    private var subTypeA = 2
    private var subTypeB = 3
    /**
     * Keyed by toLongKey(subType, typeParam1) for type-2 rows whose subType is neither 2 nor 3.
     */
    private var subTypeLimitMap: MutableMap<Long, IniLimit> = mutableMapOf()
    private var roleLimitMap: MutableMap<Int, IniLimit> = mutableMapOf()
    /**
     * Keyed by buildLimitKey(subType, typeParam1, typeParam2) for type-2 rows with subType 2 or 3,
     * such as "2&15&-1".
     */
    private var typeParamLimitMap: MutableMap<String, IniLimit> = mutableMapOf()

    fun loadLimits() {
        val leftMap = ResManager.iniLoader?.getSection(IniLimit::class.java)
        if (leftMap != null) {
            // The maps are never cleared, so a later row with the same key replaces an earlier
            // one, and a reload keeps entries that no longer appear.
            for ((_, value) in leftMap) {
                val iniLimit = value as IniLimit
                if (iniLimit.type == typeRole) {
                    roleLimitMap[iniLimit.typeParam1] = iniLimit
                } else if (iniLimit.type == typeSub) {
                    if (iniLimit.subType == subTypeA || iniLimit.subType == subTypeB) {
                        typeParamLimitMap[buildLimitKey(iniLimit.subType, iniLimit.typeParam1, iniLimit.getTypeParam2())] =
                            iniLimit
                    } else {
                        subTypeLimitMap[toLongKey(iniLimit.subType, iniLimit.typeParam1)] =
                            iniLimit
                    }
                }
            }
        }
    }


    private fun checkLimit(iniLimit: IniLimit):Boolean {
        val parmList = arrayListOf<String>()
        if (!StringUtils.isEmpty(iniLimit.param1)) {
            parmList.add(iniLimit.param1)
        }
        if (!StringUtils.isEmpty(iniLimit.param2)) {
            parmList.add(iniLimit.param2)
        }
        if (!StringUtils.isEmpty(iniLimit.param3)) {
            parmList.add(iniLimit.param3)
        }
        if (!StringUtils.isEmpty(iniLimit.param4)) {
            parmList.add(iniLimit.param4)
        }
        // With relationType 1 every listed parameter must pass; otherwise the first passing
        // parameter returns true. A limit with no parameters passes.
        for (i in parmList.indices) {
            if (iniLimit.relationType == 1) {
                if (!checkAuthority(parmList[i])) {
                    return false
                }
            } else {
                if (checkAuthority(parmList[i])) {
                    return true
                }
            }
        }
        return true
    }

    private fun checkAuthority(sParam: String):Boolean {
        LogUtils.errorDefault("check sParam :$sParam")
        if (StringUtils.isEmpty(sParam)) {
            return false
        }
        // A parameter such as "3,5" calls UserData.isAuthority(3, 5); any fields after the second
        // are ignored.
        val auth: List<String> = sParam.split(",")
        return if (auth.size < 2) {
            LogUtils.errorDefault("权限检测参数错误:$sParam")
            false
        } else UserData.isAuthority(auth[0].toInt(), auth[1].toInt())
    }

    private fun buildLimitKey(subType: Int, id: Int, param: String): String {
        return "$subType&$id&$param"
    }


    /**
     * 检测某个内容是否可以播放
     */
    fun isContentAllowed(subType: Int, id: Int):Boolean {
        val key = toLongKey(subType, id)
        // 动画类型的一律放出分组里面检测
        if (subType == ContentResType.SPINE.value || subType == ContentResType.VIDEO.value) {
            return isTypeParamAllowed(subType, id, paramDefault)
        }
        return if (subTypeLimitMap.containsKey(key)) {
            checkLimit(subTypeLimitMap[key]!!)
        } else true

    }

    // 检测某个内容是否可以播放
    fun isRoleAllowed(id: Int):Boolean {
        return if (roleLimitMap.containsKey(id)) {
            checkLimit(roleLimitMap[id]!!)
        } else true

    }

    // 检测某个内容是否可以播放
    fun isTypeParamAllowed(
        subType: Int,
        id: Int,
        param: String
    ):Boolean {
        val key = buildLimitKey(subType, id, param)
        if (typeParamLimitMap.containsKey(key)) {
            val item = typeParamLimitMap[key]
            // 如果是默认参数类型的优先使用
            if (item?.getTypeParam2().equals(paramDefault) || item?.getTypeParam2().equals(param)
            ) {
                return checkLimit(item!!)

            }
        }
        return true
    }

    private fun toLongKey(subType: Int, id: Int): Long {
        // Packs both ints into one Long: subType 4 and id 123 give 40000123.
        return subType * 10000000L + id
    }
}
