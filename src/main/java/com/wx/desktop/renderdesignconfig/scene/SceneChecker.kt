/*
 * Decides whether a configured data check passes by combining the resource-update state, up to
 * four parsed data conditions, optional play-count limits and a percent roll. getSceneCheckResult
 * is the entry point. init must run first to supply the IniParser, otherwise every non-zero check
 * id yields -1. Through lastCheckTime, battery data is refreshed at most about once a second
 * across all calls.
 */
package com.wx.desktop.renderdesignconfig.scene

import android.annotation.SuppressLint
import android.content.Context
import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.wx.desktop.renderdesignconfig.util.DataConditionChecker
import com.wx.desktop.renderdesignconfig.util.IniParser
import com.wx.desktop.renderdesignconfig.ini.bean.IniDataCheck

object SceneChecker {
    private var iniUtil: IniParser? = null
    private var lastCheckTime:Long = 0
    @SuppressLint("StaticFieldLeak")
    private val TAG = "DataCheck"

    //返回 -1：不可用，0：概率未命中，1：通过
    fun getSceneCheckResult(checkId:Int, sceneKey: String? = null): Int{
        //资源下载中，取消当前场景
        if (Scene.resUpdating)
            return -1

        if (checkId == 0)
            return 1

        val item = iniUtil?.getById(checkId, IniDataCheck::class.java) ?: return -1
        if(!checkDataCheck(item)){ return -1 }

        // Play limits apply only when a scene key is given. The dialogue callers pass none, so
        // they skip these limits.
        sceneKey?.let {
            val data = SceneCdManager.getSecondCounters(sceneKey)
            if(!checkPlayLimit(data, item.totalNum, item.dayNum, item.sceneNum, item.playNum)){
                return -1
            }

        }

        // A roll above item.percent returns 0 (a miss) rather than -1. Callers that test for <= 0
        // treat both results as a rejection.
        val rd = SceneUtils.randomBetween(0,100 )
        return if(rd > item.percent){
            0
        }else{
            1
        }
    }


    /**
     * A limit of -1 is disabled. Otherwise the matching counter must still be below the limit, so
     * a firstCount of 3 with a roleTotal of 3 fails.
     */
    fun checkPlayLimit(counters: SceneCdManager.CdCounter, roleTotal: Int, roleDay: Int, userTotal: Int, userDay: Int): Boolean {

        if(roleTotal != -1 && counters.firstCount >= roleTotal){
            return false
        }

        if(roleDay != -1 && counters.secondCount >= roleDay){
            return false
        }

        if(userTotal != -1 && counters.thirdCount >= userTotal){
            return false
        }

        if(userDay != -1 && counters.fourthCount >= userDay){
            return false
        }

        return true
    }


    fun init(context: Context, iniUtil: IniParser) {
        this.iniUtil = iniUtil
        DataConditionChecker.setup(context,iniUtil)
    }

    /**
     * Expects "type;value", so "2;abc" gives type 2 and value "abc". Fields after the second are
     * ignored, and a non-numeric type throws.
     */
    fun parseCheckParam(param:String): DataConditionChecker.ConditionItem? {
        if(StringUtils.isEmpty(param)) return null

        val valueList = param.split(";")
        if(valueList.size < 2){
            LogUtils.error(TAG, "DataCheck param less 2 : $param")
            return null
        }

        return DataConditionChecker.ConditionItem(valueList[0].toInt(), valueList[1])
    }

    private fun checkDataCheck(item: IniDataCheck?): Boolean {
        if( item == null ) return false

        val curTime = System.currentTimeMillis()
        if(lastCheckTime < curTime - 1000){
            DataConditionChecker.refreshBattery()
            lastCheckTime = curTime
        }


        val allNeedCheck = mutableListOf<DataConditionChecker.ConditionItem>()
        parseCheckParam(item.checkParam1)?.let {
            allNeedCheck.add(it)
        }
        parseCheckParam(item.checkParam2)?.let {
            allNeedCheck.add(it)
        }
        parseCheckParam(item.checkParam3)?.let {
            allNeedCheck.add(it)
        }
        parseCheckParam(item.checkParam4)?.let {
            allNeedCheck.add(it)
        }

        // A relationType of 1 needs every condition to match and returns false on the first miss.
        // Any other value returns true on the first match. An item with no parsable params passes
        // in both modes.
        allNeedCheck.forEach {
            if(item.relationType == 1){
                if(!DataConditionChecker.matchCondition(it.type, it.value)){ return false }
            } else {
                if(DataConditionChecker.matchCondition(it.type, it.value)){ return true}
            }
        }

        if(item.relationType == 1) return true
        return allNeedCheck.size == 0
    }
}
