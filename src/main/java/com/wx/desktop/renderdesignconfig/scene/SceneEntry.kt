/*
 * Wraps one configured scene and decides whether it may be shown for a requested group. canShow
 * applies group and cooldown filters by scene type, then the second-resource and role limits, and
 * last the data check, which advances the scene's counters on success. logState writes the same
 * factors to the log.
 */
package com.wx.desktop.renderdesignconfig.scene

import app.util.LogUtils
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.ini.bean.IniScene
import com.wx.desktop.renderdesignconfig.scene.constant.SceneType

class SceneEntry(private val sceneManager: SceneManager, val iniScene: IniScene) {
    /**
     * String form of sceneID, used as the key for counters and play limits.
     */
    private var sceneKey = ""

    init{
        sceneKey = SceneUtils.intToString(iniScene.sceneID)
    }

    /**
     * Only a full pass (1) ticks the counters. An unavailable result (-1) or a missed roll (0)
     * leaves them untouched.
     */
    private fun checkAndConsume( check:Int) : Boolean{
        //是否有特殊限制条件
        val dataCheckRet = SceneChecker.getSceneCheckResult(check, sceneKey)
        if(dataCheckRet < 0) return false
        if(dataCheckRet < 1) return false

        SceneCdManager.getFirstCounters(sceneKey).tickFirstThree()

        return true
    }

    /**
     * A group of 0 matches any group. Consumption comes last, so a scene rejected by group,
     * cooldown or limits never ticks its counters.
     */
    fun canShow(group: Int): Boolean {
        //启动页
        if (iniScene.sceneType == SceneType.OPENSCREEN.value) {

            if(group != 0 && iniScene.group != group){
                LogUtils.infoDebug( "scene", "check open scene group:"+iniScene.sceneID + "," + iniScene.group+ "!=" + group)
                return false
            }

            //是否在启动页的组冷却时间内
            val groupEnd = SceneCdManager.getCdEndById(iniScene.group)
            if(groupEnd > System.currentTimeMillis()){
                LogUtils.infoDebug( "scene", "check scene group cd:"+iniScene.sceneID)
                return false
            }
        } else if (iniScene.sceneType == SceneType.BASE.value) {
            if(group != 0 && iniScene.group != group){
                LogUtils.infoDebug( "scene", "check base scene group:"+iniScene.sceneID + "," + iniScene.group+ "!=" + group)
                return false
            }
        }

        //没有二期资源，不是默认场景，返回不能显示
        if (!ResManager.hasSecondRes && iniScene.isDefault == 0) {
            return false
        }

        if (!LimitChecker.isRoleAllowed(iniScene.sceneID))
            return false

        if (!checkAndConsume(iniScene.checkID))
            return false
        return true
    }
    fun logState(){
        // getSceneCheckResult makes a fresh random roll here, so the logged dataCheck may differ
        // from the result canShow used.
        LogUtils.infoDefault( "场景选择id="+iniScene.sceneID + ",checkID=" +iniScene.checkID+",weight="+iniScene.weight +
                ",isDefault=" + iniScene.isDefault  + ",isHasSecondRes=" + ResManager.hasSecondRes + ",dataCheck=" + SceneChecker.getSceneCheckResult(iniScene.checkID, sceneKey) +
                ",ContentLimit=" + LimitChecker.isRoleAllowed(iniScene.sceneID)+ ",UserData.friendValue=")
    }

}
