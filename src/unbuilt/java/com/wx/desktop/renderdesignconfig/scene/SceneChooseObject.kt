/*
 * Decides whether one configured scene may be chosen for a trigger group. checkTrigger applies a
 * group filter by scene type, an open-screen cooldown, a resource or default gate, ContentLimit
 * and a DataCheck keyed by the scene key, and counts a play when all pass. printInfo logs the same
 * inputs without counting.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.ini.bean.IniScene
import com.wx.desktop.renderdesignconfig.scene.constant.SceneType

private const val TAG = "SceneChooseObject"

class SceneChooseObject(var sceneManager: SceneManager, var iniScene: IniScene) {
  /**
   * Scene key built from the scene ID, used as the DataCheck context and the play-count key.
   */
  var sKey: String = ""

  init {
    this.sKey = Utils.getSceneKey(iniScene.sceneID)
  }

  fun checkTrigger(groupID: Int): Boolean {
    if (iniScene.sceneType == SceneType.OPENSCREEN.value) {
      // A groupID of 0 accepts a scene from any group.
      if (groupID != 0 && iniScene.group != groupID) {
        ModuleSharedComponents.logger.d("scene", "check open scene group:${iniScene.sceneID},${iniScene.group}!=${groupID}")
        return false
      }
      // The open-screen cooldown is looked up by the requested groupID, not the scene's own group,
      // and compared with wall-clock time.
      if (SceneData.getCDOpenScene(groupID) > System.currentTimeMillis()) {
        ModuleSharedComponents.logger.d("scene", "check scene group cd:${iniScene.sceneID}")
        return false
      }
    } else if (iniScene.sceneType == SceneType.BASE.value) {
      if (groupID != 0 && iniScene.group != groupID) {
        ModuleSharedComponents.logger.d("scene", "check base scene group:${iniScene.sceneID},${iniScene.group}!=${groupID}")
        return false
      }
    }

    // Without second resources, only scenes marked default can pass.
    if (ResManager.isHasSecondRes || iniScene.isDefault != 0) {
      if (ContentLimit.checkScene(iniScene.sceneID)) {
        return checkContent(iniScene.checkID)
      }
    }

    return false
  }

  fun printInfo() {
    val info = "场景选择id=${iniScene.sceneID}," +
        "checkID=${iniScene.checkID}," +
        "weight=${iniScene.weight}," +
        "isDefault=${iniScene.isDefault}," +
        "isHasSecondRes=${ResManager.isHasSecondRes}," +
        "dataCheck=${DataCheck.check(iniScene.checkID, sKey)}," +
        "ContentLimit=${ContentLimit.checkScene(iniScene.sceneID)}," +
        "UserData.friendValue="
    ModuleSharedComponents.logger.d(TAG, info)
  }

  /**
   * Only a DataCheck result of at least 1 passes, and a pass increments the scene's play count, so
   * checkTrigger has that side effect.
   */
  private fun checkContent(id: Int): Boolean {
    val check = DataCheck.check(id, sKey)
    if (check < 0) {
      return false
    }

    if (check < 1) {
      return false
    }

    SceneData.getContentPlayNum(sKey).addSceneNum()

    return true
  }

  fun destroy() {

  }
}
