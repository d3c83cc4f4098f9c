/*
 * Decides whether a configured piece of content may play, based on IniDataCheck rows. init must
 * run first to set mIniUtil and initialise DataListenerUtil; without it, every nonzero id yields
 * -1. check refuses while resources update. It then runs the row's conditions through
 * DataListenerUtil, then the SceneData play-count limits when a chooseKey is given, and finally a
 * percentage roll.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.content.Context
import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.ini.DataListenerUtil
import com.wx.desktop.renderdesignconfig.ini.IniUtil
import com.wx.desktop.renderdesignconfig.ini.bean.IniDataCheck

object DataCheck {

    var TAG = "DataCheck"

    var mIniUtil: IniUtil? = null
    var refreshTime = 0L

    fun init(context: Context,iniUtil: IniUtil) {
        this.mIniUtil = iniUtil
        DataListenerUtil.init(context, mIniUtil!!)
    }

    /**
     *
     * @param id IniDataCheck 中的id，为0时直接返回1
     * @param chooseKey 特殊处理选取逻辑必须传入chooseKey
     * @return -1 不满足条件，0 概率未命中，1 可以播放
     */
    fun check(id: Int, chooseKey: String? = null): Int {
        // 更新中
        if (Scene.isResUpdating) {
            // This runs before the id 0 shortcut, so even id 0 is refused during an update.
            return -1
        }
        if (id == 0) {
            return 1
        }
        var ini = mIniUtil?.getData(id, IniDataCheck::class.java)
        if (!checkData(ini)) { // 检测条件
            return -1
        }
        if (chooseKey != null) {
            val chooseNum = SceneData.getChooseNum(chooseKey)
            //检测播放次数
            if (!checkPlayNum(
                    chooseNum,
                    ini!!.totalNum,
                    ini.dayNum,
                    ini.sceneNum,
                    ini.playNum
                )
            ) {
                return -1
            }
        }
        val random = Utils.randInt(0, 100)
        // Only a roll above percent misses; with percent 30, rolls up to 30 play.
        if (random > ini!!.percent) {
            return 0
        }
        return 1
    }

    private fun checkData(ini: IniDataCheck?): Boolean {
        if (ini == null) {
            return false
        }
        val nowTime = System.currentTimeMillis()
        // refreshTime is shared by all calls, so a burst of checks within one second triggers only
        // one refresh.
        if (refreshTime < nowTime - 1000) {//一秒内刷新过数据不再刷新
            DataListenerUtil.refreshData()
            refreshTime = nowTime
        }
        val params = mutableListOf<DataListenerUtil.ConditionParam>()
        parseParam(ini.checkParam1)?.let {
            params.add(it)
        }
        parseParam(ini.checkParam2)?.let {
            params.add(it)
        }
        parseParam(ini.checkParam3)?.let {
            params.add(it)
        }
        parseParam(ini.checkParam4)?.let  {
            params.add(it)
        }
        params.forEach {
            if (ini.relationType == 1) {// 多个条件与关系
                if (!DataListenerUtil.check(it.type, it.param)) {
                    return false
                }
            }else {// 多个条件 或关系 ，一个满足直接返回成功
                if (DataListenerUtil.check(it.type, it.param)) {
                    return true
                }
            }
        }
        //多个条件 与关系 且满足所有条件返回成功，或者无条件返回成功
        return (ini.relationType == 1 || params.size == 0)
    }

    fun parseParam(s: String): DataListenerUtil.ConditionParam? {
        if (StringUtils.isEmpty(s)) {
            return null
        }
        // Expected format "type;param". For example, "5;abc" becomes ConditionParam(5, "abc"), and
        // a type that is not numeric throws NumberFormatException.
        val split = s.split(";")
        if (split.size < 2) {
            ModuleSharedComponents.logger.e(TAG, "DataCheck param less 2 : $s")
            return null
        }
        return DataListenerUtil.ConditionParam(
            split[0].toInt(),
            split[1]
        )
    }

    /**
     * 播放次数检测
     * @param data  已播放的次数记录
     * @param totalNum 总共次数
     * @param dayNum 当天次数
     * @param sceneNum 当前模型场景播放次数
     * @param playNum 相邻播放次数
     * @return 返回true 可以播放
     */
    fun checkPlayNum(
        data: SceneData.ContentPlayNum,
        totalNum: Int,
        dayNum: Int,
        sceneNum: Int,
        playNum: Int
    ): Boolean {
        // A limit of -1 disables that check. For example, dayNum 3 with 3 plays already recorded
        // today refuses playback.
        if (totalNum != -1 && data.totalNum >= totalNum) {
            return false
        }
        if (dayNum != -1 && data.dayNum >= dayNum) {
            return false
        }
        if (sceneNum != -1 && data.sceneNum >= sceneNum) {
            return false
        }
        // The adjacent-play limit is compared against data.changeNum.
        return !(playNum != -1 && data.changeNum >= playNum)
    }
}
