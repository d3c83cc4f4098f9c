/*
 * Gives process-wide pendant data access through a companion object. It holds a lazily built
 * PendantConfigData shared as IPendantConfig, a Single that loads the stored user and app info
 * into UserSession, and helpers that send values over the app's IPC client to other actors. Both
 * lazies are synchronized, so concurrent first callers get the same config object and the same
 * AppProvider.
 */
package com.wx.desktop.pendant.repository

import android.text.TextUtils
import com.google.gson.Gson
import com.wx.desktop.common.ini.bean.IniPendant
import com.wx.desktop.common.session.UserSession
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.app.data.model.RoleName
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.pendant.constant.PendantPaths
import com.wx.desktop.pendant.ini.IPendantConfig
import com.wx.desktop.pendant.ini.PendantConfigData
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.common.log.api.LogUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONObject

/**
 * 挂件数据类
 */
class PendantRepository {

  companion object {
    private val tag = PendantPaths.buildTag("PendantRepository")
    private val pendantConfigLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PendantConfigData() }
    private val appLazy: Lazy<AppProvider> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      ContextUtil.getApp()
    }


    /**
     * Resolved on first use; sendRoleId and updateRoleNames call ContextUtil.getApp() directly
     * instead of this cached value.
     */
    private val app: AppProvider by appLazy

    @JvmStatic
    fun getPendantConfigInstance(): IPendantConfig {
      return pendantConfig
    }

    private val pendantConfig: IPendantConfig
      get() = pendantConfigData
    private val pendantConfigData: PendantConfigData
      get() = pendantConfigLazy.value

    fun createUserInfoSingle(): Single<Boolean> {
      // Nothing runs until subscription; each subscriber re-reads the stored info on its own
      // subscribing thread, since no scheduler is set here.
      return Single.create { emitter: SingleEmitter<Boolean> ->
        fetchUserInfo(emitter)
      }
    }

    /**
     * 向peta发送Json
     *
     * @param jsonParam
     */
    fun sendJsonParam(jsonParam: String) {
      // Fire-and-forget call to the track actor with request code 6; the JSON text is passed
      // unchanged.
      app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_TRACK_API, 6, jsonParam)
    }

    /**
     * 上报是否退出回复状态
     *
     * @param isQuit
     */
    fun sendBooleanParam(isQuit: Boolean) {
      // The flag travels as the string "true" or "false" under request code 4.
      app.getIpcClient().requestAsync(IpcActors.ACTOR_ID_WALLPAPER_API, 4, isQuit.toString())
    }

    /**
     * @param roleId 传递给peta的roleId
     */
    fun sendRoleId(roleId: String) {
      ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 11, roleId)
    }


    private fun fetchUserInfo(emitter: SingleEmitter<Boolean>) {
      try {
        val appInfo = SpUtils.getUserAppInfo()
        val userInfo = SpUtils.getUserInfo()
        LogUtil.info(tag, "intUserInfo  -------- $appInfo | \n$userInfo")
        if (!TextUtils.isEmpty(appInfo)) {
          val jsonObject = JSONObject(appInfo)
          // The JSON key is the value held in UserSession.accountId. getLong and getInt throw
          // JSONException when a key is missing, which ends in onError below.
          val accountID = jsonObject.getLong(UserSession.accountId)
          val roleID = jsonObject.getInt("roleID")
          // The account ID is stored in UserSession.lastUpdateTime and the role ID in
          // UserSession.errorCode; the success check below reads the role from errorCode.
          UserSession.lastUpdateTime = accountID
          UserSession.errorCode = roleID
          //更新SP
          PendantSpUtil.initSp(roleID)
          LogUtil.debug(tag, "intUserInfo accountID -------- " + UserSession.lastUpdateTime + ", roleID = " + UserSession.errorCode)
        }
        if (!TextUtils.isEmpty(userInfo)) {
          val userObject = JSONObject(userInfo)
          // isNull is true for a missing key or a JSON null, so token keeps its old value in both
          // cases.
          if (!userObject.isNull("machineID")) {
            UserSession.token = userObject["machineID"].toString()
          }
        }
        // True only for a positive role ID: roleID 3 gives true and 0 gives false. When appInfo is
        // empty, errorCode keeps whatever it held before.
        emitter.onSuccess(UserSession.errorCode > 0)
      } catch (e: Exception) {
        LogUtil.error(tag, "initUserAndUrlInfo: ", e)
        emitter.onError(e)

      }
    }

    /**
     * update role name
     */
    fun updateRoleNames(pendantModel: IniPendant?) {
      if (pendantModel == null) {
        return
      }
      val roleId = pendantModel.roleID
      val roleName = pendantModel.roleName
      val currentRole = RoleName(roleId, roleName)
      LogUtil.verbose(tag, "updateRoleNames: $currentRole")
      // The same RoleName JSON goes to the local role-name repository and then to the app actor
      // with request code 12.
      ContextUtil.getApp().getRoleNameRepo().updateItem(Gson().toJson(currentRole))
      // 上报peta
      ContextUtil.getApp().getIpcClient().requestAsync(IpcActors.ACTOR_ID_APP_API, 12, Gson().toJson(currentRole))
    }
  }
}
